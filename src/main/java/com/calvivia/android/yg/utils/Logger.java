/*
 * Logging wrappers gated by the shared static logLevel: errors need 1 or more, info 3, debug 4 and
 * verbose 5. At the default of 0 nothing is written, so callers such as BitmapUtil produce no
 * output unless logLevel is raised.
 */
package com.calvivia.android.yg.utils;

import android.util.Log;

public class Logger {
	
	/**
	 * Can be set from anywhere; 2 enables the same calls as 1, since no method checks for 2.
	 */
	public static int logLevel = 0;
	
	public static void logVerbose(String strTag, String strMsg) {
		if (logLevel >= 5) {
			Log.v(strTag, strMsg);
		}
	}
	
	public static void logDebug(String strTag, String strMsg) {
		if (logLevel >= 4) {
			Log.d(strTag, strMsg);
		}
	}
	
	public static void logInfo(String strTag, String strMsg) {
		if (logLevel >= 3) {
			Log.i(strTag, strMsg);
		}
	}
	
	public static void logError(String strTag, String strMsg) {
		if (logLevel >= 1) {
			Log.e(strTag, strMsg);
		}
	}
	
	public static void logErrorWithThrowable(String strTag, String strMsg, Throwable e) {
		if (logLevel >= 1) {
			Log.e(strTag, strMsg, e);
		}
	}
	
}
