/*
 * Shows car parks in a pull-to-refresh scrolling list, with a centred message when the list is
 * empty. The host passes a CarparkListListener and supplies data through showCarparks and
 * showLoading. Refresh pulls, scrolling near the end (through LoadMoreScrollListener) and taps on
 * a cell's button are reported back through that listener. The bay map and the booked car park are
 * read from the auth store once, at construction. The region config is read again each time a row
 * is bound.
 */
package app.carpark.list3;

import app.core.EndlessScrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.booking.AppConfig;
import app.model.Bay;
import app.model.Carpark;
import app.model.Region;
import app.request.AppStore2;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CarparkListView extends RelativeLayout implements SummaryUpdateListener {
    private CarparkListListener listener;

    private TextView mEmptyResultText;

    private SwipeRefreshLayout mCarparksRefreshLayout;

    private RecyclerView mCarparksRecyclerView;

    private RecyclerView.Adapter mCarparksAdapter;

    private LinearLayoutManager mCarparksLayoutManager;

    /**
     * Created before init runs, so the RecyclerView set up there can register it. It is reset on
     * refresh, and by showCarparks when resetPage is true.
     */
    private final EndlessScrollListener scrollListener;

    /**
     * Bays keyed by car park id, replaced in init by the store's map. A missing key binds a null
     * zone, which makes that row's button show the full state unless the row is selected.
     */
    private HashMap<String, Bay> zoneMap = new HashMap<>();

    /**
     * Booked car park as it was at construction. Rows whose id equals its id show the selected
     * button.
     */
    private Carpark selectedCarpark;

    /**
     * Current rows backing the adapter. showCarparks replaces this list.
     */
    private List<Carpark> carparks = new ArrayList<>();

    public CarparkListView(Context context, CarparkListListener listener) {
        this(context, null, 0, listener);
    }

    public CarparkListView(Context context, AttributeSet attrs, int defStyle, CarparkListListener listener) {
        super(context, attrs, defStyle);
        this.scrollListener = new LoadMoreScrollListener(this);
        this.init(context, attrs, defStyle, listener);
    }

    CarparkListListener getListener() {
        return this.listener;
    }

    private void init(Context context, AttributeSet attrs, int defStyle, CarparkListListener listener) {
        this.listener = listener;
        this.zoneMap = (HashMap) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBays();
        // The booking object is dereferenced directly. A null car park inside it leaves no row
        // selected.
        this.selectedCarpark = (Carpark) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBooking().getCarpark();

        setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.colorPrimaryDark));

        this.mCarparksLayoutManager = new LinearLayoutManager(getContext());
        this.mCarparksAdapter = new RecyclerView.Adapter<CarparkViewHolder>() {
            @Override
            public void onBindViewHolder(CarparkViewHolder holder, int position) {
                // The region is looked up on each bind from the current config by district id. If
                // no config is loaded yet, the region is null and the cell clears its strip.
                Carpark carpark = CarparkListView.this.carparks.get(position);

                Integer districtId = carpark.getDistrictId();
                AppConfig config = (AppConfig) ((AppStore2.State)
                        MainApplication.Companion.requireContainer().getAuthStore().getState())
                        .getConfigState().getValue();
                Region r = config != null ? config.findRegionByDistrictId(districtId) : null;

                CarparkCell cell = holder.getCell();
                cell.bind(carpark, r, CarparkListView.this.zoneMap.get(carpark.getCarparkId()), CarparkListView.this.isSelected(carpark.getCarparkId()));
            }

            @Override
            public CarparkViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                // Each cell reports taps to this view, which passes them on as onCarparkSelected.
                CarparkCell view = new CarparkCell(CarparkListView.this.getContext());
                view.setDelegate(CarparkListView.this);
                return new CarparkViewHolder(view);
            }

            @Override
            public int getItemCount() {
                return CarparkListView.this.carparks.size();
            }
        };

        RecyclerView rv = new RecyclerView(getContext());
        // A fixed size lets RecyclerView skip measuring itself again when items change. Overscroll
        // mode 2 turns off the overscroll effect.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(this.mCarparksLayoutManager);
        rv.setAdapter(this.mCarparksAdapter);
        rv.setOverScrollMode(2);
        rv.addOnScrollListener(this.scrollListener);
        this.mCarparksRecyclerView = rv;

        SwipeRefreshLayout srl = new SwipeRefreshLayout(getContext());
        srl.setOnRefreshListener(() -> handleRefresh(CarparkListView.this));
        srl.setColorSchemeColors(ResourceHelper.INSTANCE.getColor(R.color.lightGrey));

        RecyclerView carparksView = this.mCarparksRecyclerView;
        srl.addView(carparksView, LayoutBuilders.INSTANCE.relativeParams(-1, -1).build());
        this.mCarparksRefreshLayout = srl;
        // The refresh layout fills the view below a 14dp top margin. The empty message is added
        // after it, so it draws on top, centred.
        addView(srl, LayoutBuilders.INSTANCE.relativeParams(-1, -1)
                .margins(0, ResourceHelper.INSTANCE.dpToPxInt(14), 0, 0)
                .build());

        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        textView.setText(R.string.carpark_list_empty_result);
        this.mEmptyResultText = textView;
        addView(textView, LayoutBuilders.INSTANCE.relativeParams(-2, -2).centerInParent().build());
    }

    /**
     * Resets paging before notifying the listener, so load-more counting starts over. The spinner
     * is stopped at once, and the host can turn it back on with showLoading.
     */
    private static void handleRefresh(CarparkListView listView) {
        listView.scrollListener.reset();

        SwipeRefreshLayout srl = listView.mCarparksRefreshLayout;
        srl.setRefreshing(false);

        CarparkListListener listener = listView.listener;
        if (listener != null) listener.onRefresh(listView);
    }

    /**
     * Null-safe id comparison. With no booked car park, only a null id would match.
     */
    private boolean isSelected(String id) {
        Carpark selectedCarpark = this.selectedCarpark;
        return Intrinsics.areEqual(selectedCarpark != null ? selectedCarpark.getCarparkId() : null, id);
    }

    @Override
    public void onSummaryUpdated(CarparkCell scv, Carpark v) {
        CarparkListListener listener = this.listener;
        if (listener != null) listener.onCarparkSelected(this, v);
    }

    /**
     * Replaces all rows and redraws the whole list. When resetPage is true the scroll listener
     * starts paging over; when false its state is kept. The empty message is shown only when the
     * new list has no items.
     */
    public final void showCarparks(List<Carpark> carparks, boolean resetPage) {
        this.carparks = carparks;

        RecyclerView.Adapter adapter = this.mCarparksAdapter;
        adapter.notifyDataSetChanged();

        SwipeRefreshLayout srl = this.mCarparksRefreshLayout;
        srl.setRefreshing(false);

        if (resetPage) {
            this.scrollListener.reset();
        }

        if (!carparks.isEmpty()) {
            TextView textView = this.mEmptyResultText;
            textView.setVisibility(View.GONE);
        } else {
            TextView textView = this.mEmptyResultText;
            textView.setVisibility(0);
        }
    }

    /**
     * Shows the refresh spinner and hides the empty message until showCarparks delivers results.
     */
    public final void showLoading() {
        SwipeRefreshLayout srl = this.mCarparksRefreshLayout;
        srl.setRefreshing(true);

        TextView textView = this.mEmptyResultText;
        textView.setVisibility(View.GONE);
    }

    /**
     * Keeps a typed reference to its CarparkCell so onBindViewHolder can bind it without a cast.
     */
    private static final class CarparkViewHolder extends RecyclerView.ViewHolder {
        private final CarparkCell cell;

        public CarparkViewHolder(CarparkCell view) {
            super(view);
            this.cell = view;
        }

        public final CarparkCell getCell() {
            return this.cell;
        }
    }

}
