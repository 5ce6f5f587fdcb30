/*
 * Models one landmark read from JSON and formats its opening status for display.
 * LandmarkParser.fromJson reads the required and optional keys, reorders the weekly "openings"
 * array so that index DAY_OF_WEEK minus one (Sunday = 0) holds today's entry, and maps cuisine,
 * type and source strings onto enums with fallbacks. formatOpeningHours then reads today's entry
 * from that list and decides whether the place is open now, closed between periods or closed all
 * day. It builds a status line coloured on its status part. It depends on the ", " and " - "
 * separators the parser writes into each day string.
 */
package app.model;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.core.SpannableTextHelper;
import app.ui.layout.JsonExtKt;
import app.ui.layout.ResourceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс для описания точки достопримечательностей
 *
 * @property id               Идентификатор достопримечательности
 * @property districtId       Идентификатор района к которому относится достопримечательность
 * @property address          Адрес достопримечательности
 * @property averagePrice     Средняя цена
 * @property cuisine          Кухня
 * @property image            Изображение достопримечательности
 * @property latitude         Градус широты
 * @property longitude        Градус долготы
 * @property name             Название достопримечательности
 * @property openings         Массив часов работы
 * @property phone            Телефон достопримечательности
 * @property url              Ссылка для информации по достопримечательности
 * @property type             Тип достопримечательности
 */
public final class Landmark {
    /**
     * Single shared parser instance; fromJson also reaches parseOpening through this field.
     */
    public static final LandmarkParser parser = new LandmarkParser(null);
    public static final int $stable = 8;
    private final String id;
    private final String districtId;
    private final I18NString address;
    private final String averagePrice;
    private final String lowPrice;
    private final String highPrice;
    private final Category cuisine;
    private final I18NString desc;
    private final String image;
    private final double latitude;
    private final double longitude;
    private final I18NString name;
    /**
     * One string per day, seven entries in the order built by LandmarkParser.fromJson. Each entry
     * is either "Closed" or periods such as "10:00 - 14:00, 17:00 - 22:00". formatOpeningHours
     * indexes it directly, so it must hold at least seven entries.
     */
    private final List openings;
    private final String phone;
    private final Uri contactUrl;
    private final LandmarkType type;
    private final I18NString url;
    private final Source source;

    /**
     * Parsed with valueOf on the constant name, so the JSON "source" must read exactly "CMS" or
     * "BIGDISH".
     */
    public static enum Source {
        CMS("CMS"),
        BIGDISH("BIGDISH");

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final String code;

        Source(String code) {
            this.code = code;
        }
    }

