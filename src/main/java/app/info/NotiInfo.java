/*
 * Holds one notification's strings plus a public display mode that callers read and set directly.
 */
package app.info;

public class NotiInfo {

	/**
	 * Three distinct mode values; newMode starts at MODE_NOMAL (3) in each new object, and nothing
	 * in this class changes it afterwards.
	 */
	public static int MODE_NEW 		= 1;
	public static int MODE_CLICK 	= 2;
	public static int MODE_NOMAL 	= 3;
	
	private String notifyId;
	private String linkId;
	private String nickname;
	private String notifyType;
	private String contents;
	private String regDate;
	
	public int newMode = MODE_NOMAL;
	
	public String getContents() {
		return contents;
	}
	public String getLinkId() {
		return linkId;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNotifyId() {
		return notifyId;
	}
	public String getNotifyType() {
		return notifyType;
	}
	
	public String getRegDate() {
		return regDate;
	}
	
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}
	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	
}
