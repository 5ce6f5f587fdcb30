/*
 * Supplies the serializer that CouponType builds lazily on first request.
 */
package app.model;

import java.lang.annotation.Annotation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

final class CouponTypeSerializerInitializer extends Lambda implements Function0 {
    public static final CouponTypeSerializerInitializer INSTANCE = new CouponTypeSerializerInitializer();

    CouponTypeSerializerInitializer() {
        super(0);
    }

    /**
     * Maps constants to serial names by position, so the name array must stay in the same order as
     * CouponType.values(); each constant gets a null annotation list.
     */
    public final KSerializer invoke() {
        return EnumsKt.createAnnotatedEnumSerializer("com.pelmero.wilsonparking.model.CouponType", CouponType.values(), new String[]{"amount-discount", "hourly-discount", "ev-discount"}, new Annotation[][]{null, null, null}, null);
    }
}
