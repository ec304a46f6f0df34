// Stand-in for the Facebook SDK's GraphResponse: the answer object or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject object, FacebookRequestError error) {
        this.object = object;
        this.error = error;
    }

    public JSONObject getJSONObject() { return object; }
    public FacebookRequestError getError() { return error; }
}
