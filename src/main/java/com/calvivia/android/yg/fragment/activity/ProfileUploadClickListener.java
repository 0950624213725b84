/*
 * Routes each click on the profile upload screen by view id. Back finishes the activity, and save
 * validates the form and then starts a SubmitTask. The country, sex, name and birthday rows open
 * pickers whose listeners write back into the activity's fields. It also toggles Facebook and
 * Instagram linking, flips the share flag between "Y" and "N", and opens either the multi-image
 * picker or a per-slot menu for sub images. All state lives on the activity; this listener reads
 * and sets it there.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.TextHelper;

import java.util.Calendar;

class ProfileUploadClickListener implements View.OnClickListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadClickListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			// 좌측 버튼(뒤로가기)
			case R.id.iv_title_left : {
				
				activity.finish();
				break;
				
			}
			
			// 저장
			case R.id.iv_title_right : {
				
				// Checks stop at the first gap, in this order: main image, a birthday that is
				// empty or "00000000", name, state message, description, then at least one sub
				// image.
				boolean hasMissingInput = false;
				
				if( TextUtils.isEmpty( activity.mainImagePath ) == true ) {
					hasMissingInput = true;
				} else if( TextUtils.isEmpty( activity.birthday ) == true || activity.birthday.equals("00000000") ) {
					hasMissingInput = true;
				} else if( TextUtils.isEmpty( activity.name ) == true ) {
					hasMissingInput = true;
				} else if( TextUtils.isEmpty( activity.stateMessageEdit.getText().toString() ) == true ) {
					hasMissingInput = true;
				} else if( TextUtils.isEmpty( activity.descEdit.getText().toString() ) == true ) {
					hasMissingInput = true;
				} else {
					// subImages holds empty strings for unused slots, so only a non-empty entry
					// counts as an image.
					boolean noSubImage = true;
					for( int i = 0; i < activity.subImages.size(); i++ ) {
						if( TextUtils.isEmpty( activity.subImages.get( i ) ) == false ) {
							noSubImage = false;
							break;
						}
					}
					hasMissingInput = noSubImage;
				}
				
				if( hasMissingInput ) {
					
					DefaultDialog
					.create(activity, null, activity.getString( R.string.upload_input_date_error ), activity.getString( R.string.cm_ok ), null, true, null, null)
					.show();
					
				} else {
					
					// SubmitTask is an inner class of the activity, so it is built through the
					// activity instance.
					ProfileUploadActivity.SubmitTask task = activity.new SubmitTask();
					task.submit();
					
				}
				
				break;
				
			}
			
			// 지역
			case R.id.ll_country : {
				
				activity.showCountryDialog();
				break;
				
			}
			
			// 성별
			case R.id.ll_sex : {
				
				activity.showSexDialog();
				break;
				
			}
			
			// 이름
			case R.id.ll_name : {
				
				InputDialog dialog = new InputDialog(activity, false, activity.dialogListener);
				dialog.setupDialog(activity.getString(R.string.find_pw_pop_name), activity.name,
						null, activity.getString(R.string.cm_ok), activity.getString(R.string.cm_cancel),
						3);
				dialog.show();
				break;
				
			}
			
			// 생년월일
			case R.id.ll_birthday : {
				
				Calendar calendar = Calendar.getInstance();
				
				// Default when no usable birthday is stored: 25 years before the current year, the
				// current month, and day 15.
				int year = calendar.get( Calendar.YEAR ) - 25;
				int month = calendar.get( Calendar.MONTH );
				int day = 15;
				
				// A stored birthday is used only when it has 8 characters, passes
				// validateByType(100) and parses above zero. "19900105" opens at 1990, month index
				// 0, day 5, while "00000000" falls back to the default.
				if( activity.birthday.length() == 8 && TextHelper.validateByType(100, activity.birthday) && Integer.parseInt( activity.birthday ) > 0 ) {
					year = Integer.parseInt( activity.birthday.substring( 0, 4 ) );
					// DatePickerDialog takes a zero-based month, so 1 is subtracted from the
					// stored 1–12 value.
					month = Integer.parseInt( activity.birthday.substring( 4, 6 ) ) - 1;
					day = Integer.parseInt( activity.birthday.substring( 6, 8 ) );
				}
				
				new DatePickerDialog( activity, activity.dateSetListener, year, month, day ).show();
				break;
				
			}
			
			// 페이스북 연동
			case R.id.ll_sns_facebook : {
				
				activity.toggleFacebook();
				break;
				
			}
			
			// 인스타그램 연동
			case R.id.ll_sns_instagram: {
				
				activity.toggleInstagram();
				break;
				
			}
			
			// 공개 여부 토글
			case R.id.iv_share: {
				
				// The view's tag holds the current share state as "Y" or "N"; it is flipped
				// together with isShare so the next click reads the new state.
				boolean isSet = ( (String)v.getTag() ).equals( "Y" );
				
				if( isSet ) {
					
					activity.isShare = "N";
					v.setTag( "N" );
					
					activity.shareView.setImageResource( R.drawable.cm_btn_switch_off );
					
					Toast.makeText( activity, activity.getString( R.string.upload_profile_share_off ), Toast.LENGTH_LONG ).show();
					
				} else {
					
					activity.isShare = "Y";
					v.setTag( "Y" );
					
					activity.shareView.setImageResource( R.drawable.cm_btn_switch_on );
					
					Toast.makeText( activity, activity.getString( R.string.upload_profile_share_on ), Toast.LENGTH_LONG ).show();
					
				}
				
				break;
				
			}
			
			// 서브이미지
			case R.id.iv_sub_img: {
				
				// The tag holds the slot index as a string; toIntOrNegative converts it before the
				// slot menu is shown.
				String indexValue = (String)v.getTag();
				boolean allEmpty = true;
				
				for( int i = 0; i < activity.subImages.size(); i++ ) {
					if( TextUtils.isEmpty( activity.subImages.get( i ) ) == false ) {
						allEmpty = false;
						break;
					}
				}
				
				// With no sub image yet, the picker opens for up to 10 images at select position
				// -1; otherwise the tapped slot's menu is shown.
				if( allEmpty ) {
					
					Intent intent = new Intent( activity, ImageSelectActivity.class );
					intent.putExtra( "INTENT_MAX_SIZE", 10 );
					intent.putExtra( "INTENT_SELECT_POSITION", -1 );
					activity.startActivityForResult( intent, 10001 );
					
				} else {
					
					activity.showSubImageMenu( TextHelper.toIntOrNegative( indexValue ) );
					
				}
				
				break;
				
			}
			
		}
		
	}
	
}
