/*
 * Sends a one-time registration request describing the device and records success in the "SESSION"
 * preferences, so later initialize calls return at once. The constructor calls SdkState.init,
 * which fills the imei, openid and DeviceInfo used here. The request runs on a new thread through
 * HttpSender, and its reply comes back through ResultHandler to a callback that sets the "isInit"
 * flag.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.handler.ResultHandler;

public final class SdkInitializer {

	private Context context;
	private HttpSender requester;

	public SdkInitializer(Context _context) {
		this.context = _context;
		requester = new HttpSender();
		SdkState.init(_context);
	}

	public final void initialize() {
		final SharedPreferences sp = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
		// 存储，用于决定是否需要初始化
		int isInit = sp.getInt("isInit", 0);
		// The flag is written only after the server reports success, so a failed or unanswered
		// attempt is retried on the next call.
		if (isInit == 1)
			return;
		final SharedPreferences.Editor editor = sp.edit();
		DeviceInfo deviceInfo = SdkState.getDeviceInfo();
		final Parameters parameters = new Parameters();
		parameters.add("imei", SdkState.getImei());
		parameters.add("openid", SdkState.getOpenId());
		parameters.add("type", "android");

		String version = Build.VERSION.RELEASE;
		if (version != null)
			parameters.add("os", version);

		String model = Build.MODEL;
		if (model != null)
			parameters.add("model", model);

		String operatorName = deviceInfo.getOperatorName();
		if (operatorName != null)
			parameters.add("sim", operatorName);

		String networkType = deviceInfo.getNetworkType();
		if (networkType != null)
			parameters.add("network", networkType);
		DataCallBack callBack = new DataCallBack() {
			@Override
			public void resultLoaded(int err, String reason, String result) {
				try {
					if (err != 0)
						return;
					// The body must be the plain integer 1; another number only logs, and a
					// non-numeric body is caught, both leaving the flag unset.
					int num = Integer.parseInt(result);
					if (num == 1) {
						editor.putInt("isInit", 1);
						editor.commit();
					} else {
						Log.e("CommonFun", " Failed to initalize! ");
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		};
		final ResultHandler handler = new ResultHandler(callBack);
		final String url = "http://sdk.example/initapi?";
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String ret = requester.send(url, parameters);
				if (ret != null) {
					// What 1 reaches the callback as err 0 with this body; what 0 becomes err
					// 30001.
					Message message = Message.obtain(handler, 1, ret);
					message.sendToTarget();
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}
}
