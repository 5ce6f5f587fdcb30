package app.carpark.list2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.ui2.InfoAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The banner carousel above the car park list (CarParkListFragment): the contactless parking
 * banners side by side, one a page, each in the app language and opening its link when tapped
 * (InfoAdapter's rows). No banners leave it empty.
 */
public final class CarouselView extends RecyclerView {
    private final InfoAdapter bannerAdapter;

    public CarouselView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        this.bannerAdapter = new InfoAdapter(context, new ArrayList());
        setAdapter(bannerAdapter);
    }

    /** Shows these banners in place of the ones before; null shows none. */
    public final void setBanners(List banners) {
        bannerAdapter.setItems(banners != null ? banners : new ArrayList());
    }
}
