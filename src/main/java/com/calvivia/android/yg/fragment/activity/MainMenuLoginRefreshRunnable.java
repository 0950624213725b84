package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

/**
 * Updates menu state and the member button after a login change, then re-selects the current tab.
 */
class MainMenuLoginRefreshRunnable implements Runnable
{
    final MainMenuBroadcastReceiver receiver;
    
    MainMenuLoginRefreshRunnable(MainMenuBroadcastReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        // 메뉴 활성화/비활성화 시키도록 함
        receiver.mainMenuActivity.setMenuEnabled(true);
        receiver.mainMenuActivity.updateNewsBadge();
        // favoriteFragment is used without a null check, unlike in the receiver.
        receiver.mainMenuActivity.favoriteFragment.onRefresh();

        // 현재 아이디 정보를 읽어옴
        SharedPreferences idPref = receiver.mainMenuActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        String uniqueKey = idPref.getString("USER_UNIQUE_ID", null);

        // An empty or absent USER_UNIQUE_ID counts as logged out.
        if(TextUtils.isEmpty(uniqueKey)) // 로그인 정보가 없을 경우
        {
            // 회원정보 버튼을 감춤(0번 탭인 경우 감추지 않음)
            if(receiver.mainMenuActivity.titleOptionView != null && receiver.mainMenuActivity.currentTab != 0) receiver.mainMenuActivity.titleOptionView.setVisibility(View.GONE);
        }
        else // 로그인 정보가 존재할 경우 버튼을 보여줌
        {
            // 회원정보 버튼을 보여줌
            if(receiver.mainMenuActivity.titleOptionView != null) receiver.mainMenuActivity.titleOptionView.setVisibility(View.VISIBLE);
        }

        // 현재 탭을 다시 선택함
        receiver.mainMenuActivity.onTabSelected(receiver.mainMenuActivity.currentTab);
    }   
}
