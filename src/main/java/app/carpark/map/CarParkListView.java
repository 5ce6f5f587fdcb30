/*
 * Shows a list of car parks as a vertical layout: a ListFilterView filter bar, a heading line, and
 * a pull-to-refresh RecyclerView whose rows are CarParkItemView cards bound from CarParkListItem
 * values. Callers pass the full list to setItems. ListCarParkAdapter keeps that list but reports
 * only visibleCount rows, so with paging on, more rows appear, up to ten at a time, as the user
 * scrolls down. loadMore posts its count change to the view's queue tagged with a request id, and
 * any later id bump (a newer load, or a setItems that shows everything) makes the pending post do
 * nothing. Row taps, bookmark taps and pull-to-refresh go out through Kotlin function callbacks
 * that may be null.
 */
package app.carpark.map;

import app.parking.ui2.ListFilterView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import app.ui.layout.CarparkPriceCalculator;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.Bay;
import app.model.Carpark;
import app.model.ServiceType;

import app.booking.AppConfig;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class CarParkListView extends LinearLayout {
    public static final Companion Companion = new Companion();

    private static final String TAG = CarParkListView.class.getSimpleName();

    public static final int INITIAL_COUNT = 8;

    private final ListFilterView listHeader;
    private final TextView headerView;
    private SwipeRefreshLayout refreshView;
    private final ListCarParkAdapter adapter;
    private LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    /**
     * True once enablePaging has run; ListCarParkAdapter.setItems then caps visibleCount instead
     * of showing the whole list.
     */
    private boolean pagingEnabled;
    /**
     * Generation counter for loadMore posts; a post applies its change only if the id it captured
     * still equals this field when it runs.
     */
    private long requestId;
    /**
     * Number of rows the adapter reports; after each setItems and each applied loadMore it lies
     * between 0 and totalCount.
     */
    private int visibleCount;
    /**
     * Size of the list last passed to setItems; the upper bound for visibleCount.
     */
    private int totalCount;
    /**
     * Read at the moment of each pull; when it is null the pull calls nothing.
     */
    private Function0 onRefresh;
    private Function1 onItemClicked;
    private Function1 onItemBookmarked;

    //region Initialization

    public CarParkListView(Context context) {
        this(context, null, 0);
    }

    /**
     * Builds the three stacked children in order: filter bar, heading text, then the refresh
     * layout that holds the RecyclerView.
     */
    public CarParkListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Context ctx = getContext();
        headerView = new TextView(ctx);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.heading));
        headerView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(5));
        headerView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296257));

        listHeader = new ListFilterView(getContext());

        // The adapter is an inner class, so it reads and writes this view's paging counters
        // directly.
        adapter = new ListCarParkAdapter(this, getContext());

        setOrientation(VERTICAL);
        setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.mainBG));

        // The list type has to be set first, because the district and sort lookups below use
        // getMListType() as the key into the stored per-list maps.
        listHeader.setMListType(ListFilterView.ListType.Carpark);

        listHeader.setMListDistrict((app.model.District)
                MainApplication.Companion.requireContainer()
                        .getAuthStore()
                        .getState()
                        .getListDistricts()
                        .get(listHeader.getMListType())
        );

        listHeader.setMSortColumn((app.model.SortOption)
                MainApplication.Companion.requireContainer()
                        .getAuthStore()
                        .getState()
                        .getSortColumns()
                        .get(listHeader.getMListType())
        );

        addView(listHeader, LayoutBuilders.INSTANCE.linearParams(
                MATCH_PARENT, WRAP_CONTENT
        ).getParams());

        addView(headerView, LayoutBuilders.INSTANCE.linearParams(
                MATCH_PARENT, WRAP_CONTENT
        ).withMargins(
                0,
                ResourceHelper.INSTANCE.dpToPxInt(8),
                0,
                ResourceHelper.INSTANCE.dpToPxInt(8)
        ).getParams());

        final RecyclerView listView = new RecyclerView(ctx);
        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(adapter);
        // Kept in a field because isPositionVisible and isFirstItemVisible ask it whether a row is
        // on screen.
        this.layoutManager = new LinearLayoutManager(ctx);
        listView.setLayoutManager(this.layoutManager);
        listView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView = listView;

        refreshView = new SwipeRefreshLayout(ctx);
        refreshView.setColorSchemeResources(
                R.color.tealLight,
                R.color.green,
                R.color.purple
        );

        // The RecyclerView sits inside the SwipeRefreshLayout, so a downward pull at the top of
        // the list fires the refresh listener.
        refreshView.addView(listView, LayoutBuilders.INSTANCE.frameParams(
                MATCH_PARENT, MATCH_PARENT
        ).getParams());

        final CarParkListView self = this;
        // Looks up onRefresh at pull time, so a callback set later with setOnRefresh still takes
        // effect.
        refreshView.setOnRefreshListener(() -> {
            final Function0 refresh = self.onRefresh;
            if (refresh == null) return;
            refresh.invoke();
        });

        // Height 0 with weight 1 lets the list take whatever height is left below the two headers.
        addView(refreshView, LayoutBuilders.INSTANCE.linearParams(
                MATCH_PARENT, 0
        ).withWeight(1).getParams());
    }

    //endregion Initialization
    private long nextRequestId() {
        // Wraps to Long.MIN_VALUE after Long.MAX_VALUE, so each call returns a value different
        // from the one before and stale posts keep being rejected.
        if (this.requestId == Long.MAX_VALUE) {
            this.requestId = Long.MIN_VALUE;
        } else {
            this.requestId += 1;
        }
        return this.requestId;
    }

    /**
     * Grows the shown row count by up to ten. Example: with 10 of 23 shown, nextCount is 20, then
     * 23 on the next call; after that nextCount equals currentCount and the method returns at
     * once.
     */
    private void loadMore() {
        final int currentCount = this.visibleCount;
        final int nextCount = computeNextCount();
        if (nextCount <= currentCount) {
            return;
        }
        // The fresh id marks this post as the latest; if another loadMore or a full setItems bumps
        // requestId before the post runs, the post is dropped.
        final long requestId = nextRequestId();
        final CarParkListView self = this;
        // Deferred with post, so the count changes after the current scroll or setItems call has
        // returned rather than inside it.
        post(() -> {
            if (requestId == self.requestId) {
                // totalCount is read again here because setItems may have changed it between
                // posting and running.
                self.visibleCount = Math.min(nextCount, self.totalCount);
                // Checked before notifying, while the old last row (index currentCount - 1) still
                // has its holder; if it was fully in view, the list scrolls to the first new row
                // at index currentCount.
                final boolean shouldScroll = self.isPositionVisible(currentCount - 1);
                self.adapter.notifyDataSetChanged();
                if (shouldScroll) {
                    self.recyclerView.smoothScrollToPosition(currentCount);
                }
            }
        });
    }

    /**
     * True only when a holder is bound at that adapter position and its view lies fully inside the
     * list's padded bounds (completelyVisible is true); a position with no laid-out holder counts
     * as not visible.
     */
    private boolean isPositionVisible(int position) {
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        final View v = holder != null ? holder.itemView : null;
        if (v == null) {
            return false;
        }
        return this.layoutManager.isViewPartiallyVisible(v, true, true);
    }

    /**
     * Capped at totalCount, so loadMore can compare the result with visibleCount to tell that the
     * end is reached.
     */
    private int computeNextCount() {
        return Math.min(this.visibleCount + 10, this.totalCount);
    }

    //region Properties

    @Nullable
    public final ListFilterView getListViewHeader() {
        return this.listHeader;
    }

    @Nullable
    public final Function1 getOnItemBookmarked() {
        return this.onItemBookmarked;
    }

    @Nullable
    public final Function1 getOnItemClicked() {
        return this.onItemClicked;
    }

    @Nullable
    public final Function0 getOnRefresh() {
        return this.onRefresh;
    }

    //endregion Properties

    //region Methods

    public final void setHeaderText(@NonNull MainActivity activity) {
        this.headerView.setText(activity.getString(R.string.carparkListHeader));
    }

    /**
     * Same test as isPositionVisible(0): true only when the first row is laid out and fully on
     * screen.
     */
    public final boolean isFirstItemVisible() {
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            final View v = holder.itemView;
            if (v != null) {
                return this.layoutManager.isViewPartiallyVisible(v, true, true);
            }
        }
        return false;
    }

    public final void setHeaderEnabled(boolean enabled) {
        this.listHeader.setFilterActive(enabled);
    }

    /**
     * Rebinding makes every row reread bookmark, language, app config and verification state in
     * CarParkItemView.bind, without changing visibleCount or totalCount.
     */
    public final void notifyAdapterChanged() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Nothing in this class stops the spinner after a pull; a caller has to pass false here once
     * its refresh is done.
     */
    public final void setIsRefreshing(boolean refreshing) {
        this.refreshView.setRefreshing(refreshing);
    }

    //endregion Methods

    public final void setItems(@NonNull List<CarParkListItem> carParkList) {
        // The visibility check must come before the adapter swaps the list, because it looks at
        // the last row shown under the old count; if that row was in view, loadMore extends the
        // new list at once instead of waiting for another scroll. When all rows are already shown,
        // loadMore returns without doing anything.
        final boolean shouldScroll = this.isPositionVisible(this.visibleCount - 1);
        this.adapter.setItems(carParkList);
        if (shouldScroll) {
            this.loadMore();
        }
    }

    public final void setOnItemBookmarked(@Nullable final Function1 onBookmarked) {
        // Stored in the adapter, which each row reads when tapped, and also here for the getter.
        this.adapter.setOnBookmarkClicked(onBookmarked);
        this.onItemBookmarked = onBookmarked;
    }

    public final void setOnItemClicked(@Nullable final Function1 onClicked) {
        this.adapter.setOnClicked(onClicked);
        this.onItemClicked = onClicked;
    }

    public final void setOnRefresh(@Nullable final Function0 onRefresh) {
        this.onRefresh = onRefresh;
    }

    /**
     * Only the next setItems applies the cap of ten rows; rows already shown stay. Each call adds
     * one more scroll listener.
     */
    public final void enablePaging() {
        this.pagingEnabled = true;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) load more rows; upward scrolls never do.
                if (dy > 0) {
                    final CarParkListView self = CarParkListView.this;
                    if (self.isPositionVisible(self.visibleCount - 1)) {
                        self.loadMore();
                    }
                }
            }
        });
    }

    /**
     * Holds the list and the click callbacks; each row it creates forwards its taps to whatever
     * callback the adapter holds at tap time.
     */
    public static class CarParkAdapter extends RecyclerView.Adapter {
        private final Context context;
        private List items;
        private Function1 onClicked;
        private Function1 onBookmarkClicked;

        //region Initialization

        public CarParkAdapter(@NonNull Context context) {
            super();
            this.context = context;
            this.items = new ArrayList();
        }

        //endregion Initialization

        //region Properties

        @Nullable
        public final Function1 getOnBookmarkClicked() {
            return this.onBookmarkClicked;
        }

        @Nullable
        public final Function1 getOnClicked() {
            return this.onClicked;
        }

        /**
         * Replaces the list reference and rebinds all rows; ListCarParkAdapter overrides this to
         * recompute its counts first.
         */
        public void setItems(@NonNull List items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        public final void setOnBookmarkClicked(@Nullable Function1 onBookmarkClicked) {
            this.onBookmarkClicked = onBookmarkClicked;
        }

        public final void setOnClicked(@Nullable Function1 onClicked) {
            this.onClicked = onClicked;
        }

        //endregion Properties

        //region RecyclerView$Adapter

        @Override
        public int getItemCount() {
            // ListCarParkAdapter overrides this so that fewer rows than items.size() can be shown.
            return this.items.size();
        }

        public void bindItem(@NonNull CarParkViewHolder holder, int position) {
            // The cast expects every element to be a CarParkListItem.
            holder.getCarParkView().bind((CarParkListItem) this.items.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((CarParkViewHolder) holder, position);
        }

        @NonNull
        @Override
        public CarParkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row gets wrapper functions that look up the adapter's callback on every tap, so
            // later calls to setOnClicked and setOnBookmarkClicked also reach rows that already
            // exist.
            final CarParkItemView itemView = new CarParkItemView(this.context);
            itemView.setOnClicked(
                    //region notify onClicked
                    new Function1() {
                        public final void invokeCarPark(@NonNull Carpark it) {
                            final Function1 onClicked = CarParkAdapter.this.getOnClicked();
                            if (onClicked == null) return;
                            onClicked.invoke(it);
                        }

                        @Override
                        public Object invoke(Object obj) {
                            // Returns Unit.INSTANCE, as a Function1 with a Unit result must for
                            // Kotlin callers.
                            this.invokeCarPark((Carpark) obj);
                            return Unit.INSTANCE;
                        }
                    }
                    //endregion notify onClicked
            );
            itemView.setOnBookmarkClicked(
                    //region notify onBookmarkClicked
                    new Function1() {
                        public final void invokeCarPark(@NonNull Carpark it) {
                            final Function1 onBookmarkClicked = CarParkAdapter.this.getOnBookmarkClicked();
                            if (onBookmarkClicked == null) return;
                            onBookmarkClicked.invoke(it);
                        }

                        @Override
                        public Object invoke(Object obj) {
                            this.invokeCarPark((Carpark) obj);
                            return Unit.INSTANCE;
                        }
                    }
                    //endregion notify onBookmarkClicked
            );
            return new CarParkViewHolder(itemView);
        }

        //endregion RecyclerView$Adapter

        public static final class CarParkViewHolder extends RecyclerView.ViewHolder {
            @NonNull
            private final CarParkItemView carParkView;

            //region Initialization

            public CarParkViewHolder(@NonNull CarParkItemView view) {
                super(view);
                this.carParkView = view;
            }

            //endregion Initialization

            @NonNull
            public final CarParkItemView getCarParkView() {
                return this.carParkView;
            }
        }
    }

    /**
     * One card row laid out left to right: available-bay column, bookmark star, name with a
     * sideways-scrolling strip of service icons, and a price column.
     */
    public static final class CarParkItemView extends LinearLayout {
        private final TextView titleView; // available bay label
        private final TextView nameView; // carpark bay count
        private final TextView bayView; // car type name
        private final TextView rateView; // carpark name
        private final TextView hourlyView; // parking price
        private final TextView priceView; // period
        private final LinearLayout tagContainer; // type icons
        private final ImageView bookmarkIcon; // bookmark star
        /**
         * Declared as View but always holds the GestureScrollView created in the constructor.
         */
        private View horizontalScrollView;
        /**
         * Car park from the last bind; passed to every callback, and still null before the first
         * bind.
         */
        private Carpark carPark;
        private Function1 onClicked;
        private Function1 onBookmarkClicked;

        //region Initialization

        public CarParkItemView(@NonNull Context context) {
            this(context, null, 0);
        }

        /**
         * Builds the card in a fixed order: bay column 60dp wide, bookmark column 26dp, info
         * column taking the remaining width by weight, then the price column at its natural width.
         */
        public CarParkItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            final CarParkItemView itemView = this;
            this.titleView = new TextView(this.getContext());
            this.nameView = new TextView(this.getContext());
            this.bayView = new TextView(this.getContext());
            this.rateView = new TextView(this.getContext());
            this.hourlyView = new TextView(this.getContext());
            this.priceView = new TextView(this.getContext());
            this.tagContainer = new LinearLayout(this.getContext());
            this.bookmarkIcon = new ImageView(this.getContext());

            this.setClickable(true);
            final GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadius(20.0F);
            bgDrawable.setColor(ResourceHelper.INSTANCE.getColor(R.color.white));
            this.setBackground(bgDrawable);
            this.setOrientation(HORIZONTAL);
            this.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
            ).withMargins(
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    ResourceHelper.INSTANCE.dpToPxInt(0),
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    ResourceHelper.INSTANCE.dpToPxInt(10)
            ).getParams());
            this.setPadding(
                    0,
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    0,
                    ResourceHelper.INSTANCE.dpToPxInt(5)
            );

            final LinearLayout bayCountContainer = new LinearLayout(context);
            bayCountContainer.setOrientation(VERTICAL);
            final TextView nameView = this.nameView;
            nameView.setGravity(Gravity.CENTER);
            nameView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.subHeading));
            nameView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(10));
            nameView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.opensans_semibold));
            bayCountContainer.addView((View) nameView, LayoutBuilders.INSTANCE.linearParams(
                    MATCH_PARENT, WRAP_CONTENT
            ).getParams());
            final TextView titleView = this.titleView;
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.subHeading));
            titleView.setText(R.string.availableBayTip);
            titleView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(4));
            titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.opensans_semibold));
            titleView.setSingleLine(false);
            bayCountContainer.addView((View) titleView, LayoutBuilders.INSTANCE.linearParams(
                    MATCH_PARENT, WRAP_CONTENT
            ).getParams());
            this.addView((View) bayCountContainer, LayoutBuilders.INSTANCE.linearParams(
                    ResourceHelper.INSTANCE.dpToPxInt(60),
                    WRAP_CONTENT
            ).getParams());

            final LinearLayout bookmarkContainer = new LinearLayout(context);
            bookmarkContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            final ImageView iconView = bookmarkIcon;
            iconView.setImageResource(R.drawable.favourite_switch);
            PressFeedback.INSTANCE.attachPressFeedback(iconView);

            iconView.setPadding(
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    ResourceHelper.INSTANCE.dpToPxInt(5)
            );

            bookmarkContainer.addView((View) iconView, LayoutBuilders.INSTANCE.linearParams(
                    ResourceHelper.INSTANCE.dpToPxInt(26),
                    ResourceHelper.INSTANCE.dpToPxInt(26)
            ).getParams());
            this.addView((View) bookmarkContainer, LayoutBuilders.INSTANCE.linearParams(
                    ResourceHelper.INSTANCE.dpToPxInt(26),
                    MATCH_PARENT
            ).getParams());

            final LinearLayout infoContainer = new LinearLayout(context);
            infoContainer.setOrientation(VERTICAL);
            infoContainer.setPadding(
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    0,
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    0
            );
            final TextView rateView = this.rateView;
            rateView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.subHeading));
            rateView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(6));
            rateView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.opensans_bold));
            infoContainer.addView((View) rateView, LayoutBuilders.INSTANCE.linearParams(
                    MATCH_PARENT, WRAP_CONTENT
            ).getParams());
            // The icon strip scrolls sideways on its own; GestureScrollView turns a plain tap on
            // it into a click, so tapping the strip still counts as a row tap.
            this.horizontalScrollView = new GestureScrollView(context);
            final View horizontalScrollView = this.horizontalScrollView;
            // ViewCompat.setNestedScrollingEnabled is applied to this view with true.
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            ViewCompat.setNestedScrollingEnabled(horizontalScrollView, true);
            final LinearLayout tagContainer = this.tagContainer;
            tagContainer.setGravity(Gravity.CENTER_VERTICAL);
            tagContainer.setOrientation(HORIZONTAL);
            // The tags are added inside the GestureScrollView at 35dp height, so they can scroll
            // sideways.
            ((ViewGroup) horizontalScrollView).addView(tagContainer, LayoutBuilders.INSTANCE.frameParams(
                    WRAP_CONTENT, ResourceHelper.INSTANCE.dpToPxInt(35)
            ).getParams());
            infoContainer.addView(this.horizontalScrollView, LayoutBuilders.INSTANCE.linearParams(
                    MATCH_PARENT, WRAP_CONTENT
            ).withWeight(1).getParams());
            this.addView((View) infoContainer, LayoutBuilders.INSTANCE.linearParams(
                    0, WRAP_CONTENT
            ).withWeight(1).getParams());

            final LinearLayout priceContainer = new LinearLayout(context);
            priceContainer.setOrientation(VERTICAL);
            priceContainer.setGravity(Gravity.END);
            priceContainer.setPadding(
                    0,
                    0,
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    0
            );
            final LinearLayout priceRow = new LinearLayout(context);
            final TextView hourlyView = this.hourlyView;
            hourlyView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.subHeading));
            hourlyView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(6));
            hourlyView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.opensans_bold));
            priceRow.addView((View) hourlyView, LayoutBuilders.INSTANCE.linearParams(
                    WRAP_CONTENT, WRAP_CONTENT
            ).getParams());
            final TextView priceView = this.priceView;
            priceView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.subHeading));
            // Placeholder only; bind replaces it with the period label.
            priceView.setText(R.string.hours);
            priceView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(4));
            priceView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.opensans_semibold));
            priceRow.addView((View) priceView, LayoutBuilders.INSTANCE.linearParams(
                    WRAP_CONTENT, WRAP_CONTENT
            ).getParams());
            priceContainer.addView((View) priceRow, LayoutBuilders.INSTANCE.linearParams(
                    WRAP_CONTENT, WRAP_CONTENT
            ).getParams());
            final TextView carTypeView = this.bayView;
            carTypeView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.subHeading));
            carTypeView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(4));
            carTypeView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.opensans_semibold));
            // Height 0 with weight 1 lets the car type text fill the column height left under the
            // price row.
            priceContainer.addView((View) carTypeView, LayoutBuilders.INSTANCE.linearParams(
                    WRAP_CONTENT, 0
            ).withWeight(1).getParams());
            this.addView((View) priceContainer, LayoutBuilders.INSTANCE.linearParams(
                    WRAP_CONTENT, MATCH_PARENT
            ).getParams());

            // The row body and the icon strip both report a row tap; the star reports a bookmark
            // tap instead.
            this.setOnClickListener(v -> notifyClicked(itemView, v));
            this.horizontalScrollView.setOnClickListener(v -> notifyScrollClicked(itemView, v));
            this.bookmarkIcon.setOnClickListener(v -> notifyBookmarkClicked(itemView, v));
        }

        /**
         * Reads the callback at tap time, so replacing it with setOnClicked needs no new listener.
         */
        private static void notifyClicked(@NonNull CarParkItemView self, View v) {
            final Function1 onClicked = self.onClicked;
            if (onClicked == null) return;
            onClicked.invoke(self.carPark);
        }

        /**
         * Same as notifyClicked, for taps that GestureScrollView turns into clicks on the icon
         * strip.
         */
        private static void notifyScrollClicked(@NonNull CarParkItemView self, View v) {
            final Function1 onClicked = self.onClicked;
            if (onClicked == null) return;
            onClicked.invoke(self.carPark);
        }

        private static void notifyBookmarkClicked(@NonNull CarParkItemView self, View v) {
            final Function1 onBookmarkClicked = self.onBookmarkClicked;
            if (onBookmarkClicked == null) return;
            onBookmarkClicked.invoke(self.carPark);
        }


        /**
         * Uses getGuestAvailableDisplay when it is non-null; otherwise caps the count at "99+" and
         * shows a dash for zero, negative or missing counts. Example: 150 gives "99+", 42 gives
         * "42", 0 gives "-", and a null bay gives "-" in light gray.
         */
        private void bindAvailableBay(@Nullable Bay bay) {
            final int textColor;
            // Both the count and its caption turn light gray together when there is no bay data.
            if (bay != null) {
                textColor = ResourceHelper.INSTANCE.getColor(R.color.mainFG);
            } else {
                textColor = ResourceHelper.INSTANCE.getColor(R.color.lightGray);
            }
            this.nameView.setTextColor(textColor);
            this.titleView.setTextColor(textColor);
            final Number available = bay != null ? bay.getGuestAvailable() : null;
            this.nameView.setText(
                    bay != null && bay.getGuestAvailableDisplay() != null
                            ? bay.getGuestAvailableDisplay()
                            : available != null
                            ? available.intValue() > 99
                            ? "99+"
                            : (available.intValue() > 0 ? String.valueOf(available.intValue()) : "-")
                            : "-"
            );
        }

        @NonNull
        private String formatPeriodLabel(@NonNull CarparkPriceCalculator.CarparkServiceType type) {
            // Only the hourly and half-hourly rates get a period suffix; every other listed type
            // gets an empty string. A value missing from this switch throws
            // NoWhenBranchMatchedException, so a new enum constant needs a case here or bind
            // fails.
            switch (type) {
                case HOURLY:
                    final String string = this.getContext().getString(R.string.hour);
                    return string;
                case HALF_HOURLY:
                    final String string2 = this.getContext().getString(R.string.halfHour);
                    return string2;
                case DAY_PARK:
                case NIGHT_PARK:
                case DAILY_PARK:
                case XII_HOURS_PARK:
                case XXIV_HOURS_PARK:
                case MAX_PARK:
                    return "";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Rows are recycled, so every shown field is reset from the item instead of relying on
         * what the view showed before.
         */
        public final void bind(@NonNull CarParkListItem item) {
            final Carpark carPark = item.getCarPark();
            final Bay availableBay = item.getAvailableBay();
            final AppLanguage appLanguage = MainApplication.Companion
                    .requireContainer()
                    .getSettingsStore()
                    .getState()
                    .getAppLanguage();
            final List carTypes;
            final AppConfig config = (AppConfig) MainApplication.Companion
                    .requireContainer()
                    .getAuthStore()
                    .getState()
                    .getAppConfigState()
                    .getValue();
            // With no app config loaded, carTypes stays null and findHourlyPrice receives null.
            if (config != null) {
                carTypes = config.getCartypes();
            } else {
                carTypes = null;
            }
            final boolean hasBookmark = MainApplication.Companion
                    .requireContainer()
                    .getAuthStore()
                    .getState()
                    .hasCarparkBookmark(carPark);
            final boolean isVerified = MainApplication.Companion
                    .requireContainer()
                    .getAuthStore()
                    .getState()
                    .isEmailVerified();
            // Looks up the price for the current time; a null result leads to the fallbacks
            // further down.
            final CarparkPriceCalculator.HourlyPrice hourlyPrice = CarparkPriceCalculator.INSTANCE.findHourlyPrice(
                    carPark, carTypes, new Date()
            );
            this.carPark = carPark;
            this.bindAvailableBay(availableBay);
            // Rows are reused, so the old icons have to be cleared or the previous car park's
            // icons would stay in the strip.
            this.tagContainer.removeAllViews();
            // only services marked for the list, ordered by priority
            final Collection<ServiceType> listedServices = new ArrayList<>();
            for (Object service : (Iterable<?>) carPark.getDisplayServices()) {
                if (((ServiceType) service).getShowInList()) {
                    listedServices.add((ServiceType) service);
                }
            }
            // Order comes from AvailableBayComparator applied through CollectionsKt.sortedWith.
            for (Object sorted : (Iterable<?>) CollectionsKt.sortedWith(listedServices, new AvailableBayComparator())) {
                final ServiceType type = (ServiceType) sorted;
                final SimpleDraweeView view = new SimpleDraweeView(this.getContext());
                // Aspect ratio 1 with a height of 25dp makes each icon a 25dp square, with a 5dp
                // gap after each.
                view.setAspectRatio(1.0F);
                // Not clickable, so taps pass through to the scroll view and count as a row tap.
                view.setClickable(false);
                view.setImageURI(type.getImage());
                // CENTER_INSIDE fits the whole image inside the square without cropping.
                view.setHierarchy(new GenericDraweeHierarchyBuilder(view.getResources()).setActualImageScaleType(ScaleType.CENTER_INSIDE).build());
                this.tagContainer.addView((View) view, LayoutBuilders.INSTANCE.linearParams(
                        WRAP_CONTENT, ResourceHelper.INSTANCE.dpToPxInt(25)
                ).withMargins(
                        0,
                        0,
                        ResourceHelper.INSTANCE.dpToPxInt(5),
                        0
                ).getParams());
            }
            // Names are translated into the app language read at the start of bind.
            final String name = carPark.getName().translate(appLanguage);
            this.rateView.setText(name);
            // Set to null, leaving the text empty, when there is no price or no car type.
            this.bayView.setText(
                    hourlyPrice != null && hourlyPrice.getCarType() != null
                            ? hourlyPrice.getCarType().getName().translate(appLanguage)
                            : null
            );
            // A price string goes after "HK$" unless it is null or StringsKt.isBlank rejects it. Otherwise the
            // row shows "HK$ - ".
            this.hourlyView.setText(
                    (hourlyPrice != null ? hourlyPrice.getPrice() : null) != null
                            && !StringsKt.isBlank(hourlyPrice.getPrice())
                            ? "HK$" + hourlyPrice.getPrice()
                            : "HK$ - "
            );
            // Falls back to HOURLY, so a row with no price still shows the hour label next to "HK$
            // - ".
            this.priceView.setText(
                    formatPeriodLabel(
                            hourlyPrice != null && hourlyPrice.getServiceType() != null
                                    ? hourlyPrice.getServiceType()
                                    : CarparkPriceCalculator.CarparkServiceType.HOURLY
                    )
            );
            // Bookmarking needs a verified email. Otherwise the star is disabled and dimmed to 20%
            // opacity, while activated still shows whether this car park is bookmarked.
            this.bookmarkIcon.setEnabled(isVerified);
            this.bookmarkIcon.setAlpha(isVerified ? 1.0F : 0.2F);
            this.bookmarkIcon.setActivated(hasBookmark);
        }

        //endregion Initialization

        //region Properties

        @Nullable
        public final Function1 getOnBookmarkClicked() {
            return this.onBookmarkClicked;
        }

        public final void setOnBookmarkClicked(@Nullable Function1 onBookmarkClicked) {
            this.onBookmarkClicked = onBookmarkClicked;
        }

        @Nullable
        public final Function1 getOnClicked() {
            return this.onClicked;
        }

        public final void setOnClicked(@Nullable Function1 onClicked) {
            this.onClicked = onClicked;
        }

        //endregion Properties
    }

    /**
     * Pairs a car park with its optional bay data; equals and hashCode use both fields, and a null
     * bay is allowed.
     */
    public static final class CarParkListItem {
        @NonNull
        private final Carpark carPark;
        @Nullable
        private final Bay availableBay;

        //region Initialization
        public CarParkListItem(@NonNull Carpark carPark, @Nullable Bay availableBay) {
            super();
            this.carPark = carPark;
            this.availableBay = availableBay;
        }

        //endregion Initialization

        //region Properties

        @Nullable
        public final Bay getAvailableBay() {
            return this.availableBay;
        }

        @NonNull
        public final Carpark getCarPark() {
            return this.carPark;
        }

        //endregion Properties

        //region Object
        public final boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof CarParkListItem)) {
                return false;
            } else {
                final CarParkListItem that = (CarParkListItem) object;
                // Intrinsics.areEqual handles null, so two items with null bays are equal when
                // their car parks match.
                if (Intrinsics.areEqual(this.carPark, that.carPark) ^ true) {
                    return false;
                } else {
                    if (!Intrinsics.areEqual(this.availableBay, that.availableBay)) {
                        return false;
                    }
                    return true;
                }
            }
        }


        public int hashCode() {
            // The hash is 31 times the car park hash plus the bay hash (0 for null), using the
            // same two fields that equals compares.
            final int result = this.carPark.hashCode();
            int hash = result * 31;
            final Bay otherHashCode = this.availableBay;
            hash += otherHashCode != null ? otherHashCode.hashCode() : 0;
            return hash;
        }

        @NonNull
        public String toString() {
            return "CarparkListItem(carPark=" + this.carPark + ", availableBay=" + this.availableBay + ")";
        }
        //endregion Object
    }

    /**
     * Inner subclass whose row count is visibleCount instead of the list size; this is how paging
     * hides rows.
     */
    public final class ListCarParkAdapter extends CarParkAdapter {
        ListCarParkAdapter(@NonNull CarParkListView carParkListView, Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return CarParkListView.this.visibleCount;
        }

        @Override
        public void setItems(@NonNull List items) {
            CarParkListView.this.totalCount = items.size();
            // Without paging, every row shows. With paging, the count keeps its current value but
            // at least 10, and never more than the list. Example: visibleCount 0 with 35 items
            // gives 10; visibleCount 20 with 15 items gives 15.
            CarParkListView.this.visibleCount = !CarParkListView.this.pagingEnabled
                    ? items.size()
                    : Math.min(
                            Math.max(CarParkListView.this.visibleCount, 10),
                            items.size()
                    );
            // Once every row is shown, bumping requestId makes any loadMore post still queued do
            // nothing, so it cannot overwrite this count.
            if (CarParkListView.this.visibleCount == items.size()) {
                CarParkListView.this.nextRequestId();
            }
            super.setItems(items);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
