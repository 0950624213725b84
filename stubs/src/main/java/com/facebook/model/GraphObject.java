// Stand-in for com.facebook.model.GraphObject (Facebook Android SDK 3.x, which no registry here
// serves). It is a stand-in, not the SDK: a Graph API object as its JSON.
package com.facebook.model;

import org.json.JSONObject;

/**
 * Only the JSON here; the SDK's interface also has getProperty, setProperty and cast.
 */
public interface GraphObject {
    JSONObject getInnerJSONObject();
}
