// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver. One selector per setting; each picks a value from what the camera offers, or null. The
// sensor sensitivity selector may itself be null.
package io.fotoapparat.configuration;

import kotlin.jvm.functions.Function1;

public final class CameraConfiguration {
    private final Function1 flashMode;
    private final Function1 focusMode;
    private final Function1 pictureFormat;
    private final Function1 jpegQuality;
    private final Function1 exposureCompensation;
    private final Function1 antiBandingMode;
    private final Function1 fpsRange;
    private final Function1 previewFpsRange;
    private final Function1 sensorSensitivity;

    public CameraConfiguration(Function1 flashMode, Function1 focusMode, Function1 pictureFormat,
            Function1 jpegQuality, Function1 exposureCompensation, Function1 antiBandingMode,
            Function1 fpsRange, Function1 previewFpsRange, Function1 sensorSensitivity) {
        this.flashMode = flashMode;
        this.focusMode = focusMode;
        this.pictureFormat = pictureFormat;
        this.jpegQuality = jpegQuality;
        this.exposureCompensation = exposureCompensation;
        this.antiBandingMode = antiBandingMode;
        this.fpsRange = fpsRange;
        this.previewFpsRange = previewFpsRange;
        this.sensorSensitivity = sensorSensitivity;
    }

    public Function1 getFlashMode() { return flashMode; }
    public Function1 getFocusMode() { return focusMode; }
    public Function1 getPictureFormat() { return pictureFormat; }
    public Function1 getJpegQuality() { return jpegQuality; }
    public Function1 getExposureCompensation() { return exposureCompensation; }
    public Function1 getAntiBandingMode() { return antiBandingMode; }
    public Function1 getFpsRange() { return fpsRange; }
    public Function1 getPreviewFpsRange() { return previewFpsRange; }
    public Function1 getSensorSensitivity() { return sensorSensitivity; }
}
