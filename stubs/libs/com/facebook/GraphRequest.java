package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's GraphRequest: with no token granted there is nothing to ask, so it never calls back. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
    }
}
