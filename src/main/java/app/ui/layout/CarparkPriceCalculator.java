/*
 * Works out the prices a carpark screen shows: the hourly or half-hourly rate, the long-stay rate
 * for a given time, and an EV charging fee for a charger speed. A lookup first finds a car type by
 * its English name with the spaces removed. It then finds a service for that car type whose
 * English name or display name contains a service label. Finally it picks the short-period fee
 * whose hour slot covers the given time. Slots are checked against Calendar weekdays and against
 * public holidays read from the app config in the auth store.
 */
package app.ui.layout;

import com.pelmero.wilsonparking.MainApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.booking.AppConfig;
import app.model.AppLanguage;
import app.model.CarType;
import app.model.Carpark;
import app.model.CarparkService;
import app.model.ChargerType;
import app.model.EvChargingFee;
import app.model.I18NString;
import app.model.ServiceType;
import app.model.ShortPeriodFee;
import app.request.AppStore;
import app.request.AppStore2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CarparkPriceCalculator {
    public static final CarparkPriceCalculator INSTANCE = new CarparkPriceCalculator();
    private static final String TAG = "CarparkPriceHelper";
    /**
     * Car types are tried in this order, and the next one is tried only when an earlier type is
     * missing or yields no price.
     */
    private static final List<String> CAR_TYPE_NAMES = CollectionsKt.listOf("PrivateCar/Van", "PrivateCar", "Van");
    /**
     * Long-stay service types that findMaxPark tries, in this order, after the day or night park
     * it picks by hour.
     */
    private static final List<CarparkServiceType> LONG_PARK_TYPES = CollectionsKt.listOf(
            CarparkServiceType.XII_HOURS_PARK,
            CarparkServiceType.XXIV_HOURS_PARK,
            CarparkServiceType.DAILY_PARK,
            CarparkServiceType.MAX_PARK
    );
    public static final int $stable = 8;

    private CarparkPriceCalculator() {
    }

    /**
     * Returns the first car type whose English name, with every space removed, equals nameFilter
     * exactly and case-sensitively. For example, "Private Car/Van" becomes "PrivateCar/Van" and
     * matches the first entry of CAR_TYPE_NAMES. A null list or no match gives null.
     */
    private final CarType findCarType(List<CarType> carTypes, String nameFilter) {
        if (carTypes == null) {
            return null;
        }
        for (CarType carType : carTypes) {
            String englishName = carType.getName().translate(AppLanguage.English);
            if (englishName != null) {
                englishName = StringsKt.replace(englishName, " ", "", false);
            } else {
                englishName = null;
            }
            if (Intrinsics.areEqual(englishName, nameFilter)) {
                return carType;
            }
        }
        return null;
    }

    /**
     * Returns the first service of carType, matched by id, whose English type name or display name
     * contains serviceTypeName case-sensitively. A null carType matches only services whose car
     * type id is null. Missing translations count as empty strings.
     */
    private final CarparkService findService(List<CarparkService> services, String serviceTypeName, CarType carType) {
        if (services == null) {
            return null;
        }
        for (CarparkService carPark : services) {
            if (Intrinsics.areEqual(carPark.getCarTypeId(), carType != null ? carType.getId() : null)) {
                String name = carPark.getType().getName().translate(AppLanguage.English);
                if (name == null) {
                    name = "";
                }
                String displayName = carPark.getType().getDisplayName().translate(AppLanguage.English);
                if (displayName == null) {
                    displayName = "";
                }
                // Matching uses contains, not equality, so a label also matches longer names that
                // include it. For "Daily Park", a type name containing "Online Booking" is
                // accepted as well.
                if (StringsKt.contains(name, serviceTypeName, false)
                        || StringsKt.contains(displayName, serviceTypeName, false)
                        || (Intrinsics.areEqual(serviceTypeName, "Daily Park") && StringsKt.contains(name, "Online Booking", false))) {
                    return carPark;
                }
            }
        }
        return null;
    }

    /**
     * Tells whether currentTime falls inside an hour slot on one of applicableDays. Only the text
     * before the first colon is parsed, so "07:30" counts as hour 7 and minutes are ignored. The
     * end hour is exclusive. A null time or a non-numeric hour gives false.
     */
    private final boolean isWithinTimeSlot(String timeFrom, String timeTo, List<? extends DayType> applicableDays, Date currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Calendar field 11 is HOUR_OF_DAY (0-23) and field 7 is DAY_OF_WEEK, where Sunday is 1
        // and Saturday is 7, the same numbering that DayType uses.
        int hour = calendar.get(11);
        int dayOfWeek = calendar.get(7);
        List<? extends DayType> list = applicableDays;
        ArrayList<Integer> dayIndexes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (DayType dayType : list) {
            dayIndexes.add(Integer.valueOf(dayType.getIndex()));
        }
        if (timeFrom == null || timeTo == null) {
            return false;
        }
        try {
            int startHour = Integer.parseInt(StringsKt.split(timeFrom, new String[]{":"}, false, 0).get(0));
            int endHour = Integer.parseInt(StringsKt.split(timeTo, new String[]{":"}, false, 0).get(0));
            // A same-day slot: for example, 08:00-18:00 covers hours 8 to 17 on a listed day.
            if (startHour < endHour) {
                if (hour >= startHour && hour < endHour && isWithinTimeSlot$matchesDay(dayIndexes, applicableDays, dayOfWeek, currentTime)) {
                    return true;
                }
            } else {
                // The slot runs past midnight, so it may also have started on the previous day
                calendar.add(5, -1);
                // Field 5 in the add above is DATE, so time is the same clock time one day
                // earlier; it drives the public-holiday check for the previous day.
                Date time = calendar.getTime();
                // A start hour equal to the end hour also lands in this branch, so 00:00-00:00
                // matches every hour of a listed day. Example: slot 22:00-06:00 on Saturday at
                // 02:00. Today fails because 2 < 22, but 2 < 6, so Friday (6) is checked using
                // Friday's date.
                boolean matchesToday = hour >= startHour && isWithinTimeSlot$matchesDay(dayIndexes, applicableDays, dayOfWeek, currentTime);
                boolean matchesPreviousDay = false;
                if (hour < endHour) {
                    Intrinsics.checkNotNull(time);
                    // Sunday (1) is preceded by Saturday (7); index 0 stands for public holidays
                    int previousDayOfWeek = dayOfWeek == 1 ? 7 : dayOfWeek - 1;
                    if (isWithinTimeSlot$matchesDay(dayIndexes, applicableDays, previousDayOfWeek, time)) {
                        matchesPreviousDay = true;
                    }
                }
                if (matchesToday || matchesPreviousDay) {
                    return true;
                }
            }
            return false;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    /**
     * A day matches when its Calendar index is listed, or when date is a public holiday and PH is
     * listed. The holiday test uses date, not dayIndex.
     */
    private static final boolean isWithinTimeSlot$matchesDay(List<Integer> dayIndexes, List<? extends DayType> applicableDays, int dayIndex, Date date) {
        boolean isPublicHoliday = INSTANCE.isPublicHoliday(date);
        return dayIndexes.contains(Integer.valueOf(dayIndex)) || (isPublicHoliday && applicableDays.contains(DayType.PH));
    }

    /**
     * Reads the current AppConfig from the auth store in the application container. Until the
     * config is loaded, every date counts as a normal day.
     */
    private final boolean isPublicHoliday(Date currentTime) {
        AppConfig value = (AppConfig) ((AppStore2.State) MainApplication.Companion.getContainer().getAuthStore().getState()).getAppConfigState().getValue();
        if (value != null) {
            return value.isPublicHoliday(currentTime);
        }
        return false;
    }

    /**
     * Returns the fee text of the first short-period fee whose slot covers now, using the days
     * derived from the service's English name. If no slot covers now, the first non-null fee is
     * returned whatever the time. So a found service with any non-null fee always yields a price,
     * and a null service gives null.
     */
    private final String findPriceText(CarparkService service, Date now) {
        if (service != null) {
            CarparkPriceCalculator carparkPriceCalculator = INSTANCE;
            List<DayType> daysForPattern = carparkPriceCalculator.getDaysForPattern(service.getName().translate(AppLanguage.English));
            boolean isPublicHoliday = carparkPriceCalculator.isPublicHoliday(now);
            for (ShortPeriodFee shortPeriodFee : service.getShortPeriodFee()) {
                if (INSTANCE.isWithinTimeSlot(shortPeriodFee.getStartTimeStr(), shortPeriodFee.getEndTimeStr(), daysForPattern, now)) {
                    // On a public holiday, a matching slot of a service whose English name
                    // contains "Excl.PH" is skipped and the next fee is tried.
                    if (isPublicHoliday) {
                        String serviceName = service.getName().translate(AppLanguage.English);
                        if (serviceName != null && StringsKt.contains(serviceName, "Excl.PH", false)) {
                            continue;
                        }
                    }
                    return shortPeriodFee.getFee();
                }
            }
            for (ShortPeriodFee fallbackFee : service.getShortPeriodFee()) {
                if (fallbackFee.getFee() != null) {
                    return fallbackFee.getFee();
                }
            }
        }
        return null;
    }

    /**
     * Maps a name equal to one of these patterns to the day list at the same position, so "Sun &
     * PH" gives SUN and PH. Any other name gives all seven weekdays without PH. That list still
     * covers holidays, because the holiday's own weekday is listed.
     */
    private final List<DayType> getDaysForPattern(String name) {
        List<String> patterns = CollectionsKt.listOf("Sat/Sun/PH", "Mon-Fri (Excl.PH)", "Mon-Sat (Excl.PH)", "Sun & PH", "Mon-Thu (Excl.PH)", "Fri/Sat/Sun & PH");
        List<List<DayType>> dayLists = CollectionsKt.listOf(
                CollectionsKt.listOf(DayType.SAT, DayType.SUN, DayType.PH),
                CollectionsKt.listOf(DayType.MON, DayType.TUE, DayType.WED, DayType.THU, DayType.FRI),
                CollectionsKt.listOf(DayType.MON, DayType.TUE, DayType.WED, DayType.THU, DayType.FRI, DayType.SAT),
                CollectionsKt.listOf(DayType.SUN, DayType.PH),
                CollectionsKt.listOf(DayType.MON, DayType.TUE, DayType.WED, DayType.THU),
                CollectionsKt.listOf(DayType.FRI, DayType.SAT, DayType.SUN, DayType.PH));
        List<DayType> allDays = CollectionsKt.listOf(DayType.MON, DayType.TUE, DayType.WED, DayType.THU, DayType.FRI, DayType.SAT, DayType.SUN);
        int index = 0;
        Iterator<String> iterator = patterns.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // -1 marks that no pattern matched, which selects allDays below.
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(iterator.next(), name)) {
                break;
            }
            index++;
        }
        if (index != -1) {
            return dayLists.get(index);
        }
        return allDays;
    }

    /**
     * Finds the EV charging fee to show for speedType. It keeps services in an EV category, drops
     * repeated English names, and returns the first remaining service that matches the speed, with
     * its name in lang and its monthly fee. It returns null when nothing matches, or when the
     * first match has no translation in lang.
     */
    public final EvChargingFee getPriceForSpeed(List<CarparkService> services, ChargerType speedType, AppLanguage lang) {
        Intrinsics.checkNotNullParameter(services, "services");
        Intrinsics.checkNotNullParameter(speedType, "speedType");
        Intrinsics.checkNotNullParameter(lang, "lang");
        ArrayList<CarparkService> evServices = new ArrayList<>();
        for (CarparkService service : services) {
            ServiceType.Category category = service.getType().getCategory();
            if (category == ServiceType.Category.EVChargingFee || category == ServiceType.Category.ThePointEV) {
                evServices.add(service);
            }
        }
        // Keep only the first service for each English name
        HashSet<String> seenNames = new HashSet<>();
        ArrayList<CarparkService> list = new ArrayList<>();
        for (CarparkService service : evServices) {
            if (seenNames.add(service.getName().translate(AppLanguage.English))) {
                list.add(service);
            }
        }
        for (CarparkService carPark : list) {
            String englishName = carPark.getName().translate(AppLanguage.English);
            boolean matches = false;
            boolean matchesLabel = englishName != null && StringsKt.contains(englishName, speedType.getLabel(), false);
            boolean matchesThePoint = false;
            // The Point super-fast speed also matches by service type id against the ThePoint EV
            // service found in the app config, so a name without the label can still match.
            if (speedType == ChargerType.THE_POINT_SUPER_FAST) {
                AppConfig config = (AppConfig) ((AppStore2.State) MainApplication.Companion.getContainer().getAuthStore().getState()).getAppConfigState().getValue();
                ServiceType thePointService = config != null ? config.findThePointEVService() : null;
                matchesThePoint = Intrinsics.areEqual(carPark.getType().getId(), thePointService != null ? thePointService.getId() : null);
            }
            if (matchesLabel || matchesThePoint) {
                matches = true;
            }
            // A name containing the super-fast label never counts as FAST, even when it also
            // contains the FAST label.
            if (speedType == ChargerType.FAST && englishName != null && StringsKt.contains(englishName, ChargerType.SUPER_FAST.getLabel(), false)) {
                matches = false;
            }
            if (matches) {
                String localizedName = carPark.getName().translate(lang);
                // A missing translation ends the search here; later matching services are not
                // tried.
                if (localizedName == null) {
                    return null;
                }
                BigDecimal monthlyFee = carPark.getMonthlyFee();
                return new EvChargingFee(localizedName, monthlyFee);
            }
        }
        return null;
    }

    /**
     * Returns the first hourly price found. For each car type in CAR_TYPE_NAMES order, the
     * per-hour service is tried before the per-half-hour one. For example, if "PrivateCar/Van"
     * exists but has neither service, "PrivateCar" is tried next. A null carpark, a null carTypes
     * list or no fee anywhere gives null.
     */
    public final HourlyPrice findHourlyPrice(Carpark carpark, List<CarType> carTypes, Date at) {
        Intrinsics.checkNotNullParameter(at, "at");
        Iterator<String> it = CAR_TYPE_NAMES.iterator();
        while (it.hasNext()) {
            CarType foundCarType = findCarType(carTypes, it.next());
            if (foundCarType != null) {
                List<CarparkService> services = carpark != null ? carpark.getServices() : null;
                CarparkServiceType carparkServiceType = CarparkServiceType.HOURLY;
                String hourlyPrice = findPriceText(findService(services, carparkServiceType.getLabel(), foundCarType), at);
                if (hourlyPrice != null) {
                    return new HourlyPrice(foundCarType, hourlyPrice, carparkServiceType);
                }
                String halfHourlyPrice = findPriceText(findService(carpark != null ? carpark.getServices() : null, CarparkServiceType.HALF_HOURLY.getLabel(), foundCarType), at);
                if (halfHourlyPrice != null) {
                    return new HourlyPrice(foundCarType, halfHourlyPrice, CarparkServiceType.HALF_HOURLY);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first long-stay price for the first car type that has one. Before 18:00, Day
     * Park is tried first; from 18:00 to 23:59, Night Park is. Then come 12 Hours, 24 Hours, Daily
     * and Max Park. For example, at 20:00 a Night Park fee wins over a 24 Hours Park fee.
     */
    public final MaxParkPrice findMaxPark(Carpark carpark, List<CarType> carTypes, Date at) {
        Intrinsics.checkNotNullParameter(at, "at");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(at);
        int hour = calendar.get(11);
        // A mutable copy, so inserting the day or night type leaves the shared LONG_PARK_TYPES
        // unchanged.
        List<CarparkServiceType> serviceTypes = CollectionsKt.toMutableList(LONG_PARK_TYPES);
        if (hour < 18) {
            serviceTypes.add(0, CarparkServiceType.DAY_PARK);
        } else {
            serviceTypes.add(0, CarparkServiceType.NIGHT_PARK);
        }
        Iterator<String> it = CAR_TYPE_NAMES.iterator();
        while (it.hasNext()) {
            CarType foundCarType = findCarType(carTypes, it.next());
            if (foundCarType != null) {
                Iterator<CarparkServiceType> serviceTypeIterator = serviceTypes.iterator();
                while (serviceTypeIterator.hasNext()) {
                    CarparkServiceType carparkServiceType = serviceTypeIterator.next();
                    CarparkService foundService = findService(carpark != null ? carpark.getServices() : null, carparkServiceType.getLabel(), foundCarType);
                    String priceText = findPriceText(foundService, at);
                    if (priceText != null) {
                        // findPriceText returns non-null only for a non-null service, so this
                        // check holds.
                        Intrinsics.checkNotNull(foundService);
                        return new MaxParkPrice(foundService.getType().getName(), priceText, carparkServiceType);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Result of findHourlyPrice: the car type used, the fee text, and whether the fee came from
     * the hourly or half-hourly service. Equality and hashing cover all three fields. Price may be
     * null; the other two are checked non-null at construction.
     */
    public static final class HourlyPrice {
        private final CarType carType;
        private final String price;
        private final CarparkServiceType serviceType;

        public HourlyPrice(CarType carType, String price, CarparkServiceType serviceTypeName) {
            Intrinsics.checkNotNullParameter(carType, "carType");
            Intrinsics.checkNotNullParameter(serviceTypeName, "serviceTypeName");
            this.carType = carType;
            this.price = price;
            this.serviceType = serviceTypeName;
        }

        public final CarType getCarType() {
            return this.carType;
        }

        public final String getPrice() {
            return this.price;
        }

        public final CarparkServiceType getServiceType() {
            return this.serviceType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HourlyPrice)) {
                return false;
            }
            HourlyPrice hourlyPrice = (HourlyPrice) other;
            if (!Intrinsics.areEqual(this.carType, hourlyPrice.carType) || !Intrinsics.areEqual(this.price, hourlyPrice.price) || this.serviceType != hourlyPrice.serviceType) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-based combination of the three fields, with a null price contributing 0.
            int hashCodeCarType = this.carType.hashCode() * 31;
            String price = this.price;
            return ((hashCodeCarType + (price == null ? 0 : price.hashCode())) * 31) + this.serviceType.hashCode();
        }

        @Override
        public String toString() {
            CarType carType = this.carType;
            String price = this.price;
            CarparkServiceType carparkServiceType = this.serviceType;
            return "HourlyPrice(carType=" + carType + ", price=" + price + ", serviceTypeName=" + carparkServiceType + ")";
        }
    }

    /**
     * Result of findMaxPark: the localized name of the service type, the fee text and the service
     * type that matched. Equality, hashing and null rules follow HourlyPrice.
     */
    public static final class MaxParkPrice {
        private final I18NString displayName;
        private final String price;
        private final CarparkServiceType serviceType;

        public MaxParkPrice(I18NString displayName, String price, CarparkServiceType serviceTypeName) {
            Intrinsics.checkNotNullParameter(displayName, "displayName");
            Intrinsics.checkNotNullParameter(serviceTypeName, "serviceTypeName");
            this.displayName = displayName;
            this.price = price;
            this.serviceType = serviceTypeName;
        }

        public final I18NString getDisplayName() {
            return this.displayName;
        }

        public final String getPrice() {
            return this.price;
        }

        public final CarparkServiceType getServiceType() {
            return this.serviceType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MaxParkPrice)) {
                return false;
            }
            MaxParkPrice maxParkPrice = (MaxParkPrice) other;
            if (!Intrinsics.areEqual(this.displayName, maxParkPrice.displayName) || !Intrinsics.areEqual(this.price, maxParkPrice.price) || this.serviceType != maxParkPrice.serviceType) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hashCodeDisplayName = this.displayName.hashCode() * 31;
            String price = this.price;
            return ((hashCodeDisplayName + (price == null ? 0 : price.hashCode())) * 31) + this.serviceType.hashCode();
        }

        @Override
        public String toString() {
            I18NString i18NString = this.displayName;
            String price = this.price;
            CarparkServiceType carparkServiceType = this.serviceType;
            return "MaxParkPrice(displayName=" + i18NString + ", price=" + price + ", serviceTypeName=" + carparkServiceType + ")";
        }
    }

    /**
     * findService matches each label as a substring of service type names and display names, so
     * editing a label changes which services are found.
     */
    public enum CarparkServiceType {
        HOURLY("Hourly (per hour)"),
        HALF_HOURLY("Hourly (per 1/2 hour)"),
        DAY_PARK("Day Park"),
        NIGHT_PARK("Night Park"),
        XII_HOURS_PARK("12 Hours Park"),
        XXIV_HOURS_PARK("24 Hours Park"),
        DAILY_PARK("Daily Park"),
        MAX_PARK("Max Park");

        private final String label;

        CarparkServiceType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * Indexes follow Calendar DAY_OF_WEEK, Sunday 1 to Saturday 7. PH uses 0, which no weekday
     * produces, so PH counts only through the public-holiday check.
     */
    private enum DayType {
        PH(0),
        SUN(1),
        MON(2),
        TUE(3),
        WED(4),
        THU(5),
        FRI(6),
        SAT(7);

        private final int index;

        DayType(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }
    }
}
