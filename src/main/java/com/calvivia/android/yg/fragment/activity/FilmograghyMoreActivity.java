/*
 * Shows the full filmography list passed in the intent as INTENT_FILMO_LIST in a ListView. It uses
 * FilmographyAdapter with the activity_filmo_more_item row layout, and taps go to
 * FilmographyItemClickListener.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.FilmographyAdapter;
import app.info.FilmographyInfo;

import java.util.ArrayList;

public class FilmograghyMoreActivity extends BaseActivity {
	
	FilmographyAdapter adapter;
	private ListView listView;
	private ArrayList<FilmographyInfo> filmographies;
	
	private AdapterView.OnItemClickListener itemClickListener = new FilmographyItemClickListener(this);

	private void initList(){
		filmographies = getIntent().getParcelableArrayListExtra("INTENT_FILMO_LIST");
		// finish() only schedules closing, so a missing or empty list still reaches the adapter
		// setup below in this call.
		if(filmographies == null || filmographies.size() == 0)
			finish();	//	Error
		
		adapter = new FilmographyAdapter(this, R.layout.activity_filmo_more_item, filmographies);
		
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_filmo_more);
		showTitle(getString(R.string.profile_detail_persion_history));
		
		initList();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
