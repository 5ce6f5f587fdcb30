/*
 * Shows an order status as a titled card row, with an icon beside a localized status text. The
 * constructor builds the text and icon views and styles the base class title view. createLayout
 * arranges icon and text in a horizontal row. setStatus stores a status and refreshes the text and
 * styling from it.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.base.BaseCardView;

import app.model.OrderStatus;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class PaymentStatusView extends BaseCardView {

    private final TextView statusView;

    private final SimpleDraweeView iconView;

    /**
     * Starts as Unknown, but the constructor does not apply it to the views, so the status text is
     * empty until setStatus is called.
     */
    private OrderStatus status;

    public PaymentStatusView(Context context) {
        this(context, null, 0);
    }

    public PaymentStatusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.status = OrderStatus.Unknown;
        TextView textView = new TextView(context, attributeSet);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTypeface(resourceHelper.getTypeface(2131296265));
        textView.setTextSize(16.0f);
        this.statusView = textView;
        TextView titleView = getTitleView();
        titleView.setTypeface(resourceHelper.getTypeface(2131296265));
        titleView.setTextSize(14.0f);
        titleView.setTextColor(resourceHelper.getColor(2131100368));
        this.iconView = new SimpleDraweeView(context, attributeSet, defStyleAttr);
        setTopSpacingDp(8);
    }

    /**
     * Every status, Submitted included, gets the same icon and text color here.
     */
    private final void applyStatusStyle(OrderStatus orderStatus) {
        switch (orderStatus) {
            case Submitted:
                this.iconView.setActualImageResource(2131231119);
                this.statusView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100366));
                return;
            default:
                this.iconView.setActualImageResource(2131231119);
                this.statusView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100366));
                return;
        }
    }

    private final void applyStatusText(OrderStatus orderStatus) {
        TextView textView = this.statusView;
        Context context = getContext();
        textView.setText(orderStatus.getLocalizedLabel(context));
    }

    @Override
    public LinearLayout createLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        // The icon is a fixed 25dp square with 10dp to its right; the text wraps its content and
        // is centered vertically (gravity 16, CENTER_VERTICAL).
        linearLayout.addView(this.iconView, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(25), ResourceHelper.INSTANCE.dpToPxInt(25)).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(10), 0).build());
        linearLayout.addView(this.statusView, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(16).build());
        return linearLayout;
    }

    public final OrderStatus getStatus() {
        return this.status;
    }

    /**
     * value must be non-null, because both helpers call a method on it or switch on it. Text is
     * applied before styling.
     */
    public final void setStatus(OrderStatus value) {
        this.status = value;
        applyStatusText(value);
        applyStatusStyle(this.status);
    }

    /**
     * Both the String and the resource-id overloads write to the base class title view.
     */
    public final void setTitle(String text) {
        getTitleView().setText(text);
    }

    public final void setTitle(int resId) {
        getTitleView().setText(resId);
    }
}
