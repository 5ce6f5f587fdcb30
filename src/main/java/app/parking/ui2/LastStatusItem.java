package app.parking.ui2;

import app.model.ParkingStatus;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for the last past parking status (TYPE_PAST_STATUS). Equality and hash defer to ParkingStatus's own equals and
 * hashCode, so two rows match exactly when their statuses do. The status must not be null.
 */
public final class LastStatusItem extends ListItem {
   private final ParkingStatus status;

   public LastStatusItem(ParkingStatus status) {
      super(StatusListAdapter.Companion.getTYPE_PAST_STATUS(), null);
      Intrinsics.checkNotNullParameter(status, "status");
      this.status = status;
   }

   public final ParkingStatus getStatus() {
      return this.status;
   }

   @Override
   public String toString() {
      return "LastStatusRecord(status=" + this.status + ')';
   }

   @Override
   public int hashCode() {
      return this.status.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LastStatusItem)) {
         return false;
      } else {
         LastStatusItem item = (LastStatusItem)other;
         if (!Intrinsics.areEqual(this.status, item.status)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
