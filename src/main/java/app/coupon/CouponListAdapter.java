/*
 * Turns a coupon list and a loading flag into RecyclerView rows: an optional header, an error row
 * when nothing is loaded and nothing is loading, one row per coupon, and a trailing spinner while
 * loading. The content setters (setCouponMap, setCoupons, setLoading) store their value and call
 * rebuildItems, which recomputes rows and calls notifyDataSetChanged, so each call redraws the
 * whole list. Row kinds travel as ItemType ordinals from getItemViewType to onCreateViewHolder.
 * The header and error holders are built once in the constructor and reused, while coupon and
 * loading holders are made on each request. Clicks reach the caller through onRetry and
 * onCouponClick, both looked up at click time.
 */
package app.coupon;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.parking.ui2.CouponViewHolder;

import kotlin.Unit;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.carpark.map.EmptyStateView;
import app.model.Coupon;
import app.ui.layout.ResourceHelper;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class CouponListAdapter extends RecyclerView.Adapter {
    /**
     * Built once around the empty-state view and handed back for every Header view type, so the
     * header keeps the click listener set in the constructor.
     */
    private final HeaderViewHolder headerHolder;
    private ErrorViewHolder errorHolder;
    /**
     * Passed unchanged to each CouponViewHolder.bind; it never affects which rows exist.
     */
    private Map couponMap;
    /**
     * Fixed for the adapter's lifetime; it decides whether a header row is added and is also
     * handed to every coupon row's bind.
     */
    private final CouponStatus historyType;
    private List coupons;
    /**
     * Read-only snapshot used by getItemCount, getItemViewType and onBindViewHolder; only
     * rebuildItems replaces it.
     */
    private List rows;
    /**
     * While true, the error row is left out and a Loading row is appended after the coupons.
     */
    private boolean loading;
    private Function0 onRetry;
    private Function1 onCouponClick;
    private TextView errorView;
    private final LinearLayout addButton;

    public CouponListAdapter(Context context, CouponStatus historyType) {
        super();
        this.historyType = historyType;
        this.couponMap = MapsKt.emptyMap();
        this.coupons = CollectionsKt.emptyList();
        this.rows = CollectionsKt.emptyList();
        // Runs before the holders below are assigned; with no coupons and loading false the first
        // rows are Header then Error for Used or Pending, and just Error for other statuses.
        this.rebuildItems();
        EmptyStateView emptyView = new EmptyStateView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        params.setMargins(0, 0, 0, resources.dpToPxInt(12));
        emptyView.setLayoutParams(params);
        // The listener reads onRetry on each click, so setOnRetry may be called any time after
        // construction.
        emptyView.setOnClickListener((v) -> {
            onRetryClicked(this, v);
        });
        this.addButton = emptyView;
        this.headerHolder = new HeaderViewHolder(this.addButton);
        TextView errorView = new TextView(context);
        ViewGroup.MarginLayoutParams errorParams = new RecyclerView.LayoutParams(-1, -2);
        // A 72 dp top margin moves the error message down from the top of the list.
        errorParams.setMargins(0, resources.dpToPxInt(72), 0, 0);
        errorView.setLayoutParams(errorParams);
        // 17 is Gravity.CENTER
        errorView.setGravity(17);
        errorView.setTypeface(resources.getTypeface(2131296263));
        errorView.setTextSize(18.0F);
        this.errorView = errorView;
        this.errorHolder = new ErrorViewHolder(this.errorView);
    }

    /**
     * Does nothing when no retry callback has been set.
     */
    private static final void onRetryClicked(CouponListAdapter adapter, View view) {
        Function0 onRetry = adapter.onRetry;
        if (onRetry != null) {
            onRetry.invoke();
        }
    }

    /**
     * Rows are always added in the order header, error, coupons, loading. Example: Expired with
     * two coupons and loading true gives Item, Item, Loading; Used with no coupons and loading
     * false gives Header, Error.
     */
    private final void rebuildItems() {
        List items = CollectionsKt.createListBuilder();
        CouponStatus couponStatus = this.historyType;
        // The header row is only shown for used and pending coupons
        switch (couponStatus) {
            case Used:
            case Pending:
                items.add(CouponListItem.HeaderItem.INSTANCE);
                break;
            default:
                break;
        }
        // Error and Loading rows never appear together: the error row needs loading false and the
        // spinner needs it true. An empty list while loading shows only the spinner after any
        // header.
        if (this.coupons.isEmpty() && !this.loading) {
            items.add(new CouponListItem.ErrorItem(2131820978));
        }

        for (Coupon coupon : (List<Coupon>) this.coupons) {
            items.add(new CouponListItem.CouponItem(coupon));
        }

        if (this.loading) {
            items.add(CouponListItem.LoadingItem.INSTANCE);
        }

        this.rows = CollectionsKt.build(items);
        // A full refresh instead of per-row notifications, so every visible row is rebound,
        // including coupon rows that read couponMap.
        this.notifyDataSetChanged();
    }

    public final Function1 getOnCouponClick() {
        return this.onCouponClick;
    }

    /**
     * The map does not change the rows; the rebuild is what makes visible coupon rows bind again
     * with the new map.
     */
    public final void setCouponMap(Map value) {
        this.couponMap = value;
        this.rebuildItems();
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ItemType ordinal (Header 0, Item 1, Error 2, Loading 3), which
        // onCreateViewHolder turns back into a type through getEntries.
        return ((CouponListItem) this.rows.get(position)).getType().ordinal();
    }

    /**
     * Each content setter rebuilds and notifies on its own, so setting coupons and then loading
     * redraws the list twice.
     */
    public final void setCoupons(List value) {
        this.coupons = value;
        this.rebuildItems();
    }

    public final void setLoading(boolean value) {
        this.loading = value;
        this.rebuildItems();
    }

    public final void setOnRetry(Function0 onRetry) {
        this.onRetry = onRetry;
    }

    public final void setOnCouponClick(Function1 onCouponClick) {
        this.onCouponClick = onCouponClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponListItem item = (CouponListItem) this.rows.get(position);
        // Header and Loading rows need no binding: their views are fully set up when the holder is
        // created.
        if (!(item instanceof CouponListItem.HeaderItem)) {
            if (item instanceof CouponListItem.CouponItem) {
                // Reads onCouponClick when a coupon is clicked, not when it is bound, so a later
                // setOnCouponClick also reaches rows already on screen; with no callback set the
                // click is dropped.
                final class CouponClickCallback extends Lambda implements Function1 {
                    CouponClickCallback() {
                        super(1);
                    }

                    public final void onCouponClicked(Coupon c) {
                        Function1 callback = CouponListAdapter.this.getOnCouponClick();
                        if (callback != null) {
                            callback.invoke(c);
                        }
                    }

                    @Override
                    public Object invoke(Object o) {
                        this.onCouponClicked((Coupon) o);
                        return Unit.INSTANCE;
                    }
                }
                ((CouponViewHolder) holder).bind(((CouponListItem.CouponItem) item).getCoupon(), this.historyType, this.couponMap, new CouponClickCallback());
            } else if (!(item instanceof CouponListItem.ErrorItem)) {
                boolean isLoading = item instanceof CouponListItem.LoadingItem;
            } else {
                // errorHolder wraps a TextView, so the cast normally succeeds; text and colour are
                // set again on every bind.
                View itemView = holder.itemView;
                TextView textView = itemView instanceof TextView ? (TextView) itemView : null;
                if (textView != null) {
                    ResourceHelper resources = ResourceHelper.INSTANCE;
                    textView.setText(resources.getStringForCurrentLanguage(2131820978));
                    textView.setTextColor(resources.getColor(2131099807));
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal produced by getItemViewType; a value outside 0 to 3 makes get
        // throw.
        CouponListItem.ItemType type = (CouponListItem.ItemType) CouponListItem.ItemType.getEntries().get(viewType);
        switch (type) {
            case Header:
                // Returns the same holder instance each time, the one built in the constructor.
                return this.headerHolder;
            case Item:
                {
                    CouponViewHolder.Companion companion = CouponViewHolder.Companion;
                    Context context = parent.getContext();
                    return companion.create(context);
                }
            case Error:
                return this.errorHolder;
            case Loading:
                {
                    // Unlike the header and error rows, each call makes a new spinner and holder.
                    ProgressBar bar = new ProgressBar(parent.getContext());
                    bar.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    return new LoadingViewHolder(bar);
                }
            default:
                // Not reached while ItemType has exactly these four constants.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Row model for the adapter; each subclass reports its ItemType through getType, which drives
     * both the view type and the binding branch.
     */
    public abstract static class CouponListItem {
        private CouponListItem() {
        }

        public abstract CouponListItem.ItemType getType();

        /**
         * Subclasses call this with null; the marker argument is not read.
         */
        public CouponListItem(DefaultConstructorMarker marker) {
            this();
        }

        public enum ItemType {
            Header,
            Item,
            Error,
            Loading;

            private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries getEntries() {
                return entries;
            }
        }

        /**
         * Carries a string resource id; equals and hashCode depend only on that id, so two error
         * rows with the same id compare equal.
         */
        public static final class ErrorItem extends CouponListItem {
            private final int errorText;
            private final CouponListItem.ItemType itemType;

            @Override
            public CouponListItem.ItemType getType() {
                return this.itemType;
            }

            @Override
            public String toString() {
                return "Error(errorText=" + this.errorText + ")";
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(this.errorText);
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (!(other instanceof CouponListItem.ErrorItem)) {
                        return false;
                    }

                    CouponListItem.ErrorItem that = (CouponListItem.ErrorItem) other;
                    if (this.errorText != that.errorText) {
                        return false;
                    }
                }

                return true;
            }

            public ErrorItem(int errorText) {
                super(null);
                this.errorText = errorText;
                this.itemType = CouponListItem.ItemType.Error;
            }
        }

        public static final class HeaderItem extends CouponListItem {
            /**
             * Shared single instance; equals accepts any HeaderItem and hashCode is a fixed
             * constant, so all header values compare alike.
             */
            public static final CouponListItem.HeaderItem INSTANCE = new CouponListItem.HeaderItem();
            private static final CouponListItem.ItemType itemType;

            @Override
            public CouponListItem.ItemType getType() {
                return itemType;
            }

            @Override
            public String toString() {
                return "Header";
            }

            @Override
            public int hashCode() {
                return 1490494107;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (!(other instanceof CouponListItem.HeaderItem)) {
                        return false;
                    }
                }

                return true;
            }

            private HeaderItem() {
                super(null);
            }

            static {
                itemType = CouponListItem.ItemType.Header;
            }
        }

        /**
         * Wraps one Coupon; equals and hashCode follow the wrapped coupon, so two rows for equal
         * coupons compare equal.
         */
        public static final class CouponItem extends CouponListItem {
            private final Coupon coupon;
            private final CouponListItem.ItemType itemType;

            @Override
            public CouponListItem.ItemType getType() {
                return this.itemType;
            }

            public final Coupon getCoupon() {
                return this.coupon;
            }

            @Override
            public String toString() {
                return "Item(coupon=" + this.coupon + ")";
            }

            @Override
            public int hashCode() {
                return this.coupon.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (!(other instanceof CouponListItem.CouponItem)) {
                        return false;
                    }

                    CouponListItem.CouponItem that = (CouponListItem.CouponItem) other;
                    if (!Intrinsics.areEqual(this.coupon, that.coupon)) {
                        return false;
                    }
                }

                return true;
            }

            public CouponItem(Coupon coupon) {
                super(null);
                this.coupon = coupon;
                this.itemType = CouponListItem.ItemType.Item;
            }
        }

        public static final class LoadingItem extends CouponListItem {
            /**
             * Shared single instance; like HeaderItem, any LoadingItem is equal to it and hashes
             * to one fixed constant.
             */
            public static final CouponListItem.LoadingItem INSTANCE = new CouponListItem.LoadingItem();
            private static final CouponListItem.ItemType itemType;

            @Override
            public CouponListItem.ItemType getType() {
                return itemType;
            }

            @Override
            public String toString() {
                return "Loading";
            }

            @Override
            public int hashCode() {
                return -1497980178;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (!(other instanceof CouponListItem.LoadingItem)) {
                        return false;
                    }
                }

                return true;
            }

            private LoadingItem() {
                super(null);
            }

            static {
                itemType = CouponListItem.ItemType.Loading;
            }
        }
    }
}
