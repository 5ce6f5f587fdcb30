/*
 * Builds a tappable row for choosing a vehicle. It has a 37dp icon on the start side, then a block
 * filling the remaining width with a car-number caption, the value text below it, a chevron at the
 * end and a 1dp gray line along the bottom. bind switches the value between the vehicle's plate
 * number in dark text and a gray prompt. setRowClickListener makes the whole row the tap target.
 */
package app.carpark.list3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;

import app.carpark.map.IdGenerator;
import app.model.VehicleProfile;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class SelectVehicleView extends LinearLayout {
    private final TextView valueView;

    public SelectVehicleView(Context context) {
        this(context, null, 0);
    }

    public SelectVehicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.valueView = new TextView(getContext());

        setOrientation(HORIZONTAL);
        setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(16), 0,
                ResourceHelper.INSTANCE.dpToPxInt(16), 0
        );

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_select_card_black);
        // Gravity 16 is Gravity.CENTER_VERTICAL, which centers the icon against the taller text
        // block.
        addView(icon, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(37), ResourceHelper.INSTANCE.dpToPxInt(37)).withGravity(16).getParams());

        valueView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.gray));
        valueView.setTextSize(18f);
        valueView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_black));

        RelativeLayout pickup = new RelativeLayout(context);

        TextView title = new TextView(context);
        title.setText(R.string.car_number);
        title.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.gray));
        title.setTextSize(12f);
        title.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_black));
        title.setId(IdGenerator.nextId());
        pickup.addView(title, LayoutBuilders.INSTANCE.relativeParams(-1, -2).margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(6)).alignParentStart().build());
        // The value spans the block's width with a 16dp end margin and is placed under the caption
        // through the caption's id, assigned just above.
        pickup.addView(valueView, LayoutBuilders.INSTANCE.relativeParams(-1, -2).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(8)).below(title.getId()).alignParentStart().build());

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.icon_chevron_right);
        pickup.addView(arrow, LayoutBuilders.INSTANCE.relativeParams(-2, -2).centerVertical().alignParentEnd().build());

        final View divider = new View(context);
        divider.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.gray));
        // alignParentBottom puts the 1dp line beneath the texts as the row separator.
        pickup.addView(divider, LayoutBuilders.INSTANCE.relativeParams(-1, ResourceHelper.INSTANCE.dpToPxInt(1)).alignParentBottom().build());

        // Width 0 with weight 1 gives the block all the width left after the icon, offset 14dp
        // from it.
        addView(
                pickup,
                LayoutBuilders.INSTANCE.linearParams(0, -2).withWeight(1)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(14), 0, 0, 0
                        ).getParams()
        );
    }

    /**
     * A null vehicle shows the select prompt in gray; otherwise the plate number is shown in dark,
     * so the color tells whether a vehicle is chosen. The value text stays empty until the first
     * bind.
     */
    public final void bind(VehicleProfile info) {
        if (info != null) {
            this.valueView.setText(info.getPlateNumber());
            this.valueView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        } else {
            this.valueView.setText(getResources().getString(R.string.select_car_number));
            this.valueView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.gray));
        }
    }

    /**
     * Sets the listener on the row itself, so a tap anywhere on it, icon included, reaches the
     * listener.
     */
    public final void setRowClickListener(final OnClickListener listener) {
        this.setOnClickListener(listener);
    }
}
