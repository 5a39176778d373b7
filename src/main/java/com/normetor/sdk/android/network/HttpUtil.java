package com.normetor.sdk.android.network;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Performs one blocking HTTP request with a new DefaultHttpClient and returns the response body,
 * or null on a non-200 status or any exception. GET appends params directly to url, so callers
 * pass a url ending in "?"; POST sends params as a UTF-8 string body.
 */
public final class HttpUtil {

	public static String get(String url, String params) {
		return send(url, params, HttpMethod.get);
	}

	public static String post(String url, String params) {
		return send(url, params, HttpMethod.post);
	}

	private static String send(String url, String params, HttpMethod httpMethod) {
		String result = null;
		try {
			HttpUriRequest httpUriRequest = null;
			switch (httpMethod) {
			case get:
				httpUriRequest = new HttpGet(url + params);
				break;
			case post:
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new StringEntity(params, "utf-8"));
				httpUriRequest = httpPost;
				break;
			}
			// Connect and read timeouts are both 120000 ms, so each phase can block the calling
			// thread for up to two minutes.
			httpUriRequest.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);
			httpUriRequest.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			HttpResponse response = defaultHttpClient.execute(httpUriRequest);
			// A non-200 status returns null at once, which callers report as err 30001.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			result = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public enum HttpMethod {
		get, post
	}
}
