/*
 * Shows a paged list of profiles for one detail item, whose id, type and name arrive as intent
 * extras set by start. onCreate takes those three values from the saved state if there is one,
 * otherwise from the intent. initViews then builds an empty adapter, and requestList asks for a
 * page from a URL built from the type and id. Paging state lives in lastId, endReached and
 * loading, which are package-visible beside the handler, scroll, click and retry objects built
 * from this activity. Only the three detail strings survive a save and restore.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.LoadingDialog;
import com.calvivia.android.yg.fragment.adapter.ProfileRankAdapter;
import app.info.ProfileInfo;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommandMoreActivity extends BaseActivity {
    /**
     * Sent as a string with every request, so each page asks for 10 rows.
     */
    final int pageSize = 10;

    /**
     * Puts the three values under the same keys that readIntentExtras and the saved-state bundle
     * use.
     */
    public static void start(Context context, String detailId, String detailType, String detailName) {
        Intent intent = new Intent(context, RecommandMoreActivity.class);
        intent.putExtra("INTENT_RECOMMAND_DETAIL_ID", detailId);
        intent.putExtra("INTENT_RECOMMAND_DETAIL_TYPE", detailType);
        intent.putExtra("INTENT_RECOMMAND_DETAIL_NAME", detailName);
        context.startActivity(intent);
    }

    private ListView listView = null;
    NoItemLayout noItemLayout = null;

    ProfileRankAdapter adapter = null;

    List<ProfileInfo> items = null;

    private String detailId = null;
    private String detailType = null;
    private String detailName = null;
    String lastId = null;

    boolean endReached = false;
    boolean loading = false;

    private void restoreState(Bundle savedInstanceState) {
        // Restores only the three strings; the title text view is not set on this path.
        detailId = savedInstanceState.getString("INTENT_RECOMMAND_DETAIL_ID");
        detailType = savedInstanceState.getString("INTENT_RECOMMAND_DETAIL_TYPE");
        detailName = savedInstanceState.getString("INTENT_RECOMMAND_DETAIL_NAME");
    }

    private void readIntentExtras() {
        detailId = getIntent().getStringExtra("INTENT_RECOMMAND_DETAIL_ID");
        detailType = getIntent().getStringExtra("INTENT_RECOMMAND_DETAIL_TYPE");
        detailName = getIntent().getStringExtra("INTENT_RECOMMAND_DETAIL_NAME");

        // findViewById needs the layout, so this runs only after setContentView in onCreate, or
        // later from onNewIntent.
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(detailName);
    }

    private Handler handler = new RecommandMoreHandler(this);

    NoItemLayout.OnRetryListener noItemListener = new RecommandMoreRetryListener(this);

    private void initViews() {

        listView = (ListView) findViewById(R.id.lv_list);
        noItemLayout = (NoItemLayout) findViewById(R.id.ll_no_item);
        noItemLayout.setVisibility(View.GONE);

        // A fresh list is made on each call, and a restored instance starts with lastId null, so
        // after a restore the list refills from the first page.
        items = new ArrayList<ProfileInfo>();

        adapter = new ProfileRankAdapter(this, R.layout.activity_recommand_more_item, items);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);

        requestList();
    }

    /**
     * Although declared below initViews, this field initializer runs at construction, so the
     * listener exists before onCreate calls initViews.
     */
    private AbsListView.OnScrollListener scrollListener = new RecommandMoreScrollListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new RecommandMoreItemClickListener(this);

    final void requestList() {
        // the loading dialog is shown only for the first page
        LoadingDialog currLoadingDialog = null;
        // TextUtils.isEmpty treats both null and "" as empty, so the initial null lastId counts as
        // the first page.
        if (TextUtils.isEmpty(lastId)) {
            currLoadingDialog = loadingDialog;
        }

        // With a null dialog, later pages load without showing one; the task is also given the
        // handler and the code 10013.
        SocketTask socketTask = new SocketTask(currLoadingDialog, handler, 10013, HttpSender.HTTP_METHOD_POST, this);
        socketTask.setParams(MakeValuePairs.makeRecommandList(this, String.valueOf(pageSize), lastId));
        // detailType and detailId must already be set, which onCreate ensures by reading them
        // before it calls initViews.
        socketTask.execute(ApiEndpoints.Urls.recommandUrl(detailType, detailId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_recommand_more);
        showTitle(getString(R.string.cm_recent_update));

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            readIntentExtras();
        }

        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that readIntentExtras reads the new extras rather than those
        // the activity was created with.
        setIntent(intent);
        readIntentExtras();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the intent extras so restoreState can read them the same way; the
        // loaded rows and lastId are not saved.
        outState.putString("INTENT_RECOMMAND_DETAIL_ID", detailId);
        outState.putString("INTENT_RECOMMAND_DETAIL_TYPE", detailType);
        outState.putString("INTENT_RECOMMAND_DETAIL_NAME", detailName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
