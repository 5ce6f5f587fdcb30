/*
 * Combines the latest change request (first argument) with the latest app config (second) into the
 * fee text shown on the edit screen. The setting's amend fee is returned only for a Permanent
 * request. Any other type, a missing request, or a missing config, setting or fee gives "0".
 */
package app.services;

import app.booking.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.NullableValue;

import app.licenseplate.ChangeLicensePlateRequest;
import app.licenseplate.LicenseChangeType;

import app.model.SystemSetting;

public final class FeeSelector implements io.reactivex.functions.BiFunction {
  @Override
  public final Object apply(Object t1, Object t2) {
    Intrinsics.checkParameterIsNotNull(t1, "t1");
    Intrinsics.checkParameterIsNotNull(t2, "t2");
    NullableValue configValue = (NullableValue) t2;
    NullableValue request = (NullableValue) t1;
    AppConfig appConfig = (AppConfig) configValue.getValue();
    SystemSetting setting;
    String fee;
    // For example, a Permanent request with amend fee "150" yields "150", while the same config
    // with a Temporary request yields "0".
    if (appConfig == null || (setting = appConfig.getSetting()) == null
            || (fee = setting.getRegistrationMarkAmendFee()) == null) {
        fee = "0";
    }

    ChangeLicensePlateRequest changeRequest = (ChangeLicensePlateRequest) request.getValue();
    // only a permanent change costs a fee
    if ((changeRequest != null ? changeRequest.getChangeType() : null) == LicenseChangeType.Permanent) {
        return fee;
    }
    return "0";
  }
}
