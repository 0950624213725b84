/*
 * Describes one image or video item (id, original and thumbnail URLs, type, video time and URL,
 * original width and height, all strings) plus an int index, and can be passed as a Parcel. Values
 * are stored as given; nothing here parses the sizes or checks the type. The Parcel constructor
 * and writeToParcel share one order, and CREATOR rebuilds objects and arrays.
 */
package app.info;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {

	private String mediaId;
	private String oriUrl;
	private String thumbUrl;
	private String mediaType;
	private String videoTime;
	private String videoUrl;
	private String oriWidth;
	private String oriHeight;
	/**
	 * The only non-string field, and written first in the Parcel even though it is declared last.
	 */
	private int    iIndex;
	
	/**
	 * For filling through setters; every field starts null except iIndex, which starts at 0.
	 */
	public MediaInfo(){}
	
	/**
	 * Must mirror writeToParcel exactly: readInt for iIndex first, then the eight strings from
	 * mediaId to oriHeight; any mismatch misreads every value that follows.
	 */
	public MediaInfo(Parcel in) {
		iIndex		= in.readInt();
		mediaId 	= in.readString();
		oriUrl 		= in.readString();
		thumbUrl 	= in.readString();
		mediaType 	= in.readString();
		videoTime 	= in.readString();
		videoUrl 	= in.readString();
		oriWidth 	= in.readString();
		oriHeight	= in.readString();
	}
	
	public String getMediaId() {
		return mediaId;
	}
	public String getMediaType() {
		return mediaType;
	}

	public String getOriHeight() {
		return oriHeight;
	}
	
	public String getOriUrl() {
		return oriUrl;
	}
	
	public String getOriWidth() {
		return oriWidth;
	}
	
	public String getThumbUrl() {
		return thumbUrl;
	}
	
	public String getVideoTime() {
		return videoTime;
	}
	
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public int getiIndex() {
		return iIndex;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setOriHeight(String oriHeight) {
		this.oriHeight = oriHeight;
	}

	public void setOriUrl(String oriUrl) {
		this.oriUrl = oriUrl;
	}
	
	public void setOriWidth(String oriWidth) {
		this.oriWidth = oriWidth;
	}
	
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setiIndex(int iIndex) {
		this.iIndex = iIndex;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iIndex);
		dest.writeString(mediaId);
		dest.writeString(oriUrl);
		dest.writeString(thumbUrl);
		dest.writeString(mediaType);
		dest.writeString(videoTime);
		dest.writeString(videoUrl);
		dest.writeString(oriWidth);
		dest.writeString(oriHeight);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public MediaInfo createFromParcel(Parcel source) {
			return new MediaInfo(source);
		}

		@Override
		public MediaInfo[] newArray(int size) {
			return new MediaInfo[size];
		}
	};
}
