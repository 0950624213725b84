package com.calvivia.android.yg.utils.socket.parse;

/**
 * Common part of every server response: the return code (1 means success).
 */
public class ParseBase {
	/**
	 * This is an int, so it reads 0 when never set, and 0 is not success.
	 */
	private int retCode;

	public int getRetCode() {
		return retCode;
	}

}
