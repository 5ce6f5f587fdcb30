/*
 * Adapter that shows districts as DistrictItemView rows built for one ListFilterView.ListType.
 * Each row is bound with its own district and the full regions list. A click passes that district
 * and the adapter's list type to the listener, if one is set. setDistricts and setRegions only
 * swap the lists and call no notify method, so the caller must notify the adapter for the rows to
 * change.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.District;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DistrictListAdapter extends RecyclerView.Adapter {

   public final static class DistrictViewHolder extends RecyclerView.ViewHolder {
      private final DistrictItemView view;

      public DistrictViewHolder(DistrictItemView districtItemView) {
         super(districtItemView);
         Intrinsics.checkNotNullParameter(districtItemView, "view");
         this.view = districtItemView;
      }

      public final DistrictItemView getView() {
         return this.view;
      }
   }

   private List districts;
   private final ListFilterView.ListType listType;
   private Function2 clickListener;
   private List regions;

    public DistrictListAdapter(ListFilterView.ListType listType) {
        Intrinsics.checkNotNullParameter(listType, "listType");
        this.listType = listType;
        this.districts = CollectionsKt.emptyList();
        this.regions = CollectionsKt.emptyList();
    }

    /**
     * The listener is read when the click happens, not when the row was bound, so a listener set
     * after binding still gets clicks; with none set, the click is ignored.
     */
    private static final void handleClick(DistrictListAdapter districtListAdapter, District district, View view) {
        Intrinsics.checkNotNullParameter(districtListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(district, "$district");
        Function2 listener = districtListAdapter.clickListener;
        if (listener != null) {
            listener.invoke(district, districtListAdapter.listType);
        }
    }

    public void bindDistrict(DistrictViewHolder districtViewHolder, int i) {
        Intrinsics.checkNotNullParameter(districtViewHolder, "holder");
        District region = (District) this.districts.get(i);
        districtViewHolder.getView().bind(region,this.regions);
        // The new click handler captures this position's district and replaces the one left from
        // any earlier bind of the recycled row.
        districtViewHolder.getView().setOnClick(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                DistrictListAdapter.handleClick(DistrictListAdapter.this,region,view);
            }
        });
    }

    public DistrictViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Rows use the parent's context, and every row shares the adapter's list type.
        return new DistrictViewHolder(new DistrictItemView(context,this.listType));
    }

    public int getItemCount() {
        return this.districts.size();
    }

    public final void setDistricts(List list) {
        Intrinsics.checkNotNullParameter(list, "districts");
        this.districts = list;
    }

    public final void setClickListener(Function2 clickListener) {
        this.clickListener = clickListener;
    }

    public final void setRegions(List list) {
        Intrinsics.checkNotNullParameter(list, "regions");
        this.regions = list;
    }


    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever makes DistrictViewHolder.
        bindDistrict((DistrictViewHolder )viewHolder, i);
    }
}
