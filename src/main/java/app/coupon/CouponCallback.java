/*
 * Callback notified when a coupon is added, clicked or removed.
 */
package app.coupon;

import app.model.Coupon;

public interface CouponCallback {
    void onCouponAdded(Coupon coupon);

    void onCouponClicked(Coupon coupon);

    void onCouponRemoved(Coupon coupon);
}
