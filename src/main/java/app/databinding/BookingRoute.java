/*
 * Binds the carparks_booking_route layout, a LinearLayout root with one title TextView, to typed
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_booking_route: its views, looked up by id.
 */
public final class BookingRoute {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView title;

    private BookingRoute(android.widget.LinearLayout rootView, android.widget.TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BookingRoute inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookingRoute inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards returns the route layout itself rather than
        // parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.carparks_booking_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookingRoute bind(View rootView) {
        // title is null if the layout has no R.id.title; a root that is not a LinearLayout fails
        // the cast below.
        android.widget.TextView title = rootView.findViewById(R.id.title);
        return new BookingRoute((android.widget.LinearLayout) rootView, title);
    }
}
