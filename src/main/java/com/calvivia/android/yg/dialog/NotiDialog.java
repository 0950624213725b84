/*
 * Shows a full-height panel anchored to the right edge that lists the user's notifications in
 * pages of ten and lets each be deleted. show requests the first page, and NotiScrollListener
 * requests each later page with the last listed notify id as cursor. NotiHandler receives both
 * list replies (10128) and delete replies (10129) and updates the adapter and visibility state.
 * The loading and endReached flags, shared by the scroll listener and the handler, keep one page
 * request in flight and stop paging once a short page arrives.
 */
package com.calvivia.android.yg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.NotificationAdapter;
import app.info.NotiInfo;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

import java.util.ArrayList;
import java.util.List;

public class NotiDialog extends Dialog {
    /**
     * Notification type codes; NotiItemClickListener compares the same literal values to choose
     * the screen to open.
     */
    private final String commentType = "NT0001";
    private final String qnaType = "NT0004";
    private final String replyType = "NT0002";
    NotificationAdapter adapter = null;
    Context context = null;
    private View.OnClickListener clickListener = new NotiClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new NotiItemClickListener(this);
    RelativeLayout emptyLayout = null;
    TextView emptyText = null;
    ProgressBar loadingBar = null;
    LinearLayout listLayout = null;
    private ImageView settingButton = null;
    private ListView listView = null;
    ProgressBar footerProgress = null;
    private LoadingDialog loadingDialog = null;
    private final int pageSize = 10;
    /**
     * Id of the item whose delete request was sent last. The handler removes the id that each
     * reply carries back, once the server confirms.
     */
    String lastNotifyId = null;
    boolean loading = false;
    boolean endReached = false;
    /**
     * Backing list handed to the adapter; NotiItemClickListener reads it by list position.
     */
    List<NotiInfo> notiList = null;
    private Handler handler = new NotiHandler(this);
    private AbsListView.OnScrollListener scrollListener = new NotiScrollListener(this);

    public NotiDialog(Context context) {
        super(context);
        // Must precede setContentView, as window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_news_notification);
        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        // A full-height window with gravity RIGHT and a slide animation makes the dialog a side
        // panel.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.dialog_anim_right_slide_view;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.RIGHT);
        initViews();
    }

    private void initViews() {
        this.emptyLayout = (RelativeLayout) findViewById(R.id.rl_noti_dlg_no_item);
        this.emptyText = (TextView) findViewById(R.id.tv_noti_dlg_no_item);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_noti_dlg);
        this.listLayout = (LinearLayout) findViewById(R.id.ll_noti_dlg_list);
        this.settingButton = (ImageView) findViewById(R.id.iv_noti_dlg_setting);
        this.listView = (ListView) findViewById(R.id.lv_noti_dlg_list);
        // Used only as the progress dialog for delete requests; list requests pass none.
        this.loadingDialog = new LoadingDialog(this.context);
        this.settingButton.setOnClickListener(this.clickListener);
        // Until the first page arrives, the empty layout shows just the loading bar and the list
        // stays hidden.
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.GONE);
        this.loadingBar.setVisibility(View.VISIBLE);
        this.listLayout.setVisibility(View.GONE);
        View v = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_fragment_list_footer, null, false);
        this.listView.addFooterView(v);
        this.footerProgress = (ProgressBar) v.findViewById(R.id.pb_common_footer);
        this.footerProgress.setVisibility(View.GONE);
        this.notiList = new ArrayList<>();
        this.adapter = new NotificationAdapter(this.context, this.notiList, this.clickListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnScrollListener(this.scrollListener);
    }

    /**
     * A null lastId asks for the first page and clears the adapter; a notify id asks for the page
     * after it and shows the footer progress. loading stays true until NotiHandler handles the
     * 10128 reply.
     */
    final void loadNotifications(String lastId) {
        this.loading = true;
        if (lastId == null) {
            this.adapter.clear();
        } else {
            this.footerProgress.setVisibility(View.VISIBLE);
        }
        SocketTask task = new SocketTask(null, this.handler, 10128, HttpSender.HTTP_METHOD_POST, this.context);
        // The page size sent is ten, which NotiHandler's short-page check assumes.
        task.setParams(MakeValuePairs.makeNotifyList(this.context, "10", lastId));
        task.execute(new String[]{"https://api.service.example:8801/me/notify/list"});
    }

    final void deleteNotification(String notifyId) {
        this.lastNotifyId = notifyId;
        SocketTask task = new SocketTask(this.loadingDialog, this.handler, 10129, HttpSender.HTTP_METHOD_POST, this.context);
        task.setParams(MakeValuePairs.makeNotifyListDel(this.context, notifyId));
        // The id goes along as the packet seq, so its reply names the notification it deleted.
        task.execute(new String[]{"https://api.service.example:8801/me/notify/del", notifyId});
    }

    /**
     * Every show starts over from the first page.
     */
    public void show() {
        super.show();
        loadNotifications(null);
    }
}
