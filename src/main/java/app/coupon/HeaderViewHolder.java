/*
 * Wraps the clickable empty-state view that CouponListAdapter builds once for Header rows.
 */
package app.coupon;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    HeaderViewHolder(LinearLayout view) {
        super(view);
    }
}
