/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and fills this view with it. The list shows the
 * given booking adapter in a vertical linear layout with dividers. A pull gesture calls the
 * delegate's onRefresh, and the owner ends the spinner through setRefreshing once loading is done.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * A pull-to-refresh list backed by a RecyclerView
 */
public final class SwipeRecyclerView extends RelativeLayout {
    /**
     * Held as a plain field. When it is null, a pull still shows the spinner but nobody is
     * notified.
     */
    private RefreshListener delegate;
    private SwipeRefreshLayout refreshLayout;

    public SwipeRecyclerView(Context context, BookingListAdapter bookingListAdapter) {
        this(context, null, 0, bookingListAdapter);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle, BookingListAdapter bookingListAdapter) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bookingListAdapter, "adapter");
        this.refreshLayout = new SwipeRefreshLayout(this.getContext());
        // The progress spinner cycles through these three color resources.
        this.refreshLayout.setColorSchemeResources(
                2131100764,
                2131100352,
                2131100239
        );
        this.refreshLayout.setOnRefreshListener(() -> onRefreshSwipe(this));

        RecyclerView rv = new RecyclerView(context);
        rv.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(8),
                0,
                ResourceHelper.INSTANCE.dpToPxInt(8),
                0
        );
        // Removes the overscroll edge effect at both ends of the list.
        rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Header and footer are switched on before the adapter is attached, so the first layout
        // already includes them.
        bookingListAdapter.showHeader();
        bookingListAdapter.showFooter();
        rv.setAdapter(bookingListAdapter);

        // Replaces the listener set above; both notify the delegate
        refreshLayout.setOnRefreshListener(() -> onRefreshAction(this));
        // The RecyclerView is the refresh layout's direct child, because SwipeRefreshLayout checks
        // that single child to decide whether a pull can start.
        this.refreshLayout.addView(
                rv,
                LayoutBuilders.INSTANCE.relativeParams(-1, -1).create()
        );
        DividerItemDecoration divider = new DividerItemDecoration(context, RecyclerView.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, 2131230827);
        if (dividerDrawable == null) {
            return;
        }
        divider.setDrawable(dividerDrawable);
        rv.addItemDecoration(divider);
        this.addView(
                this.refreshLayout,
                LayoutBuilders.INSTANCE.relativeParams(-1, -1).create()
        );
        this.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099774));
    }

    /**
     * Both refresh handlers do the same thing; only onRefreshAction stays registered, so changes
     * to refresh behavior take effect there.
     */
    private static final void onRefreshSwipe(SwipeRecyclerView swipeRecyclerView) {
        Intrinsics.checkNotNullParameter(swipeRecyclerView, "this$0");
        RefreshListener delegate = swipeRecyclerView.delegate;
        if (delegate != null) {
            delegate.onRefresh();
        }
    }

    private static final void onRefreshAction(SwipeRecyclerView swipeRecyclerView) {
        Intrinsics.checkNotNullParameter(swipeRecyclerView, "this$0");
        RefreshListener delegate = swipeRecyclerView.delegate;
        if (delegate != null) {
            delegate.onRefresh();
        }
    }

    public final RefreshListener getDelegate() {
        return delegate;
    }

    public final void setDelegate(RefreshListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Calls through only on a real change: with isRefreshing() true and value true it returns at
     * once, and only a differing value starts or stops the spinner.
     */
    public final void setRefreshing(boolean value) {
        if (refreshLayout.isRefreshing() == value) {
            return;
        }
        refreshLayout.setRefreshing(value);
    }


}
