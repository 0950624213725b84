/*
 * Lets the user write a comment on the profile whose id arrives as an Intent extra. The title's
 * right text posts the trimmed content through a SocketTask whose reply goes to the handler field,
 * and the left icon closes the screen. A text watcher constructed with this activity is attached
 * to the input, and the length label starts at "0 / 500".
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

public class CommentWriteActivity extends BaseActivity implements OnClickListener {

    TextView submitView;
    EditText contentInput;
    TextView lengthView;

    private String profileId;
    private Handler handler = new CommentWriteHandler(this);
    private TextWatcher textWatcher = new CommentWriteTextWatcher(this);

    private void initViews() {

        // finish() does not return from initViews, so the views below are still set up when the id
        // is empty.
        profileId = getIntent().getStringExtra("INTENT_PROFILE_ID");

        if(TextUtils.isEmpty(profileId)){
            finish();
        }

        findViewById(R.id.iv_profile_detail_comment_write_title_left).setOnClickListener(this);
        submitView = (TextView)findViewById(R.id.tv_profile_detail_comment_write_title_write);
        submitView.setOnClickListener(this);

        contentInput = (EditText)findViewById(R.id.et_profile_detail_comment_write);
        contentInput.addTextChangedListener(textWatcher);

        lengthView = (TextView)findViewById(R.id.tv_profile_detail_comment_write_length);
        // This sets the counter's starting text before anything is typed.
        lengthView.setText("0 / 500");
    }

    private void submitComment() {

        // Uses the blocking loadingDialog inherited from BaseActivity.
        SocketTask task = new SocketTask(
                this.loadingDialog, handler, 10125, HttpSender.HTTP_METHOD_POST, this);
        // Leading and trailing whitespace is removed from the content before it is sent.
        task.setParams(MakeValuePairs.makeWriteComment(this, profileId, contentInput.getText().toString().trim()));
        task.execute("https://api.app.example:8801/user/comment/add");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_profile_detail_comment_write_title_left :
                finish();
                break;

            case R.id.tv_profile_detail_comment_write_title_write :
                submitComment();
                break;

            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_detail_comment_write);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
