/*
 * Formats millisecond timestamps held as strings, either with a date pattern or as a relative age
 * that falls back to an absolute date after a day or when the text is not a number.
 */
package com.calvivia.android.yg.utils;

import android.content.Context;

import com.calvivia.android.yg.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat
{
	public static final String formatDate(long during, String pattern) {
		Date date = new Date(during);
		
		return new SimpleDateFormat(pattern).format(date);
	} 
	
	public static final String formatRelativeTime(Context context, String theTime) {
		String delta = null;
		try {
			long then = Long.parseLong(theTime);
			long now = System.currentTimeMillis();
			long t = now - then;
			
			long DAY = (1000 * 60 * 60 * 24);
			long HOUR = (1000 * 60 * 60);
			long MIN  = (1000 * 60);
			
			// Example: 90 minutes ago gives t = 5,400,000 ms, which is 1 after dividing by HOUR; a
			// future time makes t negative and lands in the recently branch.
			if (t < DAY && t >= HOUR) {
				t = t / HOUR;
				delta = t + context.getString(R.string.reply_pop_before_hour);
			} else if (t < HOUR && t >= MIN) {
				t = t / MIN;
				delta = t + context.getString(R.string.reply_pop_before_minute);
			} else if (t < MIN) {
				delta = context.getString(R.string.reply_pop_recently);
			} else {
				delta = formatTimestamp(theTime, "yyyy/MM/dd HH:mm:ss");
			}
		} catch (Exception e) {
			delta = formatTimestamp(theTime, "yyyy/MM/dd HH:mm:ss");
		}
		
		return delta;
	}
	

	/**
	 * Unparseable text is returned as given.
	 */
	public static final String formatTimestamp(String theTime, String pattern) {
		String retVal = theTime;
		try {
			long timestamp = Long.parseLong(theTime);
			retVal = formatDate(timestamp, pattern);
		} catch (Exception e) {}
		return retVal;
	}
}
