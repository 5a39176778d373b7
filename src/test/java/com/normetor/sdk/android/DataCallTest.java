/*
 * Robolectric tests that the three public entries (JuheData.executeWithAPI, DataRequester.request
 * and DataJuheExecutor.execute) deliver the same reply to a DataCallBack. Each test sets up an
 * openid and the local data service through Reply.app. Replies arrive as messages on the main
 * looper, so every check waits in Reply.await first; without that wait, err would still read -1.
 */
package com.normetor.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.normetor.sdk.android.execute.DataJuheExecutor;
import com.normetor.sdk.android.execute.DataRequester;
import com.normetor.sdk.android.execute.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCallTest {

	private Context context;
	private Parameters params;

	@Before
	public void setUp() throws Exception {
		context = Reply.app("test-openid");
		new SdkInitializer(context);
		params = new Parameters();
		params.add("cityname", "x");
	}

	/** Makes the call through each of the three entries, and returns their replies. */
	private Reply[] callEach(String uri) throws Exception {
		// All three calls are issued before any is awaited, and then await idles the looper for
		// each one in turn.
		Reply[] replies = { new Reply(), new Reply(), new Reply() };
		JuheData.executeWithAPI(1, uri, JuheData.GET, params, replies[0]);
		new DataRequester().request(1, uri, JuheData.GET, params, replies[1]);
		new DataJuheExecutor().execute(1, uri, JuheData.GET, params, replies[2]);
		for (Reply reply : replies)
			reply.await();
		return replies;
	}

	private static void assertReply(Reply reply) {
		assertEquals(0, reply.err);
		assertEquals("success", reply.reason);
		// The /data path answers code 2000 and puts the sent query (GET) or body (POST) into
		// "result", so the cityname x parameter shows up as cityname=x for both methods.
		assertTrue(reply.result, reply.result.contains("\"result\":\"cityname=x\""));
	}

	@Test
	public void juheDataCallsBackWithTheReply() throws Exception {
		Reply reply = new Reply();
		JuheData.executeWithAPI(1, "http://127.0.0.1/data", JuheData.GET, params, reply);
		assertReply(reply.await());
	}

	@Test
	public void dataRequesterCallsBackWithTheReply() throws Exception {
		Reply reply = new Reply();
		new DataRequester().request(1, "http://127.0.0.1/data", JuheData.POST, params, reply);
		assertReply(reply.await());
	}

	@Test
	public void dataJuheExecutorCallsBackWithTheReply() throws Exception {
		Reply reply = new Reply();
		new DataJuheExecutor().execute(1, "http://127.0.0.1/data", JuheData.GET, params, reply);
		assertReply(reply.await());
	}

	@Test
	public void withoutNetworkEachCallGets30002() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing both the mobile and the Wi-Fi network info in the shadow ConnectivityManager
		// leaves no network, and every entry is expected to report 30002.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		for (Reply reply : callEach("http://127.0.0.1/data")) {
			assertEquals(30002, reply.err);
			assertEquals("Network anomaly.", reply.reason);
		}
	}

	@Test
	public void whenTheDataCallFailsEachCallGets30001() throws Exception {
		// The data service answers 404 on this path, and every entry is expected to give 30001
		// with no result.
		for (Reply reply : callEach("http://127.0.0.1/missing")) {
			assertEquals(30001, reply.err);
			assertNull(reply.result);
		}
	}
}
