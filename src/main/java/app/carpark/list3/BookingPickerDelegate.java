/*
 * Turns a tap in the service picker into a store action. The tapped index is looked up in the
 * service list that handleBookingPick built, whose order matches the labels, and the service is
 * dispatched through setService.
 */
package app.carpark.list3;

import com.pelmero.wilsonparking.MainApplication;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.model.CarPark;

import app.request.BookingActionCreator;

import app.parking.ui2.OnItemClickListener;
import app.parking.ui2.OptionPickerView;

public final class BookingPickerDelegate implements OnItemClickListener {

    final List items;

    BookingPickerDelegate(List items) {
        this.items = items;
    }

    @Override
    public void onItemClick(OptionPickerView picklist, int index) {
        Intrinsics.checkNotNullParameter(picklist, "picker");
        BookingActionCreator.instance.setService(MainApplication.Companion.requireContainer(), (CarPark) items.get(index));
    }
}
