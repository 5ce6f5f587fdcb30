package app.api;

import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.LambdaCallback;
import org.json.JSONObject;

/**
 * The answer of one backend lambda call (RalridexContainer.callLambda): the result object, or the
 * SDK's error.
 */
public abstract class ApiCallback implements LambdaCallback {
    @Override
    public abstract void onSuccess(JSONObject result);

    @Override
    public abstract void onError(Error error);
}
