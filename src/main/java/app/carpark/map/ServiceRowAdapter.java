/*
 * Feeds BriteZaFragment's mServiceList into a RecyclerView: getItemCount and onBindViewHolder read
 * the list afresh through services() on every call, and onCreateViewHolder builds the tile views
 * they fill.
 */
package app.carpark.map;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.ServiceType;
import app.parking.ui2.ImageTitleView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The horizontal service row of the car park detail screen: one ImageTitleView tile (icon and
 * name) per service type in the fragment's service list, each tile ImageTitleView's icon width
 * wide.
 */
final class ServiceRowAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final BriteZaFragment fragment;

    ServiceRowAdapter(Context context, BriteZaFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Read afresh on each call; while the field is unset this throws the lateinit error naming
     * mServiceList, so the row must not lay out before the list is set.
     */
    private ArrayList services() {
        ArrayList services = BriteZaFragment.access$getMServiceList$p(fragment);
        if (services == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceList");
        }
        return services;
    }

    @Override
    public int getItemCount() {
        return services().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageTitleView tile = new ImageTitleView(context);
        // -2 is WRAP_CONTENT, so the tile's height follows its content while its width is fixed.
        tile.setLayoutParams(new RecyclerView.LayoutParams(ImageTitleView.Dimensions.getIconWidth(), -2));
        // viewType is ignored, so every holder is an ItemViewHolder, which onBindViewHolder casts
        // back to.
        return new BriteZaFragment.ItemViewHolder(tile);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((BriteZaFragment.ItemViewHolder) holder).getContent().bind((ServiceType) services().get(position));
    }
}
