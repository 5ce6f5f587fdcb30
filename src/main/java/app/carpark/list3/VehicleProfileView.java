/*
 * Shows one vehicle as a white rounded card inside a full-width row: the vehicle type group name
 * on top, the plate number beneath it, and a red action button at the right. The constructor
 * builds the views once. bind fills the texts for a VehicleProfile and asks the
 * VehicleActionDelegate whether to show the button, and a tap passes this view and the bound
 * profile to the delegate's onAction. setDelegate must come before bind for the visibility check
 * to use it.
 */
package app.carpark.list3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import app.booking.AppConfig;

import app.carpark.map.IdGenerator;

import app.model.AppLanguage;
import app.model.CarTypeGroup;
import app.model.I18NString;
import app.model.VehicleProfile;

import app.request.AppStore;
import app.request.AppStore2;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class VehicleProfileView extends LinearLayout {
    private final TextView nameView;
    private final TextView plateView;
    private final Button actionButton;
    /**
     * Profile from the most recent bind; clickListener reads it at tap time, so a tap always
     * reports the latest bound vehicle.
     */
    private VehicleProfile vehicleProfile;
    private VehicleActionDelegate delegate;
    /**
     * One listener shared across all binds. It reads the delegate and profile when clicked rather
     * than capturing them, so a delegate set after bind still receives taps. With no delegate a
     * tap does nothing.
     */
    private final OnClickListener clickListener = (v) -> {
        VehicleActionDelegate currentDelegate = this.delegate;
        if (currentDelegate != null) {
            currentDelegate.onAction(this, this.vehicleProfile);
        }

    };

    public VehicleProfileView(Context context) {
        super(context);
        nameView = new TextView(context);
        nameView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.exp_text));
        nameView.setTextSize(17f);
        nameView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato));
        // Generated ids let the plate view's RelativeLayout rules refer to the name view.
        int nameViewId = IdGenerator.nextId();
        nameView.setId(nameViewId);
        plateView = new TextView(context);
        plateView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.exp_text));
        plateView.setTextSize(17f);
        plateView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296257));
        int plateViewId = IdGenerator.nextId();
        plateView.setId(plateViewId);
        Button button = new Button(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(5));
        drawable.setColor(ResourceHelper.INSTANCE.getColor(R.color.error));
        String label = button.getResources().getString(R.string.vd4);
        button.setText(label);
        button.setBackground(drawable);
        button.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));
        button.setTextSize(18f);
        button.setLabelPadding(ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(6),
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(6));
        button.setAllCaps(false);
        button.setTextColor(-1);
        actionButton = button;
        // The outer row uses the background_white colour while the inner card is plain white with
        // 5dp corners; the card's 8dp side and 4dp vertical margins let the outer colour show
        // around it.
        this.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.background_white));
        RelativeLayout container = new RelativeLayout(context);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(5));
        drawable1.setColor(Color.WHITE);
        container.setBackground(drawable1);
        container.setPadding(ResourceHelper.INSTANCE.dpToPxInt(15),
                ResourceHelper.INSTANCE.dpToPxInt(15),
                ResourceHelper.INSTANCE.dpToPxInt(15),
                ResourceHelper.INSTANCE.dpToPxInt(15));
        container.addView(nameView, LayoutBuilders.INSTANCE
                .relativeParams(-2, -2)
                .withMargins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(8))
                .getParams());
        // The plate lines up with the name's left edge and sits below it; the name's 8dp bottom
        // margin is the gap between them.
        container.addView(plateView, LayoutBuilders.INSTANCE
                .relativeParams(-2, -2)
                .alignLeft(nameView.getId())
                .below(nameView.getId())
                .getParams());
        // The button is a fixed 100dp wide, pinned to the right and vertically centred in the
        // card.
        container.addView(actionButton, LayoutBuilders.INSTANCE
                .relativeParams(ResourceHelper.INSTANCE.dpToPxInt(100), -2)
                .alignParentRight()
                .centerVerticalOnly()
                .getParams());
        addView(container, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .withMargins(ResourceHelper.INSTANCE.dpToPxInt(8),
                        ResourceHelper.INSTANCE.dpToPxInt(4),
                        ResourceHelper.INSTANCE.dpToPxInt(8),
                        ResourceHelper.INSTANCE.dpToPxInt(4))
                .getParams());
    }

    /**
     * Refreshes the texts and button for one profile, which must be non-null since its methods are
     * called directly.
     */
    public final void bind(final VehicleProfile vehicleProfile) {
        this.vehicleProfile = vehicleProfile;
        String vehicleTypeId = vehicleProfile.getVehicleTypeId();
        // The name is updated only when the profile has a type id; with a null id the name view
        // keeps whatever an earlier bind set.
        if (vehicleTypeId != null) {
            AppConfig it = (AppConfig) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getAppConfig().getData();

            // The group is looked up in the app config from the store. A missing config, group or
            // group name leaves groupName null, and the name view then shows empty text.
            CarTypeGroup carTypeGroup = it != null ? it.findCarTypeGroupById(vehicleTypeId) : null;
            AppLanguage lang = ((AppStore.State) MainApplication.Companion.requireContainer()
                    .getAppStore().getState()).getAppLanguage();

            String groupName = null;
            if (carTypeGroup != null) {
                I18NString name = carTypeGroup.getGroupName();
                if (name != null) {
                    groupName = name.translate(lang);
                }
            }
            this.nameView.setText(groupName);
        }

        this.plateView.setText(vehicleProfile.getPlateNumber());
        // The button is hidden only when a delegate exists and reports it not visible. Example: a
        // delegate returning false gives GONE; with no delegate the button stays VISIBLE.
        this.actionButton.setVisibility(this.delegate != null && !this.delegate.isActionVisible(vehicleProfile) ? View.GONE : View.VISIBLE);
        this.actionButton.setOnClickListener(this.clickListener);
    }

    /**
     * Only stored; the button's visibility is recomputed at the next bind.
     */
    public final void setDelegate(VehicleActionDelegate delegate) {
        this.delegate = delegate;
    }
}
