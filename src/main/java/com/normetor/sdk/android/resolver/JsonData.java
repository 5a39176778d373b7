/*
 * Holds a parsed reply. The result code and reason are fixed when it is built; the optional result
 * object stays null until setObj is called.
 */
package com.normetor.sdk.android.resolver;

public class JsonData {
	private int resultcode;
	private String reason;
	private Object obj;

	public JsonData(int resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public int getResultcode() {
		return resultcode;
	}

	public String getReason() {
		return reason;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
