/*
 * Shows a list of Location2 entries as removable rows, each displaying its area name. Tapping a
 * row passes the item at the tapped position to the optional onItemClick callback. Tapping its
 * cross removes the entry from the stored recent searches and from the list passed in, which the
 * adapter edits in place.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.Location2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class RemovableItemAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Held by reference from the constructor, so removals here also change the caller's list.
     */
    private final List items;
    private final Function1 onItemClick;

    public RemovableItemAdapter(Context context, List itemList, Function1 onItemClick) {
        this.context = context;
        this.items = itemList;
        this.onItemClick = onItemClick;
    }

    private final RecyclerView.ViewHolder bindItemClick(RecyclerView.ViewHolder viewHolder, Function2 event) {
        viewHolder.itemView.setOnClickListener(view -> onHolderClick(event, viewHolder, view));
        return viewHolder;
    }

    private static final void onHolderClick(Function2 event, RecyclerView.ViewHolder viewHolder, View view) {
        // The adapter position is read at click time, so it reflects removals made since the row
        // was bound.
        event.invoke(viewHolder.getAdapterPosition(), viewHolder.getItemViewType());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        bindItem((ItemViewHolder) viewHolder, position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.getNameView().setText(((Location2) this.items.get(position)).getAreaName());
        // The lambda captures the position at bind time; it stays correct because removeItem
        // rebinds every row.
        holder.getCrossView().setOnClickListener(view -> removeItem(this, position, view));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ItemViewHolder) bindItemClick(new ItemViewHolder(new RemovableItemRow(this.context)), (adapterPosition, itemType) -> {
            int position = ((Number) adapterPosition).intValue();
            Object item = this.items.get(position);
            Function1 callback = this.onItemClick;
            if (callback != null) {
                callback.invoke(item);
            }
            return Unit.INSTANCE;
        });
    }

    private static final void removeItem(RemovableItemAdapter removableItemAdapter, int position, View view) {
        // The same index removes from the stored searches and from the list, so both must keep the
        // same order. notifyDataSetChanged then rebinds all rows so that cross listeners capture
        // fresh positions.
        Location2.Companion.removeRecentSearch(removableItemAdapter.context, position);
        removableItemAdapter.items.remove(position);
        removableItemAdapter.notifyDataSetChanged();
    }

    public static final class ItemViewHolder
    extends RecyclerView.ViewHolder {
        private ImageView crossView;
        private TextView nameView;

        public ItemViewHolder(RemovableItemRow removableItemRow) {
            super(removableItemRow);
            this.nameView = removableItemRow.getMTvName();
            this.crossView = removableItemRow.getMIvCross();
        }

        public final ImageView getCrossView() {
            return this.crossView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
