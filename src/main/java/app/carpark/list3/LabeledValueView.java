/*
 * Builds a labelled field as a vertical stack: a gray 13sp title, then 6dp below it a row holding
 * the value text and an icon. The view keeps no state beyond these three children, and callers
 * fill or hide them through the getters.
 */
package app.carpark.list3;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import com.pelmero.wilsonparking.R;

/**
 * A field of the booking confirmation: its title above a row of the value and an optional icon at
 * the row's end. The screen sets the texts and hides the icon through the getters.
 */
public final class LabeledValueView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    private final ImageView iconView;

    public LabeledValueView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ResourceHelper helper = ResourceHelper.INSTANCE;
        titleView = new TextView(context);
        titleView.setTextColor(helper.getColor(R.color.gray));
        titleView.setTextSize(13f);
        // -1 and -2 are the LayoutParams MATCH_PARENT and WRAP_CONTENT values, so the title spans
        // the full width at its own height.
        addView(titleView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        valueView = new TextView(context);
        valueView.setTextColor(helper.getColor(R.color.dark));
        valueView.setTextSize(16f);
        // Zero width with weight 1 gives the value whatever width the icon leaves, so a long value
        // wraps instead of pushing the icon out of the row.
        row.addView(valueView, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).getParams());
        iconView = new ImageView(context);
        row.addView(iconView, LayoutBuilders.INSTANCE.linearParams(-2, -2).getParams());
        addView(row, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, helper.dpToPxInt(6), 0, 0).getParams());
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getValueView() {
        return valueView;
    }

    public final ImageView getIconView() {
        return iconView;
    }
}
