/*
 * Builds one white card with rounded corners that stacks an applicable-vehicle row, an icon
 * reminder row, a registration input, a vehicle-type picker and a redeem button. updateCoupon
 * chooses between showing the coupon's assigned registration and asking for one through the input
 * and picker. It also syncs the input text and enables the button only when redeeming has what it
 * needs. setDelegate routes picker taps, typing and button taps to a CouponRedeemDelegate, so none
 * of them reach the delegate until it has been called.
 */
package app.coupon;

import app.model.Coupon;
import app.parking.ui2.LabeledEditText;
import app.carpark.list3.BookingSummaryView2;
import app.carpark.map.IdGenerator;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.pelmero.wilsonparking.widget.Button;

import java.util.Map;
import java.util.Objects;

/**
 * View for coupon redeem.
 */
public final class CouponRedeemView extends LinearLayout {

    /**
     * Vertical pair of text views: a 14sp title above a 20sp value, both given the same typeface
     * and color from ResourceHelper.
     */
    public static final class LabelValueRow extends LinearLayout {
        private final TextView valueLabel;
        private final TextView titleLabel;

        public LabelValueRow(
                final Context context,
                final String title,
                final String value) {
            super(context);

            setOrientation(LinearLayout.VERTICAL);

            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(14);
            tvTitle.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296265));
            tvTitle.setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
            this.titleLabel = tvTitle;

