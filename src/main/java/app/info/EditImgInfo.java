/*
 * Carries one image's editing state (file keys, an int order, a delete flag, the media id and
 * URLs) and can cross Android components as a Parcel. The Parcel constructor and writeToParcel
 * keep one order of seven values, with order as the only int, and CREATOR rebuilds objects and
 * typed arrays.
 */
package app.info;

import android.os.Parcel;
import android.os.Parcelable;

// 이미지 수정 시 사용하는 정보
public class EditImgInfo implements Parcelable {

	private String imgFileKey;
	private String thumbFileKey;
	private int order;
	/**
	 * Starts as "N" for objects built with the no-arg constructor; the Parcel constructor replaces
	 * it with whatever string was written, null included.
	 */
	private String isDelete = "N";
	private String mediaId;
	private String oriUrl;
	private String thumbUrl;
	
	public EditImgInfo(){}
	/**
	 * Reads strictly in writeToParcel's order; readInt for order sits third, so moving it on one
	 * side only misreads every later value.
	 */
	public EditImgInfo(Parcel in) {
		imgFileKey = in.readString();
		thumbFileKey = in.readString();
		order = in.readInt();
		isDelete = in.readString();
		mediaId = in.readString();
		oriUrl = in.readString();
		thumbUrl = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgFileKey);
		dest.writeString(thumbFileKey);
		dest.writeInt(order);
		dest.writeString(isDelete);
		dest.writeString(mediaId);
		dest.writeString(oriUrl);
		dest.writeString(thumbUrl);
	}
	public static final Parcelable.Creator<EditImgInfo> CREATOR = new Parcelable.Creator<EditImgInfo>() {

		@Override
		public EditImgInfo createFromParcel(Parcel source) {
			return new EditImgInfo(source);
		}

		@Override
		public EditImgInfo[] newArray(int size) {
			return new EditImgInfo[size];
		}
	}; 
	
	public String getImgFileKey() {
		return imgFileKey;
	}
	public String getIsDelete() {
		return isDelete;
	}
	
	public String getMediaId() {
		return mediaId;
	}
	public int getOrder() {
		return order;
	}
	public String getOriUrl() {
		return oriUrl;
	}
	public String getThumbFileKey() {
		return thumbFileKey;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setImgFileKey(String imgFileKey) {
		this.imgFileKey = imgFileKey;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setOriUrl(String oriUrl) {
		this.oriUrl = oriUrl;
	}
	public void setThumbFileKey(String thumbFileKey) {
		this.thumbFileKey = thumbFileKey;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
}
