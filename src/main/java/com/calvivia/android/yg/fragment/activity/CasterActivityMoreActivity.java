/*
 * Shows a caster's activity history as a list that is fetched from the server in pages of 20,
 * passing a cursor with each request. onCreate wires the list, a footer spinner and an empty-state
 * view, and then sends the first request. The response handler, the scroll listener and the item
 * click listener are separate objects built with this activity. The state they might read, such as
 * the list, the adapter, the cursor and the loading flags, is left package-visible.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.CasterActivityHistoryAdapter;
import app.info.CasterActivityInfo;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

public class CasterActivityMoreActivity extends BaseActivity {

	final int pageSize = 20;
	ListView listView = null;
	NoItemLayout noItemLayout = null;
	
	CasterActivityHistoryAdapter adapter = null;
	
	ProgressBar footerProgress = null;

	/**
	 * Null on the first request; sent with pageSize to build the request parameters.
	 */
	String cursor = null;
	
	String casterId;
	
	ArrayList <CasterActivityInfo> activityList;
	
	/** 무한 리스트를 위한 cursor의 end 값 체크 */
	boolean loading = false;
	boolean endReached = false;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_caster_activity_more);
		
		showTitle(getString(R.string.caster_detail_activity_history_title));

		
		// 초기 데이터 스팩 세팅 등.. 1회 처리 단위 작업들 수행함
		initViews();

		requestActivities();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		
		casterId = getIntent().getStringExtra("INTENT_CASTER_ID");
		
		// The adapter holds this same list, so rows added here show up once the adapter is
		// notified.
		activityList = new ArrayList<CasterActivityInfo>();
		
		adapter = new CasterActivityHistoryAdapter( this, activityList);
		
		listView = (ListView)findViewById(R.id.lv_list);
		
		//리스트 최하단에 출력되는 footer 뷰
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View footerView = layoutInflater.inflate(R.layout.common_fragment_list_footer, null, false);
        // The footer is added before setAdapter below, which older ListView versions require.
        listView.addFooterView(footerView);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_common_footer);
        // The spinner starts hidden, as does the empty-state layout below.
        footerProgress.setVisibility(View.GONE);

        noItemLayout = (NoItemLayout)findViewById(R.id.ll_no_item);
        noItemLayout.setVisibility(View.GONE);
        
        listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(scrollListener);
	}

	final void requestActivities() {//1회 요청
        // Marks a request as in flight before the task is created and run.
        loading = true;
        // The task reports its result to responseHandler and uses the loadingDialog inherited from
        // BaseActivity.
        SocketTask task = new SocketTask(loadingDialog, responseHandler, 10137, HttpSender.HTTP_METHOD_POST, this);

		ArrayList<NameValuePair> nameValuePairs = MakeValuePairs.makeCasterActivityList(this, String.valueOf(pageSize), cursor);

        task.setParams(nameValuePairs);
        task.execute(ApiEndpoints.Urls.casterActivityListUrl(casterId));
    }
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * already exist when initViews attaches them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CasterActivityMoreItemClickListener(this);
	
	private Handler responseHandler = new CasterActivityMoreHandler(this);

	private AbsListView.OnScrollListener scrollListener = new CasterActivityMoreScrollListener(this);
}
