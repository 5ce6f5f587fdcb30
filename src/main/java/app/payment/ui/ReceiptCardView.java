/*
 * Builds a centered popup confirming a payment: a heading, the amount paid and the paying account,
 * followed by a filled primary button and an outlined secondary button. The constructor creates
 * the two buttons and the two value texts as fields. The overridden createContentView arranges
 * them among fixed labels in a 320dp card, and bindReceipt writes the amount and the account into
 * the value texts. Taps go to the ReceiptCardListener from setDelegate: the filled button calls
 * onPrimaryClick and the outlined one calls onSecondaryClick.
 */
package app.payment.ui;

import kotlin.Unit;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model.Receipt;
import app.popup.ActionView;
import app.popup.TextStyles;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.CenterPopup;

public final class ReceiptCardView extends CenterPopup {
    /**
     * Large 38sp amount text, empty until bindReceipt sets it.
     */
    private final TextView titleView;
    /**
     * Account text, empty until bindReceipt sets it.
     */
    private final TextView subtitleView;
    private final ActionView secondButton;
    private final ActionView firstButton;
    /**
     * Null until setDelegate runs; taps are dropped while it is null.
     */
    private ReceiptCardListener delegate;

    public ReceiptCardView(Context context) {
        super(context);

        ActionView primaryAction = new ActionView(getContext());
        primaryAction.setText(R.string.finish);
        // third style argument left at its default (mask 4)
        TextStyles.applyTextStyle(primaryAction, 16, ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold), 0, 4, null);
        primaryAction.setTextColor(Color.WHITE);
        primaryAction.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11),
                ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11));
        // A filled background with white text marks this as the main action, unlike the outlined
        // second button.
        GradientDrawable primaryActionBackground = new GradientDrawable();
        primaryActionBackground.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        primaryActionBackground.setColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
        primaryAction.setBackground(primaryActionBackground);
        // Returns Unit.INSTANCE because setOnClick takes a Kotlin function; delegate is read when
        // the button is tapped, not captured now.
        primaryAction.setOnClick(clickView -> {
            if (delegate != null) {
                delegate.onPrimaryClick(this);
            }
            return Unit.INSTANCE;
        });

        this.firstButton = primaryAction;

        ActionView secondAction = new ActionView(getContext());
        secondAction.setText(R.string.view_receipt);
        TextStyles.applyTextStyle(secondAction, 16, ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold), 0, 4, null);
        secondAction.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
        secondAction.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11),
                ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11));
        // A 1dp primary-colored stroke with no fill, matching this button's primary-colored text.
        GradientDrawable secondActionBackground = new GradientDrawable();
        secondActionBackground.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        secondActionBackground.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1),
                ResourceHelper.INSTANCE.getColor(R.color.primary));
        secondAction.setBackground(secondActionBackground);
        secondAction.setOnClick(clickView -> {
            if (delegate != null) {
                delegate.onSecondaryClick(this);
            }
            return Unit.INSTANCE;
        });

        this.secondButton = secondAction;

        // Because these texts exist from construction, bindReceipt can set them either before or
        // after createContentView places them.
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(38f);
        titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setTextSize(20f);
        subtitleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold));
        subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    protected void onContentAttached(View contentView) {

    }

    @Override
    protected View createContentView(Context context) {
        TextView headerView = new TextView(context);
        headerView.setText(R.string.payment_successful);
        headerView.setTextColor(Color.BLACK);
        headerView.setTextSize(20f);
        headerView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold));
        headerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView header1View = new TextView(context);
        header1View.setText(R.string.amount_paid);
        header1View.setTextColor(Color.BLACK);
        header1View.setTextSize(14f);
        header1View.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold));
        header1View.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView header2View = new TextView(context);
        header2View.setText(R.string.account_used_to_pay);
        header2View.setTextColor(Color.BLACK);
        header2View.setTextSize(14f);
        header2View.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold));
        header2View.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        LinearLayout layoutView = new LinearLayout(context);
        layoutView.setOrientation(LinearLayout.VERTICAL);
        // Neighbouring margins add rather than merge; the heading's 50dp bottom margin is the full
        // gap above the amount label, which has no top margin.
        layoutView.addView(headerView,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(0, ResourceHelper.INSTANCE.dpToPxInt(40), 0, ResourceHelper.INSTANCE.dpToPxInt(50))
                        .build());
        layoutView.addView(header1View,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(10))
                        .build());
        // With the label's 10dp bottom margin this leaves 26dp above the amount. Its 45dp bottom
        // margin plus the next label's 16dp top margin leave 61dp below.
        layoutView.addView(titleView,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(0, ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(45))
                        .build());
        layoutView.addView(header2View,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(0, ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(12))
                        .build());
        // Its 50dp bottom margin plus the first button's 16dp top margin leave 66dp between the
        // account and the buttons.
        layoutView.addView(subtitleView,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(0, ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(50))
                        .build());
        layoutView.addView(firstButton,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16))
                        .build());
        // No top margin, so the buttons are 16dp apart; the 40dp bottom margin ends the card.
        layoutView.addView(secondButton,
                LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(ResourceHelper.INSTANCE.dpToPxInt(16), 0,
                                ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(40))
                        .build());

        CardView contentCardView = new CardView(context);
        // Keeps CardView from padding the content away from its 4dp rounded corners.
        contentCardView.setPreventCornerOverlap(false);
        contentCardView.setRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        contentCardView.addView(layoutView,
                LayoutBuilders.INSTANCE.viewParams(ResourceHelper.INSTANCE.dpToPxInt(320),
                        ViewGroup.LayoutParams.WRAP_CONTENT).build());

        FrameLayout container = new FrameLayout(context);
        container.addView(contentCardView,
                LayoutBuilders.INSTANCE.frameParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).build());
        container.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), ResourceHelper.INSTANCE.dpToPxInt(10),
                ResourceHelper.INSTANCE.dpToPxInt(8), ResourceHelper.INSTANCE.dpToPxInt(10));

        return container;
    }

    @Override
    protected void onContentDetached(View contentView) {

    }

    /**
     * Replaces any earlier listener; null silences both buttons.
     */
    public void setDelegate(ReceiptCardListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Writes the amount through the hk_fee format resource and the account as plain text. There is
     * no null check, so the receipt and its amount must be non-null.
     */
    public void bindReceipt(Receipt receipt) {
        titleView.setText(getResources().getString(R.string.hk_fee, receipt.getAmount().getValue()));
        subtitleView.setText(receipt.getAccount());
    }
}
