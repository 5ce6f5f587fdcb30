/*
 * Wraps one vehicle profile as a list row with the fixed view type 2, so an adapter can pick the
 * row's layout by type and tell rows apart by their profile.
 */
package app.parking.ui2;

import app.model.VehicleProfile;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of the vehicle page (BookingListAdapter): one vehicle profile. Equality and hash follow the
 * profile's.
 */
public final class VehicleProfileItem extends ListItem {
   /** BookingListAdapter's item view type. */
   public static final int TYPE = 2;
   private final VehicleProfile profile;

   public VehicleProfileItem(VehicleProfile profile) {
      super(TYPE, null);
      // The null check throws before the field is set, so hashCode can call profile.hashCode()
      // with no null guard.
      Intrinsics.checkNotNullParameter(profile, "profile");
      this.profile = profile;
   }

   public final VehicleProfile getProfile() {
      return this.profile;
   }

   @Override
   public String toString() {
      return "VehicleProfileItem(profile=" + this.profile + ')';
   }

   @Override
   public int hashCode() {
      return this.profile.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      return this == other || (other instanceof VehicleProfileItem && Intrinsics.areEqual(this.profile, ((VehicleProfileItem) other).profile));
   }
}
