/*
 * Callback that hands a set of product categories to its implementer.
 */
package app.coupon;

import java.util.Set;

import app.model.ProductCategory;

public interface CarparkFilterCallback {
    void onCarparksSelected(Set<ProductCategory> set);
}
