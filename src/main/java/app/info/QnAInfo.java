/*
 * Holds one QnA entry: qnaId, title, content and regDate, a matching group of reply fields, and a
 * state string. All eight fields are strings that start null and are stored exactly as set.
 */
package app.info;

public class QnAInfo {

	private String qnaId;
	private String title;
	private String content;
	private String regDate;
	/**
	 * The reply fields are independent of the others, so an entry can carry a title and content
	 * while replyTitle, replyContent and replyDate stay null.
	 */
	private String replyTitle;
	private String replyContent;
	private String replyDate;
	private String state;

	public String getContent() {
		return content;
	}

	public String getQnaId() {
		return qnaId;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public String getReplyTitle() {
		return replyTitle;
	}

	public String getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setQnaId(String qnaId) {
		this.qnaId = qnaId;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	public void setReplyTitle(String replyTitle) {
		this.replyTitle = replyTitle;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
