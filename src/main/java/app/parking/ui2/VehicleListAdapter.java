/*
 * Lists OtherEvBayStationData entries in a RecyclerView using a single view type. Rows are
 * inflated through VehicleItemHolder's factory and bound with the entry at their position and the
 * current StationActionListener. setItems and setDelegate both trigger a full rebind.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.ui.OtherEvBayStationData;
import app.parking.ui.StationActionListener;
import app.parking.ui.VehicleItemHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleListAdapter extends RecyclerView.Adapter {
   private Context context;
   /**
    * setItems refills this list in place, so it must be mutable; the list passed to the
    * constructor is the one that changes.
    */
   private List item;
   /**
    * Not assigned in this class, so it keeps the default of 0, and every position reports that one
    * type.
    */
   private int viewType;
   private StationActionListener delegate;

   public VehicleListAdapter(Context context, List item) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(item, "item");
      this.context = context;
      this.item = item;
   }

   public VehicleListAdapter(Context context, List item, int defaultsMask, DefaultConstructorMarker marker) {
      // Mask bit 2 replaces the list with a new empty ArrayList, giving an adapter that setItems
      // can fill later.
      this(context, (defaultsMask & 2) != 0 ? new ArrayList() : item);
   }

   private final OtherEvBayStationData getItem(int position) {
      return (OtherEvBayStationData)this.item.get(position);
   }

   public final void setDelegate(StationActionListener delegate) {
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
      // Rebinds every row, so rows already on screen pick up the new listener.
      this.notifyDataSetChanged();
   }

   public final void setItems(List item) {
      Intrinsics.checkNotNullParameter(item, "item");
      this.item.clear();
      this.item.addAll((Collection)item);
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.item.size();
   }

   @Override
   public int getItemViewType(int position) {
      return this.viewType;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // getItemViewType returns viewType for every position, so this check passes and each row is
      // bound.
      if (this.getItemViewType(position) == this.viewType) {
         OtherEvBayStationData data = this.getItem(position);
         VehicleItemHolder itemHolder;
         if (holder instanceof VehicleItemHolder) {
            itemHolder = (VehicleItemHolder)holder;
         } else {
            itemHolder = null;
         }

         // A holder of any other class is left unbound.
         if (itemHolder != null) {
            itemHolder.bind(data, this.delegate);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      if (viewType != this.viewType) {
         // Any view type other than the single one is rejected.
         throw new IllegalArgumentException();
      } else {
         VehicleItemHolder.Factory factory = VehicleItemHolder.factory;
         LayoutInflater inflater = LayoutInflater.from(this.context);
         Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
         return factory.create(inflater, parent);
      }
   }
}
