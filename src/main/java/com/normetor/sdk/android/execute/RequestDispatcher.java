/*
 * Forwards requests to a RequestTask and turns a Parameters collection into a query string. Pairs
 * are joined with & in index order, and each key and value can be URL-encoded as UTF-8.
 * RequestTask uses encodeParams twice: once unencoded for the caller's own parameters, and once
 * encoded for the full request body.
 */
package com.normetor.sdk.android.execute;

import android.util.Log;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.handler.SdkNotInitializedException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestDispatcher {
	private RequestTask worker;

	public RequestDispatcher() {
		worker = new RequestTask();
	}

	public final void execute(String url,String method,int DataID, Parameters params, DataCallBack dataCallBack)
			throws SdkNotInitializedException {
		worker.startRequest(url,method,DataID, params, dataCallBack);
	}

	public static String encodeParams(Parameters params, boolean isEncode) {
		String urlParamStr = "";
		if (params == null) {
			return urlParamStr;
		}
		StringBuilder sb = new StringBuilder();
		// The & is written before the null check, so a null value still leaves its separator. For
		// example, a=1, b=null, c=3 gives "a=1&&c=3".
		for (int i = 0; i < params.size(); i++) {
			if (i != 0) {
				sb.append("&");
			}

			String key = params.getKey(i);
			String value = params.getValue(key);

			if (value == null) {
				Log.i("encodeUrl", "key:" + key + " 's value is null");
			} else {
				if (isEncode) {
					try {
						String enKey = URLEncoder.encode(key, "utf-8");
						String enValue = URLEncoder.encode(value, "utf-8");
						sb.append(enKey + "=" + enValue);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					sb.append(key + "=" + value);
				}
			}
		}
		urlParamStr = sb.toString();
		return urlParamStr;
	}
}
