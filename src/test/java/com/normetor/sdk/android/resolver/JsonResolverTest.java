/*
 * Tests JsonResolver.resolver with an anonymous subclass that prefixes its input, so the stored
 * object proves that resolverResult ran. Code 2000 passes the result field through resolverResult
 * into obj. Any other code keeps the code and reason but leaves obj null, and text that is not
 * JSON gives code 0 with no obj.
 */
package com.normetor.sdk.android.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResolverTest {

	private final JsonResolver resolver = new JsonResolver() {
		@Override
		protected Object resolverResult(JsonData jd, Object o) {
			return "resolved " + o;
		}
	};

	@Test
	public void code2000GivesTheSubclassesResult() {
		JsonData data = resolver.resolver("{\"resultcode\":2000,\"reason\":\"success\",\"result\":\"a=1\"}");
		assertEquals(2000, data.getResultcode());
		assertEquals("success", data.getReason());
		assertEquals("resolved a=1", data.getObj());
	}

	@Test
	public void anotherCodeGivesNoResult() {
		JsonData data = resolver.resolver("{\"resultcode\":3001,\"reason\":\"failed\",\"result\":\"a=1\"}");
		assertEquals(3001, data.getResultcode());
		assertEquals("failed", data.getReason());
		assertNull(data.getObj());
	}

	@Test
	public void textThatIsNotJsonGivesCode0() {
		JsonData data = resolver.resolver("not json");
		assertEquals(0, data.getResultcode());
		assertNull(data.getObj());
	}
}
