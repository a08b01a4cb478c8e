// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): GraphRequest for /me. Facebook's Graph server is
// not rebuilt: the profile is the one set with the stand-in LoginManager.setTestAccount, answered only for that
// account's token and cut to the requested "fields" (id always). Any other token gets no object, as a failed request.
// The answer comes on the main thread, as executeAsync's callback does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(answer(), new GraphResponse());
            }
        });
    }

    private JSONObject answer() {
        JSONObject profile = LoginManager.getTestProfile(accessToken);
        String fields = parameters.getString("fields");
        if (profile == null || fields == null) {
            return profile;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("id", profile.get("id"));
            for (String field : fields.split(",")) {
                if (profile.has(field.trim())) {
                    answer.put(field.trim(), profile.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return answer;
    }
}
