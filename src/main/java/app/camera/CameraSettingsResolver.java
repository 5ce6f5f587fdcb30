/*
 * Resolves a CameraConfiguration against a device's Capabilities into one concrete
 * CameraParameters. For each setting, the configuration's selector function is invoked on the
 * supported values. A null result raises UnsupportedConfigurationException, and a result outside
 * the supported set or range raises InvalidConfigurationException. The main FPS range is resolved
 * first because the preview FPS selector is built from it, and sensor sensitivity is the only
 * setting that may end up null.
 */
package app.camera;

import io.fotoapparat.exception.camera.InvalidConfigurationException;
import io.fotoapparat.exception.camera.UnsupportedConfigurationException;

import java.util.Set;

import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.parameter.AntiBandingMode;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Parameter;
import io.fotoapparat.parameter.PictureFormat;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.selector.FpsRangeSelectors;
import io.fotoapparat.selector.Selectors;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedRange;

public abstract class CameraSettingsResolver {
  public static final CameraParameters resolve(final Capabilities capabilities, final CameraConfiguration cameraConfiguration) {
    Function1 fpsRangeSelector = cameraConfiguration.getFpsRange();
    Set fpsRanges = capabilities.getFpsRanges();
    // A selector should return one of the values it was given, or null; the contains check catches
    // a selector that returns something outside the offered set.
    Parameter fpsRangeValue = (Parameter) fpsRangeSelector.invoke(fpsRanges);
    if (fpsRangeValue == null) {
      throw new UnsupportedConfigurationException(FpsRange.class, fpsRanges);
    }
    if (!fpsRanges.contains(fpsRangeValue)) {
      throw new InvalidConfigurationException(fpsRangeValue, FpsRange.class, fpsRanges);
    }
    FpsRange fpsRange = (FpsRange) fpsRangeValue;
    // Built as soon as the main range is chosen but applied only later to the preview ranges, so
    // the preview choice depends on fpsRange.
    Function1 fpsRangeFilter = fpsRangeFilter(fpsRange, cameraConfiguration.getPreviewFpsRange());
    Function1 focusSelector = cameraConfiguration.getFocusMode();
    Set focusModes = capabilities.getFocusModes();
    Parameter focusModeValue = (Parameter) focusSelector.invoke(focusModes);
    if (focusModeValue == null) {
      throw new UnsupportedConfigurationException(FocusMode.class, focusModes);
    }
    if (!focusModes.contains(focusModeValue)) {
      throw new InvalidConfigurationException(focusModeValue, FocusMode.class, focusModes);
    }
    FocusMode focusMode = (FocusMode) focusModeValue;
    Function1 pictureFormatSelector = cameraConfiguration.getPictureFormat();
    Set pictureFormats = capabilities.getPictureFormats();
    Parameter pictureFormatValue = (Parameter) pictureFormatSelector.invoke(pictureFormats);
    if (pictureFormatValue == null) {
      throw new UnsupportedConfigurationException(PictureFormat.class, pictureFormats);
    }
    if (!pictureFormats.contains(pictureFormatValue)) {
      throw new InvalidConfigurationException(pictureFormatValue, PictureFormat.class, pictureFormats);
    }
    PictureFormat pictureFormat = (PictureFormat) pictureFormatValue;
    // JPEG quality and exposure compensation are picked from integer ranges rather than sets, so
    // they go through resolveIntSetting instead of the set checks.
    int intValue = resolveIntSetting(cameraConfiguration.getJpegQuality(), capabilities.getJpegQualityRange());
    int intValue2 = resolveIntSetting(cameraConfiguration.getExposureCompensation(), capabilities.getExposureCompensationRange());
    Function1 antiBandingSelector = cameraConfiguration.getAntiBandingMode();
    Set antiBandingModes = capabilities.getAntiBandingModes();
    Parameter antiBandingModeValue = (Parameter) antiBandingSelector.invoke(antiBandingModes);
    if (antiBandingModeValue == null) {
      throw new UnsupportedConfigurationException(AntiBandingMode.class, antiBandingModes);
    }
    if (!antiBandingModes.contains(antiBandingModeValue)) {
      throw new InvalidConfigurationException(antiBandingModeValue, AntiBandingMode.class, antiBandingModes);
    }
    AntiBandingMode antiBandingMode = (AntiBandingMode) antiBandingModeValue;
    Function1 flashSelector = cameraConfiguration.getFlashMode();
    Set flashModes = capabilities.getFlashModes();
    Parameter flashModeValue = (Parameter) flashSelector.invoke(flashModes);
    if (flashModeValue == null) {
      throw new UnsupportedConfigurationException(Flash.class, flashModes);
    }
    if (!flashModes.contains(flashModeValue)) {
      throw new InvalidConfigurationException(flashModeValue, Flash.class, flashModes);
    }
    Flash flashMode = (Flash) flashModeValue;
    Set previewFpsRanges = capabilities.getPreviewFpsRanges();
    Parameter previewFpsRangeValue = (Parameter) fpsRangeFilter.invoke(previewFpsRanges);
    if (previewFpsRangeValue == null) {
      throw new UnsupportedConfigurationException(FpsRange.class, previewFpsRanges);
    }
    if (!previewFpsRanges.contains(previewFpsRangeValue)) {
      throw new InvalidConfigurationException(previewFpsRangeValue, FpsRange.class, previewFpsRanges);
    }

    FpsRange previewFpsRange = (FpsRange) previewFpsRangeValue;
    // Sensor sensitivity skips both checks. A null selector or a null pick leaves it null, and a
    // non-null pick is not tested against the supported set.
    Integer optionalValue = (Integer) selectOptional(cameraConfiguration.getSensorSensitivity(), capabilities.getSensorSensitivities());

    // The arguments follow the CameraParameters constructor's order, which differs from the order
    // the values were resolved in.
    return new CameraParameters(
            focusMode,
            pictureFormat,
            intValue,
            intValue2,
            antiBandingMode,
            flashMode,
            optionalValue,
            fpsRange,
            previewFpsRange
    );
  }

