/*
 * RecyclerView adapter for a list of car parks whose rows are CarParkItemView instances held by
 * CarParkViewHolder. The holder copies references to the row's action, name, time, icon and
 * divider views once, at creation, so later binding can reach them without lookups. The list is
 * held by reference; setCarParks swaps it and calls notifyDataSetChanged, which makes RecyclerView
 * ask getItemCount again and rebind the visible rows. Every row it creates uses the context given
 * at construction.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmero.wilsonparking.MainApplication;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.request.AppStore;

public final class CarParkAdapter extends RecyclerView.Adapter {

    /**
     * Caches the child views of one CarParkItemView; of these, only the name view is exposed
     * through a getter.
     */
    public final static class CarParkViewHolder extends RecyclerView.ViewHolder {

        private TextView carParkAction;

        private TextView carParkName;

        private TextView time;

        private ImageView icon;

        private View bottomLine;

        public CarParkViewHolder(CarParkItemView itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            this.carParkAction = itemView.getMTvCarparkAction();
            this.carParkName = itemView.getMTvCarparkName();
            this.time = itemView.getMTime();
            this.icon = itemView.getMIvIcon();
            this.bottomLine = itemView.getMBottomLine();
        }

        public final TextView getCarParkName() {
            return this.carParkName;
        }
    }

    private List carParks;
    private Context context;

    /**
     * Kotlin default-argument form: bit 2 of the mask means the list was left out. Example: the
     * one-argument constructor passes 2, so 2 & 2 is non-zero and an empty list is used in place
     * of the null.
     */
    public CarParkAdapter(Context context2, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context2, (i & 2) != 0 ? CollectionsKt.emptyList() : list);
    }

    /** The list left out: starts empty (the default the mask form applies). */
    public CarParkAdapter(Context context2) {
        this(context2, null, 2, null);
    }

    public CarParkAdapter(Context context2, List list) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context2;
        this.carParks = list;
    }

    /**
     * The given list is kept by reference, so edits made to it afterwards show on screen only once
     * RecyclerView is notified again.
     */
    public final void setCarParks(List list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.carParks = list;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.carParks.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        CarParkViewHolder carParkViewHolder = (CarParkViewHolder) viewHolder;
        this.carParks.get(i);
        carParkViewHolder.getCarParkName();
        // The items cannot be bound, so binding always fails here
        throw null;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Every view type gets the same row view, built on the adapter's stored context rather
        // than on the parent's.
        return new CarParkViewHolder(new CarParkItemView(this.context));
    }


}
