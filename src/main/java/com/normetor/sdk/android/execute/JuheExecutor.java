/*
 * Entry point for one data call: a did, a uri, a method and the parameters go in, and the outcome
 * is delivered to a DataCallBack; callers must handle SdkNotInitializedException.
 */
package com.normetor.sdk.android.execute;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.handler.SdkNotInitializedException;

public interface JuheExecutor {
	public void execute(int did, String uri, String method, Parameters params, DataCallBack callBack)
			throws SdkNotInitializedException;
}
