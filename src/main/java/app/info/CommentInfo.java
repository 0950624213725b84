/*
 * Holds one comment as strings and offers two typed views of them, a master flag and an int reply
 * count, which fall back to false and 0 instead of failing.
 */
package app.info;

import android.text.TextUtils;

public class CommentInfo {

	private String userUniqueId;
	private String commentId;
	private String nickname;
	private String contents;
	private String regDate;
	private String replyCount;
	private String isMaster;
	
	public String getCommentId() {
		return commentId;
	}
	public String getContents() {
		return contents;
	}
	public String getIsMaster() {
		return isMaster;
	}
	
	/**
	 * True only for exactly "y": null, "", "Y" or "yes" all give false.
	 */
	public boolean isMaster() {
		
		if (TextUtils.isEmpty(isMaster))
			return false;
		
		return (isMaster.equals("y")) ? true : false;
	} 
	
	public String getNickname() {
		return nickname;
	}
	public String getRegDate() {
		return regDate;
	}
	public String getReplyCount() {
		return replyCount;
	}
	
	/**
	 * Null or empty skips parsing; text parseInt rejects, such as " 3" or "3.0", also gives 0,
	 * while "3" gives 3.
	 */
	public int getReplyCountInteger() {
		
		int	replyCnt = 0;
		
		if (!TextUtils.isEmpty(replyCount)) {
		
			try {
				
				replyCnt = Integer.parseInt(replyCount);
				
			} catch (Exception e) {
				
			}
		}
		
		return replyCnt;
	}
	
	public String getUserUniqueId() {
		return userUniqueId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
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
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public void setUserUniqueId(String userUniqueId) {
		this.userUniqueId = userUniqueId;
	}
	
	
}
