/*
 * Holds a row with an action button whose text and subtitle are fixed at creation. setEnabledState
 * turns the button on or off, and getBinding exposes the views so callers can wire their own
 * handlers.
 */
package parking.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ToggleBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared factory, built through the ignored-marker constructor.
     */
    public static final Factory factory = new Factory(null);
    public static final int spanCount = 8;
    private final ToggleBinding binding;

    public ToggleViewHolder(ToggleBinding toggleBinding) {
        super(toggleBinding.getRoot());
        Intrinsics.checkNotNullParameter(toggleBinding, "binding");
        this.binding = toggleBinding;
    }

    /**
     * Disabling both blocks clicks and dims the button to 40% opacity. Enabling restores full
     * opacity, so alternating calls always end in a consistent look.
     */
    public final void setEnabledState(boolean enabled) {
        binding.actionButton.setEnabled(enabled);
        // For example, false gives alpha 0.4 and true gives 1.0.
        binding.actionButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public final ToggleBinding getBinding() {
        return binding;
    }

    public static final class Factory {

        /**
         * The marker argument is ignored and construction goes to the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        public final ToggleViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            ToggleBinding binding = ToggleBinding.inflate(layoutInflater, viewGroup, false);
            // Set once here and not per bind, so every toggle row has the same button label and
            // subtitle.
            binding.actionButton.setText(2131820889);
            binding.subtitleText.setText(2131820885);
            Intrinsics.checkNotNullExpressionValue(binding, "also(...)");
            return new ToggleViewHolder(binding);
        }
    }
}
