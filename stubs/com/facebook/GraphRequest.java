// Stand-in for the Facebook SDK's GraphRequest: answers "me" and "/me/scores" from an in-memory graph
// (names set at login, scores posted here), on the main looper. No network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    public interface Callback { void onCompleted(GraphResponse response); }
    public interface GraphJSONObjectCallback { void onCompleted(JSONObject object, GraphResponse response); }

    private static final Map<String, String> names = new HashMap<>();
    private static final Map<String, Integer> scores = new HashMap<>();

    private final AccessToken token;
    private final String path;
    private final Bundle params;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken token, String graphPath, Bundle params, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        this.params = params != null ? params : new Bundle();
        this.method = method != null ? method : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", null, HttpMethod.GET, r -> callback.onCompleted(r.getJSONObject(), r));
    }

    /** Stand-in only: the user's name in the in-memory graph (LoginManager sets it from the login answer). */
    public static void setUserName(String userId, String name) { names.put(userId, name); }

    public void executeAsync() {
        // Runs the whole request on the main looper; the real SDK sends it off the main thread and
        // only delivers the callback there.
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) callback.onCompleted(response);
        });
    }

    private GraphResponse execute() {
        // Only the current token is accepted here; the real Graph API checks the token itself, so
        // a valid token that is no longer current still works.
        if (token == null || token != AccessToken.getCurrentAccessToken())
            return error("Error validating access token");
        String id = token.getUserId();
        try {
            if (path.equals("me") && method == HttpMethod.GET)
                return new GraphResponse(new JSONObject().put("id", id).put("name", names.get(id)), null);
            if (path.equals("me/scores")) {
                if (method == HttpMethod.GET) {
                    JSONArray data = new JSONArray();
                    if (scores.containsKey(id))
                        data.put(new JSONObject().put("score", scores.get(id))
                                .put("user", new JSONObject().put("id", id).put("name", names.get(id))));
                    return new GraphResponse(new JSONObject().put("data", data), null);
                }
                if (!token.getPermissions().contains("publish_actions"))
                    return error("(#200) Requires extended permission: publish_actions");
                if (method == HttpMethod.POST) {
                    scores.put(id, Integer.parseInt(params.getString("score")));
                    return new GraphResponse(new JSONObject().put("success", true), null);
                }
            }
        } catch (Exception e) {
            return error(e.toString());
        }
        return error("Unknown path components: /" + path);
    }

    private static GraphResponse error(String message) {
        return new GraphResponse(null, new FacebookRequestError(message));
    }
}
