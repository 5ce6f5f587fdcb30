/*
 * Inflates the vehicle actions layout and exposes its top and bottom buttons. Unlike most bindings
 * here, it has no single-argument inflate, so callers supply a parent argument and an attach flag.
 * bind then resolves the two button ids under the new root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout jfixc_vehicle_actions: its views, looked up by id.
 */
public final class VehicleActionsBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Button topButton;
    public final android.widget.Button bottomButton;

    private VehicleActionsBinding(android.widget.LinearLayout rootView, android.widget.Button topButton, android.widget.Button bottomButton) {
        this.rootView = rootView;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static VehicleActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so root is the actions layout itself. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.jfixc_vehicle_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VehicleActionsBinding bind(View rootView) {
        android.widget.Button topButton = rootView.findViewById(R.id.top_button);
        android.widget.Button bottomButton = rootView.findViewById(R.id.bottom_button);
        return new VehicleActionsBinding((android.widget.LinearLayout) rootView, topButton, bottomButton);
    }
}
