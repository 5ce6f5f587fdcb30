/*
 * Provides a vertical base row for one payment history entry, which subclasses fill by overriding
 * bind. The constructor only records the attributes and default style. The views are created later
 * by buildLayout (type image and text, date, status, car park name) and buildAmountRow (amount,
 * payment method). Each builder stores its views through the protected setters, then arranges them
 * by reading them back through the getters. Each returns an unattached container that the caller
 * must add. The setTextOrDash and getDurationHelper helpers are there for subclasses formatting an
 * entry.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.pelmero.wilsonparking.R;

import app.core.DurationFormatter;

import app.model.PaymentHistory;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.popup.DetailRowView;

public class BasePaymentHistoryItemView extends LinearLayout {
    /**
     * Java runs field initializers after the LinearLayout super constructor returns, so
     * getContext() already holds the context passed to the constructor here.
     */
    private final DurationFormatter durationHelper = new DurationFormatter(getContext());

    /**
     * Kept together with mDefStyle so that a subclass can later pass the same attributes and style
     * to buildLayout and buildAmountRow, through getMAttrs and getMDefStyle.
     */
    private final AttributeSet mAttrs;
    private final int mDefStyle;

    protected TextView typeTextView;

    protected DetailRowView carparkNameTextView;

    protected PaymentStatusView titledPaymentStatusView;

    protected DetailRowView paymentDateView;

    protected ImageView typeImageView;

    protected DetailRowView amountTextView;

    protected PaymentMethodView titledPaymentMethodView;

    public BasePaymentHistoryItemView(Context context) {
        // Delegates with null attributes and a default style of 0.
        this(context, null, 0);
    }

    public BasePaymentHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAttrs = attrs;
        this.mDefStyle = defStyleAttr;
        // Orientation 1 is LinearLayout.VERTICAL, so rows stack top to bottom. No child views are
        // created here, and every protected view field stays null until a subclass calls a
        // builder.
        setOrientation(1);
    }

    // Subclasses fill their views from the given history entry.
    public void bind(final PaymentHistory history) {
    }

    /**
     * Shows "--" for null or zero-length text and the given text otherwise; for example "" becomes
     * "--", while a single space has length 1 and is shown as it is.
     */
    protected final void setTextOrDash(final DetailRowView textView, final String text) {
        textView.setText(text == null || text.length() == 0 ? "--" : text);
    }

    /**
     * The returned vertical container has a header row 48dp high, then the date and status row
     * 25dp below it, then the car park name 20dp below that. The container is not added to this
     * view.
     */
    protected LinearLayout buildLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // The views are stored first because the steps below read them back through the getters; a
        // getter called before this returns null.
        setMTypeImageView(new ImageView(context));
        setMTypeTextView(new TextView(context));
        setMPaymentDateView(PaymentTextViews.createDetailText(context, attrs, defStyleAttr));
        setMTitledPaymentStatusView(new PaymentStatusView(context));
        setMCarparkNameTextView(PaymentTextViews.createDetailText(context, attrs, defStyleAttr));
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        final FlexboxLayout header = new FlexboxLayout(context);
        header.setFlexDirection(0);
        header.setJustifyContent(0);
        header.setAlignItems(2);
        ImageView typeImage = getMTypeImageView();
        typeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        ResourceHelper resources = ResourceHelper.INSTANCE;
        // The type image is 48dp by 48dp, matching the header height set below.
        header.addView(typeImage, builders.flexItem(resources.dpToPxInt(48), resources.dpToPxInt(48)).build());
        TextView typeText = getMTypeTextView();
        typeText.setTypeface(resources.getTypeface(R.font.lato_bold));
        typeText.setTextSize(18.0F);
        typeText.setTextColor(resources.getColor(R.color.blue_text));
        typeText.setGravity(8388627);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the text takes its own width and the
        // full header height, starts 6dp after the image, and may widen into spare row space
        // through flexGrow 0.5.
        header.addView(typeText, builders.flexItem(-2, -1).margins(resources.dpToPxInt(6), 0, 0, 0).flexGrow(0.5F).build());
        layout.addView(header, builders.linearParams(-1, resources.dpToPxInt(48)).build());
        final FlexboxLayout statusRow = new FlexboxLayout(context);
        statusRow.setFlexDirection(0);
        statusRow.setJustifyContent(3);
        statusRow.addView(getMPaymentDateView(), builders.flexItem(-1, -2).build());
        statusRow.addView(getMTitledPaymentStatusView(), builders.flexItem(-1, -2).build());
        layout.addView(statusRow, builders.linearParams(-1, -2).margins(0, resources.dpToPxInt(25), 0, 0).build());
        layout.addView(getMCarparkNameTextView(), builders.linearParams(-1, -2).margins(0, resources.dpToPxInt(20), 0, 0).build());
        return layout;
    }

    /**
     * Stores the amount and payment method views through the setters and places them side by side,
     * each with flexGrow 1. As with buildLayout, the returned row is not attached here, so the
     * caller must add it.
     */
    protected final FlexboxLayout buildAmountRow(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this.setMTitledPaymentMethodView(new PaymentMethodView(context));
        this.setMAmountTextView(PaymentTextViews.createDetailText(context, attrs, defStyleAttr));
        final FlexboxLayout row = new FlexboxLayout(context);
        row.setFlexDirection(0);
        DetailRowView amountView = this.getMAmountTextView();
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        row.addView(amountView, builders.flexItem(-1, -2).flexGrow(1.0F).build());
        row.addView(this.getMTitledPaymentMethodView(), builders.flexItem(-1, -2).flexGrow(1.0F).build());
        return row;
    }

    protected final DurationFormatter getDurationHelper() {
        return durationHelper;
    }

    protected final int getMDefStyle() {
        return mDefStyle;
    }

    /**
     * These getters return whatever the matching setter last stored, which is null until the
     * builder that creates that view has run.
     */
    protected final DetailRowView getMAmountTextView() {
        return this.amountTextView;
    }

    protected final AttributeSet getMAttrs() {
        return mAttrs;
    }

    protected final DetailRowView getMCarparkNameTextView() {
        return this.carparkNameTextView;
    }

    protected final DetailRowView getMPaymentDateView() {
        return this.paymentDateView;
    }

    protected final PaymentMethodView getMTitledPaymentMethodView() {
        return this.titledPaymentMethodView;
    }

    protected final PaymentStatusView getMTitledPaymentStatusView() {
        return this.titledPaymentStatusView;
    }

    protected final ImageView getMTypeImageView() {
        return this.typeImageView;
    }

    protected final TextView getMTypeTextView() {
        return this.typeTextView;
    }

    protected final void setMAmountTextView(DetailRowView view) {
        this.amountTextView = view;
    }

    protected final void setMCarparkNameTextView(DetailRowView view) {
        this.carparkNameTextView = view;
    }

    protected final void setMPaymentDateView(DetailRowView view) {
        this.paymentDateView = view;
    }

    protected final void setMTitledPaymentMethodView(PaymentMethodView view) {
        this.titledPaymentMethodView = view;
    }

    protected final void setMTitledPaymentStatusView(PaymentStatusView view) {
        this.titledPaymentStatusView = view;
    }

    protected final void setMTypeImageView(ImageView view) {
        this.typeImageView = view;
    }

    protected final void setMTypeTextView(TextView view) {
        this.typeTextView = view;
    }
}
