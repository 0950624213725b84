/*
 * Requests the next page when the list is scrolled to its end, and pauses image loading while the
 * user drags or flings. Every check reads state kept on the owning fragment: the loading flag, the
 * request's last-page flag and the empty-state layout.
 */
package com.calvivia.android.yg.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class InfiniteScrollListener implements AbsListView.OnScrollListener {
	
	final ProfileListFragment owner;
	
	InfiniteScrollListener(ProfileListFragment owner) {
		this.owner = owner;
	}
	
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListView list = ((ListView)view);

        // Footers count toward totalItemCount, so subtracting them shows whether any real row
        // exists; a list holding only the footer never asks for more.
        int footerItemCount = list.getFooterViewsCount();
        
        // Request the next page when the last item is reached and the list has real contents
        if (totalItemCount - footerItemCount != 0 &&
        		firstVisibleItem + visibleItemCount == totalItemCount &&
        		owner.loading == false && owner.requestInfo.isLast() == false
        		&& (owner.noItemLayout.getVisibility() != View.VISIBLE ||
        				owner.noItemLayout.getLastType() != 0
        		)
        	) {
			owner.footerProgress.setVisibility(View.VISIBLE);
        	
			owner.loadData(false, false, 0);
		}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// Image loading is paused while the finger drags or the list flings, and resumed for every
    	// other state, including idle.
    	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
    			scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
	        ImageLoader.getInstance().pause();
    	} else {
    		ImageLoader.getInstance().resume();
    	}
    }
}
