/*
 * Shows one question-and-answer entry taken from the shared application.qnaList. onCreate sets up
 * the window and layout, then initViews reads the list index from the launching intent and finds
 * every view. bindData then copies that entry's question, state icon, dates and reply into those
 * views. The index is read once, so the screen shows whatever the list held at that position when
 * it opened.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import app.info.QnAInfo;
import com.calvivia.android.yg.utils.TimeFormat;

public class QnADetailActivity extends BaseActivity {
    private final int viewMode = 2;
    private int position;

    private TextView titleView;
    private ImageView stateIcon;
    private TextView dateView;
    private TextView contentsView;
    private TextView replyTitleView;
    private TextView replyDateView;
    private TextView replyContentsView;

    private void bindData(int mode) {
        // The entry is chosen by the position that initViews read from the intent, so initViews
        // must run first; a missing extra gives 0, the first entry.
        QnAInfo info = application.qnaList.get(position);

        titleView.setText(info.getTitle());
        stateIcon.setVisibility(View.VISIBLE);
        // Each of three known state codes selects its own icon, and any other value hides it;
        // visibility is set to VISIBLE first, so only the unmatched case ends GONE.
        if(info.getState().equals("IS0001")){
            stateIcon.setImageResource(R.drawable.qna_ico_receive_kr);
        } else if(info.getState().equals("IS0002")){
            stateIcon.setImageResource(R.drawable.qna_ico_progress_kr);
        } else if(info.getState().equals("IS0003")){
            stateIcon.setImageResource(R.drawable.qna_ico_done_kr);
        } else {
            stateIcon.setVisibility(View.GONE);
        }
        // The question and reply timestamps use the same pattern: a two-digit year, month and day,
        // then 24-hour hours and minutes.
        dateView.setText(TimeFormat.formatTimestamp(info.getRegDate(), "yy/MM/dd HH:mm"));
        contentsView.setText(info.getContent());
        replyTitleView.setText(info.getReplyTitle());
        replyDateView.setText(TimeFormat.formatTimestamp(info.getReplyDate(), "yy/MM/dd HH:mm"));
        replyContentsView.setText(info.getReplyContent());
    }

    private void initViews() {
        position = getIntent().getIntExtra("INTENT_CURRENT_POSITION", 0);

        titleView = (TextView) findViewById(R.id.tv_qna_detail_q_title);
        stateIcon = (ImageView) findViewById(R.id.iv_qna_detail_q_state);
        dateView = (TextView) findViewById(R.id.tv_qna_detail_q_date);
        contentsView = (TextView) findViewById(R.id.tv_qna_detail_q_contents);
        replyTitleView = (TextView) findViewById(R.id.tv_qna_detail_a_title);
        replyDateView = (TextView) findViewById(R.id.tv_qna_detail_a_date);
        replyContentsView = (TextView) findViewById(R.id.tv_qna_detail_a_contents);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView or Android throws; showTitle then
        // fills the custom title with an empty string.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_qna_detail);
        showTitle("");

        initViews();
        bindData(viewMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
