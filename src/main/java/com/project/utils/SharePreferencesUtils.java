/*
 * Static helpers that read, write and clear string and boolean values in a named private
 * SharedPreferences file, opening the file on every call.
 */
package com.project.utils;

import android.content.Context;

public class SharePreferencesUtils {

	public static String getString(Context context, String fileName, String key, String defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void saveString(Context context, String fileName, String key, String value) {
		// commit writes synchronously on the calling thread; its boolean success result is
		// ignored.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveBoolean(Context context, String fileName, String key, boolean value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static void clearAll(Context context, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
