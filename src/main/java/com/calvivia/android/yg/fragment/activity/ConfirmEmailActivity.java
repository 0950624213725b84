/*
 * Shows the user id in the email label and offers two buttons, wired to ConfirmEmailCancelListener
 * and ConfirmEmailSendListener, both constructed with this activity. start() passes the user id,
 * password and nickname; they are read from the Intent, or from saved state on recreation. They
 * are kept in package-visible fields where those listeners and the handler can reach them. start()
 * launches for a result using the caller's request code.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.calvivia.android.yg.R;

public class ConfirmEmailActivity extends BaseActivity {

    // Static
    private static final String INTENT_USER_ID = "INTENT_USER_ID";
    private static final String INTENT_USER_PW = "INTENT_USER_PW";
    private static final String INTENT_USER_NICK = "INTENT_USER_NICK";

    // Values
    String userId;
    String userPassword;
    String userNick;

    // Handlers
    Handler handler = new ConfirmEmailHandler(this);

    // Call this if you want start confirmEmail
    public static void start(Activity activity, String userID,
                             String userPW, String userNick, int requestCode) {
        Intent intent = new Intent(activity, ConfirmEmailActivity.class);
        intent.putExtra(INTENT_USER_ID, userID);
        intent.putExtra(INTENT_USER_PW, userPW);
        intent.putExtra(INTENT_USER_NICK, userNick);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called only from onCreate, and only when there is a saved bundle.
     */
    private void restoreState(Bundle savedInstanceState) {
        userId = savedInstanceState.getString(INTENT_USER_ID);
        userPassword = savedInstanceState.getString(INTENT_USER_PW);
        userNick = savedInstanceState.getString(INTENT_USER_NICK);
    }

    private void readIntentExtras() {
        userId = getIntent().getStringExtra(INTENT_USER_ID);
        userPassword = getIntent().getStringExtra(INTENT_USER_PW);
        userNick = getIntent().getStringExtra(INTENT_USER_NICK);
    }

    /**
     * Must run after the fields are loaded, because it displays userId.
     */
    private void initViews() {

        ((TextView) findViewById(R.id.tv_my_email)).setText(userId);
        findViewById(R.id.btn_email_ok)
                .setOnClickListener(new ConfirmEmailCancelListener(this));
        findViewById(R.id.btn_email_re_try)
                .setOnClickListener(new ConfirmEmailSendListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_confirm_email);
        showTitle(getString(R.string.confirm_email_title));

        // Saved state takes precedence over the Intent, so the values survive recreation.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            readIntentExtras();
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys are written here that restoreState reads back.
        outState.putString(INTENT_USER_ID, userId);
        outState.putString(INTENT_USER_PW, userPassword);
        outState.putString(INTENT_USER_NICK, userNick);
    }
}
