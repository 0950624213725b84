/*
 * Shows the stored login ID and nickname, and lets the user change the nickname, change the
 * password, or log out. Each action opens a dialog whose listener is an object built with this
 * activity, and the replies arrive through logoutHandler and accountHandler. currentPassword,
 * newNickname, progressDialog and the handlers are package-visible, so other classes of this
 * package can reach them.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;

public class MyAccountActivity extends BaseActivity implements OnClickListener {
    /**
     * log out Listener
     */
    private DefaultDialog.DefaultDialogListener logOutListener = new LogoutConfirmListener(this);

    /**
     * Finish alert listener: closes the screen after the log out popup.
     */
    DefaultDialog.DefaultDialogListener finishListener = new FinishOnConfirmListener(this);

    /**
     * Handles the log out reply.
     */
    Handler logoutHandler = new LogoutResultHandler(this);

    /**
     * Set in onCreate, after super.onCreate, to the loadingDialog inherited from BaseActivity.
     */
    Dialog progressDialog = null;

    /**** PASSWORD CHANGE *****/

    String currentPassword = null;

    private InputDialog.InputDialogListener pwChangeListener = new PasswordConfirmInputListener(this);

    String newNickname = null;

    private InputDialog.InputDialogListener nickChangeListener = new NicknameInputListener(this);

    /**
     * Update handler: password check and nickname change replies.
     */
    Handler accountHandler = new AccountUpdateHandler(this);

    private void initViews() {
        // Missing keys show as empty text.
        SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);
        String id = common.getString("LOGIN_ID", "");
        String nick = common.getString("LOGIN_NICK", "");

        TextView idText = (TextView) findViewById(R.id.tv_my_id);
        idText.setText(id);

        findViewById(R.id.ll_my_nick_change).setOnClickListener(this);
        TextView nickText = (TextView) findViewById(R.id.tv_my_nick);
        nickText.setText(nick);

        // The password row is shown and clickable only for the "LI0001" login type, which is also
        // the default when no type is stored. Any other type hides it, so its case in onClick is
        // never reached.
        String loginTypeId = common.getString("LOGIN_TYPE", "LI0001");
        if (loginTypeId.equals("LI0001")) {
            findViewById(R.id.ll_my_pw_change).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_my_pw_change).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_my_pw_change).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_log_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_my_nick_change:
            // The dialog is prefilled with the nickname read from preferences at tap time, not
            // from the displayed text.
            SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);
            InputDialog nickInputDg = new InputDialog(MyAccountActivity.this, false, nickChangeListener);

            nickInputDg.setupDialog(getString(R.string.find_pw_pop_name),
                    common.getString("LOGIN_NICK", ""), null,
                    getString(R.string.cm_ok),
                    getString(R.string.cm_cancel), 3);
            nickInputDg.show();
            break;
        case R.id.ll_my_pw_change:
            InputDialog pwInputDg = new InputDialog(MyAccountActivity.this, false, pwChangeListener);
            pwInputDg.setupDialog(getString(R.string.pw_change_pop_title),
                    getString(R.string.log_in_input_pw_hint), null,
                    getString(R.string.cm_ok), getString(R.string.cm_cancel),
                    2);
            pwInputDg.show();
            break;
        case R.id.btn_log_out:
            // The dialog passes the user's choice to logOutListener, so logging out starts only
            // from there.
            DefaultDialog dg = DefaultDialog.create(this, null, getString(R.string.log_out_alert_contents),
                    getString(R.string.cm_log_out),
                    getString(R.string.cm_cancel), true, null, logOutListener);
            dg.show();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = loadingDialog;
        // Must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_my_account);
        showTitle(getString(R.string.my_account_title));
        initViews();
    }

    /**
     * These three lifecycle overrides only call through to BaseActivity.
     */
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
}
