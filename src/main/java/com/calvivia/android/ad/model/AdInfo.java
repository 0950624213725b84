/*
 * Mutable holder for one ad entry with a main AdItem and a list of further items; FileDownloadTask
 * reads only item.
 */
package com.calvivia.android.ad.model;

import java.util.ArrayList;

public class AdInfo {

	public String name = null;
	public int type = -1;
	public String event = null;
	public String text = "";
	public String actionUrl = null;
	public int playTime = -1;
	public int guaranteeTime = -1;
	public String packageCheck = "N";
	public String packageName = "";
	public AdItem item = new AdItem();
	public ArrayList<AdItem> items = new ArrayList<AdItem>();

}
