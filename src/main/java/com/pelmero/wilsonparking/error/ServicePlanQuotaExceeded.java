/*
 * Gives the localized service-plan-quota-exceeded message for the ServerError that fromResponse
 * creates from the ServicePlanQuotaExceeded status.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class ServicePlanQuotaExceeded extends ServerError {
    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        return activity.getStringById(R.string.error_service_plan_quota_exceeded);
    }
}
