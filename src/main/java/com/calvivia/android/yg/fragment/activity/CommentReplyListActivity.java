/*
 * Shows the replies under one comment and pages through them with a cursor. An input bar for
 * adding a reply appears when the screen is opened for writing, or after a logged-in user taps
 * write. The comment id and the writable flag come from the Intent, or from saved state on
 * recreation; onCreate then builds the views and loads the first page. The handler and the scroll,
 * retry, length and delete-dialog listeners are constructed with this activity and share its
 * package-visible fields. Leaving through back or the title's left button goes through
 * finishWithResult, which can hand the caller the comment id and an updated reply count.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.LoadingDialog;
import com.calvivia.android.yg.fragment.adapter.ReplyAdapter;
import app.info.ReplyInfo;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.DrawLengthEditText;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.ArrayList;

public class CommentReplyListActivity extends BaseActivity implements OnClickListener {

    private final int pageSize = 20;
    /**
     * Passed to the length view as the limit shown after the slash.
     */
    private final int maxReplyLength = 500;

    /**
     * Holds the id of the reply chosen for deletion; onClick sets it before showing the
     * confirmation dialog, so the dialog listener can read it.
     */
    String replyTargetId = "";

    private DefaultDialog.DefaultDialogListener deleteConfirmListener = new ReplyDeleteDialogListener(this);

    Handler handler = new CommentReplyHandler(this);
    /**
     * Saved and restored across recreation; finishWithResult reports a count only when this is
     * non-zero.
     */
    int replyCount = 0;
    private boolean writable = false;
    ProgressBar footerProgress = null;
    boolean loading = false;
    /**
     * The total reply count the server reported, added to replyCount on exit. It is reset to -1 on
     * every full reload; its other updates are not visible in this class.
     */
    int totalReplyCount = -1;
    private String commentId;
    /**
     * This is distinct from the loadReplies parameter of the same name; both are sent with each
     * list request, and a full reload clears this field to null.
     */
    String cursor;

    ListView listView;
    NoItemLayout noItemLayout;
    private LinearLayout inputLayout;
    private TextView writerView;
    TextView writerNickView;
    private TextView inputLengthView;
    DrawLengthEditText replyInput;
    TextView sendView;
    ArrayList<ReplyInfo> replies;

    ReplyAdapter adapter;

    private DrawLengthEditText.DrawLengthTextListener lengthListener = new CommentReplyTextLengthListener(this);
    private NoItemLayout.OnRetryListener noItemListener = new CommentReplyRetryListener(this);
    private AbsListView.OnScrollListener scrollListener = new CommentReplyScrollListener(this);

    /**
     * An empty id shows a toast and launches nothing. Otherwise the screen starts for a result, so
     * the caller's onActivityResult receives the updated count.
     */
    public static void start(Activity activity, String commentId, boolean doWrite, int requestCode) {

        if(TextUtils.isEmpty(commentId)) {
            Toast.makeText(activity, activity.getString(R.string.common_inside_wrong_accese), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(activity, CommentReplyListActivity.class);
        intent.putExtra("INTENT_COMMENT_ID", commentId);
        intent.putExtra("INTENT_IS_WRITE", doWrite);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * replyCount is restored, but totalReplyCount and cursor are not, so after recreation they hold
     * their defaults until the next load.
     */
    private void restoreState(Bundle savedInstanceState) {
        commentId = savedInstanceState.getString("INTENT_COMMENT_ID");
        writable = savedInstanceState.getBoolean("INTENT_IS_WRITE", false);
        replyCount = savedInstanceState.getInt("INTENT_INPUT_REPLY_COUNT", 0);
    }

    // A null cursor reloads the list from the first page
    final void loadReplies(String cursor) {
        // loading is raised before the request goes out.
        loading = true;
        LoadingDialog loadingDialog = null;
        // With a null cursor, the adapter, total and stored cursor are reset and the blocking
        // loading dialog is used. With a cursor, the dialog stays null and only the footer spinner
        // shows.
        if (cursor == null) {
            totalReplyCount = -1;
            adapter.clear();
            this.cursor = null;
            loadingDialog = this.loadingDialog;
        } else {
            footerProgress.setVisibility(View.VISIBLE);
        }
        SocketTask task = new SocketTask(loadingDialog, handler, 10126, HttpSender.HTTP_METHOD_POST, this);
        // On a full reload both the argument and the field are null here, because the field was
        // cleared just above.
        task.setParams(MakeValuePairs.makeCommentReplyList(this, String.valueOf(pageSize), commentId, cursor, this.cursor));
        task.execute("https://api.app.example:8801/user/reply/list");
    }

    private void readIntentExtras() {
        commentId = getIntent().getStringExtra("INTENT_COMMENT_ID");
        writable = getIntent().getBooleanExtra("INTENT_IS_WRITE", false);
    }

    /**
     * The result is set only when replyCount is non-zero, so a thread that started at 0 never
     * reports back. The count sent is replyCount + totalReplyCount; for example, 3 + (-1) gives 2.
     */
    private void finishWithResult() {
        if (replyCount != 0) {
            Intent result = new Intent();
            result.putExtra("INTENT_COMMENT_ID", commentId);
            result.putExtra("INTENT_INPUT_REPLY_COUNT", replyCount + totalReplyCount);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private void sendReply() {
        // Whitespace-only input is rejected by the trimmed check, but the text posted below is the
        // untrimmed input, so surrounding spaces are kept.
        if (replyInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this, getString(R.string.profile_detail_comment_reply_input_error), Toast.LENGTH_SHORT).show();
        } else {
            SocketTask task = new SocketTask(loadingDialog, handler, 10127, HttpSender.HTTP_METHOD_POST, this);
            task.setParams(MakeValuePairs.makeWriteReplyAdd(this, commentId, replyInput.getText().toString()));
            task.execute("https://api.app.example:8801/user/reply/add");
        }
    }

    /**
     * Must run after setContentView and after writable is set, since the write button and input
     * bar depend on that flag.
     */
    private void initViews() {
        listView = (ListView)findViewById(R.id.lv_profile_detail_reply);
        noItemLayout = (NoItemLayout)findViewById(R.id.ll_profile_detail_reply_no_item);
        inputLayout = (LinearLayout)findViewById(R.id.ll_profile_detail_reply_input);
        writerView = (TextView)inputLayout.findViewById(R.id.tv_reply_writer);
        writerNickView = (TextView)inputLayout.findViewById(R.id.tv_reply_writer_nick);
        inputLengthView = (TextView)inputLayout.findViewById(R.id.tv_reply_input_len);
        replyInput = (DrawLengthEditText)inputLayout.findViewById(R.id.et_reply_input);
        sendView = (TextView)inputLayout.findViewById(R.id.tv_reply_input_send);

        findViewById(R.id.iv_profile_detail_reply_title_left).setOnClickListener(this);

        // INVISIBLE keeps the write button's space in the title bar while hiding it. A
        // non-writable screen instead keeps the button clickable so the user can open the bar
        // later.
        if (writable) {
            findViewById(R.id.tv_profile_detail_reply_title_write).setVisibility(View.INVISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            setupInputBar();
        } else {
            findViewById(R.id.tv_profile_detail_reply_title_write).setOnClickListener(this);
            inputLayout.setVisibility(View.GONE);
        }

        LayoutInflater inflater =
                (LayoutInflater)getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.common_fragment_list_footer, null, false);
        listView.addFooterView(footerView);

        footerProgress = (ProgressBar)footerView.findViewById(R.id.pb_common_footer);
        footerProgress.setVisibility(View.GONE);

        replies = new ArrayList<>();
        adapter = new ReplyAdapter(this, replies, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        noItemLayout.setOnRetryListener(noItemListener);
    }

    private void setupInputBar() {
        // The nickname comes from the "COMMON" preferences; if none is stored, the label is left
        // empty.
        SharedPreferences sharedPreferences = getSharedPreferences("COMMON", MODE_PRIVATE);
        writerView.setText(getString(R.string.profile_detail_comment_reply_writer) + " : ");
        writerNickView.setText(sharedPreferences.getString("LOGIN_NICK", ""));
        // The length listener and counter are attached only when both views were found in the
        // layout.
        if (replyInput != null && inputLengthView != null) {
            replyInput.setDrawLengthTextListener(lengthListener);
            replyInput.attachLengthView(inputLengthView, maxReplyLength, "/", getResources().getColor(R.color.color_008));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_profile_detail_reply_title_left :
                finishWithResult();
                break;
            case R.id.tv_profile_detail_reply_title_write : {
                // After login, the button is hidden and its listener removed, so a second tap
                // cannot run setupInputBar again.
                if (LogInActivity.ensureLoggedIn(this)) {
                    findViewById(R.id.tv_profile_detail_reply_title_write).setVisibility(View.INVISIBLE);
                    findViewById(R.id.tv_profile_detail_reply_title_write).setOnClickListener(null);
                    inputLayout.setVisibility(View.VISIBLE);
                    setupInputBar();
                }
                break;
            }
            case R.id.tv_reply_input_send :
                sendReply();
                break;
            case R.id.btn_profile_reply_item_del : {
                // The delete button carries its ReplyInfo as the view tag; a button without a tag
                // is ignored and no dialog appears.
                ReplyInfo replyInfo = (ReplyInfo)v.getTag();
                if (replyInfo != null) {
                    replyTargetId = replyInfo.getReplyId();
                    DefaultDialog.create(this, null, getString(R.string.common_delete_dialog_messge), getString(R.string.cm_delete), getString(R.string.cm_cancel), true, null, deleteConfirmListener).show();
                }
                break;
            }
            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail_reply);
        // Saved state takes precedence over the Intent, so replyCount survives recreation.
        if (savedInstanceState != null)
            restoreState(savedInstanceState);
        else
            readIntentExtras();

        initViews();
        // This runs after initViews because loadReplies uses the adapter and footer that it
        // creates.
        loadReplies(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through finishWithResult, so the reply count reaches the caller
        // either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
        // The same keys as the Intent extras are used, which is what restoreState reads back.
        outState.putString("INTENT_COMMENT_ID", commentId);
        outState.putBoolean("INTENT_IS_WRITE", writable);
        outState.putInt("INTENT_INPUT_REPLY_COUNT", replyCount);
    }
}
