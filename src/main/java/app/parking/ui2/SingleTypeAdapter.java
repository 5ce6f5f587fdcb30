/*
 * Adapter listing LetsChargeEvBayStationData items, each bound into a BayRateViewHolder together
 * with a CarparkActionListener. viewType is never assigned here, so every position has type 0 and
 * the single creation branch is always taken. The delegate stays null until setDelegate is called,
 * and bind receives whatever delegate is current.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.ui.BayRateViewHolder;
import app.parking.ui.CarparkActionListener;
import app.parking.ui.LetsChargeEvBayStationData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleTypeAdapter extends RecyclerView.Adapter {

    private Context context;

    private List items;

    private CarparkActionListener delegate;

    private int viewType;


   public SingleTypeAdapter(Context context2, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
      // Kotlin default-argument form: with bit 2 set, the list is a new ArrayList, which the
      // in-place setItems below can change.
      this(context2, (i & 2) != 0 ? new ArrayList() : list);
   }

    public SingleTypeAdapter(Context context,List list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "item");
        this.context = context;
        this.items = list;
    }

    private final LetsChargeEvBayStationData getItem(int i) {
        return (LetsChargeEvBayStationData) this.items.get(i);
    }

   public final void setDelegate(CarparkActionListener carparkActionListener) {
      Intrinsics.checkNotNullParameter(carparkActionListener, "delegate");
      this.delegate = carparkActionListener;
      notifyDataSetChanged();
   }

   public final void setItems(List list) {
      Intrinsics.checkNotNullParameter(list, "item");
      // Edits the list given at construction in place rather than replacing it. That list must
      // therefore accept clear and addAll, and whoever passed it in sees the new contents.
      items.clear();
      items.addAll(list);
      notifyDataSetChanged();
   }

   public int getItemCount() {
      return this.items.size();
   }

   public int getItemViewType(int position) {
      return this.viewType;
   }

   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      Intrinsics.checkNotNullParameter(viewHolder, "holder");
      int itemViewType = getItemViewType(i);
      if (itemViewType == this.viewType) {
         LetsChargeEvBayStationData letsChargeEvBayStationData = getItem(i);
         BayRateViewHolder bayRateViewHolder = null;
         if (viewHolder instanceof BayRateViewHolder) {
            bayRateViewHolder = (BayRateViewHolder) viewHolder;
         }
         if (bayRateViewHolder != null) {
            // The delegate is passed on every bind, so a delegate set later reaches the rows once
            // notifyDataSetChanged rebinds them.
            bayRateViewHolder.bind(letsChargeEvBayStationData,this.delegate);
         }
      }
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      if (i == this.viewType) {
         BayRateViewHolder.Factory factory = BayRateViewHolder.factory;
         LayoutInflater inflater = LayoutInflater.from(this.context);
         Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
         return factory.create(inflater, viewGroup);
      }
      // Any view type other than viewType is rejected.
      throw new IllegalArgumentException();
   }
}
