/*
 * View holders for the header row of a RecyclerView. Factory.create inflates the header layout and
 * sets fixed title and subtitle strings once. The holder then only keeps the binding, which
 * callers reach through getBinding.
 */
package parking.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import databinding.HeaderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * A single shared factory, built through the Kotlin-style constructor that takes a marker and
     * ignores it.
     */
    public static final Factory factory = new Factory(null);
    public static final int spanCount = 8;
    private final HeaderBinding binding;

    public HeaderViewHolder(HeaderBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final HeaderBinding getBinding() {
        return this.binding;
    }

    public static final class Factory {

        /**
         * The marker argument is ignored; the call just delegates to the private no-argument
         * constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        public final HeaderViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToParent is false because RecyclerView attaches the item view itself when it
            // lays out the holder.
            HeaderBinding binding = HeaderBinding.inflate(layoutInflater, viewGroup, false);
            // The texts are set at creation and not per bind, so every header shows the same
            // strings, even after recycling.
            binding.titleText.setText(2131820887);
            binding.subtitleText.setText(2131820885);
            // Null check on the inflated binding before it is wrapped.
            Intrinsics.checkNotNullExpressionValue(binding, "also(...)");
            return new HeaderViewHolder(binding);
        }
    }
}
