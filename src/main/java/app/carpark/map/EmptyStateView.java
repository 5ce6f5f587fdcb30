/*
 * Shows a centred, vertical "no results" message for search. A title line in the orangeNew colour
 * sits above a hint line in walletAmountGrayLabel, both in the regular font at 12sp, and each line
 * wraps its content.
 */
package app.carpark.map;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

public final class EmptyStateView extends LinearLayout {
    public EmptyStateView(Context context) {
        super(context);

        this.setOrientation(1);
        // 17 is Gravity.CENTER, so both lines are centred in the available space.
        this.setGravity(17);

        TextView titleView = new TextView(context);
        titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.sfprodisplayregular));
        titleView.setTextSize(12.0F);
        titleView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.orangeNew));
        titleView.setText(context.getString(R.string.search_no_result));
        // 4 is View.TEXT_ALIGNMENT_CENTER, which centres the text within each line.
        titleView.setTextAlignment(4);
        this.addView(titleView, new LayoutParams(-2, -2));

        TextView hintView = new TextView(context);
        hintView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.sfprodisplayregular));
        hintView.setTextSize(12.0F);
        hintView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.walletAmountGrayLabel));
        hintView.setText(context.getString(R.string.search_no_result_enter_other_keywords));
        hintView.setTextAlignment(4);
        this.addView(hintView, new LayoutParams(-2, -2));
    }
}
