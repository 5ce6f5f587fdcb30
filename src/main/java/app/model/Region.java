/*
 * Describes a service region: an optional id, a provider number, a localized name, a short name, a
 * tint colour string, an optional icon and service phone number, and a map of extra localized
 * strings. Companion.fromJson builds a Region from a JSON object. Companion.getDefault returns a
 * shared "All" region held in DEFAULT. equals and hashCode cover all eight fields.
 */
package app.model;

import kotlin.collections.MapsKt;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Region {

  private final String regionId;
  private final int providerId;
  private final I18NString name;
  private final String icon;
  /**
   * Raw HashMap from language key to string. fromJson fills it by copying every key of the nested
   * "i18n" object, and DEFAULT holds an empty one.
   */
  private final HashMap i18n;
  private final String shortname;
  private final String tintcolor;
  private final String servicePhoneNumber;

  public Region(String regionId, int providerId, I18NString name, String icon, HashMap i18n, String shortname, String tintcolor, String servicePhoneNumber) {
    super();
    this.regionId = regionId;
    this.providerId = providerId;
    this.name = name;
    this.icon = icon;
    this.i18n = i18n;
    this.shortname = shortname;
    this.tintcolor = tintcolor;
    this.servicePhoneNumber = servicePhoneNumber;
  }

  public final I18NString getName() {
    return name;
  }

  public final int getProviderId() {
    return providerId;
  }

  public final String getServicePhoneNumber() {
    return servicePhoneNumber;
  }

  public final String getShortname() {
    return shortname;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Region)) {
      return false;
    }
    final Region other = (Region) o;
    if (!Objects.equals(regionId, other.regionId)) {
      return false;
    }
    if (providerId != other.providerId) {
      return false;
    }
    if (!Objects.equals(name, other.name)) {
      return false;
    }
    if (!Objects.equals(icon, other.icon)) {
      return false;
    }
    if (!Objects.equals(i18n, other.i18n)) {
      return false;
    }
    if (!Objects.equals(shortname, other.shortname)) {
      return false;
    }
    if (!Objects.equals(tintcolor, other.tintcolor)) {
      return false;
    }
    if (!Objects.equals(servicePhoneNumber, other.servicePhoneNumber)) {
      return false;
    }
    return true;
  }

  public final String getTintcolor() {
    return tintcolor;
  }

  @Override
  public int hashCode() {
    // regionId, icon and servicePhoneNumber are hashed with null checks because DEFAULT leaves all
    // three null; the remaining fields are read directly.
    int result = (regionId == null) ? 0 : regionId.hashCode();
    result = 31 * result + (Integer.hashCode(providerId));
    result = 31 * result + (name.hashCode());
    String icon_ = icon;
    result = 31 * result + ((icon_ != null) ? icon_.hashCode() : 0);
    result = 31 * result + (i18n.hashCode());
    result = 31 * result + (shortname.hashCode());
    result = 31 * result + (tintcolor.hashCode());
    String phoneNumber = servicePhoneNumber;
    result = 31 * result + ((phoneNumber != null) ? phoneNumber.hashCode() : 0);
    return result;
  }

  @Override
  public java.lang.String toString() {
    return "Region(id=" + regionId + ", providerId=" + providerId + ", name=" + name + ", icon=" + icon + ", i18n=" + i18n + ", shortname=" + shortname + ", tintcolor=" + tintcolor + ", servicePhoneNumber=" + servicePhoneNumber + ")";
  }

  public static final int SIZE = 8;

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /** Deserialize from JSONObject */
    public Region fromJson(JSONObject obj) throws JSONException {
      // Copies the nested "i18n" object key by key, so the Region holds a plain map rather than
      // the JSONObject; getJSONObject throws when "i18n" is missing.
      final HashMap i18n = new HashMap();
      final JSONObject i18n_ = obj.getJSONObject("i18n");
      final Iterator<String> keys = i18n_.keys();
      while (keys.hasNext()) {
        final String key = keys.next();
        String value = i18n_.getString(key);
        i18n.put(key, value);
      }
      // The optional JSON "id" becomes regionId, while the required integer "region_id" becomes
      // providerId.
      final String id = obj.optString("id");
      final int providerId = obj.getInt("region_id");
      final String shortname = obj.getString("shortname");
      final String tintcolor = obj.getString("tintcolor");
      // The name must be a nested object, which I18NString parses; the icon and the phone number
      // are optional.
      final I18NString name = I18NString.Companion.fromJson(obj.getJSONObject("name"));
      final String icon = obj.optString("icon");
      final String phoneNumber = obj.optString("service_phone_number");
      final Companion companion = Region.Companion;
      return new Region(id, providerId, name, icon, i18n, shortname, tintcolor, phoneNumber);
    }

    /**
     * Every call returns the same DEFAULT instance, not a new one.
     */
    public final Region getDefault() {
      return Region.DEFAULT;
    }
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Built once when the class loads, with a null id, provider number 4, an English label "All" and
   * a Traditional Chinese label. It also has an empty i18n map, short name "ALL", tint "#F13421",
   * and no icon or phone number.
   */
  private static final Region DEFAULT = new Region(null, 4, new I18NString(
          MapsKt.mapOf(
          kotlin.TuplesKt.to(AppLanguage.English, "All"),
          kotlin.TuplesKt.to(AppLanguage.TradChinese, "\u6240\u6709")
  )), null, new HashMap(), "ALL", "#F13421", null);
}
