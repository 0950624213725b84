/*
 * Holds one caster entry with casterId, thumbUrl, nickName and a raw isRecommand string, and
 * isRecommand() turns that string into a boolean.
 */
package app.info;

import android.text.TextUtils;

public class RecommandCasterInfo {

	private String casterId;
	private String thumbUrl;
	private String nickName;
	private String isRecommand;

	public String getCasterId() {
		return casterId;
	}

	public String getIsRecommand() {
		return isRecommand;
	}

	public String getNickName() {
		return nickName;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	/**
	 * True only for exactly "y"; null, empty and "Y" all give false.
	 */
	public boolean isRecommand() {
		return !TextUtils.isEmpty(isRecommand) && isRecommand.equals("y");
	}

	public void setCasterId(String casterId) {
		this.casterId = casterId;
	}

	public void setIsRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
