/*
 * Maps app languages to Asset values, picks one for the current language with an English fallback,
 * and copies the whole map through Android Parcels. Writing and reading the parcel must use the
 * same layout: an entry count, then for each entry the enum name followed by the Asset's own
 * single-slot form. kotlinx.serialization goes through TranslationsSerializer, which
 * Companion.serializer returns.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import serializers.TranslationsSerializer;

@Serializable(with = TranslationsSerializer.class)
public final class I18NAsset implements Parcelable {
    public static final int SIZE = 8;

    public static final Companion Companion = new Companion();
    private final Map<AppLanguage, Asset> translations;

    /**
     * Tries curLang first, then AppLanguage.English, and returns null when neither key is present,
     * for example on an empty map.
     */
    public Asset forLanguage(AppLanguage curLang) {
        Asset asset = translations.get(curLang);
        if (asset != null) {
            return asset;
        }

        Asset fallback = translations.get(AppLanguage.English);
        if (fallback != null) {
            return fallback;
        }
        else {
            return null;
        }
    }

    public I18NAsset(Map<AppLanguage, Asset> map) {
        this.translations = map;
    }
    ///constructor with default args
    public I18NAsset(Map<AppLanguage, Asset> self, int seen1
            , kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this((seen1 & 1) != 0 ? new HashMap<>() : self);
    }

    public static final class Companion {
        private Companion() {}

        public final
        KSerializer<I18NAsset> serializer() {
            return new TranslationsSerializer();
        }
    }

    public Map<AppLanguage, Asset> getMap() {
        return translations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // entry count, then each language name followed by its asset
        Map<AppLanguage, Asset> map = translations;
        int size = map.size();
        out.writeInt(size);
        for (Map.Entry<AppLanguage, Asset> entry : map.entrySet()) {
            out.writeString(entry.getKey().name());
            entry.getValue().writeToParcel(out, flags);
        }
    }

    public static
    final Creator<I18NAsset> CREATOR
            = new I18NAsset.AssetCreator();
    public static
    final class AssetCreator implements Creator<I18NAsset> {
        @Override
        public I18NAsset createFromParcel( Parcel in ) {
            int size = in.readInt();
            // LinkedHashMap keeps entries in parcel order; size only sets the initial capacity.
            Map<AppLanguage, Asset> map = new LinkedHashMap<AppLanguage, Asset>(size);

            for (int i = 0; i != size; i++) {
                // valueOf throws IllegalArgumentException if the parcel holds a name that matches
                // no AppLanguage constant.
                AppLanguage key = AppLanguage.valueOf(in.readString());
                // Reads the asset right after its key, mirroring the write order; reading out of
                // step would misparse every later entry.
                Asset value = Asset.CREATOR.createFromParcel(in);
                map.put(key,value);
            }

            return new I18NAsset(map);
        }

        @Override
        public I18NAsset[] newArray(int size) {
            return new I18NAsset[size];
        }
    }

    ///equals, hash code, toString

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof I18NAsset)) {
            return false;
        }
        I18NAsset other = (I18NAsset) o;

        if (!translations.equals(other.translations)) {
            return false;
        }

        return true;
    }
    @Override
    public int hashCode() {
        return translations.hashCode();
    }

    @Override
    public String toString() {
        return "I18NAsset(map=" + translations + ")";
    }
}
