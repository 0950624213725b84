/*
 * Device and app facts for the rest of the app: model, carrier code, a lasting device id, language
 * codes, version name, and a three-part version comparison. getDeviceId keeps its result in the
 * "COMMON" preferences under DEVICE_ID, so the first call fixes the id for every later call.
 * isVersionNewer relies on splitString to break versions at dots.
 */
package com.calvivia.android.yg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.StringTokenizer;
import java.util.UUID;

public class DeviceInfo {
	
	public static String getModel() {
		// Build.MODEL is passed through unless it is null or empty, which gives "".
		return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
	}
	
	public static String getNetworkOperator(Context context) {
		TelephonyManager mTelManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = mTelManager.getNetworkOperator();
		return operator == null ? "" : operator;
	}
	
	/**
	 * Returns the stored id when one is present. Otherwise it takes the telephony device id if
	 * isValidImei accepts it, or else a random UUID with its hyphens removed (32 hex characters).
	 * Either value is committed so later calls return it.
	 */
	public static String getDeviceId(Context context) {
		String strOut = "";

		SharedPreferences pref = context.getSharedPreferences("COMMON",
				Context.MODE_PRIVATE);
		strOut = pref.getString("DEVICE_ID", null);
		if (strOut == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (telephonyManager.getDeviceId() == null) {
				strOut = "";
			} else {
				strOut = telephonyManager.getDeviceId();
			}

			if (isValidImei(strOut)) {
				SharedPreferences.Editor ed = pref.edit();
				ed.putString("DEVICE_ID", strOut);
				ed.commit();
			} else {
				strOut = UUID.randomUUID().toString().replaceAll("-", "");
				SharedPreferences.Editor ed = pref.edit();
				ed.putString("DEVICE_ID", strOut);
				ed.commit();
			}
		}

		return strOut;

	}
	
	/**
	 * Rejects empty values, values under 10 characters, one fixed listed value, and values of a
	 * single repeated character such as 0000000000.
	 */
	private static boolean isValidImei(String sImei) {

		if (TextUtils.isEmpty(sImei)) {
			return false;
		}
		if (sImei.length() < 10) {
			return false;
		}
		if (sImei.equals("004999010640000")) {
			return false;
		}

		String sFirst = sImei.substring(0, 1);

		// Every character after the first is compared, so "1111111112" is valid.
		for (int i = 1; i < sImei.length(); i++) {
			if (!sImei.substring(i, i + 1).equals(sFirst)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Compares major, minor and patch as integers, so 1.10.0 counts as newer than 1.9.9, where
	 * string order would say the opposite. Versions without exactly three dot-separated parts, a
	 * part that is not a number, or equal versions all give false.
	 */
	public static boolean isVersionNewer(String versionNew, String versionCurrent) {
		String[] aryNew = splitString(versionNew, ".");
		String[] aryCurrent = splitString(versionCurrent, ".");
		
		// Don't use if aryNew or aryCurrent's length are not 3.
		if (aryNew.length != 3 || aryCurrent.length != 3) {
			return false;
		} else {
			try {
				// To compare it numerically.
				
				// Compare a first one.
				if (Integer.parseInt(aryNew[0]) > Integer.parseInt(aryCurrent[0])) {
					return true;
				} else if (Integer.parseInt(aryNew[0]) < Integer.parseInt(aryCurrent[0])) {
					return false;
				}
				
				if (Integer.parseInt(aryNew[1]) > Integer.parseInt(aryCurrent[1])) {
					return true;
				} else if (Integer.parseInt(aryNew[1]) < Integer.parseInt(aryCurrent[1])) {
					return false;
				}
				
				if (Integer.parseInt(aryNew[2]) > Integer.parseInt(aryCurrent[2])) {
					return true;
				} else if (Integer.parseInt(aryNew[2]) < Integer.parseInt(aryCurrent[2])) {
					return false;
				}
				
			} catch (Exception e) {
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Maps the locale language to an LT code. Languages other than en, ko, zh and ja fall back to
	 * the same code as ko.
	 */
	public static String getLanguageCode(Context context) {
		String strLanguageCode = getLanguage(context);
		
		if (strLanguageCode.equals("en")) {
			return "LT0002";
		} else if (strLanguageCode.equals("ko")) {
			return "LT0001";
		} else if (strLanguageCode.equals("zh")) {
			return "LT0004";
		} else if (strLanguageCode.equals("ja")) {
			return "LT0003";
		} else {
			return "LT0001";
		}
	}
	
	/**
	 * A first pass counts the tokens to size the array and a second fills it. The delimiter string
	 * is a set of characters and empty fields are dropped, so "1..2.3" gives three parts. Any
	 * exception returns null.
	 */
	public static String[] splitString(String strSrc, String strDelimiter) {
		try {
			StringTokenizer token = new StringTokenizer(strSrc, strDelimiter);
			int nLength = 0;
			while (token.hasMoreElements()) {
				token.nextElement();
				nLength++;
			}

			String[] strOut = new String[nLength];
			StringTokenizer token2 = new StringTokenizer(strSrc, strDelimiter);
			int nCount = 0;
			while (token2.hasMoreElements()) {
				strOut[nCount++] = (String) token2.nextElement();
			}

			return strOut;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale
				.getLanguage();
	}
	
	public static String getVersionName(Context context) {
		// The fallback applies only when the package lookup fails; a package with no versionName
		// set gives null.
		String strVersion = "1.0.0";
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			strVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return strVersion;
	}
}
