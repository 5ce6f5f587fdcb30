/*
 * Shows at most one booking-status line, chosen from eight text views. bindBooking asks
 * resolveVisibleView which view fits the booking's bay state and booking status, makes only that
 * view visible, and then refreshes every view's text from string resources. Six of those strings
 * take the bay number as a format argument.
 */
package com.pelmero.wilsonparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import app.parking.ui.BookingTicketData;

import databinding.EvChargingBookingStatusViewBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.model.BayState;
import app.model.BookingStatus;

import kotlin.jvm.internal.Intrinsics;

public final class EvChargingBookingStatusView extends FrameLayout {

    /**
     * Fixed list of all eight status views, walked to toggle visibility so that no more than one
     * shows.
     */
    private final List statusViews;
    private EvChargingBookingStatusViewBinding binding;

    public EvChargingBookingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvChargingBookingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the parent inflates the layout into this frame.
        this.binding = EvChargingBookingStatusViewBinding.inflate(LayoutInflater.from(this.getContext()), this);
        this.statusViews = CollectionsKt.listOf(
                new TextView[]{this.binding.confirmedText, this.binding.chargingText, this.binding.chargedText, this.binding.enteredText, this.binding.parkedText, this.binding.wrongBayText, this.binding.leavingText, this.binding.overtimeText});
    }

    public final void bindBooking(BookingTicketData booking,
                                  String bayNumber, boolean isOvertime) {
        View vis = this.resolveVisibleView(booking, bayNumber, isOvertime);
        Iterator iterator = this.statusViews.iterator();

        while (iterator.hasNext()) {
            View card = (View) iterator.next();
            // Views are compared by identity. When resolveVisibleView returns null, every view is
            // set GONE (8).
            card.setVisibility(Intrinsics.areEqual(card, vis) ? 0 : 8);
        }

        // All eight texts are refreshed on every call, visible or not. Confirmed and leaving take
        // no bay-number argument.
        this.binding.confirmedText.setText((CharSequence) this.getContext().
                getString(2131821409));
        this.binding.chargingText.setText((CharSequence) this.getContext().
                getString(2131821404, bayNumber));
        this.binding.chargedText.setText((CharSequence) this.getContext().
                getString(2131821403, bayNumber));
        this.binding.enteredText.setText((CharSequence) this.getContext().
                getString(2131821405, bayNumber));
        this.binding.parkedText.setText((CharSequence) this.getContext().
                getString(2131821408, bayNumber));
        this.binding.wrongBayText.setText((CharSequence) this.getContext().
                getString(2131821410, bayNumber));
        this.binding.leavingText.setText((CharSequence) this.getContext().
                getString(2131821406));
        this.binding.overtimeText.setText((CharSequence) this.getContext().
                getString(2131821407, bayNumber));
    }

    /**
     * The bay state decides first, and booking status is consulted only when the bay state is
     * null. Overtime comes from booking.isOvertime() and replaces the parked, charging and charged
     * texts.
     */
    private final View resolveVisibleView(BookingTicketData booking,
                                          String bayNumber, boolean isOvertime) {
        View visibleView;
        label29:
        {
            BookingStatus bookingStatus = booking.getStatus();
            BayState status = booking.getChargingStatus();
            if (status != null) {
                switch (status) {
                    case ENTERED:
                        visibleView = (View) this.binding.enteredText;
                        break label29;
                    case PARKED:
                        if (booking.isOvertime()) {
                            visibleView = (View) this.binding.overtimeText;
                        } else {
                            visibleView = (View) this.binding.parkedText;
                        }
                        break label29;
                    case CHARGING:
                        if (booking.isOvertime()) {
                            visibleView = (View) this.binding.overtimeText;
                        } else {
                            visibleView = (View) this.binding.chargingText;
                        }
                        break label29;
                    case CHARGED:
                        if (booking.isOvertime()) {
                            visibleView = (View) this.binding.overtimeText;
                        } else {
                            visibleView = (View) this.binding.chargedText;
                        }
                        break label29;
                    case WRONG_BAY:
                        visibleView = (View) this.binding.wrongBayText;
                        break label29;
                    case LEAVING:
                        visibleView = (View) this.binding.leavingText;
                        break label29;
                    // Exited shows nothing, so every status view ends up hidden.
                    case EXITED:
                        visibleView = null;
                        break label29;
                    // Reached only by a BayState constant not listed above.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else if (bookingStatus == BookingStatus.CONFIRMED) {
                visibleView = (View) this.binding.confirmedText;
                break label29;
            }

            visibleView = null;
        }

        return visibleView;
    }
}
