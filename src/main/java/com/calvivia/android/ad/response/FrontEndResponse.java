/*
 * Parses a response whose "succ" result carries front and end flags and limits, plus one ad under
 * "main" with its item list. It relies on BaseResponse.parse to fill resultCode and then parses
 * the same text again to read its own keys. Any cast or parse error is swallowed and the method
 * returns false, keeping whatever fields were already set.
 */
package com.calvivia.android.ad.response;

import android.text.TextUtils;

import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.model.AdItem;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FrontEndResponse extends BaseResponse{
	
	public AdInfo ad = new AdInfo();
	public boolean frontEnabled = false;
	public boolean endEnabled = false;
	public int frontLimit = 0;
	public int endLimit = 0;
	
	@Override
	public boolean parse(String jsonString) {
		boolean rValue = false;
		if (super.parse(jsonString) == false) {
			return rValue;
		}
		
		// A missing "result" key leaves resultCode empty, so the response is rejected. A non-empty
		// code other than "succ" still returns true with all fields at their defaults.
		if (TextUtils.isEmpty(resultCode)) {
			return rValue;
		}
		
		JSONParser parser = new JSONParser();
		try {
			JSONObject rootObject = (JSONObject) parser.parse(jsonString.trim());
			if (resultCode.equals("succ") == true) {
				
				// Only the exact string "Y" enables a flag, and a JSON null leaves it false. A
				// value that is not a string throws on the cast and ends the parse.
				if (rootObject.containsKey("is_front") == true && "Y".equals((String)rootObject.get("is_front")) == true) {
					frontEnabled = true;
				}
				if (rootObject.containsKey("is_end") == true && "Y".equals((String)rootObject.get("is_end")) == true) {
					endEnabled = true;
				}
				
				if (rootObject.containsKey("front_limit") == true) {
					// JSON numbers arrive as Long, and the chained casts unbox and narrow them to
					// int, so a string value throws and a value beyond int range wraps.
					frontLimit = (int) ((long)(Long)rootObject.get("front_limit"));
				}
				if (rootObject.containsKey("end_limit") == true) {
					endLimit = (int)((long)(Long) rootObject.get("end_limit"));
				}
				
				if (rootObject.containsKey("main")) {
					JSONObject object = (JSONObject) rootObject.get("main");
					if (object.containsKey("news_id")) {
						// The ad keys differ from the other responses: "news_id" goes into name
						// and "is_action" into text.
						ad.name = (String) object.get("news_id");
					}
					if (object.containsKey("idx")) {
						ad.type =(int)((long) (Long) object.get("idx")) ;
					}
					if (object.containsKey("is_action")) {
						ad.text = (String) object.get("is_action");
					}
					if (object.containsKey("action")) {
						ad.actionUrl = (String) object.get("action");
					}
					
					
					if (object.containsKey("package_check")){
						ad.packageCheck = (String)object.get("package_check");
					}
					if (object.containsKey("package_name")){
						ad.packageName = (String) object.get("package_name") ;
					}
					
					if (object.containsKey("list")) {
						JSONArray array = (JSONArray) object.get("list");
						for (int i = 0; i < array.size(); i++) {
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
							// Items carry no "type" or "duration" here, so target and duration keep
							// their defaults.
							if (item.containsKey("width")) {
								info.width = (int) ((long) (Long) item.get("width"));
							}
							if (item.containsKey("height")) {
								info.height = (int) ((long) (Long) item.get("height"));
							}
							ad.items.add(info);
						}
					}
				}
			}
			rValue = true;
			
		} catch (Exception e) {
		}
		
		return rValue;
	}

}
