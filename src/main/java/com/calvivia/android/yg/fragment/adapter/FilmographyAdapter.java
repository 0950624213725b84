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
import app.info.FilmographyInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.ILImageView;

import java.util.List;

/**
 * 스태프 필모그래피 어댑터
 * 
 * @see FilmographyInfo
 */
public class FilmographyAdapter extends BaseAdapter {

	/** 화면 재사용을 위한 홀더 */
	public class ViewHolder {
		/** 작품 썸네일 */
		public ILImageView thumbView;
		/** 작품명 */
		public TextView nameView;
		/** 장르 */
		public TextView genreView;
		/** 역할 */
		public TextView roleView;
		/** 등록일 */
		public TextView dateView;
	}

	/** 컨텍스트 핸들러 */
	private Context	context;
	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater	inflater	= null;
	/** 화면 레이아웃 아이디 */
	private int layoutResId = 0;
	/** 필모정보 목록 */
	private List<FilmographyInfo> items = null;
	/** 썸네일용 이미지 로더 */
	private ImageLoader imageLoader = null;
	/** 썸네일용 이미지 옵션 */
	private DisplayImageOptions	imageOptions	= null;
	
	/**
	 * @param context		UI 컨텍스트
	 * @param layoutResId	화면 레이아웃 아이디
	 * @param items	출연 작품 필모정보
	 */
	public FilmographyAdapter(Context context, int layoutResId, List<FilmographyInfo> items) {
		this.context	= context;
		this.inflater	= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
		// Kept by reference; the adapter has no method that changes it.
		this.items = items;
		// 썸네일용 이미지 로더 설정
		imageOptions = BitmapUtil.createDefaultDisplayOptions();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 슬롯번호(=index)에 해당하는 정보 조회
	 * 
	 * @param slot	슬롯번호(index)
	 * @return	FilmographyInfo
	 */
	public FilmographyInfo getInfoAt(int slot) {
		return items.get(slot);
	}

	/**
	 * 목록 위치의 필모 정보 (FilmographyItemClickListener)
	 */
	public FilmographyInfo getFilmography(int position) {
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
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
			
			// The caller picks the layout, but it must contain every id looked up below or a
			// holder field stays null.
			convertView = this.inflater.inflate(layoutResId, parent, false);
			// 썸네일
			holder.thumbView    = (ILImageView)convertView.findViewById(R.id.iv_thumb);
			// 작품명
			holder.nameView    = (TextView)convertView.findViewById(R.id.tv_name);
			// 장르
			holder.genreView    = (TextView)convertView.findViewById(R.id.tv_genre);
			// 역할
			holder.roleView    = (TextView)convertView.findViewById(R.id.tv_role);
			// 등록일
			holder.dateView    = (TextView)convertView.findViewById(R.id.tv_date);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 정보셋팅
		FilmographyInfo info = items.get(position);
		// 썸네일
		if (TextUtils.isEmpty(info.getThumbUrl())) {
			holder.thumbView.setImageResource(R.drawable.profile_etc_no_images);
		} else {
			this.imageLoader.displayImage(info.getThumbUrl(), holder.thumbView, this.imageOptions);
		}
		
		// 작품명
		holder.nameView.setText(info.getWorkName());

		// 장르
		holder.genreView.setText(String.format("%s : %s", context.getString(R.string.profile_detail_filmo_genre), (TextUtils.isEmpty(info.getGenre()) ? context.getString(R.string.cm_unknown) : info.getGenre())));

		// 역할
		String role = "";
		// Role text: type only gives "Lead", role only gives "Kim", both give "Lead(Kim)", neither
		// gives the unknown string.
		role += (TextUtils.isEmpty(info.getRoleType()) ? "" : info.getRoleType());
		role += (TextUtils.isEmpty(info.getRole()) ? "" : (TextUtils.isEmpty(info.getRoleType()) ? info.getRole() : "(" + info.getRole() + ")"));
		holder.roleView.setText(String.format("%s : %s", context.getString(R.string.profile_detail_filmo_role), (TextUtils.isEmpty(role) ? context.getString(R.string.cm_unknown) : role)));

		// 등록일
		holder.dateView.setText(String.format("%s : %s", context.getString(R.string.profile_detail_filmo_date), (TextUtils.isEmpty(info.getCreateYear()) ? context.getString(R.string.cm_unknown) : info.getCreateYear())));
		
		return convertView;
	}

}
