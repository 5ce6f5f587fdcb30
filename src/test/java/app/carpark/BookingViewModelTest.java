/*
 * Tests BookingViewModel against a car park with four services over three car type ids and a
 * manifest listing only two car types. loadCarparkData fills the car type flow, selectCarType
 * narrows the tabs to those the type has services in and selects one, and selectTab narrows the
 * rates exposed by getBookingsByDateFlow. The test walks the bike's only tab, then both of the
 * car's.
 */
package app.carpark;

import static org.junit.Assert.assertEquals;

import app.booking.AppConfig;
import app.model.AppLanguage;
import app.model.CarType;
import app.model.Carpark;
import app.model.CarparkService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rates card of a car park's detail section: its car type chips and Hourly/Monthly tabs call
 * BookingViewModel's selectCarType and selectTab, and show the rates the view model then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingViewModelTest {
    /**
     * The smallest manifest the test feeds AppConfig.parse; only cartypes matter here, defining
     * ids 1 and 2, while the other lists stay empty.
     */
    private static final String MANIFEST = "{\"status\":\"OK\",\"protocol_version\":1,\"timezone\":\"Asia/Hong_Kong\","
            + "\"app_store\":{\"android\":\"1.0.0\",\"ios\":\"1.0.0\"},\"setting\":{\"internal_carpark_service_ids\":[],\"grace_period\":15,\"registration_mark_amend_fee\":\"0\",\"monthly_service_handle_fee\":\"0\",\"temporary_change_plate_days\":7},"
            + "\"regions\":[],\"districts\":[],\"bigdish_districts\":[],\"car_type_groups\":[],\"servicetypes\":[],\"public_holidays\":[],"
            + "\"cartypes\":[{\"id\":\"1\",\"name\":{\"en\":\"Private car\"}},{\"id\":\"2\",\"name\":{\"en\":\"Motorcycle\"}}]}";

    /**
     * One service JSON; the category doubles as the service type's id, and the surname repeats the
     * service id.
     */
    private static String service(String id, String carTypeId, String category) {
        return "{\"id\":\"" + id + "\",\"car_type_id\":\"" + carTypeId + "\",\"fee\":\"30\",\"surname\":\"" + id + "\","
                + "\"type\":{\"id\":\"" + category + "\",\"group_type\":\"service\",\"category\":\"" + category + "\"}}";
    }

    @Test
    public void choosingACarTypeAndATabShowsOnlyThatTypesRatesOfThatTab() throws Exception {
        // Car type 1 has an hourly and a monthly service, type 2 one monthly, and type 7 one
        // monthly but no manifest entry.
        Carpark carpark = Carpark.factory.fromJson(new JSONObject("{\"id\":\"cp9\",\"record_id\":9,\"name\":{\"en\":\"Rates\"},\"services\":["
                + service("car-hourly", "1", "hourly_booking") + "," + service("car-monthly", "1", "monthly_booking") + ","
                + service("bike-monthly", "2", "monthly_booking") + "," + service("truck-monthly", "7", "monthly_booking") + "]}"));
        AppConfig manifest = AppConfig.Companion.parse(new JSONObject(MANIFEST));
        CarType car = manifest.getCarTypesById().get("1");
        CarType bike = manifest.getCarTypesById().get("2");
        BookingViewModel viewModel = new BookingViewModel();

        // No further inputs: an empty list and an empty map.
        viewModel.loadCarparkData(carpark, Collections.emptyList(), new HashMap(), manifest, AppLanguage.English);
        // Compared as sets, so order is not pinned; type 7 does not appear because the manifest
        // lacks it.
        assertEquals(new HashSet<>(Arrays.asList(car, bike)), new HashSet<>((List) viewModel.getCarTypesFlow().getValue()));

        viewModel.selectCarType(bike);
        // The bike has only monthly services, so MONTHLY is its one tab and is selected without
        // selectTab.
        assertEquals(Collections.singletonList(BookingViewModel.BookingTab.MONTHLY), viewModel.getTabsFlow().getValue());
        assertEquals(BookingViewModel.BookingTab.MONTHLY, viewModel.getSelectedTabFlow().getValue());
        assertEquals(Collections.singletonList("bike-monthly"), shownRates(viewModel));

        viewModel.selectCarType(car);
        // The tab is set explicitly after switching type, so which tab the car starts on is not
        // checked.
        viewModel.selectTab(BookingViewModel.BookingTab.MONTHLY);
        assertEquals(Collections.singletonList("car-monthly"), shownRates(viewModel));
        viewModel.selectTab(BookingViewModel.BookingTab.HOURLY);
        assertEquals(Collections.singletonList("car-hourly"), shownRates(viewModel));
    }

    /** The services the card lists: those of the selected car type and tab, by service type. */
    private static List<String> shownRates(BookingViewModel viewModel) {
        List<String> ids = new ArrayList<>();
        // Gathers ids over every map value, so the map's keys and order do not matter for the
        // one-id lists expected.
        for (Object rates : ((Map) viewModel.getBookingsByDateFlow().getValue()).values()) {
            for (Object service : (List) rates) {
                ids.add(((CarparkService) service).getId());
            }
        }
        return ids;
    }
}
