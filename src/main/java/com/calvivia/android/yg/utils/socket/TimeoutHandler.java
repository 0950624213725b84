/*
 * Polls a SocketTask every 500 ms on the task's Looper. Once the task is still in state 0 past its
 * time limit, it marks the task timed out, dismisses its dialog, and posts a -500 result with the
 * same request id and packet sequence to any callback. It then cancels the task.
 */
package com.calvivia.android.yg.utils.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvivia.android.yg.utils.Logger;

class TimeoutHandler extends Handler
{
	private final SocketTask task;
	
	TimeoutHandler(SocketTask task) {
		this.task = task;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9988877:
			// only while the task is still waiting for its result
			if (task.state == 0) {
				// With a 10000 ms limit and 500 ms polling, this fires between 10 and about 10.5
				// seconds after start.
				if (task.startTime + task.timeoutMillis < System.currentTimeMillis()) {
					// mark the task as timed out
					task.state = 2;
					if (task.progressDialog != null && task.progressDialog.isShowing()) {
						task.progressDialog.dismiss();
					}
					msg = new Message();
					Bundle data = new Bundle();
					data.putInt("MSG_RET_CODE", -500);
					Logger.logInfo("YG_SOCKET", "ret_code :: -500 timeout ");
					if (task.packetSeq != null) {
						data.putString("MSG_PACKET_SEQ", task.packetSeq);
					}
					msg.obj = data;
					msg.what = task.requestId;
					if (task.callback != null) task.callback.sendMessage(msg);
					task.cancel(true);
				} else {
					// Still within the limit, so it checks again in 500 ms; polling stops once
					// state leaves 0.
					task.timeoutHandler.sendEmptyMessageDelayed(9988877, 500);
				}
			}
			break;
		}
	}
}
