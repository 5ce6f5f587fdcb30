// Stand-in for the backend SDK's container (io.ralridex.ralridex). The real SDK can't be had: this
// one sends every lambda call, sign-in and asset upload over HTTP to the stand-in server
// (stubs/standin/server), at the address of Config.getEndpoint(). Answers come back on the main
// thread, as the app expects of an SDK callback.
package io.ralridex.ralridex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each lambda call and asset upload as an HTTP POST to Config.getEndpoint() plus a path, on
 * one daemon thread, so requests run one at a time in the order posted. The endpoint, API key and
 * session token are read when post is called, not when the request runs. A status below 400 hands
 * the parsed JSON body to onSuccess; otherwise the body's "code" and "message" make the Error, and
 * an IOException or unparsable body becomes NETWORK_ERROR or UNEXPECTED_ERROR; either answer is
 * posted to the main looper. configure reloads a saved session only when persistence is on and no
 * token is held.
 */
public class RalridexContainer {
    private static final String TAG = "Ralridex";
    private static RalridexContainer instance;

    private final Context context;
    private final User currentUser = new User(this);
    private final AssetStore publicAssets = new AssetStore(this, false);
    private final AssetStore privateAssets = new AssetStore(this, true);
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ralridex-http");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Config config = new Config.Builder().build();
    private int logLevel;

    RalridexContainer(Context context) {
        this.context = context;
    }

    /** The one container of the app. */
    public static synchronized RalridexContainer getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RalridexContainer(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void configure(Config config) {
        this.config = config;
        restoreSession();
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    public Config getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public AssetStore getPublicAssets() {
        return publicAssets;
    }

    public AssetStore getPrivateAssets() {
        return privateAssets;
    }

    /** Runs the server-side function `name` with the given arguments. */
    public void callLambda(String name, JSONObject[] args, LambdaCallback callback) {
        JSONArray array = new JSONArray();
        for (JSONObject arg : args) array.put(arg);
        post("lambda/" + name, array.toString().getBytes(StandardCharsets.UTF_8), "application/json", callback);
    }

    void post(String path, byte[] body, String contentType, LambdaCallback callback) {
        String endpoint = config.getEndpoint();
        String apiKey = config.getApiKey();
        String session = currentUser.getSessionToken();
        executor.execute(() -> {
            JSONObject result = null;
            Error error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Content-Type", contentType == null ? "application/octet-stream" : contentType);
                if (apiKey != null) connection.setRequestProperty("X-Api-Key", apiKey);
                if (session != null) connection.setRequestProperty("Authorization", "Bearer " + session);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "{}" : read(in);
                JSONObject json = new JSONObject(text.isEmpty() ? "{}" : text);
                if (status < 400) {
                    result = json;
                } else {
                    error = new Error(Error.codeOf(json.optString("code")), json.optString("message"));
                }
            } catch (IOException e) {
                error = new Error(Error.Code.NETWORK_ERROR, e.toString());
            } catch (JSONException e) {
                error = new Error(Error.Code.UNEXPECTED_ERROR, e.toString());
            }
            if (logLevel > 0 || config.isVerboseLogging()) Log.d(TAG, path + " -> " + (error != null ? error : result));
            JSONObject answer = result;
            Error failure = error;
            mainThread.post(() -> {
                if (failure != null) callback.onError(failure);
                else callback.onSuccess(answer);
            });
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("ralridex.session", Context.MODE_PRIVATE);
    }

    void saveSession() {
        if (!config.isSessionPersisted()) return;
        preferences().edit()
                .putString("id", currentUser.getId())
                .putString("session", currentUser.getSessionToken())
                .putString("data", currentUser.getData().toString())
                .apply();
    }

    private void restoreSession() {
        if (!config.isSessionPersisted() || currentUser.getSessionToken() != null) return;
        SharedPreferences preferences = preferences();
        String session = preferences.getString("session", null);
        if (session == null) return;
        JSONObject data;
        try {
            data = new JSONObject(preferences.getString("data", "{}"));
        } catch (JSONException e) {
            data = new JSONObject();
        }
        currentUser.set(preferences.getString("id", null), session, data);
    }
}
