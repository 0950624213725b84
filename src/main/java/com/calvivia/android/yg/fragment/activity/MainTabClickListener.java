/*
 * Maps each of the four bottom tab buttons to ViewPager page 0 to 3. This only selects the page;
 * tab icons and titles are not changed here.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;

class MainTabClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	MainTabClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_menu_list:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.rl_main_menu_search:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.rl_main_menu_news:
			activity.viewPager.setCurrentItem(2);
			break;
		case R.id.rl_main_menu_favorite:
			activity.viewPager.setCurrentItem(3);
			break;
		}
	}
}
