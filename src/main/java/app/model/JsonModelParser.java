package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the models' companions (Activation, ServiceType) implement to read one model from the
 * server's JSON.
 */
public interface JsonModelParser<T> {
    T parse(JSONObject json) throws JSONException;
}
