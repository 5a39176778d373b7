/*
 * Registers the device with the service until a success has been recorded. The constructor
 * initializes SdkState, which initSession then reads for device, operator and network details.
 * initSession returns at once if the private "SESSION" preferences already hold isInit = 1.
 * Otherwise it sends imei, openid, type and any non-null os, model, sim and network values on a
 * new thread via HttpSenderTask. The callback stores isInit = 1 only when err is 0 and the result
 * parses to 1.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.handler.ResultHandler;

public final class SessionInitializer {
	private HttpSender sender;
	private Context context;

	public SessionInitializer(Context context) {
		this.context = context;
		sender = new HttpSender();
		SdkState.init(context);
	}

	public final void initSession() {
		SharedPreferences settings = context.getSharedPreferences("SESSION",
				Context.MODE_PRIVATE);
		int isInit = settings.getInt("isInit", 0);
		if (isInit == 1) {
			return;
		}

		final SharedPreferences.Editor editor = settings.edit();

		DeviceInfo deviceInfo = SdkState.getDeviceInfo();

		Parameters params = new Parameters();
		params.add("imei", SdkState.getImei());
		params.add("openid", SdkState.getOpenId());
		params.add("type", "android");

		String os = Build.VERSION.RELEASE;
		if (os != null) {
			params.add("os", os);
		}

		String model = Build.MODEL;
		if (model != null) {
			params.add("model", model);
		}

		String simOperator = deviceInfo.getOperatorName();
		if (simOperator != null) {
			params.add("sim", simOperator);
		}

		String network = deviceInfo.getNetworkType();
		if (network != null) {
			params.add("network", network);
		}

		DataCallBack callBack = new DataCallBack() {
			@Override
			public final void resultLoaded(int err, String msg, String result) {
				try {
					if (err != 0) {
						return;
					}
					// Any other number, or a result that makes parseInt throw
					// NumberFormatException, leaves the flag unset, so the next initSession call
					// sends the request again.
					if (Integer.parseInt(result) == 1) {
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
		String url = "http://sdk.dataservice.example/initapi?";
		new Thread(new HttpSenderTask(sender, url, params, new ResultHandler(callBack))).start();
	}
	
	
}
