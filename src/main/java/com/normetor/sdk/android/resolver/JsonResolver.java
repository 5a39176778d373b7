/*
 * Parses a response string into a JsonData carrying resultcode and reason, and leaves decoding of
 * the result field to subclasses through resolverResult.
 */
package com.normetor.sdk.android.resolver;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResolver implements Resolver {

	@Override
	public JsonData resolver(String jsonString) {
		JsonData jd = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			int response = json.getInt("resultcode");
			String reason = json.getString("reason");
			jd = new JsonData(response, reason);
			// The result is decoded only for code 2000 and only when present; otherwise obj is
			// left unset.
			if (response == 2000) {
				if (json.has("result")) {
					jd.setObj(resolverResult(jd, json.get("result")));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			jd = new JsonData(0, "\ufffd\ufffd\u077d\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		}

		return jd;
	}
	protected abstract Object resolverResult(JsonData jd, Object o) throws JSONException;
}
