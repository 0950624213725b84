/*
 * Holds one profile entry as a BaseProfileListItem subtype, with string fields and plain getters
 * and setters. Every field starts null and is stored exactly as set. rank and viewCount stay text
 * and are never parsed or checked as numbers here.
 */
package app.info;

public class ProfileInfo extends BaseProfileListItem {

	private String thumbUrl;
	private String stateMsg;
	private String rank;
	private String name;
	private String viewCount;
	private String userId;
	/**
	 * state and stateMsg are separate fields, each with its own getter and setter, and neither is
	 * derived from the other.
	 */
	private String state;
	private String favorite;
	private String isActor;
	/**
	 * isRecommand is kept as raw text, and no boolean helper here tests it.
	 */
	private String isRecommand;

	public String getFavorite() {
		return favorite;
	}

	public String getIsActor() {
		return isActor;
	}

	public String getIsRecommand() {
		return isRecommand;
	}

	public String getName() {
		return name;
	}

	public String getRank() {
		return rank;
	}

	public String getState() {
		return state;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setIsActor(String isActor) {
		this.isActor = isActor;
	}

	public void setIsRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
