/*
 * Handles the menu for one sub image slot. Option 0 opens the picker for that slot, and any other
 * option removes the slot's image and compacts the list.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

class ProfileUploadSubImageListener implements DialogInterface.OnClickListener {

	final ProfileUploadActivity activity;
	private final int position;
	
	ProfileUploadSubImageListener(ProfileUploadActivity profileUploadActivity, int position) {
		this.activity = profileUploadActivity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Removal empties the slot, then rebuilds subImages with non-empty paths first and pads
		// with "" up to 10 entries. Removing index 1 from [a, b, c, "", ...] gives [a, c, "",
		// ...].
		if( which != 0 ) {
			
			activity.subImages.remove( position );
			activity.subImages.add( position, "" );
			
			ArrayList< String > newImages = new ArrayList< String >();
			
			for( int i = 0; i < activity.subImages.size(); i++ ) {
				if( TextUtils.isEmpty( activity.subImages.get( i ) ) == false ) {
					newImages.add( activity.subImages.get( i ) ); 
				}
			}
			
			// 빈 칸으로 10개까지 채움
			int diff = 10 - newImages.size();
			for( int i = 0; i < diff; i++ ) {
				newImages.add( "" );
			}
					
			activity.subImages.clear();
			activity.subImages.addAll( newImages );
			
			// Called only after subImages has been rebuilt to its compacted form.
			activity.loadImages();
			
		} else {
			
			Intent intent = new Intent( activity, ImageSelectActivity.class ) ;
			intent.putExtra( "INTENT_MAX_SIZE", 1 );
			// Passes this slot's index as the select position, with at most one image.
			intent.putExtra( "INTENT_SELECT_POSITION", position );
			activity.startActivityForResult(intent, 10001 );
			
		}
		
	}

}
