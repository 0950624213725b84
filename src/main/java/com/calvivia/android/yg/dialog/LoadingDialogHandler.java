/*
 * Handles message 99099, which LoadingDialog.show posts with a 10000 ms delay, by making the
 * dialog cancelable by back key and outside tap.
 */
package com.calvivia.android.yg.dialog;

import android.os.Handler;
import android.os.Message;

class LoadingDialogHandler extends Handler {
	final LoadingDialog dialog;
	
	LoadingDialogHandler(LoadingDialog vDialog) {
		this.dialog = vDialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 99099:
			// timeout 이후에는 로딩화면을 닫을 수 있도록 설정
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			break;
		}
	}
}
