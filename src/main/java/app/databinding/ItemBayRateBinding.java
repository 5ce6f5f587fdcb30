/*
 * Binds the kfix1_item_bay_rate layout to typed fields under a ConstraintLayout root. Both inflate
 * overloads produce the view tree and end in bind, which finds each view once by id. The caller
 * can then set text, images and listeners without searching the tree again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;
import com.pelmero.wilsonparking.widget.EvChargingAvailableBayAndRateList;

/**
 * View binding of the layout kfix1_item_bay_rate (a Let's Charge station row of
 * BayRateViewHolder): its views, looked up by id.
 */
public final class ItemBayRateBinding {
    private final ConstraintLayout rootView;
    public final TextView title;
    public final TextView carparkName;
    public final ImageView infoButton;
    /**
     * This is the app's own Button widget from its widget package, not android.widget.Button, so
     * the found view is cast to that class.
     */
    public final Button bookmarkButton;
    public final LinearLayout infoContainer;
    public final SimpleDraweeView icon;
    public final TextView description;
    /**
     * A custom widget from the app's widget package; bind only locates it.
     */
    public final EvChargingAvailableBayAndRateList evChargingRates;
    public final TextView reserveButton;
    public final LinearLayout contentLayout;
    public final ImageView evBadge;

    private ItemBayRateBinding(ConstraintLayout rootView, TextView title, TextView carparkName, ImageView infoButton, Button bookmarkButton, LinearLayout infoContainer, SimpleDraweeView icon, TextView description, EvChargingAvailableBayAndRateList evChargingRates, TextView reserveButton, LinearLayout contentLayout, ImageView evBadge) {
        this.rootView = rootView;
        this.title = title;
        this.carparkName = carparkName;
        this.infoButton = infoButton;
        this.bookmarkButton = bookmarkButton;
        this.infoContainer = infoContainer;
        this.icon = icon;
        this.description = description;
        this.evChargingRates = evChargingRates;
        this.reserveButton = reserveButton;
        this.contentLayout = contentLayout;
        this.evBadge = evBadge;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params from, and the
     * root's layout_ attributes are not applied until a container gives it params. attachToParent
     * false keeps addView from being reached with the null parent.
     */
    public static ItemBayRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBayRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attachToRoot false, the root receives layout params from that
        // parent without being added. addView below attaches it when asked.
        View root = inflater.inflate(R.layout.kfix1_item_bay_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBayRateBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        TextView carparkName = rootView.findViewById(R.id.carpark_name);
        ImageView infoButton = rootView.findViewById(R.id.info_button);
        Button bookmarkButton = rootView.findViewById(R.id.bookmark_button);
        LinearLayout infoContainer = rootView.findViewById(R.id.info_container);
        SimpleDraweeView icon = rootView.findViewById(R.id.icon);
        TextView description = rootView.findViewById(R.id.description);
        EvChargingAvailableBayAndRateList evChargingRates = rootView.findViewById(R.id.ev_charging_rates);
        TextView reserveButton = rootView.findViewById(R.id.reserve_button);
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        ImageView evBadge = rootView.findViewById(R.id.ev_badge);
        // The root cast throws ClassCastException if the layout's top view is not a
        // ConstraintLayout. Any id absent from the tree leaves its field null.
        return new ItemBayRateBinding((ConstraintLayout) rootView, title, carparkName, infoButton, bookmarkButton, infoContainer, icon, description, evChargingRates, reserveButton, contentLayout, evBadge);
    }
}
