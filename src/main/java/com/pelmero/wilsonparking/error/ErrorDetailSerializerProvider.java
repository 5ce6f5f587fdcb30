/*
 * Builds, on demand, the kotlinx.serialization enum serializer for RedeemCouponError.ErrorDetail.
 * The PUBLICATION-mode Lazy in ErrorDetail calls the single INSTANCE as a zero-argument function
 * the first time a serializer is requested.
 */
package com.pelmero.wilsonparking.error;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

final class ErrorDetailSerializerProvider extends Lambda implements Function0 {
    public static final ErrorDetailSerializerProvider INSTANCE = new ErrorDetailSerializerProvider();

    ErrorDetailSerializerProvider() {
        super(0);
    }

    @Override
    public final KSerializer<MobileAPIError.RedeemCouponError.ErrorDetail> invoke() {
        // The names and annotation arrays line up by index with ErrorDetail.values(), with 18
        // entries each. Adding or reordering a constant therefore needs a matching change here.
        // Only the name slot for UNKNOWN is null.
        return EnumsKt.createAnnotatedEnumSerializer("com.pelmero.wilsonparking.error.MobileAPIError.RedeemCouponError.ErrorDetail", MobileAPIError.RedeemCouponError.ErrorDetail.values(), new String[]{"NOT_BELONGS_TO_USER", "CAR_NOT_IN_CARPARK", "FUTURE_COUPON", "COUPON_EXPIRED", "NOT_AVAILABLE__TIME_FRAME", "NOT_AVAILABLE__WEEKDAY", "NOT_ALLOW_IN_PUBLIC_HOLIDAY", "ONLY_ALLOW_IN_PUBLIC_HOLIDAY", "USED_COUPON", "VOIDED_COUPON", "ALREADY_USED_COUPON_TYPE", "REGISTRATION_NUMBER_NOT_ALLOWED", "REDEEM_TIME_LIMIT_EXCEEDED", "MINIMUM_PARKING_MINUTES_NOT_MET", "CAR_TYPE_MISMATCH", "WRONG_CAR_PARK", "NOT_USABLE_WITH_MONTHLY_PASS", null}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, (Annotation[]) null);
    }
}
