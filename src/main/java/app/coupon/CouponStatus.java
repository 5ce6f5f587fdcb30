package app.coupon;

import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A coupon list's status: the coupon API's status filter (sent by name) and a tab of the coupon
 * history pages. Screens save a status by its ordinal, which fromCode reads back.
 */
public enum CouponStatus {
    Active(R.string.coupon_status_active),
    Used(R.string.coupon_status_used),
    Pending(R.string.coupon_status_pending),
    Expired(R.string.coupon_status_expired);

    public static final Companion Companion = new Companion(null);
    private final int titleRes;

    CouponStatus(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The tab title in the app's current language. */
    public final String getTitle() {
        String title = ResourceHelper.INSTANCE.getStringForCurrentLanguage(titleRes);
        return title != null ? title : name();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** The status saved as code, or null when no status has that ordinal. */
        public final CouponStatus fromCode(int code) {
            for (CouponStatus status : values()) {
                if (status.ordinal() == code) {
                    return status;
                }
            }
            return null;
        }
    }
}
