/*
 * Renders one payment in the history list on top of BasePaymentHistoryItemView, whose getters
 * supply the rows this class does not create. The constructor appends the inherited buildLayout
 * output, then a service section from createServiceLayout, which creates the period, plate,
 * reference, card-name and reference-label views kept in this class's fields. bind reads the app
 * language from the global store and fills every row from a PaymentHistory, using dashes for
 * several missing values. It then switches the type text and icon for refunds and ends with
 * applyTitles. These fields are set only in createServiceLayout, so bind and applyTitles rely on
 * the constructor having run it first.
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

import app.ui.views.CardContainerFactory;
import app.core.CurrencyFormatter;
import app.core.DateUtils2;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.model.AppLanguage;
import app.model.ContactlessPaymentData;
import app.model.OrderStatus;
import app.model.PaymentHistory;
import app.popup.DetailRowView;
import app.request.AppStore;

import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public final class PaymentHistoryItemView extends BasePaymentHistoryItemView {
    /**
     * Each read of these fields goes through a null check that throws Kotlin's
     * uninitialized-property exception, so using them before createServiceLayout runs fails at
     * once.
     */
    private DetailRowView licensePlateView;
    private TextView paymentRefLabel;
    private DetailRowView paymentRefView;
    private DetailRowView paymentCardNumberView;
    private View serviceInfoLayout;
    private DetailRowView servicePeriodView;

    public PaymentHistoryItemView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Order matters: the base layout is added first and the service section below it, and building
     * that section is also what initialises the fields used by bind.
     */
    public PaymentHistoryItemView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Intrinsics.checkNotNullParameter(context, "context");
        addView(buildLayout(context, attributeSet, i2), LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        // The service section is built with the values from getMAttrs and getMDefStyle rather than
        // this constructor's own arguments.
        addView(createServiceLayout(context, getMAttrs(), getMDefStyle()),
                LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
    }

    @Override
    public void bind(PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "history");
        // The language is read from the global store state at bind time, so each bind formats with
        // whatever language is current then.
        AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.getContainer().getStore().getState()).getAppLanguage();
        setTextOrDash(getMCarparkNameTextView(), paymentHistory.getCarpark().translate(appLanguage));
        DetailRowView paymentDateView = getMPaymentDateView();
        // Without a payment date, fall back to the date of the contactless payment
        LocalDateTime paymentDate = paymentHistory.getPaymentDate();
        if (paymentDate == null) {
            ContactlessPaymentData contactlessData = paymentHistory.getContactlessData();
            if (contactlessData != null) {
                paymentDate = contactlessData.getExternalPaymentDate();
            } else {
                paymentDate = null;
            }
        }
        String paymentDateText;
        if (paymentDate != null) {
            Date date = paymentDate.toDate();
            Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
            paymentDateText = DateUtils2.companion.formatDateTime(date, appLanguage, "\n", true);
        } else {
            paymentDateText = null;
        }
        // When neither a payment date nor a contactless date exists, null is handed to
        // setTextOrDash.
        setTextOrDash(paymentDateView, paymentDateText);
        getMTitledPaymentStatusView().setStatus(paymentHistory.getStatus());
        TextView typeTextView = getMTypeTextView();
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // Default type text and icon; the Refunded check further down overwrites both, so these
        // lines must stay before it.
        typeTextView.setText(resourceHelper.getStringFor(appLanguage, 2131822082));
        getMTypeImageView().setImageResource(2131231078);
        // Each joda LocalDate is converted to a java.util.Date because DateUtils2's formatters are
        // called with a Date.
        LocalDate startDate = paymentHistory.getStartDate();
        String startDateText;
        if (startDate != null) {
            Date date = startDate.toDate();
            Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
            startDateText = DateUtils2.companion.formatDate(date, appLanguage);
        } else {
            startDateText = "-";
        }
        LocalDate expiryDate = paymentHistory.getExpiryDate();
        String expiryDateText;
        if (expiryDate != null) {
            Date date = expiryDate.toDate();
            Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
            expiryDateText = DateUtils2.companion.formatDate(date, appLanguage);
        } else {
            expiryDateText = "-";
        }
        DetailRowView detailRowView = this.servicePeriodView;
        if (detailRowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServicePeriodView");
            detailRowView = null;
        }
        String periodFormat = getContext().getString(2131822078);
        Intrinsics.checkNotNullExpressionValue(periodFormat, "getString(...)");
        // Start and expiry go to the format as they are. A missing date is passed as a dash, as in
        // the other rows.
        String servicePeriod = String.format(periodFormat, Arrays.copyOf(new Object[]{startDateText, expiryDateText}, 2));
        Intrinsics.checkNotNullExpressionValue(servicePeriod, "format(...)");
        detailRowView.setText(servicePeriod);
        DetailRowView detailRowView2 = this.licensePlateView;
        if (detailRowView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLicensePlateTextView");
            detailRowView2 = null;
        }
        setTextOrDash(detailRowView2, paymentHistory.getLicensePlate());
        CharSequence paymentRef = paymentHistory.getPaymentRef();
        // A null or empty reference shows as a dash; the same test below decides whether the
        // reference label is shown.
        String paymentRefText = paymentRef != null && paymentRef.length() != 0 ? paymentHistory.getPaymentRef() : "-";
        DetailRowView detailRowView3 = this.paymentRefView;
        if (detailRowView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefTextView");
            detailRowView3 = null;
        }
        detailRowView3.setText(paymentRefText);
        DetailRowView amountTextView = getMAmountTextView();
        String amount = paymentHistory.getAmount();
        // The amount arrives as a string and is formatted only when present; null goes to
        // setTextOrDash instead.
        setTextOrDash(amountTextView, amount != null ? CurrencyFormatter.instance.formatString(amount, true) : null);
        getMTitledPaymentMethodView().setMethod(paymentHistory.getMethod());
        CharSequence paymentRef2 = paymentHistory.getPaymentRef();
        // With a reference, the label in the card block becomes visible and is filled from a
        // resource string that takes the reference as its argument; without one it is set to GONE
        // so it takes no space.
        if (paymentRef2 != null && paymentRef2.length() != 0) {
            TextView textView = this.paymentRefLabel;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefLabel");
                textView = null;
            }
            textView.setVisibility(0);
            TextView textView2 = this.paymentRefLabel;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefLabel");
                textView2 = null;
            }
            textView2.setText(resourceHelper.getStringForCurrentLanguage(2131821772, paymentHistory.getPaymentRef()));
        } else {
            TextView textView = this.paymentRefLabel;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefLabel");
                textView = null;
            }
            textView.setVisibility(8);
        }
        DetailRowView detailRowView4 = this.paymentCardNumberView;
        if (detailRowView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaymentCardNumberView");
            detailRowView4 = null;
        }
        String cardNumber = paymentHistory.getPaymentCardName();
        // Only null becomes a dash here; an empty card name is shown as is, unlike the reference
        // test above.
        detailRowView4.setText(cardNumber != null ? cardNumber : "-");
        // A Refunded payment replaces the default type text and icon set earlier in this method.
        if (paymentHistory.getStatus() == OrderStatus.Refunded) {
            getMTypeTextView().setText(resourceHelper.getStringFor(appLanguage, 2131822085));
            getMTypeImageView().setImageResource(2131231082);
        }
        // Titles are applied last, after every value is set.
        applyTitles();
    }

    /**
     * Titles are set only when the view's context is an Activity; for any other context the base
     * context stays null and nothing happens. Rows take resource ids, except the status view,
     * which gets a String resolved from the activity's base context.
     */
    public void applyTitles() {
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        Context baseContext = activity != null ? activity.getBaseContext() : null;
        if (baseContext != null) {
            getMCarparkNameTextView().setTitle(2131821753);
            getMPaymentDateView().setTitle(2131821754);
            PaymentStatusView titledPaymentStatusView = getMTitledPaymentStatusView();
            String string = baseContext.getString(2131821778);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            titledPaymentStatusView.setTitle(string);
            DetailRowView detailRowView = this.servicePeriodView;
            if (detailRowView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mServicePeriodView");
                detailRowView = null;
            }
            detailRowView.setTitle(2131822077);
            DetailRowView detailRowView2 = this.licensePlateView;
            if (detailRowView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLicensePlateTextView");
                detailRowView2 = null;
            }
            detailRowView2.setTitle(2131821781);
            DetailRowView detailRowView3 = this.paymentRefView;
            if (detailRowView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefTextView");
                detailRowView3 = null;
            }
            detailRowView3.setTitle(2131821776);
            getMAmountTextView().setTitle(2131821752);
            getMTitledPaymentMethodView().setTitle(2131821765);
            DetailRowView detailRowView4 = this.paymentCardNumberView;
            if (detailRowView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaymentCardNumberView");
                detailRowView4 = null;
            }
            detailRowView4.setTitle(2131821820);
        }
    }

    /**
     * Creates the views held in this class's fields and stacks them in a vertical column: the
     * period in a column flex, plate and reference side by side, the inherited buildAmountRow, and
     * a card block with the card name and reference label. Each of the four blocks gets a 20dp top
     * margin.
     */
    public LinearLayout createServiceLayout(Context context, AttributeSet attributeSet, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.servicePeriodView = PaymentTextViews.createDetailText(context, attributeSet, i2);

        FlexboxLayout serviceInfoFlex = new FlexboxLayout(context);
        // Flex direction 2 is a column, so the single period row grows to fill it vertically.
        serviceInfoFlex.setFlexDirection(2);
        DetailRowView detailRowView = this.servicePeriodView;
        if (detailRowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServicePeriodView");
            detailRowView = null;
        }
        serviceInfoFlex.addView(detailRowView, LayoutBuilders.INSTANCE.flexItem(-1, -2).flexGrow(1.0f).build());
        // Keeps the period flex in serviceInfoLayout so it can be added to the column below.
        this.serviceInfoLayout = serviceInfoFlex;

        this.licensePlateView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.paymentRefView = PaymentTextViews.createDetailText(context, attributeSet, i2);
        this.paymentCardNumberView = PaymentTextViews.createDetailText(context, attributeSet, i2);

        // The reference label is a plain 11sp TextView with its own colour and typeface; bind
        // controls its text and visibility.
        TextView textView = new TextView(context);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTextColor(resourceHelper.getColor(2131099691));
        textView.setTextSize(11.0f);
        textView.setTypeface(resourceHelper.getTypeface(2131296263));
        this.paymentRefLabel = textView;

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);

        View view = this.serviceInfoLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceInfoLayout");
            view = null;
        }
        linearLayout.addView(view, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(20), 0, 0).build());

        FlexboxLayout plateAndRefFlex = new FlexboxLayout(context);
        plateAndRefFlex.setFlexDirection(0);
        DetailRowView detailRowView2 = this.licensePlateView;
        if (detailRowView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLicensePlateTextView");
            detailRowView2 = null;
        }
        plateAndRefFlex.addView(detailRowView2, LayoutBuilders.INSTANCE.flexItem(-1, -2).flexGrow(1.0f).build());
        DetailRowView detailRowView3 = this.paymentRefView;
        if (detailRowView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefTextView");
            detailRowView3 = null;
        }
        plateAndRefFlex.addView(detailRowView3, LayoutBuilders.INSTANCE.flexItem(-1, -2).flexGrow(1.0f).build());
        linearLayout.addView(plateAndRefFlex, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(20), 0, 0).build());

        linearLayout.addView(buildAmountRow(context, attributeSet, i2), LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(20), 0, 0).build());

        // CardContainerFactory supplies the container that groups the card-name row with the
        // reference label after it; the label wraps its content with a 2dp top gap.
        ViewGroup cardContainer = CardContainerFactory.create(context);
        DetailRowView detailRowView4 = this.paymentCardNumberView;
        if (detailRowView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaymentCardNumberView");
            detailRowView4 = null;
        }
        cardContainer.addView(detailRowView4);

        TextView textView2 = this.paymentRefLabel;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaymentRefLabel");
            textView2 = null;
        }
        cardContainer.addView(textView2, LayoutBuilders.INSTANCE.linearParams(-2, -2).margins(0, resourceHelper.dpToPxInt(2), 0, 0).build());

        linearLayout.addView(cardContainer, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(20), 0, 0).build());
        return linearLayout;
    }
}
