/*
 * Wraps a vertical RecyclerView, fed by the given adapter and padded 8 dp on each side, inside a
 * SwipeRefreshLayout. A pull gesture calls the delegate's onRefresh, and callers start or stop the
 * spinner through setRefreshing once their reload is done.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class PullRefreshList extends RelativeLayout {
    /**
     * Receives pull-to-refresh events; may stay null.
     */
    private RefreshListener delegate;
    private SwipeRefreshLayout refreshLayout;

    public PullRefreshList(Context context, StatusListAdapter adapter) {
        this(context, null, 0, adapter);
    }

    public PullRefreshList(Context context, AttributeSet attrs, int defStyleAttr, StatusListAdapter adapter) {
        super(context, attrs, defStyleAttr);
        SwipeRefreshLayout pull = new SwipeRefreshLayout(getContext());
        pull.setColorSchemeResources(2131100764, 2131100352, 2131100239);
        // The delegate is read when the pull happens, so it can be set after construction; with
        // none set the spinner still shows but nothing is called.
        pull.setOnRefreshListener(() -> {
            if (delegate != null) {
                delegate.onRefresh();
            }
        });
        refreshLayout = pull;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), 0, ResourceHelper.INSTANCE.dpToPxInt(8), 0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView, LayoutBuilders.INSTANCE.relativeParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).build());
        // Rows are separated by a drawable taken from a resource, attached only when that resource
        // resolves.
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable itemSeparator = ContextCompat.getDrawable(context, 2131230827);
        if (itemSeparator == null) {
            return;
        }
        decoration.setDrawable(itemSeparator);
        recyclerView.addItemDecoration(decoration);
        this.addView(refreshLayout, LayoutBuilders.INSTANCE.relativeParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).build());
        setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099774));
    }

    public final RefreshListener getDelegate() {
        return delegate;
    }

    public final void setDelegate(RefreshListener refreshDelegate) {
        delegate = refreshDelegate;
    }

    /**
     * Skips the call when the indicator already shows the requested state, so repeated calls with
     * the same value do nothing.
     */
    public final void setRefreshing(boolean z10) {
        if (refreshLayout.isRefreshing() == z10) {
            return;
        }
        refreshLayout.setRefreshing(z10);
    }
}
