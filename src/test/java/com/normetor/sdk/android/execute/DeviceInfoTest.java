/*
 * Robolectric tests of DeviceInfo's readings of the TelephonyManager, whose values are set through
 * its shadow. They cover the operator name taken from the network operator code, the network code
 * of a GSM cell, and the names of network types.
 */
package com.normetor.sdk.android.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	private ShadowTelephonyManager telephony;
	private DeviceInfo deviceInfo;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		deviceInfo = new DeviceInfo(context);
	}

	@Test
	public void operatorNamesFollowTheNetworkOperator() {
		// Each pair is an operator code and the name expected for it. 46000 and 46002 share one
		// name, and a code that is not listed, such as 31026, gives null.
		String[][] cases = { { "46000", "中国移动" }, { "46002", "中国移动" }, { "46001", "中国联通" }, { "46003", "中国电信" },
				{ "31026", null } };
		for (String[] operator : cases) {
			telephony.setNetworkOperator(operator[0]);
			assertEquals(operator[0], operator[1], deviceInfo.getOperatorName());
		}
	}

	@Test
	public void gsmCellSendsTheNetworkCodeAfterTheCountryCode() {
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4101, 20993);
		telephony.setCellLocation(cell);
		telephony.setNetworkOperator("46001");
		// The operator string starts with a three-digit country code, so "46001" leaves "01", read
		// as mnc 1; FetchInformation.getCell is expected to give the same value.
		assertEquals(Integer.valueOf(1), deviceInfo.getCellInfo().get("mnc"));
		assertEquals(Integer.valueOf(1), new FetchInformation(RuntimeEnvironment.getApplication()).getCell().get("mnc"));
	}

	@Test
	public void networkTypesFollowTheTelephonyConstants() {
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		assertEquals("UNKNOWN", deviceInfo.getNetworkType());
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EVDO_0);
		assertEquals("EVDO_0", deviceInfo.getNetworkType());
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
		assertEquals("HSPA", deviceInfo.getNetworkType());
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// Only some constants have names; LTE is expected to give null rather than a name.
		assertNull(deviceInfo.getNetworkType());
	}
}
