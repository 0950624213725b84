/*
 * Reacts to ad view events on the More screen. Until an ad has been shown, an ad that closes or
 * fails to show is hidden and removed from the ad manager's queue. Once one shows, introLoaded is
 * set. If the intro layout is still up, it is hidden and the slide animation starts.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.view.OTOADView;

class MoreAdListener implements OTOADView.AdListener {
	final MoreActivity activity;

	MoreAdListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed(OTOADView eventView) {
		if (!activity.introLoaded) {
			eventView.setVisibility(View.GONE);
			activity.adManager.getAdQueue().remove(eventView);
		}
	}

	@Override
	public void onAdNotShown(OTOADView eventView, AdInfo info) {
		if (!activity.introLoaded) {
			eventView.setVisibility(View.GONE);
			activity.adManager.getAdQueue().remove(eventView);
		}
	}

	@Override
	public void onAdShown(OTOADView eventView, AdInfo info) {
		activity.introLoaded = true;
		if (activity.introShown) {
			activity.introShown = false;
			activity.adLayout.setVisibility(View.GONE);
			activity.adLayout.startAnimation(activity.slideInAnimation);
		}
	}
}
