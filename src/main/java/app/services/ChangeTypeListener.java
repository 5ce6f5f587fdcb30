/*
 * Receives the option picked in the change-type overlay. It first passes the chosen index to the
 * edit view's listener, which updates the request type, fee, sections and dates. It then binds the
 * plate preview to the captured vehicle and the booking's car park for Permanent, or clears it
 * with nulls for any other type.
 */
package app.services;

import kotlin.jvm.internal.Intrinsics;

import app.licenseplate.LicenseChangeType;

import app.model.MonthlyBookingRecord;
import app.model.VehicleProfile;

import app.parking.ui2.OnItemClickListener;
import app.parking.ui2.OptionPickerView;

public final class ChangeTypeListener implements OnItemClickListener {
  final BookingEditFragment.EditView editView;

  final VehicleProfile vehicle;

  final MonthlyBookingRecord booking;

  ChangeTypeListener(BookingEditFragment.EditView editView, VehicleProfile vehicle, MonthlyBookingRecord booking) {
    this.editView = editView;
    this.vehicle = vehicle;
    this.booking = booking;
  }

  @Override
  public void onItemClick(OptionPickerView picker, int index) {
    Intrinsics.checkNotNullParameter(picker, "picker");
    BookingEditFragment.EditView.EditViewListener listener = this.editView.getListener();
    if (listener != null) {
      listener.onChangeTypeSelected(index);
    }

    // The index maps straight into LicenseChangeType.values(), so the picker's item order must
    // match the enum order, and an index past the end throws.
    if (LicenseChangeType.values()[index] == LicenseChangeType.Permanent) {
      this.editView.getPlateView().bind(this.vehicle, this.booking.getCarPark());
      return;
    }
    this.editView.getPlateView().bind(null, null);
  }
}
