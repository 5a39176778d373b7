/*
 * Checked exception with a fixed message, declared by JuheExecutor.execute for an SDK that is not
 * initialized.
 */
package com.normetor.sdk.android.handler;

public class SdkNotInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	public SdkNotInitializedException() {
		super("Sdk is not initialized.");
	}
}
