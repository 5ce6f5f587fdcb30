/*
 * Inflates a single EV charging rate row layout and exposes ten of its views: nested containers,
 * the charger icon and type label, the available count and its label, the rate text, and a
 * redirect button. Callers use either inflate overload or call bind on an existing view. Every
 * route finishes in bind, which does one findViewById per field and hands the results to the
 * private constructor in declaration order. The binding holds view references only and keeps no
 * other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_ev_charging_rate: its views, looked up by id.
 */
public final class EvChargingRateBinding {
    /**
     * The outer LinearLayout the layout inflates to; kept private and reached through getRoot.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout paddedContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout rowContainer;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView chargerType;
    public final android.widget.LinearLayout availableCountContainer;
    public final android.widget.TextView availableCount;
    public final android.widget.TextView availableLabel;
    public final android.widget.FrameLayout rateContainer;
    public final android.widget.TextView rate;
    public final android.widget.Button customRedirectButton;

    private EvChargingRateBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout paddedContainer, androidx.constraintlayout.widget.ConstraintLayout rowContainer, android.widget.ImageView iconView, android.widget.TextView chargerType, android.widget.LinearLayout availableCountContainer, android.widget.TextView availableCount, android.widget.TextView availableLabel, android.widget.FrameLayout rateContainer, android.widget.TextView rate, android.widget.Button customRedirectButton) {
        this.rootView = rootView;
        this.paddedContainer = paddedContainer;
        this.rowContainer = rowContainer;
        this.iconView = iconView;
        this.chargerType = chargerType;
        this.availableCountContainer = availableCountContainer;
        this.availableCount = availableCount;
        this.availableLabel = availableLabel;
        this.rateContainer = rateContainer;
        this.rate = rate;
        this.customRedirectButton = customRedirectButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EvChargingRateBinding inflate(LayoutInflater inflater) {
        // With a null parent, nothing is attached, and the layout_ attributes on the layout's root
        // are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    public static EvChargingRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout's root. If it were true,
        // inflate would return parent instead, and bind would search that view rather than the
        // row.
        View root = inflater.inflate(R.layout.carparks_ev_charging_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EvChargingRateBinding bind(View rootView) {
        android.widget.LinearLayout paddedContainer = rootView.findViewById(R.id.padded_container);
        androidx.constraintlayout.widget.ConstraintLayout rowContainer = rootView.findViewById(R.id.row_container);
        android.widget.ImageView iconView = rootView.findViewById(R.id.icon_view);
        android.widget.TextView chargerType = rootView.findViewById(R.id.charger_type);
        android.widget.LinearLayout availableCountContainer = rootView.findViewById(R.id.available_count_container);
        android.widget.TextView availableCount = rootView.findViewById(R.id.available_count);
        android.widget.TextView availableLabel = rootView.findViewById(R.id.available_label);
        android.widget.FrameLayout rateContainer = rootView.findViewById(R.id.rate_container);
        android.widget.TextView rate = rootView.findViewById(R.id.rate);
        android.widget.Button customRedirectButton = rootView.findViewById(R.id.custom_redirect_button);
        // The argument order must match the constructor's parameter list exactly. Several
        // arguments share a type, so a swap would still compile.
        return new EvChargingRateBinding((android.widget.LinearLayout) rootView, paddedContainer, rowContainer, iconView, chargerType, availableCountContainer, availableCount, availableLabel, rateContainer, rate, customRedirectButton);
    }
}
