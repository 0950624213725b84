/*
 * Callbacks from FileDownloadTask before a download and after it, with its code 1, 2 or 3.
 */
package com.calvivia.android.ad.listener;

import com.calvivia.android.ad.model.AdInfo;

import java.util.ArrayList;

public interface AdLoadListener {
	public void onStart();

	public void onComplete(int result, int currentIndex, ArrayList<AdInfo> items);
}
