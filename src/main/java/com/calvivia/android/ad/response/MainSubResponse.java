/*
 * Parses a response carrying a main ad and a sub ad, each with its own fields and item list, into
 * mainAd and subAd. After BaseResponse.parse supplies resultCode, the text is parsed again. The
 * "main" and "sub" objects then go through identical blocks that differ only in the object they
 * fill. Fields set before an exception are kept.
 */
package com.calvivia.android.ad.response;

import android.text.TextUtils;

import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.model.AdItem;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class MainSubResponse extends BaseResponse{
	
	/**
	 * Both start as fresh objects, so a response without "main" or "sub" leaves that ad at its
	 * defaults rather than null.
	 */
	public AdInfo mainAd = new AdInfo();
	public AdInfo subAd = new AdInfo();
	
	@Override
	public boolean parse(String jsonString) {
		boolean rValue = false;
		if (super.parse(jsonString) == false) {
			return rValue;
		}
		
		if (TextUtils.isEmpty(resultCode)) {
			return rValue;
		}
		
		JSONParser parser = new JSONParser();
		try {
			
			JSONObject rootObject = (JSONObject) parser.parse(jsonString.trim());
			// A non-empty code other than "succ" skips everything and returns false, unlike
			// ListResponse and FrontEndResponse, which return true for it.
			if (resultCode.equals("succ")) {
				if (rootObject.containsKey("main")) {
					// A "main" value that is not a JSON object throws on this cast, and parse
					// returns false.
					JSONObject object = (JSONObject) rootObject.get("main");
					if (object.containsKey("aid")) {
						mainAd.name = (String) object.get("aid");
					}
					if (object.containsKey("idx")) {
						mainAd.type = (int) ((long) (Long) object.get("idx"));
					}
					if (object.containsKey("event")) {
						mainAd.event = (String) object.get("event");
					}
					if (object.containsKey("action")) {
						// Here "action" goes to actionUrl, so it does not overwrite event as it does
						// in ListResponse.
						mainAd.actionUrl = (String) object.get("action");
					}
					if (object.containsKey("playtime")) {
						// "playtime" and "guarantee" arrive as Long and are narrowed to int. A
						// non-numeric value throws, which ends the parse with false.
						mainAd.playTime = (int) ((long) (Long) object.get("playtime"));
					}
					if (object.containsKey("guarantee")) {
						mainAd.guaranteeTime = (int) ((long) (Long) object.get("guarantee"));
					}
					if (object.containsKey("package_check")){
						mainAd.packageCheck = (String)object.get("package_check");
					}
					if (object.containsKey("package_name")){
						mainAd.packageName = (String) object.get("package_name") ;
					}
					
					// START items
					if (object.containsKey("list")) {
						JSONArray array = (JSONArray) object.get("list");
						// Items are appended in array order, and "seq" is stored in index without
						// reordering them.
						for (int i = 0; i < array.size(); i++) {
							AdItem info = new AdItem();
							JSONObject item = (JSONObject) array.get(i);
							if (item.containsKey("seq")) {
								info.index = (int)((long)(Long)item.get("seq"));
							}
							if (item.containsKey("fid")) {
								info.fileName = (String) item.get("fid");
							}
							if (item.containsKey("src")) {
								info.link = (String) item.get("src");
							}
							if (item.containsKey("type")) {
								info.target = (String) item.get("type");
							}
							if (item.containsKey("duration")) {
								// "duration", "width" and "height" are stored in duration, width and
								// height respectively, one field to the next.
								info.duration = (int) ((long) (Long) item.get("duration"));
							}
							if (item.containsKey("width")) {
								info.width = (int) ((long) (Long) item.get("width"));
							}
							if (item.containsKey("height")) {
								info.height = (int) ((long) (Long) item.get("height"));
							}
							mainAd.items.add(info);
						}
					}
					// END items
				}
				// "sub" is read only after "main" completes, so an error inside "main" leaves
				// subAd untouched.
				if (rootObject.containsKey("sub")) {
					JSONObject object = (JSONObject) rootObject.get("sub");
					if (object.containsKey("aid")) {
						subAd.name = (String) object.get("aid");
					}
					if (object.containsKey("idx")) {
						subAd.type = (int) ((long) (Long) object.get("idx")) ;
					}
					if (object.containsKey("event")) {
						subAd.event = (String) object.get("event");
					}
					if (object.containsKey("action")) {
						subAd.actionUrl = (String) object.get("action");
					}
					if (object.containsKey("playtime")) {
						subAd.playTime = (int) ((long) (Long) object.get("playtime"));
					}
					if (object.containsKey("guarantee")) {
						subAd.guaranteeTime = (int) ((long) (Long) object.get("guarantee"));
					}
					if (object.containsKey("package_check")){
						subAd.packageCheck = (String)object.get("package_check");
					}
					if (object.containsKey("package_name")){
						subAd.packageName = (String) object.get("package_name") ;
					}
					
					// START items
					if (object.containsKey("list")) {
						JSONArray array = (JSONArray) object.get("list");
						for (int i = 0; i < array.size(); i++) {
							// Uses the same key mapping as the main list but appends to
							// subAd.items.
							AdItem info = new AdItem() ;
							JSONObject item = (JSONObject) array.get(i);
							if (item.containsKey("seq")) {
								info.index = (int)((long)(Long)item.get("seq"));
							}
							if (item.containsKey("fid")) {
								info.fileName = (String) item.get("fid");
							}
							if (item.containsKey("src")) {
								info.link = (String) item.get("src");
							}
							if (item.containsKey("type")) {
								info.target = (String) item.get("type");
							}
							if (item.containsKey("duration")) {
								info.duration = (int) ((long) (Long) item.get("duration"));
							}
							if (item.containsKey("width")) {
								info.width = (int) ((long) (Long) item.get("width"));
							}
							if (item.containsKey("height")) {
								info.height = (int) ((long) (Long) item.get("height"));
							}
							subAd.items.add(info);
						}
					}
					// END items
				}
				// Reached only when both blocks finish without throwing, so true means no present
				// key held a value of the wrong type.
				rValue = true;
			}
			
		} catch (Exception e) {
		}
		
		return rValue;
	}

}
