/*
 * Shows one payment history entry as a card. The header holds the payment date, status and carpark
 * name; a divider follows; the body holds booking times, licence plate, duration, EV bay charge,
 * payment method, card name, reference and three fixed bullet notes. The constructor calls
 * buildLayout and then buildContentLayout, and that order matters because the body places the type
 * icon and type text that buildLayout creates. bind fills every view from a PaymentHistory in the
 * app store's current language, falls back to "-" when data is missing, swaps the type label and
 * icon for refunded entries, and ends with applyTitles.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.ui.views.CardContainerFactory;
import app.core.CurrencyFormatter;
import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.OrderStatus;
import app.model.PaymentHistory;
import app.carpark2.EvBookingRecord;
import app.popup.DetailRowView;
import app.request.AppStore;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

public final class PaymentHistoryCard extends BasePaymentHistoryItemView {
    /**
     * These row fields are assigned in buildContentLayout rather than in their declarations, so
     * bind and applyTitles depend on that method having already run.
     */
    private DetailRowView bookedStartDateTimeView;
    private DetailRowView bookedEndDateTimeView;
    private DetailRowView licensePlateView;
    private DetailRowView durationView;
    private DetailRowView evBayChargeView;
    private PaymentMethodView paymentMethodView;
    private DetailRowView cardNumberView;
    /**
     * Hidden whenever the entry has no payment reference.
     */
    private TextView paymentRefLabel;

    public PaymentHistoryCard(Context context) {
        this(context, null, 0);
    }

    /**
     * Adds three children in order: the header with 20dp below it, a 1dp divider line, and the
     * body with 20dp above it.
     */
    public PaymentHistoryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout header = buildLayout(context, attrs, defStyleAttr);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        ResourceHelper resources = ResourceHelper.INSTANCE;
        addView(header, builders.linearParams(-1, -2).withMargins(0, 0, 0, resources.dpToPxInt(20)).getParams());
        View divider = new View(context);
        divider.setBackgroundColor(resources.getColor(R.color.darkSeventeen));
        addView(divider, new ViewGroup.LayoutParams(-1, resources.dpToPxInt(1)));
        // The body takes attrs and style from the base class through getMAttrs and getMDefStyle,
        // not from this constructor's arguments.
        LinearLayout content = buildContentLayout(context, getMAttrs(), getMDefStyle());
        addView(content, builders.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());
    }

    @Override
    public void bind(PaymentHistory paymentHistory) {
        // The language comes from the app store's state at bind time, not from a parameter.
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).getAppLanguage();
        setTextOrDash(getMCarparkNameTextView(), paymentHistory.getCarpark().translate(language));
        // The payment date is always formatted in English with a line break between date and time;
        // a null date passes null.
        setTextOrDash(getMPaymentDateView(), paymentHistory.getPaymentDate() != null
                ? DateUtils2.Companion.formatDateTime(paymentHistory.getPaymentDate().toDate(), AppLanguage.English, "\n", true)
                : null);
        getMTitledPaymentStatusView().setStatus(paymentHistory.getStatus());
        TextView typeView = getMTypeTextView();
        ResourceHelper resources = ResourceHelper.INSTANCE;
        // The type starts as a booking with the EV icon; for a refunded entry, both are
        // overwritten near the end of bind.
        typeView.setText(resources.getStringFor(language, R.string.payment_type_booking));
        getMTypeImageView().setImageResource(R.drawable.ev_item_ev);

        DetailRowView detailRowView = licensePlateView;

        setTextOrDash(detailRowView, paymentHistory.getLicensePlate());

        // The booking start and end times, like the payment date, are always formatted in English
        // with a line break.
        EvBookingRecord evBooking = paymentHistory.getEvBooking();
        // Without an EV booking, the booked times, duration and charge rows show "-". The method
        // row always shows the payment's method.
        if (evBooking != null) {
            // A null start or end time shows "-" in that row.
            if (evBooking.getStartDateTime() != null) {
                setTextOrDash(bookedStartDateTimeView,
                        DateUtils2.Companion
                                .formatDateTime(evBooking.getStartDateTime().toDate(), AppLanguage.English, "\n", true));
            } else {
                setTextOrDash(bookedStartDateTimeView, "-");
            }
            if (evBooking.getEndDateTime() != null) {
                setTextOrDash(bookedEndDateTimeView, DateUtils2.Companion
                        .formatDateTime(evBooking.getEndDateTime().toDate(), AppLanguage.English, "\n", true));
            } else {
                setTextOrDash(bookedEndDateTimeView, "-");
            }
            // The duration is read from the payment rather than the booking and formatted by
            // formatMinutes, but it is still shown only inside this booking branch.
            if (paymentHistory.getDuration() != null) {
                setTextOrDash(durationView,
                        getDurationHelper()
                                .formatMinutes(paymentHistory.getDuration(), false));
            } else {
                setTextOrDash(durationView, "-");
            }
            // The EV bay charge is the booking total's value, formatted as currency.
            setTextOrDash(evBayChargeView, CurrencyFormatter.instance.formatString(evBooking.getTotal().getValue(), true));
        } else {
            setTextOrDash(bookedStartDateTimeView, "-");
            setTextOrDash(bookedEndDateTimeView, "-");
            setTextOrDash(durationView, "-");
            setTextOrDash(evBayChargeView, "-");
        }
        paymentMethodView.setMethod(paymentHistory.getMethod());

        // The reference is shown only when it is not empty, filled into the reference_s template
        // in the current language. A null or empty reference sets the label to GONE, so it takes
        // no space.
        if (paymentHistory.getPaymentRef() == null || paymentHistory.getPaymentRef().length() == 0) {
            paymentRefLabel.setVisibility(View.GONE);
        } else {
            paymentRefLabel.setVisibility(View.VISIBLE);
            TextView refLabel = paymentRefLabel;
            resources = ResourceHelper.INSTANCE;
            refLabel.setText(resources.getStringForCurrentLanguage(R.string.reference_s, paymentHistory.getPaymentRef()));
        }

        DetailRowView cardNumberRow = cardNumberView;
        // A null or empty card name shows "-".
        cardNumberRow.setText((paymentHistory.getPaymentCardName() == null || paymentHistory.getPaymentCardName().length() == 0)
                ? "-"
                : paymentHistory.getPaymentCardName());
        // Refunded entries replace the booking label and EV icon with the top-up label and money
        // icon; this runs after the defaults, so it takes precedence.
        if (paymentHistory.getStatus() == OrderStatus.Refunded) {
            resources = ResourceHelper.INSTANCE;
            getMTypeTextView().setText(resources.getStringFor(language, R.string.payment_type_topup));
            getMTypeImageView().setImageResource(R.drawable.ic_money);
        }
        // Titles are applied after the data, on every bind.
        applyTitles();
    }

    @Override
    protected LinearLayout buildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        setMTypeImageView(new ImageView(context));
        setMTypeTextView(new TextView(context));
        setMPaymentDateView(PaymentTextViews.createDetailText(context, attrs, defStyleAttr));
        setMTitledPaymentStatusView(new PaymentStatusView(context));
        setMCarparkNameTextView(PaymentTextViews.createDetailText(context, attrs, defStyleAttr));
        ResourceHelper resources = ResourceHelper.INSTANCE;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        FlexboxLayout dateRow = new FlexboxLayout(context);
        dateRow.setFlexDirection(FlexDirection.ROW);
        dateRow.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        dateRow.addView(getMPaymentDateView(), LayoutBuilders.INSTANCE.flexItem(-1, -2).getParams());
        dateRow.addView(getMTitledPaymentStatusView(), LayoutBuilders.INSTANCE.flexItem(-1, -2).getParams());
        content.addView(dateRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(25), 0, 0).getParams());
        content.addView(getMCarparkNameTextView(), LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());
        return content;
    }

    /**
     * Sets every row title, but only when the context is an Activity whose base context is not
     * null; any other context leaves the titles unset.
     */
    public void applyTitles() {
        Activity activity;
        Context context = getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null && activity.getBaseContext() != null) {
            getMCarparkNameTextView().setTitle(R.string.payment_history_title_6);
            getMPaymentDateView().setTitle(R.string.payment_history_title_11);
            getMTitledPaymentStatusView().setTitle(R.string.payment_status_info1);
            bookedStartDateTimeView.setTitle(R.string.payment_history_title_3);
            bookedEndDateTimeView.setTitle(R.string.payment_history_title_2);
            licensePlateView.setTitle(R.string.payment_status_info4);
            durationView.setTitle(R.string.payment_history_title_1);
            evBayChargeView.setTitle(R.string.payment_history_title_10);
            paymentMethodView.setTitle(R.string.payment_history_title_8);
            cardNumberView.setTitle(R.string.activation_history_parking_detail_footer1);
        }
    }

    /**
     * Creates the body fields and stacks the type row, booked start and end, plate and duration,
     * charge and method, card name with reference, then three notes. It must run after buildLayout
     * because it places getMTypeImageView and getMTypeTextView, which buildLayout creates.
     */
    public LinearLayout buildContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        bookedStartDateTimeView = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        bookedEndDateTimeView = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        licensePlateView = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        durationView = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        evBayChargeView = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        paymentMethodView = new PaymentMethodView(context);
        cardNumberView = PaymentTextViews.createDetailText(context, attrs, defStyleAttr);
        TextView refLabel = new TextView(context);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        refLabel.setTextColor(resources.getColor(R.color.brownGrey));
        refLabel.setTextSize(11f);
        refLabel.setTypeface(resources.getTypeface(R.font.muli_regular));
        paymentRefLabel = refLabel;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        FlexboxLayout typeRow = new FlexboxLayout(context);
        typeRow.setFlexDirection(FlexDirection.ROW);
        typeRow.setJustifyContent(JustifyContent.FLEX_START);
        typeRow.setAlignItems(AlignItems.CENTER);

        ImageView imageView = getMTypeImageView();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is a fixed 25dp square, matching the 25dp height given to the type row.
        typeRow.addView(imageView, LayoutBuilders.INSTANCE.flexItem(resources.dpToPxInt(25), resources.dpToPxInt(25)).getParams());

        TextView typeView = getMTypeTextView();
        typeView.setTypeface(resources.getTypeface(R.font.muli_bold));
        typeView.setTextSize(14f);
        typeView.setTextColor(resources.getColor(R.color.darkThree));
        typeView.setGravity(8388627);
        // A 6dp left margin separates the label from the icon, and a flex grow of 0.5 lets it take
        // part of the row's spare width.
        typeRow.addView(typeView, LayoutBuilders.INSTANCE.flexItem(-2, -1).withMargins(resources.dpToPxInt(6), 0, 0, 0).withFlexGrow(0.5f).getParams());
        content.addView(typeRow, LayoutBuilders.INSTANCE.linearParams(-1, resources.dpToPxInt(25)).getParams());

        FlexboxLayout dateRow = new FlexboxLayout(context);
        dateRow.setFlexDirection(FlexDirection.ROW);
        // Each pair in a row has flex grow 1, so both items grow equally into spare width; the
        // plate, duration, charge and method rows below follow the same pattern.
        dateRow.addView(bookedStartDateTimeView, LayoutBuilders.INSTANCE.flexItem(-1, -2).withFlexGrow(1.0f).getParams());
        dateRow.addView(bookedEndDateTimeView, LayoutBuilders.INSTANCE.flexItem(-1, -2).withFlexGrow(1.0f).getParams());
        content.addView(dateRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());

        FlexboxLayout vehicleRow = new FlexboxLayout(context);
        vehicleRow.setFlexDirection(FlexDirection.ROW);
        vehicleRow.addView(licensePlateView, LayoutBuilders.INSTANCE.flexItem(-1, -2).withFlexGrow(1.0f).getParams());
        vehicleRow.addView(durationView, LayoutBuilders.INSTANCE.flexItem(-1, -2).withFlexGrow(1.0f).getParams());
        content.addView(vehicleRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());

        FlexboxLayout paymentRow = new FlexboxLayout(context);
        paymentRow.setFlexDirection(FlexDirection.ROW);
        paymentRow.addView(evBayChargeView, LayoutBuilders.INSTANCE.flexItem(-1, -2).withFlexGrow(1.0f).getParams());
        paymentRow.addView(paymentMethodView, LayoutBuilders.INSTANCE.flexItem(-1, -2).withFlexGrow(1.0f).getParams());
        content.addView(paymentRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());

        LinearLayout cardRow = CardContainerFactory.createVertical(context);
        // The card name and reference stack vertically, with the reference 2dp under the name.
        cardRow.addView(cardNumberView);
        cardRow.addView(paymentRefLabel, LayoutBuilders.INSTANCE.linearParams(-2, -2).withMargins(0, resources.dpToPxInt(2), 0, 0).getParams());
        content.addView(cardRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());

        // Three fixed notes from string resources, 20dp below the card section and 5dp apart from
        // each other; bind never changes them.
        BulletListItem firstNote = new BulletListItem(context);
        firstNote.setText(R.string.payment_history_remark_1);
        content.addView(firstNote, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(20), 0, 0).getParams());
        BulletListItem secondNote = new BulletListItem(context);
        secondNote.setText(R.string.payment_history_remark_2);
        content.addView(secondNote, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(5), 0, 0).getParams());
        BulletListItem thirdNote = new BulletListItem(context);
        thirdNote.setText(R.string.payment_history_remark_3);
        content.addView(thirdNote, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(5), 0, 0).getParams());
        return content;
    }
}
