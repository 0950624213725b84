/*
 * Routes app broadcasts to the main menu and its tab fragments by action string. Favorite changes
 * go straight to each existing list fragment. Tab refresh, login refresh, search-keyword restore
 * and token fetch are posted to uiHandler as runnables that reach the activity through this
 * receiver. A login change first marks each existing fragment pending, then posts the refresh that
 * re-selects the current tab.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainMenuBroadcastReceiver extends BroadcastReceiver
{
    final MainMenuActivity mainMenuActivity;

    MainMenuBroadcastReceiver(MainMenuActivity mainMenuActivity)
    {
        this.mainMenuActivity = mainMenuActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 수신한 액션 타입 구분
        if(intent.getAction().equals("ACTION_REFRESH_LIST_DATA"))
        {
            // getStringExtra returns null when an extra is absent, and that null is passed on to
            // each fragment.
            String favUserId = intent.getStringExtra("INTENT_FAV_USER_ID");
            String favState = intent.getStringExtra("INTENT_FAV_STATE");

            // 각 탭 화면에 즐겨찾기 이벤트를 전달한다.
            if(mainMenuActivity.profileListFragment != null)
            {
                // Each fragment is updated only if it exists, so a tab whose fragment is null
                // misses this event.
                mainMenuActivity.profileListFragment.updateFavoriteState(favUserId, favState);
            }

            // 각 탭 화면에 즐겨찾기 이벤트를 전달한다.
            if(mainMenuActivity.searchFragment != null)
            {
                mainMenuActivity.searchFragment.updateFavoriteState(favUserId, favState);
            }

            // 각 탭 화면에 즐겨찾기 이벤트를 전달한다.
            if(mainMenuActivity.favoriteFragment != null)
            {
                mainMenuActivity.favoriteFragment.updateFavoriteState(favUserId, favState);
            }
        }
        else if(intent.getAction().equals("ACTION_ADD_PROFILE"))
        {
            // Posting moves the tab reselect onto uiHandler's queue instead of running it inside
            // onReceive.
            mainMenuActivity.uiHandler.post(new MainMenuRefreshRunnable(this));
        }
        else if(intent.getAction().equals("ACTION_USER_LOGIN_OR_LOGOUT"))
        {
            // 각 탭 화면에 로그인 상태 변경을 전달한다.
            if(mainMenuActivity.profileListFragment != null)
            {
                // The pending marks are set before the refresh is posted, so they are already in
                // place when the posted runnable re-selects the current tab.
                mainMenuActivity.profileListFragment.addPending();
            }

            // 각 탭 화면에 로그인 상태 변경을 전달한다.
            if(mainMenuActivity.searchFragment != null)
            {
                mainMenuActivity.searchFragment.addPending();
            }

            // 각 탭 화면에 로그인 상태 변경을 전달한다.
            if(mainMenuActivity.favoriteFragment != null)
            {
                mainMenuActivity.favoriteFragment.addPending();
            }

            // The posted runnable also updates the menus, news badge and title button for the
            // login state it reads from the preferences.
            mainMenuActivity.uiHandler.post(new MainMenuLoginRefreshRunnable(this));
        }
        else if(intent.getAction().equals("ACTION_SET_SEARCH_KEYWORD"))
        {
            String searchKeyword = intent.getStringExtra("INTENT_SEARCH_KEYWORD");

            mainMenuActivity.uiHandler.post(new RestoreSearchTextTask(this, searchKeyword));
        }
        else if(intent.getAction().equals("ACTION_NEW_NEWS"))
        {
            // News reload at once only when currentTab is 2 and newsFragment exists. Every other
            // case updates the badge and marks newsFragment pending instead.
            if(mainMenuActivity.currentTab == 2 && mainMenuActivity.newsFragment != null)
            {
                mainMenuActivity.newsFragment.loadNews();
            }
            else
            {
                mainMenuActivity.updateNewsBadge();
                mainMenuActivity.newsFragment.addPending();
            }
        }
        else if(intent.getAction().equals("ACTION_NEW_NOTIFY"))
        {
            // The token fetch is posted to uiHandler rather than run inside onReceive.
            mainMenuActivity.uiHandler.post(new GetTokenTask(this));
        }
    }
}
