/*
 * Checked exception whose fixed message says the openid meta-data entry is missing from the
 * manifest.
 */
package com.normetor.sdk.android.handler;

public class OpenIdNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public OpenIdNotFoundException() {
		super("com.normetor.juheapi.openid is not found in the manifest's meta-data.");
	}
}
