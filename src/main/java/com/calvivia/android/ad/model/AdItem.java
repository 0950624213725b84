/*
 * Public fields of one asset; FileDownloadTask fetches link and saves it under fileName.
 */
package com.calvivia.android.ad.model;

public class AdItem {
	public int index = -1;
	public String fileName = null;
	public String link = null;
	public String target = "r";
	public int duration = -1;
	public int width = -1;
	public int height = -1;
}
