/*
 * Panel filled from an Activation that can show the activation's first outstanding charge, a
 * wallet message and a status line. The constructor inflates the layout into this view and sets
 * its fixed texts from resource ids. bindActivation then resets the optional parts to hidden and
 * shows only those the activation calls for.
 */
package com.pelmero.wilsonparking.widget;

import app.core.ActivationStatusText;
import app.core.CurrencyFormatter;
import app.model.Activation;
import app.model.ParkingStatus;
import app.model.Payment;
import app.model.Wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.CollectionsKt;

import java.math.BigDecimal;

import databinding.ContactlessDisabledBinding;

public final class ContactlessParkingVehicleDisabledView extends FrameLayout {
    private final ContactlessDisabledBinding binding;

    public ContactlessParkingVehicleDisabledView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ContactlessParkingVehicleDisabledView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Inflated with attachToParent set to true, so the layout's views become children of this
        // FrameLayout.
        ContactlessDisabledBinding binding = ContactlessDisabledBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        ContactlessDisabledBinding ret = binding;
        ret.titleText.setText(2131820881);
        ret.outstandingText.setText(2131821821);
        ret.walletMessageText.setText(2131821822);
        this.binding = ret;
    }

    @NonNull
    public final ContactlessDisabledBinding getBinding() {
        return this.binding;
    }

    public final void bindActivation(@NonNull Activation cpActivation) {
        // Both messages are hidden first because the code below only ever turns them on, so
        // binding a different activation starts from a clean state.
        this.binding.outstandingText.setVisibility(8);
        this.binding.walletMessageText.setVisibility(8);
        // Only the first outstanding status is used; an empty list gives null and leaves the
        // amount section hidden.
        ParkingStatus status = (ParkingStatus) CollectionsKt.firstOrNull(cpActivation.getOutstandingStatuses());
        if (status != null) {
            TextView amountText = this.binding.amountText;
            Payment payment = status.getPayment();
            BigDecimal amount;
            String formatted;
            // Falls back to "-" when the payment, its amount or the formatted string is null; for
            // example, an outstanding status with no payment shows "-".
            if (payment == null
                    || (amount = payment.getAmount()) == null
                    || (formatted = CurrencyFormatter.formatDecimal$default(CurrencyFormatter.instance, amount, false, 2, (Object)null))
                    == null) {
                formatted = "-";
            }

            amountText.setText(formatted);
            this.binding.outstandingText.setVisibility(0);
        }

        Wallet wallet = cpActivation.getWallet();
        int visibility;
        // A missing wallet counts as invalid and shows the wallet message.
        if ((wallet == null || !wallet.isValid())) {
            this.binding.walletMessageText.setVisibility(0);
        }

        View amountContainer = this.binding.amountContainer;
        if (status != null) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        // The amount container is GONE (8) when there is no outstanding status and VISIBLE (0)
        // when there is one.
        amountContainer.setVisibility(visibility);
        TextView statusText = this.binding.statusText;
        ActivationStatusText.Companion statusTexts = ActivationStatusText.Companion;
        Context context = this.getContext();
        statusText.setText(statusTexts.describeActivation(context, cpActivation));
    }
}
