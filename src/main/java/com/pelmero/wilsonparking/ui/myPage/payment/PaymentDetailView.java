/*
 * Shows one payment-related record as a detail panel: a header row with the car park name and a
 * status chip, and six titled rows stacked below it. The constructor builds and arranges every
 * child view once. After that, a caller fills them through bindOutstanding for an outstanding
 * payment or bindBooking for a monthly booking. Both bind methods end by calling applyTitles, so
 * row titles are set again from string resources after the values change. The two status views
 * share the header, and each bind shows one of them and hides the other.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import app.core.CurrencyFormatter;
import app.model.AppLanguage;
import app.model.CarParkServiceRecord;
import app.model.FullPaymentHistory;
import app.model.MonthlyBookingRecord;
import app.popup.DetailRowView;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.parking.ui2.CouponStatusView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentDetailView extends LinearLayout {
    private final DetailRowView headlineView;
    private final DetailRowView dateView;
    private final DetailRowView descriptionView;
    /**
     * statusView carries a payment status and bookingStatusView a booking status; they sit side by
     * side in the header and the bind methods toggle which one is visible.
     */
    private final PaymentStatusView statusView;
    private final CouponStatusView bookingStatusView;
    private final DetailRowView amountView;
    private final DetailRowView referenceView;
    private final PaymentMethodView methodView;
    private final DetailRowView labelView;

    public PaymentDetailView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Creates the nine children with this view's attribute set and style, then lays them out; this
     * constructor sets no row values itself, so a bind method must run before the panel shows
     * data.
     */
    public PaymentDetailView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Intrinsics.checkNotNullParameter(context, "context");
        this.headlineView = PaymentTextViews.createAmountText(context, attributeSet, i2);
        this.dateView = PaymentTextViews.createAmountText(context, attributeSet, i2);
        this.descriptionView = PaymentTextViews.createAmountText(context, attributeSet, i2);
        this.statusView = new PaymentStatusView(context, attributeSet, i2);
        this.bookingStatusView = new CouponStatusView(context, attributeSet, i2);
        this.amountView = PaymentTextViews.createAmountText(context, attributeSet, i2);
        this.referenceView = PaymentTextViews.createAmountText(context, attributeSet, i2);
        this.methodView = new PaymentMethodView(context, attributeSet, i2);
        this.labelView = PaymentTextViews.createAmountText(context, attributeSet, i2);

        // Orientation 1 is vertical, so the header row sits above the body column.
        setOrientation(1);

        // A horizontal flex row (direction 0) with space-between justification (3) pushes the
        // headline and the visible status chip to opposite ends.
        FlexboxLayout headerFlex = new FlexboxLayout(context);
        headerFlex.setFlexDirection(0);
        headerFlex.setJustifyContent(3);
        headerFlex.addView(this.headlineView, LayoutBuilders.INSTANCE.flexItem(-1, -2).build());
        headerFlex.addView(this.statusView, LayoutBuilders.INSTANCE.flexItem(-1, -2).build());
        headerFlex.addView(this.bookingStatusView, LayoutBuilders.INSTANCE.flexItem(-1, -2).build());
        addView(headerFlex, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        LinearLayout linearLayout = new LinearLayout(context);
        int iDpToPxInt = ResourceHelper.INSTANCE.dpToPxInt(12);
        // One params object with a 12dp top margin is shared by all six body rows, so a change to
        // it affects every row.
        LayoutBuilders.LinearParamsBuilder builder = LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, iDpToPxInt, 0, 0);
        LinearLayout.LayoutParams layoutParams = builder.build();
        linearLayout.setOrientation(1);
        linearLayout.addView(this.dateView, layoutParams);
        linearLayout.addView(this.labelView, layoutParams);
        linearLayout.addView(this.referenceView, layoutParams);
        linearLayout.addView(this.methodView, layoutParams);
        linearLayout.addView(this.amountView, layoutParams);
        linearLayout.addView(this.descriptionView, layoutParams);
        addView(linearLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
    }

    public final void bindOutstanding(FullPaymentHistory outstandingPayment, AppLanguage language) {
        Intrinsics.checkNotNullParameter(outstandingPayment, "outstandingPayment");
        Intrinsics.checkNotNullParameter(language, "language");
        // Expects at least one service record; only the first one feeds the name, period and
        // plate.
        CarParkServiceRecord carParkServiceRecord = (CarParkServiceRecord) outstandingPayment.getServices().get(0);
        this.headlineView.setText(carParkServiceRecord.getCarPark().getName().translate(language));
        this.descriptionView.setText(carParkServiceRecord.formatPeriod(language));
        this.dateView.setText(carParkServiceRecord.getVehicleProfile().getLicensePlate());
        // An outstanding payment has no reference here, so a dash fills that row.
        this.referenceView.setText("-");
        // Shows the balance still due, not a paid amount, formatted through the shared
        // CurrencyFormatter instance.
        this.amountView.setText(CurrencyFormatter.instance.formatDecimal(outstandingPayment.getBalanceDue(), true));
        PaymentStatusView paymentStatusView = this.statusView;
        paymentStatusView.setStatus(outstandingPayment.getPayment().getStatus());
        // Visibility 0 shows the payment status chip and 8 removes the booking chip from layout,
        // so the header holds only one status.
        paymentStatusView.setVisibility(0);
        this.bookingStatusView.setVisibility(8);
        this.methodView.setMethod(outstandingPayment.getPayment().getMethod());
        applyTitles();
    }

    /**
     * Booking variant of the same rows: amount and reference become dashes, the booking status
     * goes to the booking chip, and passing null clears the payment method.
     */
    public final void bindBooking(MonthlyBookingRecord booking, AppLanguage language) {
        Intrinsics.checkNotNullParameter(booking, "booking");
        Intrinsics.checkNotNullParameter(language, "language");
        this.headlineView.setText(booking.getCarparkName().translate(language));
        this.descriptionView.setText(booking.formatPeriod(language));
        this.dateView.setText(booking.getMyCar().getLicensePlate());
        this.referenceView.setText("-");
        this.amountView.setText("-");
        this.statusView.setVisibility(8);
        CouponStatusView couponStatusView = this.bookingStatusView;
        couponStatusView.setStatus(booking.getStatus());
        couponStatusView.setVisibility(0);
        this.methodView.setMethod(null);
        applyTitles();
    }

    /**
     * Sets every row title from string resources. labelView also gets fixed resource text here, so
     * it is the one row whose value no bind method sets.
     */
    public final void applyTitles() {
        this.labelView.setText(2131821810);
        this.headlineView.setTitle(2131821789);
        this.dateView.setTitle(2131821795);
        this.descriptionView.setTitle(2131821793);
        PaymentStatusView paymentStatusView = this.statusView;
        // statusView is given an already resolved String, while the same resource id is passed
        // directly to bookingStatusView further down.
        String string = getContext().getString(2131821778);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        paymentStatusView.setTitle(string);
        this.amountView.setTitle(2131821788);
        this.referenceView.setTitle(2131821792);
        this.bookingStatusView.setTitle(2131821778);
        this.methodView.setTitle(2131821790);
        this.labelView.setTitle(2131821780);
    }
}
