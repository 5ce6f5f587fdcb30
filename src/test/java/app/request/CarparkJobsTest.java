/*
 * Runs the car park jobs end to end through the app's actions and store against the server that
 * Device starts once for the class. Each job reports through a Kotlin callback into an
 * AtomicReference, await polls it for up to ten seconds, and the result is then read from the auth
 * store's state. The list test builds its query from filter options dispatched into the store. The
 * detail test fetches one car park and the availability of all. The bookmark and booking tests
 * first sign up a new user with a fresh phone number, so their data starts empty.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import app.booking.AuthTokenInput;
import app.booking.CarParkQuery;
import app.booking.PhoneInput;
import app.booking.ScreenName;
import app.coupon.analytics.FeatureFlags;
import app.model.AppLanguage;
import app.model.Bay;
import app.model.CarPark;
import app.model.Carpark;
import app.model.CarparkOpeningTime;
import app.model.DrivingTime;
import app.model.ServiceType;
import app.model.ShortPeriodFee;
import app.model.SortOption;
import app.parking.ui.BookingTicketData;
import app.parking.ui2.ListFilterView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import io.ralridex.ralridex.Config;
import io.ralridex.ralridex.RalridexContainer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Device;

/**
 * The car park jobs through the app's own actions and store, against the stand-in server: the
 * list filtered and sorted, a car park's detail with its rates and availability, a bookmark added
 * then removed, an EV charging booking made then listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CarparkJobsTest {
    /**
     * Seeds the phone counter from the clock, and each signUp takes the next number after it.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));

    private PromotionStore store;
    private RalridexContainer ralridex;

    /**
     * The server starts once for the whole class; the container and the SDK are set up again
     * before each test.
     */
    @BeforeClass
    public static void server() throws Exception {
        Device.startServer();
    }

    @Before
    public void container() {
        Application app = ApplicationProvider.getApplicationContext();
        store = MainApplication.Companion.requireContainer();
        // The SDK instance belongs to the application; configure then sets its key and endpoint
        // from FeatureFlags.
        ralridex = RalridexContainer.getInstance(app);
        // As MainActivity sets the container up at the start.
        ralridex.configure(new Config.Builder().setApiKey(FeatureFlags.INSTANCE.getRalridexApiKey())
                .setEndpoint(FeatureFlags.INSTANCE.getRalridexApiEndpoint()).setSessionPersisted(true).build());
    }

    private AppStore2.State state() {
        return (AppStore2.State) store.getAuthStore().getState();
    }

    private static void await(BooleanSupplier done) {
        start.Device.await(10000, done);
    }

    /** Signs a new user up as the app does (phone code, token), the code read from the server's log. */
    private void signUp() throws Exception {
        // The counter is padded to 7 digits after +8526, so 4211 gives +85260004211.
        String phone = "+8526" + String.format("%07d", PHONES.incrementAndGet());
        AtomicReference<Object> verified = new AtomicReference<>();
        AuthAction.INSTANCE.verifyPhone(store, ralridex, new PhoneInput(phone, AppLanguage.English), e -> {
            verified.set(e == null ? "ok" : e);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> verified.get() != null);
        assertEquals("ok", verified.get());
        AtomicReference<Object> signedIn = new AtomicReference<>();
        // The code comes from Device.smsCode for this number, so the code request above must have
        // succeeded first.
        AuthAction.INSTANCE.authenticateWithToken(store, ralridex, new AuthTokenInput(phone, Device.smsCode(phone), "en", true, false), (e, ok) -> {
            signedIn.set(e == null ? "ok" : e);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> signedIn.get() != null);
        assertEquals("ok", signedIn.get());
    }

    /**
     * Waits for the fetch to succeed, then reads the car park from the state's map keyed by id.
     */
    private Carpark fetch(String id) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        CarparkAction.INSTANCE.fetchCarpark(store, ralridex, id, e -> {
            done.set(e == null ? "ok" : e);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> done.get() != null);
        assertEquals("ok", done.get());
        return state().getCarparks().get(id);
    }

    private static List<String> ids(Object carparks) {
        List<String> ids = new ArrayList<>();
        for (Object carpark : (List<?>) carparks) ids.add(((Carpark) carpark).getCarparkId());
        return ids;
    }

    private List<String> listed(List<ServiceType.FilterOption> filter, SortOption sort) throws Exception {
        // As the car park list (list2.CarParkListFragment.fetchCarParks) builds its query.
        store.dispatch(new AppStore2.Action.SetFilterOptions(filter));
        CarParkQuery.Builder builder = new CarParkQuery.Builder();
        builder.setOrderBy(sort.buildSortJson(ListFilterView.ListType.Carpark));
        // The filter is read back from the store, where the dispatch above put it, so that
        // dispatch has to come first.
        builder.setFilterOptions(new ArrayList<>(state().getFilterOptions()));
        AtomicReference<Object> done = new AtomicReference<>();
        // Results are stored under ListScreen, the same key the return line reads them from.
        CarparkAction.INSTANCE.queryCarparksFor(store, ralridex, ScreenName.ListScreen, builder.build(), true, e -> {
            done.set(e == null ? "ok" : e);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> done.get() != null);
        assertEquals("ok", done.get());
        return ids(state().getCarparkResults().get(ScreenName.ListScreen).getData());
    }

    /**
     * Builds a service filter from JSON holding only the id and the service group type; the other
     * two parts are left null.
     */
    private static ServiceType.FilterOption serviceFilter(String serviceTypeId) throws Exception {
        return new ServiceType.FilterOption(ServiceType.Companion.parse(new JSONObject()
                .put("id", serviceTypeId).put("group_type", "service")), null, null);
    }

    @Test
    public void listIsFilteredByServiceAndSortedByFreeBays() throws Exception {
        // By name Causeway (no free bay) comes before Harbour (12 free) and Jordan (5 free); by free bays after them.
        assertEquals(Arrays.asList("cp1", "cp5", "cp2"), listed(Collections.singletonList(serviceFilter("1")), SortOption.Availability));
        // Only Harbour has monthly night parking.
        assertEquals(Collections.singletonList("cp1"), listed(Collections.singletonList(serviceFilter("2")), SortOption.Availability));
    }

    @Test
    public void detailHasTheCarParksRatesOpeningTimesAndFreeBays() throws Exception {
        Carpark harbour = fetch("cp1");
        // No callback is passed here, so the wait is on the availability map instead and ends once
        // cp2's entry is there.
        CarparkAction.INSTANCE.getAvailableBays(store, ralridex);
        await(() -> state().getCarparkAvailability().containsKey("cp2"));

        List<String> fees = new ArrayList<>();
        // Each service is a rate, and its line is its id, monthly fee and full flag, so the
        // expected list fixes both the rates and their order.
        for (Object service : harbour.getServices()) {
            CarPark rate = (CarPark) service;
            fees.add(rate.getId() + " " + rate.getMonthlyFee() + " " + rate.isFull());
            // The hourly rate's first short-period fee is checked on its own, since the line
            // leaves short-period fees out.
            if (rate.getId().equals("hourly")) {
                assertEquals("25", ((ShortPeriodFee) rate.getShortPeriodFee().get(0)).getFee());
            }
        }
        assertEquals(Arrays.asList("monthly-day 3200 false", "monthly-night 1800 false", "hourly 0 false", "ev-charging 0 false", "cp1-contactless 0 false", "cp1-i-monthly 3200 false"), fees);
        // The opening times are formatted with the app's resources; a single line means one span
        // for the whole week.
        assertEquals(Collections.singletonList("Monday-Sunday 00:00-23:59"), CarparkOpeningTime.parser.formatOpeningTimes(
                harbour.getOpeningTime(), ApplicationProvider.getApplicationContext().getResources()));
        assertEquals("12", ((Bay) state().getCarparkAvailability().get("cp1")).getGuestAvailableDisplay());
        // A car park with no free guest bay shows Full instead of a count, and its monthly flag
        // reports full too.
        assertEquals("Full", ((Bay) state().getCarparkAvailability().get("cp2")).getGuestAvailableDisplay());
        assertTrue(((Bay) state().getCarparkAvailability().get("cp2")).isMonthlyIsFull());
        // The detail's drive time from the default location: 1971 m at 30 km/h is 236 s.
        CarparkAction.INSTANCE.fetchDrivingTime(store, ralridex, FeatureFlags.INSTANCE.getDefaultLocation(), harbour, null);
        // fetchDrivingTime was given a null callback, so the wait is on the driving-times map
        // gaining cp1.
        await(() -> state().getDrivingTimes().containsKey("cp1"));
        // The minutes are formatted into the detail's drive string, and for this trip the test
        // expects 3.
        assertEquals("3 min drive", ApplicationProvider.getApplicationContext().getString(R.string.home_carpark_time_drive,
                ((DrivingTime) ((AppStore2.APIState) state().getDrivingTimes().get("cp1")).getData()).getDurationMinutes()));
    }

    @Test
    public void bookmarkIsAddedThenRemoved() throws Exception {
        signUp();
        Carpark causeway = fetch("cp2");
        AtomicReference<Object> step = new AtomicReference<>();
        // addCarpark answers an object whose success and fail each write step, so the wait ends on
        // either and the assertion tells them apart.
        BookmarkActions.INSTANCE.addCarpark(store, ralridex, causeway).success(v -> { step.set("added"); return kotlin.Unit.INSTANCE; })
                .fail(e -> { step.set(e); return kotlin.Unit.INSTANCE; });
        await(() -> step.get() != null);
        assertEquals("added", step.get());
        BookmarkActions.INSTANCE.listBookmarks(store, ralridex);
        // The bookmarks are reloaded, and the wait ends when that load is no longer in progress.
        await(() -> !state().getBookmarks().isInProgress());
        assertTrue(state().hasCarparkBookmark(causeway));

        // step is cleared so the next wait waits for the removal and not the earlier add.
        step.set(null);
        BookmarkActions.INSTANCE.removeCarpark(store, ralridex, causeway).success(v -> { step.set("removed"); return kotlin.Unit.INSTANCE; })
                .fail(e -> { step.set(e); return kotlin.Unit.INSTANCE; });
        await(() -> step.get() != null);
        assertEquals("removed", step.get());
        // The state drops the bookmark as soon as removal succeeds; the reload below checks that
        // the server agrees and returns no error.
        assertFalse(state().hasCarparkBookmark(causeway));
        BookmarkActions.INSTANCE.listBookmarks(store, ralridex);
        await(() -> !state().getBookmarks().isInProgress());
        assertNull(state().getBookmarks().getError());
        assertFalse(state().hasCarparkBookmark(causeway));
    }

    @Test
    public void evBookingIsCreatedThenListed() throws Exception {
        signUp();
        AtomicReference<Object> created = new AtomicReference<>();
        BookingActions.INSTANCE.createBooking(store, ralridex, "cp1", (url, error) -> {
            created.set(error != null ? error : url);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> created.get() != null);
        // The value is also the assertion's message, so a failure shows what came back.
        assertTrue(String.valueOf(created.get()), String.valueOf(created.get()).startsWith("https://"));

        AtomicReference<Object> listed = new AtomicReference<>();
        BookingActions.INSTANCE.listBookings(store, ralridex, error -> {
            listed.set(error == null ? "ok" : error);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> listed.get() != null);
        assertEquals("ok", listed.get());
        List<?> bookings = (List<?>) state().getEvBookings().getData();
        // The user is new, so the one booking just made is the only one listed, and it is still
        // pending.
        assertEquals(1, bookings.size());
        BookingTicketData booking = (BookingTicketData) bookings.get(0);
        assertEquals("cp1", booking.getCarpark().getCarparkId());
        assertEquals(app.model.BookingStatus.PENDING, booking.getStatus());

        // A second booking while this one waits is refused.
        created.set(null);
        BookingActions.INSTANCE.createBooking(store, ralridex, "cp1", (url, error) -> {
            created.set(error != null ? error : url);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> created.get() != null);
        // The refusal comes back as an error, not as a URL.
        assertFalse(String.valueOf(created.get()).startsWith("https://"));
    }
}
