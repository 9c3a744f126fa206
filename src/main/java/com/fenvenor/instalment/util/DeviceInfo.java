/*
 * Collects device, location and app details into a string map, taking location from floats saved
 * earlier in CartPrefs and identifiers from SystemUtils via the application instance.
 */
package com.fenvenor.instalment.util;

import android.os.Build;

import com.fenvenor.instalment.application.SoftApplication;

import java.util.HashMap;
import java.util.Map;

//获取设备信息
public class DeviceInfo {

	/**
	 * Substituted whenever a source returns null, so the guarded getters never return null.
	 */
	private static String defaultValue = "";

	public static Map<String, String> getDeviceParams() {
		HashMap<String, String> deviceInfo = new HashMap<>();
		deviceInfo.put("imei", getImei());
		// Unlike the other entries, the Android ID is stored exactly as returned, with no null
		// fallback.
		deviceInfo.put("androidId", SystemUtils.getAndroidId(SoftApplication.getInstance()));
		deviceInfo.put("lat", getLatitude());
		deviceInfo.put("lon", getLongitude());
		deviceInfo.put("make", getMake());
		deviceInfo.put("model", getModel());
		deviceInfo.put("os", getOs());
		deviceInfo.put("osVersion", getOsVersion());
		deviceInfo.put("appVersion", getAppVersion());
		deviceInfo.put("netWork",getNetworkType());
		return deviceInfo;
	}


	// 获取纬度
	public static String getLatitude() {
		 // Reads the float stored under "lat"; with nothing stored, the default 0 becomes the text
		 // "0.0".
		 return CartPrefs.getFloat(SoftApplication.getInstance(),"lat",0)+"";
	}

	// 获取经度
	public static String getLongitude() {
		return CartPrefs.getFloat(SoftApplication.getInstance(),"lon",0)+"";
	}

	/**
	 * Calls SystemUtils.getImei twice; a null result becomes the empty default.
	 */
	public static String getImei (){ return SystemUtils.getImei(SoftApplication.getInstance())!=null? SystemUtils.getImei(SoftApplication.getInstance()):defaultValue;}

	public static String getMake(){
		return Build.MANUFACTURER != null ? Build.MANUFACTURER : defaultValue;
	}

	public static String getModel(){
		return Build.MODEL !=null ? Build.MODEL : defaultValue;
	}

	public static String getOs(){
		return "Android";
	}

	public static String getOsVersion(){
		return Build.VERSION.RELEASE !=null ? Build.VERSION.RELEASE:defaultValue;
	}

	public static String getAppVersion(){
		return "1.3.0";
	}

	public static String getNetworkType(){
			// Like getImei, this queries SystemUtils twice and returns the result of the second
			// call.
			return SystemUtils.getNetworkType()!=null ? SystemUtils.getNetworkType():defaultValue;
	}
}
