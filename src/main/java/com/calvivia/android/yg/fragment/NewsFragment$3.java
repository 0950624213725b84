package com.calvivia.android.yg.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvivia.android.yg.fragment.activity.CommonWebActivity;

class NewsFragment$3 extends WebViewClient {

	final NewsFragment newsFragment;
	
	NewsFragment$3(NewsFragment vNewsFragment) {
		this.newsFragment = vNewsFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		newsFragment.progressBar.setVisibility(View.GONE);
		
		// Any page outside the news API host is undone in this WebView and reopened in
		// CommonWebActivity instead.
		if (url.indexOf("https://manager.newsapp.example:8811/newsapi") == -1) {
			newsFragment.webView.goBack();
			CommonWebActivity.start(newsFragment.activity, "", url);
		} else {
			if (newsFragment.listener != null) newsFragment.listener.onPageLoaded();
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// On a load error the WebView is hidden behind the empty layout and the listener is told
		// the load failed.
		newsFragment.progressBar.setVisibility(View.GONE);
		newsFragment.noItemLayout.setVisibility(View.VISIBLE);
		newsFragment.webView.setVisibility(View.GONE);
		
		if (newsFragment.listener != null) newsFragment.listener.onPageLoadFailed();
	}
}
