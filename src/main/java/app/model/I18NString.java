/*
 * Keeps text for each AppLanguage in one map and picks the text for a language, using English when
 * that language has no entry. Instances come from a JSON object of locale keys, from one value
 * copied to every language, or from a Parcel. writeToParcel and I18NStringCreator must keep the
 * same field order. kotlinx serialization goes through NamesSerializer. Equality and hashing
 * follow the map alone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import serializers.NamesSerializer;
import kotlin.text.StringsKt;
@Serializable(
        with = NamesSerializer.class
)
public final class I18NString implements Parcelable {
    /**
     * Keys are AppLanguage and values are String. The map is stored as passed and is not copied,
     * so later changes to the caller's map show through here.
     */
    private final Map translations;

    public I18NString(Map map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.translations = map;
    }

    public I18NString(Map map, int mask, DefaultConstructorMarker marker) {
        // Bit 0 of mask selects the default. Mask 1 gives a new empty HashMap and ignores map;
        // mask 0 keeps map.
        this((mask & 1) != 0 ? new HashMap() : map);
    }

    /**
     * A null query always gives false. The result is true when at least one translation passes
     * StringsKt.contains for the query.
     */
    public final boolean containsText(CharSequence str, boolean ignoreCase) {
        if (str == null) {
            return false;
        } else {
            Map map = this.translations;
            // Builds a map of the matching entries and then tests whether it is empty. The result
            // is the same as stopping at the first match.
            Map filteredMap = new LinkedHashMap();
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                String value = (String)entry.getValue();
                // Example: with {English: "Hello"}, the query "hell" matches when ignoreCase is
                // true and does not match when it is false.
                if (StringsKt.contains(value, str, ignoreCase)) {
                    filteredMap.put(entry.getKey(), entry.getValue());
                }
            }

            return !filteredMap.isEmpty();
        }
    }

    public final String translate(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        String s = (String)this.translations.get(language);
        // A stored empty string is returned as is, with no English fallback. Example: with only
        // English "Hi", TradChinese gives "Hi"; with neither language present the result is null.
        return s != null ? s : (String)this.translations.get(AppLanguage.English);
    }

    /**
     * The name the Kotlin callers and the other copy of this class give translate.
     */
    public final String forLanguage(AppLanguage language) {
        return translate(language);
    }

    /**
     * Static forms of the factory's readers, for the Kotlin callers.
     */
    public static I18NString fromJson(JSONObject json) {
        return Companion.fromJson(json);
    }

    public static I18NString fromSingleValue(String value) {
        return Companion.fromSingleValue(value);
    }

    public final Map getTranslations() {
        return this.translations;
    }

    public final boolean isBlank() {
        for (Map.Entry entry : (Set<Map.Entry>) this.translations.entrySet()) {
            // Only a zero-length value counts as blank, so "  " makes this false. An empty map
            // gives true.
            if (((String)entry.getValue()).length() != 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof I18NString)) {
            return false;
        } else {
            I18NString string = (I18NString)other;
            if (!Intrinsics.areEqual(this.translations, string.translations)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.translations.hashCode();
    }

    @Override
    public String toString() {
        return "I18NString(map=" + this.translations + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Map map = this.translations;
        // Layout is the entry count followed by name/text pairs. createFromParcel reads the same
        // order, and renaming an AppLanguage constant breaks parcels already written.
        out.writeInt(map.size());
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            out.writeString(((AppLanguage)entry.getKey()).name());
            out.writeString((String)entry.getValue());
        }

    }

    public static final class I18NStringFactory {
        private I18NStringFactory() {
        }

        public I18NStringFactory(DefaultConstructorMarker marker) {
            this();
        }

        public I18NString fromJson(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            Map translations = new HashMap();
            Iterator keys = json.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");

            // Keys are locale codes; unsupported locales are skipped
            while(keys.hasNext()) {
                String key = (String)keys.next();
                String translation;
                AppLanguage language;
                if (key != null) {
                    // Switches on String.hashCode to narrow the choice, then equals confirms the
                    // key. Both "en" and "en_us" map to English, so when both are present the
                    // later key in json.keys() order wins.
                    switch (key.hashCode()) {
                        case -325339408:
                            if (key.equals("zh_hant")) {
                                language = AppLanguage.TradChinese;
                                // A JSON null is stored as "", which isBlank then counts as blank
                                // and translate returns with no fallback.
                                if (!json.isNull(key)) {
                                    translation = json.optString(key);
                                } else {
                                    translation = "";
                                }

                                String value = translation;
                                Intrinsics.checkNotNull(value);
                                translations.put(language, value);
                            }
                            // Goes on to the next key once a hash case is handled, whether or not
                            // equals matched. A key such as "fr" matches no case and adds nothing.
                            continue;
                        case 3241:
                            if (key.equals("en")) {
                                language = AppLanguage.English;

                                if (!json.isNull(key)) {
                                    translation = json.optString(key);
                                } else {
                                    translation = "";
                                }

                                Intrinsics.checkNotNull(translation);
                                translations.put(language, translation);
                            }
                            continue;
                        case 96647668:
                            if (key.equals("en_us")) {
                                language = AppLanguage.English;
                                if (!json.isNull(key)) {
                                    translation = json.optString(key);
                                } else {
                                    translation = "";
                                }

                                Intrinsics.checkNotNull(translation);
                                translations.put(language, translation);
                            }
                    }
                }
            }

            return new I18NString(translations);
        }

        /**
         * Puts the same text under every AppLanguage constant, so translate never needs the English
         * fallback.
         */
        public final I18NString fromSingleValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            AppLanguage[] languages = AppLanguage.values();
            Collection pairs = new ArrayList(languages.length);
            for (AppLanguage language : languages) {
                pairs.add(new Pair(language, value));
            }
            Pair[] pairArray = (Pair[]) pairs.toArray(new Pair[0]);
            // Example: fromSingleValue("Room 5") maps every AppLanguage constant to "Room 5".
            Map map = MapsKt.mapOf(Arrays.copyOf(pairArray, pairArray.length));
            return new I18NString(map);
        }

        public final KSerializer serializer() {
            // Returns a new NamesSerializer on each call.
            return (KSerializer)(new NamesSerializer());
        }
    }

    public static final class I18NStringCreator implements Creator {
        @Override
        public final I18NString createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The count comes first and sets how many name/text pairs follow.
            int size = parcel.readInt();
            // A LinkedHashMap keeps the written order. AppLanguage.valueOf throws
            // IllegalArgumentException for a name that no longer exists.
            Map linkedHashMap = new LinkedHashMap(size);
            int i = 0;
            while(i != size) {
                // Java evaluates arguments left to right, so the language name is read before its
                // text, matching the order writeToParcel wrote them.
                linkedHashMap.put(AppLanguage.valueOf(parcel.readString()), parcel.readString());
                ++i;
            }
            return new I18NString(linkedHashMap);
        }

        @Override
        public final I18NString[] newArray(int size) {
            // Gives an array of nulls that the Parcel machinery fills in.
            return new I18NString[size];
        }
    }

    public static final android.os.Parcelable.Creator<I18NString> CREATOR;
    public static final int $stable;
    public static final I18NStringFactory Companion;

    static {
        $stable = 8;
        Companion = new I18NStringFactory((DefaultConstructorMarker)null);
        // Android looks up the public static CREATOR field by name to rebuild instances from a
        // Parcel.
        CREATOR = (android.os.Parcelable.Creator)(new I18NStringCreator());
    }
}
