/*
 * Reads device, network, package and location details from Android system services for SdkState,
 * which builds the single instance in SdkState.init. Most methods query the TelephonyManager
 * captured in the constructor. refreshLocation is the only stateful method: it keeps the current
 * LocationListener, so each call replaces the previous registration.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceInfo {

	private Context context;
	private TelephonyManager telephonyManager;
	private LocationListener locationListener;

	protected DeviceInfo(Context _context) {
		telephonyManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = _context;
	}

	/**
	 * 获取手机串号
	 * 
	 * @return String 手机串号
	 */
	protected final String getDeviceId() {
		return telephonyManager.getDeviceId();
	}

	/**
	 * get the original mac address
	 * 
	 * @return String the original mac address
	 */
	protected final String getMacAddress() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		return info.getMacAddress();
	}

	/**
	 * 获取运营商名称
	 * 
	 * @return String 运营商名称
	 */
	protected final String getOperatorName() {
		String operator = null;
		// The operator string is matched by prefix against four fixed codes; any other value,
		// including an empty string, leaves the result null, and SdkInitializer then omits the
		// "sim" field.
		String providerName = telephonyManager.getNetworkOperator();

		if (providerName.startsWith("46000") || providerName.startsWith("46002")) {
			operator = "中国移动";
		} else if (providerName.startsWith("46001")) {
			operator = "中国联通";
		} else if (providerName.startsWith("46003")) {
			operator = "中国电信";
		}

		return operator;
	}

	/**
	 * 获取网络类型
	 * 
	 * @return String 网络类型
	 */
	protected final String getNetworkType() {
		String netWorkType = null;
		// Only the ten listed constants map to a name; any other network type falls through the
		// switch and returns null, so SdkInitializer omits the "network" field.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			netWorkType = "UNKNOWN";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			netWorkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			netWorkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			netWorkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			netWorkType = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			netWorkType = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			netWorkType = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			netWorkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			netWorkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			netWorkType = "HSPA";
			break;

		}

		return netWorkType;
	}

	/**
	 * 获取包名
	 */
	protected final String getPackageName() {
		String packageName = "";
		try {
			// Looks up this application's own package, so the result matches
			// context.getPackageName(); on NameNotFoundException the empty string is returned
			// instead.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("SdkData", "PackageManager.NameNotFoundException");
		}
		return packageName;
	}

	/**
	 * 刷新位置
	 * 
	 * @return 无返回变量
	 */
	protected final void refreshLocation() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> arrayList = locationManager.getAllProviders();
		// Does nothing unless a network provider exists, leaving SdkState's stored location
		// unchanged.
		if (arrayList.contains(LocationManager.NETWORK_PROVIDER)) {
			Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Stores the last known fix at once, possibly null, so the caller has a value without
			// waiting for the listener.
			SdkState.setLocation(lastKnownLocation);
			// Removes the listener from an earlier call before registering a new one, so repeated
			// calls keep at most one registration.
			if (locationListener != null)
				locationManager.removeUpdates(locationListener);

			locationListener = new LocationListener() {
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}

				public void onLocationChanged(Location newlocation) {
					SdkState.setLocation(newlocation);
					// Unregisters itself after the first fix, making each refresh one-shot.
					locationManager.removeUpdates(this);
				}
			};
			// A 100 ms minimum interval and 0 m minimum distance ask for the next update as soon
			// as the provider has one.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, locationListener);
		}
	}

	/**
	 * 获取应用设置信息
	 * 
	 * @param key
	 * @return String
	 */
	protected final String getMetaData(String key) {
		String value = "";
		try {
			// GET_META_DATA makes ai.metaData available; "" is returned when there is no bundle or
			// the lookup fails, while a missing key yields null from Bundle.getString.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (null != metaData) {
				value = metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取基站信息
	 * 
	 * @return Map<String, Integer>
	 */
	protected final Map<String, Integer> getCellInfo() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		CellLocation cellLocation = telephonyManager.getCellLocation();
		if (cellLocation instanceof GsmCellLocation) {
			try {
				String netOperator = telephonyManager.getNetworkOperator();
				if (netOperator != null && !"".equals(netOperator)) {
					// Everything after the first three characters is parsed as mnc, e.g. "12345"
					// gives 45; a too-short or non-numeric string throws, is caught below, and
					// leaves the map empty.
					map.put("mnc", Integer.valueOf(netOperator.substring(3)));
					map.put("cid", ((GsmCellLocation) cellLocation).getCid());
					map.put("lac", ((GsmCellLocation) cellLocation).getLac());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (cellLocation instanceof CdmaCellLocation) {
			map.put("sid", ((CdmaCellLocation) cellLocation).getSystemId());
			map.put("nid", ((CdmaCellLocation) cellLocation).getNetworkId());
			map.put("bid", ((CdmaCellLocation) cellLocation).getBaseStationId());
		}
		return map;
	}
}
