/*
 * Walks through the library as an app would use it, printing where the other tests assert. It sets
 * the openid meta-data, starts the data service, initializes the SDK and prints the stored isInit
 * flag. It then makes the same two-parameter call through all three entries and parses the last
 * reply with a JsonResolver.
 */
package com.normetor.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.normetor.sdk.android.execute.DataJuheExecutor;
import com.normetor.sdk.android.execute.DataRequester;
import com.normetor.sdk.android.execute.SdkInitializer;
import com.normetor.sdk.android.resolver.JsonData;
import com.normetor.sdk.android.resolver.JsonResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dataservice.DataService;

/** The library's start: what an app does with it. Run with: mvn -q test -Dtest=ExampleApp */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

	@Test
	public void run() throws Exception {
		// the app's part: its manifest's openid, and the data service (here its stand-in)
		Context context = RuntimeEnvironment.getApplication();
		Bundle metaData = new Bundle();
		metaData.putString("com.normetor.juheapi.openid", "example-openid");
		// The shadow PackageManager lets the test write the application meta-data, which is where
		// OpenIdNotFoundException's message says the openid is looked for.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
		DataService.start();

		new SdkInitializer(context).initialize();
		// Initialization reports back through a message posted from another thread. awaitWorker
		// runs that message, after which isInit in the SESSION preferences reads 1 on success.
		Reply.awaitWorker();
		System.out.println("isInit: " + context.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getInt("isInit", 0));

		Parameters params = new Parameters();
		params.add("cityname", "beijing");
		params.add("dtype", "json");
		Reply reply = new Reply();
		JuheData.executeWithAPI(1, "http://127.0.0.1/data", JuheData.GET, params, reply);
		print("JuheData.executeWithAPI", reply.await());
		reply = new Reply();
		new DataRequester().request(1, "http://127.0.0.1/data", JuheData.POST, params, reply);
		print("DataRequester.request", reply.await());
		reply = new Reply();
		new DataJuheExecutor().execute(1, "http://127.0.0.1/data", JuheData.GET, params, reply);
		print("DataJuheExecutor.execute", reply.await());

		// As JsonResolverTest shows, a code of 2000 makes obj whatever resolverResult returns for
		// the reply's result field. Here that is the field as text, such as
		// cityname=beijing&dtype=json echoed by /data.
		JsonData data = new JsonResolver() {
			@Override
			protected Object resolverResult(JsonData jd, Object o) {
				return String.valueOf(o);
			}
		}.resolver(reply.result);
		System.out.println("JsonData: resultcode " + data.getResultcode() + ", reason " + data.getReason() + ", obj " + data.getObj());
	}

	private static void print(String call, Reply reply) {
		System.out.println(call + ": err " + reply.err + ", reason " + reply.reason + ", result " + reply.result);
	}
}
