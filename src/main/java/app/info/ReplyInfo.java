/*
 * Holds one reply: replyId, the author's userUniqueId and nickname, regDate, contents and an
 * isMaster value. All of these are strings stored exactly as set, with plain getters and setters.
 */
package app.info;

public class ReplyInfo {

	/**
	 * isMaster stays raw text. No method here turns it into a boolean, so callers must compare the
	 * string themselves.
	 */
	private String isMaster;
	private String replyId;
	private String userUniqueId;
	private String regDate;
	private String contents;
	private String nickname;

	public String getContents() {
		return contents;
	}

	public String getIsMaster() {
		return isMaster;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getUserUniqueId() {
		return userUniqueId;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setIsMaster(String isMaster) {
		this.isMaster = isMaster;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setUserUniqueId(String userUniqueId) {
		this.userUniqueId = userUniqueId;
	}
}
