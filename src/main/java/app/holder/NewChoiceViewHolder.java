/*
 * Builds the new-card choice row in code rather than from a layout, and keeps it in a holder the
 * list can reuse. ItemView lays out a label and a radio mark side by side once, at construction.
 * bind only sets the radio's checked state, so each rebinding must pass the current choice or the
 * mark keeps the state of a previous position.
 */
package app.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The "pay with a new card" row of the payment method list, with a radio mark that shows whether
 * it is the chosen one.
 */
public final class NewChoiceViewHolder extends RecyclerView.ViewHolder {
    /**
     * A typed copy of the row, so bind reaches radio without casting the inherited itemView, which
     * refers to the same object.
     */
    private final ItemView itemView;

    public NewChoiceViewHolder(ItemView itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
    }

    public final void bind(boolean isSelected) {
        itemView.radio.setChecked(isSelected);
    }

    public static final class ItemView extends LinearLayout {
        final TextView labelView;
        final RadioButton radio;

        public ItemView(Context context) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
            ResourceHelper res = ResourceHelper.INSTANCE;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // setPadding takes pixels, so the 16 and 12 go through dpToPxInt first. The row params
            // make it span the list's width and wrap its height.
            setPadding(res.dpToPxInt(16), res.dpToPxInt(12), res.dpToPxInt(16), res.dpToPxInt(12));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView = new TextView(context);
            labelView.setTextSize(16.0f);
            labelView.setText(ResourceHelper.getStringForCurrentLanguage(R.string.payment_new_card));
            // Width 0 with weight 1 gives the label all the width the radio leaves, which keeps
            // the radio at the row's end.
            addView(labelView, LayoutBuilders.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).weight(1).build());
            radio = new RadioButton(context);
            // The row takes the tap; the radio mark only shows the choice.
            radio.setClickable(false);
            radio.setFocusable(false);
            addView(radio, LayoutBuilders.linearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());
        }
    }
}
