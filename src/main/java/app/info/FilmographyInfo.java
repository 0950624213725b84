/*
 * Holds one filmography entry (work id, thumbnail URL, name, genre, role, role type and year) as
 * strings that travel between Android components in a Parcel. The only constructor reads from a
 * Parcel, writeToParcel writes the seven strings in the order that constructor reads them, and
 * CREATOR rebuilds single objects and arrays.
 */
package app.info;

import android.os.Parcel;
import android.os.Parcelable;

public class FilmographyInfo implements Parcelable {

	private String thumbUrl;
	private String workName;
	private String genre;
	private String role;
	private String createYear;
	private String workId;
	private String roleType;
	
	/**
	 * Order is workId, thumbUrl, workName, genre, role, roleType, createYear, matching
	 * writeToParcel rather than the field order; changing one side alone moves values into the
	 * wrong fields.
	 */
	public FilmographyInfo(Parcel in)
	{
		workId		= in.readString();
		thumbUrl	= in.readString();
		workName	= in.readString();
		genre		= in.readString();
		role		= in.readString();
		roleType	= in.readString();
		createYear	= in.readString();
	}

	public String getCreateYear() {
		return createYear;
	}

	public String getGenre() {
		return genre;
	}

	public String getRole() {
		return role;
	}
	
	public String getRoleType() {
		return roleType;
	}
	
	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getWorkId() {
		return workId;
	}

	public String getWorkName() {
		return workName;
	}

	public void setCreateYear(String createYear) {
		this.createYear = createYear;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(workId);
		dest.writeString(thumbUrl);
		dest.writeString(workName);
		dest.writeString(genre);
		dest.writeString(role);
		dest.writeString(roleType);
		dest.writeString(createYear);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public FilmographyInfo createFromParcel(Parcel source) {
			
			return new FilmographyInfo(source);
		}

		@Override
		public FilmographyInfo[] newArray(int size) {
			
			return new FilmographyInfo[size];
		}
	};
}
