/*
 * Holds the root LinearLayout of carparks_bay_info_layout together with its title and five
 * BayInfoView rows, so callers reach those views as fields instead of searching the tree each
 * time. Both inflate methods build the view tree and pass its root to bind, which does every
 * lookup once and returns a new binding. bind can also wrap a root that was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.infowindow.BayInfoView;

/**
 * View binding of the layout carparks_bay_info_layout: its views, looked up by id.
 */
public final class BayInfoLayoutBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView title;
    public final BayInfoView availableBays;
    public final BayInfoView thePointSuperFastBays;
    public final BayInfoView superFastBays;
    public final BayInfoView fastBays;
    public final BayInfoView mediumBays;

    /**
     * Private, so every instance comes out of bind and all fields are set from one lookup pass.
     */
    private BayInfoLayoutBinding(android.widget.LinearLayout rootView, android.widget.TextView title, BayInfoView availableBays, BayInfoView thePointSuperFastBays, BayInfoView superFastBays, BayInfoView fastBays, BayInfoView mediumBays) {
        this.rootView = rootView;
        this.title = title;
        this.availableBays = availableBays;
        this.thePointSuperFastBays = thePointSuperFastBays;
        this.superFastBays = superFastBays;
        this.fastBays = fastBays;
        this.mediumBays = mediumBays;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BayInfoLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BayInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so the root gets layout params built for
        // that parent, and it is added by hand below; bind therefore always receives the layout's
        // own root, never the parent. With attachToParent true, parent must be non-null or addView
        // fails.
        View root = inflater.inflate(R.layout.carparks_bay_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BayInfoLayoutBinding bind(View rootView) {
        android.widget.TextView title = rootView.findViewById(R.id.title);
        BayInfoView availableBays = rootView.findViewById(R.id.available_bays);
        BayInfoView thePointSuperFastBays = rootView.findViewById(R.id.the_point_super_fast_bays);
        BayInfoView superFastBays = rootView.findViewById(R.id.super_fast_bays);
        BayInfoView fastBays = rootView.findViewById(R.id.fast_bays);
        BayInfoView mediumBays = rootView.findViewById(R.id.medium_bays);
        // The cast needs the layout's root to be a LinearLayout, otherwise ClassCastException; an
        // id missing from the tree makes findViewById return null, and that null is stored in its
        // field unchecked.
        return new BayInfoLayoutBinding((android.widget.LinearLayout) rootView, title, availableBays, thePointSuperFastBays, superFastBays, fastBays, mediumBays);
    }
}
