/*
 * Tests CameraSettingsResolver.resolve, which turns a device's Capabilities and a
 * CameraConfiguration of selector functions into CameraParameters. Each selector is a Function1
 * handed the set or range the device offers: constant ignores it and returns a fixed pick,
 * HIGHEST_FPS scans it. device() fixes one device's offers and config() varies only flash, JPEG
 * quality and sensitivity, so each test changes one pick. The tests cover a full valid pick, the
 * optional sensitivity, and the two exceptions for a null pick and for a pick the device does not
 * offer.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.exception.camera.InvalidConfigurationException;
import io.fotoapparat.exception.camera.UnsupportedConfigurationException;
import io.fotoapparat.parameter.AntiBandingMode;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.PictureFormat;
import io.fotoapparat.parameter.camera.CameraParameters;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import org.junit.Test;

public class CameraSettingsResolverTest {
    private static Set<Object> setOf(Object... values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    /**
     * Returns the value whatever the device offers, even null or an unoffered one, which lets the
     * tests feed resolve bad picks.
     */
    private static Function1 constant(final Object value) {
        return values -> value;
    }

    /** Picks the offered range with the highest maximum. */
    private static final Function1 HIGHEST_FPS = values -> {
        FpsRange best = null;
        // The sets are LinkedHashSets, so iteration follows insertion order and the strict
        // greater-than keeps the first of equal maxima: of 15-30 and 30-30 it keeps 15-30.
        for (Iterator it = ((Iterable) values).iterator(); it.hasNext(); ) {
            FpsRange range = (FpsRange) it.next();
            if (best == null || range.getMax() > best.getMax()) {
                best = range;
            }
        }
        return best;
    };

    /**
     * Argument order: flash modes, focus modes, picture formats, JPEG quality 0..100, exposure
     * -3..3, antibanding, capture FPS set, preview FPS set, sensitivities, the two FPS sets told
     * apart by the first test.
     */
    private static Capabilities device() {
        return new Capabilities(setOf(Flash.OFF, Flash.AUTO), setOf(FocusMode.AUTO, FocusMode.CONTINUOUS_FOCUS_PICTURE),
                setOf(PictureFormat.JPEG), new IntRange(0, 100), new IntRange(-3, 3), setOf(AntiBandingMode.AUTO),
                setOf(new FpsRange(15, 30), new FpsRange(30, 30)),
                setOf(new FpsRange(10, 60), new FpsRange(15, 30), new FpsRange(24, 24), new FpsRange(5, 20)),
                setOf(100, 200));
    }

    /**
     * Fixed picks: continuous focus, JPEG, exposure 0, auto antibanding and HIGHEST_FPS for both
     * FPS ranges.
     */
    private static CameraConfiguration config(Function1 flash, Function1 jpegQuality, Function1 sensitivity) {
        return new CameraConfiguration(flash, constant(FocusMode.CONTINUOUS_FOCUS_PICTURE), constant(PictureFormat.JPEG),
                jpegQuality, constant(0), constant(AntiBandingMode.AUTO), HIGHEST_FPS, HIGHEST_FPS, sensitivity);
    }

    @Test
    public void picksEachSettingAndAPreviewRangeWithinTheCaptureRange() {
        CameraParameters parameters = CameraSettingsResolver.resolve(device(), config(constant(Flash.AUTO), constant(90), constant(200)));
        assertEquals(Flash.AUTO, parameters.flashMode);
        assertEquals(FocusMode.CONTINUOUS_FOCUS_PICTURE, parameters.focusMode);
        assertEquals(90, parameters.jpegQuality);
        // Sensitivity comes back boxed, since it may be null.
        assertEquals(Integer.valueOf(200), parameters.sensorSensitivity);
        // The capture range is 15-30 (highest maximum, first of the ties); the preview range must
        // hold 15 and go no higher than 30, so 10-60 is passed over for 15-30.
        assertEquals(new FpsRange(15, 30), parameters.fpsRange);
        assertEquals(new FpsRange(15, 30), parameters.previewFpsRange);
    }

    @Test
    public void sensorSensitivityIsOptional() {
        // A null selector, unlike a selector that returns null, is allowed and leaves sensitivity
        // unset.
        assertNull(CameraSettingsResolver.resolve(device(), config(constant(Flash.OFF), constant(90), null)).sensorSensitivity);
    }

    @Test
    public void rejectsAMissingPickAndAPickTheDeviceDoesNotOffer() {
        // A selector returning null gives UnsupportedConfigurationException; a pick outside the
        // offered set or range gives InvalidConfigurationException.
        try {
            CameraSettingsResolver.resolve(device(), config(constant(null), constant(90), null));
            fail("no flash mode picked");
        } catch (UnsupportedConfigurationException expected) {
        }
        try {
            // TORCH is not in the device's flash set of OFF and AUTO.
            CameraSettingsResolver.resolve(device(), config(constant(Flash.TORCH), constant(90), null));
            fail("torch is not offered");
        } catch (InvalidConfigurationException expected) {
        }
        try {
            // IntRange(0, 100) is inclusive, so 101 is one past the top.
            CameraSettingsResolver.resolve(device(), config(constant(Flash.OFF), constant(101), null));
            fail("quality 101 is out of range");
        } catch (InvalidConfigurationException expected) {
        }
    }
}
