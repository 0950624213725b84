/*
 * getItem only returns the activity's fragment fields, so the fragments must exist before the
 * pager asks for them; initFragments builds all four before it sets this adapter.
 */
package com.calvivia.android.yg.fragment.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Hands the main ViewPager its four tab fragments: 0 profile list, 1 search, 2 news, 3 favorites.
 */
class MainMenuPagerAdapter extends FragmentPagerAdapter {
	final MainMenuActivity activity;

	MainMenuPagerAdapter(MainMenuActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return activity.profileListFragment;
		case 1:
			return activity.searchFragment;
		case 2:
			return activity.newsFragment;
		// Position 3 ends here, as would any position past 2.
		default:
			return activity.favoriteFragment;
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
