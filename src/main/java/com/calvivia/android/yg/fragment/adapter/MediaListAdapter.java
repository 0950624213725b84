package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.MediaInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.SelectableRoundedImageView;

import java.util.List;

/**
 * 미디어 어댑터
 */
public class MediaListAdapter extends BaseAdapter {

	/** 화면 재사용을 위한 홀더 */
	public class ViewHolder {
		/** 메인 이미지 */
		public SelectableRoundedImageView imageView;
		/** 비디오 플레이 버튼 */
		public ImageView playButton;
	}

	/** 컨텍스트 핸들러 */
	Context	context;
	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater	inflater	= null;
	/** 미디어 정보 */
	private List<MediaInfo> items = null;
	/** 이미지 로더 */
	private ImageLoader imageLoader = null;
	/** 메인이미지용 이미지 옵션 */
	private DisplayImageOptions	imageOptions	= null;
	/** 화면너비에 대한 이미지 리사이징용 */
	private int screenWidth = -1;
	/** 속한 screen명 */
	String screenName = null;

	/**
	 * @param context		UI 컨텍스트
	 * @param items	미디어정보 목록
	 * @param screenName	속한 화면명
	 */
	public MediaListAdapter(Context context, List<MediaInfo> items, String screenName) {
		this.context	= context;
		this.inflater	= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.screenName = screenName;
		// Images here are loaded without the disk cache, unlike the thumbnail adapters.
		this.imageOptions = BitmapUtil.createNoDiskCacheDisplayOptions();
		this.imageLoader = ImageLoader.getInstance();

		// 스크린 너비
		SharedPreferences pref = this.context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		// Target width is the stored display width minus a margin; if DISPLAY_WIDTH is missing
		// this becomes negative, -1 minus the margin.
		this.screenWidth = pref.getInt("DISPLAY_WIDTH", -1) - this.context.getResources().getDimensionPixelSize(R.dimen.common_10);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = this.inflater.inflate(R.layout.activity_image_list_item, parent, false);
			// 메인 이미지
			holder.imageView    = (SelectableRoundedImageView)convertView.findViewById(R.id.iv_image_list_item);
			holder.playButton    = (ImageView)convertView.findViewById(R.id.iv_image_list_item_play);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 정보셋팅
		MediaInfo info = this.items.get(position);
		// 메인 이미지 크기 설정
		int iWidth = -1, iHeight = -1;
		try {
			// Any parse failure, including null, leaves both at -1 and skips the resize below.
			iWidth = Integer.parseInt(info.getOriWidth());
			iHeight = Integer.parseInt(info.getOriHeight());
		} catch(Exception e) {}
		if (iWidth > 0 && iHeight != -1) {
			// Keeps the original aspect ratio: 800x600 at 1070 wide gives 600*1070/800 = 802. A
			// width of 0 skips the resize like a missing one; the product is int and can overflow
			// for very large sizes.
			int iHeightResized = iHeight * this.screenWidth / iWidth;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
			params.height = iHeightResized;
			holder.imageView.setLayoutParams(params);
		}
		// 메인 이미지
		holder.imageView.setImageBitmap(null);
		this.imageLoader.displayImage(info.getOriUrl(), holder.imageView, this.imageOptions);
		// "MT0001" marks a still image; any other type gets the play button. getMediaType() must
		// be non-null.
		if (info.getMediaType().equals("MT0001")) {
			holder.playButton.setVisibility(View.GONE);
		} else {
			holder.playButton.setVisibility(View.VISIBLE);
			// A new listener per bind so the button always plays this row's video URL.
			holder.playButton.setOnClickListener(new MediaPlayClickListener(this, info.getVideoUrl()));
		}
		
		return convertView;
	}

}
