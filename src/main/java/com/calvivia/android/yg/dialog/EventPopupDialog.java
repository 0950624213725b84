/*
 * Shows an emergency notice web page, whose link and type come from EmergencyInfo, in a
 * full-screen dialog anchored to the bottom. A service-type notice offers only a close control.
 * Any other type also offers "do not show again", which records the server sequence as the client
 * sequence. When the dialog stops, the listener hears onClosed or onDoNotShowAgain depending on
 * that type.
 */
package com.calvivia.android.yg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calvivia.android.yg.R;
import app.info.EmergencyInfo;

public class EventPopupDialog extends Dialog  implements View.OnClickListener {

    private WebView webView;
    ProgressBar progressBar;
    private EventPopupListener listener;
    /**
     * Fixed in setupViews from the emergency type; it drives both the visible controls and the
     * callback chosen in onStop.
     */
    private boolean serviceEmergency = false;
    private Context context;

    public EventPopupDialog(Context context) {
        super(context, R.style.fill_dialog);
        setContentView(R.layout.dialog_event_pop_up);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);

        // Fills the screen and slides with the up-down animation. dimAmount 0 leaves the content
        // behind undimmed.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style.dialog_anim_up_down;
        layoutParams.dimAmount = 0.0f;

        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        this.context = context;

        setupViews();
    }

    private void setupViews() {
        webView = (WebView) findViewById(R.id.wv_event_pop_up);
        progressBar = (ProgressBar) findViewById(R.id.pb_event_pop_up_loading);
        // 서비스 점검이냐 공지사항이냐에 따라 다시는 보지 않기 버튼의 유무가 결정된다
        serviceEmergency = EmergencyInfo.getEmergencyType(context).equals("service");
        findViewById(R.id.tv_event_pop_up_close).setOnClickListener(this);
        if (serviceEmergency) {
            // 서비스 점검일경우
            findViewById(R.id.tv_event_pop_up_do_not_show_again).setVisibility(View.GONE);
        } else {
            // 공지사항 일 경우
            findViewById(R.id.tv_event_pop_up_do_not_show_again).setOnClickListener(this);
        }

        // The page starts loading here, and the progress bar stays visible until onPageFinished
        // hides it.
        String url = EmergencyInfo.getEmergencyLink(context);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // hide the progress bar
                progressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Optional; without a listener, onStop reports nothing.
     */
    public void setListener(EventPopupListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_event_pop_up_close: {
                dismiss();
                break;
            }
            case R.id.tv_event_pop_up_do_not_show_again: {
                // 다시는 보지 않기 이므로 현재 server seq 를 client seq 로 저장해 둔다.
                EmergencyInfo.setClientEmergencySeq(context, EmergencyInfo.getEmergencyServerSeq(context));
                dismiss();
                break;
            }
        }
    }

    /**
     * Runs on any close, including the close control and outside touches. It picks the callback by
     * emergency type rather than by which control was tapped: a service notice always reports
     * onClosed, and other notices always report onDoNotShowAgain.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            if (serviceEmergency) {
                listener.onClosed();
            } else {
                listener.onDoNotShowAgain();
            }
        }
    }

    public static interface EventPopupListener {
        public void onClosed();

        public void onDoNotShowAgain();

    }
}
