/*
 * Turns a tap in the pickup location picker into a setPickupLocation action. The index is looked
 * up in the same list handleLocationPick built its labels from, so each label stays aligned with
 * its location.
 */
package app.carpark.list3;

import com.pelmero.wilsonparking.MainApplication;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.model.PickupLocation;

import app.request.BookingActionCreator;

import app.parking.ui2.OnItemClickListener;
import app.parking.ui2.OptionPickerView;

public final class LocationPickerDelegate implements OnItemClickListener {

    final List locations;

    LocationPickerDelegate(List locations) {
        this.locations = locations;
    }

    @Override
    public void onItemClick(OptionPickerView picklist, int index) {
        Intrinsics.checkNotNullParameter(picklist, "picker");
        BookingActionCreator.instance.setPickupLocation(MainApplication.Companion.requireContainer(), (PickupLocation) locations.get(index));
    }
}
