/*
 * Holds one work entry (id, thumbnail URL, name, genre, year string and a message) that can be
 * passed between Android components as a Parcel. The Parcel constructor and writeToParcel must
 * handle the six strings in one shared order, and CREATOR rebuilds single objects and arrays. The
 * only derived value is a dotted form of the year string.
 */
package app.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CasterActivityInfo implements Parcelable {

	private String thumbUrl;
	private String workName;
	private String genre;
	private String createYear;
	private String workId;
	private String activityMsg;
	
	/**
	 * Reads in writeToParcel's order, from workId to activityMsg, not in field order; reordering
	 * one side alone puts values into the wrong fields. This is the only constructor, so instances
	 * come from a Parcel.
	 */
	public CasterActivityInfo(Parcel in)
	{
		workId		= in.readString();
		thumbUrl	= in.readString();
		workName	= in.readString();
		genre		= in.readString();
		createYear	= in.readString();
		activityMsg	= in.readString();
	}
	
	public String getActivityMsg() {
		return activityMsg;
	}

	public String getCreateYear() {
		return createYear;
	}

	/**
	 * Null or empty gives "", any length other than 8 comes back unchanged, and 8 characters split
	 * 4/2/2, e.g. "12345678" → "1234.56.78"; digits are not checked.
	 */
	public String getCreateYearFormat() {

		if (TextUtils.isEmpty(createYear))
			return "";

		if (createYear.length() != 8)
			return createYear;

		return String.format("%s.%s.%s", createYear.substring(0,4), createYear.substring(4,6),
				createYear.substring(6,8));

	}
	
	public String getGenre() {
		return genre;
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

	public void setActivityMsg(String activityMsg) {
		this.activityMsg = activityMsg;
	}

	public void setCreateYear(String createYear) {
		this.createYear = createYear;
	}

	public void setGenre(String genre) {
		this.genre = genre;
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
		dest.writeString(createYear);
		dest.writeString(activityMsg);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public CasterActivityInfo createFromParcel(Parcel source) {
			return new CasterActivityInfo(source);
		}

		@Override
		public CasterActivityInfo[] newArray(int size) {
			return new CasterActivityInfo[size];
		}
	};
}
