/*
 * Checks that sorting ServiceType values with AvailableBayComparator, through Kotlin's sortedWith,
 * puts them in ascending priority order.
 */
package app.carpark.map;

import static org.junit.Assert.assertEquals;

import app.model.ServiceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The car park list shows a car park's services in the order the comparator gives, lowest
 * priority number first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AvailableBayComparatorTest {
    /**
     * Builds a ServiceType through ServiceType.Companion.parse from JSON that sets only id,
     * priority and group_type.
     */
    private static ServiceType service(String id, int priority) throws Exception {
        return ServiceType.Companion.parse(new JSONObject()
                .put("id", id).put("priority", priority).put("group_type", "service"));
    }

    @Test
    public void servicesAreListedByPriority() throws Exception {
        // The input is deliberately out of order (priorities 3, 1, 2), so a sort that kept the
        // input order would fail.
        List<ServiceType> services = Arrays.asList(service("ev", 3), service("hourly", 1), service("monthly", 2));

        List<String> ids = new ArrayList<>();
        // sortedWith returns a new sorted list and leaves services unchanged.
        for (Object sorted : CollectionsKt.sortedWith(services, new AvailableBayComparator())) {
            ids.add(((ServiceType) sorted).getId());
        }

        // Priorities 1, 2 and 3 belong to hourly, monthly and ev.
        assertEquals(Arrays.asList("hourly", "monthly", "ev"), ids);
    }
}
