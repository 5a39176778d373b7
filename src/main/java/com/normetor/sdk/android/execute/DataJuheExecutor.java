/*
 * Runs one data request: it checks the network, reads the last location, then on a new thread
 * posts the encrypted parameter string to the server. It reports back through a ResultHandler
 * wrapping the caller's callback: message 2 for no network, 0 for a null response, 1 with the
 * response string as obj.
 */
package com.normetor.sdk.android.execute;

import android.location.Location;
import android.os.Message;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.net.HttpUtil;
import com.normetor.sdk.android.handler.SdkNotInitializedException;
import com.normetor.sdk.android.handler.ResultHandler;

import java.util.Map;

public class DataJuheExecutor implements JuheExecutor {
	/**
	 * Checked after the response arrives; when true, neither the result nor the no-data message is
	 * sent.
	 */
	private boolean isCancel = false;

	@Override
	public void execute(final int did, final String uri, final String method,
			final Parameters params, DataCallBack callBack) throws SdkNotInitializedException {
		final ResultHandler handler = new ResultHandler(callBack);
		if (!SdkState.isNetworkAvailable()) {
			// 2: no network
			handler.sendEmptyMessage(2);
			return;
		}
		// Read on the calling thread before the worker starts, so the request carries the location
		// as it was at call time.
		final Location loc = SdkState.getLastLocation();
		new Thread() {
			@Override
			public void run() {
				// Blocks this worker thread for up to the two-minute timeouts; null covers a
				// non-200 status and any failure.
				String s = HttpUtil.httpPostRequest(HttpUtil.SERVER,
						toParamsString(uri, method, did, params, loc));
				if (s == null || isCancel) {
					if (!isCancel) {
						// 0: no data
						handler.sendEmptyMessage(0);
					}
				} else {
					Message m = handler.obtainMessage();
					m.obj = s;
					// 1: result returned
					m.what = 1;
					handler.sendMessage(m);
				}
			}

		}.start();
	}

	private String toParamsString(String uri, String method, int did,
			Parameters p, Location loc) {
		Parameters params = new Parameters();
		params.add("imei", SdkState.getImei());
		Map<String, Integer> m = SdkState.getCellInfoMap();
		if(m != null &&!m.isEmpty()){
			for (String key : m.keySet()) {
				params.add(key, m.get(key).intValue());
			}
		}
		if (loc != null) {
			params.add("lat", loc.getLatitude());
			params.add("lon", loc.getLongitude());
		}
		params.add("pname", SdkState.getPackageName());
		params.add("openid", SdkState.getOpenId());
		params.add("did", did);
		params.add("uri", uri);
		params.add("method", method);
		if (!(p == null || p.equals("")))
			params.add("params", RequestDispatcher.encodeParams(p, false));
		// Device fields and the caller's separately encoded params are encoded together into one
		// string, which is then encrypted before sending.
		String paramsString = RequestDispatcher.encodeParams(params, true);
		return LibJuheSDK.Encrypt(paramsString);
	}
}
