/*
 * Callbacks the coupon redeem view makes for vehicle-type taps and redeem taps, plus the watcher
 * it attaches to registration typing.
 */
package app.coupon;

import android.text.TextWatcher;

public interface CouponRedeemDelegate {

    void onVehicleTypeSelected();
    void onRedeem();

    TextWatcher getRegistrationWatcher();
}
