/*
 * Builds a compact body for one payment or renewal entry: a styled heading, two full-width rows
 * and two flex rows of two cells each. The constructor creates and places all views.
 * bindPaymentHistory fills them from a payment history record, and bindBookingInfo fills them from
 * renewable monthly service info. Both finish with applyTitles, so titles are applied again after
 * every bind. Which value lands in which row is set only by the bind methods; for example,
 * dateView receives the car park name and amountView the licence plate.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.core.CurrencyFormatter;
import app.model.AppLanguage;
import app.model.CarParkServiceRecord;
import app.model.FullPaymentHistory;
import app.model.RenewableMonthlyServiceInfo;
import app.popup.DetailRowView;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentHistoryItemContent extends LinearLayout {
    private final DetailRowView amountView;
    private final DetailRowView dateView;
    private final DetailRowView descriptionView;
    private final PaymentMethodView methodView;
    private final DetailRowView referenceView;
    private final DetailRowView statusView;
    private final TextView titleView;

    /**
     * The heading is a plain TextView at 18sp, with typeface and colour taken from resources.
     */
    public PaymentHistoryItemContent(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context, attributeSet, i2);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTypeface(resourceHelper.getTypeface(2131296265));
        textView.setTextSize(18.0f);
        textView.setTextColor(resourceHelper.getColor(2131100364));
        this.titleView = textView;
        this.dateView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.descriptionView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.amountView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.statusView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.referenceView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.methodView = new PaymentMethodView(context, attributeSet, i2);
        setOrientation(1);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        addView(textView, layoutBuilders.linearParams(-1, -2).build());
        // Top margins of 15dp, 12dp and then 16dp for each flex row separate the blocks
        // vertically.
        addView(this.dateView, layoutBuilders.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(15), 0, 0).build());
        addView(this.descriptionView, layoutBuilders.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(12), 0, 0).build());
        // Both cells in each flex row use identical params with flexGrow 1, so neither is favoured
        // when the row's width is shared out.
        FlexboxLayout firstRow = new FlexboxLayout(context, attributeSet);
        firstRow.addView(this.amountView, layoutBuilders.flexItem(-1, -2).flexGrow(1.0f).build());
        firstRow.addView(this.statusView, layoutBuilders.flexItem(-1, -2).flexGrow(1.0f).build());
        addView(firstRow, layoutBuilders.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(16), 0, 0).build());
        FlexboxLayout secondRow = new FlexboxLayout(context, attributeSet);
        secondRow.addView(this.referenceView, layoutBuilders.flexItem(-1, -2).flexGrow(1.0f).build());
        secondRow.addView(this.methodView, layoutBuilders.flexItem(-1, -2).flexGrow(1.0f).build());
        addView(secondRow, layoutBuilders.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(16), 0, 0).build());
    }

    public final void bindPaymentHistory(FullPaymentHistory paymentHistory, AppLanguage language) {
        Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
        Intrinsics.checkNotNullParameter(language, "language");
        String localizedName;
        String strFormatPeriod;
        String licensePlate;
        // With no service records, every row fed from a service falls back to a dash, so an empty
        // service list still binds.
        if (!paymentHistory.getServices().isEmpty()) {
            CarParkServiceRecord carParkServiceRecord = (CarParkServiceRecord) paymentHistory.getServices().get(0);
            localizedName = String.valueOf(carParkServiceRecord.getCarPark().getName().translate(language));
            strFormatPeriod = carParkServiceRecord.formatPeriod(language);
            licensePlate = String.valueOf(carParkServiceRecord.getVehicleProfile().getLicensePlate());
        } else {
            strFormatPeriod = "-";
            licensePlate = "-";
            localizedName = "-";
        }
        // Row mapping: car park name to dateView, balance due to referenceView, period to
        // descriptionView and plate to amountView; statusView only ever shows a dash in this
        // class.
        this.dateView.setText(localizedName);
        this.referenceView.setText(CurrencyFormatter.instance.formatDecimal(paymentHistory.getBalanceDue(), true));
        this.descriptionView.setText(strFormatPeriod);
        this.amountView.setText(licensePlate);
        this.statusView.setText("-");
        // The payment method comes from the nested payment object, whereas bindBookingInfo clears
        // it with null.
        this.methodView.setMethod(paymentHistory.getPayment().getMethod());
        applyTitles();
    }

    /**
     * Shows the upcoming renewal: name and plate come from the current monthly service, while the
     * period shown is the next one, formatted for the language.
     */
    public final void bindBookingInfo(RenewableMonthlyServiceInfo info, AppLanguage language) {
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(language, "language");
        this.dateView.setText(info.getCurrMonthlyService().getCarparkName().translate(language));
        this.referenceView.setText("-");
        this.descriptionView.setText(info.getNextPeriod().format(language));
        this.amountView.setText(info.getCurrMonthlyService().getMyCar().getLicensePlate());
        this.statusView.setText("-");
        this.methodView.setMethod(null);
        applyTitles();
    }

    /**
     * Sets the heading text and every row title from string resources; the heading is the only
     * view whose text is fixed rather than bound.
     */
    public final void applyTitles() {
        Context context = getContext();
        this.titleView.setText(context.getString(2131821810));
        this.dateView.setTitle(2131821789);
        this.referenceView.setTitle(2131821788);
        this.descriptionView.setTitle(2131821793);
        this.amountView.setTitle(2131821795);
        this.statusView.setTitle(2131821792);
        this.methodView.setTitle(2131821790);
    }
}
