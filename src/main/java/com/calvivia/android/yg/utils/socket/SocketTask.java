/*
 * Runs one API request off the main thread and hands the result to a Handler. The Message has the
 * request id as what and a Bundle as obj, holding MSG_RET_CODE plus optional MSG_BODY_DATA and
 * MSG_PACKET_SEQ. Callers construct the task, set params, then call startRequest with the URL and
 * an optional packet sequence. On a -501 reply the background step fetches a new access token and
 * retries once. TimeoutHandler shares the state field, and the state check in deliverResult lets
 * only one of the normal and timeout results reach the callback.
 */
package com.calvivia.android.yg.utils.socket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calvivia.android.yg.utils.DeviceInfo;
import com.calvivia.android.yg.utils.Logger;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.utils.socket.parse.ParseGetToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SocketTask extends AsyncTask<Object, Void, Object>
{
	/**
	 * State moves once from idle to either done (deliverResult) or timed out (TimeoutHandler).
	 * TimeoutHandler compares against the literals 0 and 2, so these values must stay in step.
	 */
	final private int stateIdle = 0;
	final private int stateDone = 1;
	final private int stateTimedOut = 2;
	int state = stateIdle;
	
	/**
	 * Set when the background step starts; read by TimeoutHandler to measure elapsed time.
	 */
	long startTime = 0;
	long timeoutMillis = 10000;	// 10초
	/**
	 * Must equal the literal 9988877 that TimeoutHandler matches on.
	 */
	final private int timeoutCheckWhat = 9988877;
	/**
	 * Created with the no-argument Handler constructor during field initialisation, so it binds to
	 * the constructing thread's Looper. The task must therefore be created on a thread that has
	 * one.
	 */
	Handler timeoutHandler = new TimeoutHandler(this);
	
	Handler callback = null;
	int requestId = 0;
	/**
	 * Taken from the optional second startRequest argument and echoed back unchanged as
	 * MSG_PACKET_SEQ.
	 */
	String packetSeq = null;
	Dialog progressDialog = null;
	private Context context = null;
	
	/**
	 * Set by requestInBackground and read in deliverResult to recognise the favourite endpoints.
	 */
	private String url = null;
	/**
	 * The -501 retry path may create this list or replace its accessToken pair.
	 */
	private ArrayList<NameValuePair> params = null;
	
	private int method = HttpSender.HTTP_METHOD_POST;
	
	public SocketTask(Dialog progress, Handler callback, int requestId, int method, Context context) {
		this.callback = callback;
		this.progressDialog = progress;
		this.requestId = requestId;
		this.method = method;
		this.context = context;
	}
	
	private void startTimeoutCheck() {
		timeoutHandler.sendEmptyMessageDelayed(timeoutCheckWhat, 500);
		startTime = System.currentTimeMillis();
	}
	
	public void setParams(ArrayList<NameValuePair> params) {
		this.params = params;
	}
	
	/**
	 * Runs on the main thread via onPostExecute. The dialog is dismissed first so it closes even
	 * if the timeout has already reported; the state check then drops the result in that case.
	 */
	protected void deliverResult(Map<String, Object> resultMap) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (state != stateIdle) return;
		
		state = stateDone;
		Message msg = new Message();
		Bundle data = new Bundle();
		
		if (resultMap != null && resultMap.containsKey("MSG_RET_CODE")) {
			int retCode = (Integer) resultMap.get("MSG_RET_CODE");
			String bodyData = "";
			if (resultMap.containsKey("MSG_RET_CODE")) {
				if (resultMap.containsKey("MSG_BODY_DATA")) {
					bodyData = (String) resultMap.get("MSG_BODY_DATA");
					data.putString("MSG_BODY_DATA", bodyData);
				}
			}
			data.putInt("MSG_RET_CODE", retCode);
			
			// Only favourite add and delete trigger a broadcast. The userId form field becomes
			// INTENT_FAV_USER_ID, and the URL picks state "y" for add or "n" for delete.
			if (retCode == 1)	// success
			{
				if (params != null && (url.equals("https://api.app.example:8801/me/favorite/add")
						|| url.equals("https://api.app.example:8801/me/favorite/del")))
				{
					String targetUserId = null;
					for (NameValuePair param : params)
					{
						if (param.getName().equals("userId"))
						{
							targetUserId = param.getValue();
							break;
						}
					}
					
					if (targetUserId != null)
					{
						Intent intent = new Intent();
						intent.setAction("ACTION_REFRESH_LIST_DATA");
						intent.putExtra("INTENT_FAV_USER_ID", targetUserId);
						
						String favState = url.equals("https://api.app.example:8801/me/favorite/add") ? "y" : "n";
						intent.putExtra("INTENT_FAV_STATE", favState);
						context.sendBroadcast(intent);
					}
				}
			}
			Logger.logInfo("YG_SOCKET", "ret_code :: "+retCode + " body data ["+bodyData+"]");
		}
		else {
			// A null map, or one without a code, is delivered as -500.
			data.putInt("MSG_RET_CODE", -500);
			Logger.logInfo("YG_SOCKET", "ret_code :: -500 error ");
		}
		if (packetSeq != null) {
			data.putString("MSG_PACKET_SEQ", packetSeq);
		}
		msg.obj = data;
		msg.what = requestId;
		if (callback != null) callback.sendMessage(msg);
	}
    
    /**
     * From Honeycomb on, AsyncTask runs tasks one at a time by default; the thread pool executor
     * lets several requests run in parallel. urls[0] is the endpoint and urls[1], if present, the
     * packet sequence.
     */
    public final void startRequest(String... urls) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
    	} else {
    		execute(urls);
    	}
    }
    
	@Override
	protected Map<String, Object> doInBackground(Object... args) {
		// startRequest hands a String[], but execute("url") hands an Object[]: both are copied into
		// a String[].
		return requestInBackground(Arrays.copyOf(args, args.length, String[].class));
	}
	
	/**
	 * Not called after the timeout's cancel(true), since AsyncTask then calls onCancelled instead.
	 */
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Map<String, Object>) result);
	}
	
	@Override
	protected void onPreExecute() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

    // Sends the request; when the server reports an expired token (-501), fetches a new one and retries once.
    protected Map<String, Object> requestInBackground(String... args) {
    	// Preset to -500 so the early return for a missing URL reports failure.
    	Map<String, Object> resultMap = new HashMap<String, Object>();
        
        resultMap.put("MSG_RET_CODE", -500);
        
        if (args == null || args.length == 0) {
        	return resultMap;
        }

        // 10초 이상, 응답이 없으면 그냥 실패로 처리한다.
        startTimeoutCheck();
        
        this.url = args[0];
        if (args.length > 1) this.packetSeq = args[1];

        HttpSender.executeRequest(url, method, params, resultMap);
        
        // -501 marks an expired token; if the token refresh itself does not return 1, the -501
        // result is delivered as it is.
        if (((Integer) resultMap.get("MSG_RET_CODE")) == -501) {
        	// refresh access_token
        	Map<String, Object> atResultMap = new HashMap<String, Object>();
        	SharedPreferences pref = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        	String userUniqueId = pref.getString("USER_UNIQUE_ID", null);
        	String pushToken = pref.getString("PUSH_TOKEN", null);
        	String deviceId = DeviceInfo.getDeviceId(context);
        	String lang = DeviceInfo.getLanguageCode(context);
        	String answerSeq = pref.getString("ANSWER_SEQ", "0");
        	String newsSeq = pref.getString("NEWS_SEQ", "0");
        	String versionCode = DeviceInfo.getVersionName(context);
        	ArrayList<NameValuePair> atParams = MakeValuePairs.makeGetToken(userUniqueId, 
        			pushToken, deviceId, lang, answerSeq, newsSeq, versionCode);
        	
        	// Uses this task's method, so a GET task sends the token request without form fields.
        	HttpSender.executeRequest("https://api.app.example:8801/gettoken", method, atParams, atResultMap);
        	if (((Integer) atResultMap.get("MSG_RET_CODE")) == 1) {
	        	
        		String body = (String) atResultMap.get("MSG_BODY_DATA");
				Gson gson = new Gson();
				ParseGetToken vo = gson.fromJson(body, ParseGetToken.class);
				
				int nCount = TextHelper.toIntOrZero(vo.getNewsCount());
				int qnaCount = TextHelper.toIntOrZero(vo.getAnswerCount());
				
				SharedPreferences.Editor editer = pref.edit();
				editer.putString("ACCESS_TOKEN", vo.getAccessToken());
				editer.putString("ANSWER_SEQ", vo.getAnswerSeq());
				editer.putString("ANSWER_COUNT", qnaCount+"");
				editer.putString("NEWS_SEQ", vo.getNewsSeq());
				editer.putString("NEWS_COUNT", nCount+"");
				editer.putString("IS_FACEBOOK_LOGIN", vo.getIsFView());
				editer.putString("IS_GOOGLE_LOGIN", vo.getIsGView());
				editer.putString("NOTIFY_COUNT", vo.getNotifyCount());
				editer.putString("ALARM", vo.getAlarm());
				editer.putString("ALARM_S", vo.getAlarmS());
				editer.putString("ALARM_V", vo.getAlarmV());
				editer.putString("ALARM_M", vo.getAlarmM());
				editer.commit();
				
				// The old token is removed before the new one is added, so the retry sends a
				// single accessToken; a task without params gets a list holding only the token.
				if (params == null) params = new ArrayList<NameValuePair>();
				for (int i=0; i<params.size(); i++) {
					NameValuePair pair = params.get(i);
					if (pair.getName().equals("accessToken")) {
						params.remove(i);
						break;
					}
				}
				
				String token = pref.getString("ACCESS_TOKEN", null);
				params.add(new BasicNameValuePair("accessToken", token));
        		
	        	// retry
        		HttpSender.executeRequest(url, method, params, resultMap);
        	}
        }
       
        return resultMap;
    }
}
