/*
 * A Runnable that makes one HttpSender request and reports it to a ResultHandler as a Message. A
 * reply comes as what 1 with the string as obj; a null from send comes as an empty what 0.
 */
package com.normetor.sdk.android.execute;

import android.os.Message;

import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.handler.ResultHandler;

final class HttpSenderTask implements Runnable {
	private HttpSender sender;
	private String url;
	private Parameters params;
	private ResultHandler handler;

	protected HttpSenderTask(HttpSender sender, String url, Parameters params, ResultHandler handler) {
		this.sender = sender;
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String result = sender.send(url, params);
		if (result != null) {
			Message.obtain(handler, 1, result).sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
