/*
 * Receives the outcome of one data call: an error code, a reason text and the reply body.
 */
package com.normetor.sdk.android;

public interface DataCallBack {
	public void resultLoaded(int err, String reason, String result);
}
