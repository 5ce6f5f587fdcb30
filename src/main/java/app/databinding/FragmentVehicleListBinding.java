/*
 * Exposes the fragment_vehicle_list tree, whose root is itself the pull-to-refresh container, and
 * the list inside it. bind looks up only the RecyclerView and casts the root, so the layout's top
 * view must be a SwipeRefreshLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout fragment_vehicle_list: the contactless vehicle list under a
 * pull-to-refresh.
 */
public final class FragmentVehicleListBinding {
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private FragmentVehicleListBinding(SwipeRefreshLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        // swipeRefresh is the root object under a second name, so no lookup is made for it and
        // both final fields refer to the same view.
        this.swipeRefresh = rootView;
        this.recyclerView = recyclerView;
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentVehicleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_vehicle_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVehicleListBinding bind(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        return new FragmentVehicleListBinding((SwipeRefreshLayout) rootView, recyclerView);
    }
}
