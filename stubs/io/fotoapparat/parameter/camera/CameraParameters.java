// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver. The value picked for each setting.
package io.fotoapparat.parameter.camera;

import io.fotoapparat.parameter.AntiBandingMode;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.PictureFormat;

/**
 * Plain public final fields taken as given with no checks; sensorSensitivity alone is boxed, so it
 * may be null.
 */
public final class CameraParameters {
    public final FocusMode focusMode;
    public final PictureFormat pictureFormat;
    public final int jpegQuality;
    public final int exposureCompensation;
    public final AntiBandingMode antiBandingMode;
    public final Flash flashMode;
    public final Integer sensorSensitivity;
    public final FpsRange fpsRange;
    public final FpsRange previewFpsRange;

    public CameraParameters(FocusMode focusMode, PictureFormat pictureFormat, int jpegQuality,
            int exposureCompensation, AntiBandingMode antiBandingMode, Flash flashMode,
            Integer sensorSensitivity, FpsRange fpsRange, FpsRange previewFpsRange) {
        this.focusMode = focusMode;
        this.pictureFormat = pictureFormat;
        this.jpegQuality = jpegQuality;
        this.exposureCompensation = exposureCompensation;
        this.antiBandingMode = antiBandingMode;
        this.flashMode = flashMode;
        this.sensorSensitivity = sensorSensitivity;
        this.fpsRange = fpsRange;
        this.previewFpsRange = previewFpsRange;
    }
}
