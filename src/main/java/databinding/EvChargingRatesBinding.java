/*
 * Inflates the EV charging rates layout and exposes four charger-rate widgets. An id,
 * the_point_super_fast_charger_rate, sits beside the super fast, fast and medium ones. Both
 * inflate overloads funnel into bind, which looks each id up under the root and builds the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.EvChargingAvailableBayAndRateView;

/**
 * View binding of the layout carparks_ev_charging_rates: its views, looked up by id.
 */
public final class EvChargingRatesBinding {
    private final android.widget.LinearLayout rootView;
    public final EvChargingAvailableBayAndRateView thePointSuperFastChargerRate;
    public final EvChargingAvailableBayAndRateView superFastChargerRate;
    public final EvChargingAvailableBayAndRateView fastChargerRate;
    public final EvChargingAvailableBayAndRateView mediumChargerRate;

    private EvChargingRatesBinding(android.widget.LinearLayout rootView, EvChargingAvailableBayAndRateView thePointSuperFastChargerRate, EvChargingAvailableBayAndRateView superFastChargerRate, EvChargingAvailableBayAndRateView fastChargerRate, EvChargingAvailableBayAndRateView mediumChargerRate) {
        this.rootView = rootView;
        this.thePointSuperFastChargerRate = thePointSuperFastChargerRate;
        this.superFastChargerRate = superFastChargerRate;
        this.fastChargerRate = fastChargerRate;
        this.mediumChargerRate = mediumChargerRate;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EvChargingRatesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EvChargingRatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so the returned view is its own root. Attaching
        // afterwards with attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.carparks_ev_charging_rates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EvChargingRatesBinding bind(View rootView) {
        // These are four separate lookups of the same widget type. A wrong id still compiles and
        // only shows up at run time as a null field or the wrong widget.
        EvChargingAvailableBayAndRateView thePointSuperFastChargerRate = rootView.findViewById(R.id.the_point_super_fast_charger_rate);
        EvChargingAvailableBayAndRateView superFastChargerRate = rootView.findViewById(R.id.super_fast_charger_rate);
        EvChargingAvailableBayAndRateView fastChargerRate = rootView.findViewById(R.id.fast_charger_rate);
        EvChargingAvailableBayAndRateView mediumChargerRate = rootView.findViewById(R.id.medium_charger_rate);
        // Throws ClassCastException if rootView is not a LinearLayout, for example when bind is
        // given a view from another layout.
        return new EvChargingRatesBinding((android.widget.LinearLayout) rootView, thePointSuperFastChargerRate, superFastChargerRate, fastChargerRate, mediumChargerRate);
    }
}
