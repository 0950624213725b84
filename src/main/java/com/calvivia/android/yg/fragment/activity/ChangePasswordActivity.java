/*
 * Lets the user set a new password, given the old password that start() passes in. onCreate reads
 * the old password from saved state when the activity is recreated, or from the launching Intent
 * otherwise. onSaveInstanceState writes it back under the same key, so it survives recreation.
 * Pressing the confirm button checks the length of the trimmed new password and that it matches
 * the confirmation field. It then posts the old and new passwords through a SocketTask whose reply
 * goes to the handler field.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

public class ChangePasswordActivity extends BaseActivity implements OnClickListener {

    // Static
    private static final String INTENT_OLD_PWD = "INTENT_OLD_PWD";

    // Values
    private String mOldPWD;

    // Views(s)
    private EditText passwordInput = null;
    private EditText passwordConfirmInput = null;

    // Handlers
    private Handler handler = new ChangePasswordHandler(this);

    // Call this if you want change password
    public static void start(Activity activity, String oldPWD) {
        // Launches without asking for a result; the old password travels as an Intent extra that
        // readIntentExtras reads back.
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtra(INTENT_OLD_PWD, oldPWD);
        activity.startActivity(intent);
    }

    /**
     * Called only from onCreate, and only when there is a saved bundle.
     */
    private void restoreState(Bundle savedInstanceState) {
        mOldPWD = savedInstanceState.getString(INTENT_OLD_PWD);
    }

    private void readIntentExtras() {
        mOldPWD = getIntent().getStringExtra(INTENT_OLD_PWD);
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout.
     */
    private void initViews() {

        passwordInput = (EditText) findViewById(R.id.et_input_pw);
        passwordConfirmInput = (EditText) findViewById(R.id.et_input_pw_confirm);
        findViewById(R.id.btn_pw_change_ok).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pw_change_ok :

                // Length is measured after trimming, so "  abc  " counts as 3 and is rejected,
                // while 6 to 16 characters inclusive pass.
                if(passwordInput.getText().toString().trim().length() >= 6 && passwordInput.getText().toString().trim().length() <= 16) {

                    // The confirmation is also compared after trimming, so stray spaces at either
                    // end of either field do not count as a mismatch.
                    if (!passwordInput.getText().toString().trim()
                            .equals(passwordConfirmInput.getText().toString().trim())) {
                        Toast.makeText(
                                this,
                                getString(R.string.pw_change_confirm_not_macth),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Uses the blocking loadingDialog inherited from BaseActivity; the server
                        // reply is delivered to the handler field.
                        SocketTask task = new SocketTask(loadingDialog, handler,
                                10015,
                                HttpSender.HTTP_METHOD_POST, this);
                        // The trimmed new password is sent, the value the checks above passed.
                        task.setParams(MakeValuePairs.makePWDChange(this,
                                mOldPWD, passwordInput.getText().toString().trim()));
                        task.execute("https://api.app.example:8801/pwd/change");
                    }

                } else {
                    Toast.makeText(this,
                            getString(R.string.pw_length_error),
                            Toast.LENGTH_SHORT).show();

                }

                break;
            default :
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView, so these two calls cannot
        // swap places.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_change_password);
        showTitle(getString(R.string.my_account_pw_change));

        // A saved bundle takes precedence over the Intent so the value survives recreation.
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
        outState.putString(INTENT_OLD_PWD, mOldPWD);
    }
}
