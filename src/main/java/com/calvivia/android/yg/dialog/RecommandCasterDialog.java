/*
 * Shows an untitled dialog listing casters recommended for one profile, loaded ten at a time. show
 * puts the NoItemLayout in state 2 and requests the first page. CasterHandler fills the adapter
 * from each 10133 reply and updates lastId, loading and endReached; a PagingScrollListener is set
 * on the list. Tapping a caster opens its detail screen and closes the dialog.
 */
package com.calvivia.android.yg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.RecommendCasterAdapter;
import app.info.RecommandCasterInfo;
import com.calvivia.android.yg.network.ApiEndpoints.Urls;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.ArrayList;

public class RecommandCasterDialog extends Dialog {
    /**
     * List handed to the adapter at construction; CasterHandler empties it before a first-page
     * reply.
     */
    ArrayList<RecommandCasterInfo> casterList;
    RecommendCasterAdapter adapter;
    Context context;
    /**
     * Paging state: loadCasters sets loading and sends lastId, while CasterHandler sets lastId
     * from each good page, clears loading after every reply and sets endReached on a short page.
     */
    boolean endReached;
    ProgressBar footerProgress;
    String lastId;
    boolean loading;
    NoItemLayout emptyLayout;
    private View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    ListView listView;
    private final int pageSize;
    private String profileId;
    private Handler handler;
    private AbsListView.OnScrollListener scrollListener;

    public RecommandCasterDialog(Context context, String profileId) {
        super(context);
        this.pageSize = 10;
        this.footerProgress = null;
        this.lastId = null;
        this.endReached = false;
        this.loading = false;
        // Listeners and the handler are created before initViews, which attaches the click, item
        // and scroll listeners to views.
        this.clickListener = new CasterDialogClickListener(this);
        this.itemClickListener = new CasterItemClickListener(this);
        this.handler = new CasterHandler(this);
        this.scrollListener = new PagingScrollListener(this);
        // Must run before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.profileId = profileId;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_profile_detail_caster_list);
        initViews();
    }

    private void initViews() {
        this.casterList = new ArrayList<>();
        findViewById(R.id.btn_close).setOnClickListener(this.clickListener);
        this.emptyLayout = (NoItemLayout) findViewById(R.id.ll_no_item);
        this.listView = (ListView) findViewById(R.id.lv_list);
        View v = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_fragment_list_footer, null, false);
        this.listView.addFooterView(v);
        this.footerProgress = (ProgressBar) v.findViewById(R.id.pb_common_footer);
        this.footerProgress.setVisibility(View.GONE);
        this.adapter = new RecommendCasterAdapter(this.context, this.casterList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    /**
     * A null lastId requests the first page; otherwise the request is for the page after lastId.
     * loading stays true until CasterHandler handles the reply.
     */
    final void loadCasters() {
        this.loading = true;
        SocketTask task = new SocketTask(null, this.handler, 10133, HttpSender.HTTP_METHOD_POST, this.context);
        task.setParams(MakeValuePairs.makeRecommandCasterList(this.context, String.valueOf(this.pageSize), this.lastId));
        // The request URL is built from the profile id passed to the constructor.
        task.execute(new String[]{Urls.casterListUrl(this.profileId)});
    }

    public void cancel() {
        super.cancel();
    }

    public void show() {
        super.show();
        // Hides the list and shows the empty layout until the first reply decides which to
        // display.
        this.listView.setVisibility(View.GONE);
        this.emptyLayout.showState(2, null);
        this.emptyLayout.setVisibility(View.VISIBLE);
        loadCasters();
    }
}
