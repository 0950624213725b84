// Part of the stand-in for the Facebook Android SDK 3.x (no registry here serves it): the GraphUser
// that Session.setStandInUser makes. It is a stand-in, not the SDK.
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

class StandInGraphUser implements GraphUser {
    private final JSONObject json = new JSONObject();

    StandInGraphUser(String id, String name, String email) {
        try {
            json.put("id", id);
            json.putOpt("name", name);
            json.putOpt("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public JSONObject getInnerJSONObject() {
        return json;
    }
}
