/*
 * Renders one outstanding-payment card for a parking session and passes its two button taps on to
 * a listener. The constructor builds the whole view tree once and keeps each row in a final field.
 * bind then fills those rows from a ParkingStatus: it translates the carpark name, works out the
 * amount owed, and formats the entry, exit and elapsed times. It also refreshes the labels,
 * re-attaches both click listeners for the status it was given, and shows the second button only
 * when the activation lacks a valid wallet. Taps reach the Delegate stored through setDelegate.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;

import app.core.CurrencyFormatter;
import app.core.DateUtils2;
import app.core.DurationFormatter;
import app.core.WeakDelegateKt;
import app.core.WeakReferenceDelegate;
import app.model.Activation;
import app.model.AppLanguage;
import app.model.Carpark;
import app.model.Currency;
import app.model.Dollar;
import app.model.I18NString;
import app.model.ParkingStatus;
import app.model.Payment;
import app.model.Vehicle;
import app.popup.DetailRowView;
import app.ui.views.CardContainerFactory;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import java.math.BigDecimal;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * CP Outstanding Payment Info Card
 *
 * Displays outstanding payment information for a CP activation.
 */
public final class CPOutstandingPaymentInfoCard extends OutstandingPaymentsFragment.BasePaymentCardView {
    /** The card's companion (it holds nothing; OutstandingPaymentsFragment touches it before making a card). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Formats the time between entry and exit for the duration row; it is built once per card from
     * the card's context.
     */
    private final DurationFormatter durationHelper;
    /**
     * Holds the Delegate, read and written through PROPERTIES[0]; it starts as null, so taps made
     * before setDelegate do nothing.
     */
    private final WeakReferenceDelegate delegateProperty;

    private final TextView titleView;
    private final TextView plateView;
    private final DetailRowView locationRow;
    private final DetailRowView startTimeRow;
    private final DetailRowView endTimeRow;
    private final DetailRowView licensePlateRow;
    private final DetailRowView durationRow;
    private final DetailRowView amountRow;
    private final TextView primaryButton;
    private final TextView secondaryButton;

    /**
     * Property handle for delegate that is passed to delegateProperty on every get and set; it is
     * the array's only entry.
     */
    static final /* synthetic */ KProperty<?>[] PROPERTIES = {
            Reflection.property1(new PropertyReference1Impl(CPOutstandingPaymentInfoCard.class, "delegate",
                    "getDelegate()Lcom/pelmero/wilsonparking/ui/myPage/payment/CPOutstandingPaymentInfoCard$Delegate;", 0))
    };

    /**
     * Both methods receive the ParkingStatus given to the bind call that last attached the click
     * listeners.
     */
    public interface Delegate {
        void onPrimaryAction(ParkingStatus parkingStatus);

        void onSecondaryAction(ParkingStatus parkingStatus);
    }

    public CPOutstandingPaymentInfoCard(Context context) {
        this(context, null, 0);
    }

