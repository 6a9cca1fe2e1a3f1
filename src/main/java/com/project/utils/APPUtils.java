/*
 * Static helpers for Android apps: a device identifier built from telephony and settings values,
 * the app's version name or code, short and long toasts, a size string, and a check of the
 * foreground task's top activity. Each method is independent and keeps no state, and most take a
 * Context and go through system services.
 */
package com.project.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class APPUtils {

	/**
	 * Selects which version field getAppVersionInfo returns.
	 */
	public enum TYPE_VERSION {
		TYPE_VERSION_NAME, TYPE_VERSION_CODE
	};

	/**
	 * 获取设备唯一标识
	 * deviceId + simid + AndroidId
	 */
	public static final String getUniqueID(Context c) {
		if(c == null){
			return null;
		}
		final Context context = c.getApplicationContext();
		final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Prefixing with an empty string turns a null result into the text "null", so the hashCode
		// calls below never fail on null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = "" + Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The Android ID hash fills the upper 64 bits; the device ID hash is shifted into the high
		// half of the lower 64 bits and OR-ed with the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String unique_id = deviceUuid.toString();
		return unique_id;
	}

	public static final String getAppVersionInfo(Context context, TYPE_VERSION type) {
		if(context == null){
			return null;
		}
		String versionName = null;
		String versionCode = null;
		final Context contextApp = context.getApplicationContext();

		PackageManager manager = contextApp.getPackageManager();
		try {
			PackageInfo mPackageInfo = manager.getPackageInfo(contextApp.getPackageName(), 0);
			versionName = mPackageInfo.versionName;
			// Stays null, together with versionName, if the package lookup throws.
			versionCode = mPackageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Any other type, including null, yields the version name.
		if (type == TYPE_VERSION.TYPE_VERSION_CODE) {
			return versionCode;
		}
		return versionName;
	}

	public static void showToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Divides by 1024, rounds half-up to two decimals and appends MB; for 1536 this gives 1.50MB.
	 */
	public static String getFormatSize(double fileSize) {
		double kiloByte = fileSize / 1024;
		String s2 = Double.toString(kiloByte);
		BigDecimal result2 = new BigDecimal(s2);
		return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
	}
	/**
	 * 判断栈顶Activity是否为指定的Activity
	 * @param context
	 * @param activityName
	 * @return
	 */
	public static boolean isTopActivity(Context context,String activityName ){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if(runningTaskInfos!=null){
			return runningTaskInfos.get(0).topActivity.toString().contains(activityName);
		}else{return false ;}
	}
}
