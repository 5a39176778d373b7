/*
 * Checks RequestDispatcher.encodeParams: pairs are joined with & in the order added, values are
 * URL-encoded (a space to +, & to %26) when the flag is true and left raw when it is false, and
 * null parameters give empty text.
 */
package com.normetor.sdk.android.execute;

import static org.junit.Assert.assertEquals;

import com.normetor.sdk.android.Parameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

	@Test
	public void encodeParamsGivesEncodedOrRawFormsAndNothingForNull() {
		Parameters params = new Parameters();
		params.add("q", "a b&c");
		params.add("n", 2);
		assertEquals("q=a+b%26c&n=2", RequestDispatcher.encodeParams(params, true));
		assertEquals("q=a b&c&n=2", RequestDispatcher.encodeParams(params, false));
		assertEquals("", RequestDispatcher.encodeParams(null, true));
	}
}