    /**
     * Builds every view up front, so bind only changes text, titles, visibility and listeners,
     * never the structure. attrs and defStyleAttr are passed on to each detail row and to both
     * buttons.
     */
    public CPOutstandingPaymentInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, null);

        this.durationHelper = new DurationFormatter(getContext());
        this.delegateProperty = WeakDelegateKt.weak(null);
        TextView titleTextView = new TextView(context);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        titleTextView.setTypeface(resources.getTypeface(R.font.muli_bold));
        titleTextView.setTextSize(18f);
        titleTextView.setTextColor(resources.getColor(R.color.darkTwo));
        this.titleView = titleTextView;

        TextView plateTextView = new TextView(context);
        plateTextView.setTypeface(resources.getTypeface(R.font.muli_light));
        plateTextView.setTextSize(12f);
        plateTextView.setTextColor(resources.getColor(R.color.greyishBrown));
        this.plateView = plateTextView;

        this.locationRow = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        this.startTimeRow = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        this.endTimeRow = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        this.licensePlateRow = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        this.durationRow = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        this.amountRow = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        // Both buttons use FlatButtonStyle as their default style resource; their text is set
        // later by bindLabels.
        this.primaryButton = new TextView(context, attrs, defStyleAttr, R.style.FlatButtonStyle);
        this.secondaryButton = new TextView(context, attrs, defStyleAttr, R.style.FlatButtonStyle);

        setRadius(resources.dpToPxInt(4));
        setElevation(0f);

        LinearLayout container = CardContainerFactory.createVertical(context);
        int padH = resources.dpToPxInt(16);
        int padV = resources.dpToPxInt(20);
        container.setPadding(padH, padV, padH, padV);

        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        // A new params builder is made for each child. Bottom margins of 14dp between sections and
        // 18dp under the amount and the footer set the vertical spacing.
        LayoutBuilders.LinearParamsBuilder b = builders.linearParams(-1, -2)
                .withMargins(0, 0, 0, resources.dpToPxInt(14));
        container.addView(titleView, b.getParams());
        b = builders.linearParams(-1, -2)
                .withMargins(0, 0, 0, resources.dpToPxInt(14));
        container.addView(locationRow, b.getParams());

        // Start and end time share one horizontal row at width 0 and weight 1 each, so each takes
        // half the row.
        ViewGroup rowContainer1 = CardContainerFactory.createHorizontal(context);
        LayoutBuilders.LinearParamsBuilder wParams = builders.linearParams(0, -2)
                .withWeight(1);
        rowContainer1.addView(startTimeRow, wParams.getParams());
        wParams = builders.linearParams(0, -2)
                .withWeight(1);
        rowContainer1.addView(endTimeRow, wParams.getParams());
        b = builders.linearParams(-1, -2)
                .withMargins(0, 0, 0, resources.dpToPxInt(14));
        container.addView(rowContainer1, b.getParams());

        // The licence plate and duration rows share the next row in the same way, half each.
        ViewGroup rowContainer2 = CardContainerFactory.createHorizontal(context);
        wParams = builders.linearParams(0, -2)
                .withWeight(1);

        rowContainer2.addView(licensePlateRow, wParams.getParams());
        wParams = builders.linearParams(0, -2)
                .withWeight(1);

        rowContainer2.addView(durationRow, wParams.getParams());
        b = builders.linearParams(-1, -2)
                .withMargins(0, 0, 0, resources.dpToPxInt(14));
        container.addView(rowContainer2, b.getParams());
        b = builders.linearParams(-1, -2)
                .withMargins(0, 0, 0, resources.dpToPxInt(18));
        container.addView(amountRow, b.getParams());
        b = builders.linearParams(-1, -2)
                .withMargins(0, 0, 0, resources.dpToPxInt(18));
        container.addView(plateView, b.getParams());

        // Only the primary button gets a 6dp right margin, which keeps a gap before the secondary
        // button; the secondary button is added with the container's default params.
        ViewGroup buttonContainer = CardContainerFactory.createHorizontal(context);
        b = builders.linearParams(-2, -2)
                .withMargins(0, 0, resources.dpToPxInt(6), 0);
        buttonContainer.addView(primaryButton, b.getParams());

        buttonContainer.addView(secondaryButton);
        b = builders.linearParams(-1, -2);
        container.addView(buttonContainer, b.getParams());

        // The card holds a single child: the padded vertical container with all the rows.
        addView(container, builders.frameParams(-1, -2).getParams());
    }



    /**
     * Can be called again with a new status, because each call overwrites every row, the labels
     * and both listeners. The language affects only the carpark name and the start and end times.
     */
    public final void bind(Activation cpActivation, ParkingStatus parkingStatus, AppLanguage language) {
        Carpark carpark = parkingStatus.getCarpark();
        I18NString carparkI18nName = carpark != null ? carpark.getName() : null;
        String carparkName = carparkI18nName != null ? carparkI18nName.translate(language) : null;
        // A missing carpark, a missing name or a null translation all show "-".
        if (carparkName == null) {
            carparkName = "-";
        }
        Vehicle vehicle = parkingStatus.getVehicle();
        // A missing vehicle gives "-". A vehicle with a null mark leaves null here, and the
        // licence row below replaces that null with "-".
        String vehicleRegistrationMark = vehicle != null ? vehicle.getRegistrationMark() : "-";

        locationRow.setText(carparkName);

        // With a parking fee, the amount is Dollar.Companion.subtract2 of the fee and a HKD Dollar
        // of the paid amount. Without a fee, the payment's amount is used. With neither, amount
        // stays null.
        BigDecimal amount = null;
        Dollar fee = parkingStatus.getParkingFee();
        if (fee != null) {
            String paidAmount = parkingStatus.getPaidAmount();
            // A missing paid amount counts as "0", so the Dollar built below always gets a value
            // string.
            if (paidAmount == null) {
                paidAmount = "0";
            }
            amount = Dollar.Companion
                    .subtract2(fee, new Dollar(Currency.HKD, paidAmount));
        } else {
            Payment payment = parkingStatus.getPayment();
            if (payment != null) {
                amount = payment.getAmount();
            }
        }
        // A null amount is shown as a formatted zero rather than left blank.
        amountRow.setText(CurrencyFormatter.instance.formatDecimal(amount != null ? amount : BigDecimal.ZERO, true));

        // The entry and exit times are formatted in the chosen language with a space between date
        // and time; a missing time passes null to its row.
        startTimeRow.setText(
                parkingStatus.getEntryTime() != null ?
                        DateUtils2.Companion
                                .formatDateTime(parkingStatus.getEntryTime().toDate(), language, " ", true)
                        : null);

        endTimeRow.setText(parkingStatus.getExitTime() != null ?
                DateUtils2.Companion
                        .formatDateTime(parkingStatus.getExitTime().toDate(), language, " ", true)
                : null);
        licensePlateRow.setText((vehicleRegistrationMark != null) ? vehicleRegistrationMark : "-");

        // The duration needs both ends; if either time is missing, the row shows "-".
        if (parkingStatus.getEntryTime() != null && parkingStatus.getExitTime() != null) {
            durationRow.setText(DurationFormatter.formatPeriod$default(durationHelper, parkingStatus.getEntryTime(), parkingStatus.getExitTime(), false, 4, null));
        } else {
            durationRow.setText("-");
        }

        // The footer string takes the registration mark as its argument, with "-" when there is no
        // vehicle or no mark.
        plateView.setText(getContext().getString(R.string.payment_history_footer_1,
                parkingStatus.getVehicle() != null
                        ? (parkingStatus.getVehicle().getRegistrationMark() != null
                        ? parkingStatus.getVehicle().getRegistrationMark()
                        : "-")
                        : "-"
                )
        );

        // Labels are set on every bind instead of once in the constructor, so each bind reads them
        // again from the context's resources.
        bindLabels();
        // Listeners are replaced on each bind and capture this call's parkingStatus, so a tap
        // reports the status bound last.
        primaryButton.setOnClickListener(view -> onPrimaryClick(this, parkingStatus, view));
        // The secondary button is hidden only when the activation has a wallet whose isValid
        // returns true; with no wallet, it stays visible.
        secondaryButton.setVisibility(
                cpActivation.getWallet() != null && cpActivation.getWallet().isValid()
                        ? View.GONE
                        : View.VISIBLE);
        secondaryButton.setOnClickListener(view -> onSecondaryClick(this, parkingStatus, view));
    }

    /**
     * Looks the delegate up at tap time, so a delegate set after bind still gets the tap; with a
     * null delegate, the tap is dropped.
     */
    private static final void onPrimaryClick(CPOutstandingPaymentInfoCard this$0, ParkingStatus parkingStatus, View view) {
        Delegate delegate = this$0.getDelegate();
        if (delegate != null) {
            delegate.onPrimaryAction(parkingStatus);
        }
    }

    /**
     * Uses the same tap-time lookup as the primary click but forwards to onSecondaryAction.
     */
    private static final void onSecondaryClick(CPOutstandingPaymentInfoCard this$0, ParkingStatus parkingStatus, View view) {
        Delegate delegate = this$0.getDelegate();
        if (delegate != null) {
            delegate.onSecondaryAction(parkingStatus);
        }
    }

    /**
     * Reads through delegateProperty and returns null when no delegate has been set.
     */
    public final Delegate getDelegate() {
        return (Delegate) this.delegateProperty.getValue(this, PROPERTIES[0]);
    }

    /**
     * Sets only titles and button text, never values, so calling it on its own leaves the bound
     * data in place.
     */
    public final void bindLabels() {
        Context context = this.getContext();
        titleView.setText(context.getString(R.string.payment_fail_reminder_title_1));
        locationRow.setTitle(R.string.payment_history_detail_section_1);
        amountRow.setTitle(R.string.payment_history_detail_section_4);
        startTimeRow.setTitle(R.string.activation_history_parking_detail_footer10);
        endTimeRow.setTitle(R.string.activation_history_parking_detail_footer12);
        licensePlateRow.setTitle(R.string.payment_history_detail_section_10);
        durationRow.setTitle(R.string.activation_history_parking_detail_footer11);
        primaryButton.setText(R.string.activation_history_parking_detail_button_1);
        secondaryButton.setText(R.string.activation_history_parking_detail_button_2);
    }

    /**
     * Stores the listener in delegateProperty; passing null stops taps from being forwarded.
     */
    public final void setDelegate(Delegate delegate) {
        this.delegateProperty.setValue(this, PROPERTIES[0], delegate);
    }
}