  /**
   * Invokes the selector on the whole closed range rather than on a set, then narrows the result
   * to int through Number.intValue. A null pick throws UnsupportedConfigurationException, which
   * carries the range.
   */
  private static final int resolveIntSetting(Function1 selector, ClosedRange range) {
    Comparable value = (Comparable) selector.invoke(range);
    if (value == null) {
      throw new UnsupportedConfigurationException("Jpeg quality", range);
    }
    // A non-null value that range.contains rejects throws InvalidConfigurationException with Integer as
    // the reported type.
    if (!range.contains(value)) {
      throw new InvalidConfigurationException(value, Integer.class, range);
    }
    int intValue = ((Number) value).intValue();
    return intValue;
  }

  // A missing selector yields no value
  private static final Object selectOptional(Function1 selector, Set values) {
    if (selector != null) {
      return selector.invoke(values);
    }
    return null;
  }

  /**
   * Builds the preview FPS selector. filtered first keeps the preview ranges whose maximum is at
   * most the main range's maximum, then applies the containsFps selector built from the main
   * range's minimum and delegate. If that yields null, firstAvailable falls back to delegate over
   * all preview ranges. For example, when the main range's max is 30000, a candidate with max
   * 60000 is dropped by the filter, while one with max 30000 stays.
   */
  private static final Function1 fpsRangeFilter(final FpsRange fpsRange, Function1 delegate) {
    return Selectors.firstAvailable(Selectors.filtered(FpsRangeSelectors.containsFps(fpsRange.getMin(), delegate, 0.0, 4, null), new Function1() {
      // keeps candidates whose maximum does not exceed that of the chosen value
      @Override
      public Object invoke(Object o) {
        FpsRange fpsRangeParam = (FpsRange) o;
        return fpsRangeParam.getMax() <= fpsRange.getMax();
      }
    }), delegate);
  }
}
