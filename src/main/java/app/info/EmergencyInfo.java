/*
 * Stores and reads one emergency notice (title, contents, link, type and a server sequence) in the
 * private SharedPreferences file "COMMON", and tracks the last sequence the client has seen. Each
 * value has a Context overload that opens that file and delegates to a SharedPreferences overload.
 * A caller stores server data with setEmergencyInfoData, asks isNewEmergencyData whether that
 * sequence exceeds the seen one, then records it with setClientEmergencySeq so the check stays
 * false until a larger sequence is stored.
 */
package app.info;

import android.content.Context;
import android.content.SharedPreferences;

public class EmergencyInfo {

	private static final String INFO_COMMON 	 = "COMMON";
	/**
	 * All keys share this prefix, keeping the notice's entries apart from other keys in the same
	 * file.
	 */
	private static final String TITLE_PRE		 = "EMERGENCY_";
	private static final String TITLE 	  		 = TITLE_PRE + "TITLE";
	private static final String CONTENTS		 = TITLE_PRE + "CONTENTS";
	private static final String LINK			 = TITLE_PRE + "LINK";
	private static final String SEQ				 = TITLE_PRE + "SEQ";
	private static final String SEQ_PREV		 = TITLE_PRE + "PRE_SEQ";
	private static final String TYPE			 = TITLE_PRE + "TYPE";
	
	
	public static String getEmergencyContents(Context context) {
		
		return getEmergencyContents(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE));
	}
	
	public static String getEmergencyContents(SharedPreferences pref) {
		
		return pref.getString(CONTENTS, "");
		
	}
	
	public static String getEmergencyLink(Context context) {
		
		return getEmergencyLink(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE));
	}
	
	public static String getEmergencyLink(SharedPreferences pref) {
		
		return pref.getString(LINK, "");
	}
	
	
	public static String getEmergencyServerSeq(Context context) {
		
		return getEmergencyServerSeq(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE));
	}
	
	/**
	 * Defaults to "0" rather than "", matching the default that isNewEmergencyData parses.
	 */
	public static String getEmergencyServerSeq(SharedPreferences pref) {
		
		return pref.getString(SEQ, "0");
	}
	
	public static String getEmergencyTitle(Context context) {
		
		return getEmergencyTitle(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE));
	}
	
	public static String getEmergencyTitle(SharedPreferences pref) {
		
		return pref.getString(TITLE, "");
	}
	
	public static String getEmergencyType(Context context) {
		
		return getEmergencyType(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE));
	}
	
	public static String getEmergencyType(SharedPreferences pref) {
		
		return pref.getString(TYPE, "0");
	}
	
	/**
	 * Compares integers, not strings: SEQ "10" against PRE_SEQ "9" counts as new, though "10"
	 * sorts before "9" as text. Any value parseInt rejects makes the result false, since the
	 * exception is swallowed.
	 */
	public static boolean isNewEmergencyData(Context context) {
		
		boolean isNewData = false;
		
		SharedPreferences pref = context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE);
		
		try {

			int serverSeq = Integer.parseInt(pref.getString(SEQ, "0"));
			int clientSeq = Integer.parseInt(pref.getString(SEQ_PREV, "0"));
			
			if (serverSeq > clientSeq)
				isNewData = true;
			
		} catch (Exception e) {

		}
		
		return isNewData;
		
	}
	
	public static void setClientEmergencySeq(Context context, String seq) {
		
		setClientEmergencySeq(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE), seq);
		
	}
	
	public static void setClientEmergencySeq(SharedPreferences pref, String seq) {
		
		// commit() finishes the write to storage before returning, unlike apply().
		pref.edit().putString(SEQ_PREV, seq).commit();
		
	}
	
	public static void setEmergencyInfoData(Context context, String title, String contents, 
			String link, String serverSeq, String type) {
		
		setEmergencyInfoData(context.getSharedPreferences(INFO_COMMON, Context.MODE_PRIVATE), 
				title, contents, link, serverSeq, type);
		
	}
	
	public static void setEmergencyInfoData(SharedPreferences pref, String title, String contents, 
			String link, String serverSeq, String type) {
		
		// All five keys go through one editor and one commit, so they are saved together; PRE_SEQ
		// is left untouched. A null argument removes its key, so the matching getter then returns
		// its default.
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(TITLE, title);
		editor.putString(CONTENTS, contents);
		editor.putString(LINK, link);
		editor.putString(SEQ, serverSeq);
		editor.putString(TYPE, type);
		editor.commit();
		
	}
	
}
