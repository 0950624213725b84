/*
 * Keeps the main menu in step with the ViewPager page in view. On each selection it records the
 * tab in currentTab and in the COMMON preferences, resets all four tab icons and the title extras,
 * and closes popups left open on other tabs. It then sets the icon, title options and notify count
 * for the new tab and asks that tab's fragment to load.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.BaseFragment;

class MainTabChangeListener implements ViewPager.OnPageChangeListener {
	final MainMenuActivity activity;

	MainTabChangeListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		BaseFragment nextFragment = null;

		activity.currentTab = position;
		SharedPreferences sharePref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		// Other handlers read this key to choose which tab's title actions and refresh to run.
		sharePref.edit().putInt("MAIN_LAST_TAP_POSITION", position).commit();

		// All icons are reset to their _n images first. The switch below then gives only the
		// selected tab its _p image.
		activity.profileTabIcon.setImageResource(R.drawable.cm_ico_tab_profile_n);
		activity.searchTabIcon.setImageResource(R.drawable.cm_ico_tab_search_n);
		activity.newsTabIcon.setImageResource(R.drawable.cm_ico_tab_news_n);
		activity.favoriteTabIcon.setImageResource(R.drawable.cm_ico_tab_favorite_n);

		activity.titleSubView.setVisibility(View.GONE);
		activity.titleOptionView.setVisibility(View.GONE);

		activity.showTabTitle(position);

		// Profile popups and favorite panels are closed whenever their tab is left, so they do not
		// stay open over another page.
		if (position != 0 && activity.profileListFragment != null) {
			activity.profileListFragment.hideTypePopup();
			activity.profileListFragment.hideSortPopup();
		}
		if (position != 3 && activity.favoriteFragment != null) {
			activity.favoriteFragment.hideListTypePanel();
			activity.favoriteFragment.hideSortPanel();
		}

		switch (position) {
		case 0:
			activity.showNotifyCount(false);
			activity.titleOptionView.setVisibility(View.VISIBLE);
			nextFragment = activity.profileListFragment;
			activity.profileTabIcon.setImageResource(R.drawable.cm_ico_tab_profile_p);
			activity.updateTitleBar();
			break;
		case 1:
			nextFragment = activity.searchFragment;
			activity.searchTabIcon.setImageResource(R.drawable.cm_ico_tab_search_p);
			break;
		case 2:
			activity.showNotifyCount(true);
			// On news and favorites, the option button shows only when a USER_UNIQUE_ID is stored.
			if(TextUtils.isEmpty(sharePref.getString("USER_UNIQUE_ID", null)))
				activity.titleOptionView.setVisibility(View.GONE);
			else
				activity.titleOptionView.setVisibility(View.VISIBLE);
			nextFragment = activity.newsFragment;
			activity.newsTabIcon.setImageResource(R.drawable.cm_ico_tab_news_p);
			activity.updateTitleBar();
			break;
		case 3:
			activity.showNotifyCount(false);
			if(TextUtils.isEmpty(sharePref.getString("USER_UNIQUE_ID", null)))
				activity.titleOptionView.setVisibility(View.GONE);
			else
				activity.titleOptionView.setVisibility(View.VISIBLE);
			nextFragment = activity.favoriteFragment;
			activity.favoriteTabIcon.setImageResource(R.drawable.cm_ico_tab_favorite_p);
			activity.updateTitleBar();
			break;
		}

		// Null when the fragment has not been created yet or the position is outside 0 to 3. In
		// that case nothing is loaded.
		if (nextFragment != null) {
			nextFragment.loadDelayed(position, true);
		}
	}
}
