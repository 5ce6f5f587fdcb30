package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.pelmero.wilsonparking.MainApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * Home's live content as the seed's user1 sees it once signed in (through the History card): the
 * weather, the greeting, the inbox's unread count, the coupon badge, and the campaign banner, which
 * opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private final Device device = new Device();

    @After
    public void close() {
        device.close();
    }

    @Test
    public void homeShowsWeatherGreetingCountsAndBanner() throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        device.launchSignedOut();
        // Signed out: the seed's weather.
        assertTrue(device.waitForText("Fine and dry.", 10000));
        assertTrue(device.texts().contains("18\u00B0"));
        device.tap("History");
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("Payment history", 10000));
        device.back();

        Device.await(10000, () -> device.texts().stream().anyMatch(text -> text.matches("Good (morning|afternoon|evening), Chan")));
        // The unread count as the server counts it, and the active coupons not yet seen.
        Device.await(10000, () -> device.texts().stream().anyMatch(text -> text.matches("[1-9]\\d* unread messages")));
        int unread = ((AppStore.State) store.getSettingsStore().getState()).getInboxUnreadCount();
        assertTrue(device.texts().contains(unread + " unread messages"));
        Device.await(10000, () -> device.texts().stream().anyMatch(text -> text.matches("[1-9] new")));

        // The banner, under the cards: it opens its page through the server's redirect.
        device.swipe(true);
        device.swipe(true);
        device.tap("200,790");
        Device.await(10000, () -> webView(device.activity().getWindow().getDecorView()) != null);
        WebView page = webView(device.activity().getWindow().getDecorView());
        Device.await(5000, () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://127.0.0.1/offer?lang=en", shadowOf(page).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
