/*
 * Presents a payment or booking summary in a centred popup built on CenterPopup. The constructor
 * creates a PaymentDetailView. createContentView wraps it in a scrollable card with a divider and
 * an action row, and showOutstandingPayment or showBooking forward their data to that same detail
 * view. Tapping the action row reports back through the optional Delegate; with no delegate set,
 * the tap does nothing.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.model.AppLanguage;
import app.model.FullPaymentHistory;
import app.model.MonthlyBookingRecord;
import app.popup.ActionView;
import app.popup.TextStyles;

import com.pelmero.wilsonparking.ui.base.CenterPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class PaymentSummaryCard extends CenterPopup {
    private Delegate delegate;
    /**
     * One detail view per popup, created in the constructor and reused by every show call, so a
     * later call overwrites the earlier data.
     */
    private final PaymentDetailView detailView;

    /**
     * Receives the popup itself when its action row is tapped.
     */
    public interface Delegate {
        void onItemClick(PaymentSummaryCard paymentSummaryCard);
    }

    public PaymentSummaryCard(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.detailView = new PaymentDetailView(context2);
    }

    public final Delegate getDelegate() {
        return this.delegate;
    }

    /**
     * Nothing happens on attach beyond the Kotlin null check; the detach hook below does the same.
     */
    @Override
    protected void onContentAttached(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    protected View createContentView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ActionView actionView = new ActionView(context);
        actionView.setText(2131822003);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        TextStyles.applyDefaults(actionView, 16, resourceHelper.getTypeface(2131296265), 0, 4, null);
        actionView.setTextColor(resourceHelper.getColor(2131100740));
        actionView.setPadding(0, resourceHelper.dpToPxInt(21), 0, resourceHelper.dpToPxInt(21));
        // ClickHandler forwards the tap to the delegate.
        actionView.setOnClick(new ClickHandler());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(this.detailView, LayoutBuilders.INSTANCE.viewParams(-1, -2).build());
        scrollView.setPadding(resourceHelper.dpToPxInt(11), resourceHelper.dpToPxInt(15), resourceHelper.dpToPxInt(11), resourceHelper.dpToPxInt(11));
        // Weight 1 lets the scroll area take the height left after the 1dp divider and the action
        // row, so the action stays below the details.
        linearLayout.addView(scrollView, LayoutBuilders.INSTANCE.linearParams(-1, -2).weight(1).build());
        View view = new View(context);
        view.setBackgroundColor(resourceHelper.getColor(2131099856));
        linearLayout.addView(view, LayoutBuilders.INSTANCE.linearParams(-1, resourceHelper.dpToPxInt(1)).build());
        linearLayout.addView(actionView, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        // Corner-overlap prevention is off and the radius is 4dp; the outer FrameLayout's 8dp side
        // and 10dp top and bottom padding keeps the card off the popup edges.
        CardView cardView = new CardView(context);
        cardView.setPreventCornerOverlap(false);
        cardView.setRadius(resourceHelper.dpToPxInt(4));
        cardView.addView(linearLayout, LayoutBuilders.INSTANCE.viewParams(-1, -2).build());
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(cardView, LayoutBuilders.INSTANCE.frameParams(-1, -2).build());
        frameLayout.setPadding(resourceHelper.dpToPxInt(8), resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(8), resourceHelper.dpToPxInt(10));
        return frameLayout;
    }

    @Override
    protected void onContentDetached(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only rebinds the detail view with the outstanding payment; nothing here displays the popup
     * itself.
     */
    public final void showOutstandingPayment(FullPaymentHistory fullPaymentHistory, AppLanguage appLanguage) {
        Intrinsics.checkNotNullParameter(fullPaymentHistory, "outstandingPayment");
        Intrinsics.checkNotNullParameter(appLanguage, "language");
        this.detailView.bindOutstanding(fullPaymentHistory, appLanguage);
    }

    public final void showBooking(MonthlyBookingRecord monthlyBookingRecord, AppLanguage appLanguage) {
        Intrinsics.checkNotNullParameter(monthlyBookingRecord, "booking");
        Intrinsics.checkNotNullParameter(appLanguage, "language");
        this.detailView.bindBooking(monthlyBookingRecord, appLanguage);
    }

    /**
     * A Kotlin function of one argument used as the action row's click callback; invoke casts the
     * argument to ActionView and returns Unit.
     */
    final class ClickHandler extends Lambda implements Function1 {

        @Override
        public Object invoke(Object obj) {
            onClick((ActionView) obj);
            return Unit.INSTANCE;
        }

        ClickHandler() {
            super(1);
        }

        /**
         * Reads the delegate at click time, so a delegate set after the content is built still
         * receives taps.
         */
        public final void onClick(ActionView it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Delegate delegate = PaymentSummaryCard.this.getDelegate();
            if (delegate != null) {
                delegate.onItemClick(PaymentSummaryCard.this);
            }
        }

    }
}
