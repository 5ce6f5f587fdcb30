package app.carpark.list3;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingFlowScreenTest {
    @Test
    public void probe() throws Exception {
        Device.startServer();
        com.pelmero.wilsonparking.MainApplication.Companion.requireContainer().dispatch(new app.request.AppStore2.Action.Logout());
        com.pelmero.wilsonparking.MainApplication.Companion.requireContainer().dispatch(new app.request.AppStore.Action.Logout());
        Device device = new Device();
        device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://carpark-detail?carpark_id=cp1")));
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        device.waitFor(2000);
        System.out.println("COMPOSE1 " + composeTexts(device.activity().getWindow().getDecorView()));
        device.tap("Monthly");
        device.waitFor(500);
        System.out.println("COMPOSE2 " + composeTexts(device.activity().getWindow().getDecorView()));
        device.screenshot("target/p1.png");
        try { device.tap("Book"); } catch (RuntimeException e) { System.out.println("NOBOOK " + e); }
        device.waitFor(2000);
        System.out.println("AFTER BOOK " + device.texts());
        device.screenshot("target/p2.png");
        String before = smsCode();
        device.type("Mobile number", "91234567");
        device.tap("Confirm");
        assertTrue(device.waitForText("SMS verification", 10000));
        device.type("Verification code", smsCode());
        device.tap("Confirm");
        device.waitFor(3000);
        System.out.println("AFTER LOGIN " + device.texts());
        device.screenshot("target/p3.png");
        for (String step : System.getProperty("probe", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            try {
                if (step.startsWith("tap ")) device.tap(step.substring(4));
                else if (step.startsWith("wait ")) device.waitFor(Long.parseLong(step.substring(5)));
                else if (step.equals("back")) device.back();
                else if (step.startsWith("shot ")) device.screenshot(step.substring(5));
            } catch (Exception e) { System.out.println("STEP FAILED " + step + ": " + e); }
            device.waitFor(1000);
            System.out.println("AFTER " + step + " " + device.texts());
            System.out.println("   COMPOSE " + composeTexts(device.activity().getWindow().getDecorView()));
        }
        device.close();
    }

    private static String smsCode() {
        try {
            return Device.smsCode("85291234567");
        } catch (IllegalStateException none) {
            return null;
        }
    }

    private static List<String> composeTexts(Object at) {
        List<String> texts = new ArrayList<>();
        if (at instanceof ViewRootForTest) {
            at = ((ViewRootForTest) at).getSemanticsOwner().getUnmergedRootSemanticsNode();
        } else if (at instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) at).getChildCount(); i++) texts.addAll(composeTexts(((ViewGroup) at).getChildAt(i)));
        }
        if (at instanceof SemanticsNode) {
            Object t = ((SemanticsNode) at).getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (t != null) texts.add(String.valueOf(t));
            for (SemanticsNode child : ((SemanticsNode) at).getChildren()) texts.addAll(composeTexts(child));
        }
        return texts;
    }
}
