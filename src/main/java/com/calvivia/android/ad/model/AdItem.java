package com.calvivia.android.ad.model;

/**
 * Fields left at -1 or null count as unset.
 */
public class AdItem {
	public int index = -1;
	public String title = null;
	public String link = null;
	public String target = "r";
	public int posX = -1;
	public int posY = -1;
	public int displayTime = -1;
}
