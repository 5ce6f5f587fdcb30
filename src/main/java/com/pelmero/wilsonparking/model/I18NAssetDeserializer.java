/*
 * Builds an I18NAsset from a Gson JSON object whose keys are language codes. The "en" value goes
 * under AppLanguage.English and "zh_hant" under AppLanguage.TradChinese, each turned into an Asset
 * by the context's deserializer. Other keys are ignored, and a non-object element produces an
 * I18NAsset over an empty map.
 */
package com.pelmero.wilsonparking.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.model.AppLanguage;
import app.model.Asset;
import app.model.I18NAsset;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

public final class I18NAssetDeserializer implements JsonDeserializer<I18NAsset> {
    @Override
    public I18NAsset deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        HashMap<AppLanguage, Asset> assets = new HashMap<>();

        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            Set<String> keys = object.keySet();
            for (String key : keys) {
                if ("en".equals(key)) {
                    // Delegating to context means any adapter registered for Asset on the same
                    // Gson instance is applied to each value.
                    assets.put(AppLanguage.English, context.deserialize(object.get(key), Asset.class));
                } else if ("zh_hant".equals(key)) {
                    assets.put(AppLanguage.TradChinese, context.deserialize(object.get(key), Asset.class));
                }
            }
        }

        return new I18NAsset(assets);
    }
}
