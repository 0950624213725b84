package com.calvivia.android.yg.utils.socket.parse;

import app.info.QnAInfo;

import java.util.ArrayList;

/**
 * Q&A list page; it may be null.
 */
public class ParseQnAList extends ParseBase {
	private ArrayList<QnAInfo> qnaList;
	
	/**
	 * Callers must check for null; a missing list is not turned into an empty one.
	 */
	public ArrayList<QnAInfo> getQnaList() {
		return qnaList;
	}
	
}
