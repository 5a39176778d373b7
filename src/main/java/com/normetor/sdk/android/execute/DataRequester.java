/*
 * Sends one data request on a background thread and reports the outcome to the caller's
 * DataCallBack through a ResultHandler. The device fields held by SdkState (imei, cell info,
 * location, package name, openid) are merged with did, uri, method and the encoded parameters. The
 * whole set is encoded, passed through LibJuheSDK.Encrypt and posted with HttpUtil. The handler
 * receives what 1 with the response body, 0 when the post returned null, and 2 when no network was
 * found.
 */
package com.normetor.sdk.android.execute;

import android.location.Location;
import android.os.Message;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.handler.ResultHandler;
import com.normetor.sdk.android.handler.SdkNotInitializedException;
import com.normetor.sdk.android.network.HttpUtil;

import java.util.Map;

public final class DataRequester {

	private boolean busy = false;

	public final void request(final int did, final String uri, final String method, final Parameters parameters,
			final DataCallBack callBack) throws SdkNotInitializedException {

		final ResultHandler handler = new ResultHandler(callBack);
		// Throws SdkNotInitializedException if SdkState.init has not run; without a connection the
		// callback gets code 2 and no thread starts.
		if (!SdkState.isNetworkAvailable()) {
			handler.sendEmptyMessage(2);
			return;
		}
		final Location location = SdkState.getLastLocation();
		Thread thread = new Thread() {
			@Override
			public void run() {
				Parameters params = new Parameters();
				params.add("imei", SdkState.getImei());
				Map<String, Integer> cellInfoMap = SdkState.getCellInfoMap();
				if (cellInfoMap != null && !cellInfoMap.isEmpty()) {
					for (String key : cellInfoMap.keySet()) {
						params.add(key, cellInfoMap.get(key).intValue());
					}
				}
				if (location != null) {
					params.add("lat", location.getLatitude());
					params.add("lon", location.getLongitude());
				}
				params.add("pname", SdkState.getPackageName());
				params.add("openid", SdkState.getOpenId());
				params.add("did", did);
				params.add("uri", uri);
				params.add("method", method);
				if (parameters != null && !parameters.equals(""))
					params.add("params", RequestDispatcher.encodeParams(parameters, false));
				String ret = HttpUtil.post("http://sdk.example/api2?", LibJuheSDK.Encrypt(RequestDispatcher.encodeParams(params, true)));
				if (ret != null) {
					Message message = handler.obtainMessage();
					message.obj = ret;
					message.what = 1;
					handler.sendMessage(message);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		};
		thread.start();
	}

}
