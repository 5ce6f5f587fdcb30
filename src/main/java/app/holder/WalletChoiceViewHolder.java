/*
 * Builds a saved card's choice row in code and fills it per card. ItemView creates the icon,
 * number and radio views once. bind writes all three from the Wallet and the selection flag, so a
 * holder reused for another card shows none of the previous card's data.
 */
package app.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Wallet;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * A saved wallet (card) row of the payment method list: the card's icon, its masked number and a
 * radio mark that shows whether it is the chosen one.
 */
public final class WalletChoiceViewHolder extends RecyclerView.ViewHolder {
    private final ItemView itemView;

    public WalletChoiceViewHolder(ItemView itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
    }

    /**
     * wallet must be non-null, which the check enforces. The icon comes from a resource id, and
     * the number text is whatever getMaskedCardNumber returns, shown as is.
     */
    public final void bind(Wallet wallet, boolean isSelected) {
        Intrinsics.checkNotNullParameter(wallet, "wallet");
        itemView.iconView.setImageResource(wallet.getIconResId());
        itemView.numberView.setText(wallet.getMaskedCardNumber());
        itemView.radio.setChecked(isSelected);
    }

    public static final class ItemView extends LinearLayout {
        final ImageView iconView;
        final TextView numberView;
        final RadioButton radio;

        public ItemView(Context context) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
            ResourceHelper res = ResourceHelper.INSTANCE;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(res.dpToPxInt(16), res.dpToPxInt(12), res.dpToPxInt(16), res.dpToPxInt(12));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iconView = new ImageView(context);
            // A fixed 40 by 26 box sized through dpToPxInt, so every card's icon gets view bounds
            // of the same size.
            addView(iconView, LayoutBuilders.linearParams(res.dpToPxInt(40), res.dpToPxInt(26)).build());
            numberView = new TextView(context);
            numberView.setTextSize(16.0f);
            // Width 0 with weight 1 lets the number take the space between icon and radio; the 12
            // left margin separates it from the icon.
            addView(numberView, LayoutBuilders.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).weight(1).margins(res.dpToPxInt(12), 0, 0, 0).build());
            radio = new RadioButton(context);
            // The row takes the tap; the radio mark only shows the choice.
            radio.setClickable(false);
            radio.setFocusable(false);
            addView(radio, LayoutBuilders.linearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());
        }
    }
}
