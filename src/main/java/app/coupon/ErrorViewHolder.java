/*
 * Wraps the TextView that CouponListAdapter builds once and returns for Error rows.
 */
package app.coupon;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ErrorViewHolder extends RecyclerView.ViewHolder {
    ErrorViewHolder(TextView view) {
        super(view);
    }
}
