/*
 * Shows a news page inside a WebView and swaps in a retry layout when loading fails. loadNews
 * wipes the view, cache and history, clears the failure flag and requests the page with fixed
 * identification headers. The WebViewClient then either reports success or, on error, sets
 * loadFailed, notifies the listener and hides the WebView behind the retry layout. Links that
 * leave the news address are opened in a separate web activity instead. Views are bound only in
 * onActivityCreated, so loadNews must not run before then.
 */
package com.calvivia.android.yg.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.CommonWebActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.utils.DeviceInfo;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.HashMap;
import java.util.Map;

public class NewsFragment extends BaseFragment{

    NewsFragmentListener listener;
    WebView webView;
    NoItemLayout noItemLayout;
    ProgressBar progressBar;
    // Set by a load error, so the onPageFinished that follows it keeps the retry layout.
    boolean loadFailed;

    /**
     * Both helpers hold this fragment; the load callback is registered with the base class in each
     * constructor, and its onLoad reloads the news.
     */
    private LoadCallback reloadCallback = new NewsRefreshListener(this);
    private NoItemLayout.OnRetryListener emptyRetryListener = new NewsEmptyRetryListener(this);

    public NewsFragment(MainMenuActivity activity) {
        super(activity);
        setTapPosition(2);
        super.setLoadCallback(reloadCallback);
    }

    public NewsFragment() {
        super();
        super.setLoadCallback(reloadCallback);
        setTapPosition(2);
    }

    /**
     * Builds the extra HTTP headers for the news request: loadUrl takes its second argument as a
     * header map, so these travel as headers, not query parameters. Only the app version varies,
     * read through DeviceInfo.
     */
    private Map<String, String> buildRequestParams(){
        Map<String, String> params = new HashMap<>();
        params.put("app-name", "YGProject");
        params.put("app-version", DeviceInfo.getVersionName(activity));
        params.put("device_os", "AT0001");
        params.put("ltcd", "LT0001");
        params.put("service_national", "KR");
        params.put("app_type", "ACT0008");
        return params;
    }

    private void initViews(){
        webView = (WebView)contentView.findViewById(R.id.wv_news);
        noItemLayout = (NoItemLayout)contentView.findViewById(R.id.ll_no_item);
        progressBar = (ProgressBar)contentView.findViewById(R.id.pb_loading);

        // The retry layout is prepared in state 0 and given its retry listener before any load can
        // fail.
        noItemLayout.showState(0, null);
        noItemLayout.setOnRetryListener(emptyRetryListener);

        webView.setBackgroundColor(getResources().getColor(R.color.color_022));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself; sending other pages to
                // the web activity happens later, in onPageFinished.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadFailed = true;
                if(listener != null)
                    listener.onNewsFailed();
                noItemLayout.showState(0, null);
                noItemLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The WebView is hidden behind the retry layout; retry shows it again.
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The check is a substring test, so any URL containing the news address counts as
                // news. Any other finished URL means a link was followed: the WebView steps back
                // to the news page and the target opens in CommonWebActivity.
                if (url.indexOf("https://manager.app-host.example:8811/newsapi") == -1) {
                    webView.goBack();
                    CommonWebActivity.start(activity, "", url);
                } else if (!loadFailed) {
                    if(listener != null)
                        listener.onNewsLoaded();
                    noItemLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadNews(){
        // Clearing view, cache and history makes each load fetch afresh and keeps goBack from
        // reaching pages of an earlier load.
        webView.clearView();
        webView.clearCache(true);
        webView.clearHistory();
        // Reset before loading; a stale true from an earlier failure would otherwise block the
        // success callback for good.
        loadFailed = false;
        progressBar.setVisibility(View.VISIBLE);
        // loadUrl with a header map exists from API 8; on older devices only a toast appears and
        // the progress bar stays visible.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            webView.loadUrl("https://manager.app-host.example:8811/newsapi/view/news", buildRequestParams());
        else
            Toast.makeText(activity, getString(R.string.common_inside_wrong_accese), Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener may be null; both callbacks check before use.
     */
    public void setListener(NewsFragmentListener listener){
        this.listener = listener;
    }

    public interface NewsFragmentListener{
        void onNewsLoaded();
        void onNewsFailed();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_news, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
