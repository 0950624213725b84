/*
 * Shows a paged list of comments for a profile whose id arrives as an Intent extra. It also lets a
 * logged-in user open the write screen and tells the caller whether anything changed. onCreate
 * builds the views and adapter in readIntentExtras and then calls loadComments(null) for the first
 * page. The scroll, retry, click, dialog and network helpers are constructed with this activity
 * and share its package-visible fields, such as loading, totalCommentCount, comments and adapter.
 * Results from the write and reply screens set commentsChanged, and both exits return RESULT_OK
 * only when it is set.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.LoadingDialog;
import com.calvivia.android.yg.fragment.adapter.CommentListAdapter;
import app.info.CommentInfo;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity implements OnClickListener {

    /**
     * Sent as a string with each list request.
     */
    private final int pageSize = 20;
    /**
     * The two request codes let onActivityResult tell a new comment apart from a reply-count
     * update.
     */
    private final int writeRequestCode = 9909;
    final int replyRequestCode = 9910;

    ProgressBar footerProgress = null;
    boolean loading = false;

    /**
     * -1 marks the total as unknown; each full reload resets it to that value.
     */
    int totalCommentCount = -1;
    private boolean commentsChanged = false;

    private OnClickListener itemClickListener = new CommentItemClickListener(this);
    private NoItemLayout.OnRetryListener noItemListener = new CommentNoItemListener(this);
    private String profileId;
    String selectedCommentId = "";
    TextView titleView;
    ArrayList<CommentInfo> comments;
    ListView listView;
    NoItemLayout noItemLayout;
    CommentListAdapter adapter;

    DefaultDialog.DefaultDialogListener dialogListener = new CommentDeleteDialogListener(this);
    Handler networkHandler = new CommentListHandler(this);

    /**
     * Besides reading the profile id, this method builds every view, so it must run after
     * setContentView. finish() does not return from the method, so the setup below still runs when
     * the id is empty.
     */
    private void readIntentExtras() {
        profileId = getIntent().getStringExtra("INTENT_PROFILE_ID");

        if(TextUtils.isEmpty(profileId)){
            finish();
        }

        titleView = (TextView)findViewById(R.id.tv_profile_detail_comment_title);
        findViewById(R.id.iv_profile_detail_comment_title_left).setOnClickListener(this);
        findViewById(R.id.tv_profile_detail_comment_title_write).setOnClickListener(this);

        listView = (ListView)findViewById(R.id.lv_profile_detail_comment);
        noItemLayout = (NoItemLayout)findViewById(R.id.ll_profile_detail_comment_no_item);

        LayoutInflater inflater =
                (LayoutInflater)getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        View footerView = inflater.inflate(R.layout.common_fragment_list_footer, null, false);
        listView.addFooterView(footerView);

        footerProgress = (ProgressBar)footerView.findViewById(R.id.pb_common_footer);
        // The footer is hidden until a next-page load makes it visible.
        footerProgress.setVisibility(View.GONE);

        // The adapter is given this same list instance.
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(this, comments, itemClickListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        noItemLayout.setOnRetryListener(noItemListener);
    }

    // A null cursor reloads the list from the first page
    final void loadComments(String cursor) {
        // loading is raised before the request goes out.
        loading = true;
        LoadingDialog loadingDialog = null;
        // With a null cursor, the list and total are cleared and the blocking loading dialog is
        // used. With a cursor, the dialog argument stays null and only the footer spinner is
        // shown, so paging does not block the screen.
        if (cursor == null) {
            totalCommentCount = -1;
            adapter.clearItems();
            loadingDialog = this.loadingDialog;
        } else {
            footerProgress.setVisibility(View.VISIBLE);
        }
        SocketTask task = new SocketTask(loadingDialog, networkHandler, 10124, HttpSender.HTTP_METHOD_POST, this);
        task.setParams(MakeValuePairs.makeCommentList(this, String.valueOf(pageSize), cursor, profileId));
        task.execute("https://api.app.example:8801/user/comment/list");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case writeRequestCode :
                commentsChanged = true;
                loadComments(null);
                break;
            case replyRequestCode :
                // The count is applied only when both extras arrived; -1 is the default and means
                // the count was absent. For example, a reply screen that sends the comment id and
                // 5 updates that row to 5.
                String commentId = data.getStringExtra("INTENT_COMMENT_ID");
                int replyCount = data.getIntExtra("INTENT_INPUT_REPLY_COUNT", -1);
                if (!TextUtils.isEmpty(commentId) && replyCount != -1) {
                    commentsChanged = true;
                    adapter.updateReplyCount(commentId, replyCount);
                }
                break;
            default :
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_profile_detail_comment_title_left :
                // The caller gets RESULT_OK only if a comment was written or a reply count
                // changed.
                if (commentsChanged)
                    setResult(RESULT_OK);
                finish();
                break;

            case R.id.tv_profile_detail_comment_title_write :

                // ensureLoggedIn gates the write screen; it opens only when that call returns
                // true.
                if (LogInActivity.ensureLoggedIn(this)) {
                    Intent intent = new Intent(this, CommentWriteActivity.class);
                    intent.putExtra("INTENT_PROFILE_ID", profileId);
                    startActivityForResult(intent, writeRequestCode);
                }
                break;
            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_detail_comment);
        readIntentExtras();

        loadComments(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits the same way as the title's left button, so the result is set
        // consistently.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentsChanged)
                setResult(RESULT_OK);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener exists when
     * readIntentExtras attaches it.
     */
    private AbsListView.OnScrollListener scrollListener = new CommentListScrollListener(this);
}
