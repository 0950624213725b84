package com.calvivia.android.ad.model;

import java.util.ArrayList;

/**
 * One ad entry, with a primary item and a list of further items.
 */
public class AdInfo {

	public String name = null;
	public int type = -1;
	public String url = null;
	public String text = "";
	public String imageUrl = null;
	public int width = -1;
	public int height = -1;
	/**
	 * Holds a flag string, "N" unless set.
	 */
	public String enabled = "N";
	public String memo = "";
	public AdItem item = new AdItem();
	public ArrayList<AdItem> items = new ArrayList<AdItem>();

}
