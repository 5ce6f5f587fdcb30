package app.parking.ui2;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import app.coupon.CouponStatus;
import app.model.Coupon;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the coupon history lists (CouponListAdapter): a CouponCardView showing one coupon in the
 * list's status, with the get-support tap handed to the list.
 */
public final class CouponViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    private final CouponCardView couponView;

    public CouponViewHolder(CouponCardView couponView) {
        super(couponView);
        this.couponView = couponView;
    }

    public final CouponCardView getCouponView() {
        return this.couponView;
    }

    /** Shows the coupon as the list's status has it; codeToCarpark names the car parks it applies at. */
    public final void bind(Coupon coupon, CouponStatus status, Map codeToCarpark, Function1 onClickGetSupport) {
        this.couponView.bindCoupon(coupon, status, codeToCarpark, onClickGetSupport);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** A holder around a new full-width card. */
        public final CouponViewHolder create(Context context) {
            CouponCardView view = new CouponCardView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new CouponViewHolder(view);
        }
    }
}
