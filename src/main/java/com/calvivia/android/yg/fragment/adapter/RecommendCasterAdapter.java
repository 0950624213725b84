/*
 * Lists recommended casters in a profile-detail dialog, each row showing a photo, a nickname and a
 * like marker. The caller's list is edited in place: addCasters inserts at the front,
 * replaceCasters refills it and clear empties it, each followed by a redraw. Photos go through the
 * shared ImageLoader with thumbnail display options built once in the constructor.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.RecommandCasterInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.ILImageView;

import java.util.List;

public class RecommendCasterAdapter extends BaseAdapter {
	/************************** VARIABLES ***************************/
	private LayoutInflater inflater = null;

	private List<RecommandCasterInfo> casters = null;
	private Context context = null;

	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;

	public RecommendCasterAdapter(final Context context,
			final List<RecommandCasterInfo> items) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		casters = items;

		// 이미지 설정
		imageOptions = BitmapUtil.createThumbnailDisplayOptions(context);
		imageLoader = ImageLoader.getInstance();
	}

	public RecommandCasterInfo getCaster(final int position) {
		return casters.get(position);
	}

	public void clear() {
		casters.clear();
		notifyDataSetChanged();
	}

	/**
	 * Inserts the whole batch at index 0 and keeps its order. With existing [C, D] and a batch [A,
	 * B], the list becomes [A, B, C, D], and every older row shifts down by the batch size.
	 */
	public void addCasters(final List<RecommandCasterInfo> items) {
		casters.addAll(0, items);
		notifyDataSetChanged();
	}

	/**
	 * Refills the same list object rather than replacing the reference, so the caller's list stays
	 * in step with the adapter.
	 */
	public void replaceCasters(final List<RecommandCasterInfo> items) {
		casters.clear();
		casters.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return casters.size();
	}

	@Override
	public Object getItem(final int position) {
		return getCaster(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		RecommendCasterViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new RecommendCasterViewHolder();
			view = inflater
					.inflate(R.layout.dialog_profile_detail_caster_list_item,
							parent, false);
			viewHolder.photo = (ILImageView) view.findViewById(R.id.iv_pic);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.likeLayout = (LinearLayout) view.findViewById(R.id.ll_like);
			view.setTag(viewHolder);
		} else {
			viewHolder = (RecommendCasterViewHolder) view.getTag();
		}

		// 값 설정
		RecommandCasterInfo item = casters.get(position);
		// An empty thumbnail URL shows the placeholder image; otherwise the loader fills the view.
		// A recycled row's pending load is cancelled first, so it cannot replace the placeholder.
		if (TextUtils.isEmpty(item.getThumbUrl())) {
			imageLoader.cancelDisplayTask(viewHolder.photo);
			viewHolder.photo.setImageResource(R.drawable.cm_img_no_profile_photo);
		} else {
			imageLoader.displayImage(item.getThumbUrl(), viewHolder.photo, imageOptions);
		}
		
		// 이름 설정
		viewHolder.nameView.setText(item.getNickName());
		//추천 여부.
		if(item.isRecommand() ) {
			viewHolder.likeLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.likeLayout.setVisibility(View.GONE);
		}

		return view;
	}

	/*********************************** INNER CLASS (RecommendCasterViewHolder)**********************************/
	public class RecommendCasterViewHolder {
		public ILImageView photo;
		public TextView nameView;
		public LinearLayout likeLayout;
	}
}
