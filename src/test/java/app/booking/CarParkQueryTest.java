/*
 * Tests how CarParkQuery.Companion.toJson writes a built query and how SortOption.buildSortJson
 * depends on the list type. Filter options split into two arrays by what each option carries, and
 * car park list types get an availability sort put first. It runs under Robolectric with a plain
 * Application.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.model.I18NString;
import app.model.ServiceType;
import app.model.SortOption;
import app.parking.ui2.ListFilterView;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The car park list's query as the list builds it: its filter options split into service type ids
 * and English group names, its sort with free bays first on car park lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarParkQueryTest {
    @Test
    public void filterOptionsGoOutAsServiceTypeIdsAndEnglishGroupNames() throws Exception {
        // Only id and group_type are set; the id is what reaches service_type_ids.
        ServiceType hourly = ServiceType.Companion.parse(new JSONObject().put("id", "3").put("group_type", "service"));
        I18NString ev = I18NString.Companion.fromJson(new JSONObject().put("en", "EV Charging").put("zh_hant", "電動車充電"));
        CarParkQuery.Builder builder = new CarParkQuery.Builder();
        builder.setOrderBy(SortOption.Distance.buildSortJson(ListFilterView.ListType.Carpark));
        // One option fills only its service type slot, the other only its group name slot; the
        // third slot is null in both.
        builder.setFilterOptions(new ArrayList<>(Arrays.asList(
                new ServiceType.FilterOption(hourly, null, null), new ServiceType.FilterOption(null, ev, null))));

        JSONObject json = CarParkQuery.Companion.toJson(builder.build());

        // The service type goes out as its id, the group only by its English name although a
        // Chinese one is set.
        assertEquals("[\"3\"]", json.getJSONArray("service_type_ids").toString());
        assertEquals("[\"EV Charging\"]", json.getJSONArray("service_type_group_names").toString());
        // Distance on a car park list gets availability descending placed ahead of it.
        assertEquals("[{\"availability\":\"desc\"},{\"distance\":\"asc\"}]", json.getJSONArray("order_by").toString());
        // The builder sets no bookmark flag, so the key is left out instead of sent as false.
        assertFalse(json.has("bookmarked_only"));
    }

    @Test
    public void onlyCarParkListsSortByFreeBaysFirst() {
        // EV car park lists also get availability first; eat-and-play lists do not.
        assertEquals("[{\"availability\":\"desc\"},{\"name\":\"desc\"}]", SortOption.NameDsc.buildSortJson(ListFilterView.ListType.EvCarpark).toString());
        assertEquals("[{\"name\":\"desc\"}]", SortOption.NameDsc.buildSortJson(ListFilterView.ListType.EatPlay).toString());
        // Availability alone on such a list gives just that one entry.
        assertEquals("[{\"availability\":\"desc\"}]", SortOption.Availability.buildSortJson(ListFilterView.ListType.EatPlay).toString());
    }
}
