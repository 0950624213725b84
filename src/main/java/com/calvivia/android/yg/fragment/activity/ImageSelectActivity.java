/*
 * Grid picker for device gallery images that lets the user mark images and return the chosen paths
 * as ImageSelectItem results. Marks are kept twice, in selectedMap for lookups and in selectedList
 * for order. Both are handed to ImageSelectGridAdapter, which also shares the items list. Each
 * onResume reloads the images: on API 11 and up a MediaStore cursor is loaded and then read in an
 * AsyncTask, while older versions run the query inside the task. The title's right icon is shown
 * only while something is selected; tapping it returns the selection in order together with
 * selectPosition.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.ImageSelectGridAdapter;
import app.info.ImageSelectItem;
import com.calvivia.android.yg.utils.ImageQueryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageSelectActivity extends BaseActivity{

	
	/**
	 * Passed in as INTENT_MAX_SIZE, default 10, and kept across restarts through the saved state.
	 */
	int maxSize;
	/**
	 * The caller's slot index, default -1, sent back in the result under
	 * ACTIVITY_RESULT_EXTRA_SELECT_POSITION.
	 */
	int selectPosition;
	private GridView gridView;

		
	
	ArrayList<ImageSelectItem> items = null;
	private ImageSelectGridAdapter gridAdapter = null;
	/**
	 * Keys equal values, which gives quick membership checks, while selectedList keeps the order
	 * of picks.
	 */
	Map<String, String> selectedMap = new HashMap<String, String>();
	ArrayList<String> selectedList = new ArrayList<String>();
	
	
	
	
	
	
	                  
	
	
	
	
	
	
	
	

	
	private void restoreState(Bundle savedInstanceState){
		maxSize = savedInstanceState.getInt("INTENT_MAX_SIZE");
		selectPosition = savedInstanceState.getInt("INTENT_SELECT_POSITION");
	}
	                                   
	
	
	
	

	
	
	
	
	
	final void addSelected(String imagePath){
		// Adding the same path twice leaves one map entry but two list entries.
		selectedMap.put(imagePath, imagePath);
		selectedList.add(imagePath);
		
		// Shows the confirm icon once at least one image is marked.
		if(selectedMap.size() > 0  && findViewById(R.id.iv_title_right).getVisibility() != View.VISIBLE)
			findViewById(R.id.iv_title_right).setVisibility(View.VISIBLE);
		
		gridAdapter.notifyDataSetChanged();
	}
	
	final void removeSelected(String imagePath){
		if(selectedMap.containsKey(imagePath))
			selectedMap.remove(imagePath);
		// List.remove(Object) drops only the first match, so a path that was added twice stays in
		// the list once.
		selectedList.remove(imagePath);
		
		// Hides the confirm icon again when the map is empty.
		if(selectedMap.size() == 0 && findViewById(R.id.iv_title_right).getVisibility() != View.INVISIBLE )
			findViewById(R.id.iv_title_right).setVisibility(View.INVISIBLE);
		
		gridAdapter.notifyDataSetChanged();
	}
	
	private void readIntentExtras(){
		maxSize = getIntent().getIntExtra("INTENT_MAX_SIZE", 10);
		selectPosition = getIntent().getIntExtra("INTENT_SELECT_POSITION", -1);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.iv_title_left: 
				finish();
				break;
			case R.id.iv_title_right: 
				// With nothing selected, the tap does nothing and the screen stays open.
				if(selectedList != null && selectedList.size() > 0){
					Intent intent = new Intent();
					
					ArrayList<ImageSelectItem> items = new ArrayList<ImageSelectItem>();
					
					for(String file: selectedList){
						// Each path's gallery thumbnail is looked up here on the main thread, in
						// selection order.
						items.add(new ImageSelectItem(file, ImageQueryUtil.getGalleryImageThumbnail(ImageSelectActivity.this, file), 0) );
					}
					
					intent.putParcelableArrayListExtra("INTENT_RESULT_DATA", items);
					intent.putExtra("ACTIVITY_RESULT_EXTRA_SELECT_POSITION", selectPosition);
					
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new ImageSelectItemClickListener(this);
	
	private void initViews(){
		// Stored width from the COMMON prefs, 0 if absent; a quarter of it goes to the adapter, so
		// 1080 gives 270.
		int displayWidth = getSharedPreferences("COMMON", MODE_PRIVATE).getInt("DISPLAY_WIDTH", 0);
		
		findViewById(R.id.iv_title_left).setOnClickListener(clickListener);
		findViewById(R.id.iv_title_right).setOnClickListener(clickListener);
		// Starts hidden until addSelected marks the first image.
		findViewById(R.id.iv_title_right).setVisibility(View.INVISIBLE);
		
		gridView = (GridView)findViewById(R.id.gv_image_select);
		gridView.setOnItemClickListener(itemClickListener);
		
		items = new ArrayList<ImageSelectItem>();
		
		gridAdapter = new ImageSelectGridAdapter(this, gridView, items, selectedMap, selectedList, displayWidth / 4);
		gridView.setAdapter(gridAdapter);
	}
	
	
	/**
	 * Set by loadImages on API 11 and up and read by LoadImagesTask; it stays null on older
	 * versions.
	 */
	private Cursor cursor = null;
	class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<ImageSelectItem>> {
		
		@Override
		protected ArrayList<ImageSelectItem> doInBackground(Void... params) {
			
			// With a cursor from loadImages the rows are read from it; without one, the task runs
			// the whole query itself.
			return cursor == null ? ImageQueryUtil.queryImages(ImageSelectActivity.this) : ImageQueryUtil.readImages(cursor);
		}
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected void onPostExecute(ArrayList<ImageSelectItem> list) {
			// items is shared with the adapter, so it is cleared and refilled here on the main
			// thread, just before the grid is told.
			if(items == null) items = new ArrayList<ImageSelectItem>();
			else items.clear();
			
			if(list != null && list.size() > 0){
				items.addAll(list);
			}
			
			gridAdapter.notifyDataSetChanged();
		}
		
	}
	
	private void loadImages(){
		// Refreshes the grid with the current items before the reload starts.
		if(gridAdapter != null)
			gridAdapter.notifyDataSetChanged();
		
		 LoadImagesTask loadTask = new LoadImagesTask();
		 
		 // CursorLoader exists only from Honeycomb on. Its loadInBackground is called directly
		 // here, so the query runs on the calling thread and the pooled task only reads the rows.
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			 @SuppressWarnings("deprecation")
			String[] projection = new String[]{ MediaStore.Images.ImageColumns._ID
											, MediaStore.Images.ImageColumns.DATA
											, MediaStore.Images.ImageColumns.ORIENTATION
											, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
			
			 // Rows are sorted by DATE_ADDED, newest first.
			 cursor = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC").loadInBackground();
			 loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		 } else
			 loadTask.execute();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_image_select);
	    
	    // A fresh start reads the intent; a recreated activity reads its saved values.
	    if(savedInstanceState == null)
	    	readIntentExtras();
	    else
	    	restoreState(savedInstanceState);
	    
		initViews();
		
		// Called again after initViews, so the intent values are what end up in maxSize and
		// selectPosition.
		readIntentExtras();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning to this screen queries the gallery again.
		loadImages();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("INTENT_MAX_SIZE", maxSize);
		outState.putInt("INTENT_SELECT_POSITION", selectPosition);
	}
	
}
