/*
 * Shows a flat list of items as rows of two entries, inflating one row layout that holds both a
 * two-card profile strip and a horizontally scrolling popularity strip and showing one of them per
 * row. getView builds or reuses a ViewHolder, then bindRow picks the strip from the left item's
 * type: ProfileInfo and CasterInfo fill the two cards, anything else is read as a RecommandInfo
 * whose list fills up to ten cards. Clicks on cards, favorite badges and the more button go to one
 * shared ItemClickListener, and favorite requests report back through favoriteHandler. The
 * popularity scroll view's touches go to ScrollTouchListener, which shares touchStartX and
 * swipeRefresh with this adapter.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.BaseActivity;
import app.info.BaseProfileListItem;
import app.info.CasterInfo;
import app.info.ProfileInfo;
import app.info.RecommandInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.view.SelectableRoundedImageView;
import com.calvivia.android.yg.view.custom.ProfileViewHolder;

import java.util.List;

public class ProfileListAdapter extends BaseAdapter {
	
	/**
	 * Package-private so ItemClickListener and FavoriteHandler can use it as context and reach its
	 * loadingDialog.
	 */
	BaseActivity            activity          = null;
    private LayoutInflater  inflater          = null;
    private int             layoutResId       = 0;
    private List<BaseProfileListItem> items   = null;
    /**
     * May be null; ScrollTouchListener checks it before enabling or disabling refresh.
     */
    SwipeRefreshLayout swipeRefresh           = null;
    private ImageLoader imageLoader           = null;
    private DisplayImageOptions displayOptions = null;

    /**
     * Height in pixels applied to each profile-row card body; it stays -1 when no screen width is
     * stored, and -1 equals LayoutParams.MATCH_PARENT.
     */
    private int thumbHeight                   = -1;
    
    /**
     * Both helpers are built with this adapter during field initialization and read its fields by
     * reference; one instance of each serves every row.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    Handler favoriteHandler = new FavoriteHandler(this);
    
    /**
     * -1 marks that no touch is in progress; only ScrollTouchListener reads and writes it.
     */
    float touchStartX                         = -1;
    private View.OnTouchListener touchListener = new ScrollTouchListener(this);
    /**
     * Set by the caller and read by FavoriteHandler, which skips its broadcast when it is 3.
     */
    int listType;
    
    //=============================================================================================
    // View Holder
    //=============================================================================================
    
    public class ViewHolder {
    	
    	// profile list
        protected ProfileRowHolder profileRow = new ProfileRowHolder();
        /**
         * The two side-by-side cards of a profile or caster row, found as item_1 and item_2 inside
         * ll_profile.
         */
        public class ProfileRowHolder {
            protected LinearLayout container = null;
            protected ProfileViewHolder first = new ProfileViewHolder();
            protected ProfileViewHolder second = new ProfileViewHolder();
        }
        
        // popularity list
        protected PopularityRowHolder popularityRow = new PopularityRowHolder();
        /**
         * The titled horizontal strip used when the left item is a RecommandInfo.
         */
        public class PopularityRowHolder {
            protected LinearLayout container = null;
            protected TextView title = null;
            protected TextView moreButton = null;
            protected HorizontalScrollView scrollView = null;
            /**
             * The slots start as null; getView fills all ten on first inflate.
             */
            protected ProfileViewHolder[] itemHolders = new ProfileViewHolder[10];
        }
        
    }
    
    //==========================================================================
    // Constructor
    //==========================================================================
    
    public ProfileListAdapter(BaseActivity activity, int layoutResourceId, List<BaseProfileListItem> items, SwipeRefreshLayout swipeRefresh, int listType) {
    	
    	this.activity = activity;
        this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResourceId;
        this.items = items;
        this.swipeRefresh = swipeRefresh;
        this.displayOptions = BitmapUtil.createDefaultDisplayOptions();
        this.imageLoader = ImageLoader.getInstance();
        this.listType = listType;
        
        // The width comes from stored preferences rather than from measuring; the lookup gives -1
        // when the key is absent.
        int screenWidth = this.activity.getSharedPreferences("COMMON", Activity.MODE_PRIVATE).getInt("DISPLAY_WIDTH", -1);
	        if(screenWidth != -1) {
	        	// Half the width: for 1080 px the card body height is 540 minus the common_9
	        	// dimension.
	        	int halfWidth = (screenWidth / 2);
	        	thumbHeight = halfWidth - this.activity.getResources().getDimensionPixelSize(R.dimen.common_9) ;	
	        }
    }
    
    /**
     * Maps a popularity slot index 0 to 9 onto the ids item_1 to item_10; any other index falls
     * back to item_1.
     */
    private int itemViewId(int index) {
    	int retId = R.id.item_1;
    	switch(index){
	    	case 0 : retId = R.id.item_1; 		break;
	    	case 1 : retId = R.id.item_2; 		break;
	    	case 2 : retId = R.id.item_3; 		break;
	    	case 3 : retId = R.id.item_4; 		break;
	    	case 4 : retId = R.id.item_5; 		break;
	    	case 5 : retId = R.id.item_6; 		break;
	    	case 6 : retId = R.id.item_7; 		break;
	    	case 7 : retId = R.id.item_8; 		break;
	    	case 8 : retId = R.id.item_9; 		break;
	    	case 9 : retId = R.id.item_10; 		break;
    	}
    	return retId;
    }
    
    /**
     * Sends an implicit broadcast with only the action set; FavoriteHandler calls it after a
     * successful favorite change.
     */
    final void sendUserLoginBroadcast() {
    	Intent intent = new Intent();
    	intent.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
    	ProfileListAdapter.this.activity.sendBroadcast(intent);
    }
    

    /**
     * The left item's type decides the branch, and the right item is cast to that same type, so
     * both entries of a card row must match; a right item whose getItemType is 0 is never cast and
     * leaves its slot INVISIBLE, which keeps its half of the row empty instead of letting the left
     * card widen.
     */
    private void bindRow (BaseProfileListItem itemLeft, BaseProfileListItem itemRight, ViewHolder holder) {
    	if(itemLeft instanceof ProfileInfo) {
    		
    		// Both strips are set on every bind because a recycled view may last have shown the
    		// other one.
    		holder.profileRow.container.setVisibility(View.VISIBLE);
    		holder.popularityRow.container.setVisibility(View.GONE);
    		
    		ProfileInfo piLeft = (ProfileInfo) itemLeft;
    		// The card and its badge both carry the item as tag; the listener tells them apart by
    		// view id.
    		holder.profileRow.first.container.setOnClickListener(itemClickListener);
    		holder.profileRow.first.container.setTag(piLeft);
    		
    		holder.profileRow.first.badgeImage.setOnClickListener(itemClickListener);
    		holder.profileRow.first.badgeImage.setTag(piLeft);
    		
    		// The recommend icon shows only on an exact, case-sensitive Y, and its picture then
    		// depends on isActor.
    		if(!TextUtils.isEmpty(piLeft.getIsRecommand()) && piLeft.getIsRecommand().equals("Y")) {
    			holder.profileRow.first.icon.setVisibility(View.VISIBLE);
    			if(!TextUtils.isEmpty(piLeft.getIsActor()) && piLeft.getIsActor().equals("Y")) {
    				holder.profileRow.first.icon.setImageResource(R.drawable.cm_ico_recommend_actor);
    			} else {
    				holder.profileRow.first.icon.setImageResource(R.drawable.cm_ico_recommend_normal);
    			}
    		} else {
    			holder.profileRow.first.icon.setVisibility(View.GONE);
    		}
    		
    		holder.profileRow.first.infoLayout.setVisibility(View.VISIBLE);
    		// Worked cases: isActor N gives the normal icon, while Y, null or empty give the actor
    		// icon.
    		if(!TextUtils.isEmpty(piLeft.getIsActor()) && !piLeft.getIsActor().equals("Y")) {
    			holder.profileRow.first.thumbnail.setImageResource(R.drawable.cm_ico_normal);
    		 } else {
    			holder.profileRow.first.thumbnail.setImageResource(R.drawable.cm_ico_actor);
    		 }
    		// The count string goes through TextHelper.toIntOrZero before formatting; %,d groups
    		// digits in the default locale, so 12345 shows as the label, a colon and 12,345 with a
    		// trailing space.
    		int viewCount = TextHelper.toIntOrZero(piLeft.getViewCount());
    		holder.profileRow.first.statusText.setText(String.format("%s : %s ", 
																activity.getString(R.string.profile_detail_view_count), 
																String.format("%,d", viewCount)));
    		
    		bindProfile(holder.profileRow.first, piLeft);
    		
    		
			if(itemRight.getItemType() == 0){
        		holder.profileRow.second.container.setVisibility(View.INVISIBLE);
        	} else {
        		
        		holder.profileRow.second.container.setVisibility(View.VISIBLE);
        		ProfileInfo piRight = (ProfileInfo) itemRight;
        		holder.profileRow.second.container.setOnClickListener(itemClickListener);
        		holder.profileRow.second.container.setTag(piRight);
        		
        		holder.profileRow.second.badgeImage.setOnClickListener(itemClickListener);
        		holder.profileRow.second.badgeImage.setTag(piRight);
        		
        		if(!TextUtils.isEmpty(piRight.getIsRecommand()) && piRight.getIsRecommand().equals("Y")) {
        			holder.profileRow.second.icon.setVisibility(View.VISIBLE);
        			if(!TextUtils.isEmpty(piRight.getIsActor()) && piRight.getIsActor().equals("Y")) {
        				holder.profileRow.second.icon.setImageResource(R.drawable.cm_ico_recommend_actor);
        			} else {
        				holder.profileRow.second.icon.setImageResource(R.drawable.cm_ico_recommend_normal);
        			}
        		} else {
        			holder.profileRow.second.icon.setVisibility(View.GONE);
        		}
        		
        		holder.profileRow.second.infoLayout.setVisibility(View.VISIBLE);
        		if(!TextUtils.isEmpty(piRight.getIsActor()) && !piRight.getIsActor().equals("Y")) {
        			holder.profileRow.second.thumbnail.setImageResource(R.drawable.cm_ico_normal);
        		 } else {
        			holder.profileRow.second.thumbnail.setImageResource(R.drawable.cm_ico_actor);
        		 }
        		int rightViewCount = TextHelper.toIntOrZero(piRight.getViewCount());
        		holder.profileRow.second.statusText.setText(String.format("%s : %s ", 
																		activity.getString(R.string.profile_detail_view_count), 
																		String.format("%,d", rightViewCount)));
        		
        		bindProfile(holder.profileRow.second, piRight);
        	}
    		
    	}else if(itemLeft instanceof CasterInfo) {
    		
    		holder.profileRow.container.setVisibility(View.VISIBLE);
    		holder.popularityRow.container.setVisibility(View.GONE);
    		
    		CasterInfo piLeft = (CasterInfo) itemLeft;
    		holder.profileRow.first.container.setOnClickListener(itemClickListener);
    		holder.profileRow.first.container.setTag(piLeft);
    		
    		holder.profileRow.first.badgeImage.setOnClickListener(itemClickListener);
    		holder.profileRow.first.badgeImage.setTag(piLeft);
    		
    		// Caster cards hide the view-count block and recommend icon, and bindCaster also hides
    		// the favorite badge.
    		holder.profileRow.first.infoLayout.setVisibility(View.GONE);
    		holder.profileRow.first.icon.setVisibility(View.GONE);
    		
    		bindCaster(holder.profileRow.first, piLeft);
    		
    		if(itemRight.getItemType() == 0){
        		holder.profileRow.second.container.setVisibility(View.INVISIBLE);
        	} else {
        		
        		holder.profileRow.second.container.setVisibility(View.VISIBLE);
        		CasterInfo piRight = (CasterInfo) itemRight;
        		holder.profileRow.second.container.setOnClickListener(itemClickListener);
        		holder.profileRow.second.container.setTag(piRight);
        		
        		holder.profileRow.second.badgeImage.setOnClickListener(itemClickListener);
        		holder.profileRow.second.badgeImage.setTag(piRight);
        		
        		holder.profileRow.second.infoLayout.setVisibility(View.GONE);
        		holder.profileRow.second.icon.setVisibility(View.GONE);
        		
        		bindCaster(holder.profileRow.second, piRight);
        	}
    		
    	} else {
    		
    		// Any left item that is neither ProfileInfo nor CasterInfo is cast here; the right
    		// item is not read in this branch, so a recommendation still uses a pair of list
    		// slots.
    		RecommandInfo ri = (RecommandInfo) itemLeft;
    		
    		holder.profileRow.container.setVisibility(View.GONE);
    		holder.popularityRow.container.setVisibility(View.VISIBLE);
    		
    		holder.popularityRow.moreButton.setOnClickListener(itemClickListener);
    		holder.popularityRow.moreButton.setTag(ri);
    		
    		holder.popularityRow.title.setText(ri.getName());
    		
    		// All ten slots are visited on every bind, and slots past the list size are set GONE
    		// so a reused row shows no cards from an earlier recommendation. Example: a list of 4
    		// shows slots 0 to 3 and hides 4 to 9; entries past the tenth are never shown.
    		for(int i = 0; i < 10; i++) {
    			if(i >= ri.getProfileList().size()) {
    				holder.popularityRow.itemHolders[i].container.setVisibility(View.GONE);
    			} else {
    				holder.popularityRow.itemHolders[i].container.setVisibility(View.VISIBLE);
    				ProfileInfo profileInfo = ri.getProfileList().get(i);
    				holder.popularityRow.itemHolders[i].container.setOnClickListener(itemClickListener);
    				holder.popularityRow.itemHolders[i].container.setTag(profileInfo);
    				
    				holder.popularityRow.itemHolders[i].badgeImage.setOnClickListener(itemClickListener);
    				holder.popularityRow.itemHolders[i].badgeImage.setTag(profileInfo);
    				
    				if(!TextUtils.isEmpty(profileInfo.getIsRecommand()) && profileInfo.getIsRecommand().equals("Y")) {
    	    			holder.popularityRow.itemHolders[i].icon.setVisibility(View.VISIBLE);
    	    			if(!TextUtils.isEmpty(profileInfo.getIsActor()) && profileInfo.getIsActor().equals("Y")) {
    	    				holder.popularityRow.itemHolders[i].icon.setImageResource(R.drawable.cm_ico_recommend_actor);
    	    			} else {
    	    				holder.popularityRow.itemHolders[i].icon.setImageResource(R.drawable.cm_ico_recommend_normal);
    	    			}
    	    		} else {
    	    			holder.popularityRow.itemHolders[i].icon.setVisibility(View.GONE);
    	    		}
    				
    				if(!TextUtils.isEmpty(profileInfo.getIsActor()) && !profileInfo.getIsActor().equals("Y")) {
            			holder.popularityRow.itemHolders[i].thumbnail.setImageResource(R.drawable.cm_ico_normal);
            		 } else {
            			holder.popularityRow.itemHolders[i].thumbnail.setImageResource(R.drawable.cm_ico_actor);
            		 }
    				
    				int viewCount = TextHelper.toIntOrZero(profileInfo.getViewCount());
    				holder.popularityRow.itemHolders[i].statusText.setText(String.format("%s : %s ", 
    																	activity.getString(R.string.profile_detail_view_count), 
    																	String.format("%,d", viewCount)));
    				
    				bindProfile(holder.popularityRow.itemHolders[i], profileInfo);
    				
    				
    			}
    		}
    		
    		
    	}
    }
    
    /**
     * The photo is cleared first so a recycled view does not keep the previous item's image while
     * ImageLoader loads the new one.
     */
    private void bindCaster(ProfileViewHolder holder, CasterInfo caster) {
    	holder.photo.setImageBitmap(null);
		imageLoader.displayImage(caster.getThumbUrl(), holder.photo, displayOptions);
		
		holder.badgeImage.setVisibility(View.GONE);
		
		holder.nameText.setText(caster.getNickName());
		holder.subText.setText(caster.getStateMsg());
		
    }
    
    /**
     * Same clearing and image load as bindCaster, but the badge is shown and picked from the
     * favorite flag, compared without case.
     */
    private void bindProfile(ProfileViewHolder holder, ProfileInfo profile) {
    	
    	holder.photo.setImageBitmap(null);
		imageLoader.displayImage(profile.getThumbUrl(), 
				holder.photo, 
				displayOptions);
		holder.badgeImage.setVisibility(View.VISIBLE);
		if("y".equalsIgnoreCase(profile.getFavorite())) {
			holder.badgeImage.setImageResource(R.drawable.cm_ico_favorite_p);
		} else {
			holder.badgeImage.setImageResource(R.drawable.cm_ico_favorite_n);
		}
		
		holder.nameText.setText(profile.getName());
		holder.subText.setText(profile.getStateMsg());
    }

    // each row shows two items
    @Override
    public int getCount() {
        // Integer division: 7 items give 3 rows and the seventh is never shown; with this count
        // every row that getView binds has both of its indexes in range.
        return (this.items.size() / 2);
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
    	ViewHolder holder;
        // A new row inflates the layout once and caches every subview in a ViewHolder kept as the
        // view's tag; a recycled row reuses that holder, so bindRow must reset every visibility it
        // may have changed.
        if(convertView == null) {
        	holder = new ViewHolder();
        	convertView = this.inflater.inflate(this.layoutResId, parent, false);
        	
        	// Lookups are scoped to each strip's container because item_1 and item_2 exist in both
        	// strips.
        	holder.profileRow.container = (LinearLayout) convertView.findViewById(R.id.ll_profile);
        	
        	holder.profileRow.first.container     = (LinearLayout) holder.profileRow.container.findViewById(R.id.item_1);
        	holder.profileRow.first.contentLayout = (RelativeLayout) holder.profileRow.first.container.findViewById(R.id.rl_body);
        	holder.profileRow.first.photo         = (SelectableRoundedImageView) holder.profileRow.first.container.findViewById(R.id.iv_thumb);
        	holder.profileRow.first.badgeImage    = (ImageView) holder.profileRow.first.container.findViewById(R.id.iv_favorite);
        	holder.profileRow.first.nameText      = (TextView) holder.profileRow.first.container.findViewById(R.id.tv_name);
        	holder.profileRow.first.subText       = (TextView) holder.profileRow.first.container.findViewById(R.id.tv_desc);
        	holder.profileRow.first.icon          = (ImageView) holder.profileRow.first.container.findViewById(R.id.iv_recommand);
        	holder.profileRow.first.infoLayout    = (LinearLayout) holder.profileRow.first.container.findViewById(R.id.ll_view_count);
        	holder.profileRow.first.statusText    = (TextView) holder.profileRow.first.container.findViewById(R.id.tv_view_count);
        	holder.profileRow.first.thumbnail     = (ImageView) holder.profileRow.first.container.findViewById(R.id.iv_is_actor);
        	
        	holder.profileRow.second.container     = (LinearLayout) holder.profileRow.container.findViewById(R.id.item_2);
        	holder.profileRow.second.contentLayout = (RelativeLayout) holder.profileRow.second.container.findViewById(R.id.rl_body);
        	holder.profileRow.second.photo         = (SelectableRoundedImageView) holder.profileRow.second.container.findViewById(R.id.iv_thumb);
        	holder.profileRow.second.badgeImage    = (ImageView) holder.profileRow.second.container.findViewById(R.id.iv_favorite);
        	holder.profileRow.second.nameText      = (TextView) holder.profileRow.second.container.findViewById(R.id.tv_name);
        	holder.profileRow.second.subText       = (TextView) holder.profileRow.second.container.findViewById(R.id.tv_desc);
        	holder.profileRow.second.icon          = (ImageView) holder.profileRow.second.container.findViewById(R.id.iv_recommand);
        	holder.profileRow.second.infoLayout    = (LinearLayout) holder.profileRow.second.container.findViewById(R.id.ll_view_count);
        	holder.profileRow.second.statusText    = (TextView) holder.profileRow.second.container.findViewById(R.id.tv_view_count);
        	holder.profileRow.second.thumbnail     = (ImageView) holder.profileRow.second.container.findViewById(R.id.iv_is_actor);
        	
        	// Only the two profile-row card bodies get thumbHeight; popularity cards keep their
        	// layout height and have no contentLayout assigned. The cast requires rl_body to sit
        	// directly inside a LinearLayout.
        	android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) holder.profileRow.first.contentLayout.getLayoutParams();
    		param.height = thumbHeight;
    		holder.profileRow.first.contentLayout.setLayoutParams(param);
    		param = (android.widget.LinearLayout.LayoutParams) holder.profileRow.second.contentLayout.getLayoutParams();
    		param.height = thumbHeight;
    		holder.profileRow.second.contentLayout.setLayoutParams(param);
        	
    		holder.popularityRow.container = (LinearLayout) convertView.findViewById(R.id.ll_popularity);
    		holder.popularityRow.title = (TextView) holder.popularityRow.container.findViewById(R.id.tv_popularity_title);
    		holder.popularityRow.moreButton = (TextView) holder.popularityRow.container.findViewById(R.id.tv_popularity_more);
    		holder.popularityRow.scrollView = (HorizontalScrollView) holder.popularityRow.container.findViewById(R.id.hscv_popularity);
    		// Every row shares the one touchListener, so touchStartX is a single value for the
    		// whole list.
    		holder.popularityRow.scrollView.setOnTouchListener(touchListener);
    		
    		// Slot i takes its id from itemViewId(i), and its recommend icon is iv_small_recommand
    		// rather than the card row's iv_recommand.
    		for(int i = 0; i < 10; i++) {
    			int viewId = itemViewId(i);
    			if(holder.popularityRow.itemHolders[i] == null) {
    				holder.popularityRow.itemHolders[i] = new ProfileViewHolder();
    			}
    			
    			holder.popularityRow.itemHolders[i].container     = (LinearLayout) holder.popularityRow.container.findViewById(viewId);
    			holder.popularityRow.itemHolders[i].photo         = (SelectableRoundedImageView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.iv_thumb);
    			holder.popularityRow.itemHolders[i].badgeImage    = (ImageView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.iv_favorite);
    			holder.popularityRow.itemHolders[i].nameText      = (TextView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.tv_name);
    			holder.popularityRow.itemHolders[i].subText       = (TextView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.tv_desc);
    			holder.popularityRow.itemHolders[i].icon          = (ImageView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.iv_small_recommand);
    			holder.popularityRow.itemHolders[i].infoLayout    = (LinearLayout) holder.popularityRow.itemHolders[i].container.findViewById(R.id.ll_view_count);
    			holder.popularityRow.itemHolders[i].statusText    = (TextView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.tv_view_count);
    			holder.popularityRow.itemHolders[i].thumbnail     = (ImageView) holder.popularityRow.itemHolders[i].container.findViewById(R.id.iv_is_actor);
    			
    		}
        	
        	
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // Row n binds list entries 2n and 2n+1; for position 3 that is items 6 and 7.
        int pos = position * 2;
        BaseProfileListItem leftItem  = items.get(pos);
        BaseProfileListItem rightItem = items.get(pos + 1);
        bindRow(leftItem, rightItem, holder);
        
        return convertView;
    }
    
}
