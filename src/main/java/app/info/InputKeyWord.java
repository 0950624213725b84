package app.info;

/**
 * One keyword suggested while the user types a search.
 */
public class InputKeyWord {

	/**
	 * Null until setKeyword is called.
	 */
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
