/*
 * Holds twelve String fields: accessToken, answerSeq and newsSeq with their counts, isFView and
 * isGView, four alarm values and notifyCount. Counts are stored as text, so callers must parse
 * them and handle null or non-numeric values themselves.
 */
package com.calvivia.android.yg.utils.socket.parse;

public class ParseGetToken extends ParseBase {
	private String accessToken;
	private String answerCount;
	private String answerSeq;
	private String newsCount;
	private String newsSeq;
	/**
	 * isFView and isGView are Strings rather than booleans, so callers compare their text.
	 */
	private String isFView;
	private String isGView;
	private String alarmV;
	private String alarm;
	private String alarmM;
	private String alarmS;
	private String notifyCount;

	public String getAccessToken() {
		return accessToken;
	}

	public String getAlarm() {
		return alarm;
	}

	public String getAlarmM() {
		return alarmM;
	}

	public String getAlarmS() {
		return alarmS;
	}

	public String getAlarmV() {
		return alarmV;
	}

	public String getAnswerCount() {
		return answerCount;
	}

	public String getAnswerSeq() {
		return answerSeq;
	}

	public String getIsFView() {
		return isFView;
	}

	public String getIsGView() {
		return isGView;
	}

	public String getNewsCount() {
		return newsCount;
	}

	public String getNewsSeq() {
		return newsSeq;
	}

	public String getNotifyCount() {
		return notifyCount;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public void setAlarmM(String alarmM) {
		this.alarmM = alarmM;
	}

	public void setAlarmS(String alarmS) {
		this.alarmS = alarmS;
	}

	public void setAlarmV(String alarmV) {
		this.alarmV = alarmV;
	}

	public void setAnswerCount(String answerCount) {
		this.answerCount = answerCount;
	}

	public void setAnswerSeq(String answerSeq) {
		this.answerSeq = answerSeq;
	}

	public void setIsFView(String isFView) {
		this.isFView = isFView;
	}

	public void setIsGView(String isGView) {
		this.isGView = isGView;
	}

	public void setNewsCount(String newsCount) {
		this.newsCount = newsCount;
	}

	public void setNewsSeq(String newsSeq) {
		this.newsSeq = newsSeq;
	}

	public void setNotifyCount(String notifyCount) {
		this.notifyCount = notifyCount;
	}

	/**
	 * Prints seven fields, from accessToken through isGView. The four alarm values and notifyCount
	 * do not appear in the output.
	 */
	@Override
	public String toString() {
		return "ParseGetToken [accessToken=" + accessToken + ", answerSeq="
				+ answerSeq + ", answerCount=" + answerCount + ", newsSeq="
				+ newsSeq + ", newsCount=" + newsCount + ", isFView=" + isFView
				+ ", isGView=" + isGView + "]";
	}

}
