/*
 * View holder for a plain item row. Factory.create inflates the item layout, sets its title to a
 * fixed string resource and wraps the binding. There is no bind step, so recycled rows keep the
 * text set at creation.
 */
package parking.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared factory instance, built through the marker constructor.
     */
    public static final Factory factory = new Factory(null);
    public static final int spanCount = 8;
    private final ItemBinding binding;

    public ItemViewHolder(ItemBinding itemBinding) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(itemBinding, "binding");
        this.binding = itemBinding;
    }

    public static final class Factory {

        /**
         * The marker parameter is ignored, and construction goes to the private no-argument
         * constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        public final ItemViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // The view is not attached to the parent here; RecyclerView adds it when it lays out
            // the row.
            ItemBinding binding = ItemBinding.inflate(layoutInflater, viewGroup, false);
            // This is the row's only content, and it is set once per created holder.
            binding.titleText.setText(2131820918);
            Intrinsics.checkNotNullExpressionValue(binding, "also(...)");
            return new ItemViewHolder(binding);
        }
    }
}
