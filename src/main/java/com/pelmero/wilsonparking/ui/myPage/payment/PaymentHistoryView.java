/*
 * Renders one payment-history entry as a card. The constructor builds the base header layout and
 * then a detail section. bind copies a PaymentHistory into every field, using the app language
 * read from the global store. The detail views are created by buildDetailLayout and held in
 * fields, so that method must run before bind touches them, as it does in the constructor. bind
 * ends by calling setFieldTitles, which sets each row's title from resources only when the view's
 * context is an Activity.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import com.pelmero.wilsonparking.MainApplication;

import app.ui.views.CardContainerFactory;
import app.popup.DetailRowView;
import app.core.CurrencyFormatter;
import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.ContactlessPaymentData;
import app.model.OrderStatus;
import app.model.PaymentHistory;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import java.util.Date;

import org.joda.time.LocalDateTime;

public final class PaymentHistoryView extends BasePaymentHistoryItemView {
    /**
     * Small line under the card number that repeats the payment reference; bind shows it only when
     * a reference exists and otherwise removes it from the layout.
     */
    private android.widget.TextView mPaymentRefLabel;
    /**
     * These three rows are assigned only by buildDetailLayout and stay null until it runs.
     */
    private DetailRowView mLicensePlateTextView;
    private DetailRowView mPaymentRefTextView;
    private DetailRowView mPaymentCardNumberView;

    public PaymentHistoryView(Context context) {
        this(context, null, 0);
    }

    public PaymentHistoryView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // The header section from the base class goes first and the detail section below it; both
        // are full width (-1, MATCH_PARENT) and wrap their content height (-2).
        LinearLayout layout = buildLayout(context, attributeSet, defStyleAttr);
        addView(layout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        LinearLayout detailLayout = buildDetailLayout(context, getMAttrs(), getMDefStyle());
        addView(detailLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
    }

    @Override
    public void bind(PaymentHistory history) {
        String typeText;
        String paymentRefText;
        String amountStr;

        // Read once per bind so every translated string in this entry uses the same language.
        AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.getContainer().getStore().getState()).getAppLanguage();

        setTextOrDash(getMCarparkNameTextView(), history.getCarpark().translate(appLanguage));

        DetailRowView paymentDateView = getMPaymentDateView();
        LocalDateTime paymentDate = history.getPaymentDate();
        // An entry with no payment date falls back to the external payment date of its contactless
        // data; if both are missing, str stays null.
        if (paymentDate == null) {
            ContactlessPaymentData contactlessPaymentData = history.getContactlessData();
            paymentDate = contactlessPaymentData != null ? contactlessPaymentData.getExternalPaymentDate() : null;
        }
        String str = null;
        if (paymentDate != null) {
            Date date = paymentDate.toDate();
            // Kotlin default-argument bridge; mask 8 leaves the fourth argument at its default
            str = DateUtils2.Companion.formatDateTime$default(DateUtils2.companion, date, appLanguage, "\n", false, 8, null);
        }
        setTextOrDash(paymentDateView, str);

        getMTitledPaymentStatusView().setStatus(history.getStatus());

        TextView typeTextView = getMTypeTextView();
        // Only the three listed types get a label; any other type passes null, which leaves the
        // text view empty.
        switch (history.getType()) {
            case ONE_TIME_PAYMENT:
                typeText = ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131822084);
                break;
            case ChangeLicensePlateTemporary:
                typeText = ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131822080);
                break;
            case ChangeLicensePlatePermanent:
                typeText = ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131822079);
                break;
            default:
                typeText = null;
                break;
        }
        typeTextView.setText(typeText);

        // This icon is set for every entry and may be replaced further down for refunded orders.
        getMTypeImageView().setImageResource(2131231080);

        setTextOrDash(this.mLicensePlateTextView, history.getLicensePlate());

        CharSequence paymentRef = history.getPaymentRef();
        // A null or empty reference is shown as a dash, so "" becomes "-".
        if (paymentRef == null || paymentRef.length() == 0) {
            paymentRefText = "-";
        } else {
            paymentRefText = history.getPaymentRef();
        }
        this.mPaymentRefTextView.setText(paymentRefText);

        DetailRowView amountTextView = getMAmountTextView();
        String amount = history.getAmount();
        // A null amount is not formatted and is passed on to setTextOrDash as null.
        if (amount != null) {
            amountStr = CurrencyFormatter.instance.formatString(amount, true);
        } else {
            amountStr = null;
        }
        setTextOrDash(amountTextView, amountStr);

        getMTitledPaymentMethodView().setMethod(history.getMethod());

        CharSequence paymentRef2 = history.getPaymentRef();
        // This is the same check as for the reference row: the label is made VISIBLE (0) with the
        // reference filled into a formatted resource string, or GONE (8) so it takes no space.
        if (paymentRef2 != null && paymentRef2.length() != 0) {
            this.mPaymentRefLabel.setVisibility(0);
            this.mPaymentRefLabel.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131821772, history.getPaymentRef()));
        } else {
            this.mPaymentRefLabel.setVisibility(8);
        }

        String cardName = history.getPaymentCardName();
        // Only null becomes a dash; an empty card name is shown as empty.
        if (cardName == null) {
            cardName = "-";
        }
        this.mPaymentCardNumberView.setText(cardName);

        // This runs after the type switch, so a refunded entry's label and icon override whatever
        // its type chose.
        if (history.getStatus() == OrderStatus.Refunded) {
            getMTypeTextView().setText(ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131822085));
            getMTypeImageView().setImageResource(2131231082);
        }

        // Titles are reapplied on every bind.
        setFieldTitles();
    }

    public void setFieldTitles() {
        Context context = getContext();
        // Titles are left unset when the context is not itself an Activity, for example a
        // ContextWrapper around one, because the instanceof check fails.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }

        Context baseContext = activity.getBaseContext();
        if (baseContext == null) {
            return;
        }

        getMCarparkNameTextView().setTitle(2131821753);

        getMPaymentDateView().setTitle(2131821754);

        PaymentStatusView titledPaymentStatusView = getMTitledPaymentStatusView();
        // The status view takes its title as a String resolved through the base context, while the
        // other rows take resource ids.
        String string = baseContext.getString(2131821778);
        titledPaymentStatusView.setTitle(string);

        this.mLicensePlateTextView.setTitle(2131821781);

        this.mPaymentRefTextView.setTitle(2131821776);

        getMAmountTextView().setTitle(2131821752);

        getMTitledPaymentMethodView().setTitle(2131821765);

        this.mPaymentCardNumberView.setTitle(2131821820);
    }

    /**
     * Creates the three detail rows and the reference label and stores them in fields. It then
     * stacks them vertically: license plate and reference side by side, then the amount row, then
     * a card container holding the card number and the reference label. Each block sits 20dp below
     * the previous one.
     */
    public LinearLayout buildDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        DetailRowView licensePlateTextView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.mLicensePlateTextView = licensePlateTextView;

        DetailRowView paymentRefTextView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.mPaymentRefTextView = paymentRefTextView;

        DetailRowView cardNumView = PaymentTextViews.createDetailText(context, attrs, defStyle);
        this.mPaymentCardNumberView = cardNumView;

        TextView refLabel = new TextView(context);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        refLabel.setTextColor(resourceHelper.getColor(2131099691));
        // Size 11 is in the TextView default unit, sp.
        refLabel.setTextSize(11.0f);
        refLabel.setTypeface(resourceHelper.getTypeface(2131296263));
        this.mPaymentRefLabel = refLabel;

        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(1);

        FlexboxLayout flexbox = new FlexboxLayout(context);
        // Flex direction 0 is ROW, so the two rows sit horizontally and split the width through
        // their weight of 1.
        flexbox.setFlexDirection(0);
        flexbox.addView(this.mLicensePlateTextView, LayoutBuilders.INSTANCE.flexItem(-1, -2).weight(1.0f).build());
        flexbox.addView(this.mPaymentRefTextView, LayoutBuilders.INSTANCE.flexItem(-1, -2).weight(1.0f).build());

        layout.addView(flexbox, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(20), 0, 0).build());

        FlexboxLayout amountRow = buildAmountRow(context, attrs, defStyle);
        layout.addView(amountRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(20), 0, 0).build());

        ViewGroup cardView = CardContainerFactory.create(context);
        cardView.addView(this.mPaymentCardNumberView);
        // The reference label wraps its content and sits 2dp under the card number.
        cardView.addView(this.mPaymentRefLabel, LayoutBuilders.INSTANCE.linearParams(-2, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(2), 0, 0).build());

        layout.addView(cardView, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(20), 0, 0).build());
        return layout;
    }
}
