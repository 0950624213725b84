/*
 * Handles the reply to a caster activity list request on the main thread. It parses the JSON body
 * from the message's Bundle with Gson and appends that page to the activity's adapter. It moves
 * the activity's cursor to the last item's work id and sets endReached when a page is empty or
 * shorter than pageSize, which stops further paging. A missing body or a return code other than 1
 * clears the list and shows the error state and an error dialog. For this message, every path
 * hides the footer progress and resets loading.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseCasterActivityList;

class CasterActivityMoreHandler extends Handler {

	/**
	 * Activity whose paging fields, adapter and views this handler reads and writes directly.
	 */
	final CasterActivityMoreActivity activity;
	
	CasterActivityMoreHandler(CasterActivityMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {

		super.handleMessage( msg );

		switch( msg.what ) {
			
			// 캐스터 활동 목록
			case 10137 : {

				Bundle data = (Bundle)msg.obj;

				if( data != null && data.containsKey( "MSG_BODY_DATA" ) ) {  

					String json = data.getString( "MSG_BODY_DATA" );

					Gson gson = new Gson();

					ParseCasterActivityList activityList = gson.fromJson( json, ParseCasterActivityList.class );

					if( activityList != null && activityList.getRetCode() == 1 ) {

						if( activityList.getActivityList().size() > 0 ) {
							
							// A short page is taken as the last one; with a pageSize of 20, a page
							// of 7 items still gets added but sets endReached.
							if( activityList.getActivityList().size() < activity.pageSize ) {
								activity.endReached = true;
							}
							
							// The next request pages on from the work id of the last item
							// received.
							activity.cursor = activityList.getActivityList().get( activityList.getActivityList().size() - 1 ).getWorkId();
							activity.adapter.addItems( activityList.getActivityList() );
							
							if( activity.adapter.getCount() == 0 ) {
								
								activity.noItemLayout.showState(1, null);
								activity.noItemLayout.setVisibility(View.VISIBLE);
								activity.listView.setVisibility(View.GONE);
								
							} else {
								
								activity.noItemLayout.setVisibility(View.GONE);
								activity.listView.setVisibility(View.VISIBLE);
								
							}
							
						} else {
							
							activity.endReached = true;
							
						}
						
					} else {

						activity.activityList.clear();
						
						activity.noItemLayout.showState(0, null);
						activity.noItemLayout.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);

						// The dialog text appends the return code in parentheses, or "null" when
						// parsing produced no object.
						DefaultDialog.create( activity, null
											, activity.getString( R.string.common_error_pop_up ) + "(" + ( activityList == null ? "null" : activityList.getRetCode() ) + ")", activity.getString( R.string.cm_ok ), null, true, null, null ).show();

					}

				} else {

					activity.activityList.clear();

					activity.noItemLayout.showState(0, null);
					activity.noItemLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
					
					DefaultDialog.create( activity, null, activity.getString( R.string.common_error_pop_up ), activity.getString( R.string.cm_ok ), null, true, null, null ).show();

				}

				if( activity.footerProgress.getVisibility() == View.VISIBLE ) {
					activity.footerProgress.setVisibility(View.GONE);
				}

				activity.loading = false;

				break;
				
			}
			
		}
		
	}

}
