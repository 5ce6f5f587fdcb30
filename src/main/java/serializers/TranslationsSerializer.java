/*
 * Encodes an I18NAsset as a map from language code to Asset, with each Asset written by its own
 * generated serializer, and decodes such a map back. serialize delegates to encodeTranslations,
 * and both directions share one map serializer whose descriptor this class exposes. Decoding
 * accepts "en", "zh_hant" and "zhHant" and drops other keys, while encoding emits only "en" and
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
import app.model.Asset;
import app.model.I18NAsset;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
public final class TranslationsSerializer implements KSerializer<I18NAsset> {
    private final KSerializer serializer = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), Asset.Companion.serializer());
    /**
     * Field initializers run in declaration order, so this must stay below serializer or it would
     * read a null field.
     */
    private final SerialDescriptor descriptor = this.serializer.getDescriptor();

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, I18NAsset value) {
        encodeTranslations(encoder, value);
    }

    @Override
    public I18NAsset deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Map map = (Map) decoder.decodeSerializableValue(this.serializer);
        Collection pairs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Asset asset = (Asset) entry.getValue();
            // Unknown language keys are dropped; "zh_hant" is accepted as well as "zhHant".
            Pair pair;
            // Each hash case is confirmed with equals; a key that only shares a hash drops out as
            // null rather than being mapped.
            switch (key.hashCode()) {
                case 3241:
                    pair = key.equals("en") ? TuplesKt.to(AppLanguage.English, asset) : null;
                    break;
                case -325339408:
                    pair = key.equals("zh_hant") ? TuplesKt.to(AppLanguage.TradChinese, asset) : null;
                    break;
                case -703922995:
                    pair = key.equals("zhHant") ? TuplesKt.to(AppLanguage.TradChinese, asset) : null;
                    break;
                default:
                    pair = null;
                    break;
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // When both Traditional Chinese spellings appear, the pair later in iteration order
        // overwrites the earlier one; input with no recognised key gives an empty map.
        Map translations = MapsKt.toMap(pairs);
        return new I18NAsset(translations);
    }

    public void encodeTranslations(Encoder encoder, I18NAsset value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        Map encoded = new LinkedHashMap();
        // Entries go into a LinkedHashMap, so the encoded keys follow the iteration order of the
        // I18NAsset's map.
        for (Map.Entry entry : (Set<Map.Entry>) (Set) value.getMap().entrySet()) {
            AppLanguage appLanguage = (AppLanguage) entry.getKey();
            Asset asset = (Asset) entry.getValue();
            switch (appLanguage) {
                case English:
                    encoded.put("en", asset);
                    break;
                case TradChinese:
                    encoded.put("zhHant", asset);
                    break;
                // Any AppLanguage other than English or TradChinese is left out of the output.
                default:
                    break;
            }
        }
        encoder.encodeSerializableValue(this.serializer, encoded);
    }
}
