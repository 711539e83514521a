// Stand-in for the Facebook SDK's Graph API request (not the real SDK; no network, no real
// service): with no Graph API to ask, executing answers the callback with no user object.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    /** There is no Graph API to send the fields to, so they are not kept. */
    public void setParameters(Bundle parameters) {
    }

    /** Executes the request. */
    public void iI丨LLL1() {
        callback.onCompleted(null, new GraphResponse());
    }
}
