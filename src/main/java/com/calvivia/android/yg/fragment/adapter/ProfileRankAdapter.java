/*
 * Fills ranking list rows from a list of ProfileInfo, using a layout id chosen by the caller, so
 * rows of different designs work as long as they share the same view ids. getView inflates or
 * recycles a row, writes the 1-based position as the rank number and passes the rest to bindView.
 * bindView loads the thumbnail through the shared ImageLoader and turns the item's string fields
 * into icons, a formatted view count and a rank-change badge.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.ProfileInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.view.SelectableRoundedImageView;

import java.util.List;

public class ProfileRankAdapter extends BaseAdapter
{
	/************************** VARIABLES ********************************/
	private LayoutInflater inflater = null;
	/**
	 * The layout must contain every view id looked up in getView. A missing one leaves a null
	 * holder field, which bindView then dereferences.
	 */
	private int layoutResId = 0;
		
	private List<ProfileInfo> profiles = null;
	private Context context = null;
	
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	
	public ProfileRankAdapter(final Context context, final int layoutResId, final List<ProfileInfo> items)
	{
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
		this.profiles = items;
		
		// 이미지 설정
		imageOptions = BitmapUtil.createDefaultDisplayOptions();
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Sets every widget on each call, because rows are recycled and any widget left untouched
	 * would keep the previous profile's data.
	 */
	private void bindView(ProfileRankViewHolder viewHolder, ProfileInfo item) {
		// Clearing the bitmap first stops a recycled row from briefly showing the previous
		// profile's thumbnail while the new one loads.
		viewHolder.thumbView.setImageBitmap(null);
		imageLoader.displayImage(item.getThumbUrl(), viewHolder.thumbView, imageOptions);
		
		// The recommend badge appears only when the flag is exactly "Y". A profile that is also
		// marked as an actor gets the actor variant of the badge.
		if(!TextUtils.isEmpty(item.getIsRecommand()) && item.getIsRecommand().equals("Y")) {
			viewHolder.recommendIcon.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(item.getIsActor()) && item.getIsActor().equals("Y")) {
				viewHolder.recommendIcon.setImageResource(R.drawable.cm_ico_recommend_actor);
			} else {
				viewHolder.recommendIcon.setImageResource(R.drawable.cm_ico_recommend_normal);
			}
		} else {
			viewHolder.recommendIcon.setVisibility(View.GONE);
		}
		
		// As for the recommend icon, only "Y" marks an actor.
		if(!TextUtils.isEmpty(item.getIsActor()) && item.getIsActor().equals("Y")) {
			viewHolder.actorIcon.setImageResource(R.drawable.cm_ico_actor);
		} else {
			viewHolder.actorIcon.setImageResource(R.drawable.cm_ico_normal);
		}
		viewHolder.nameView.setText(item.getName());
		viewHolder.stateView.setText(item.getStateMsg());
		
		// The view count arrives as a string and is printed with grouping separators, so 12345
		// shows as " : 12,345" in a locale that groups with commas.
		int count = TextHelper.toIntOrZero(item.getViewCount());
		viewHolder.joinCountView.setText(" : " + String.format("%,d", count));
		
		// 순위 변동 상태에 따라 처리토록 한다.
		if(TextUtils.isEmpty(item.getRank()))
		{
			// With no rank string, the whole rank-change badge is hidden.
			viewHolder.rankStateLayout.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.rankStateLayout.setVisibility(View.VISIBLE);
			
			// "0" counts as a new entry: the arrow is hidden and the badge reads NEW.
			if("0".equals(item.getRank()))
			{
				// 신규
				viewHolder.rankArrowView.setVisibility(View.GONE);
				viewHolder.rankStateView.setTextColor(context.getResources().getColor(R.color.color_004));
				viewHolder.rankStateView.setText("NEW");
			}
			else
			{
				viewHolder.rankArrowView.setVisibility(View.VISIBLE);
				
				// 변동 있을때 + 또는 - 인지에 따라 구분해서 보여줘야함.
				if("-".equals(item.getRank().substring(0, 1)))
				{
					// A leading minus marks a drop. "-3" shows a down arrow followed by "3",
					// because substring(1) cuts off the sign.
					viewHolder.rankArrowView.setText("↓");
					viewHolder.rankArrowView.setTextColor(context.getResources().getColor(R.color.color_008));
					viewHolder.rankStateView.setTextColor(context.getResources().getColor(R.color.color_008));
					viewHolder.rankStateView.setText(item.getRank().substring(1, item.getRank().length()));
				}
				else if(item.getRank().equals("9999"))  {
					viewHolder.rankArrowView.setText("");
					viewHolder.rankArrowView.setTextColor(context.getResources().getColor(R.color.color_008));
					viewHolder.rankStateView.setTextColor(context.getResources().getColor(R.color.color_008));
					viewHolder.rankStateView.setText("-");
				}
				else
				{
					// Any other value, such as "5", is shown as given after an up arrow.
					viewHolder.rankArrowView.setText("↑");
					viewHolder.rankArrowView.setTextColor(context.getResources().getColor(R.color.color_003));
					viewHolder.rankStateView.setTextColor(context.getResources().getColor(R.color.color_003));
					viewHolder.rankStateView.setText(item.getRank());
				}
			}
		}
		
	}
	
	@Override
	public int getCount()
	{
		return profiles.size();
	}
	
	@Override
	public Object getItem(final int position)
	{
		return profiles.get(position);
	}
	
	@Override
	public long getItemId(final int position)
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View view, final ViewGroup parent)
	{
		ProfileRankViewHolder viewHolder = null;
		if(view == null)
		{
			viewHolder = new ProfileRankViewHolder();
			view = inflater.inflate(layoutResId, parent, false);
			viewHolder.rankView = (TextView)view.findViewById(R.id.tv_rank);
			viewHolder.thumbView = (SelectableRoundedImageView)view.findViewById(R.id.iv_thumb);
			viewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
			viewHolder.stateView = (TextView)view.findViewById(R.id.tv_state);
			viewHolder.joinCountView = (TextView)view.findViewById(R.id.tv_join_count);
			viewHolder.rankStateLayout = (LinearLayout)view.findViewById(R.id.ll_rank_state);
			viewHolder.rankArrowView = (TextView)view.findViewById(R.id.tv_rank_arrow);
			viewHolder.rankStateView = (TextView)view.findViewById(R.id.tv_rank_state);
			viewHolder.recommendIcon = (ImageView)view.findViewById(R.id.iv_recommand);
			viewHolder.actorIcon = (ImageView)view.findViewById(R.id.iv_is_actor);
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ProfileRankViewHolder)view.getTag();
		}

		// 값 설정
		ProfileInfo item = profiles.get(position);
		// The rank number comes from the list position, not from the item, so the order of the
		// list decides the numbers shown. Position 0 shows "1".
		viewHolder.rankView.setText(String.valueOf(position + 1));
		
		bindView(viewHolder, item);
		
		return view;
	}
		
	/*********************************** INNER CLASS (ProfileRankViewHolder)**********************************/
	public class ProfileRankViewHolder
	{
		public TextView rankView;
		public SelectableRoundedImageView thumbView;
		public TextView nameView;		
		public TextView stateView;
		public TextView joinCountView;
		public LinearLayout rankStateLayout;
		public TextView rankArrowView;
		public TextView rankStateView;
		public ImageView recommendIcon;
		public ImageView actorIcon;
	}
}
