/*
 * Row view for one saved payment card. The constructor builds all child views once: a line holding
 * the card icon, the masked card number and an expand icon; below it, a notice to update an
 * expired card and a notice to remove a card; and a 1dp separator along the bottom. bindWallet
 * fills these views from a Wallet and decides which parts show. Tapping the expand icon forwards
 * the bound wallet to the delegate, so bindWallet has to run before that icon is tapped.
 */
package app.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.AppLanguage;
import app.model.Wallet;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.Intrinsics;

public final class WalletItemView extends FrameLayout {
    /**
     * Receives the bound wallet when the action icon is tapped. It may stay null, and taps then do
     * nothing.
     */
    private WalletSelectDelegate delegate;
    private Wallet wallet;
    private boolean expanded = true;
    /**
     * Sizes fixed in the constructor from dp values: large is 21dp, medium 50dp and small 30dp.
     * Medium and small are also the icon's width and height.
     */
    private final int paddingLarge;
    private final int paddingMedium;
    private final int paddingSmall;
    private ImageView iconView;
    private TextView titleView;
    private ImageView actionIconView;
    private TextView addCardView;
    private TextView removeCardView;

    public final WalletSelectDelegate getDelegate() {
        return this.delegate;
    }

    public final void setDelegate(WalletSelectDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Casts its untyped arguments to the full wallet list and to this row's wallet; an argument of
     * another type fails with ClassCastException. Every visibility is set on each call, so a row
     * that is bound again shows nothing left over from its previous wallet.
     */
    public final void bindWallet(Object anyWallets, Object any, AppLanguage lang) {
        final ArrayList<Wallet> wallets = (ArrayList<Wallet>) anyWallets;
        final Wallet wallet = (Wallet) any;
        this.wallet = wallet;
        this.titleView.setText(wallet.getMaskedCardNumber());
        // Made visible again first, because a previous bind may have hidden it for a wallet
        // without an icon.
        this.iconView.setVisibility(0);
        int iconRes = wallet.getIconResId();
        // A resource id of 0 means no icon, so the icon is removed from the layout (8 is
        // View.GONE) rather than left as an empty image.
        if (iconRes != 0) {
            this.iconView.setImageResource(iconRes);
        } else {
            this.iconView.setVisibility(8);
        }
        // Example: with two wallets, where this one is used for activation, the expand icon is
        // hidden. With a single wallet, or with a wallet not used for activation, it stays
        // visible.
        this.actionIconView.setVisibility(wallets.size() > 1 && this.wallet.isUsedForCpActivation() ? 8 : 0);

        // The remove notice shows only for a wallet used for activation, and the update notice
        // only for an invalid card, so both can appear together.
        this.removeCardView.setVisibility(this.wallet.isUsedForCpActivation() ? 0 : 8);
        this.addCardView.setVisibility(this.wallet.isValid() ? 8 : 0);
    }

    public WalletItemView(Context context) {
        // Delegates with no attributes and no default style.
        this(context, null, 0);
    }

    public WalletItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int largePadding = ResourceHelper.INSTANCE.dpToPxInt(21);
        this.paddingLarge =  largePadding;
        paddingMedium = ResourceHelper.INSTANCE.dpToPxInt(50);
        this.paddingSmall =  ResourceHelper.INSTANCE.dpToPxInt(30);
        this.setBackgroundResource(R.color.appBackgroundColor);
        LinearLayout outerLayout = new LinearLayout(this.getContext());
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(outerLayout.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        this.iconView = new ImageView(layout.getContext());
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon box is 50dp wide and 30dp high, sits 21dp from the start edge and is centred
        // vertically (gravity 16).
        layout.addView((View)this.iconView, LayoutBuilders.INSTANCE.linearParams(this.paddingMedium, this.paddingSmall).margins(largePadding, 0, 0, 0).gravity(16).build());
        this.titleView = new TextView(layout.getContext());
        TextView title = this.titleView;
        title.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(13),
                0,
                this.paddingLarge,
                0);

        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(16f);
        title.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.lightColor));
        title.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.proxima_nova_bold));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title whatever space the icon and the action leave. Long
        // numbers are cut to one line with an ellipsis at the end.
        layout.addView((View)this.titleView, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).build());
        this.actionIconView = new ImageView(layout.getContext());
        ImageView action = this.actionIconView;
        action.setPadding(this.paddingLarge, 0, ResourceHelper.INSTANCE.dpToPxInt(15), 0);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        action.setImageResource(R.drawable.icon_expand);
        action.setOnClickListener((view) -> WalletItemView.onActionClicked(WalletItemView.this, view));
        layout.addView((View)this.actionIconView, LayoutBuilders.INSTANCE.linearParams(-2, -1).build());
        outerLayout.addView((View)layout, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(18), 0, 0).build());
        this.addCardView = new TextView(outerLayout.getContext());
        TextView add = this.addCardView;

        add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_add_card_24dp, 0, 0, 0);
        add.setCompoundDrawablePadding(ResourceHelper.INSTANCE.dpToPxInt(11));
        add.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.proxima_nova_regular));
        add.setTextSize(14.0f);
        add.setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
        add.setText(R.string.expiredCardUpdate);
        outerLayout.addView((View)this.addCardView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .margins(
                                this.paddingLarge,
                                ResourceHelper.INSTANCE.dpToPxInt(26),
                                this.paddingLarge,
                                0
                        )
                        .build());
        this.removeCardView = new TextView(outerLayout.getContext());
        TextView remove = this.removeCardView;

        remove.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_remove_card_24dp, 0, 0, 0);
        remove.setCompoundDrawablePadding(ResourceHelper.INSTANCE.dpToPxInt(11));
        remove.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.proxima_nova_regular));
        remove.setTextSize(14.0f);
        remove.setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
        remove.setText(R.string.expiredCardRemove);
        outerLayout.addView((View)this.removeCardView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .margins(
                                this.paddingLarge,
                                ResourceHelper.INSTANCE.dpToPxInt(26),
                                this.paddingLarge,
                                0
                        )
                        .build());
        // The 26dp bottom margin keeps the content clear of the separator. The separator is pinned
        // to the bottom (gravity 80) and inset 21dp from the start.
        this.addView((View)outerLayout,
                LayoutBuilders.INSTANCE.frameParams(-1, -2)
                        .margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(26))
                        .build());
        View separatorView = new View(this.getContext());
        separatorView.setBackgroundResource(R.color.mediumSpacing);
        this.addView(separatorView, LayoutBuilders.INSTANCE.frameParams(-1, ResourceHelper.INSTANCE.dpToPxInt(1)).margins(this.paddingLarge, 0, 0, 0).gravity(80).build());
        // Full width with a wrap-content height, so the row fills its parent's width and grows
        // with its notices.
        this.setLayoutParams(LayoutBuilders.INSTANCE.viewParams(-1, -2).build());
    }

    /**
     * Does nothing without a delegate. If no wallet was bound, the field name goes to Intrinsics.throwUninitializedPropertyAccessException before
     * the call.
     */
    private static void onActionClicked(WalletItemView this$0, View view) {
        WalletSelectDelegate delegate = this$0.delegate;
        if (delegate != null) {
            Wallet wallet = this$0.wallet;
            if (wallet == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWallet");
            }

            delegate.onWalletSelected(wallet);
        }
    }
}
