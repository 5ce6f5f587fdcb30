/*
 * Inflates the EV charging list layout and exposes its three charger-rate widgets, one each for
 * the super fast, fast and medium ids. inflate(inflater) forwards to the three-argument form with
 * no parent. That form inflates detached, and then bind resolves the ids under the new root and
 * builds the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.EvChargingAvailableBayAndRateView;

/**
 * View binding of the layout carparks_ev_charging_list: its views, looked up by id.
 */
public final class EvChargingListBinding {
    private final android.widget.LinearLayout rootView;
    public final EvChargingAvailableBayAndRateView superFastChargerRate;
    public final EvChargingAvailableBayAndRateView fastChargerRate;
    public final EvChargingAvailableBayAndRateView mediumChargerRate;

    private EvChargingListBinding(android.widget.LinearLayout rootView, EvChargingAvailableBayAndRateView superFastChargerRate, EvChargingAvailableBayAndRateView fastChargerRate, EvChargingAvailableBayAndRateView mediumChargerRate) {
        this.rootView = rootView;
        this.superFastChargerRate = superFastChargerRate;
        this.fastChargerRate = fastChargerRate;
        this.mediumChargerRate = mediumChargerRate;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EvChargingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EvChargingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching happens on the next lines. That way inflate
        // returns the new layout's root, whereas a true third argument would make it return
        // parent. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.carparks_ev_charging_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EvChargingListBinding bind(View rootView) {
        EvChargingAvailableBayAndRateView superFastChargerRate = rootView.findViewById(R.id.super_fast_charger_rate);
        EvChargingAvailableBayAndRateView fastChargerRate = rootView.findViewById(R.id.fast_charger_rate);
        EvChargingAvailableBayAndRateView mediumChargerRate = rootView.findViewById(R.id.medium_charger_rate);
        // A missing id leaves its widget field null. The cast fails unless the root is a
        // LinearLayout.
        return new EvChargingListBinding((android.widget.LinearLayout) rootView, superFastChargerRate, fastChargerRate, mediumChargerRate);
    }
}
