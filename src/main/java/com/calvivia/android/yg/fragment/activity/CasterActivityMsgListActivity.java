/*
 * Shows one work from a caster's history. The thumbnail, title, genre and date come from the
 * CasterActivityInfo passed in the intent, and a request then fetches the activity messages for
 * that work. start() packs the caster id and the info under the same keys that onCreate reads
 * back. showBreakdown joins the returned messages into one text block, or hides the section when
 * there are none.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.CasterActivityInfo;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.ILImageView;

import java.util.ArrayList;

public class CasterActivityMsgListActivity extends BaseActivity {

	private String casterId = null;
	
	CasterActivityInfo activityInfo = null;
	
	private View.OnClickListener backClickListener = new CasterActivityMsgListClickListener(this);

	private ILImageView thumbView = null;
	private TextView titleView = null;
	private TextView genreView = null;
	private TextView dateView = null;
	private TextView breakdownView = null;
	
	private View.OnClickListener thumbClickListener = new CasterActivityMsgListImageClickListener(this);

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_caster_activity_msglist);

		casterId = getIntent().getStringExtra("INTENT_CASTER_ID");
		activityInfo = (CasterActivityInfo) getIntent().getParcelableExtra("INTENT_FILMOGRAPHY_INFO");
		
		bindViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void bindViews(){
		// Without a work or a caster id there is nothing to show, so the activity is asked to
		// close.
		if(activityInfo == null || TextUtils.isEmpty(casterId)){
			finish();
		}
		
		thumbView = (ILImageView)findViewById(R.id.iv_caster_detail_pic);
		titleView = (TextView)findViewById(R.id.tv_caster_detail_title);
		genreView = (TextView)findViewById(R.id.tv_caster_detail_genre);
		dateView = (TextView)findViewById(R.id.tv_caster_detail_making_date);
		breakdownView = (TextView)findViewById(R.id.tv_caster_detail_casting_breakdown);
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions imageOptions = BitmapUtil.createDefaultDisplayOptions();
		
		thumbView.setOnClickListener(thumbClickListener);
		
		// An empty thumbnail URL falls back to the bundled no-image drawable.
		if(TextUtils.isEmpty(activityInfo.getThumbUrl())){//사용자가 지정한 썸네일이 없으면 엠바고 처리
			thumbView.setImageResource(R.drawable.profile_etc_no_images);
		}else{//이미지 URL 있으면 호출
			imageLoader.displayImage(activityInfo.getThumbUrl(), thumbView, imageOptions);
		}
		
		titleView.setText(activityInfo.getWorkName());
		// Formats "label : value", putting the cm_unknown string in place of an empty genre; the
		// date on the next lines works the same way.
		genreView.setText(String.format("%s : %s", getString(R.string.profile_detail_filmo_genre),
				(TextUtils.isEmpty(activityInfo.getGenre()) ? getString(R.string.cm_unknown) : activityInfo.getGenre()) ));
		dateView.setText(String.format("%s : %s",  getString(R.string.profile_detail_filmo_date), 
				(TextUtils.isEmpty(activityInfo.getCreateYearFormat()) ? getString(R.string.cm_unknown) : activityInfo.getCreateYearFormat()) ));
		
		findViewById(R.id.iv_title_left).setOnClickListener(backClickListener);
		// The plain title text is hidden on this screen; only the back button is wired.
		findViewById(R.id.tv_title).setVisibility(View.GONE);
				
//		이전 화면에서 세팅해준 값으로 화면 구성하지만 한번 더 요청할 필요가 있다면.
		requestMessages();
	}
	
	private void requestMessages(){
		SocketTask task = new SocketTask(loadingDialog, responseHandler, 10135, HttpSender.HTTP_METHOD_POST, this);
		
		// The work id from the passed info selects which messages come back, and the caster id
		// builds the URL.
		task.setParams(MakeValuePairs.makeCasterMsgList(this, activityInfo.getWorkId()));
		
		task.execute(ApiEndpoints.Urls.casterActivityDetailUrl(casterId));
	}

	private Handler responseHandler = new CasterActivityMsgListHandler(this);

	DefaultDialog.DefaultDialogListener dialogCallback = new CasterActivityMsgListDialogListener(this);

	/**
	 * Entry point that uses the extra keys onCreate reads, so both must change together.
	 */
	public static void start(Context context, String casterId, CasterActivityInfo activityinfo) {
			Intent intent = new Intent(context, CasterActivityMsgListActivity.class);
			intent.putExtra("INTENT_CASTER_ID", casterId);
			intent.putExtra("INTENT_FILMOGRAPHY_INFO", activityinfo);
			context.startActivity(intent);
	}

	void showBreakdown(ArrayList <CasterActivityInfo> list){
		// A null or empty list hides the whole breakdown section instead of showing blank text.
		if(list == null || list.size() <= 0){
			findViewById(R.id.ll_caster_detail_casting_breakdown).setVisibility(View.GONE);
		}else{
			String breakDown = "";
			String line = null;
			
			// Each non-empty message gets a "- " prefix, and a blank line is added only when it is
			// not at the last index; empty messages add nothing. For example, "A", "" and "B" give
			// "- A\n\n- B", while "A" and "" give "- A\n\n".
			for(int i=0; i<list.size(); i++){
				line = list.get(i).getActivityMsg();
				if(TextUtils.isEmpty(line)){
					line = "";
				}else{
					line = "- " + line;
					if(i < list.size() - 1){
						line += "\n\n";
					}
				}
				breakDown += line;
			}
			
			breakdownView.setText(breakDown);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
