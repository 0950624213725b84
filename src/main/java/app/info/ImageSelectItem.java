package app.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

public class ImageSelectItem implements Parcelable {
	
	public TextView 	tvIndex;
	// 선택된 적이 있는 그리드인지 판별
	public int 			gridPosition 		= -1;
	public String 		strPath;
	public int			iMediaId			= 0;
	public int			iOrien				= 0;
	// Gallery thumbnail path; null when the media store has none.
	public String 		strThumbPath;

	public ImageSelectItem(){}

	public ImageSelectItem(String strPath, String strThumbPath, int iOrien) {
		this.strPath = strPath;
		this.strThumbPath = strThumbPath;
		this.iOrien = iOrien;
	}

	/**
	 * Only the path, the thumbnail path and the orientation travel in the parcel; the view and
	 * the grid state stay behind.
	 */
	public ImageSelectItem(Parcel in) {
		strPath = in.readString();
		strThumbPath = in.readString();
		iOrien = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strPath);
		dest.writeString(strThumbPath);
		dest.writeInt(iOrien);
	}

	public static final Parcelable.Creator<ImageSelectItem> CREATOR = new Parcelable.Creator<ImageSelectItem>() {

		@Override
		public ImageSelectItem createFromParcel(Parcel source) {
			return new ImageSelectItem(source);
		}

		@Override
		public ImageSelectItem[] newArray(int size) {
			return new ImageSelectItem[size];
		}
	};

}
