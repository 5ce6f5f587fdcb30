/*
 * Enumerates a transaction's statuses and exposes their kotlinx serializer through Companion. The
 * serializer is created on first request from StatusSerializerProvider.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public enum TransactionStatus {
    Issued,
    Pending,
    Redeemed,
    Failed,
    Voided;

    public static final TransactionStatusSerializers Companion;
    private static final Lazy serializerLazy;

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    public static final class TransactionStatusSerializers {
        public TransactionStatusSerializers(DefaultConstructorMarker marker) {
            this();
        }

        private TransactionStatusSerializers() {
        }

        private final KSerializer<TransactionStatus> resolveSerializer() {
            // The first access runs the provider; later calls return the same stored serializer.
            return (KSerializer) TransactionStatus.getSerializerLazy().getValue();
        }

        public final KSerializer<TransactionStatus> serializer() {
            return resolveSerializer();
        }
    }

    static {
        // In PUBLICATION mode, concurrent first calls may each run the provider, but only the
        // first result is kept and returned to every caller.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StatusSerializerProvider.INSTANCE);
        Companion = new TransactionStatusSerializers(null);
    }
}
