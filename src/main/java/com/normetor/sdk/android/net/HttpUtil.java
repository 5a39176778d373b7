/*
 * Sends blocking HTTP requests with Apache HttpClient and returns the body as a string, or for
 * initialization an integer code. Every helper goes through httpRequest, which builds a GET or
 * POST, applies the timeouts and returns the body only on status 200.
 */
package com.normetor.sdk.android.net;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public static final String SERVER = "http://sdk.dataapi.example/api2?";

	public static final String INIT = "http://sdk.dataapi.example/initapi?";

	public static final String INITCON = "http://sdk.dataapi.example/initialize";

	/**
	 * Two minutes in milliseconds (120000), used for both the connect and the read timeout.
	 */
	private static final int TIME_OUT = 1000 * 60 * 2;

	public static String httpGetRequest(String server, String paramsString) {

		return httpRequest(server, paramsString, HttpType.get);
	}

	public static String httpPostRequest(String server, String paramsString) {

		return httpRequest(server, paramsString, HttpType.post);
	}

	private static String httpRequest(String server, String paramsString,
			HttpType type) {
		try {
			HttpUriRequest httpRequest = null;
			switch (type) {
			case get:
				// Parameters are appended with no separator, so the server string must already end
				// where the query begins, as SERVER and INIT do with '?'.
				httpRequest = new HttpGet(
						new StringBuilder(server).append(paramsString)
								.toString());
				break;
			case post:
				httpRequest = new HttpPost(server);
				// POST sends the parameter string as a UTF-8 body instead of in the URL.
				StringEntity strEntity = new StringEntity(paramsString, "utf-8");
				((HttpPost) httpRequest).setEntity(strEntity);
				break;
			}
			// 请求超时
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
			// 读取超时
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity());
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected static int httpInit(String server, String paramsString,
			HttpType type) {
		String result = httpRequest(server, paramsString, type);
		// -5 means no usable answer: null, empty, or a body that is not a plain integer; e.g. "3"
		// returns 3, but " 3" or "ok" returns -5.
		if (result == null||result.equals("")) {
			return -5;
		} else {
			try {
				return Integer.valueOf(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -5;
	}

	protected static enum HttpType {
		get, post;
	}
}
