/*
 * Wraps carparks_bay_info_view, a count view inside a FrameLayout container plus a label, exposing
 * one bay row's views as fields. inflate builds the tree and hands its root to bind; bind alone
 * wraps a root inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_bay_info_view: its views, looked up by id.
 */
public final class BayInfoViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.FrameLayout countContainer;
    public final android.widget.TextView countView;
    public final android.widget.TextView labelView;

    private BayInfoViewBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout countContainer, android.widget.TextView countView, android.widget.TextView labelView) {
        this.rootView = rootView;
        this.countContainer = countContainer;
        this.countView = countView;
        this.labelView = labelView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BayInfoViewBinding inflate(LayoutInflater inflater) {
        // With no parent the root's layout_ attributes have no container to build params from, so
        // whoever adds the root supplies its params.
        return inflate(inflater, null, false);
    }

    public static BayInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.carparks_bay_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BayInfoViewBinding bind(View rootView) {
        android.widget.FrameLayout countContainer = rootView.findViewById(R.id.count_container);
        android.widget.TextView countView = rootView.findViewById(R.id.count_view);
        android.widget.TextView labelView = rootView.findViewById(R.id.label_view);
        // No lookup is checked: a missing id leaves its field null, and only the root cast can
        // throw here.
        return new BayInfoViewBinding((android.widget.LinearLayout) rootView, countContainer, countView, labelView);
    }
}
