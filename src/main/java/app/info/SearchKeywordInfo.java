/*
 * Holds one search keyword with its rank text, an int rankState and an itemType that the four
 * TYPE_ constants name.
 */
package app.info;

public class SearchKeywordInfo {

	public static final int TYPE_DUMMY = 0;
	public static final int TYPE_REALTIME = 1;
	public static final int TYPE_WEEKLY = 2;
	public static final int TYPE_MONTHLY = 3;

	private String keyword;
	private String rank;
	private int rankState;
	/**
	 * The no-argument constructor leaves itemType at TYPE_REALTIME (1), and rankState defaults to
	 * 0.
	 */
	private int itemType = TYPE_REALTIME;

	public SearchKeywordInfo() {
	}

	/**
	 * Stores the given type as is; values other than 0 to 3 are not rejected.
	 */
	public SearchKeywordInfo(int type) {
		this.itemType = type;
	}

	public int getItemType() {
		return itemType;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getRank() {
		return rank;
	}

	public int getRankState() {
		return rankState;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRankState(int rankState) {
		this.rankState = rankState;
	}
}
