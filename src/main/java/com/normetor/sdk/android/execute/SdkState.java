/*
 * Static holder for the SDK's shared device data, filled once by init and read by DataRequester
 * and SdkInitializer. init must run first: until then deviceInfo and context are null, and
 * isNetworkAvailable throws SdkNotInitializedException. lastLocation is written by DeviceInfo and
 * read by request threads.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.normetor.sdk.android.handler.OpenIdNotFoundException;
import com.normetor.sdk.android.handler.SdkNotInitializedException;

import java.util.Map;

final class SdkState {

	private static DeviceInfo deviceInfo;
	private static DataRequester dataRequester;
	private static String imei;
	private static Location lastLocation;
	private static Context context;
	private static String openId;
	private static String packageName;

	protected static void init(Context _context) {
		context = _context;
		deviceInfo = new DeviceInfo(context);
		imei = deviceInfo.getDeviceId();
		// 判断是否存在IMEI或IMEI为空，若是则获取Mac地址作为IMEI
		if (imei == null || imei.equals("")) {
			imei = deviceInfo.getMacAddress();
		}
		openId = deviceInfo.getMetaData("com.normetor.juheapi.openid");
		// A missing openid entry is only printed; init continues and later requests send the null
		// or empty openId as is.
		if (openId == null || openId.equals("")) {
			try {
				//如果openId为空，抛出异常
				throw new OpenIdNotFoundException();
			} catch (OpenIdNotFoundException e) {
				e.printStackTrace();
			}
		}
		packageName = deviceInfo.getPackageName();
	}

	protected static String getImei() {
		return imei;
	}

	protected static String getOpenId() {
		return openId;
	}

	protected static String getPackageName() {
		return packageName;
	}

	protected static Map<String, Integer> getCellInfoMap() {
		return deviceInfo.getCellInfo();
	}

	protected static void setLocation(Location paramLocation) {
		lastLocation = paramLocation;
	}

	protected static DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	protected static Location getLastLocation() {
		// Re-registers the location listener on every call but returns the value refreshLocation
		// stored synchronously, not a fresh fix.
		deviceInfo.refreshLocation();
		return lastLocation;
	}

	protected static DataRequester getDataRequester() {
		// Lazily creates one shared DataRequester on the first call.
		if (dataRequester == null) {
			dataRequester = new DataRequester();
		}
		return dataRequester;
	}

	/**
	 * 判断网络是否可用 <需要ACCESS_NETWORK_STATE权限>
	 * 
	 * @return true 可用<br/>
	 *         false 不可用
	 */
	protected static boolean isNetworkAvailable() throws SdkNotInitializedException {
		if (context == null)
			throw new SdkNotInitializedException();
		boolean bisConnFlag = false;  
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo network = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
        // Mobile is checked first and wifi only when mobile is absent or not connected; a
        // CONNECTED state on either gives true.
        if (network != null && network.getState() == NetworkInfo.State.CONNECTED) {   
             bisConnFlag = true;   
        } else {
             network = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
             if (network != null && network.getState() == NetworkInfo.State.CONNECTED) {   
                 bisConnFlag = true;
             } 
        }
		return bisConnFlag;
	}

}
