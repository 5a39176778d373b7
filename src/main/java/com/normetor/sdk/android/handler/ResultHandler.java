package com.normetor.sdk.android.handler;

import android.os.Handler;
import android.os.Message;

import com.normetor.sdk.android.DataCallBack;

/**
 * Maps what codes from request threads to callbacks on the Looper thread that created the handler:
 * 1 success with msg.obj as text, 0 err 30001, 2 err 30002.
 */
public final class ResultHandler extends Handler{
	
	private DataCallBack callBack;
	
	public ResultHandler(DataCallBack callBack) {
		super();
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A success message without obj is dropped with no callback.
			if (callBack!=null && msg.obj!=null) {
				callBack.resultLoaded(0, "success", String.valueOf(msg.obj));
			}
			break;
		case 0:
			if (callBack!=null) {
				callBack.resultLoaded(30001, "Server network anomalies.", null);
			}
			break;
		case 2:
			if (callBack!=null) {
				callBack.resultLoaded(30002, "Network anomaly.", null);
			}
			break;
		}
	}

}
