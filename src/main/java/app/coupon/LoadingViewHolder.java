/*
 * Wraps a ProgressBar; CouponListAdapter makes a new one for each Loading holder.
 */
package app.coupon;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    LoadingViewHolder(ProgressBar view) {
        super(view);
    }
}
