/*
 * Wraps the carpark_section layout so callers reach its title, description, chip row and view-all
 * text through typed fields instead of repeated id lookups. inflate builds the view tree and hands
 * it to bind. bind looks each view up once and keeps the results in final fields. getRoot returns
 * the tree's top LinearLayout for adding to a container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carpark_section: a titled section with a description, or district
 * chips and a view-all button (InfoSectionView).
 */
public final class CarparkSectionBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView title;
    public final android.widget.TextView description;
    public final com.pelmero.wilsonparking.widget.DistrictChipRowView chipGroup;
    public final android.widget.TextView viewAll;

    private CarparkSectionBinding(android.widget.LinearLayout rootView, android.widget.TextView title, android.widget.TextView description, com.pelmero.wilsonparking.widget.DistrictChipRowView chipGroup, android.widget.TextView viewAll) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.chipGroup = chipGroup;
        this.viewAll = viewAll;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CarparkSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater uses parent only to resolve the root's
        // layout_ attributes. Attaching is done below by hand, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.carpark_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarparkSectionBinding bind(View rootView) {
        android.widget.TextView title = rootView.findViewById(R.id.section_title);
        android.widget.TextView description = rootView.findViewById(R.id.section_description);
        com.pelmero.wilsonparking.widget.DistrictChipRowView chipGroup = rootView.findViewById(R.id.chip_group);
        android.widget.TextView viewAll = rootView.findViewById(R.id.view_all);
        return new CarparkSectionBinding((android.widget.LinearLayout) rootView, title, description, chipGroup, viewAll);
    }
}
