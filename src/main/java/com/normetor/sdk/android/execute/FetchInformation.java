/*
 * Gathers device details from Android system services: identifiers, model and OS release, carrier
 * and network type, package name, manifest meta-data, cell ids and location. The TelephonyManager
 * and Context are set once in the constructor and shared by the getters. getLocation returns
 * nothing; it pushes fixes into SdkState and keeps at most one listener registered.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FetchInformation {

	private TelephonyManager tm;
	private Context context;
	/**
	 * Kept so the next getLocation call can unregister the listener it replaces.
	 */
	private LocationListener locationListener;

	protected FetchInformation(Context context) {
		this.tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	protected String getIMEI() {
		return tm.getDeviceId();
	}

	protected String getMac() {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		return mac;
	}

	protected String getModel() {
		return Build.MODEL;
	}

	protected String getRelease() {
		return Build.VERSION.RELEASE;
	}

	protected String getSimOperatorName() {

		String simOperatorName = null;
		// The operator string is MCC followed by MNC and is matched by prefix; an empty string or
		// any other code leaves the result null.
		String OPERATOR = tm.getNetworkOperator();
		if (OPERATOR.startsWith("46000") || OPERATOR.startsWith("46002")) {
			simOperatorName = "中国移动";
		} else if (OPERATOR.startsWith("46001")) {
			simOperatorName = "中国联通";
		} else if (OPERATOR.startsWith("46003")) {
			simOperatorName = "中国电信";
		}
		return simOperatorName;
	}

	protected String getNetworkType() {

		String netWorkType = null;

		// Only the listed types get a name; any other value, LTE for instance, falls through and
		// the method returns null.
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
			netWorkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			netWorkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			netWorkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			netWorkType = "UNKNOWN";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			netWorkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			netWorkType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			netWorkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			netWorkType = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			netWorkType = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			netWorkType = "EVDO_A";
			break;
		}
		return netWorkType;

	}

	protected String getPName() {
		String packageName = "";
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("DataSdk", "PackageManager.NameNotFoundException");
		}
		return packageName;
	}

	protected void getLocation() {
		// Acquire a reference to the system Location Manager
		final LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// When the device has no network provider nothing happens and SdkState keeps its old
		// location.
		List<String> types = locationManager.getAllProviders();
		if (types.contains(LocationManager.NETWORK_PROVIDER)) {
			// Seeds SdkState with the cached fix at once, so a request sent before the first
			// update still has a location.
			SdkState.setLocation(locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));

			// Unregisters the listener from an earlier call, so repeated calls never leave two
			// listeners live.
			if (locationListener != null)
				locationManager.removeUpdates(locationListener);

			// Define a listener that responds to location updates
			locationListener = new LocationListener() {
				public void onLocationChanged(Location location) {
					// Called when a new location is found by the network
					// location provider.
					SdkState.setLocation(location);
					// Unregisters itself after the first fix, making each getLocation call a
					// one-shot refresh.
					locationManager.removeUpdates(this);
				}

				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}
			};
			// Minimum interval 100 ms and minimum distance 0, so the first network fix available
			// triggers the callback.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 100, 0, locationListener);
		}
	}

	protected String getKey(String key) {
		ApplicationInfo applicationInfo;
		// Stays empty when the lookup fails or there is no meta-data bundle; becomes null when the
		// bundle lacks the key, since Bundle.getString returns null for a missing mapping.
		String value = "";
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(
					getPName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			Bundle b = applicationInfo.metaData;
			if (b != null) {
				value = b.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	protected Map<String, Integer> getCell() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Yields an empty map when the cell location is neither GSM nor CDMA, for example when it
		// is null.
		CellLocation location = tm.getCellLocation();
		if (location instanceof GsmCellLocation) {
			try {
				String operator = tm.getNetworkOperator();
				if (!(operator == null || "".equals(operator))) {
					// MNC is the operator string after its three-digit MCC, e.g. "46001" gives
					// "01" and mnc 1. It is parsed before cid and lac are added, so a non-numeric
					// operator throws and leaves the map empty.
					map.put("mnc", Integer.valueOf(operator.substring(3)));
					map.put("cid", ((GsmCellLocation) location).getCid());
					map.put("lac", ((GsmCellLocation) location).getLac());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (location instanceof CdmaCellLocation) {

			map.put("sid", ((CdmaCellLocation) location).getSystemId());
			map.put("nid", ((CdmaCellLocation) location).getNetworkId());
			map.put("bid", ((CdmaCellLocation) location).getBaseStationId());
		}
		return map;
	}
}
