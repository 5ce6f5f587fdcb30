/*
 * Inflates the vehicle profile layout and exposes a card container, registration mark and name
 * texts, and an actions widget of type VehicleActionsView. There is only the three-argument
 * inflate. It inflates detached, attaches on request, and calls bind to resolve the four ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.VehicleActionsView;

/**
 * View binding of the layout jfixc_vehicle_profile: its views, looked up by id.
 */
public final class VehicleProfileBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout card;
    public final android.widget.TextView registrationMarkText;
    public final android.widget.TextView nameText;
    /**
     * Found by id like the other fields, so the view with id actions must be a VehicleActionsView,
     * or the assignment in bind throws ClassCastException.
     */
    public final VehicleActionsView actions;

    private VehicleProfileBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout card, android.widget.TextView registrationMarkText, android.widget.TextView nameText, VehicleActionsView actions) {
        this.rootView = rootView;
        this.card = card;
        this.registrationMarkText = registrationMarkText;
        this.nameText = nameText;
        this.actions = actions;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static VehicleProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns the profile's own root because attachToRoot is false. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.jfixc_vehicle_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VehicleProfileBinding bind(View rootView) {
        android.widget.LinearLayout card = rootView.findViewById(R.id.card);
        android.widget.TextView registrationMarkText = rootView.findViewById(R.id.registration_mark_text);
        android.widget.TextView nameText = rootView.findViewById(R.id.name_text);
        VehicleActionsView actions = rootView.findViewById(R.id.actions);
        return new VehicleProfileBinding((android.widget.LinearLayout) rootView, card, registrationMarkText, nameText, actions);
    }
}
