/*
 * Builds the kotlinx serializer for TransactionStatus when asked. It is the initializer
 * TransactionStatus passes to its lazy serializer holder.
 */
package app.model;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

final class StatusSerializerProvider extends Lambda implements Function0 {
    public static final StatusSerializerProvider INSTANCE = new StatusSerializerProvider();

    StatusSerializerProvider() {
        super(0);
    }

    // Serializes each status as its lower-case name.
    @Override
    public final KSerializer invoke() {
        // Serial names pair with TransactionStatus.values() by position, from Issued to "issued"
        // through Voided to "voided". A new entry needs a matching name and annotation slot at the
        // same index here.
        return EnumsKt.createAnnotatedEnumSerializer("com.example.app.model.Status", TransactionStatus.values(), new String[]{"issued", "pending", "redeemed", "failed", "voided"}, new Annotation[][]{null, null, null, null, null}, null);
    }
}
