package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Links from pushes, banners and the web that open a screen: the operator's https app links are
 * turned into the app's own scheme before their target is read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLinkTest {
    @Test
    public void appLinksOpenTheirTargetAndOtherLinksStayWebOrUnknown() {
        AppLink.Companion links = AppLink.Companion;

        AppLink carPark = links.parse("https://MOBILE-PROD.sample-operator.example/applink/carpark/C123?from=push");
        assertEquals("C123", ((AppLink.CarParkLink) carPark).getId());

        AppLink detail = links.parse("https://mobile-prod.sample-operator.example/applink/carpark-detail?carpark_id=C9");
        assertEquals("C9", ((AppLink.CarParkLink) detail).getId());

        assertTrue(links.parse("https://www.other.example/applink/carpark/C123") instanceof AppLink.WebLink);
        assertTrue(links.parse("wilsonparking://inbox-news") instanceof AppLink.DeepLink);
        assertTrue(links.parse("ftp://files.example/x") instanceof AppLink.UnknownLink);
    }
}
