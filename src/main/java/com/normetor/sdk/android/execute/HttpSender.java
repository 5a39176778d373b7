/*
 * Makes one blocking request. The parameters are joined without URL encoding (encodeParams with
 * false, as RequestDispatcherTest shows), passed through LibJuheSDK.Encrypt, and handed with the
 * url to HttpUtil.get.
 */
package com.normetor.sdk.android.execute;

import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.network.HttpUtil;

final class HttpSender {

	/**
	 * 发送初始化参数
	 * 
	 * @return String 服务器的回复，失败时为null
	 */
	protected final String send(String url, Parameters params) {
		return HttpUtil.get(url, LibJuheSDK.Encrypt(RequestDispatcher.encodeParams(params, false)));
	}
}
