/*
 * Lists the three coupon kinds, each paired with a hyphenated label that toString returns and that
 * the lazily built serializer uses as its serialized name.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum CouponType {
    amountDiscount("amount-discount"),
    hourlyDiscount("hourly-discount"),
    evDiscount("ev-discount");

    private static final /* synthetic */ EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String label;
    public static final CouponTypeCompanion Companion;
    /**
     * Created on first use by CouponTypeSerializerInitializer; the companion's serializer method
     * reads it.
     */
    private static final Lazy<KSerializer<CouponType>> serializerLazy;

    CouponType(String label) {
        this.label = label;
    }

    public static final Lazy<KSerializer<CouponType>> getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * Returns the same strings as the labels, spelled out per constant; the default branch is
     * reached only by a constant that has no matching case.
     */
    public String toString() {
        switch (this) {
            case amountDiscount:
                return "amount-discount";
            case hourlyDiscount:
                return "hourly-discount";
            case evDiscount:
                return "ev-discount";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class CouponTypeCompanion {
        public /* synthetic */ CouponTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private CouponTypeCompanion() {
        }

        private KSerializer<CouponType> resolveSerializer() {
            return (KSerializer) CouponType.getSerializerLazy().getValue();
        }

        public KSerializer<CouponType> serializer() {
            return this.resolveSerializer();
        }
    }

    static {
        Companion = new CouponTypeCompanion(null);
        // PUBLICATION mode lets several threads run the initializer at once but keeps only the
        // first published serializer, so every caller sees one instance.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, CouponTypeSerializerInitializer.INSTANCE);
    }
}
