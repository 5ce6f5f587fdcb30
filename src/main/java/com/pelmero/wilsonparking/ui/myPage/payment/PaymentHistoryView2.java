/*
 * Centered popup that shows one payment-history record in a scrollable card, with up to three
 * buttons whose taps go to an optional Delegate. The constructor creates the button and layout
 * views, and createContentView styles them and places them into the card tree. showPaymentHistory
 * then adjusts the popup for each record: it picks an item-view class from the record type, binds
 * the record, and sets which buttons and which action-row divider are visible. After
 * showPaymentHistory runs, the tertiary button can be visible only for contactless-parking
 * records.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.CenterPopup;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.PaymentHistory;
import app.model.UserProfile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.request.AppStore2;

public class PaymentHistoryView2 extends CenterPopup {

    /**
     * These views are created once per popup and reused; createContentView styles them and adds
     * them to the layout.
     */
    private final android.widget.LinearLayout detailsLayout;
    private final android.widget.LinearLayout actionLayout;
    private final android.widget.Button primaryButton;
    private final android.widget.Button secondaryButton;
    private final android.widget.Button tertiaryButton;
    private final android.view.View divider;
    /**
     * Starts as a plain base item view, and that instance is the one createContentView adds to
     * detailsLayout; showPaymentHistory reassigns this field to a new instance for each record.
     */
    private BasePaymentHistoryItemView currentItemView;

    /**
     * Receives button taps; while it is null, taps are ignored.
     */
    private PaymentHistoryView2.Delegate delegate;


    /**
     * Builds every child view up front; nothing is styled or attached here.
     */
    public PaymentHistoryView2(Context context) {
        super(context);
        this.detailsLayout = new android.widget.LinearLayout(getContext());
        this.actionLayout = new android.widget.LinearLayout(getContext());
        this.primaryButton = new android.widget.Button(getContext());
        this.secondaryButton = new android.widget.Button(getContext());
        this.tertiaryButton = new android.widget.Button(getContext());
        this.divider = new android.view.View(getContext());
        currentItemView = new BasePaymentHistoryItemView(getContext());
    }

    @Override
    protected View createContentView(Context context) {
        ResourceHelper res = ResourceHelper.INSTANCE;
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;

        // The primary button is a transparent text button placed after the divider in the action
        // row.
        this.primaryButton.setText(R.string.btn_text_payment_history_view_cancel);
        this.primaryButton.setBackgroundColor(Color.TRANSPARENT);
        this.primaryButton.setTextSize(16);
        this.primaryButton.setTypeface(res.getTypeface(R.font.noto_sans_regular));
        this.primaryButton.setTextColor(res.getColor(R.color.colorPrimary));
        this.primaryButton.setGravity(Gravity.CENTER);
        primaryButton.setOnClickListener((view) -> this.onPrimaryClick(view));

        // The secondary button is the only one with a rounded background, because it sits inside
        // the scrolled details below the item view rather than in the action row.
        this.secondaryButton.setBackgroundResource(R.drawable.bg_btn_rounded_corner);
        this.secondaryButton.setText(R.string.fragment_payment_history_view_payment_btn_text);
        this.secondaryButton.setTextSize(16);
        this.secondaryButton.setTypeface(res.getTypeface(R.font.noto_sans_regular));
        this.secondaryButton.setTextColor(res.getColor(R.color.colorPrimary));
        this.secondaryButton.setGravity(Gravity.CENTER);
        secondaryButton.setOnClickListener((view) -> this.onSecondaryClick(view));

        this.tertiaryButton.setBackgroundColor(Color.TRANSPARENT);
        this.tertiaryButton.setText(R.string.contactless_parking_action_text);
        this.tertiaryButton.setTextSize(16);
        this.tertiaryButton.setTypeface(res.getTypeface(R.font.noto_sans_regular));
        this.tertiaryButton.setTextColor(res.getColor(R.color.colorPrimary));
        this.tertiaryButton.setGravity(Gravity.CENTER);
        tertiaryButton.setOnClickListener((view) -> this.onTertiaryClick(view));

        divider.setBackgroundColor(res.getColor(R.color.vdColorDivider));


        // The tree built here is an outer padded FrameLayout, holding a CardView, holding a
        // vertical mainLayout with the scroll view, a 1dp line and the 51dp action row.
        android.widget.LinearLayout mainLayout = new android.widget.LinearLayout(context);
        mainLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        {
            android.widget.ScrollView scrollView = new android.widget.ScrollView(context);
            {
                detailsLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
                detailsLayout.addView(this.currentItemView, layouts.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());
                detailsLayout.addView(this.secondaryButton, layouts.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .margins(0, res.dpToPxInt(12), 0, 0)
                        .build());
                scrollView.addView(detailsLayout);
                scrollView.setPadding(res.dpToPxInt(11), res.dpToPxInt(15), res.dpToPxInt(11), res.dpToPxInt(12));
            }
            // Weight 1 on the scroll view lets the details take any extra space, while the line
            // and the action row below keep fixed heights.
            mainLayout.addView(scrollView, layouts.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).weight(1).build());

            View decorAction = new View(context);
            decorAction.setBackgroundColor(res.getColor(R.color.vdColorDivider));
            mainLayout.addView(decorAction, layouts.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, res.dpToPxInt(1)).build());

            // The tertiary and primary buttons get width 0 and weight 1, so they split the row
            // equally around a 2dp by 35dp divider with 7dp top and bottom margins (35 + 7 + 7 =
            // 49 of the 51dp row).
            this.actionLayout.addView(this.tertiaryButton, layouts.linearParams(0, ViewGroup.LayoutParams.MATCH_PARENT).weight(1).build());
            this.actionLayout.addView(this.divider, layouts.linearParams(res.dpToPxInt(2), res.dpToPxInt(35)).margins(0, res.dpToPxInt(7), 0, res.dpToPxInt(7)).build());
            this.actionLayout.addView(this.primaryButton, layouts.linearParams(0, ViewGroup.LayoutParams.MATCH_PARENT).weight(1).build());

            mainLayout.addView(this.actionLayout, layouts.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, res.dpToPxInt(51)).build());

            CardView cardView = new CardView(context);
            cardView.setPreventCornerOverlap(false);
            cardView.setRadius(res.dpToPxInt(4));
            cardView.addView(mainLayout, layouts.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());


            FrameLayout r = new FrameLayout(context);
            r.addView(cardView, layouts.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());
            r.setPadding(res.dpToPxInt(8), res.dpToPxInt(10), res.dpToPxInt(8), res.dpToPxInt(10));

            return r;
        }
    }

    @Override
    protected void onContentAttached(View v) {

    }

    /**
     * Taps map as follows: primary calls onFirstAction, tertiary calls onSecondAction and
     * secondary calls onThirdAction; each one does nothing when no delegate is set.
     */
    private void onPrimaryClick(View view) {
        if (PaymentHistoryView2.this.delegate != null) {
            PaymentHistoryView2.this.delegate.onFirstAction(PaymentHistoryView2.this);
        }
    }

    private void onSecondaryClick(View view) {
        if (PaymentHistoryView2.this.delegate != null) {
            PaymentHistoryView2.this.delegate.onThirdAction(PaymentHistoryView2.this);
        }
    }

    private void onTertiaryClick(View view) {
        if (PaymentHistoryView2.this.delegate != null) {
            PaymentHistoryView2.this.delegate.onSecondAction(PaymentHistoryView2.this);
        }
    }


    @Nullable
    public final PaymentHistoryView2.Delegate getDelegate() {
        return this.delegate;
    }

    public final void setDelegate(@Nullable PaymentHistoryView2.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onContentDetached(View v) {
    }

    /**
     * Replaces currentItemView with a new view chosen by record type and binds the record to it.
     * The temporary and permanent plate-change types share PaymentHistoryView with one-time
     * payments, and unlisted types fall back to the base view.
     */
    public final void showPaymentHistory(@NotNull PaymentHistory paymentHistory) {

        switch (paymentHistory.getType()) {
            case I_MONTHLY_PAYMENT:
                this.currentItemView = new PaymentHistoryItemView(getContext());
                break;
            case ONE_TIME_PAYMENT:
                this.currentItemView = new PaymentHistoryView(getContext());
                break;
            case ChangeLicensePlateTemporary:
                this.currentItemView = new PaymentHistoryView(getContext());
                break;
            case ChangeLicensePlatePermanent:
                this.currentItemView = new PaymentHistoryView(getContext());
                break;
            case CONTACTLESS_PARKING:
                this.currentItemView = new PaymentHistoryDetailView(getContext());
                break;
            case LETS_CHARGE:
                this.currentItemView = new PaymentHistoryCard(getContext());
                break;
            default:
                this.currentItemView = new BasePaymentHistoryItemView(getContext());
                break;
        }
        this.currentItemView.bind(paymentHistory);
        // Hidden before the visibility switch so every non-contactless record ends with the
        // tertiary button gone; the contactless branch may turn it back on.
        this.tertiaryButton.setVisibility(View.GONE);

        switch (paymentHistory.getType()) {
            case CONTACTLESS_PARKING:


                // Detaches the secondary button from its current parent, if it has one; g stays
                // null when the parent is absent or is not a ViewGroup.
                ViewParent vp = secondaryButton.getParent();
                ViewGroup g = (vp instanceof ViewGroup) ? (ViewGroup) vp : null;
                if (g != null) {
                    g.removeView(secondaryButton);
                }

                // Reads the user profile from the auth store's current state; the cast assumes
                // that state is an AppStore2.State.
                AppStore2.State state = (AppStore2.State) MainApplication.Companion.getContainer().getAuthStore().getState();
                UserProfile userProfile = state.getUserProfile();
                // The tertiary button is shown only when the profile exists, its email is
                // verified, contactless data is present, the outstanding amount is null and the
                // exit time is set. For example, a verified user with an exit time but an amount
                // still owed gets it hidden.
                if (userProfile == null || !userProfile.isEmailVerified()) {
                    this.tertiaryButton.setVisibility(View.GONE);
                    this.divider.setVisibility(View.GONE);
                } else if (paymentHistory.getContactlessData() != null) {
                    // contactless parking
                    if (paymentHistory.getContactlessData().getOutstandingAmount() == null && paymentHistory.getContactlessData().getExitTime() != null) {
                            this.tertiaryButton.setVisibility(View.VISIBLE);
                            this.divider.setVisibility(View.VISIBLE);
                    } else {
                        this.tertiaryButton.setVisibility(View.GONE);
                        this.divider.setVisibility(View.GONE);
                    }
                } else {
                    this.tertiaryButton.setVisibility(View.GONE);
                    this.divider.setVisibility(View.GONE);
                }

                // Runs after the branch above, so the divider follows the tertiary button's
                // visibility for every contactless record.
                this.divider.setVisibility(this.tertiaryButton.getVisibility());
                this.secondaryButton.setVisibility(View.VISIBLE);
                break;
            default:
                // Every non-contactless type hides the secondary button and the divider.
                this.secondaryButton.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
                break;
        }
    }

    public interface Delegate {
        void onFirstAction(PaymentHistoryView2 view);
        void onSecondAction(PaymentHistoryView2 view);
        void onThirdAction(PaymentHistoryView2 view);
    }
}
