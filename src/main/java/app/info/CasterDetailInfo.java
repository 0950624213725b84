/*
 * Mutable holder for one caster's detailed profile: a result code, text fields, and three lists of
 * media and activity entries. The activity count and birthday arrive as strings, and two helpers
 * turn them into an int and a dotted form without throwing.
 */
package app.info;

import android.text.TextUtils;

import java.util.ArrayList;

public class CasterDetailInfo {

	private int retCode;
	
	private String casterId;
	private String thumbUrl;
	private String nickName;
	private String agency;
	private String job;
	private String birthday;
	private String stateMsg;
	private String activityCount;
	
	/**
	 * The three lists start empty, so their getters return non-null until a setter replaces a
	 * list; getters hand out the live list, so a caller's changes to it show up in this object.
	 */
	private ArrayList<MediaInfo> imageList = new ArrayList<MediaInfo>();
	private ArrayList<MediaInfo> videoList = new ArrayList<MediaInfo>();
	private ArrayList<CasterActivityInfo> activityList = new ArrayList<CasterActivityInfo>();

	public String getActivityCount() {
		return activityCount;
	}

	/**
	 * Returns 0 when activityCount is null or not a plain integer, since parseInt's exception is
	 * swallowed; e.g. "12" gives 12, while "12 " or "abc" give 0.
	 */
	public int getActivityCountInteger() {

		int actCnt = 0;
		
		try {
			
			actCnt = Integer.parseInt(activityCount);

		} catch (Exception e) {
			
		}
		
		return actCnt;
		
	}
	
	public ArrayList<CasterActivityInfo> getActivityList() {
		return activityList;
	}

	public String getAgency() {
		return agency;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * Null or empty gives "", a length other than 8 is returned unchanged, and 8 characters are
	 * split 4/2/2 with dots, e.g. "12345678" → "1234.56.78".
	 */
	public String getBirthdayFormat() {
		
		if (TextUtils.isEmpty(birthday))
			return "";

		if (birthday.length() != 8)
			return birthday;

		return String.format("%s.%s.%s", birthday.substring(0,4), birthday.substring(4,6),
				birthday.substring(6,8));
		
	}
	
	public String getCasterId() {
		return casterId;
	}

	public ArrayList<MediaInfo> getImageList() {
		return imageList;
	}

	public String getJob() {
		return job;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRetCode() {
		return retCode;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public ArrayList<MediaInfo> getVideoList() {
		return videoList;
	}

	public void setActivityCount(String activityCount) {
		this.activityCount = activityCount;
	}

	public void setActivityList(ArrayList<CasterActivityInfo> activityList) {
		this.activityList = activityList;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCasterId(String casterId) {
		this.casterId = casterId;
	}

	public void setImageList(ArrayList<MediaInfo> imageList) {
		this.imageList = imageList;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setVideoList(ArrayList<MediaInfo> videoList) {
		this.videoList = videoList;
	}

	
}
