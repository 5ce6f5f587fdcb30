/*
 * Shows one saved wallet as a tappable row: a card icon, the masked card number, a status button
 * on the right and a thin divider. bind fills the row from a Wallet and switches the button
 * between a check icon and a plus icon by selection. Tapping anywhere on the row reports this view
 * and its last bound wallet to the listener set through setDelegate.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import app.carpark.map.IdGenerator;
import app.model.Wallet;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class WalletItemView extends RelativeLayout {
    private final Button actionButton;
    private WalletItemListener delegate;
    private final ImageView iconView;
    private final TextView nameText;
    /**
     * This is the last wallet passed to bind; it is null before the first bind, and the click
     * listener passes it on as it is.
     */
    private Wallet wallet;

    public WalletItemView(Context context) {
        super(context);
        TextView textView = new TextView(context);
        // -16777216 is opaque black, 0xFF000000.
        textView.setTextColor(-16777216);
        textView.setTextSize(18.0f);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTypeface(resourceHelper.getTypeface(R.font.nunito_sans_bold));
        textView.setId(IdGenerator.nextId());
        this.nameText = textView;
        ImageView imageView = new ImageView(context);
        imageView.setId(IdGenerator.nextId());
        this.iconView = imageView;
        Button button = new Button(context);
        // The button starts with the plus icon, the same icon bind uses for the unselected state.
        button.showIconAt(R.drawable.img_plus_pink, resourceHelper.dpToPxInt(30), resourceHelper.dpToPxInt(30), 0);
        this.actionButton = button;
        setBackgroundColor(-1);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // The icon is 50x30dp, inset 15dp from the start; the name sits to its right, the 1dp
        // divider sits at the bottom inset 15dp, and the 30dp button sits at the end with 15dp
        // margins.
        addView(imageView, layoutBuilders.relativeParams(resourceHelper.dpToPxInt(50), resourceHelper.dpToPxInt(30)).margins(resourceHelper.dpToPxInt(15), 0, 0, 0).centerVertical().build());
        addView(textView, layoutBuilders.relativeParams(-1, -2).margins(resourceHelper.dpToPxInt(15), 0, 0, 0).centerVertical().rightOf(imageView.getId()).build());
        View view = new View(context);
        view.setBackgroundColor(resourceHelper.getColor(R.color.grey2_v1));
        addView(view, layoutBuilders.relativeParams(-1, resourceHelper.dpToPxInt(1)).alignParentBottom().margins(resourceHelper.dpToPxInt(15), 0, 0, 0).build());
        addView(button, layoutBuilders.relativeParams(resourceHelper.dpToPxInt(30), resourceHelper.dpToPxInt(30)).margins(0, resourceHelper.dpToPxInt(15), resourceHelper.dpToPxInt(15), resourceHelper.dpToPxInt(15)).alignParentEnd().build());
        // The listener covers the whole row, not just the button. It reads delegate and wallet at
        // tap time, so later bind or setDelegate calls take effect.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                WalletItemListener walletItemListener = delegate;
                if (walletItemListener != null) {
                    walletItemListener.onWalletSelected(WalletItemView.this, wallet);
                }
            }
        });
    }

    /**
     * wallet must not be null, because its card number is read straight away.
     */
    public final void bind(Wallet wallet, boolean isSelected) {
        this.wallet = wallet;
        this.nameText.setText(wallet.getMaskedCardNumber());
        // Visibility is reset to visible (0) on every bind, so a row last bound to a wallet
        // without an icon shows the icon again. An icon id of 0 hides it with GONE (8).
        this.iconView.setVisibility(0);
        int iconResId = wallet.getIconResId();
        if (iconResId != 0) {
            this.iconView.setImageResource(iconResId);
        } else {
            this.iconView.setVisibility(8);
        }
        // Selected rows show the dark check icon, and other rows show the pink plus, both at
        // 30x30dp.
        if (isSelected) {
            Button button = this.actionButton;
            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            button.showIconAt(R.drawable.img_check_right_dark, resourceHelper.dpToPxInt(30), resourceHelper.dpToPxInt(30), 0);
            return;
        }
        Button button2 = this.actionButton;
        ResourceHelper resourceHelper2 = ResourceHelper.INSTANCE;
        button2.showIconAt(R.drawable.img_plus_pink, resourceHelper2.dpToPxInt(30), resourceHelper2.dpToPxInt(30), 0);
    }

    public final void setDelegate(WalletItemListener walletItemListener) {
        this.delegate = walletItemListener;
    }
}