            TextView tvValue = new TextView(context);
            tvValue.setText(value);
            tvValue.setTextSize(20);
            tvValue.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296265));
            tvValue.setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
            this.valueLabel = tvValue;

            addView(this.titleLabel);
            // Only the value gets layout params, with a 4dp top margin; the title is added with
            // default params above it.
            addView(this.valueLabel, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).margins(0, ResourceHelper.INSTANCE.dpToPxInt(4), 0, 0).build());
        }


        public final TextView getTitleLabel() {
            return titleLabel;
        }
        public final TextView getValueLabel() {
            return valueLabel;
        }
    }

    private final LabelValueRow applicableVehicleLabel;
    private final LabelValueRow reminderLabel;
    private final LabeledEditText registrationInput;


    private final BookingSummaryView2 vehicleTypeGroupPicker;
    private final Button redeemButton;
    private CouponRedeemDelegate delegate;

    public CouponRedeemView(Context context) {
        super(context);

        // The value starts empty and is filled in by updateCoupon; the title falls back to "" when
        // the string lookup returns null.
        LabelValueRow applicableVehicleRow = new LabelValueRow(
                context,
                ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131821072) != null ? ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131821072) : "",
                ""
        );
        applicableVehicleRow.setId(IdGenerator.nextId());
        applicableVehicleRow.getTitleLabel().setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
        this.applicableVehicleLabel = applicableVehicleRow;

        // The title starts empty and the value carries the localized reminder text, or "" when the
        // lookup returns null.
        LabelValueRow reminderRow = new LabelValueRow(context, "",  ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131821075) != null ? ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131821075) : "");
        reminderRow.setId(IdGenerator.nextId());
        // The title shows only an icon, tinted to the label color
        TextView step1Label = reminderRow.getTitleLabel();
        step1Label.setText(" ");
        step1Label.setCompoundDrawablePadding(ResourceHelper.INSTANCE.dpToPxInt(8));
        step1Label.setCompoundDrawablesWithIntrinsicBounds(2131231056, 0, 0, 0);
        // Index 0 is the left drawable set on the line above; the null check skips tinting when
        // none was loaded.
        Drawable[] tvDrawables1 = step1Label.getCompoundDrawables();
        if (tvDrawables1[0] != null) {
            // mutate() comes before tinting so the tint stays on this instance and does not change
            // the shared state of other views using the same drawable resource.
            Drawable wrapped = DrawableCompat.wrap(tvDrawables1[0].mutate());

            DrawableCompat.setTint(wrapped, ResourceHelper.INSTANCE.getColor(2131099689));
            // The tinted copy replaces the original as the start drawable, so it shows in place of
            // the untinted icon.
            step1Label.setCompoundDrawablesRelative(wrapped, null, null, null);
        }
        this.reminderLabel = reminderRow;

        LabeledEditText registrationInput = new LabeledEditText(context, 2131821070, 2131821069, false, 8, null);
        registrationInput.setId(IdGenerator.nextId());
        registrationInput.setEnabled(true);
        this.registrationInput = registrationInput;

        // Acts as the vehicle-type selector; its taps reach the delegate only through the listener
        // set in setDelegate.
        BookingSummaryView2 vehicleGroupPicker = new BookingSummaryView2(context);
        vehicleGroupPicker.setId(IdGenerator.nextId());
        this.vehicleTypeGroupPicker = vehicleGroupPicker;

        com.pelmero.wilsonparking.widget.Button redeemButton = new com.pelmero.wilsonparking.widget.Button(context);
        GradientDrawable button = new GradientDrawable();
        button.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        button.setColor(ResourceHelper.INSTANCE.getColor(2131100352));
        redeemButton.setText(2131821056);
        redeemButton.setBackground(button);
        redeemButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        redeemButton.setTextSize(18F);
        redeemButton.setAllCaps(false);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, shown on the colored rounded
        // background.
        redeemButton.setTextColor(-1);
        this.redeemButton = redeemButton;

        // The root holds a single child, the card built below.
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout cardLayout = new LinearLayout(context);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 10dp left and right and 16dp top and bottom.
        cardLayout.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(16));
        cardLayout.addView(this.applicableVehicleLabel, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());
        cardLayout.addView(this.reminderLabel, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).margins(0, ResourceHelper.INSTANCE.dpToPxInt(17), 0, 0).build());
        cardLayout.addView(this.registrationInput, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).margins(0, ResourceHelper.INSTANCE.dpToPxInt(17), 0, 0).build());
        // The picker gets only a 4dp gap so it sits close under the registration input, while the
        // other rows are spaced 17dp apart.
        cardLayout.addView(this.vehicleTypeGroupPicker, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).margins(0, ResourceHelper.INSTANCE.dpToPxInt(4), 0, 0).build());
        cardLayout.addView(this.redeemButton, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.INSTANCE.dpToPxInt(44)).margins(0, ResourceHelper.INSTANCE.dpToPxInt(17), 0, 0).build());

        // setFilters replaces any filters already on the EditText with a single uppercasing
        // filter, so typed "ab12" is stored as "AB12".
        this.registrationInput.getEditText().setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        RelativeLayout cardLayoutList = new RelativeLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        // -1 is opaque white; with 4dp corners it forms the card surface behind the linear stack.
        background.setColor(-1);
        cardLayoutList.setBackground(background);
        cardLayoutList.addView(cardLayout, LayoutBuilders.INSTANCE.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());

        // The card is inset 8dp from the left and right edges of this view.
        addView(cardLayoutList, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).margins(ResourceHelper.INSTANCE.dpToPxInt(8), 0, ResourceHelper.INSTANCE.dpToPxInt(8), 0).build());

    }


    /**
     * Can be called on every state change because each branch sets visibility on the row, the
     * input and the picker. coupon must be non-null, and registrationMark must be non-null
     * whenever the coupon has no assigned number, because its length is read in that case.
     */
    public final void updateCoupon(Coupon coupon, String registrationMark, String vehicleType, Map codeToCarparks) {

        String regNo = coupon.getAssignedRegistrationNumber();
        // With an assigned registration there is nothing for the user to enter, so that number is
        // shown and the input and picker are hidden.
        if (regNo != null) {

            this.applicableVehicleLabel.getValueLabel().setText(coupon.getAssignedRegistrationNumber());
            this.applicableVehicleLabel.setVisibility(VISIBLE);
            this.registrationInput.setVisibility(GONE);
            this.vehicleTypeGroupPicker.setVisibility(GONE);
        } else {
            // No assign registration number
            this.applicableVehicleLabel.setVisibility(GONE);
            this.registrationInput.setVisibility(VISIBLE);
            this.vehicleTypeGroupPicker.setVisibility(VISIBLE);
        }

        // Writing only when the text differs keeps an update that echoes the user's own typing
        // from rewriting the field.
        if (!Objects.equals(registrationMark, this.registrationInput.getText())) {
            this.registrationInput.setText(registrationMark);
        }

        // The picker's value is refreshed even when the branch above has hidden it.
        this.vehicleTypeGroupPicker.showValue(vehicleType);

        // With an assigned number the button is enabled whatever the input holds. Without one,
        // mark "AB12" with type null or "" gives false, and "AB12" with type "X" gives true. An
        // empty mark gives false whatever the type.
        boolean enableRedeemButton = coupon.getAssignedRegistrationNumber() != null || (registrationMark.length() > 0 && vehicleType != null && vehicleType.length() != 0);

        this.redeemButton.setEnabled(enableRedeemButton);

    }

    public final LabelValueRow getApplicableVehicleLabel() {
        return applicableVehicleLabel;
    }

    public final CouponRedeemDelegate getDelegate() {
        return delegate;
    }

    public final Button getRedeemButton() {
        return redeemButton;
    }

    public final LabeledEditText getRegistrationInput() {
        return registrationInput;
    }

    public final LabelValueRow getReminderLabel() {
        return reminderLabel;
    }

    public final BookingSummaryView2 getVehicleTypeGroupPicker() {
        return vehicleTypeGroupPicker;
    }

    /**
     * Passing null makes picker and button taps do nothing and attaches no new watcher, but
     * watchers added by earlier calls stay attached.
     */
    public final void setDelegate(CouponRedeemDelegate delegate) {
        this.delegate = delegate;
        // The lambda reads this.delegate when a tap happens, not when the listener is set.
        vehicleTypeGroupPicker.setClickListener((view) -> onVehicleTypeClick(this, view));
        // Each call with a delegate adds another watcher and never removes the earlier one, so
        // repeated setDelegate calls leave several watchers attached.
        if (delegate != null) {
            registrationInput.getEditText().addTextChangedListener(delegate.getRegistrationWatcher());
        }
        // Unlike the picker listener, this captures the delegate passed to this call; each call
        // replaces the previous button listener.
        redeemButton.setOnClickListener((view) -> onRedeemClick(delegate, view));
    }

    /**
     * Reads the view's current delegate field and does nothing while it is null.
     */
    private static void onVehicleTypeClick(CouponRedeemView this$0, View it) {
        CouponRedeemDelegate delegate = this$0.delegate;
        if (delegate != null)
            delegate.onVehicleTypeSelected();
    }

    /**
     * Uses the delegate captured by setDelegate and ignores the tapped view.
     */
    private static void onRedeemClick(CouponRedeemDelegate delegate, View it) {
        if (delegate != null) {
            delegate.onRedeem();
        }
    }
}
