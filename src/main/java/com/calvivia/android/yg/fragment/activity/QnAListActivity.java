/*
 * Lists questions held in the shared application.qnaList and requests them from the server when
 * the screen opens. The click, retry, scroll and handler objects are built from this activity at
 * construction, and the flags isLoading, isRequesting and isLastPage are left package-visible
 * beside them. onCreate binds the views and sends the request, and onActivityResult repeats it
 * when request code 20001 returns RESULT_OK. onResume redraws the rows from the shared list, and
 * updateEmptyState switches between the list and the no-item layout.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.QnAAdapter;
import com.calvivia.android.yg.utils.request.RequestSender;
import com.calvivia.android.yg.view.custom.NoItemLayout;

public class QnAListActivity extends BaseActivity {
    ListView listView;
    NoItemLayout noItemLayout;

    QnAAdapter adapter;

    boolean isLoading = false;
    boolean isRequesting = false;

    boolean isLastPage = false;

    private AdapterView.OnItemClickListener itemClickListener = new QnAListItemClickListener(this);

    private NoItemLayout.OnRetryListener noItemListener = new QnAListRetryListener(this);

    private AbsListView.OnScrollListener scrollListener = new QnAListScrollListener(this);

    Handler handler = new QnAListHandler(this);

    private View.OnClickListener clickListener = new QnAListClickListener(this);

    private void initViews() {
        // view
        findViewById(R.id.iv_qna_title_left).setOnClickListener(clickListener);
        findViewById(R.id.tv_qna_contact_us).setOnClickListener(clickListener);

        listView = (ListView) findViewById(R.id.lv_qna);
        noItemLayout = (NoItemLayout) findViewById(R.id.ll_qna_no_item);
        noItemLayout.setOnRetryListener(noItemListener);

        // data
        adapter = new QnAAdapter(this, application.qnaList);
        // The adapter is handed application.qnaList, the same list the detail screen indexes by
        // position.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);

        // This runs before any reply arrives, so if the shared list is still empty the no-item
        // layout shows at first.
        updateEmptyState();
    }

    /**
     * After each call exactly one of the list and the no-item layout is visible; an empty adapter
     * also puts the no-item layout into state 1.
     */
    final void updateEmptyState() {
        if (adapter.getCount() == 0) {
            noItemLayout.showState(1, null);

            noItemLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noItemLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20001:
                if (resultCode == RESULT_OK) {
                    // Clears isLoading and sets isRequesting, then repeats the onCreate request
                    // with the same arguments; other request codes and non-OK results change
                    // nothing.
                    isLoading = false;
                    isRequesting = true;
                    RequestSender.sendQnaList(this, loadingDialog, "20", handler, "");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qna);

        initViews();

        // isRequesting keeps the scroll listener from asking for a page until this one arrives.
        isRequesting = true;
        RequestSender.sendQnaList(this, loadingDialog, "20", handler, "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
