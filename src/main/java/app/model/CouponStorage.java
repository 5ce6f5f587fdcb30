/*
 * A storage contract that saves and reloads a set of coupon IDs under a string key.
 */
package app.model;

import java.util.Set;

public interface CouponStorage {
    Set loadCouponIds(String str);

    void saveCouponIds(String str, Set set);
}
