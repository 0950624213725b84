/*
 * Dispatches the view's delayed messages by code: advance the slideshow, report a timeout to the
 * error callback with the view's result code and file-name prefix, or post the guaranteed-view
 * feedback request. Unknown codes are ignored.
 */
package com.calvivia.android.ad.view;

import android.os.Handler;
import android.os.Message;

import com.calvivia.android.ad.download.HttpSendTask;

class MessageHandler extends Handler {
	final OTOADView view;
	
	MessageHandler(OTOADView view)
	{
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case OTOADView.NEXT_ITEM_MESSAGE:
			view.showItem();
			break;
		
		case OTOADView.TIMEOUT_MESSAGE:
		    if (view.callback != null)
		        view.callback.onAdTimeout(view, view.resultCode, view.fileNamePrefix);
		    break;
		
		case OTOADView.FEEDBACK_MESSAGE:
			new HttpSendTask(null, false, view.context, "POST", 1003, view.config, null).start("http://ads.example/view/feedback/g/" + view.config.getAppId() + "/" + view.currentAd.name + "/" + view.currentAd.type);
			break;
		}
	}
}
