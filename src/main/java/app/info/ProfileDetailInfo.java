/*
 * Holds one profile's detail as plain mutable fields, most of them strings, plus lists of media,
 * filmography and comments. Values go in one at a time through setters and come back out through
 * getters, with no validation or conversion on the way in. A few methods work values out at read
 * time: two parse count strings into ints and fall back to 0, and two turn string fields into
 * booleans. Getters return the stored list objects themselves, so a change a caller makes to a
 * returned list also changes this object.
 */
package app.info;

import android.text.TextUtils;

import java.util.ArrayList;

public class ProfileDetailInfo {

	/**
	 * retCode is 0 until setRetCode is called.
	 */
	private int retCode;
	/**
	 * imageList, videoList and filmographyList start as empty lists, so their getters return a
	 * non-null list until a setter replaces the reference, which may be with null.
	 */
	private ArrayList<MediaInfo> imageList = new ArrayList<MediaInfo>();
	private ArrayList<MediaInfo> videoList = new ArrayList<MediaInfo>();
	private ArrayList<FilmographyInfo> filmographyList = new ArrayList<FilmographyInfo>();
	/**
	 * Unlike the other lists, commentList starts null, so getCommentList returns null until
	 * setCommentList is called.
	 */
	private ArrayList<CommentInfo> commentList;

	private String thumbUrl;
	private String stateMsg;
	private String name;
	private String content;
	private String education;
	private String specialty;
	private String realName;
	private String userId;
	/**
	 * viewCount and commentCount are kept as text, and the ...Integer getters below parse them
	 * again on every call.
	 */
	private String viewCount;
	private String likeCount;
	private String recommandCount;
	private String commentCount;
	private String isRecommand;
	private String recommandMe;
	private String isActor;
	private String favorite;
	private String isShare;
	private String sexCode;
	private String birthday;
	private String nationality;
	private String blood;
	private String height;
	private String weight;
	private String filmographyCount;
	private String facebook;
	private String google;
	private String twitter;
	private String instagram;

	public String getBirthday() {
		return birthday;
	}

	public String getBlood() {
		return blood;
	}

	public String getCommentCount() {
		return commentCount;
	}

	/**
	 * Returns 0 for null, empty or unparseable text. For example, "12" gives 12, and "" skips
	 * parsing and gives 0. For "abc", " 5" or "3000000000" (beyond int range), parseInt throws,
	 * and the empty catch leaves count at 0.
	 */
	public int getCommentCountInteger() {
		int count = 0;

		if (!TextUtils.isEmpty(commentCount)) {
			try {
				count = Integer.parseInt(commentCount);
			} catch (Exception e) {
			}
		}

		return count;
	}

	public ArrayList<CommentInfo> getCommentList() {
		return commentList;
	}

	public String getContent() {
		return content;
	}

	public String getEducation() {
		return education;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getFavorite() {
		return favorite;
	}

	public String getFilmographyCount() {
		return filmographyCount;
	}

	public ArrayList<FilmographyInfo> getFilmographyList() {
		return filmographyList;
	}

	public String getGoogle() {
		return google;
	}

	public String getHeight() {
		return height;
	}

	public ArrayList<MediaInfo> getImageList() {
		return imageList;
	}

	public String getInstagram() {
		return instagram;
	}

	public String getIsActor() {
		return isActor;
	}

	public String getIsRecommand() {
		return isRecommand;
	}

	public String getIsShare() {
		return isShare;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getRealName() {
		return realName;
	}

	public String getRecommandCount() {
		return recommandCount;
	}

	public String getRecommandMe() {
		return recommandMe;
	}

	public int getRetCode() {
		return retCode;
	}

	public String getSexCode() {
		return sexCode;
	}

	public String getSpecialty() {
		return specialty;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getUserId() {
		return userId;
	}

	public ArrayList<MediaInfo> getVideoList() {
		return videoList;
	}

	public String getViewCount() {
		return viewCount;
	}

	/**
	 * Falls back to 0 like getCommentCountInteger but has no emptiness check, so a null or empty
	 * viewCount reaches parseInt, which throws, and the catch leaves 0. The int is boxed, so the
	 * returned Integer is never null.
	 */
	public Integer getViewCountInteger() {
		int count = 0;

		try {
			count = Integer.parseInt(viewCount);

		} catch (Exception e) {
		}

		return count;
	}

	public String getWeight() {
		return weight;
	}

	/**
	 * True only when recommandMe is exactly "y"; null, empty, "Y" and "yes" all give false. The
	 * isEmpty check runs first, so equals is never called on null.
	 */
	public boolean isRecommandMe() {
		return (!TextUtils.isEmpty(recommandMe) && recommandMe.equals("y"));
	}

	/**
	 * True when at least one of facebook, google, twitter or instagram is non-null and non-empty.
	 * The values themselves are not checked beyond that.
	 */
	public boolean isRegistSns() {
		return !TextUtils.isEmpty(facebook) || !TextUtils.isEmpty(google)
				|| !TextUtils.isEmpty(twitter) || !TextUtils.isEmpty(instagram);
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Keeps the given reference without copying it, and null is accepted.
	 */
	public void setCommentList(ArrayList<CommentInfo> commentList) {
		this.commentList = commentList;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setFilmographyCount(String filmographyCount) {
		this.filmographyCount = filmographyCount;
	}

	public void setFilmographyList(ArrayList<FilmographyInfo> filmographyList) {
		this.filmographyList = filmographyList;
	}

	public void setGoogle(String google) {
		this.google = google;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImageList(ArrayList<MediaInfo> imageList) {
		this.imageList = imageList;
	}

	public void setInstagram(String instagram) {
		this.instagram = instagram;
	}

	public void setIsActor(String isActor) {
		this.isActor = isActor;
	}

	public void setIsRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRecommandCount(String recommandCount) {
		this.recommandCount = recommandCount;
	}

	public void setRecommandMe(String recommandMe) {
		this.recommandMe = recommandMe;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVideoList(ArrayList<MediaInfo> videoList) {
		this.videoList = videoList;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
