/*
 * Sends one API request in the background. Connectivity is checked on the calling thread. A new
 * thread then builds a parameter set of device and app details plus the url, method and DataID,
 * nesting the caller's parameters as one unencoded string. The whole set is URL-encoded, passed
 * through LibJuheSDK.Encrypt and posted. The outcome reaches the caller's DataCallBack through a
 * ResultHandler as message what 1 with the response text, 0 when the post returned null, or 2 when
 * no network was available.
 */
package com.normetor.sdk.android.execute;

import android.location.Location;
import android.os.Message;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.network.HttpUtil;
import com.normetor.sdk.android.handler.SdkNotInitializedException;
import com.normetor.sdk.android.handler.ResultHandler;

import java.util.Map;

public final class RequestTask {

	public final void startRequest(final String url, final String method,final int DataID,
			final Parameters params, final DataCallBack dataCallBack)
			throws SdkNotInitializedException {
		final ResultHandler handler = new ResultHandler(dataCallBack);
		if (!SdkState.isNetworkAvailable()) {
			handler.sendEmptyMessage(2);
			return;
		}
		// The location is read once here and captured by the worker thread; when it is null, lat
		// and lon are left out of the request.
		final Location location = SdkState.getLastLocation();

		new Thread() {
			@Override
			public final void run() {
				Parameters baseParams = new Parameters();

				baseParams.add("imei", SdkState.getImei());

				Map<String, Integer> cellInfoMap = SdkState.getCellInfoMap();
				if (!cellInfoMap.isEmpty()) {
					for (String key : cellInfoMap.keySet()) {
						baseParams.add(key, cellInfoMap.get(key).intValue());
					}
				}

				if (location != null) {
					baseParams.add("lat", location.getLatitude());
					baseParams.add("lon", location.getLongitude());
				}

				baseParams.add("pname", SdkState.getPackageName());
				baseParams.add("openid", SdkState.getOpenId());
				baseParams.add("did", DataID);
				baseParams.add("uri", url);
				baseParams.add("method", method);
				
				if (params!=null&&!params.equals("")) {
					baseParams.add("params", RequestDispatcher.encodeParams(params, false));
				}

				String encodeParams = RequestDispatcher
						.encodeParams(baseParams, true);
				encodeParams = LibJuheSDK.Encrypt(encodeParams);

				String result = HttpUtil.post("http://sdk.dataservice.example/api?",
						encodeParams);
				if (result != null) {
					Message msg = handler.obtainMessage();
					msg.obj = result;
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

}
