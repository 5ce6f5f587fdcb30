/*
 * Encodes an I18NString as a string-to-string map keyed by language code, and decodes such a map
 * back. Both directions reuse one built-in map serializer, whose descriptor is also exposed as
 * this serializer's descriptor, so formats treat the value as an ordinary map. Decoding maps "en"
 * and two Traditional Chinese spellings to AppLanguage values, while encoding writes only "en" and
 * "zhHant".
 */
package serializers;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.collections.MapsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.Pair;
import kotlin.TuplesKt;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.model.AppLanguage;
import app.model.I18NString;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
public final class NamesSerializer implements KSerializer<I18NString> {
    private final KSerializer serializer;
    private final SerialDescriptor descriptor;

    public NamesSerializer() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        this.serializer = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(stringCompanion), BuiltinSerializersKt.serializer(stringCompanion));
        // This must run after the serializer is assigned, since the descriptor is read from it.
        this.descriptor = this.serializer.getDescriptor();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, I18NString value) {
        encodeNames(encoder, value);
    }

    @Override
    public I18NString deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Map map = (Map) decoder.decodeSerializableValue(this.serializer);
        Collection pairs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String text = (String) entry.getValue();
            // Unknown language keys are dropped; "zh_hant" is accepted as well as "zhHant".
            Pair pair;
            // The hash switch only narrows the key; each case confirms with equals, so any other
            // key with a matching hash still falls through to null.
            switch (key.hashCode()) {
                case 3241:
                    pair = key.equals("en") ? TuplesKt.to(AppLanguage.English, text) : null;
                    break;
                case -325339408:
                    pair = key.equals("zh_hant") ? TuplesKt.to(AppLanguage.TradChinese, text) : null;
                    break;
                case -703922995:
                    pair = key.equals("zhHant") ? TuplesKt.to(AppLanguage.TradChinese, text) : null;
                    break;
                default:
                    pair = null;
                    break;
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // If both "zh_hant" and "zhHant" occur, toMap keeps whichever comes later in the decoded
        // map's iteration; an empty or all-unknown input yields empty translations.
        Map translations = MapsKt.toMap(pairs);
        return new I18NString(translations);
    }

    public void encodeNames(Encoder encoder, I18NString value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        Map encoded = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) value.getTranslations().entrySet()) {
            AppLanguage appLanguage = (AppLanguage) entry.getKey();
            String text = (String) entry.getValue();
            switch (appLanguage) {
                case English:
                    encoded.put("en", text);
                    break;
                case TradChinese:
                    encoded.put("zhHant", text);
                    break;
                // Any other AppLanguage constant is omitted, so for example
                // {"en":"A","zh_hant":"B","fr":"C"} decodes to two entries and re-encodes as
                // {"en":"A","zhHant":"B"}.
                default:
                    break;
            }
        }
        encoder.encodeSerializableValue(this.serializer, encoded);
    }
}
