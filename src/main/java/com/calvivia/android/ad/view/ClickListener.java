/*
 * Handles a tap on the ad image. It first posts a click feedback request when feedback is enabled.
 * Then, only when the current ad's event is "click", it opens the ad's action URL in one of three
 * ways chosen by the URL's prefix. Any exception while parsing or starting an activity is printed
 * and swallowed, so a bad URL never crashes the host.
 */
package com.calvivia.android.ad.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.calvivia.android.ad.download.HttpSendTask;

class ClickListener implements View.OnClickListener {
	final OTOADView view;
	ClickListener(OTOADView view)
	{
		this.view = view;
	}

	/**
	 * Adds the browsable category, clears any explicit component and selector, and strips URI
	 * read/write grant flags, so the parsed intent is resolved by its action and data rather than
	 * by a target written into the URI; the selector call is guarded because that API starts at
	 * Ice Cream Sandwich MR1.
	 */
	private static Intent restrictUriIntent(Intent intent)
	{
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			intent.setSelector(null);
		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		return intent;
	}
	
	@Override
	public void onClick(View v) {
		if (view.feedbackEnabled)
			new HttpSendTask(null, false, view.context, "POST", 1003, view.config, null).start("http://ads.example/view/feedback/c/" + view.config.getAppId() + "/" + view.currentAd.name + "/" + view.currentAd.type);
		
		if ("click".equals(view.currentAd.event))
		{
			if (view.currentAd.actionUrl != null && view.currentAd.actionUrl.startsWith("intent:"))
			{
				try
				{
					Intent intent = restrictUriIntent(Intent.parseUri(view.currentAd.actionUrl, Intent.URI_INTENT_SCHEME));
					PackageManager manager = view.context.getPackageManager();
					// The launch intent serves only as an installed-and-launchable check; the
					// restricted parsed intent is what gets started.
					Intent exeIntent = manager.getLaunchIntentForPackage(intent.getPackage());
					if (exeIntent != null)
						view.context.startActivity(intent);
					else
					{
						// When the package has no launch intent, the store details page for that
						// package is opened instead.
						exeIntent = new Intent(Intent.ACTION_VIEW);
						exeIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
						view.context.startActivity(exeIntent);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (view.currentAd.actionUrl != null && view.currentAd.actionUrl.startsWith("market://")) {
				try
				{
					Intent intent = Intent.parseUri(view.currentAd.actionUrl, Intent.URI_INTENT_SCHEME);
					if (intent != null)
						view.context.startActivity(restrictUriIntent(intent));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				try
				{
					// Every other URL, including plain web links, opens as a generic view intent;
					// a failure such as no matching activity lands in the catch.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.currentAd.actionUrl));
					view.context.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
