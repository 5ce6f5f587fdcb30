package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the models' companions (Activation, ServiceType) implement to read one model from the
 * server's JSON. The first commit names it and holds it nowhere.
 */
public interface JsonModelParser<T> {
    T parse(JSONObject json) throws JSONException;
}
