/*
 * Builds and fills a detail card for one payment history record. The constructor stacks four
 * vertical sections: the inherited header, a parking section, an offline payment section and an EV
 * charging section. The section builders create every child view and store it in a field, so they
 * must run, through createContentLayout in the constructor, before bind touches those fields. bind
 * reads the app language from the global store and derives times, amounts and durations, mostly
 * preferring contactless data and falling back to plain record fields. It shows or hides sections
 * by payment type and amount, then calls applyTitles to label the rows.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.popup.DetailRowView;

import app.request.AppStore;

import app.coupon.analytics.FeatureFlags;

import app.core.CurrencyFormatter;
import app.core.DateUtils2;
import app.core.DurationFormatter;

import app.model.AppLanguage;
import app.model.ContactlessPaymentData;
import app.model.OrderStatus;
import app.model.PaymentHistory;
import app.model.PricingUnit;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.ui.views.CardContainerFactory;

import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Every field below is assigned by one of the three section builders while the constructor runs;
 * bind and applyTitles dereference them without null checks, so the builders must not be skipped
 * or reordered after those calls.
 */
public final class PaymentHistoryDetailView extends BasePaymentHistoryItemView {
    private LinearLayout parkingDetailsLayout;
    private DetailRowView licensePlateView;
    private TextView paymentRefLabel;
    private DetailRowView entryTimeView;
    private DetailRowView exitTimeView;
    /**
     * Entry and exit sit side by side in this row. bind makes it visible for every record and
     * fills it from start and expiry dates when contactless times are absent.
     */
    private FlexboxLayout contactlessTimeLayout;
    private DetailRowView durationView;
    private DetailRowView totalAmountView;
    private DetailRowView paymentCardNumberView;
    private DetailRowView freeParkingView;
    private DetailRowView redemptionAmountView;
    private PaymentMethodView paymentMethodView;
    /**
     * Holds the total and redemption row as one unit so bind can hide both together for payment
     * types other than CONTACTLESS_PARKING.
     */
    private View paymentLayout;
    private TextView onlineRefNoView;
    private LinearLayout offlinePaymentLayout;
    private TitledIconView additionalTitleView;
    private DetailRowView offlinePaymentDateView;
    private DetailRowView extraTimeView;
    /**
     * Holds extra time and offline payment date side by side; bind shows it only when the record's
     * own amount is positive.
     */
    private FlexboxLayout offlinePaymentDateRowLayout;
    private DetailRowView offlineAmountView;
    private PaymentMethodView offlineMethodView;
    private DetailRowView offlineCardNumberView;
    private TextView offlineRefNoView;
    private TextView offlineInfoView;
    private LinearLayout evChargeLayout;
    private TitledIconView evChargeTitleView;
    private DetailRowView evChargeEntryView;
    private DetailRowView evChargeEndView;
    private DetailRowView evBayChargeView;
    private DetailRowView evChargeDurationView;
    private DetailRowView overtimeEvBaySurchargeView;

    /**
     * Delegates with no attributes and a zero default style.
     */
    public PaymentHistoryDetailView(Context context) {
        this(context, null, 0);
    }

