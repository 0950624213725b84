package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.CasterActivityInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.ILImageView;

import java.util.List;

/**
 * 스태프 출연 작품 활동내역 어댑터
 * 
 * @see CasterActivityInfo
 */
public class CasterActivityHistoryAdapter extends BaseAdapter {

	/** 화면 재사용을 위한 홀더 */
	public class ViewHolder {
		/** 작품 썸네일 */
		public ILImageView thumbView;
		/** 작품명 */
		public TextView nameView;
		/** 장르 */
		public TextView genreView;
		/** 등록일 */
		public TextView dateView;
		/** 해당 회차에 대한 참여자 */
		public TextView peopleView;
	}

	/** 컨텍스트 핸들러 */
	private Context	context;
	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater	inflater	= null;
	/** 활동정보 목록 */
	private List<CasterActivityInfo> infos = null;
	/** 썸네일용 이미지 로더 */
	private ImageLoader imageLoader = null;
	/** 썸네일용 이미지 옵션 */
	private DisplayImageOptions	imageOptions	= null;
	
	/**
	 * @param context		UI 컨텍스트
	 * @param infos	출연 작품 필모정보
	 */
	public CasterActivityHistoryAdapter(Context context, List<CasterActivityInfo> infos) {
		this.context	= context;
		this.inflater	= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference, not copied, so addItems also changes the caller's list.
		this.infos = infos;
		// 썸네일용 이미지 로더 설정
		imageOptions = BitmapUtil.createDefaultDisplayOptions();
		// ImageLoader is a singleton; only its getInstance() accessor is used here, and each of its results
		// is stored for getView.
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 슬롯번호(=index)에 해당하는 정보 조회
	 * 
	 * @param slot	슬롯번호(index)
	 * @return	CasterActivityInfo
	 */
	public CasterActivityInfo getInfoAt(int slot) {
		// No bounds check: a slot outside 0..size-1 throws from List.get.
		return infos.get(slot);
	}

	/**
	 * The info at a list position, or null for a position past the items: the list's footer.
	 */
	public CasterActivityInfo getActivityInfo(int position) {
		if (position < 0 || position >= infos.size()) {
			return null;
		}
		return infos.get(position);
	}

	/**
	 * 활동정보 목록 추가
	 * 
	 * @param infos	추가할 활동정보 목록
	 */
	public void addItems(List<CasterActivityInfo> infos) {
		// Appends at the end, so existing positions keep their meaning; notifyDataSetChanged must
		// follow or the list view keeps the old count.
		this.infos.addAll(infos);
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return infos.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getInfoAt(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted before a row.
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
			
			convertView = this.inflater.inflate(R.layout.activity_caster_profile_history_item, parent, false);
			// 썸네일
			holder.thumbView    = (ILImageView)convertView.findViewById(R.id.iv_thumb);
			// 작품명
			holder.nameView    = (TextView)convertView.findViewById(R.id.tv_name);
			// 장르
			holder.genreView    = (TextView)convertView.findViewById(R.id.tv_genre);
			// 등록일
			holder.dateView    = (TextView)convertView.findViewById(R.id.tv_date);
			// 해당회차에대한 참여자수
			holder.peopleView    = (TextView)convertView.findViewById(R.id.tv_people);
			
			convertView.setTag(holder);
		} else {
			// A recycled row still shows its previous item's state; every view below is reset on
			// each branch so no stale genre, date or count remains.
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 정보셋팅
		CasterActivityInfo info = infos.get(position);
		// 썸네일
		if (TextUtils.isEmpty(info.getThumbUrl())) {
			// An empty or null URL shows a fixed placeholder instead of asking the loader for
			// nothing.
			holder.thumbView.setImageResource(R.drawable.profile_etc_no_images);
		} else {
			this.imageLoader.displayImage(info.getThumbUrl(), holder.thumbView, this.imageOptions);
		}
		
		// 작품명
		holder.nameView.setText(info.getWorkName());

		// 장르
		if (TextUtils.isEmpty(info.getGenre())) {
			// Rows without a genre collapse the line, and the VISIBLE in the else branch restores
			// it for recycled rows.
			holder.genreView.setVisibility(View.GONE);
		} else {
			holder.genreView.setVisibility(View.VISIBLE);
			holder.genreView.setText(String.format("%s : %s", context.getString(R.string.profile_detail_filmo_genre), info.getGenre()));
		}

		// 등록일
		if (TextUtils.isEmpty(info.getCreateYearFormat())) {
			holder.dateView.setVisibility(View.GONE);
		} else {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(String.format("%s : %s", context.getString(R.string.profile_detail_filmo_date), info.getCreateYearFormat()));
		}
		
		// 해당 회차에 대한 참여인원 
		if (TextUtils.isEmpty(info.getActivityMsg())) {
			holder.peopleView.setVisibility(View.GONE);
		} else {
			holder.peopleView.setVisibility(View.VISIBLE);
			holder.peopleView.setText(info.getActivityMsg());
		}
		
		return convertView;
	}

}
