/*
 * Parses a JSON object text and stores its "result" string in resultCode, which subclasses check
 * before reading their own keys.
 */
package com.calvivia.android.ad.response;

import android.text.TextUtils;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class BaseResponse {
	
	public String resultCode = null;
	
	public boolean parse(String jsonString) {
		boolean rValue = false;
		if (TextUtils.isEmpty(jsonString)) {
			return rValue;
		}
		
		JSONParser parser = new JSONParser();
		try {
			JSONObject rootObject = (JSONObject) parser.parse(jsonString.trim());
			if (rootObject.containsKey("result")) {
				resultCode = (String) rootObject.get("result");
			} else {
				// A missing key gives an empty code, which the subclasses treat as failure.
				resultCode = "";
			}
			rValue = true;
			
		} catch (Exception e) {
		}
		
		return rValue;
	}

}
