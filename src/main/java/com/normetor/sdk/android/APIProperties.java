/*
 * Plain holder grouping one request's did, uri, method and Parameters.
 */
package com.normetor.sdk.android;

public class APIProperties {
	int did;
	String uri;
	String method;
	Parameters params;
}
