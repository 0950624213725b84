/*
 * Groups a list of ProfileInfo entries under an id, name and type. Like ProfileInfo, it extends
 * BaseProfileListItem, so either can be held where that type is expected.
 */
package app.info;

import java.util.ArrayList;

public class RecommandInfo extends BaseProfileListItem {

	/**
	 * profileList starts null until setProfileList is called, and the setter keeps the given
	 * reference.
	 */
	private ArrayList<ProfileInfo> profileList;
	private String id;
	private String name;
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<ProfileInfo> getProfileList() {
		return profileList;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfileList(ArrayList<ProfileInfo> profileList) {
		this.profileList = profileList;
	}

	public void setType(String type) {
		this.type = type;
	}
}
