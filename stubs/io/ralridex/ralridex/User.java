// Stand-in for the backend SDK (io.ralridex.ralridex): the container's current user. Before sign-in
// (and after sign-out) it has no id and no session token.
package io.ralridex.ralridex;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private final RalridexContainer container;
    private String id;
    private String sessionToken;
    private JSONObject data = new JSONObject();

    User(RalridexContainer container) {
        this.container = container;
    }

    public String getId() {
        return id;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** The user's record as the server keeps it (require_update and the like). */
    public JSONObject getData() {
        return data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id == null ? JSONObject.NULL : id);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Trades a sign-in token (from auth:token) for a session. */
    public void loginWithToken(String token, UserCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
        } catch (JSONException ignored) {
        }
        container.post("session", body.toString().getBytes(), "application/json", new LambdaCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                set(result.optString("id", null), result.optString("session", null), result.optJSONObject("data"));
                callback.onSuccess(User.this);
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }

    /** Ends the session on the server; the local session is dropped either way. */
    public void logout(LogoutCallback callback) {
        container.post("session/logout", new byte[0], "application/json", new LambdaCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                set(null, null, null);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(Error error) {
                set(null, null, null);
                if (callback != null) callback.onError(error);
            }
        });
    }

    /** Drops the local session at once, without asking the server. */
    public void signOut(String reason, SessionCallback callback) {
        set(null, null, null);
        if (callback != null) callback.onSuccess();
    }

    /** Checks the session with the server; an expired one is dropped. */
    public void refreshSession(SessionCallback callback) {
        container.post("session/check", new byte[0], "application/json", new LambdaCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(Error error) {
                set(null, null, null);
                if (callback != null) callback.onFailure(error);
            }
        });
    }

    void set(String id, String sessionToken, JSONObject data) {
        this.id = id;
        this.sessionToken = sessionToken;
        this.data = data == null ? new JSONObject() : data;
        container.saveSession();
    }
}
