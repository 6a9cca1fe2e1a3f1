/*
 * Holds the full name of the app's custom push-message permission.
 */
package com.teldevio.xinyun;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.teldevio.xinyun.permission.JPUSH_MESSAGE";
	}
}
