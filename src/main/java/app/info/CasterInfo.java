/*
 * Plain mutable holder for a caster's id, nickname, agency, thumbnail URL and state message,
 * adding only getters and setters for these five strings to the class it extends; all start null.
 */
package app.info;

public class CasterInfo extends BaseProfileListItem {

	private String casterId;
	private String nickName;
	private String agency;
	private String thumbUrl;
	private String stateMsg;
	
	public String getAgency() {
		return agency;
	}
	public String getCasterId() {
		return casterId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getStateMsg() {
		return stateMsg;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setAgency(String agency) {
		this.agency = agency;
	}
	public void setCasterId(String casterId) {
		this.casterId = casterId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

}
