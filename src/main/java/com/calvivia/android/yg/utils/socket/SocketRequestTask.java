/*
 * Runs one HTTP GET or POST on a worker thread and sends resultHandler one Message whose obj is a
 * Bundle with MSG_RET_CODE: 1 with the text in MSG_BODY_DATA, -1 when no body was read, or -500 on
 * timeout. Callers start it with executeTask(url) or executeTask(url, packetSeq). onPreExecute
 * shows the optional dialog. doInBackground starts the 500 ms timeout polling and fetches the URL,
 * and onPostExecute passes the text to deliverResult. The state field is the guard that both this
 * class and SocketRequestTimeoutHandler test before sending.
 */
package com.calvivia.android.yg.utils.socket;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvivia.android.yg.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one HTTP request off the UI thread and reports the outcome once to resultHandler, either as
 * a result from onPostExecute or as a timeout from SocketRequestTimeoutHandler, whichever comes first.
 */
public class SocketRequestTask extends AsyncTask<String, Void, String> {
	/**
	 * Compared only against HttpSender.HTTP_METHOD_GET in sendHttpRequest, so the default and any
	 * other value send POST.
	 */
	private int requestMode = HttpSender.HTTP_METHOD_POST;
	private final int STATE_PENDING = 0;
	private final int STATE_DONE = 1;
	private final int STATE_TIMED_OUT = 2;
	/**
	 * Shared with SocketRequestTimeoutHandler, which compares it against the literal 0 and writes the literal
	 * 2, so these values must stay in step with STATE_PENDING and STATE_TIMED_OUT.
	 */
	int state = STATE_PENDING;
	/**
	 * Set by scheduleTimeoutCheck. The deadline is startTime + timeoutMillis, so a request started
	 * at t gives up on the first 500 ms poll later than t + 5000, about 5 to 5.5 seconds in.
	 */
	long startTime = 0;
	long timeoutMillis = 5000;
	/**
	 * SocketRequestTimeoutHandler switches on the same literal, so both must change together.
	 */
	private final int timeoutMessage = 9988877;
	Handler resultHandler = null;
	int resultWhat = 0;
	/**
	 * Optional second argument to execute. When set, it is copied into MSG_PACKET_SEQ of both the
	 * result message and the timeout message.
	 */
	String packetSeq = null;
	Dialog progressDialog = null;
	private String requestUrl = null;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the task,
	 * so the timeout checks run on that thread and not on the worker thread that queues them.
	 */
	Handler timeoutHandler = new SocketRequestTimeoutHandler(this);

	/**
	 * @param progressDialog	  진행바이얼로그 : 진행바이얼로그가 필요한경우 디파인된 값
	 * @param handler	          핸들러 		 : 통신결과값을 받기위한 핸들러
	 * @param what		      	  what값 		 : 핸들러시 구분하기위해 사용될 what값
	 * @param reqMode	          요청방식 		 : 1:POST 2:GET
	 */
	public SocketRequestTask(Dialog progressDialog, Handler handler, int what, int reqMode, Context context) {
		this.resultHandler = handler;
		this.progressDialog = progressDialog;
		this.resultWhat = what;
		this.requestMode = reqMode;
	}

	private void scheduleTimeoutCheck() {
		// Queues the first poll 500 ms ahead. Each poll that finds the deadline not yet passed
		// queues the next one, so checks repeat every 500 ms until state leaves STATE_PENDING.
		timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, 500);
		startTime = System.currentTimeMillis();
	}

	private String sendHttpRequest(String requestUrl) {
		StringBuffer retStr = null;
		InputStream resultInStream = null;
		HttpURLConnection urlConn = null;
		String requestModeInfo = "POST";

		String respData = null;

		if(requestMode == HttpSender.HTTP_METHOD_GET) {
			requestModeInfo = "GET";
		}

		try {
			URL url = new URL(requestUrl);
			urlConn = (HttpURLConnection) url.openConnection();
			// No request body is written in this method, so any parameters must travel in the URL
			// itself.
			urlConn.setDoOutput(requestMode != HttpSender.HTTP_METHOD_GET);
			urlConn.setRequestMethod(requestModeInfo);
			urlConn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			urlConn.setRequestProperty("Connection", "Close");
			// Only connecting is bounded here. A slow read is ended for the caller by the timeout
			// poll, which reports -500.
			urlConn.setConnectTimeout(5*1000);

			int responseCode = urlConn.getResponseCode();
			Logger.logInfo("YG_SOCKET", "responseCode :: " + responseCode);
			// Any status other than 200, including other 2xx codes, leaves the stream null. The
			// method then returns null and the caller gets MSG_RET_CODE -1.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				resultInStream = urlConn.getInputStream();
			}
			else {
				resultInStream = null;
			}

			if (resultInStream != null) {
				retStr = new StringBuffer();
				String tmp = null;

				BufferedReader in = new BufferedReader(new InputStreamReader(resultInStream, "UTF-8"));

				while((tmp = in.readLine()) != null) {
					// readLine strips line terminators and each line gets one \n back, so a body
					// of a\r\nb becomes a\nb\n and always ends with a newline.
					retStr.append(tmp + "\n");
				}

				respData = new String(retStr);
			}
		} catch (Exception e) {
			// Failures in parsing the URL, connecting or reading are logged and swallowed.
			// respData is assigned only after the whole body is read, so it stays null.
			Logger.logErrorWithThrowable("YG_PROJECT", e.toString(), e);
		} finally {
			try {
				if(resultInStream != null) {
					resultInStream.close();
				}
				if(urlConn != null) {
					urlConn.disconnect();
				}
			}catch(Exception e) {}
		}

		return respData;
	}

	/**
	 * Called from onPostExecute. The dialog is dismissed even if the timeout already fired. The
	 * message is sent only while state is still STATE_PENDING, so a response that arrives after a
	 * -500 is dropped.
	 */
	protected void deliverResult(String respData) {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

		if (state == STATE_PENDING) {
			state = STATE_DONE;
			Message msg = new Message();
			Bundle body = new Bundle();

			if (respData == null) {
				body.putInt("MSG_RET_CODE", -1);
				Logger.logInfo("YG_SOCKET", " ret_code :: -1 error ");
			}
			else {
				body.putInt("MSG_RET_CODE", 1);
				body.putString("MSG_BODY_DATA", respData);

				Logger.logInfo("YG_SOCKET", " body data [" + respData + "]");
			}

			if (packetSeq != null) {
				body.putString("MSG_PACKET_SEQ", packetSeq);
			}

			// The Bundle travels in obj rather than through setData, so receivers must cast
			// msg.obj to read it.
			msg.obj = body;
			msg.what = resultWhat;

			if (resultHandler != null) resultHandler.sendMessage(msg);
		}
	}

	/**
	 * From Honeycomb on, plain execute runs tasks one at a time on a serial executor.
	 * THREAD_POOL_EXECUTOR lets several requests run at once.
	 */
	public final void executeTask(String ... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
		else {
			super.execute(params);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Polling starts before the connection opens, so connect time counts toward the limit.
		// params[0] must hold the URL.
		scheduleTimeoutCheck();

		this.requestUrl = params[0];

		if (params.length > 1) this.packetSeq = params[1];

		return sendHttpRequest(requestUrl);
	}

	@Override
	protected void onPostExecute(String respData) {
		deliverResult(respData);
	}

	@Override
	protected void onPreExecute() {
		// The isShowing check keeps show from being called on a dialog that is already visible.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
}
