package com.calvivia.android.yg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;

import com.calvivia.android.yg.R;

public class LoadingDialog extends Dialog {

	/**
	 * Lifts the non-cancelable lock after a timeout so a stalled load cannot trap the user.
	 */
	private Handler handler = new LoadingDialogHandler(this);//무한 loading 방지를 위한 Handler
	
	public LoadingDialog(Context context) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//배경을 투명처리해준다.
		
		setContentView(R.layout.dialog_progress);
		
		// 로딩화면이 나타나면 뒤로가기키나 로딩화면 밖을 클릭했을 때 로딩화면이 사라지면 안되기 때문에 설정
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void cancel() {
		super.cancel();
		
		// Drops the pending timeout so it cannot fire after the dialog is gone.
		handler.removeMessages(99099);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		handler.removeMessages(99099);
	}
	
	@Override
	public void show() {
		super.show();
		
		// Message 99099 after 10000 ms makes the dialog cancelable; cancel and dismiss remove it.
		handler.sendEmptyMessageDelayed(99099, 10000);// 10초
	}

}