    /**
     * lowPrice, highPrice, desc, contactUrl and source may be null. Every other reference
     * parameter is null-checked and throws on null.
     */
    public Landmark(String id, String districtId, I18NString address, String averagePrice, String lowPrice, String highPrice, Category cuisine, I18NString desc, String image, double latitude, double longitude, I18NString name, List openings, String phone, Uri contactUrl, LandmarkType type, I18NString url, Source source) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(districtId, "districtId");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(averagePrice, "averagePrice");
        Intrinsics.checkNotNullParameter(cuisine, "cuisine");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(openings, "openings");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.districtId = districtId;
        this.address = address;
        this.averagePrice = averagePrice;
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;
        this.cuisine = cuisine;
        this.desc = desc;
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.openings = openings;
        this.phone = phone;
        this.contactUrl = contactUrl;
        this.type = type;
        this.url = url;
        this.source = source;
    }

    public final I18NString getAddress() {
        return this.address;
    }

    public final Uri getContactUrl() {
        return this.contactUrl;
    }

    public final Category getCuisine() {
        return this.cuisine;
    }

    public final I18NString getDesc() {
        return this.desc;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final I18NString getName() {
        return this.name;
    }

    public final List getOpenings() {
        return this.openings;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final Source getSource() {
        return this.source;
    }

    public final I18NString getUrl() {
        return this.url;
    }

    public final LandmarkType getType() {
        return this.type;
    }

    /**
     * Compares all eighteen fields. cuisine, type and source are compared by reference.
     * Coordinates use Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Landmark)) {
            return false;
        }
        Landmark landmark = (Landmark) other;
        if (!Intrinsics.areEqual(this.id, landmark.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.districtId, landmark.districtId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, landmark.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.averagePrice, landmark.averagePrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lowPrice, landmark.lowPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highPrice, landmark.highPrice)) {
            return false;
        }
        if (this.cuisine != landmark.cuisine) {
            return false;
        }
        if (!Intrinsics.areEqual(this.desc, landmark.desc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, landmark.image)) {
            return false;
        }
        if (Double.compare(this.latitude, landmark.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, landmark.longitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, landmark.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openings, landmark.openings)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, landmark.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactUrl, landmark.contactUrl)) {
            return false;
        }
        if (this.type != landmark.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, landmark.url)) {
            return false;
        }
        return this.source == landmark.source;
    }

    public final String getDistrictId() {
        return this.districtId;
    }

    public final String getHighPrice() {
        return this.highPrice;
    }

    public final String getId() {
        return this.id;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines field hashes with multiplier 31 in declaration order. The nullable fields
        // lowPrice, highPrice, desc, contactUrl and source add 0 when null, which keeps the result
        // consistent with equals.
        int iHashCode = ((((((((this.id.hashCode() * 31) + this.districtId.hashCode()) * 31) + this.address.hashCode()) * 31) + this.averagePrice.hashCode()) * 31) + (this.lowPrice == null ? 0 : this.lowPrice.hashCode())) * 31;
        String highPrice = this.highPrice;
        int iHashCode2 = (((iHashCode + (highPrice == null ? 0 : highPrice.hashCode())) * 31) + this.cuisine.hashCode()) * 31;
        I18NString desc = this.desc;
        int iHashCode3 = (((((((((((((iHashCode2 + (desc == null ? 0 : desc.hashCode())) * 31) + this.image.hashCode()) * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude)) * 31) + this.name.hashCode()) * 31) + this.openings.hashCode()) * 31) + this.phone.hashCode()) * 31;
        Uri uri = this.contactUrl;
        int iHashCode4 = (((((iHashCode3 + (uri == null ? 0 : uri.hashCode())) * 31) + this.type.hashCode()) * 31) + this.url.hashCode()) * 31;
        Source source = this.source;
        return iHashCode4 + (source != null ? source.hashCode() : 0);
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLowPrice() {
        return this.lowPrice;
    }

    /**
     * Builds "status・detail" from the device clock and the openings list. There are three
     * outcomes. If today's entry has no dash, it reports the next day's first opening time. If a
     * period of today contains the current time, it reports that period's closing time. Otherwise
     * it reports the next later opening time today. Resource ids and colours are only looked up,
     * never computed.
     */
    public final SpannableStringBuilder formatOpeningHours(Context context) {
        String status;
        String closingTimeContent;
        Intrinsics.checkNotNullParameter(context, "context");
        Calendar calendar = Calendar.getInstance();
        // Calendar field 7 is DAY_OF_WEEK, running from Sunday = 1 to Saturday = 7. So today is 0
        // on Sunday and 6 on Saturday, which matches the list order the parser builds.
        int dayOfWeek = calendar.get(7);
        // Default colour for the status text; only the open-now branch replaces it.
        int color = ResourceHelper.INSTANCE.getColor(2131099863);
        int today = dayOfWeek - 1;
        String nextOpening = "";
        String openingTime = nextOpening;
        // An entry without any dash, such as "Closed", means no periods today.
        if (!StringsKt.contains((CharSequence) this.openings.get(today), "-", false)) {
            status = context.getString(2131821541);
            Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
            // Ищем ближайший следующий день с часами работы
            int day = dayOfWeek;
            // The search starts at index dayOfWeek, which is tomorrow, and wraps from 7 back to 0.
            // It takes the text before the first " - " of the first period. For example, on
            // Saturday (dayOfWeek 7) it wraps to index 0, and a Sunday entry of "10:00 - 22:00"
            // yields "10:00". If no day has a period, the loop stops after one full cycle and
            // nextOpening stays empty.
            while (StringsKt.isBlank(nextOpening)) {
                if (day > 6) {
                    day = 0;
                }
                if (StringsKt.contains((CharSequence) this.openings.get(day), " - ", false)) {
                    nextOpening = (String) StringsKt.split((CharSequence) StringsKt.split((CharSequence) this.openings.get(day), new String[]{", "}, false, 0).get(0), new String[]{" - "}, false, 0).get(0);
                    openingTime = nextOpening;
                    break;
                }
                if (++day == dayOfWeek) {
                    break;
                }
            }
            // day can be 7 only when the loop ends without a match, and % 7 keeps the index inside
            // the seven day-name resource ids.
            String dayName = context.getString(((Number) ContinueAction.Companion.getDayNameResIds().get(day % 7)).intValue());
            Intrinsics.checkNotNullExpressionValue(dayName, "getString(...)");
            closingTimeContent = context.getString(2131821544) + " " + dayName + " " + nextOpening;
        } else {
            String closingTime = "";
            // Today's entry is split into periods on ", ". Each period maps to a flag telling
            // whether the current time falls inside it.
            Iterable iterable = (Iterable) StringsKt.split((CharSequence) this.openings.get(today), new String[]{", "}, false, 0);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                String period = (String) it.next();
                boolean isOpen = false;
                if (!TextUtils.isEmpty(period)) {
                    List times = StringsKt.split(period, new String[]{" - "}, false, 0);
                    // parseTime returns calendars for today at the given times, so they compare
                    // directly with the current calendar.
                    Calendar openTime = parseTime((String) times.get(0));
                    Calendar closeTime = parseTime((String) times.get(1));
                    // Период может заканчиваться после полуночи
                    if (closeTime.before(openTime)) {
                        // Field 5 is Calendar.DATE. For "20:00 - 00:30", the close time 00:30
                        // sorts before 20:00, so it is moved to 00:30 tomorrow.
                        closeTime.add(5, 1);
                    }
                    // Keeps only the first period in list order whose start is still ahead of now;
                    // that start becomes the next opening time today.
                    if (openTime.after(calendar) && StringsKt.isBlank(openingTime)) {
                        openingTime = (String) times.get(0);
                    }
                    // Both comparisons are strict, so the exact opening or closing instant counts
                    // as not open.
                    if (calendar.after(openTime) && calendar.before(closeTime)) {
                        closingTime = (String) times.get(1);
                        isOpen = true;
                    }
                }
                arrayList.add(Boolean.valueOf(isOpen));
            }
            // Open if any period contains now. closingTime comes from the last matching period,
            // and "00:" becomes "24:", so "00:30" is shown as "24:30".
            if (arrayList.contains(Boolean.TRUE)) {
                status = context.getString(2131821545);
                Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
                color = ResourceHelper.INSTANCE.getColor(2131099867);
                closingTimeContent = context.getString(2131821542) + " " + StringsKt.replace(closingTime, "00:", "24:", false);
            } else {
                status = context.getString(2131821543);
                Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
                // Between or after all of today's periods. openingTime stays empty when no period
                // starts later today.
                closingTimeContent = context.getString(2131821544) + " " + openingTime;
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(status + "・" + closingTimeContent);
        // The coloured span covers only the status characters, from 0 to status.length(), not the
        // separator or detail.
        spannableStringBuilder.setSpan(new SpannableTextHelper.ColoredClickableSpan(color), 0, status.length(), 0);
        return spannableStringBuilder;
    }

    public String toString() {
        return "Landmark(id=" + this.id + ", districtId=" + this.districtId + ", address=" + this.address + ", averagePrice=" + this.averagePrice + ", lowPrice=" + this.lowPrice + ", highPrice=" + this.highPrice + ", cuisine=" + this.cuisine + ", desc=" + this.desc + ", image=" + this.image + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", name=" + this.name + ", openings=" + this.openings + ", phone=" + this.phone + ", contactUrl=" + this.contactUrl + ", type=" + this.type + ", url=" + this.url + ", source=" + this.source + ")";
    }

    /**
     * Expects "H:M" text; each part is trimmed before parsing, so " 9:05" becomes 09:05:00 today.
     * A missing colon makes parts.get(1) throw IndexOutOfBoundsException, and non-numeric parts
     * make parseInt throw NumberFormatException. Calendar fields 11, 12 and 13 are HOUR_OF_DAY,
     * MINUTE and SECOND.
     */
    private final Calendar parseTime(String time) {
        Calendar calendar = Calendar.getInstance();
        List parts = StringsKt.split(time, new String[]{":"}, false, 0);
        calendar.set(11, Integer.parseInt(StringsKt.trim((String) parts.get(0)).toString()));
        calendar.set(12, Integer.parseInt(StringsKt.trim((String) parts.get(1)).toString()));
        calendar.set(13, 0);
        Intrinsics.checkNotNull(calendar);
        return calendar;
    }

    public static final class LandmarkParser {
        public LandmarkParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private LandmarkParser() {
        }

        /**
         * A JSON null or blank entry becomes "Closed". Otherwise the entry is trimmed and every
         * "-" widened to " - ", so "10:00-14:00, 17:00-22:00" becomes "10:00 - 14:00, 17:00 -
         * 22:00", the form formatOpeningHours splits on. An index past the array end makes
         * getString throw JSONException.
         */
        private final String parseOpening(JSONArray array, int day) throws JSONException {
            String dayData = array.getString(day);
            if (!array.isNull(day) && !StringsKt.isBlank(dayData)) {
                return StringsKt.replace(StringsKt.trim(dayData).toString(), "-", " - ", false);
            }
            return "Closed";
        }

        /**
         * The keys "location", "url", "openings", "id", "district_id", "average_price", "desc" and
         * "name", and "address" inside location, are read with throwing getters, so a missing one
         * raises JSONException. Prices, cuisine, image, phone, contact_url, type and source are
         * read through the optional JsonExtKt helpers.
         */
        public Landmark fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            JSONObject location = json.getJSONObject("location");
            I18NString.I18NStringFactory urlFactory = I18NString.Companion;
            JSONObject urlJson = json.getJSONObject("url");
            Intrinsics.checkNotNullExpressionValue(urlJson, "getJSONObject(...)");
            I18NString url = urlFactory.fromJson(urlJson);
            JSONArray openingsArray = json.getJSONArray("openings");
            List openings = new ArrayList();
            Intrinsics.checkNotNull(openingsArray);
            // Array element 6 goes first, followed by elements 0 to length - 2, because until
            // excludes its end. For a seven-entry array, list index i therefore holds element (i +
            // 6) % 7. An array shorter than seven entries makes parseOpening(…, 6) throw.
            openings.add(parseOpening(openingsArray, 6));
            Iterator iterator = RangesKt.until(0, openingsArray.length() - 1).iterator();
            while (iterator.hasNext()) {
                int day = ((IntIterator) iterator).nextInt();
                openings.add(Landmark.parser.parseOpening(openingsArray, day));
            }
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            String districtId = json.getString("district_id");
            Intrinsics.checkNotNullExpressionValue(districtId, "getString(...)");
            I18NString.I18NStringFactory addressFactory = I18NString.Companion;
            JSONObject addressJson = location.getJSONObject("address");
            Intrinsics.checkNotNullExpressionValue(addressJson, "getJSONObject(...)");
            I18NString address = addressFactory.fromJson(addressJson);
            String averagePrice = json.getString("average_price");
            Intrinsics.checkNotNullExpressionValue(averagePrice, "getString(...)");
            String lowPrice = JsonExtKt.getStringOrNull(json, "price_low");
            String highPrice = JsonExtKt.getStringOrNull(json, "price_high");
            Category cuisine = null;
            for (Category category : Category.values()) {
                // Matches the "cuisine" string against each Category code; no match or a missing
                // key falls back to Category.Other below.
                if (Intrinsics.areEqual(category.getCode(), JsonExtKt.getStringOrNull(json, "cuisine"))) {
                    cuisine = category;
                    break;
                }
            }
            if (cuisine == null) {
                cuisine = Category.Other;
            }
            I18NString.I18NStringFactory textFactory = I18NString.Companion;
            JSONObject descJson = json.getJSONObject("desc");
            Intrinsics.checkNotNullExpressionValue(descJson, "getJSONObject(...)");
            I18NString desc = textFactory.fromJson(descJson);
            String image = JsonExtKt.getStringOrEmpty(json, "image");
            // optDouble yields NaN when "lat" or "lon" is absent or not numeric.
            double latitude = location.optDouble("lat");
            double longitude = location.optDouble("lon");
            JSONObject nameJson = json.getJSONObject("name");
            Intrinsics.checkNotNullExpressionValue(nameJson, "getJSONObject(...)");
            I18NString name = textFactory.fromJson(nameJson);
            String phone = JsonExtKt.getStringOrEmpty(json, "phone");
            String contactUrlString = JsonExtKt.getStringOrNull(json, "contact_url");
            Uri contactUrl = null;
            if (contactUrlString != null) {
                Uri uri = Uri.parse(contactUrlString);
                // A parsed Uri equal to Uri.EMPTY is stored as null, as is a missing
                // "contact_url".
                contactUrl = Intrinsics.areEqual(uri, Uri.EMPTY) ? null : uri;
            }
            LandmarkType type = null;
            for (LandmarkType landmarkType : LandmarkType.values()) {
                // Matches "type" against each LandmarkType apiName. An unmatched or missing value
                // resolves to LandmarkType.Unknown on the next lines.
                if (Intrinsics.areEqual(landmarkType.getApiName(), JsonExtKt.getStringOrNull(json, "type"))) {
                    type = landmarkType;
                    break;
                }
            }
            LandmarkType resolvedType = type == null ? LandmarkType.Unknown : type;
            String source = JsonExtKt.getStringOrNull(json, "source");
            // Source.valueOf throws IllegalArgumentException for any "source" string that is not
            // exactly a constant name; a missing source gives null.
            return new Landmark(id, districtId, address, averagePrice, lowPrice, highPrice, cuisine, desc, image, latitude, longitude, name, openings, phone, contactUrl, resolvedType, url, source != null ? Source.valueOf(source) : null);
        }
    }
}
