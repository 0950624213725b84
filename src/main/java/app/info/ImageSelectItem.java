package app.info;

import android.widget.TextView;

public class ImageSelectItem {
	
	public TextView 	tvIndex;
	// 선택된 적이 있는 그리드인지 판별
	public int 			gridPosition 		= -1;
	public String 		strPath;
	public int			iMediaId			= 0;
	public int			iOrien				= 0;

}
