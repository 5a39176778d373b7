/*
 * Holds request parameters as two parallel lists of keys and string values, kept in the order they
 * were added. The int and double overloads store String.valueOf of the number, so add("n", 2)
 * keeps "2".
 */
package com.normetor.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class Parameters {

	private List<String> keys = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	public void add(String key, int value) {
		add(key, String.valueOf(value));
	}

	public void add(String key, double value) {
		add(key, String.valueOf(value));
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int location) {
		return keys.get(location);
	}

	/**
	 * Duplicate keys are all kept, but only the first one's value is found here; a key that was
	 * never added gives null.
	 */
	public String getValue(String key) {
		int location = keys.indexOf(key);
		return location < 0 ? null : values.get(location);
	}
}
