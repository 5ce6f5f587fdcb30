/*
 * Inflates the parking header layout and exposes its title and subtitle text views. Both inflate
 * overloads end in bind, which builds the binding from the ids found under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_parking_header: its views, looked up by id.
 */
public final class HeaderBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    private HeaderBinding(android.widget.LinearLayout rootView, android.widget.TextView titleText, android.widget.TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so root is the header's own view. With attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.carparks_parking_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
        android.widget.TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        // A missing title_text or subtitle_text id yields a null field rather than an error.
        return new HeaderBinding((android.widget.LinearLayout) rootView, titleText, subtitleText);
    }
}
