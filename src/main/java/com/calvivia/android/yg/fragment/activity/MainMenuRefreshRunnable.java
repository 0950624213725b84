/*
 * Re-selects the main menu's current tab when run from uiHandler after an ACTION_ADD_PROFILE
 * broadcast. It reads currentTab when it runs, not when it was posted.
 */
package com.calvivia.android.yg.fragment.activity;

class MainMenuRefreshRunnable implements Runnable
{
    final MainMenuBroadcastReceiver receiver;
    
    MainMenuRefreshRunnable(MainMenuBroadcastReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        // 현재 탭을 다시 선택함
        receiver.mainMenuActivity.onTabSelected(receiver.mainMenuActivity.currentTab);
    }   
}
