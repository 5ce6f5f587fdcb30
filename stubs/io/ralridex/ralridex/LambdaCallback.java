// Stand-in for the backend SDK (io.ralridex.ralridex): the answer of a lambda call.
package io.ralridex.ralridex;

import org.json.JSONObject;

public interface LambdaCallback {
    void onSuccess(JSONObject result);

    void onError(Error error);
}
