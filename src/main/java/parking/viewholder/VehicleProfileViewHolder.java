/*
 * The adapter gets a row from factory.create, which inflates the binding and wraps it in a holder.
 * It then calls bind with each list item, and bind copies the vehicle profile's registration mark
 * and display name into the binding's two text views.
 */
package parking.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VehicleProfile;
import app.parking.ui2.ListItem;
import app.parking.ui2.VehicleProfileItem;

import databinding.VehicleProfileBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row of the vehicle page: the vehicle's card (registration mark and name) and its two action
 * buttons. The adapter sets the click listeners on every bind.
 */
public final class VehicleProfileViewHolder extends RecyclerView.ViewHolder {

    /**
     * The shared instance callers use to create holders. Its public constructor, which takes a
     * DefaultConstructorMarker, only delegates to the private one.
     */
    public static final Factory factory = new Factory(null);
    private final VehicleProfileBinding binding;

    public VehicleProfileViewHolder(VehicleProfileBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * Items other than a VehicleProfileItem leave the row as it was.
     */
    public final void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // A recycled row bound to another item type keeps the text from its previous bind, because
        // nothing is cleared here.
        if (!(item instanceof VehicleProfileItem)) {
            return;
        }
        VehicleProfile profile = ((VehicleProfileItem) item).getProfile();
        String registrationMark = profile.getRegistrationMark();
        // A null registration mark is shown as empty text.
        this.binding.registrationMarkText.setText(registrationMark != null ? registrationMark : "");
        this.binding.nameText.setText(profile.getDisplayName());
    }

    public final VehicleProfileBinding getBinding() {
        return this.binding;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        public final VehicleProfileViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflated with attachToParent false because RecyclerView attaches the row itself; the
            // parent only supplies the layout params.
            VehicleProfileBinding binding = VehicleProfileBinding.inflate(layoutInflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new VehicleProfileViewHolder(binding);
        }
    }
}
