/*
 * Holds translations of one piece of text keyed by Language, with lookup that falls back to
 * English, matching search, a blank check and Parcel transfer. Instances come from the public
 * constructor, Companion.fromJson for org.json objects, Companion.Deserializer for Gson trees,
 * ofAllLanguages, or CREATOR when unparcelled. Each of these paths builds a map and wraps it
 * without further checks. writeToParcel and CREATOR.createFromParcel share one layout, so changing
 * one requires changing the other. Equality and hashing depend only on the map.
 */
package com.pelmero.wilsonparking.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import i18n.Language;
import serializers.I18NStringSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

@Serializable(with = I18NStringSerializer.class)
public final class I18NString implements Parcelable {
  /**
   * Keys are Language constants and values are the texts. The map is stored as given, not copied,
   * so the caller's map and this instance share entries.
   */
  private final Map map;

  /**
   * Get the map containing language translations.
   */
  public final Map getMap() {
    return this.map;
  }

  public I18NString(Map map) {
    this.map = map;
  }

  // Falls back to an empty map when bit 0 of the mask is set
  public I18NString(Map map, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? new HashMap() : map);
  }

  /**
   * Get localized string of specified language, falling back to English
   * @param language language
   * @return localized string
   */
  public final String forLanguage(Language language) {
    // A language with no entry, or one mapped to null, falls back to the English entry; if English
    // is missing too, the result is null.
    String str = (String) this.map.get(language);
    Object result = str;
    if (str == null) {
      result = this.map.get(Language.English);
    }

    return (String) result;
  }

  /**
   * Returns false for a null query. Otherwise each entry's value is passed with queryText and
   * ignoreCase to r7.m_2.K, and the result is true when at least one entry passes, false when none
   * do or the map is empty.
   */
  public final boolean containsText(CharSequence queryText, boolean ignoreCase) {
    boolean found = true;
    if (queryText == null) {
      return false;
    } else {
      Map source = this.map;
      Map matches = (Map) (new LinkedHashMap());
      Iterator iterator = source.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        if (r7.m_2.K((String) entry.getValue(), queryText, ignoreCase)) {
          matches.put(entry.getKey(), entry.getValue());
        }
      }

      if (matches.isEmpty()) {
        found = false;
      }

      return found;
    }
  }

  /**
   * Whether all languages are empty strings
   * @return if all languages are empty strings
   */
  public final boolean isBlank() {
    // An empty map yields true because the loop exits on the first hasNext check; the first
    // non-empty value ends the loop and returns false.
    Map source = this.map;
    Iterator iterator = source.entrySet().iterator();

    String value;
    do {
      if (!iterator.hasNext()) {
        return true;
      }

      Map.Entry entry = (Map.Entry) iterator.next();
      value = (String) entry.getValue();
    } while (value.length() == 0);

    return false;
  }

 @Override
 public int describeContents() {
    // No file descriptors are written, so the flags are 0.
    return 0;
 }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Map source = this.map;
    // Layout is the entry count followed by name/value string pairs in iteration order; CREATOR
    // reads the same sequence back.
    dest.writeInt(source.size());
    Iterator iterator = source.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      // Keys go out as enum constant names, which createFromParcel turns back into constants with
      // Language.valueOf.
      dest.writeString(((Language) entry.getKey()).name());
      dest.writeString((String) entry.getValue());
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof I18NString)) {
      return false;
    } else {
      I18NString that = (I18NString) other;
      // Two instances are equal when their maps hold the same key/value pairs, whatever the map
      // class or entry order.
      return this.map.equals(that.map);
    }
  }

  @Override
  public int hashCode() {
    return this.map.hashCode();
  }

  @Override
  public String toString() {
    return "I18NString(map=" + this.map + ")";
  }


  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }

    /**
     * Only recognised keys are kept: "en" and "en_us" both fill the English slot, so when both
     * appear the one iterated later wins, and "zh_hant" fills TradChinese. A JSON null becomes an
     * empty string, and other keys are dropped.
     */
    public I18NString fromJson(JSONObject obj) {
      Map map = (Map) (new HashMap());
      Iterator<String> keys = obj.keys();

      while (keys.hasNext()) {
        String key = keys.next();
        if (key == null) {
          continue;
        }
        switch (key) {
          case "en":
          case "en_us": {
            String value = "";
            if (!obj.isNull(key)) {
              value = obj.optString(key);
            }

            map.put(Language.English, value);
            break;
          }

          case "zh_hant": {
            String value = "";
            if (!obj.isNull(key)) {
              value = obj.optString(key);
            }

            map.put(Language.TradChinese, value);
            break;
          }
        }
      }

      return new I18NString(map);
    }

    /**
     * Every Language constant gets the same value, so the map has one entry per constant and
     * forLanguage returns that value for any language.
     */
    public final I18NString ofAllLanguages(String value) {
      Language[] languages = Language.values();
      Collection pairs = new ArrayList(languages.length);

      for (Language language : languages) {
        pairs.add(new Pair(language, value));
      }

      Pair[] pairArray = (Pair[]) pairs.toArray(new Pair[0]);
      Map result = MapsKt.mapOf(pairArray);
      return new I18NString(result);
    }

    public final KSerializer serializer() {
      return new I18NStringSerializer();
    }

    /**
     * Unlike fromJson, only "en" maps to English here, not "en_us"; a non-object element yields an
     * instance with an empty map rather than failing.
     */
    public static final class Deserializer implements com.google.gson.JsonDeserializer<I18NString> {
      public Deserializer() {
      }

      @Override
      public I18NString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Map map = (Map) (new HashMap());
        if (json.isJsonObject()) {
          JsonObject obj = json.getAsJsonObject();
          Iterator keyIterator = obj.keySet().iterator();

          while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            String value;
            if ("en".equals(key)) {
              // Null JSON values become empty strings, matching fromJson.
              value = obj.get(key).isJsonNull() ? "" : obj.get(key).getAsString();
              map.put(Language.English, value);
            } else if ("zh_hant".equals(key)) {
              value = obj.get(key).isJsonNull() ? "" : obj.get(key).getAsString();
              map.put(Language.TradChinese, value);
            }
          }
        }

        return new I18NString(map);
      }
    }
  }


  public static final Parcelable.Creator<I18NString> CREATOR = new Parcelable.Creator<I18NString>() {
    @Override
    public I18NString[] newArray(int size) {
      return new I18NString[size];
    }

    @Override
    public I18NString createFromParcel(Parcel in) {
      int size = in.readInt();
      // A LinkedHashMap keeps the entries in the order they were parcelled.
      Map map = (Map) (new LinkedHashMap(size));

      // Reads exactly the count written first, then each name and value in the order writeToParcel
      // wrote them. A name that is not a Language constant makes valueOf throw
      // IllegalArgumentException.
      for (int i = 0; i != size; i++) {
        Language language = Language.valueOf(in.readString());
        String value = in.readString();
        map.put(language, value);
      }

      return new I18NString(map);
    }
  };
  /**
   * Single shared Companion, created through the public constructor with a null marker.
   */
  public static final Companion Companion = new Companion(null);
}
