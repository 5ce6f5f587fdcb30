package com.pelmero.wilsonparking.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import i18n.Language;
import i18n.LocalizedAsset;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

/**
 * Only the "en" and "zh_hant" keys are kept and any other key is ignored. Input that is not a JSON
 * object yields an I18NAsset with an empty map rather than an error.
 */
public final class I18NAssetDeserializer implements JsonDeserializer<I18NAsset> {
    @Override
    public I18NAsset deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        HashMap<Language, LocalizedAsset> assets = new HashMap<>();

        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            Set<String> keys = object.keySet();
            for (String key : keys) {
                if ("en".equals(key)) {
                    // Each language's value is parsed by the context as a LocalizedAsset.
                    assets.put(Language.English, context.deserialize(object.get(key), LocalizedAsset.class));
                } else if ("zh_hant".equals(key)) {
                    assets.put(Language.TradChinese, context.deserialize(object.get(key), LocalizedAsset.class));
                }
            }
        }

        return new I18NAsset(assets);
    }
}
