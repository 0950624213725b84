package com.calvivia.android.yg.view.custom;

import android.view.View;

/** 재시도 버튼 클릭 시 NoItemLayout에 설정된 리스너를 호출한다. */
class RetryClickListener implements View.OnClickListener {

    final NoItemLayout owner;

    RetryClickListener(NoItemLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setOnRetryListener, or after it is set to null, are ignored.
        if (owner.retryListener != null) {
            owner.retryListener.onRetry();
        }
    }
}
