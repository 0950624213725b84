/*
 * Polls a SocketRequestTask every 500 ms while the task's state is 0. Once more than timeoutMillis
 * have passed since startTime, it marks the task 2, dismisses its dialog and sends resultHandler a
 * Bundle with MSG_RET_CODE -500, plus MSG_PACKET_SEQ when set. It then cancels the task with
 * interruption.
 */
package com.calvivia.android.yg.utils.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvivia.android.yg.utils.Logger;

class SocketRequestTimeoutHandler extends Handler {
    final SocketRequestTask owner;
    SocketRequestTimeoutHandler(SocketRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 9988877:
            // If state has already left 0 because deliverResult ran first, the poll ends without
            // queueing another message.
            if (owner.state == 0) {
                if ((owner.startTime + owner.timeoutMillis) < System.currentTimeMillis()) {
                    owner.state = 2;

                    if (owner.progressDialog != null && owner.progressDialog.isShowing()) owner.progressDialog.dismiss();

                    Message resMsg = new Message();
                    Bundle body = new Bundle();
                    body.putInt("MSG_RET_CODE", -500);
                    Logger.logInfo("YG_SOCKET", "ret_code :: -500 timeout ");

                    if (owner.packetSeq != null) body.putString("MSG_PACKET_SEQ", owner.packetSeq);

                    resMsg.obj = body;
                    resMsg.what = owner.resultWhat;

                    if (owner.resultHandler != null) owner.resultHandler.sendMessage(resMsg);

                    // cancel makes AsyncTask skip onPostExecute. State 2 would also block
                    // deliverResult from sending a second message.
                    owner.cancel(true);
                } else
                    owner.timeoutHandler.sendEmptyMessageDelayed(9988877, 500);
            }
            return;
        }
    }
}
