/*
 * Collects what the library hands to its DataCallBack, and drives Robolectric's paused main
 * looper. The library's replies are messages posted from a worker thread, and they run only when
 * the looper is idled; app also prepares the openid and the data service.
 */
package com.normetor.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import dataservice.DataService;

/** Test helper: keeps the reply that the library hands to its callback. */
public class Reply implements DataCallBack {
	/**
	 * -1 means that no reply has come yet; await keeps polling until the callback has replaced it.
	 */
	public int err = -1;
	public String reason;
	public String result;

	@Override
	public void resultLoaded(int err, String reason, String result) {
		this.err = err;
		this.reason = reason;
		this.result = result;
	}

	/** Does the app's part: the openid in its manifest's meta-data (none when null), and the data service. */
	public static Context app(String openid) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		if (openid != null) {
			Bundle metaData = new Bundle();
			metaData.putString("com.normetor.juheapi.openid", openid);
			shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
		}
		DataService.start();
		return context;
	}

	/** Waits until the library's worker thread has posted its message to the main looper, then runs it. */
	public static void awaitWorker() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Sleeps in 50 ms steps while nothing is queued, at most 200 times (10 s), then idles
		// once; if nothing ever came, idle runs nothing.
		for (int i = 0; i < 200 && looper.isIdle(); i++)
			Thread.sleep(50);
		looper.idle();
	}

	/** Runs the main looper until the reply has come (a data call leaves location messages there too). */
	public Reply await() throws InterruptedException {
		// Idles the looper every 50 ms so that messages posted later also run. It gives up after
		// 10 s and returns this either way, so a reply that never came shows up in the asserts as
		// err -1.
		for (int i = 0; i < 200 && err == -1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return this;
	}
}
