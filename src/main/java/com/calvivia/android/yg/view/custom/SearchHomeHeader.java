/*
 * Header view of the search home screen that shows up to ten profile thumbnails in fixed slots.
 * showProfiles fills one slot per profile, loads each image through the shared ImageLoader, tags
 * it with the user id and hides the unused slots. A click on a thumbnail goes to
 * HeaderClickListener, which opens that profile.
 */
package com.calvivia.android.yg.view.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import app.info.ProfileInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.view.ILImageView;

import java.util.ArrayList;

public class SearchHomeHeader extends LinearLayout {
	
	Context context = null;

	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;		
	
	/**
	 * Slot ids in display order; profile i goes to slot i.
	 */
	private final int[] profileLayoutIds = new int[] { 	
											R.id.rl_profile_1 ,R.id.rl_profile_2 ,R.id.rl_profile_3 ,
											R.id.rl_profile_4 ,R.id.rl_profile_5 ,R.id.rl_profile_6 ,
											R.id.rl_profile_7, R.id.rl_profile_8 ,R.id.rl_profile_9 ,R.id.rl_profile_10
									    };
	
	public SearchHomeHeader(Context context, SwipeRefreshLayout swipeRefreshLayout) {
		super(context);		
		
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		
		displayOptions = BitmapUtil.createDefaultDisplayOptions();
		imageLoader = ImageLoader.getInstance();		
		
		/* init Layout */

		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
		inflater.inflate(R.layout.fragment_search_home_header, this, true);
	}
	
	public void showProfiles(ArrayList<ProfileInfo> profiles) {
		int count = 0;
		imageLoader.clearMemoryCache();
		
		// Each profile takes the slot at its own index, so the list may hold at most ten entries.
		for (int i = 0 ; i < profiles.size() ; i++) {
			ProfileInfo item = profiles.get(i);
			
			RelativeLayout tempLayout = (RelativeLayout) findViewById(profileLayoutIds[i]);
			ILImageView profileImg = (ILImageView) tempLayout.findViewById(R.id.iv_search_header_item_pic);
			tempLayout.setVisibility(View.VISIBLE);
			
			imageLoader.displayImage(item.getThumbUrl(), profileImg, displayOptions);
			// The tag carries the user id to HeaderClickListener.
			profileImg.setTag(item.getUserId());
			profileImg.setOnClickListener(itemClickListener);
			
			count = i + 1;
		}
		
		// count ends equal to the number of profiles. Example: 4 profiles hide the slots at
		// indices 4 to 9, and an empty list hides all ten.
		for (int i = count ; i < 10 ; i++) {
			RelativeLayout tempLayout = (RelativeLayout) findViewById(profileLayoutIds[i]);
			tempLayout.setVisibility(View.GONE);
		}
	}
	
	private OnClickListener itemClickListener = new HeaderClickListener(this);
}
