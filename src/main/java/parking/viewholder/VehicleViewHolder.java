/*
 * View holder for a vehicle row. bind writes the registration mark and shows the status indicator
 * only when no ParkingStatus is given. getBinding lets callers reach the views, for example to
 * attach click handlers.
 */
package parking.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ParkingStatus;
import app.model.VehicleProfile;

import databinding.VehicleBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory(null);
    public static final int spanCount = 8;
    private final VehicleBinding binding;

    public VehicleViewHolder(VehicleBinding vehicleBinding) {
        super(vehicleBinding.getRoot());
        Intrinsics.checkNotNullParameter(vehicleBinding, "binding");
        this.binding = vehicleBinding;
    }

    /**
     * The ParkingStatus is nullable and is used only for its presence, not for its contents.
     */
    public final void bind(VehicleProfile vehicleProfile, ParkingStatus parkingStatus) {
        Intrinsics.checkNotNullParameter(vehicleProfile, "vehicle");
        TextView textView = this.binding.registrationMarkText;
        String registrationMark = vehicleProfile.getRegistrationMark();
        // A missing registration mark becomes an empty string, so a recycled row does not keep the
        // previous vehicle's text.
        if (registrationMark == null) {
            registrationMark = "";
        }
        textView.setText(registrationMark);
        // With a status the indicator is 4 (INVISIBLE), which keeps its layout space. Without one
        // it is 0 (VISIBLE). So the dot appears exactly when the vehicle has no current status.
        this.binding.statusIndicator.setVisibility(parkingStatus != null ? 4 : 0);
    }

    public final VehicleBinding getBinding() {
        return this.binding;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        /**
         * Inflates without attaching to the parent, since RecyclerView adds the view itself.
         */
        public final VehicleViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            VehicleBinding binding = VehicleBinding.inflate(layoutInflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new VehicleViewHolder(binding);
        }
    }
}
