package app.licenseplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseChangeTypeTest {

    /** A plate change read from the server keeps its type only on an exact match of the JSON value. */
    @Test
    public void fromValueMatchesExactlyAndFallsBackToUnknown() {
        LicenseChangeType.Companion types = LicenseChangeType.Companion;
        assertEquals(LicenseChangeType.Temporary, types.fromValue("temporary"));
        assertEquals(LicenseChangeType.Permanent, types.fromValue("permanent"));
        assertEquals(LicenseChangeType.Temporary_Revert, types.fromValue("temporary_revert"));
        assertEquals(LicenseChangeType.Unknown, types.fromValue("TEMPORARY"));
        assertEquals(LicenseChangeType.Unknown, types.fromValue("renew"));
        assertEquals(LicenseChangeType.Unknown, types.fromValue(null));
    }

    /** Temporary and permanent changes have labels of their own; a revert and an unknown change share one. */
    @Test
    public void labelsTellTemporaryAndPermanentApart() {
        Context context = ApplicationProvider.getApplicationContext();
        String temporary = LicenseChangeType.Temporary.getLabel(context);
        String permanent = LicenseChangeType.Permanent.getLabel(context);
        String revert = LicenseChangeType.Temporary_Revert.getLabel(context);
        assertNotEquals(temporary, permanent);
        assertNotEquals(temporary, revert);
        assertNotEquals(permanent, revert);
        assertEquals(revert, LicenseChangeType.Unknown.getLabel(context));
    }
}
