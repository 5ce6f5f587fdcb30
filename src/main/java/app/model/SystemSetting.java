/*
 * Holds system settings sent by the server: a grace period, two fee amounts kept as text, several
 * integer day settings, a list of internal car park service ids and a boolean flag.
 * Companion.fromJson builds an instance from one JSON object. In that object five keys are
 * required and the rest fall back to fixed defaults. equals and hashCode cover every field.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class SystemSetting {
    public static final int SIZE = 8;

    private final int iGracePeriod;
    /**
     * Fees stay as the server's strings, so they compare and hash as text.
     */
    final private String registrationMarkAmendFee;
    final private String monthlyServiceHandleFee;
    private final int iTemporaryChangePlateDays;
    private final int iMonthlyAllowRenewDay;
    private final int iMonthlyAllowChangeServiceDay;
    private final int iMonthlyAllowExtendedBookingDay;
    /**
     * fromJson fills this in array order; equals and hashCode depend on that element order.
     */
    final private List<String> internalCarparkServiceIds;
    private final boolean octopusOePayEnabled;


    public SystemSetting(
            int iGracePeriod,
            String registrationMarkAmendFee,
            String monthlyServiceHandleFee,
            int iTemporaryChangePlateDays,
            int iMonthlyAllowRenewDay,
            int iMonthlyAllowChangeServiceDay,
            int iMonthlyAllowExtendedBookingDay,
            List<String> internalCarparkServiceIds,
            boolean octopusOePayEnabled) {
        this.iGracePeriod = iGracePeriod;
        this.registrationMarkAmendFee = registrationMarkAmendFee;
        this.monthlyServiceHandleFee = monthlyServiceHandleFee;
        this.iTemporaryChangePlateDays = iTemporaryChangePlateDays;
        this.iMonthlyAllowRenewDay = iMonthlyAllowRenewDay;
        this.iMonthlyAllowChangeServiceDay = iMonthlyAllowChangeServiceDay;
        this.iMonthlyAllowExtendedBookingDay = iMonthlyAllowExtendedBookingDay;
        this.internalCarparkServiceIds = internalCarparkServiceIds;
        this.octopusOePayEnabled = octopusOePayEnabled;
    }
    public int getGracePeriod() {
        return iGracePeriod;
    }
    public int getIMonthlyAllowChangeServiceDay() {
        return iMonthlyAllowChangeServiceDay;
    }
    public int getIMonthlyAllowExtendedBookingDay() {
        return iMonthlyAllowExtendedBookingDay;
    }
    public int getIMonthlyAllowRenewDay() {
        return iMonthlyAllowRenewDay;
    }
    public List<String> getInternalCarparkServiceIds() {
        return internalCarparkServiceIds;
    }
    public boolean getOctopusOePayEnabled() {
        return octopusOePayEnabled;
    }
    public String getRegistrationMarkAmendFee() {
        return registrationMarkAmendFee;
    }
    public int getTemporaryChangePlateDays() {
        return iTemporaryChangePlateDays;
    }

    ///equals, hash code, toString

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SystemSetting)) {
            return false;
        }
        SystemSetting other = (SystemSetting) o;

        if (iGracePeriod != other.iGracePeriod) {
            return false;
        }
        // Because this is a string comparison, fees such as "10" and "10.0" count as different
        // settings.
        if (!registrationMarkAmendFee.equals(other.registrationMarkAmendFee)) {
            return false;
        }
        if (!monthlyServiceHandleFee.equals(other.monthlyServiceHandleFee)) {
            return false;
        }
        if (iTemporaryChangePlateDays != other.iTemporaryChangePlateDays) {
            return false;
        }
        if (iMonthlyAllowRenewDay != other.iMonthlyAllowRenewDay) {
            return false;
        }
        if (iMonthlyAllowChangeServiceDay != other.iMonthlyAllowChangeServiceDay) {
            return false;
        }
        if (iMonthlyAllowExtendedBookingDay != other.iMonthlyAllowExtendedBookingDay) {
            return false;
        }
        if (!internalCarparkServiceIds.equals(other.internalCarparkServiceIds)) {
            return false;
        }
        return octopusOePayEnabled == other.octopusOePayEnabled;
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields equals checks, in the same order, with the multiply-by-31
        // scheme. The two fee strings and the list must be non-null.
        int result = Integer.hashCode(iGracePeriod);
        result = result * 31 + registrationMarkAmendFee.hashCode();
        result = result * 31 + monthlyServiceHandleFee.hashCode();
        result = result * 31 + Integer.hashCode(iTemporaryChangePlateDays);
        result = result * 31 + Integer.hashCode(iMonthlyAllowRenewDay);
        result = result * 31 + Integer.hashCode(iMonthlyAllowChangeServiceDay);
        result = result * 31 + Integer.hashCode(iMonthlyAllowExtendedBookingDay);
        result = result * 31 + internalCarparkServiceIds.hashCode();
        result = result * 31 + Boolean.hashCode(octopusOePayEnabled);
        return result;
    }

    @Override
    public String toString() {
        return "SystemSetting(gracePeriod=" + iGracePeriod
                + ", registrationMarkAmendFee=" + registrationMarkAmendFee
                + ", monthlyServiceHandleFee=" + monthlyServiceHandleFee
                + ", temporaryChangePlateDays=" + iTemporaryChangePlateDays
                + ", iMonthlyAllowRenewDay=" + iMonthlyAllowRenewDay
                + ", iMonthlyAllowChangeServiceDay=" + iMonthlyAllowChangeServiceDay
                + ", iMonthlyAllowExtendedBookingDay=" + iMonthlyAllowExtendedBookingDay
                + ", internalCarparkServiceIds=" + internalCarparkServiceIds
                + ", octopusOePayEnabled=" + octopusOePayEnabled + ")";
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        Companion() {}

        public SystemSetting fromJson(JSONObject json) throws JSONException {
            // A missing internal_carpark_service_ids array throws JSONException and fails the
            // whole parse.
            JSONArray array = json.getJSONArray("internal_carpark_service_ids");

            // IntRange includes its end, so the end is length - 1. Three entries give indexes 0,
            // 1, 2; an empty array gives 0..-1, which iterates zero times and leaves an empty
            // list.
            IntRange range = new IntRange(0, array.length() - 1);
            // The capacity is only a sizing hint; collectionSizeOrDefault uses the range's size
            // when it is a Collection and 10 otherwise.
            List<String> internalCarparkServices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                // Array order is preserved, which matters because List.equals compares position by
                // position.
                internalCarparkServices.add(array.getString(iterator.nextInt()));
            }

            // grace_period, registration_mark_amend_fee, monthly_service_handle_fee and
            // temporary_change_plate_days throw JSONException when missing. renew_service_day,
            // change_service_day and extend_service_day feed the renew, change-service and
            // extended-booking day fields and fall back to 22 when absent or not numeric. The
            // final boolean key falls back to false.
            return new SystemSetting(
                    json.getInt("grace_period"),
                    json.getString("registration_mark_amend_fee"),
                    json.getString("monthly_service_handle_fee"),
                    json.getInt("temporary_change_plate_days"),
                    json.optInt("renew_service_day", 22),
                    json.optInt("change_service_day", 22),
                    json.optInt("extend_service_day", 22),
                    internalCarparkServices,
                    json.optBoolean("octopus_oe_pay_enabled", false)
            );
        }
    }
}
