/*
 * Thin wrappers that each build a form-parameter list with MakeValuePairs, create a SocketTask for
 * a POST with a fixed request id, and start it against one endpoint URL. The request id becomes
 * Message.what on the given Handler, so callers tell results apart by that number. Wrappers that
 * pass a null handler post no result message; the outcome is only logged. Each call creates a new
 * task, since an AsyncTask can run only once.
 */
package com.calvivia.android.yg.utils.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class RequestSender
{
	public static void sendClearNotifications(Context context, Dialog progressDialog, String uri) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeNotiClear(context);
		// No handler here, so no result message is posted; the progress dialog is still shown and
		// dismissed.
		SocketTask socketTask = new SocketTask(progressDialog, null, 10123, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest("https://api.app.example:8801/badge/notify/clear");
	}
	
	/**
	 * On success SocketTask broadcasts a list refresh with state "y" for this URL, provided the
	 * params carry a userId pair.
	 */
	public static void sendFavoriteAdd(Context context, Dialog progressDialog, String userId, Handler handler) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeFavoriteAdd(context, userId);
		SocketTask socketTask = new SocketTask(progressDialog, handler, 10100, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest("https://api.app.example:8801/me/favorite/add");
	}
	
	/**
	 * The result arrives as what = 10002 with the raw JSON body under MSG_BODY_DATA.
	 */
	public static void sendQnaList(Context context, Dialog progressDialog, String limit, Handler handler, String qnaId) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeQNAList(context, limit, qnaId);
		SocketTask socketTask = new SocketTask(progressDialog, handler, 10002, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest("https://api.app.example:8801/me/qna/list");
	}
	
	/**
	 * Runs without dialog or handler; the user id goes into the URL rather than the form fields.
	 */
	public static void sendViewMedia(Context context, String userId, String mediaType) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeViewMedia(context, mediaType);
		SocketTask socketTask = new SocketTask(null, null, 10115, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest(ApiEndpoints.Urls.userViewUrl(userId));
	}
	
	public static void sendPush(Context context, Dialog progressDialog, String pushToken) {
		ArrayList<NameValuePair> params = MakeValuePairs.makePush(context, pushToken);
		// Request id -1 is never delivered, since the callback is null.
		SocketTask socketTask = new SocketTask(progressDialog, null, -1, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest("https://api.app.example:8801/push");
	}
	
	/**
	 * Counterpart of sendFavoriteAdd; success broadcasts the same refresh with state "n".
	 */
	public static void sendFavoriteDel(Context context, Dialog progressDialog, String userId, Handler handler) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeFavoriteDel(context, userId);
		SocketTask socketTask = new SocketTask(progressDialog, handler, 10101, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest("https://api.app.example:8801/me/favorite/del");
	}
	
	/**
	 * Recommend and unrecommend send the same form fields and differ only in URL and request id
	 * (10121 vs 10122).
	 */
	public static void sendRecommendProfile(Context context, Dialog progressDialog, String userId, Handler handler) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeRecommandProfile(context);
		SocketTask socketTask = new SocketTask(progressDialog, handler, 10121, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest(ApiEndpoints.Urls.addRecommandUrl(userId));
	}
	
	public static void sendUnrecommendProfile(Context context, Dialog progressDialog, String userId, Handler handler) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeRecommandProfile(context);
		SocketTask socketTask = new SocketTask(progressDialog, handler, 10122, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest(ApiEndpoints.Urls.deleteRecommandUrl(userId));
	}
	
	/**
	 * The result arrives as what = 10131.
	 */
	public static void sendDeleteComment(Context context, Dialog progressDialog, String commentId, Handler handler) {
		ArrayList<NameValuePair> params = MakeValuePairs.makeDeleteMyComment(context, commentId);
		SocketTask socketTask = new SocketTask(progressDialog, handler, 10131, HttpSender.HTTP_METHOD_POST, context);
		socketTask.setParams(params);
		socketTask.startRequest("https://api.app.example:8801/user/comment/del");
	}
}
