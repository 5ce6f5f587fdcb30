package serializers;

import N7.f_2;

import a7.p_2;
import a7.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.model.AppLanguage;
import app.model.Asset;
import app.model.I18NAsset;

import L7.b_2;
import q7.N_2;
import q7.t_2;

public final class TranslationsSerializer implements b_2 {
    /**
     * The wire form is a map from string key to Asset, and this class reuses that map's
     * descriptor.
     */
    private final b_2 serializer = M7.a_2.k(M7.a_2.J(N_2.a), Asset.Companion.serializer());
    private final f_2 descriptor = this.serializer.a();

    @Override
    public f_2 a() {
        return this.descriptor;
    }

    @Override
    public void d(O7.f_2 encoder, Object value) {
        I18NAsset i18NAsset = (I18NAsset) value;
        encodeTranslations(encoder, i18NAsset);
    }

    @Override
    public I18NAsset c(O7.e_2 decoder) {
        t_2.f(decoder, "decoder");
        Map map = (Map) decoder.y(this.serializer);
        Collection pairs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Asset asset = (Asset) entry.getValue();
            // Unknown language keys are dropped; "zh_hant" is accepted as well as "zhHant".
            p_2 pair;
            // Case labels are String.hashCode of each key, e.g. "en" is 101*31+110 = 3241. The
            // equals checks still reject other keys with the same hash. Renaming a key means
            // recomputing its label.
            switch (key.hashCode()) {
                case 3241:
                    pair = key.equals("en") ? v_2.a(AppLanguage.English, asset) : null;
                    break;
                case -325339408:
                    pair = key.equals("zh_hant") ? v_2.a(AppLanguage.TradChinese, asset) : null;
                    break;
                case -703922995:
                    pair = key.equals("zhHant") ? v_2.a(AppLanguage.TradChinese, asset) : null;
                    break;
                default:
                    pair = null;
                    break;
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        Map translations = b7.N_2.m(pairs);
        return new I18NAsset(translations);
    }

    public void encodeTranslations(O7.f_2 encoder, I18NAsset value) {
        t_2.f(encoder, "encoder");
        t_2.f(value, "value");
        // Entries keep the input map's iteration order. Only English and TradChinese are written;
        // any other language is skipped.
        Map encoded = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) value.getMap().entrySet()) {
            AppLanguage appLanguage = (AppLanguage) entry.getKey();
            Asset asset = (Asset) entry.getValue();
            switch (appLanguage) {
                case English:
                    encoded.put("en", asset);
                    break;
                case TradChinese:
                    // This always writes "zhHant", never "zh_hant", so a value decoded from either
                    // spelling re-encodes as "zhHant".
                    encoded.put("zhHant", asset);
                    break;
                default:
                    break;
            }
        }
        encoder.h(this.serializer, encoded);
    }
}
