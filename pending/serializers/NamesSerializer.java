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
import app.model.I18NString;

import L7.b_2;
import q7.N_2;
import q7.t_2;

public final class NamesSerializer implements b_2 {
    private final b_2 serializer;
    private final f_2 descriptor;

    public NamesSerializer() {
        N_2 stringCompanion = N_2.a;
        // Both key and value are strings on the wire, and this class reuses that map's descriptor.
        this.serializer = M7.a_2.k(M7.a_2.J(stringCompanion), M7.a_2.J(stringCompanion));
        this.descriptor = this.serializer.a();
    }

    @Override
    public f_2 a() {
        return this.descriptor;
    }

    @Override
    public void d(O7.f_2 encoder, Object value) {
        I18NString i18NString = (I18NString) value;
        encodeNames(encoder, i18NString);
    }

    @Override
    public I18NString c(O7.e_2 decoder) {
        t_2.f(decoder, "decoder");
        Map map = (Map) decoder.y(this.serializer);
        Collection pairs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String text = (String) entry.getValue();
            // Unknown language keys are dropped; "zh_hant" is accepted as well as "zhHant".
            p_2 pair;
            // Case labels are String.hashCode of each key, e.g. "en" is 101*31+110 = 3241. The
            // equals checks still reject other keys with the same hash. Renaming a key means
            // recomputing its label.
            switch (key.hashCode()) {
                case 3241:
                    pair = key.equals("en") ? v_2.a(AppLanguage.English, text) : null;
                    break;
                case -325339408:
                    pair = key.equals("zh_hant") ? v_2.a(AppLanguage.TradChinese, text) : null;
                    break;
                case -703922995:
                    pair = key.equals("zhHant") ? v_2.a(AppLanguage.TradChinese, text) : null;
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
        return new I18NString(translations);
    }

    public void encodeNames(O7.f_2 encoder, I18NString value) {
        t_2.f(encoder, "encoder");
        t_2.f(value, "value");
        // Entries keep the input map's iteration order. Only English and TradChinese names are
        // written; any other language is skipped.
        Map encoded = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) value.getTranslations().entrySet()) {
            AppLanguage appLanguage = (AppLanguage) entry.getKey();
            String text = (String) entry.getValue();
            switch (appLanguage) {
                case English:
                    encoded.put("en", text);
                    break;
                case TradChinese:
                    // This always writes "zhHant", never "zh_hant", so a name decoded from either
                    // spelling re-encodes as "zhHant".
                    encoded.put("zhHant", text);
                    break;
                default:
                    break;
            }
        }
        encoder.h(this.serializer, encoded);
    }
}
