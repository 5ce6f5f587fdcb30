// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver. What the camera offers for each setting.
package io.fotoapparat.capability;

import java.util.Set;

import kotlin.ranges.ClosedRange;

/**
 * Returns the sets and ranges exactly as passed, with no copying or checks; with no equals of its
 * own, two instances compare by identity.
 */
public final class Capabilities {
    private final Set flashModes;
    private final Set focusModes;
    private final Set pictureFormats;
    private final ClosedRange jpegQualityRange;
    private final ClosedRange exposureCompensationRange;
    private final Set antiBandingModes;
    private final Set fpsRanges;
    private final Set previewFpsRanges;
    private final Set sensorSensitivities;

    public Capabilities(Set flashModes, Set focusModes, Set pictureFormats, ClosedRange jpegQualityRange,
            ClosedRange exposureCompensationRange, Set antiBandingModes, Set fpsRanges, Set previewFpsRanges,
            Set sensorSensitivities) {
        this.flashModes = flashModes;
        this.focusModes = focusModes;
        this.pictureFormats = pictureFormats;
        this.jpegQualityRange = jpegQualityRange;
        this.exposureCompensationRange = exposureCompensationRange;
        this.antiBandingModes = antiBandingModes;
        this.fpsRanges = fpsRanges;
        this.previewFpsRanges = previewFpsRanges;
        this.sensorSensitivities = sensorSensitivities;
    }

    public Set getFlashModes() { return flashModes; }
    public Set getFocusModes() { return focusModes; }
    public Set getPictureFormats() { return pictureFormats; }
    public ClosedRange getJpegQualityRange() { return jpegQualityRange; }
    public ClosedRange getExposureCompensationRange() { return exposureCompensationRange; }
    public Set getAntiBandingModes() { return antiBandingModes; }
    public Set getFpsRanges() { return fpsRanges; }
    public Set getPreviewFpsRanges() { return previewFpsRanges; }
    public Set getSensorSensitivities() { return sensorSensitivities; }
}
