/*
 * Describes one payment option for display. It holds its PaymentChannel, a connection category, a
 * code string, and Android string and drawable resource ids for its name, main image, an optional
 * second image and an extra message. The plain constructor takes every value, while the
 * mask-taking constructor fills in a null second image and a zero extra message when their bits
 * are set. Instances compare by value across all seven fields.
 */
package app.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentMethodInfo {

    public static final PaymentMethodInfoFactory Companion = new PaymentMethodInfoFactory(null);
    private final ConnectionType category;
    private final String code;
    /**
     * Holds 0 when the mask-taking constructor supplies the default.
     */
    private final int extraMessageId;
    private final int mainImageResourceId;
    private final PaymentChannel methodType;
    private final int nameResourceId;
    private final Integer secondImageResourceId;

    /**
     * Has no members beyond its constructors.
     */
    public static final class PaymentMethodInfoFactory {
        public /* synthetic */ PaymentMethodInfoFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private PaymentMethodInfoFactory() {
        }
    }

    /**
     * The name parameter is stored as nameResourceId; methodType, category and code must be
     * non-null.
     */
    public PaymentMethodInfo(@NotNull PaymentChannel methodType, @StringRes int name, @NotNull ConnectionType category, @DrawableRes int mainImageResourceId, @DrawableRes @Nullable Integer secondImageResourceId, int extraMessageId, @NotNull String code) {
        Intrinsics.checkNotNullParameter(methodType, "methodType");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(code, "code");
        this.methodType = methodType;
        this.nameResourceId = name;
        this.category = category;
        this.mainImageResourceId = mainImageResourceId;
        this.secondImageResourceId = secondImageResourceId;
        this.extraMessageId = extraMessageId;
        this.code = code;
    }

    /**
     * Bit 16 (1 << 4) of i4 replaces the fifth argument with null and bit 32 (1 << 5) replaces the
     * sixth with 0, so i4 = 48 keeps only the five remaining values; the marker argument is
     * unused.
     */
    public /* synthetic */ PaymentMethodInfo(PaymentChannel paymentChannel, int i, ConnectionType connectionType, int i2, Integer num, int i3, String str, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this(paymentChannel, i, connectionType, i2, (i4 & 16) != 0 ? null : num, (i4 & 32) != 0 ? 0 : i3, str);
    }

    @NotNull
    public final ConnectionType getCategory() {
        return this.category;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    public final int getExtraMessageId() {
        return this.extraMessageId;
    }

    public final int getMainImageResourceId() {
        return this.mainImageResourceId;
    }

    @NotNull
    public final PaymentChannel getMethodType() {
        return this.methodType;
    }

    public final int getNameResourceId() {
        return this.nameResourceId;
    }

    @Nullable
    public final Integer getSecondImageResourceId() {
        return this.secondImageResourceId;
    }

    /**
     * methodType and category are compared by reference and the int ids by value; the nullable
     * second image uses null-tolerant equality, so two nulls match.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodInfo)) {
            return false;
        }
        PaymentMethodInfo paymentMethodInfo = (PaymentMethodInfo) other;
        if (this.methodType != paymentMethodInfo.methodType) {
            return false;
        }
        if (this.nameResourceId != paymentMethodInfo.nameResourceId) {
            return false;
        }
        if (this.category != paymentMethodInfo.category) {
            return false;
        }
        if (this.mainImageResourceId != paymentMethodInfo.mainImageResourceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secondImageResourceId, paymentMethodInfo.secondImageResourceId)) {
            return false;
        }
        if (this.extraMessageId != paymentMethodInfo.extraMessageId) {
            return false;
        }
        return Intrinsics.areEqual(this.code, paymentMethodInfo.code);
    }

    /**
     * Integer.hashCode of an int is the int itself, and a null second image contributes 0; fields
     * are folded with 31 in the same order as equals.
     */
    public int hashCode() {
        int result = this.methodType.hashCode();
        int result2 = (((((((result * 31) + Integer.hashCode(this.nameResourceId)) * 31) + this.category.hashCode()) * 31) + Integer.hashCode(this.mainImageResourceId)) * 31) + (this.secondImageResourceId == null ? 0 : this.secondImageResourceId.hashCode());
        int iHashCode = (((result2 * 31) + Integer.hashCode(this.extraMessageId)) * 31) + this.code.hashCode();
        return iHashCode;
    }

    @NotNull
    public String toString() {
        return "PaymentMethod(methodType=" + this.methodType + ", nameResourceId=" + this.nameResourceId + ", category=" + this.category + ", mainImageResourceId=" + this.mainImageResourceId + ", secondImageResourceId=" + this.secondImageResourceId + ", extraMessageId=" + this.extraMessageId + ", code=" + this.code + ')';
    }
}
