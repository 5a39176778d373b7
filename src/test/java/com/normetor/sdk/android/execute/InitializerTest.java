/*
 * Checks that both initializers end with isInit 1 in the SESSION preferences once their worker's
 * message has run, and that without an openid the flag stays 0.
 */
package com.normetor.sdk.android.execute;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.normetor.sdk.android.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitializerTest {

	private static int isInit(Context context) {
		// The default 0 from getInt also covers a flag that was never written.
		return context.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getInt("isInit", 0);
	}

	@Test
	public void sdkInitializerStoresIsInit() throws Exception {
		Context context = Reply.app("test-openid");
		new SdkInitializer(context).initialize();
		Reply.awaitWorker();
		assertEquals(1, isInit(context));
	}

	@Test
	public void sessionInitializerStoresIsInit() throws Exception {
		Context context = Reply.app("test-openid");
		new SessionInitializer(context).initSession();
		Reply.awaitWorker();
		assertEquals(1, isInit(context));
	}

	@Test
	public void withoutOpenIdTheServiceRefusesAndIsInitStaysZero() throws Exception {
		// With no openid, the data service's /initapi answers 0, so nothing stores 1.
		Context context = Reply.app(null);
		new SdkInitializer(context).initialize();
		Reply.awaitWorker();
		assertEquals(0, isInit(context));
	}
}
