/*
 * Performs a blocking HTTP request with Apache HttpClient and reports the outcome through a
 * caller-supplied map. MSG_RET_CODE holds the server's retCode or -500 on failure, and
 * MSG_BODY_DATA holds the raw JSON body on success. refreshAccessToken builds the token request
 * from the COMMON shared preferences and device info, runs it through executeRequest, and on
 * retCode 1 writes the new access token and counters back to those preferences. Both block the
 * calling thread, so they belong on a background thread such as SocketTask's.
 */
package com.calvivia.android.yg.utils.socket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvivia.android.yg.utils.DeviceInfo;
import com.calvivia.android.yg.utils.Logger;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.utils.socket.parse.ParseGetToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpSender
{
	private static final int TIME_OUT_10_SEC = 10000;
	
	/**
	 * Any value other than HTTP_METHOD_GET is sent as a POST.
	 */
	public static final int HTTP_METHOD_GET = 2;
	public static final int HTTP_METHOD_POST = 1;
	
	/**
	 * Reads and writes the same preference keys as SocketTask's -501 retry path; the answer and
	 * news sequences default to "0" when unset. The method argument applies to the token request
	 * itself, and executeRequest attaches form fields only for POST.
	 */
	public static void refreshAccessToken(Context context, int method) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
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
		executeRequest("https://api.app.example:8801/gettoken", method, atParams, resultMap);
    	// The unboxing cast relies on each branch of executeRequest writing MSG_RET_CODE.
    	if (((Integer) resultMap.get("MSG_RET_CODE")) == 1) {
        	
    		String body = (String) resultMap.get("MSG_BODY_DATA");
			Gson gson = new Gson();
			ParseGetToken vo = gson.fromJson(body, ParseGetToken.class);
			
			// Counts are normalised to integers, so missing or non-numeric values are stored as
			// "0".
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
			// commit writes synchronously, so the new token is stored before this method returns.
			editer.commit();
    	}
	}
	
	public static void executeRequest(String url, int method, ArrayList<NameValuePair> params, Map<String, Object> resultMap) {
        // A new client is created per call; the finally block shuts down its connection manager so
        // no connection outlives the request.
        HttpClient client = new DefaultHttpClient();
        
        try {
        	HttpUriRequest request = null;
        	if (method == HTTP_METHOD_GET) {
        		request = new HttpGet(url);
        	} else {
        		request = new HttpPost(url);
        	}
        	
            HttpParams httpParams = client.getParams();
            // Allows 10 s to connect and 10 s of socket inactivity; a timeout throws and is
            // reported as -500.
            HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT_10_SEC);
            HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT_10_SEC);
            
            // Form fields are URL-encoded in UTF-8 and sent only for POST; a GET goes out with no
            // parameters.
            if (params != null && method == HTTP_METHOD_POST) {
                Logger.logInfo("YG_SOCKET", "url :: "+url);
            	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                ((HttpPost)request).setEntity(entity);
            }
            
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                	String responseBody = EntityUtils.toString(resEntity);
                	// The body must contain the text retCode somewhere before it is parsed.
                	// Anything else, including a non-200 status or a missing entity, is reported
                	// as -500.
                	if (!TextUtils.isEmpty(responseBody) && responseBody.indexOf("retCode") >= 0) {
	                	Gson gson = new Gson();
	                	ParseBase vo = gson.fromJson(responseBody, ParseBase.class);
	                	resultMap.put("MSG_RET_CODE", vo.getRetCode());
	                	resultMap.put("MSG_BODY_DATA", responseBody);
                	} else {
                		resultMap.put("MSG_RET_CODE", -500);
                	}
                } else {
                	resultMap.put("MSG_RET_CODE", -500);
                }
            } else {
            	resultMap.put("MSG_RET_CODE", -500);
            }

        } catch(Exception e) {
        	Logger.logErrorWithThrowable("YG_SOCKET", e.toString(), e);
        	resultMap.put("MSG_RET_CODE", -500);
        } finally {
        	client.getConnectionManager().shutdown();
        }
	}
}
