/*
 * Collects a nickname, id and password, checks them locally and posts a sign-up request. The
 * button's onClick calls submitSignUp, which stops at the first failed check with a toast.
 * Otherwise it hands the trimmed values to a SocketTask, together with the handler built from this
 * activity. start opens the screen for a result, and onActivityResult passes the outcome of a
 * request-code 1001 screen back to that caller and closes.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uses startActivityForResult so the caller receives the RESULT_OK or RESULT_CANCELED that
     * onActivityResult sets.
     */
    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }


    EditText nickInput = null;
    EditText idInput = null;
    EditText pwInput = null;
    private EditText pwConfirmInput = null;

    private void initViews() {
        nickInput = (EditText) findViewById(R.id.et_input_nick);
        idInput = (EditText) findViewById(R.id.et_input_id);
        pwInput = (EditText) findViewById(R.id.et_input_pw);
        pwConfirmInput = (EditText) findViewById(R.id.et_input_pw_confirm);

        findViewById(R.id.btn_sign_up).setOnClickListener(this);
    }

    private void submitSignUp() {
        // Checks run in order and only the first failure is shown; the nickname must be 1 to 20
        // characters after trimming, so "   " counts as empty.
        if (nickInput.getText().toString().trim().length() < 1 || nickInput.getText().toString().trim().length() > 20) {
            Toast.makeText(this, getString(R.string.name_server_error_526), Toast.LENGTH_SHORT).show();
            return;
        } else if (idInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this, getString(R.string.find_pw_pop_title), Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextHelper.validateByType(103, idInput.getText().toString())) {
            Toast.makeText(this, getString(R.string.sign_up_id_only_email), Toast.LENGTH_SHORT).show();
            return;
        } else if (pwInput.getText().toString().trim().length() < 6 || pwInput.getText().toString().trim().length() > 16) {
            Toast.makeText(this, getString(R.string.pw_length_error), Toast.LENGTH_SHORT).show();
            return;
        } else if (!pwInput.getText().toString().trim().equals(pwConfirmInput.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.sign_up_pw_confirm_not_macth), Toast.LENGTH_SHORT).show();
            return;
        }


        // Reached only when every check passes; the handler field is set at construction, before
        // any click can arrive.
        SocketTask socketTask = new SocketTask(loadingDialog, handler, 10006, HttpSender.HTTP_METHOD_POST, SignUpActivity.this);

        socketTask.setParams(MakeValuePairs.makeSignupRequest(this
                , idInput.getText().toString().trim()
                , pwInput.getText().toString().trim()
                , nickInput.getText().toString().trim()
        ));

        socketTask.startRequest("https://api.service-host.example:8801/v010/signup/request");
    }

    private Handler handler = new SignUpHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request code 1001 is handled: its result becomes this activity's own result before
        // finishing, so the caller of start sees the same outcome, and other codes or result
        // values are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } else
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 1001:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_up:
                submitSignUp();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_sign_up);
        showTitle(getString(R.string.sign_up_title));

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
