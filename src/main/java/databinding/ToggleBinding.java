/*
 * Inflates the parking toggle layout and exposes its subtitle text and action button. inflate
 * creates the layout detached and adds it to parent on request, then bind resolves both ids under
 * the new root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_parking_toggle: its views, looked up by id.
 */
public final class ToggleBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView subtitleText;
    public final android.widget.Button actionButton;

    private ToggleBinding(android.widget.LinearLayout rootView, android.widget.TextView subtitleText, android.widget.Button actionButton) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ToggleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attaching is done by hand, the returned root is the toggle's own layout. A true
        // attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.carparks_parking_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToggleBinding bind(View rootView) {
        android.widget.TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        android.widget.Button actionButton = rootView.findViewById(R.id.action_button);
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ToggleBinding((android.widget.LinearLayout) rootView, subtitleText, actionButton);
    }
}
