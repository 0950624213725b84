/*
 * Lists the media items passed as INTENT_MEDIA_LIST in a ListView through MediaListAdapter,
 * scrolled to INTENT_CUR_POSITION. The adapter also receives INTENT_USER_ID. Item taps go to
 * ImageListItemClickListener, and the close text view ends the activity through onClick.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.MediaListAdapter;
import app.info.MediaInfo;

import java.util.ArrayList;

public class ImageListActivity extends BaseActivity implements View.OnClickListener {

	private AdapterView.OnItemClickListener itemClickListener = new ImageListItemClickListener(this);
	
	
	private ListView listView;
	private MediaListAdapter adapter;
	ArrayList<MediaInfo> mediaList;

	private void initViews(){
		mediaList = getIntent().getParcelableArrayListExtra("INTENT_MEDIA_LIST");
		// finish() only schedules closing, so the views below are still bound in this call.
		if(mediaList == null || mediaList.size() == 0)
			finish();
		
		listView = (ListView) findViewById(R.id.lv_image_list);
		adapter = new MediaListAdapter(this, mediaList, getIntent().getStringExtra("INTENT_USER_ID"));
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		
		findViewById(R.id.tv_image_list_close).setOnClickListener(this);
		
		// Scrolls to the start index given by the caller, default 0, after the adapter is set so
		// that the row exists.
		listView.setSelection(getIntent().getIntExtra("INTENT_CUR_POSITION", 0));
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_image_list_close:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
