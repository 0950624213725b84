/*
 * Shows the service terms in a WebView, in one of two modes chosen by the INTENT_IS_AGREE extra.
 * In agree mode there is no title bar and the agree button is wired, and back must be pressed
 * twice to leave with RESULT_OK. Otherwise a custom title is shown, the extra title and the button
 * are hidden, and back closes the screen at once. Agreeing stores IS_SHOW_TERMS_AND_AGREE as false
 * in the "COMMON" preferences and moves on to IntroActivity.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivia.android.yg.R;

public class TermsActivity extends BaseActivity implements View.OnClickListener {

    // 동의사항과 설정 시에 같이 사용
    private final String termsUrl = "http://www.service-host.example/service/android/LT0001/android_agreement.php";
    // 접속 시 약관 동의 보여주는 용도
    private boolean isAgreeMode = false;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * toast.
     */
    private long lastBackPressTime = 0;
    private Toast finishToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAgreeMode = getIntent().getBooleanExtra("INTENT_IS_AGREE", false);
        // The window feature depends on the mode and must be requested before setContentView.
        if (isAgreeMode)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        else
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_terms);
        if (!isAgreeMode) showTitle(getString(R.string.more_terms));

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isAgreeMode) {
                finish();
                return true;
            } else {
                // For example, a press at time T with no toast showing shows the toast and records
                // T; a second press at T+1500 ms is under 2000 ms, so it cancels the toast, sets
                // RESULT_OK and finishes. finishToast comes from initViews, which onCreate runs
                // first.
                if (!finishToast.getView().isShown() && System.currentTimeMillis() - lastBackPressTime >= 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    finishToast.show();
                } else {
                    finishToast.cancel();

                    setResult(RESULT_OK);
                    finish();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_terms_first_title_bar);
        WebView webView = (WebView) findViewById(R.id.wv_terms);
        Button termsAgree = (Button) findViewById(R.id.btn_terms_agree);

        webView.setBackgroundColor(getResources().getColor(R.color.color_022));

        if (!isAgreeMode) {
            title.setVisibility(View.GONE);
            termsAgree.setVisibility(View.GONE);
        } else {
            termsAgree.setOnClickListener(this);
        }

        webView.loadUrl(termsUrl);
        webView.setVerticalScrollbarOverlay(true);

        // The toast is made once and reused, so the isShown check can tell whether it is still on
        // screen at the next back press.
        finishToast = Toast.makeText(TermsActivity.this, getString(R.string.cm_finish_toast), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_terms_agree:

                // The flag is written before IntroActivity starts; unlike the double-back exit,
                // this path sets no result.
                getSharedPreferences("COMMON", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("IS_SHOW_TERMS_AND_AGREE", false)
                        .commit();
                startActivity(new Intent(this, IntroActivity.class));
                finish();
                break;
        }
    }
}
