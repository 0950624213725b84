package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.MediaInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.ImageViewZoom;

import java.util.List;

/**
 * 이미지 페이저 어댑터
 */
public class ImagePagerAdapter extends PagerAdapter {

	/** 컨텍스트 핸들러 */
	Context	context	= null;
	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater	inflater	= null;
	/** 미디어 정보 */
	private List<MediaInfo> items = null;
	/** 이미지 로더 */
	private ImageLoader imageLoader = null;
	/** 메인이미지용 이미지 옵션 */
	private DisplayImageOptions	imageOptions	= null;
	/** 속한 screen명 */
	String screenName = null;
	/** 이미지 로딩 시작시 지정한 위치에 대한 하나뿐인 리스너 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = null;
	/** 사진 줌 리스너 */
	private ImageViewZoom.ZoomListener zoomListener = null;
	/** 현재 뷰에 보이게되는 화면에 대해 이미지 로딩리스너 붙이기 위한 용도 */
	private int currentPosition = 0;
	
	/**
	 * @param context		UI 컨텍스트
	 * @param items	미디어정보 목록
	 * @param screenName 속한 화면명
	 * @param loadListener 이미지로딩 리스너
	 * @param currentPosition 현재 화면에 보여지는 포지션
	 */
	public ImagePagerAdapter(Context context, List<MediaInfo> items, String screenName, com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener, int currentPosition) {
		this.context	= context;
		this.inflater	= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		// Full-size pages skip the disk cache.
		this.imageOptions = BitmapUtil.createNoDiskCacheDisplayOptions();
		this.imageLoader = ImageLoader.getInstance();
		this.screenName = screenName;
		this.loadListener = loadListener;
		// Only the page at this position gets loadListener; the value is not updated as the user
		// swipes.
		this.currentPosition = currentPosition;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// 정보셋팅
		MediaInfo info = this.items.get(position);
		// 레이아웃 전개
		View resultView = this.inflater.inflate(R.layout.activity_image_pager_item, null);
		// Tagged "aniView"+position so the pager can be searched for a page's view by position.
		resultView.setTag("aniView" + position);
		
		ImageViewZoom imageView = (ImageViewZoom)resultView.findViewById(R.id.iv_image_pager_item);
		Button playButton = (Button)resultView.findViewById(R.id.btn_image_pager_item_play);
		
		// 줌리스너 설정
		imageView.setListener(this.zoomListener);
		
		// 메인 이미지 셋팅
		if (this.currentPosition == position) {
			// Only the initially shown page reports load progress to the single listener.
			this.imageLoader.displayImage(info.getOriUrl(), imageView, this.imageOptions, this.loadListener);
		} else {
			this.imageLoader.displayImage(info.getOriUrl(), imageView, this.imageOptions);
		}
		// 플레이 버튼
		if (info.getMediaType().equals("MT0001")) {
			playButton.setVisibility(View.GONE);
		} else {
			playButton.setVisibility(View.VISIBLE);
			// The listener keeps the whole MediaInfo and reads the video URL only on click.
			playButton.setOnClickListener(new VideoPlayClickListener(this, info));
		}
		
		((ViewPager)container).addView(resultView, 0);
		
		return resultView;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View container, Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return (container == object);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}
	
	/**
	 * 사진 줌 리스너 지정 - 되도록 한개만 넣게됨
	 * @param listener 사용할 사진 줌 리스너
	 */
	public void setZoomListener(ImageViewZoom.ZoomListener listener) {
		// Applied only to pages instantiated after this call; pages already created keep the
		// earlier listener.
		this.zoomListener = listener;
	}
	
}
