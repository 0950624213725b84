/*
 * Static helpers that turn strings into ints with a fallback, format counts with comma grouping,
 * and test input against fixed character-class or e-mail patterns chosen by a numeric code.
 * HttpSender and SocketTask use toIntOrZero to normalise counts before storing them.
 */
package com.calvivia.android.yg.utils;

import android.content.Context;

import com.calvivia.android.yg.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Pattern;

public final class TextHelper
{
	// Hangul compatibility jamo initial consonants
	public static final char[] consonants = {
		'\u3131',
		'\u3132',
		'\u3134',
		'\u3137',
		'\u3138',
		'\u3139',
		'\u3141',
		'\u3142',
		'\u3143',
		'\u3145',
		'\u3146',
		'\u3147',
		'\u3148',
		'\u3149',
		'\u314a',
		'\u314b',
		'\u314c',
		'\u314d',
		'\u314e'
	};

	/**
	 * Returns 0 for null, blank or unparseable text; the blank check trims but parseInt does not,
	 * so " 7 " also yields 0.
	 */
	public static int toIntOrZero(String count) {
		if (count == null || "".equals(count.trim())) {
			return 0;
		}
		
		int retVal = 0;
		try {
			retVal = Integer.parseInt(count);
		} catch (Exception e) {}
		return retVal;
	}
	
	/**
	 * Same as toIntOrZero but with -1 as the fallback, so a parsed "-1" and a failure look alike.
	 */
	public static int toIntOrNegative(String count) {
		if (count == null || "".equals(count.trim())) {
			return -1;
		}
		
		int retVal = -1;
		try {
			retVal = Integer.parseInt(count);
		} catch (Exception e) {}
		return retVal;
	}
	
	public static final String formatWithCommas(int theValue) {
		// The grouping separator is set to a comma in groups of three regardless of locale, so
		// 1234567 becomes "1,234,567".
		DecimalFormat df = new DecimalFormat("#,##0");
		DecimalFormatSymbols sb = new DecimalFormatSymbols();
		sb.setGroupingSeparator(',');
		df.setGroupingSize(3);
		df.setDecimalFormatSymbols(sb);
		return df.format(theValue).toString();
	}
	
	// counts of ten thousand or more are shown in units of ten thousand
	public static final String formatCount(Context context, String count) {
		String retVal = count;
		try {
			int c = Integer.parseInt(count);
			// Integer division picks the branch: "123456" gives t = 12, shown as "12" plus the
			// ten-thousand suffix; "9999" gives t = 0 and shows "9,999"; text that fails to parse
			// is returned unchanged.
			int t = c / 10000;
			if (t > 0) {
				retVal = formatWithCommas(t) + context.getString(R.string.cm_count_ten_thounsend);
			} else {
				retVal = formatWithCommas(c);
			}
		} catch (Exception e) {}
		return retVal;
	}
	
	/**
	 * Codes outside 100–104 return false; for the four character-class codes the * quantifier lets
	 * an empty string match.
	 */
	public static final boolean validateByType(int checkType, String target) {
		boolean retVal = false;
		switch (checkType) {
		case 100 :	// digits only
			retVal = Pattern.matches("^[0-9]*$", target);
			break;
		case 101 :	// english letters only
			retVal = Pattern.matches("^[a-zA-Z]*$", target);
			break;
		case 102 :	// korean only
			retVal = Pattern.matches("^[ㄱ-ㅎ가-힣ㅏ-ㅣ]*$", target);
			break;
		case 103 :	// e-mail address
			retVal = Pattern.matches("^(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$", target);
			break;
		case 104 :	// english letters and digits only
			retVal = Pattern.matches("^[a-zA-Z0-9]*$", target);
			break;
		}
		return retVal;
	}
}
