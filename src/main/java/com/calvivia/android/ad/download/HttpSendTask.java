/*
 * Runs one HttpRequest call off the UI thread and reports it as a Message to resultHandler, with
 * what set to resultWhat, obj set to the view, and arg1 set to 1 with the body in the bundle or -1
 * on failure. A TimeoutHandler polls every 500 ms from the start of the request and, after
 * timeoutMillis, sends a failure message and cancels the task. Both paths check and set state, so
 * only the first to run sends a message.
 */
package com.calvivia.android.ad.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvivia.android.ad.AdConfig;
import com.calvivia.android.ad.view.OTOADView;

public class HttpSendTask extends AsyncTask<String, Void, String> {
	static final int timeoutMessage = 1002;

	private Context context = null;
	private AdConfig requestParams = null;
	private OTOADView view = null;

	Handler resultHandler = null;
	private boolean useHttps = false;
	/**
	 * The request method passed to HttpRequest on every call.
	 */
	private String method = "POST";

	long startTime = 0;

	// 0 = pending, 1 = result delivered, 2 = timed out
	int state = 0;
	int resultWhat = 0;

	public HttpSendTask(Handler resultHandler, boolean useHttps, Context context, String method, int resultWhat, AdConfig params, OTOADView view) {
		this.resultHandler = resultHandler;
		this.useHttps = useHttps;
		this.context = context;
		this.resultWhat = resultWhat;
		this.requestParams = params;
		this.view = view;
	}
	
	protected void deliverResult(String result) {
		if (state == 0) {
			state = 1;

			Message message = new Message();
			Bundle bundle = new Bundle();

			if (result != null) {
				bundle.putString("MSG_PACKET_RESULT_DATA", result);
			}
			message.setData(bundle);

			// -1 marks failure; it becomes 1 only when a body arrived, and the bundle key is then
			// present.
			message.arg1 = -1;
			message.what = resultWhat;
			message.obj = this.view;
			if (result != null) {
				message.arg1 = 1;
			}

			if (this.resultHandler != null)
				this.resultHandler.sendMessage(message);

		}
	}

	public final void start(String... urls) {
		if (Build.VERSION.SDK_INT >= 11) {
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
		} else {
			super.execute(urls);
		}
	}

	@Override
	protected void onPreExecute() {

	}

	protected String doRequest(String... url) {
		String result = null;

		// The first timeout check fires 500 ms later, after startTime has been set.
		timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, 500);
		startTime = System.currentTimeMillis();

		try {
			if (this.requestParams != null) {
				
				// useHttps picks the variant; a null requestParams leaves result null and reports
				// a failure.
				result = useHttps ? HttpRequest.requestHttps(url[0], this.requestParams.getUserAgent(), this.requestParams.getSubscribeCountry(), this.requestParams.getLocationCountry(), this.requestParams.getAppVersion(), this.requestParams.getAppLanguage(), this.requestParams.getOsVersion(), this.requestParams.getDeviceModel(), this.method) : HttpRequest.requestHttp(url[0], this.requestParams.getUserAgent(), this.requestParams.getSubscribeCountry(), this.requestParams.getLocationCountry(), this.requestParams.getAppVersion(), this.requestParams.getAppLanguage(), this.requestParams.getOsVersion(), this.requestParams.getDeviceModel(), this.method);

			}
		} catch (Exception e) {
			Log.e("OTO_AD", "HttpSendTask error : " + e.toString());
			result = null;
		}

		return result;
	}

	@Override
	protected String doInBackground(String... url) {
		return doRequest(url);
	}

	@Override
	protected void onPostExecute(String result) {

		deliverResult(result);

	}

	/**
	 * Created along with the task, so its messages run on the Looper of the thread that constructs
	 * the task.
	 */
	TimeoutHandler timeoutHandler = new TimeoutHandler(this);
	/**
	 * With 500 ms polls, the timeout message goes out between 5 and about 5.5 seconds after the
	 * start.
	 */
	long timeoutMillis = 5000;
}
