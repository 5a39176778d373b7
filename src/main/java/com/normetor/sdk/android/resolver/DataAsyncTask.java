/*
 * Declares an AsyncTask that takes Parameters in the background and hands a String to
 * onPostExecute, which only defers to the superclass.
 */
package com.normetor.sdk.android.resolver;

import android.os.AsyncTask;

import com.normetor.sdk.android.Parameters;

public class DataAsyncTask extends AsyncTask<Parameters, Void, String> {

	@Override
	protected String doInBackground(Parameters... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
