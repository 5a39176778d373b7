/*
 * Contract for turning a raw response string into a JsonData.
 */
package com.normetor.sdk.android.resolver;

public interface Resolver {
	public JsonData resolver(String jsonString);

}
