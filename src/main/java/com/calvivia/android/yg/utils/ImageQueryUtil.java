/*
 * Reads images from the shared media store into ImageSelectItem records holding media id, file
 * path and orientation. queryImages runs its own query, newest first, while readImages turns a
 * cursor the caller already holds into the same list. getGalleryImageThumbnail goes from a file
 * path to its mini thumbnail path through two lookups.
 */
package com.calvivia.android.yg.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import app.info.ImageSelectItem;

import java.util.ArrayList;

public class ImageQueryUtil {
	
	public static ArrayList<ImageSelectItem> queryImages(Activity activity) {
		ArrayList<ImageSelectItem> arrayList = new ArrayList<ImageSelectItem>();
		
		final String[] IMAGE_PROJECTION = { Media._ID, Media.DATA, Media.ORIENTATION, Media.BUCKET_DISPLAY_NAME };
		
		// managedQuery ties the cursor to the activity's lifecycle, which is why this method does
		// not close it. Rows come newest first by DATE_ADDED, and the bucket name is fetched but
		// not copied into the items.
		Cursor cursor = activity.managedQuery(Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, Media.DATE_ADDED + " DESC");
		
		// A null cursor or one with no rows yields an empty list rather than null.
		if(cursor != null && cursor.getCount() > 0) {
			final int mediaIdIndex = cursor.getColumnIndex(Media._ID);
			final int imagePathIndex = cursor.getColumnIndex(Media.DATA);
			final int imageOrientationIndex = cursor.getColumnIndex(Media.ORIENTATION);
			
			while(cursor.moveToNext()) {
				final int nMediaId = cursor.getInt(mediaIdIndex);
				final String strImagePath = cursor.getString(imagePathIndex);
				final int nOrientation = cursor.getInt(imageOrientationIndex);
				
				ImageSelectItem item = new ImageSelectItem();
				item.iMediaId = nMediaId;
				item.strPath = strImagePath;
				item.iOrien = nOrientation;
				
				arrayList.add(item);
			}
		}
		
		return arrayList;
	}
	
	/**
	 * Reads from the cursor's current position onward without rewinding or closing it, so the
	 * caller keeps ownership, and an already advanced cursor yields only its remaining rows.
	 */
	public static ArrayList<ImageSelectItem> readImages(Cursor cursor) {
		ArrayList<ImageSelectItem> arrayList = new ArrayList<ImageSelectItem>();
		
		if(cursor != null && cursor.getCount() > 0) {
			final int mediaIdIndex = cursor.getColumnIndex(Media._ID);
			final int imagePathIndex = cursor.getColumnIndex(Media.DATA);
			final int imageOrientationIndex = cursor.getColumnIndex(Media.ORIENTATION);
			
			while(cursor.moveToNext()) {
				final int nMediaId = cursor.getInt(mediaIdIndex);
				final String strImagePath = cursor.getString(imagePathIndex);
				final int nOrientation = cursor.getInt(imageOrientationIndex);
				
				ImageSelectItem item = new ImageSelectItem();
				item.iMediaId = nMediaId;
				item.strPath = strImagePath;
				item.iOrien = nOrientation;
				
				arrayList.add(item);
			}
		}
		
		return arrayList;
	}
	
	/**
	 * Looks the image up in the media store by its file path and returns the path of its mini
	 * thumbnail, or null when the image or its thumbnail is not in the store.
	 */
	public static String getGalleryImageThumbnail(Activity activity, String imagePath) {
		String thumbPath = null;
		
		Cursor cursor = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{ Media._ID }, Media.DATA + " = ?", new String[]{ imagePath }, null);
		if(cursor == null) return null;
		
		long mediaId = -1;
		// Takes the first matching row only. An absent image leaves mediaId at -1 and returns null
		// before any thumbnail lookup.
		if(cursor.moveToFirst()) mediaId = cursor.getLong(cursor.getColumnIndex(Media._ID));
		cursor.close();
		if(mediaId == -1) return null;
		
		// When the store has no mini thumbnail for the id, no row comes back and the result stays
		// null.
		Cursor thumbCursor = Thumbnails.queryMiniThumbnail(activity.getContentResolver(), mediaId, Thumbnails.MINI_KIND, new String[]{ Thumbnails.DATA });
		if(thumbCursor != null) {
			if(thumbCursor.moveToFirst()) thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(Thumbnails.DATA));
			thumbCursor.close();
		}
		
		return thumbPath;
	}
}
