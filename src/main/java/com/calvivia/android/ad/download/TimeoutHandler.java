/*
 * Handler owned by an HttpSendTask that drives its timeout polling, reading and updating the
 * task's state, startTime and timeoutMillis.
 */
package com.calvivia.android.ad.download;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	final HttpSendTask owner;

	TimeoutHandler(HttpSendTask owner) {
		this.owner = owner;
	}

	// Polls every 500 ms and reports a failure once the request runs past its timeout.
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case HttpSendTask.timeoutMessage: {
				if (owner.state == 0) {
					if (owner.startTime + owner.timeoutMillis < System.currentTimeMillis()) {
						// Set before sending, so the task's later deliverResult sees a non-zero
						// state and sends nothing.
						owner.state = 2;

						Message message = new Message();
						message.what = owner.resultWhat;
						message.arg1 = -1;
						if (owner.resultHandler != null)
							owner.resultHandler.sendMessage(message);

						// A cancelled AsyncTask skips onPostExecute, so this failure message is
						// the only one sent.
						owner.cancel(true);
					} else {
						owner.timeoutHandler.sendEmptyMessageDelayed(HttpSendTask.timeoutMessage, 500);
					}
				}
			}
				break;

		}
	}
}
