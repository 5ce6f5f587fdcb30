package app.camera;

import io.fotoapparat.exception.camera.InvalidConfigurationException;
import io.fotoapparat.exception.camera.UnsupportedConfigurationException;

import java.util.Set;

import m6.b_2;
import m6.c_2;
import m6.d_2;
import m6.e_2;
import m6.f_2;

import p7.l_2;

import y6.j_2;

/**
 * Picks one value per camera setting by running the configured selector over what the device
 * offers. A null pick throws UnsupportedConfigurationException, and a pick not in the offered set
 * throws InvalidConfigurationException.
 */
public abstract class CameraSettingsResolver {
  public static final n6.a_2 resolve(final a6.a_2 capabilities, final e6.a_2 cameraConfiguration) {
    l_2 fpsRangeSelector = cameraConfiguration.g();
    Set fpsRanges = capabilities.f();
    e_2 fpsRangeValue = (e_2) fpsRangeSelector.invoke(fpsRanges);
    if (fpsRangeValue == null) {
      throw new UnsupportedConfigurationException(f_2.class, fpsRanges);
    }
    if (!fpsRanges.contains(fpsRangeValue)) {
      throw new InvalidConfigurationException(fpsRangeValue, f_2.class, fpsRanges);
    }
    f_2 fpsRange = (f_2) fpsRangeValue;
    // The preview fps filter is built from the capture fps range, so that range must be resolved
    // and validated first.
    l_2 fpsRangeFilter = fpsRangeFilter(fpsRange, cameraConfiguration.i());
    l_2 focusSelector = cameraConfiguration.c();
    Set focusModes = capabilities.c();
    e_2 focusModeValue = (e_2) focusSelector.invoke(focusModes);
    if (focusModeValue == null) {
      throw new UnsupportedConfigurationException(b_2.class, focusModes);
    }
    if (!focusModes.contains(focusModeValue)) {
      throw new InvalidConfigurationException(focusModeValue, b_2.class, focusModes);
    }
    b_2 focusMode = (b_2) focusModeValue;
    l_2 pictureFormatSelector = cameraConfiguration.d();
    Set pictureFormats = capabilities.d();
    e_2 pictureFormatValue = (e_2) pictureFormatSelector.invoke(pictureFormats);
    if (pictureFormatValue == null) {
      throw new UnsupportedConfigurationException(c_2.class, pictureFormats);
    }
    if (!pictureFormats.contains(pictureFormatValue)) {
      throw new InvalidConfigurationException(pictureFormatValue, c_2.class, pictureFormats);
    }
    c_2 pictureFormat = (c_2) pictureFormatValue;
    // Both integer settings are checked against capability ranges rather than sets, and each
    // result is unboxed through Number.
    int intValue = resolveIntSetting(cameraConfiguration.f(), capabilities.e());
    int intValue2 = resolveIntSetting(cameraConfiguration.b(), capabilities.b());
    l_2 antiBandingSelector = cameraConfiguration.h();
    Set antiBandingModes = capabilities.g();
    e_2 antiBandingModeValue = (e_2) antiBandingSelector.invoke(antiBandingModes);
    if (antiBandingModeValue == null) {
      throw new UnsupportedConfigurationException(d_2.class, antiBandingModes);
    }
    if (!antiBandingModes.contains(antiBandingModeValue)) {
      throw new InvalidConfigurationException(antiBandingModeValue, d_2.class, antiBandingModes);
    }
    d_2 antiBandingMode = (d_2) antiBandingModeValue;
    l_2 flashSelector = cameraConfiguration.a();
    Set flashModes = capabilities.a();
    e_2 flashModeValue = (e_2) flashSelector.invoke(flashModes);
    if (flashModeValue == null) {
      throw new UnsupportedConfigurationException(m6.a_2.class, flashModes);
    }
    if (!flashModes.contains(flashModeValue)) {
      throw new InvalidConfigurationException(flashModeValue, m6.a_2.class, flashModes);
    }
    m6.a_2 flashMode = (m6.a_2) flashModeValue;
    Set previewFpsRanges = capabilities.h();
    // The preview range is picked from the preview set through the filter, then checked for
    // membership in that same set.
    e_2 previewFpsRangeValue = (e_2) fpsRangeFilter.invoke(previewFpsRanges);
    if (previewFpsRangeValue == null) {
      throw new UnsupportedConfigurationException(f_2.class, previewFpsRanges);
    }
    if (!previewFpsRanges.contains(previewFpsRangeValue)) {
      throw new InvalidConfigurationException(previewFpsRangeValue, f_2.class, previewFpsRanges);
    }

    f_2 previewFpsRange = (f_2) previewFpsRangeValue;
    // Optional setting: null without a selector and, unlike the others, never checked against the
    // offered set.
    Integer optionalValue = (Integer) selectOptional(cameraConfiguration.j(), capabilities.i());

    return new n6.a_2(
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

  private static final int resolveIntSetting(l_2 selector, w7.f_2 range) {
    Comparable value = (Comparable) selector.invoke(range);
    if (value == null) {
      throw new UnsupportedConfigurationException("Jpeg quality", range);
    }
    // A non-null value that range.b rejects throws InvalidConfigurationException with Integer as
    // the reported type.
    if (!range.b(value)) {
      throw new InvalidConfigurationException(value, Integer.class, range);
    }
    // The selected value must be a Number, or the cast fails.
    int intValue = ((Number) value).intValue();
    return intValue;
  }

  // A missing selector yields no value
  private static final Object selectOptional(l_2 selector, Set values) {
    if (selector != null) {
      return selector.invoke(values);
    }
    return null;
  }

  private static final l_2 fpsRangeFilter(final f_2 fpsRange, l_2 delegate) {
    return j_2.d(j_2.b(y6.b_2.b(fpsRange.c(), delegate, 0.0, 4, null), new l_2() {
      // keeps candidates whose b() does not exceed that of the chosen value
      @Override
      public Object invoke(Object o) {
        f_2 fpsRangeParam = (f_2) o;
        return fpsRangeParam.b() <= fpsRange.b();
      }
    }), delegate);
  }
}