    public PaymentHistoryDetailView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Attributes and style come back through inherited getters after super has stored them;
        // building here, after super returns, guarantees the section fields exist before any bind
        // call.
        LinearLayout contentLayout = createContentLayout(context, getMAttrs(), getMDefStyle());
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; every linearParams and
        // flexItem call in this class uses the same pair.
        addView(contentLayout, layoutBuilders.linearParams(-1, -2).getParams());
    }

    /**
     * Builds the section for fees paid outside the app. Top to bottom: heading, a row with extra
     * time and payment date, amount, an info text, a row with card number and method, and a
     * reference line. It assigns all offline fields as a side effect, and bind later writes to
     * them.
     */
    private final LinearLayout createOfflinePaymentSection(Context context, AttributeSet attrs, int defStyle) {
        TitledIconView titledIconView = new TitledIconView(context);
        titledIconView.setTitle(2131821784);
        titledIconView.setIcon(2131231075);
        this.additionalTitleView = titledIconView;
        this.offlinePaymentDateView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.extraTimeView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.offlineAmountView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.offlineMethodView = new PaymentMethodView(context);
        this.offlineCardNumberView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        TextView textView = new TextView(context);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // The reference line is 11sp grey, the same style as the online reference view built in
        // createParkingSection.
        textView.setTextColor(resourceHelper.getColor(R.color.gray_text));
        textView.setTextSize(11.0f);
        textView.setTypeface(resourceHelper.getTypeface(R.font.poppins_regular));
        this.offlineRefNoView = textView;
        TextView textView2 = new TextView(context);
        textView2.setTextColor(resourceHelper.getColor(R.color.default_text_color));
        textView2.setTextSize(13.0f);
        textView2.setTypeface(resourceHelper.getTypeface(R.font.poppins_regular));
        // A 1.2 line-spacing multiplier spreads out the multi-line info text that applyTitles
        // assigns.
        textView2.setLineSpacing(0.0f, 1.2f);
        this.offlineInfoView = textView2;
        FlexboxLayout dateRowLayout = new FlexboxLayout(context);
        // Flex direction 0 is ROW, and weight 1 on both children splits the row into two equal
        // halves.
        dateRowLayout.setFlexDirection(0);
        DetailRowView detailRowView = this.extraTimeView;
        LayoutBuilders layoutBuilders2 = LayoutBuilders.INSTANCE;
        dateRowLayout.addView(detailRowView, layoutBuilders2.flexItem(-1, -2).withWeight(1.0f).getParams());
        DetailRowView detailRowView3 = this.offlinePaymentDateView;
        dateRowLayout.addView(detailRowView3, layoutBuilders2.flexItem(-1, -2).withWeight(1.0f).getParams());
        this.offlinePaymentDateRowLayout = dateRowLayout;
        LinearLayout linearLayout = new LinearLayout(context);
        this.offlinePaymentLayout = linearLayout;
        linearLayout.setOrientation(1);
        TitledIconView titledIconView2 = this.additionalTitleView;
        LayoutBuilders.LinearParamsBuilder linearParams = layoutBuilders2.linearParams(-1, -2);
        ResourceHelper resourceHelper2 = ResourceHelper.INSTANCE;
        // The heading, date row, amount and card row each get a 20dp top gap converted to pixels.
        linearLayout.addView(titledIconView2, linearParams.withMargins(0, resourceHelper2.dpToPxInt(20), 0, 0).getParams());
        FlexboxLayout dateRowLayout2 = this.offlinePaymentDateRowLayout;
        linearLayout.addView(dateRowLayout2, layoutBuilders2.linearParams(-1, -2).withMargins(0, resourceHelper2.dpToPxInt(20), 0, 0).getParams());
        DetailRowView detailRowView4 = this.offlineAmountView;
        linearLayout.addView(detailRowView4, layoutBuilders2.linearParams(-1, -2).withMargins(0, resourceHelper2.dpToPxInt(20), 0, 0).getParams());
        TextView textView3 = this.offlineInfoView;
        // Zero margins keep the info text directly under the amount row.
        linearLayout.addView(textView3, layoutBuilders2.linearParams(-1, -2).withMargins(0, 0, 0, 0).getParams());
        FlexboxLayout cardRowLayout = new FlexboxLayout(context);
        cardRowLayout.setFlexDirection(0);
        DetailRowView detailRowView5 = this.offlineCardNumberView;
        cardRowLayout.addView(detailRowView5, layoutBuilders2.flexItem(-1, -2).withWeight(1.0f).getParams());
        PaymentMethodView paymentMethodView = this.offlineMethodView;
        cardRowLayout.addView(paymentMethodView, layoutBuilders2.flexItem(-1, -2).withWeight(1.0f).getParams());
        linearLayout.addView(cardRowLayout, layoutBuilders2.linearParams(-1, -2).withMargins(0, resourceHelper2.dpToPxInt(20), 0, 0).getParams());
        TextView textView4 = this.offlineRefNoView;
        // No margin is given, so the reference line sits directly under the card row.
        linearLayout.addView(textView4, layoutBuilders2.linearParams(-1, -2).getParams());
        return linearLayout;
    }

    /**
     * Builds the EV charging section: heading, a start and end row, a bay charge and duration row,
     * and an overtime surcharge row, each with a 20dp top gap. createContentLayout hides this
     * whole section as soon as it is built.
     */
    private final LinearLayout createEvChargeSection(Context context, AttributeSet attrs, int defStyle) {
        TitledIconView titledIconView = new TitledIconView(context);
        titledIconView.setTitle(2131821785);
        titledIconView.setIcon(2131231076);
        this.evChargeTitleView = titledIconView;
        this.evChargeEntryView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.evChargeEndView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.evBayChargeView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.evChargeDurationView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.overtimeEvBaySurchargeView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        LinearLayout linearLayout = new LinearLayout(context);
        this.evChargeLayout = linearLayout;
        linearLayout.setOrientation(1);
        TitledIconView titledIconView2 = this.evChargeTitleView;
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        LayoutBuilders.LinearParamsBuilder linearParams = layoutBuilders.linearParams(-1, -2);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        linearLayout.addView(titledIconView2, linearParams.withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        FlexboxLayout timeRowLayout = new FlexboxLayout(context);
        timeRowLayout.setFlexDirection(0);
        DetailRowView detailRowView = this.evChargeEntryView;
        timeRowLayout.addView(detailRowView, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        DetailRowView detailRowView2 = this.evChargeEndView;
        timeRowLayout.addView(detailRowView2, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        linearLayout.addView(timeRowLayout, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        FlexboxLayout chargeRowLayout = new FlexboxLayout(context);
        chargeRowLayout.setFlexDirection(0);
        DetailRowView detailRowView3 = this.evBayChargeView;
        chargeRowLayout.addView(detailRowView3, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        DetailRowView detailRowView4 = this.evChargeDurationView;
        chargeRowLayout.addView(detailRowView4, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        linearLayout.addView(chargeRowLayout, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        DetailRowView detailRowView5 = this.overtimeEvBaySurchargeView;
        linearLayout.addView(detailRowView5, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        return linearLayout;
    }

    /**
     * Builds the main parking section. Top to bottom: entry and exit row, plate and duration row,
     * free parking, payment method, the total and redemption row, and a card container holding the
     * card number and payment reference.
     */
    private final LinearLayout createParkingSection(Context context, AttributeSet attrs, int defStyle) {
        this.entryTimeView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.exitTimeView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        // The row is created early and kept in a field, then filled with the entry and exit rows
        // further down.
        this.contactlessTimeLayout = new FlexboxLayout(context);
        this.licensePlateView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.durationView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.freeParkingView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.totalAmountView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.redemptionAmountView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.paymentMethodView = new PaymentMethodView(context);
        // The online reference view is styled here like the offline one, in small grey text.
        TextView textView = new TextView(context);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTextColor(resourceHelper.getColor(R.color.gray_text));
        textView.setTextSize(11.0f);
        textView.setTypeface(resourceHelper.getTypeface(R.font.poppins_regular));
        this.onlineRefNoView = textView;
        this.paymentCardNumberView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        // The payment reference label uses a medium grey, unlike the gray_text used for the two
        // reference lines.
        TextView textView2 = new TextView(context);
        textView2.setTextColor(resourceHelper.getColor(R.color.gray_medium));
        textView2.setTextSize(11.0f);
        textView2.setTypeface(resourceHelper.getTypeface(R.font.poppins_regular));
        this.paymentRefLabel = textView2;
        LinearLayout linearLayout = new LinearLayout(context);
        this.parkingDetailsLayout = linearLayout;
        linearLayout.setOrientation(1);
        FlexboxLayout timeRowLayout = this.contactlessTimeLayout;
        timeRowLayout.setFlexDirection(0);
        DetailRowView detailRowView2 = this.entryTimeView;
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        timeRowLayout.addView(detailRowView2, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        DetailRowView detailRowView3 = this.exitTimeView;
        timeRowLayout.addView(detailRowView3, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        linearLayout.addView(timeRowLayout, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        FlexboxLayout plateRowLayout = new FlexboxLayout(context);
        plateRowLayout.setFlexDirection(0);
        DetailRowView detailRowView4 = this.licensePlateView;
        plateRowLayout.addView(detailRowView4, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        DetailRowView detailRowView5 = this.durationView;
        plateRowLayout.addView(detailRowView5, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        linearLayout.addView(plateRowLayout, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        DetailRowView detailRowView6 = this.freeParkingView;
        linearLayout.addView(detailRowView6, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        FlexboxLayout amountRowLayout = new FlexboxLayout(context);
        amountRowLayout.setFlexDirection(0);
        DetailRowView detailRowView7 = this.totalAmountView;
        amountRowLayout.addView(detailRowView7, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        DetailRowView detailRowView8 = this.redemptionAmountView;
        amountRowLayout.addView(detailRowView8, layoutBuilders.flexItem(-1, -2).withWeight(1.0f).getParams());
        // The amount row is stored in paymentLayout so bind can toggle it as one unit.
        this.paymentLayout = amountRowLayout;
        PaymentMethodView methodView = this.paymentMethodView;
        // The method view is added before paymentLayout, so the method appears above the totals.
        linearLayout.addView(methodView, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        View view = this.paymentLayout;
        linearLayout.addView(view, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        ViewGroup cardContainer = CardContainerFactory.create(context);
        DetailRowView detailRowView9 = this.paymentCardNumberView;
        cardContainer.addView(detailRowView9);
        TextView textView3 = this.paymentRefLabel;
        // Wrap-content width with a 2dp gap places the reference label just under the card number
        // inside the container.
        cardContainer.addView(textView3, layoutBuilders.linearParams(-2, -2).withMargins(0, resourceHelper.dpToPxInt(2), 0, 0).getParams());
        linearLayout.addView(cardContainer, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, 0).getParams());
        return linearLayout;
    }

    /**
     * Populates every row from one record. The language is read once from the global store for the
     * carpark name, type label, extra time and free parking text, but all date-times are formatted
     * in English whatever the user's language.
     */
    @Override
    public void bind(PaymentHistory history) {
        AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        setTextOrDash(getMCarparkNameTextView(), history.getCarpark().translate(appLanguage));
        DetailRowView mPaymentDateView = getMPaymentDateView();
        LocalDateTime paymentDate = history.getPaymentDate();
        ContactlessPaymentData contactlessData8;
        // The payment date falls back to the contactless external payment date only when the
        // record has none. With both null, null reaches setTextOrDash.
        if (paymentDate == null && (contactlessData8 = history.getContactlessData()) != null) {
            paymentDate = contactlessData8.getExternalPaymentDate();
        }
        String paymentDateText;
        if (paymentDate != null) {
            DateUtils2.DateUtilsCompanion dateUtilsCompanion = DateUtils2.companion;
            Date date2 = paymentDate.toDate();
            paymentDateText = dateUtilsCompanion.formatDateTime(date2, AppLanguage.English, "\n", true);
        } else {
            paymentDateText = null;
        }
        setTextOrDash(mPaymentDateView, paymentDateText);
        getMTitledPaymentStatusView().setStatus(history.getStatus());
        TextView mTypeTextView = getMTypeTextView();
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // Default type label and icon. The refund check near the end of bind overwrites both, so
        // that check must stay after these two lines.
        mTypeTextView.setText(resourceHelper.getStringFor(appLanguage, 2131822081));
        getMTypeImageView().setImageResource(2131231073);
        FlexboxLayout timeRowLayout = this.contactlessTimeLayout;
        // Visibility 0 is VISIBLE. The time row and duration are forced visible on each bind,
        // before their contents are chosen.
        timeRowLayout.setVisibility(0);
        DetailRowView detailRowView = this.durationView;
        detailRowView.setVisibility(0);
        // Start and expiry are date-only values formatted without a time. They are used only as
        // fallbacks for the entry and exit rows.
        LocalDate startDate = history.getStartDate();
        String startDateText;
        if (startDate != null) {
            DateUtils2.DateUtilsCompanion dateUtilsCompanion2 = DateUtils2.companion;
            Date date3 = startDate.toDate();
            startDateText = dateUtilsCompanion2.formatDate(date3, AppLanguage.English);
        } else {
            startDateText = null;
        }
        LocalDate expiryDate = history.getExpiryDate();
        String expiryDateText;
        if (expiryDate != null) {
            DateUtils2.DateUtilsCompanion dateUtilsCompanion3 = DateUtils2.companion;
            Date date4 = expiryDate.toDate();
            expiryDateText = dateUtilsCompanion3.formatDate(date4, AppLanguage.English);
        } else {
            expiryDateText = null;
        }
        ContactlessPaymentData contactlessData9 = history.getContactlessData();
        LocalDateTime entryTime2;
        String entryTimeText;
        // The entry time is used only when contactless data exists and carries an entry time;
        // otherwise it stays null.
        if (contactlessData9 != null && (entryTime2 = contactlessData9.getEntryTime()) != null) {
            DateUtils2.DateUtilsCompanion dateUtilsCompanion4 = DateUtils2.companion;
            Date date5 = entryTime2.toDate();
            entryTimeText = dateUtilsCompanion4.formatDateTime(date5, AppLanguage.English, "\n", true);
        } else {
            entryTimeText = null;
        }
        ContactlessPaymentData contactlessData10 = history.getContactlessData();
        LocalDateTime exitTime3;
        String exitTimeText;
        if (contactlessData10 != null && (exitTime3 = contactlessData10.getExitTime()) != null) {
            DateUtils2.DateUtilsCompanion dateUtilsCompanion5 = DateUtils2.companion;
            Date date6 = exitTime3.toDate();
            exitTimeText = dateUtilsCompanion5.formatDateTime(date6, AppLanguage.English, "\n", true);
        } else {
            exitTimeText = null;
        }
        DetailRowView detailRowView2 = this.exitTimeView;
        // Contactless times win over plain dates. For example, a record with no contactless data
        // but an expiry date shows that date as the exit, and with both missing, null is passed
        // on.
        setTextOrDash(detailRowView2, exitTimeText != null ? exitTimeText : expiryDateText);
        DetailRowView detailRowView3 = this.entryTimeView;
        setTextOrDash(detailRowView3, entryTimeText != null ? entryTimeText : startDateText);
        DetailRowView detailRowView4 = this.licensePlateView;
        setTextOrDash(detailRowView4, history.getLicensePlate());
        boolean z;
        CharSequence paymentRef = history.getPaymentRef();
        // A null or zero-length reference counts as blank. Blank hides the label with GONE (8);
        // otherwise the label shows the reference inserted into a string resource.
        if (paymentRef != null && paymentRef.length() != 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            TextView textView = this.paymentRefLabel;
            textView.setVisibility(8);
        } else {
            TextView textView2 = this.paymentRefLabel;
            textView2.setVisibility(0);
            TextView textView3 = this.paymentRefLabel;
            textView3.setText(resourceHelper.getStringForCurrentLanguage(2131821772, history.getPaymentRef()));
        }
        DetailRowView detailRowView5 = this.paymentCardNumberView;
        String paymentCardName = history.getPaymentCardName();
        // A missing card name becomes a literal dash here rather than going through setTextOrDash.
        if (paymentCardName == null) {
            paymentCardName = "-";
        }
        detailRowView5.setText(paymentCardName);
        DetailRowView detailRowView6 = this.offlineCardNumberView;
        // The offline card number is reset to a dash on every bind, and nothing later in bind
        // replaces it.
        detailRowView6.setText("-");
        // Amounts arrive as decimal strings, and null counts as zero. A non-numeric string makes
        // the BigDecimal constructor throw NumberFormatException, which aborts the rest of bind.
        String amount = history.getAmount();
        BigDecimal bigDecimal;
        if (amount != null) {
            bigDecimal = new BigDecimal(amount);
        } else {
            bigDecimal = BigDecimal.ZERO;
        }
        ContactlessPaymentData contactlessData11 = history.getContactlessData();
        String externalPaymentAmount = contactlessData11 != null ? contactlessData11.getExternalPaymentAmount() : null;
        BigDecimal bigDecimal2;
        if (externalPaymentAmount != null) {
            bigDecimal2 = new BigDecimal(externalPaymentAmount);
        } else {
            bigDecimal2 = BigDecimal.ZERO;
        }
        CurrencyFormatter currencyFormatter = CurrencyFormatter.instance;
        // The total adds the record amount and the external amount. For example, "12.00" plus
        // "3.50" gives 15.50 for formatDecimal, and with no contactless data the total is just the
        // record amount.
        BigDecimal add = bigDecimal.add(bigDecimal2);
        String formatDecimal = currencyFormatter.formatDecimal(add, true);
        DetailRowView detailRowView7 = this.totalAmountView;
        setTextOrDash(detailRowView7, formatDecimal);
        ContactlessPaymentData contactlessData12 = history.getContactlessData();
        String redemptionAmount = contactlessData12 != null ? contactlessData12.getRedemptionAmount() : null;
        ContactlessPaymentData contactlessData13 = history.getContactlessData();
        // The row is hidden unless both a redemption type and a non-blank amount exist. A type can
        // only be non-null when contactless data exists, so the unguarded getContactlessData calls
        // in the next branches cannot return null. For a PricingUnit other than Amount or Hours,
        // neither branch runs and the row keeps its previous text.
        if ((contactlessData13 != null ? contactlessData13.getRedemptionType() : null) == null || redemptionAmount == null || StringsKt.isBlank(redemptionAmount)) {
            DetailRowView detailRowView8 = this.redemptionAmountView;
            detailRowView8.setVisibility(8);
        } else if (history.getContactlessData().getRedemptionType() == PricingUnit.Amount) {
            DetailRowView detailRowView9 = this.redemptionAmountView;
            // Amount redemptions go through formatString with false, whereas the total uses
            // formatDecimal with true.
            setTextOrDash(detailRowView9, currencyFormatter.formatString(redemptionAmount, false));
        } else if (history.getContactlessData().getRedemptionType() == PricingUnit.Hours) {
            DetailRowView detailRowView10 = this.redemptionAmountView;
            // Hours redemptions insert the raw amount text, such as "2", into a string resource.
            setTextOrDash(detailRowView10, resourceHelper.getStringForCurrentLanguage(2131821500, redemptionAmount));
        }
        PaymentMethodView paymentMethodView = this.paymentMethodView;
        paymentMethodView.setMethod(history.getMethod());
        // Only contactless parking shows the amount row and refreshes the online reference. Other
        // types hide the row and leave onlineRefNoView as it was.
        if (history.getType() == PaymentHistory.PaymentType.CONTACTLESS_PARKING) {
            View view = this.paymentLayout;
            view.setVisibility(0);
            boolean z2 = true;
            CharSequence paymentRef2 = history.getPaymentRef();
            if (paymentRef2 == null || paymentRef2.length() == 0) {
                z2 = false;
            }
            if (z2) {
                TextView textView4 = this.onlineRefNoView;
                textView4.setVisibility(0);
                TextView textView5 = this.onlineRefNoView;
                textView5.setText(resourceHelper.getStringForCurrentLanguage(2131821772, history.getPaymentRef()));
            } else {
                TextView textView6 = this.onlineRefNoView;
                textView6.setVisibility(8);
            }
        } else {
            View view2 = this.paymentLayout;
            view2.setVisibility(8);
        }
        BigDecimal bigDecimal3 = BigDecimal.ZERO;
        // The offline section depends only on the external amount being strictly greater than
        // zero. Zero, a missing value or a negative value hides it entirely.
        if (bigDecimal2.compareTo(bigDecimal3) > 0) {
            LinearLayout linearLayout = this.offlinePaymentLayout;
            linearLayout.setVisibility(0);
            // Extra time runs from the paid-until time to the exit time
            ContactlessPaymentData contactlessData14 = history.getContactlessData();
            String formatTime;
            if (contactlessData14 != null) {
                LocalDateTime paidUntil = contactlessData14.getExitBefore();
                if (paidUntil != null) {
                    LocalDateTime exitTime2 = history.getContactlessData().getExitTime();
                    if (exitTime2 != null) {
                        // The millisecond difference between exit and paid-until is wrapped in a
                        // Date for formatTime. For example, paid until 10:00 and exit at 10:45
                        // gives 2,700,000 ms, which is 45 minutes.
                        Date date7 = new Date(exitTime2.toDate().getTime() - paidUntil.toDate().getTime());
                        formatTime = DateUtils2.companion.formatTime(date7, appLanguage, true);
                    } else {
                        formatTime = null;
                    }
                    // Any missing input (no contactless data, no paid-until time, no exit time) or
                    // a null format result shows "00:00".
                    if (formatTime == null) {
                        formatTime = "00:00";
                    }
                } else {
                    formatTime = "00:00";
                }
            } else {
                formatTime = "00:00";
            }
            DetailRowView detailRowView11 = this.extraTimeView;
            detailRowView11.setText(formatTime);
            FlexboxLayout dateRowLayout = this.offlinePaymentDateRowLayout;
            // This row depends on the record amount, not the external one. With amount 0 and
            // external 5, the offline section appears with its amount but without the extra time
            // and date row.
            dateRowLayout.setVisibility(bigDecimal.compareTo(bigDecimal3) > 0 ? 0 : 8);
            DetailRowView detailRowView12 = this.offlinePaymentDateView;
            ContactlessPaymentData contactlessData15 = history.getContactlessData();
            LocalDateTime externalPaymentDate;
            String offlinePaymentDateText;
            if (contactlessData15 != null && (externalPaymentDate = contactlessData15.getExternalPaymentDate()) != null) {
                DateUtils2.DateUtilsCompanion dateUtilsCompanion6 = DateUtils2.companion;
                Date date8 = externalPaymentDate.toDate();
                offlinePaymentDateText = dateUtilsCompanion6.formatDateTime(date8, AppLanguage.English, "\n", true);
            } else {
                offlinePaymentDateText = null;
            }
            // The date is set directly, so a missing external payment date passes null rather than
            // going through setTextOrDash.
            detailRowView12.setText(offlinePaymentDateText);
            DetailRowView detailRowView13 = this.offlineAmountView;
            detailRowView13.setText(currencyFormatter.formatDecimal(bigDecimal2, true));
            PaymentMethodView paymentMethodView2 = this.offlineMethodView;
            ContactlessPaymentData contactlessData16 = history.getContactlessData();
            // The offline method comes from the external payment, and is null when there is no
            // contactless data.
            paymentMethodView2.setMethod(contactlessData16 != null ? contactlessData16.getExternalPaymentMethod() : null);
            boolean z3 = true;
            CharSequence paymentRef3 = history.getPaymentRef();
            if (paymentRef3 == null || paymentRef3.length() == 0) {
                z3 = false;
            }
            if (z3) {
                TextView textView7 = this.offlineRefNoView;
                textView7.setVisibility(0);
                TextView textView8 = this.offlineRefNoView;
                String paymentRef4 = history.getPaymentRef();
                // The empty-string fallback only satisfies nullability, because this branch runs
                // only for a non-empty reference.
                textView8.setText(resourceHelper.getStringForCurrentLanguage(2131821772, paymentRef4 != null ? paymentRef4 : ""));
            } else {
                TextView textView9 = this.offlineRefNoView;
                textView9.setVisibility(8);
            }
        } else {
            LinearLayout linearLayout2 = this.offlinePaymentLayout;
            linearLayout2.setVisibility(8);
        }
        ContactlessPaymentData contactlessData17 = history.getContactlessData();
        LocalDateTime entryTime3;
        ContactlessPaymentData contactlessData;
        LocalDateTime exitTime;
        String durationText;
        // The duration needs both contactless entry and exit times; if either is missing, null is
        // passed on. formatPeriod comes from the inherited duration helper.
        if (contactlessData17 != null && (entryTime3 = contactlessData17.getEntryTime()) != null && (contactlessData = history.getContactlessData()) != null && (exitTime = contactlessData.getExitTime()) != null) {
            DurationFormatter durationHelper = getDurationHelper();
            durationText = durationHelper.formatPeriod(entryTime3, exitTime, true);
        } else {
            durationText = null;
        }
        DetailRowView detailRowView14 = this.durationView;
        setTextOrDash(detailRowView14, durationText);
        ContactlessPaymentData contactlessData19 = history.getContactlessData();
        // Missing contactless data counts as zero validation, which hides the free parking row. A
        // positive value is passed to formatDuration as the second argument, with zero as the
        // first.
        int offlineValidation = contactlessData19 != null ? contactlessData19.getOfflineValidation() : 0;
        if (offlineValidation > 0) {
            DetailRowView detailRowView15 = this.freeParkingView;
            detailRowView15.setText(DateUtils2.companion.formatDuration(0, offlineValidation, appLanguage, false));
            View view3 = this.freeParkingView;
            view3.setVisibility(0);
        } else {
            View view4 = this.freeParkingView;
            view4.setVisibility(8);
        }
        DetailRowView detailRowView16 = this.evChargeEntryView;
        detailRowView16.setText("08/12/2022 14:24");
        DetailRowView detailRowView17 = this.evChargeEndView;
        detailRowView17.setText("08/12/2022 14:24");
        DetailRowView detailRowView18 = this.evBayChargeView;
        detailRowView18.setText(2131821463);
        DetailRowView detailRowView19 = this.evChargeDurationView;
        detailRowView19.setText(2131821619);
        DetailRowView detailRowView20 = this.overtimeEvBaySurchargeView;
        detailRowView20.setText(2131821463);
        // The EV charging section stays hidden unless the feature is enabled
        if (!FeatureFlags.getConfig().isEvChargingEnabled()) {
            LinearLayout linearLayout3 = this.evChargeLayout;
            linearLayout3.setVisibility(8);
        }
        // A refund replaces the type label and icon set earlier; any other status keeps the
        // defaults.
        if (history.getStatus() == OrderStatus.Refunded) {
            getMTypeTextView().setText(resourceHelper.getStringFor(appLanguage, 2131822085));
            getMTypeImageView().setImageResource(2131231082);
        }
        // Titles do not depend on the record, yet they are reapplied at the end of each bind.
        applyTitles();
    }

    /**
     * Sets the fixed title of each row. It works only when the view's context is itself an
     * Activity with a base context; a context wrapped around an Activity fails the instanceof test
     * and leaves every title unset. It dereferences the section fields, so it must run after
     * construction.
     */
    public void applyTitles() {
        Activity activity;
        Context context = getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            Context baseContext = activity.getBaseContext();
            if (baseContext != null) {
                getMCarparkNameTextView().setTitle(2131821753);
                getMPaymentDateView().setTitle(2131821754);
                PaymentStatusView mTitledPaymentStatusView = getMTitledPaymentStatusView();
                // The status view is the only one given a string already resolved from the base
                // context; the other rows take resource ids.
                String string = baseContext.getString(2131821778);
                mTitledPaymentStatusView.setTitle(string);
                DetailRowView entryTimeView = this.entryTimeView;
                entryTimeView.setTitle(2131822072);
                DetailRowView exitTimeView = this.exitTimeView;
                exitTimeView.setTitle(2131822073);
                DetailRowView licensePlateView = this.licensePlateView;
                licensePlateView.setTitle(2131821781);
                DetailRowView durationView = this.durationView;
                durationView.setTitle(2131821755);
                DetailRowView freeParkingView = this.freeParkingView;
                freeParkingView.setTitle(2131821819);
                DetailRowView totalAmountView = this.totalAmountView;
                totalAmountView.setTitle(2131821779);
                DetailRowView redemptionAmountView = this.redemptionAmountView;
                redemptionAmountView.setTitle(2131821775);
                PaymentMethodView paymentMethodView = this.paymentMethodView;
                paymentMethodView.setTitle(2131821770);
                DetailRowView extraTimeView = this.extraTimeView;
                extraTimeView.setTitle(2131821764);
                DetailRowView detailRowView2 = this.offlinePaymentDateView;
                detailRowView2.setTitle(2131821767);
                DetailRowView detailRowView3 = this.offlineAmountView;
                detailRowView3.setTitle(2131821766);
                PaymentMethodView paymentMethodView2 = this.offlineMethodView;
                paymentMethodView2.setTitle(2131821768);
                TextView textView = this.offlineInfoView;
                // The offline info body text is set here, not in bind, so it stays empty until
                // applyTitles runs.
                textView.setText(2131821763);
                DetailRowView detailRowView4 = this.offlineCardNumberView;
                detailRowView4.setTitle(2131821820);
                // The online and offline card number rows share one title resource.
                DetailRowView detailRowView5 = this.paymentCardNumberView;
                detailRowView5.setTitle(2131821820);
                DetailRowView detailRowView6 = this.evChargeEntryView;
                detailRowView6.setTitle(2131821762);
                DetailRowView detailRowView7 = this.evChargeEndView;
                detailRowView7.setTitle(2131821761);
                DetailRowView detailRowView8 = this.evBayChargeView;
                detailRowView8.setTitle(2131821756);
                DetailRowView detailRowView9 = this.evChargeDurationView;
                detailRowView9.setTitle(2131821760);
                DetailRowView detailRowView10 = this.overtimeEvBaySurchargeView;
                detailRowView10.setTitle(2131821771);
            }
        }
    }

    /**
     * The order of the added children is the on-screen order: the inherited header from
     * buildLayout, then parking, offline payment and EV charging. The section builders called here
     * assign every field that bind later uses.
     */
    public LinearLayout createContentLayout(Context context, AttributeSet attributeSet, int defStyle) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        LinearLayout buildLayout = buildLayout(context, attributeSet, defStyle);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        linearLayout.addView(buildLayout, layoutBuilders.linearParams(-1, -2).getParams());
        linearLayout.addView(createParkingSection(context, attributeSet, defStyle), layoutBuilders.linearParams(-1, -2).getParams());
        linearLayout.addView(createOfflinePaymentSection(context, attributeSet, defStyle), layoutBuilders.linearParams(-1, -2).getParams());
        linearLayout.addView(createEvChargeSection(context, attributeSet, defStyle), layoutBuilders.linearParams(-1, -2).getParams());
        LinearLayout linearLayout2 = this.evChargeLayout;
        // The EV section is hidden as soon as it is created.
        linearLayout2.setVisibility(8);
        // Divider mode 2 is SHOW_DIVIDER_MIDDLE, so dividers appear between sections but not above
        // the first or below the last.
        linearLayout.setShowDividers(2);
        linearLayout.setDividerDrawable(ResourceHelper.INSTANCE.getDrawable(R.drawable.widget_divider));
        return linearLayout;
    }
}
