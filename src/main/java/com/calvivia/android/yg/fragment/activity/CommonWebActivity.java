/*
 * Shows a web page in a WebView under a custom title; start() passes both the title and the URL as
 * Intent extras. onCreate sets the title, and initWebView configures the WebView and loads the
 * URL.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvivia.android.yg.R;

public class CommonWebActivity extends BaseActivity {

    // Call this if you want start common web view.
    public static void start(Context packageContext, String title,
                             String url) {
        Intent intent = new Intent(packageContext, CommonWebActivity.class);
        intent.putExtra("INTENT_TITLE", title);
        intent.putExtra("INTENT_URL", url);
        packageContext.startActivity(intent);
    }

    private void initWebView() {
        WebView common_webView = (WebView) findViewById(R.id.wv_common);

        // JavaScript is enabled for the loaded pages.
        common_webView.getSettings().setJavaScriptEnabled(true);
        common_webView.setWebChromeClient(new WebChromeClient());
        common_webView.setVerticalScrollbarOverlay(true);
        common_webView.getSettings().setAppCacheEnabled(true);
        common_webView.loadUrl(getIntent().getStringExtra("INTENT_URL"));
        common_webView.setBackgroundColor(getResources().getColor(R.color.color_022));
        // Setting any WebViewClient keeps link navigation inside this WebView, instead of handing
        // links to another app.
        common_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_common_web);
        showTitle(getIntent().getStringExtra("INTENT_TITLE"));

        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
