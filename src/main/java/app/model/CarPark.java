/*
 * Holds one car park service offer parsed from a JSON object: its monthly fee, hourly fees,
 * availability flags, and localized name and redirect texts. Companion.fromJson, also reachable
 * through the static CarPark.fromJson, reads each key, fills defaults for absent optional ones and
 * passes everything to the constructor, which rejects nulls. getDisplayFee combines the stored
 * fields with the application-wide config and language held by MainApplication's container.
 * equals, hashCode and toString cover all fourteen fields.
 */
package app.model;

import com.pelmero.wilsonparking.MainApplication;

import app.booking.AppConfig;
import app.request.AppStore;
import app.request.AppStore2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarPark implements CarparkService {
    public static final int LIMIT = 8;
    public static final Companion Companion = new Companion(null);
    private final String id;
    private final String carTypeId;
    /**
     * Key for the car type group lookup that getDisplayFee runs against the loaded config.
     */
    private String carTypeGroupId;
    private final BigDecimal monthlyFee;
    private final I18NString name;
    private final List<ShortPeriodFee> shortPeriodFee;
    /**
     * isFull and isBookable come from the nested "monthly" object, not from the top level like
     * isWaitingList.
     */
    private final boolean isFull;
    private boolean isBookable;
    private final String surname;
    private final ServiceType type;
    private final boolean isWaitingList;
    private final boolean showCustomRedirectUrl;
    private final I18NString customRedirectUrl;
    private final I18NString customRedirectUrlText;

    /**
     * The static form of Companion.fromJson, for the Kotlin callers.
     */
    public static CarPark fromJson(JSONObject json) throws JSONException {
        return Companion.fromJson(json);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Required keys are id, surname and type; getString and getJSONObject throw JSONException
         * when any of them is missing, so a partial object yields no CarPark. Every other key is
         * optional and takes the defaults noted below.
         */
        public CarPark fromJson(JSONObject json) throws JSONException {
            ArrayList hourlyList;
            JSONObject monthly=null;
            String fee;
            I18NString name = null;
            I18NString customRedirectUrl = null;
            I18NString customRedirectUrlText = null;
            JSONArray jsonArray;
            Intrinsics.checkNotNullParameter(json, "json");
            // optString returns an empty string when "fee" is absent, which the check below turns
            // into zero.
            fee = json.optString("fee");
            // Blank or literal "null" fees count as zero
            if (fee != null && !StringsKt.isBlank(fee) && !Intrinsics.areEqual(fee, "null")) {
                // Trimming matters because the BigDecimal constructor rejects surrounding
                // whitespace: " 1200 " becomes 1200, while a non-numeric fee such as "abc" still
                // throws NumberFormatException.
                fee = StringsKt.trim((CharSequence) fee).toString();
            } else {
                fee = "0";
            }
            BigDecimal monthlyFee = new BigDecimal(fee);

            // optJSONArray returns null for an absent key or a non-array value; both cases are
            // treated as an empty array.
            jsonArray = json.optJSONArray("hourly");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            // For an empty "hourly" array the range is 0..-1, so the loop adds nothing and
            // shortPeriodFee ends up an empty list; for length 3 it visits indices 0, 1 and 2.
            IntRange intRange = new IntRange(0, jsonArray.length() - 1);
            hourlyList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
            IntIterator iterator = intRange.iterator();
            while (iterator.hasNext()) {
                // Each element must be an object; getJSONObject throws JSONException on a number,
                // string or null entry.
                hourlyList.add(jsonArray.getJSONObject(iterator.nextInt()));
            }
            ArrayList shortPeriodFees = new ArrayList(CollectionsKt.collectionSizeOrDefault((List) hourlyList, 10));
            // A second pass maps each raw object to a ShortPeriodFee, keeping the order of the
            // JSON array.
            for (JSONObject jsonObject : (List<JSONObject>) hourlyList) {
                ShortPeriodFee.Companion parser = ShortPeriodFee.Companion;
                shortPeriodFees.add(parser.fromJson(jsonObject));
            }
            monthly = json.optJSONObject("monthly");
            if (monthly == null) {
                // An absent "monthly" object leaves isFull and isBookable false, because
                // optBoolean defaults to false.
                monthly = new JSONObject();
            }
            boolean isFull = monthly.optBoolean("is_full");
            boolean isBookable = monthly.optBoolean("is_bookable");
            boolean isWaitingList = json.optBoolean("is_waiting_list");
            boolean showCustomRedirectUrl = json.optBoolean("show_custom_redirect_url");
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            // optString yields an empty string for an absent key, so carTypeId and carTypeGroupId
            // end up as empty strings rather than null.
            String carTypeId = json.optString("car_type_id");
            if (carTypeId == null) {
                carTypeId = "";
            }
            String carTypeGroupId = json.optString("car_type_group_id");
            if (carTypeGroupId == null) {
                carTypeGroupId = "";
            }
            // isNull is true both for an absent key and for JSON null; either way name becomes a
            // default I18NString instead of throwing.
            if (json.isNull("name")) {
                name = new I18NString(null, 1, null);
            } else {
                name = I18NString.Companion.fromJson(json.getJSONObject("name"));
            }
            String surname = json.getString("surname");
            Intrinsics.checkNotNullExpressionValue(surname, "getString(...)");
            ServiceType type = ServiceType.Companion.parse(json.getJSONObject("type"));
            // The two redirect fields follow the same absent-or-null rule as name.
            if (json.isNull("custom_redirect_url")) {
                customRedirectUrl = new I18NString(null, 1, null);
            } else {
                customRedirectUrl = I18NString.Companion.fromJson(json.getJSONObject("custom_redirect_url"));
            }
            if (json.isNull("custom_redirect_url_text")) {
                customRedirectUrlText = new I18NString(null, 1, null);
            } else {
                customRedirectUrlText = I18NString.Companion.fromJson(json.getJSONObject("custom_redirect_url_text"));
            }
            // The constructor receives the fees in JSON order and stores that list as given.
            return new CarPark(
                    id, carTypeId, carTypeGroupId,
                    monthlyFee, name, shortPeriodFees,
                    isFull, isBookable, surname,
                    type, isWaitingList, showCustomRedirectUrl,
                    customRedirectUrl, customRedirectUrlText);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CarPark(String id, String carTypeId, String carTypeGroupId,
                   BigDecimal monthlyFee, I18NString name, List shortPeriodFee,
                   boolean isFull, boolean isBookable, String surname,
                   ServiceType type, boolean isWaitingList, boolean showCustomRedirectUrl,
                   I18NString customRedirectUrl, I18NString customRedirectUrlText
    ) {
        // Fails fast on any null reference argument; the boolean parameters need no check.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(carTypeId, "carTypeId");
        Intrinsics.checkNotNullParameter(carTypeGroupId, "carTypeGroupId");
        Intrinsics.checkNotNullParameter(monthlyFee, "monthlyFee");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(shortPeriodFee, "shortPeriodFee");
        Intrinsics.checkNotNullParameter(surname, "surname");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(customRedirectUrl, "customRedirectUrl");
        Intrinsics.checkNotNullParameter(customRedirectUrlText, "customRedirectUrlText");

        this.id = id;
        this.carTypeId = carTypeId;
        this.carTypeGroupId = carTypeGroupId;
        this.monthlyFee = monthlyFee;
        this.name = name;
        this.shortPeriodFee = shortPeriodFee;
        this.isFull = isFull;
        this.isBookable = isBookable;
        this.surname = surname;
        this.type = type;
        this.isWaitingList = isWaitingList;
        this.showCustomRedirectUrl = showCustomRedirectUrl;
        this.customRedirectUrl = customRedirectUrl;
        this.customRedirectUrlText = customRedirectUrlText;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Same value as getId, exposed under a second name.
     */
    public final String getCarParkId() {
        return this.id;
    }

    public final String getCarTypeId() {
        return this.carTypeId;
    }

    public final String getCarTypeGroupId() {
        return this.carTypeGroupId;
    }

    public final BigDecimal getMonthlyFee() {
        return this.monthlyFee;
    }

    public final I18NString getName() {
        return this.name;
    }

    /**
     * Returns the stored list itself, the one built by fromJson or passed to the constructor.
     */
    public final List getShortPeriodFee() {
        return this.shortPeriodFee;
    }

    public final boolean isBookable() {
        return this.isBookable;
    }

    public final ServiceType getType() {
        return this.type;
    }

    public final boolean isWaitingList() {
        return this.isWaitingList;
    }

    public final I18NString getCustomRedirectUrl() {
        return this.customRedirectUrl;
    }

    public final I18NString getCustomRedirectUrlText() {
        return this.customRedirectUrlText;
    }

    public final boolean shouldShowCustomRedirectUrl() {
        return this.showCustomRedirectUrl;
    }

    // True when at least one short period fee has a non-blank value
    public final boolean hasHourlyFees() {
        // Returns true at the first fee that is neither null nor blank: fees [null, "  ", "20"]
        // give true at the third element, while ["", null] or an empty list give false.
        if (!((Collection) this.shortPeriodFee).isEmpty()) {
            Iterator it = ((Iterable) this.shortPeriodFee).iterator();
            Object found;
            String fee;
            do {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                found = it.next();
                fee = ((ShortPeriodFee) found).getFee();
            } while (fee == null || StringsKt.isBlank(fee));
            return found != null;
        }
        return false;
    }

    public final boolean isFull() {
        return this.isFull;
    }

    public final String getDisplayFee() {
        // Requires MainApplication's container to exist. It reads the config state from the auth
        // store and the language from the app store at call time, so the result follows later
        // changes in either store.
        AppStore2.APIState apiState = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getConfigState();
        AppStore.State appState = (AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState();
        AppLanguage language = appState.getAppLanguage();
        String carParkName = this.name.translate(language);
        String groupLabel = null;
        // getData is null while the config is not loaded; that case, an unknown carTypeGroupId and
        // a group without a name all give the "-" label below.
        AppConfig appConfig = (AppConfig) apiState.getData();
        if (appConfig != null) {
            CarTypeGroup group = appConfig.findCarTypeGroupById(this.carTypeGroupId);
            if (group != null) {
                I18NString groupName = group.getGroupName();
                if (groupName != null) {
                    groupLabel = groupName.translate(language);
                }
            }
        }
        if (groupLabel == null) {
            groupLabel = "-";
        }
        // For a name translating to "Central", a group named "Private" and a monthlyFee of 1200
        // this returns "Central (Private) - HK$1200"; the fee prints via BigDecimal.toString, so a
        // parsed "1200.50" keeps both decimals.
        return carParkName + " (" + groupLabel + ") - HK$" + this.monthlyFee;

    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text starts with "CarParkService(" and lists the fields in declaration order.
        sb.append("CarParkService(id=").append(this.id);
        sb.append(", carTypeId=").append(this.carTypeId);
        sb.append(", carTypeGroupId=").append(this.carTypeGroupId);
        sb.append(", monthlyFee=").append(this.monthlyFee);
        sb.append(", name=").append(this.name);
        sb.append(", shortPeriodFee=").append(this.shortPeriodFee);
        sb.append(", isFull=").append(this.isFull);
        sb.append(", isBookable=").append(this.isBookable);
        sb.append(", surname=").append(this.surname);
        sb.append(", type=").append(this.type);
        sb.append(", isWaitingList=").append(this.isWaitingList);
        sb.append(", showCustomRedirectUrl=").append(this.showCustomRedirectUrl);
        sb.append(", customRedirectUrl=").append(this.customRedirectUrl);
        sb.append(", customRedirectUrlText=").append(this.customRedirectUrlText);
        sb.append(")");
        return sb.toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarPark)) {
            return false;
        }
        CarPark that = (CarPark) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carTypeId, that.carTypeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carTypeGroupId, that.carTypeGroupId)) {
            return false;
        }
        // BigDecimal.equals is scale-sensitive, so fees parsed from "1200" and "1200.00" make two
        // otherwise identical car parks unequal.
        if (!Intrinsics.areEqual(this.monthlyFee, that.monthlyFee)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortPeriodFee, that.shortPeriodFee)) {
            return false;
        }
        if ((this.isFull != that.isFull)) {
            return false;
        }
        if ((this.isBookable != that.isBookable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.surname, that.surname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
        }
        if ((this.isWaitingList != that.isWaitingList)) {
            return false;
        }
        if ((this.showCustomRedirectUrl != that.showCustomRedirectUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customRedirectUrl, that.customRedirectUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customRedirectUrlText, that.customRedirectUrlText)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the same fields as equals, in the same order, with the usual multiply-by-31
        // step; BigDecimal.hashCode is also scale-sensitive, which keeps it consistent with
        // equals.
        int result = this.id.hashCode();
        result = 31 * result + this.carTypeId.hashCode();
        result = 31 * result + this.carTypeGroupId.hashCode();
        result = 31 * result + this.monthlyFee.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.shortPeriodFee.hashCode();
        result = 31 * result + Boolean.hashCode(this.isFull);
        result = 31 * result + Boolean.hashCode(this.isBookable);
        result = 31 * result + this.surname.hashCode();
        result = 31 * result + this.type.hashCode();
        result = 31 * result + Boolean.hashCode(this.isWaitingList);
        result = 31 * result + Boolean.hashCode(this.showCustomRedirectUrl);
        result = 31 * result + this.customRedirectUrl.hashCode();
        result = 31 * result + this.customRedirectUrlText.hashCode();
        return result;
    }
}
