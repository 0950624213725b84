package app.info;

/**
 * Common base of the items a profile list holds. itemType tells the adapters what the item is: 0 a
 * placeholder that fills an odd row, 1 a profile (ProfileInfo), 2 a recommendation group
 * (RecommandInfo), 3 a caster (CasterInfo).
 */
public class BaseProfileListItem {

	/**
	 * 0, the placeholder type, unless a type is passed to the constructor or set later.
	 */
	private int itemType = 0;

	public BaseProfileListItem() {
	}

	public BaseProfileListItem(int itemType) {
		this.itemType = itemType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
