package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.ImageSelectItem;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.ILImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 이미지 selection 그리드뷰용 어댑터
 */
public class ImageSelectGridAdapter extends BaseAdapter {
	
	/** 아이템 대응 데이터 (ImageSelectItems) */
	private ArrayList<ImageSelectItem> items = null;
	
	/** 선택된 이미지 리스트 */
	private Map<String, String> selectedPaths = null;
	
	/** 선택된 이미지 리스트 실재 선택 당시 순서 저장용 */
	private ArrayList<String> imagePaths = null;

	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater inflater	= null;
	
	/** 그리드뷰 */
	private GridView gridView = null;
	/** 이미지 로딩용 옵션 설정 */
	private DisplayImageOptions	imageOptions;
	/** 그리드 스크롤 리스너 */
	private AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);
	/** 그리드 아이템 높이 */
	private int itemHeight;
	
	/**
	 * @param context 컨텍스트
	 * @param gridView 그리드뷰
	 * @param items 아이템 대응 데이터 (ImageSelectItems)
	 * @param selectedPaths 선택된 이미지 리스트
	 * @param imagePaths 선택 순서대로의 이미지 경로
	 * @param itemHeight 그리드 아이템 높이
	 */
	public ImageSelectGridAdapter(Context context, GridView gridView, ArrayList<ImageSelectItem> items, Map<String, String> selectedPaths, ArrayList<String> imagePaths, int itemHeight) {
		this.items = items;
		// Shared with the caller: imagePaths holds selection order, selectedPaths membership; both
		// must stay in sync.
		this.imagePaths = imagePaths;
		this.selectedPaths = selectedPaths;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 그리드 아이템 높이
		this.itemHeight = itemHeight;
		// 그리드뷰 설정
		this.gridView = gridView;
		// The adapter takes over the grid's scroll listener, replacing any set earlier.
		this.gridView.setOnScrollListener(this.scrollListener);
		// 썸네일용 이미지 로더 설정
		imageOptions = BitmapUtil.createGridThumbDisplayOptions();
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
		ImageSelectItem item = this.items.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = this.inflater.inflate(R.layout.activity_image_select_item_grid, parent, false);
			holder.thumbView    = (ILImageView)convertView.findViewById(R.id.iv_thumb);
			holder.indexView	= (TextView)convertView.findViewById(R.id.tv_index);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 높이 지정
		convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, this.itemHeight));
		
		// Items with media id -1 or 0 bind no image; a recycled view is cleared of its old image
		// and index badge.
		if (item.iMediaId != -1 && item.iMediaId != 0) {
			// 당연히 다른 path면 새롭게 조회 시작
			String oldPath = (String)holder.thumbView.getTag();
			// The path stored in the view tag avoids restarting a load when the same image is
			// rebound during scrolling.
			if (oldPath == null || !oldPath.equals(item.strPath)) {
				holder.thumbView.setTag(item.strPath);
				// 이미지 바인딩
				holder.thumbView.setImageBitmap(null);
				ImageLoader.getInstance().displayImage("file://" + item.strPath, holder.thumbView, this.imageOptions);
			}
			
			// 선택된 경우 이니면 안보이게끔
			if (this.selectedPaths.containsKey(item.strPath)) {
				holder.indexView.setVisibility(View.VISIBLE);
				int iIndex = this.imagePaths.indexOf(item.strPath);
				// The badge is 1-based: the first chosen image shows "1". If the path is in
				// selectedPaths but missing from imagePaths, indexOf gives -1 and the badge shows
				// "0".
				holder.indexView.setText("" + (iIndex + 1));
			} else {
				holder.indexView.setVisibility(View.GONE);
			}
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.thumbView);
			holder.thumbView.setTag(null);
			holder.thumbView.setImageBitmap(null);
			holder.indexView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	class ViewHolder {
		ILImageView thumbView;
		TextView indexView;
	}

}
