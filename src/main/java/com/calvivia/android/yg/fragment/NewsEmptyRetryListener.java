/*
 * Retry handler for the news screen's error layout: it shows the WebView again, hides the retry
 * layout and reloads the news page.
 */
package com.calvivia.android.yg.fragment;

import android.view.View;

import com.calvivia.android.yg.view.custom.NoItemLayout;

class NewsEmptyRetryListener implements NoItemLayout.OnRetryListener{

    final NewsFragment fragment;

    NewsEmptyRetryListener(NewsFragment act){
        fragment = act;
    }

    @Override
    public void onRetry() {
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.noItemLayout.setVisibility(View.GONE);
        fragment.loadNews();
    }
}
