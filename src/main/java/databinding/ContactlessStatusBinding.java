/*
 * Unlike the other bindings, inflates carparks_contactless_status straight into a required parent
 * and binds from that parent, so the root it holds is the parent itself. Its two labels are then
 * looked up among the parent's children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_contactless_status: its views, looked up by id.
 */
public final class ContactlessStatusBinding {
    /**
     * Typed View with no cast because the root is whatever container the caller passes in.
     */
    private final android.view.View rootView;
    public final android.widget.TextView enabledLabel;
    public final android.widget.TextView disabledLabel;

    private ContactlessStatusBinding(android.view.View rootView, android.widget.TextView enabledLabel, android.widget.TextView disabledLabel) {
        this.rootView = rootView;
        this.enabledLabel = enabledLabel;
        this.disabledLabel = disabledLabel;
    }

    public android.view.View getRoot() {
        return rootView;
    }

    public static ContactlessStatusBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, which must be non-null, and bind
        // then searches the whole parent.
        inflater.inflate(R.layout.carparks_contactless_status, parent);
        return bind(parent);
    }

    public static ContactlessStatusBinding bind(View rootView) {
        android.widget.TextView enabledLabel = rootView.findViewById(R.id.enabled_label);
        android.widget.TextView disabledLabel = rootView.findViewById(R.id.disabled_label);
        return new ContactlessStatusBinding((android.view.View) rootView, enabledLabel, disabledLabel);
    }
}
