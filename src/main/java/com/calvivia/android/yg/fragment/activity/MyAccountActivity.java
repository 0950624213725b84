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
import android.widget.Button;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;

public class MyAccountActivity extends BaseActivity implements OnClickListener {
    /**
     * log out Listener
     */
    private DefaultDialog.DefaultDialogListener logOutListener = new DefaultDialog.DefaultDialogListener() {
        @Override
        public void btnCancel(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void btnConfirm(Dialog dialog) {
            dialog.dismiss();
            SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);
            // With no unique id stored, nothing is removed and the login screen opens straight
            // away.
            if (common.getString("USER_UNIQUE_ID", null) == null) {
                Intent i = new Intent(MyAccountActivity.this, LogInActivity.class);
                startActivity(i);
                finish();
                return;
            }

            // Removes every login key, including the ones MoreActivity reads to choose between the
            // photo and the intro image.
            SharedPreferences.Editor editor = common.edit();
            editor.remove("LOGIN_ID");
            editor.remove("LOGIN_NICK");
            editor.remove("LOGIN_TYPE");
            editor.remove("USER_UNIQUE_ID");
            editor.remove("LOGIN_ACTOR_ID");
            editor.remove("LOGIN_CASTER_ID");
            editor.remove("LOGIN_NORMAL_ID");
            editor.remove("LOGIN_THUMB_URL");
            // commit writes synchronously, so the login screen sees the cleared values.
            editor.commit();

            Intent i = new Intent(MyAccountActivity.this, LogInActivity.class);
            startActivity(i);
            finish();
        }
    };

    /**
     * Finish alert listener
     */
    DefaultDialog.DefaultDialogListener alertListener = new DefaultDialog.DefaultDialogListener() {
        @Override
        public void btnCancel(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void btnConfirm(Dialog dialog) {
            // RESULT_OK is set only on confirm; cancel leaves the result unchanged.
            setResult(RESULT_OK);
            dialog.dismiss();
            finish();
        }
    };

    /**
     * Shows the log out reply; confirming closes the screen.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            DefaultDialog dg = DefaultDialog.create(MyAccountActivity.this, null, result,
                    getResources().getString(R.string.cm_ok),
                    getResources().getString(R.string.cm_cancel), true, null, alertListener);
            dg.show();
        }
    };

    /**** PASSWORD CHANGE *****/

    String pendingId = null;

    private InputDialog.InputDialogListener pwChangeListener = new InputDialog.InputDialogListener() {
        @Override
        public void btnCancel(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void btnConfirmList(Dialog dialog) {
        }

        @Override
        public void btnConfirm(Dialog dialog, String str) {
            dialog.dismiss();
            // Only remembered here; the reply is handled in updateHandler.
            pendingId = str;
        }

        @Override
        public void btnConfrimCountryCode(Dialog dialog, String countryCode) {
        }
    };

    String pendingNick = null;

    private InputDialog.InputDialogListener nickChangeListener = new InputDialog.InputDialogListener() {
        @Override
        public void btnCancel(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void btnConfirmList(Dialog dialog) {
        }

        @Override
        public void btnConfirm(Dialog dialog, String str) {
            dialog.dismiss();
            pendingNick = str;
        }

        @Override
        public void btnConfrimCountryCode(Dialog dialog, String countryCode) {
        }
    };

    /**
     * Update handler
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // The password branch is checked first; if both are pending, only the password message
            // shows and the nick stays pending for the next message.
            if (pendingId != null) {
                pendingId = null;
                DefaultDialog dg = DefaultDialog.create(MyAccountActivity.this, null,
                        getString(R.string.edit_profile_change_password_msg), null, null, true, null, null);
                dg.show();
                return;
            }
            if (pendingNick != null) {
                SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);
                SharedPreferences.Editor editor = common.edit();
                // The new nick is stored locally only when the reply arrives, not when the dialog
                // is confirmed.
                editor.putString("LOGIN_NICK", pendingNick);
                editor.commit();
                pendingNick = null;
                DefaultDialog dg = DefaultDialog.create(MyAccountActivity.this, null,
                        getString(R.string.edit_profile_change_nickname_msg), null, null, true, null, null);
                dg.show();
                return;
            }
            // With nothing pending the reply text from the message is shown as is.
            DefaultDialog dg = DefaultDialog.create(MyAccountActivity.this, null, result, null, null, true, null, null);
            dg.show();
        }
    };

    private void initViews() {
        SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);
        String id = common.getString("LOGIN_ID", "");
        String nick = common.getString("LOGIN_NICK", "");

        TextView idText = (TextView) findViewById(R.id.tv_my_id);
        idText.setText(id);

        findViewById(R.id.ll_my_nick_change).setOnClickListener(this);
        TextView nickText = (TextView) findViewById(R.id.tv_my_nick);
        nickText.setText(nick);

        // A missing login type counts as "LI0001", so the password row shows by default.
        String loginTypeId = common.getString("LOGIN_TYPE", "LI0001");
        if (loginTypeId.equals("LI0001")) {
            findViewById(R.id.ll_my_pw_change).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_my_pw_change).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_my_pw_change).setVisibility(View.GONE);
        }

        Button logOutBtn = (Button) findViewById(R.id.btn_log_out);
        logOutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_my_nick_change:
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
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_my_account);
        showTitle(getString(R.string.my_account_title));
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
}
