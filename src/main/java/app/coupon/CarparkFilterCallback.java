package app.coupon;

import java.util.Set;

/**
 * Receives the chosen car parks as one set, in a single call.
 */
public interface CarparkFilterCallback {
    void onCarparksSelected(Set set);
}
