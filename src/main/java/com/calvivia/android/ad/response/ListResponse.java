/*
 * Parses a "succ" response whose top-level "list" holds flat ad entries, building one AdInfo per
 * entry with its media fields stored on that ad's single item. It shares the BaseResponse
 * pre-check and the swallow-and-return-false error handling of the other responses. Entries added
 * before a failing entry stay in items.
 */
package com.calvivia.android.ad.response;

import android.text.TextUtils;

import com.calvivia.android.ad.model.AdInfo;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class ListResponse extends BaseResponse {
	
	/**
	 * Accumulates across calls, since parse appends without clearing.
	 */
	public ArrayList<AdInfo> items = new ArrayList<AdInfo>();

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
			// A "succ" result without "list", or any other non-empty code, leaves items unchanged
			// and still returns true.
			if (resultCode.equals("succ") && rootObject.containsKey("list")) {
				JSONArray array = (JSONArray) rootObject.get("list");
				for (int i = 0; i < array.size(); i++) {
					AdInfo info = new AdInfo();
					JSONObject object = (JSONObject) array.get(i);
					
					if (object.containsKey("aid")) {
						info.name = (String) object.get("aid");
					}
					if (object.containsKey("idx")) {
						info.type = (int) ((long) (Long) object.get("idx"));
					}
					if (object.containsKey("event")) {
						info.event = (String) object.get("event");
					}
					// "action" is written to event after "event" is, so an entry with both keys
					// keeps the action value.
					if (object.containsKey("action")) {
						info.event = (String) object.get("action");
					}
					
					// START items
					if (object.containsKey("fid")) {
						info.item.fileName = (String) object.get("fid");
					}
					if (object.containsKey("src")) {
						info.item.link = (String) object.get("src");
					}
					if (object.containsKey("type")) {
						info.item.target = (String) object.get("type");
					}
					if (object.containsKey("duration")) {
						info.item.duration = (int) ((long) (Long) object.get("duration"));
					}
					if (object.containsKey("width")) {
						info.item.width = (int) ((long) (Long) object.get("width"));
					}
					if (object.containsKey("height")) {
						info.item.height = (int) ((long) (Long) object.get("height"));
					}
					// END items
					
					items.add(info);
				}
			}
			rValue = true;
			
		} catch (Exception e) {
		}
		
		return rValue;
	}
}
