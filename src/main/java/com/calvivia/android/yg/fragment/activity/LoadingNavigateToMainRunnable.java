/*
 * Starts MainMenuActivity from the loading screen, passing the four push flags held by
 * LoadingActivity as extras, then finishes the loading screen.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;

/**
 * 메인 화면으로 전환
 */
class LoadingNavigateToMainRunnable implements Runnable
{
    final LoadingActivity loadingActivity;

    LoadingNavigateToMainRunnable(LoadingActivity loadingActivity)
    {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void run()
    {
        // 메인 화면으로 이동
        Intent intent = new Intent(loadingActivity, MainMenuActivity.class);

        // 푸시로부터 시작되었다면 각각에 해당하는 푸시 정보를 전달함
        intent.putExtra("EXTRA_IS_PUSH_NEWS", loadingActivity.isPushNews);
        intent.putExtra("EXTRA_IS_PUSH_QNA", loadingActivity.isPushQna);
        intent.putExtra("EXTRA_IS_PUSH_COMMENT", loadingActivity.isPushComment);
        intent.putExtra("EXTRA_IS_PUSH_REPLY", loadingActivity.isPushReply);
        loadingActivity.startActivity(intent);
        // Finishing after startActivity takes the loading screen off the back stack, so Back from
        // the main menu does not return to it.
        loadingActivity.finish();
    }
}
