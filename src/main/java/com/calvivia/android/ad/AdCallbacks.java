package com.calvivia.android.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvivia.android.ad.cache.FileCache;
import com.calvivia.android.ad.download.FileDownloadTask;
import com.calvivia.android.ad.download.HttpSendTask;
import com.calvivia.android.ad.listener.AdLoadListener;
import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.response.ListResponse;
import com.calvivia.android.ad.response.MainSubResponse;
import com.calvivia.android.ad.view.OTOADView;

import java.util.ArrayList;

/**
 * The ad manager. It keeps the configuration and the cache, fetches the ad list at start and
 * downloads its images into the cache's "3D" folder, and loads the ad of a slot into an OTOADView.
 * A view waits in the ad queue from loadAd until its answer arrives; a view taken out of the queue
 * before that gets nothing.
 */
public class AdCallbacks {

	/**
	 * Called by OTOADView when its ad has not finished within the ad's play time.
	 */
	public interface ErrorListener {
		public void onAdTimeout(OTOADView view, int resultCode, String fileNamePrefix);
	}

	private static final String LIST_URL = "http://ads.example/view/list/";
	/**
	 * appId and, for an ad, the slot key are appended unencoded: appId 7 and key top end the ad
	 * path in 7/top.
	 */
	private static final String AD_URL = "http://ads.example/view/ad/";

	/** Message code of the ad list request. */
	private static final int LIST_REQUEST = 10001;

	private Context context = null;
	private AdConfig config = null;

	/**
	 * Holds each waiting view at most once. getAdQueue hands out this same list, so removing a
	 * view there drops its pending answer.
	 */
	private final ArrayList<OTOADView> adQueue = new ArrayList<OTOADView>();

	/**
	 * A timed-out ad is closed and its view leaves the queue.
	 */
	private ErrorListener errorListener = new ErrorListener() {
		@Override
		public void onAdTimeout(OTOADView view, int resultCode, String fileNamePrefix) {
			adQueue.remove(view);
			view.notifyAdClosed();
		}
	};

	/**
	 * Downloads the list's images one after the other; a failed one does not stop the rest.
	 */
	private AdLoadListener loadListener = new AdLoadListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int result, int currentIndex, ArrayList<AdInfo> items) {
			// The result is not checked, so a failed image still moves on to the next; the chain
			// ends after the last index.
			if (currentIndex + 1 < items.size())
				new FileDownloadTask(context, this, items, currentIndex + 1, config).start();
		}
	};

	/**
	 * Answer of the ad list request: a "succ" list starts the image downloads.
	 */
	private Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != LIST_REQUEST || msg.arg1 != 1)
				return;

			ListResponse response = new ListResponse();
			// An unparsable answer, another result code or an empty list starts no download.
			if (response.parse(msg.getData().getString("MSG_PACKET_RESULT_DATA")) && "succ".equals(response.resultCode) && response.items.size() > 0)
				new FileDownloadTask(context, loadListener, response.items, 0, config).start();
		}
	};

	/**
	 * Answer of one view's ad request. The main ad goes to the view as its profile ad and the sub
	 * ad as its default ad, with the request's message code as the result code; a failed or timed-out
	 * request closes the view's ad.
	 */
	private class AdResponseHandler extends Handler {
		private final OTOADView view;

		AdResponseHandler(OTOADView view) {
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			// Removing first means only the first answer or timeout for a queued view acts on it;
			// later ones find it gone.
			if (!adQueue.remove(view))
				return;

			MainSubResponse response = new MainSubResponse();
			if (msg.arg1 == 1 && response.parse(msg.getData().getString("MSG_PACKET_RESULT_DATA")))
				view.setAdData(config, response.mainAd, response.subAd, msg.what);
			else
				view.notifyAdClosed();
		}
	}

	/**
	 * Must run before loadAd, since context and config stay null until here.
	 */
	public void init(Context context, AdConfig config) {
		this.context = context;
		this.config = config;

		final FileCache fileCache = new FileCache(context, config.getCachePath(), config.getCacheMaxCount(), config.getCacheMaxBytes(), config.getCacheMaxAge());
		config.setFileCache(fileCache);
		// the banner images of OTOADView count toward the cache limits as soon as they are in
		config.setDownloadListener(new AdConfig.DownloadListener() {
			@Override
			public void onFileDownloaded() {
				fileCache.wakeUp();
			}
		});
		fileCache.start();

		// Sent only after the cache is on config and started, because the downloads its answer
		// starts use config.
		new HttpSendTask(listHandler, false, context, "POST", LIST_REQUEST, config, null).start(LIST_URL + config.getAppId());
	}

	public ArrayList<OTOADView> getAdQueue() {
		return adQueue;
	}

	/**
	 * Requests the ad of slot key for view; key also prefixes the view's cached image names, and
	 * what comes back to the view as the result code.
	 */
	public void loadAd(OTOADView view, int what, String key) {
		// Set before the request starts so the view has them when its answer or timeout comes.
		view.setFileNamePrefix(key);
		view.setCallback(errorListener);
		if (!adQueue.contains(view))
			adQueue.add(view);

		new HttpSendTask(new AdResponseHandler(view), false, context, "POST", what, config, view).start(AD_URL + config.getAppId() + "/" + key);
	}
}
