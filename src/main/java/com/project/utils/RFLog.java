package com.project.utils;

import android.util.Log;

import com.project.finals.Constant;

/**
 * Log wrapper: only logs when Constant.DEBUG, and accepts a null msg.
 */
public class RFLog {

	public static void i(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
