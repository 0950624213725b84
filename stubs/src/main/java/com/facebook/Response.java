// Stand-in for com.facebook.Response (Facebook Android SDK 3.x, which no registry here serves).
// It is a stand-in, not the SDK: the answer to a stand-in Request; its graph object is null when the
// request failed (no open session or no signed-in user).
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
    private final GraphObject graphObject;

    Response(GraphObject graphObject) {
        this.graphObject = graphObject;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }
}
