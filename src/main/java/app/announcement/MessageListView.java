/*
 * Shows a pull-to-refresh list of announcements, or an empty-state text when there are none. A
 * SwipeRefreshLayout wraps a padded frame in which the empty text and the RecyclerView are
 * stacked, with the list on top. setMessage stores a copy of the announcements, passes them to the
 * adapter, and switches which of the two views is visible. Callers supply callbacks for refresh,
 * for loading the next page and for cell clicks. The scroll listeners forward to those callbacks
 * and emit on a read subject that callers subscribe to.
 */
package app.announcement;

import app.announcement2.Announcement;
import app.parking.ui2.CouponListAdapter;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.subjects.PublishSubject;

final public class MessageListView extends FrameLayout {
    private final CouponListAdapter adapter;
    private final TextView emptyView;
    /**
     * Mirrors the last array passed to setMessage; it starts empty, so the read subject emits
     * nothing until messages are set.
     */
    private ArrayList messages;
    /**
     * Emits the first message each time the list reports a scroll, so subscribers see the same
     * item many times. Being a PublishSubject, it only delivers to observers subscribed before the
     * emission.
     */
    private final PublishSubject messageReadSubject;
    private final int padding;
    private final SwipeRefreshLayout refreshLayout;
    private Function0 loadNextListener;
    /**
     * Receives a function that turns the refresh spinner off; the caller invokes it when its
     * refresh completes.
     */
    private Function1 refreshListener;
    private RecyclerView recyclerView;
    private final LoadNextListener loadMoreListener;

    public MessageListView(Context context) {
        this(context, null, 0);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ResourceHelper resources;
        this.padding = ResourceHelper.INSTANCE.getDimensionPixels(2131165745);
        this.messages = new ArrayList();

        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        SwipeRefreshLayout it = swipeRefreshLayout;
        it.setColorSchemeResources(2131100764, 2131100352, 2131100239);
        // A pull gesture calls the refresh callback with a stop action bound to this layout; with
        // no callback set, nothing here clears the spinner.
        it.setOnRefreshListener(() -> onRefreshTriggered(this, it));

        this.refreshLayout = swipeRefreshLayout;
        // The adapter starts with an empty array and is refilled on each setMessage call.
        this.adapter = new CouponListAdapter(new Announcement[0]);
        this.loadMoreListener = new LoadNextListener(this);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this.adapter);
        list.setOverScrollMode(2);
        // Bottom padding with clipToPadding off lets the last rows scroll up through the padded
        // area instead of stopping above a blank strip.
        list.setPadding(0, 0, 0, this.padding);
        list.setClipToPadding(false);
        // Two scroll listeners run on each scroll: one requests the next page and the other
        // reports the first message as read.
        list.addOnScrollListener(this.loadMoreListener);
        list.addOnScrollListener(new ListScrollListener(this));

        this.recyclerView = list;
        this.emptyView = new TextView(getContext());

        resources = ResourceHelper.INSTANCE;
        TextView textView = this.emptyView;
        textView.setPadding(this.padding, this.padding, this.padding, this.padding);
        textView.setGravity(17);
        textView.setTextSize(16.0f);
        textView.setTextColor(resources.getColor(2131099889));
        textView.setTypeface(resources.getTypeface(2131296263));
        textView.setText(2131821513);
        this.messageReadSubject = PublishSubject.create();
        FrameLayout frameLayout = new FrameLayout(this.refreshLayout.getContext());
        FrameLayout container = frameLayout;
        container.setPadding(resources.dpToPxInt(12), 0, resources.dpToPxInt(15), 0);

        FrameLayout frameLayout2 = container;
        LayoutBuilders bulider = LayoutBuilders.INSTANCE;

        (frameLayout2).addView((View) this.emptyView, bulider.frameParams(-1, -1).build());
        (frameLayout2).addView((View) this.recyclerView, bulider.frameParams(-1, -1).build());
        // The empty view is added first and the list second, so the list draws on top; setMessage
        // toggles visibility to choose which one shows.
        this.refreshLayout.addView((View) frameLayout, bulider.viewParams(-1, -1).build());
        addView((View) this.refreshLayout, bulider.frameParams(-1, -1).build());
    }

    public static final void onListScrolled(MessageListView listView) {
        listView.notifyFirstMessageRead();
    }

    /**
     * Guarded by isEmpty, so scrolling an empty list emits nothing.
     */
    private final void notifyFirstMessageRead() {
        if (!this.messages.isEmpty()) {
            this.messageReadSubject.onNext(this.messages.get(0));
        }
    }

    private static final void onRefreshTriggered(MessageListView listView, SwipeRefreshLayout layout) {
        Function1 callback = listView.refreshListener;
        if (callback != null) {
            callback.invoke(new StopRefreshAction(layout));
        }
    }

    /**
     * Shows the spinner before calling the callback, so a programmatic refresh looks the same as a
     * pull; if no callback is set, the spinner stays on.
     */
    public final void startRefresh() {
        this.refreshLayout.setRefreshing(true);
        Function1 callback = this.refreshListener;
        if (callback != null) {
            callback.invoke(new StopRefreshAction(this.refreshLayout));
        }
    }

    public final Function0 getOnLoadNext() {
        return this.loadNextListener;
    }

    public final PublishSubject getOnMessageRead() {
        return this.messageReadSubject;
    }

    public final Function1 getOnRefresh() {
        return this.refreshListener;
    }

    public final void setMessage(Announcement[] announcements) {
        // Copies the array into a new list, so later writes to the caller's array do not change
        // this view's data. The adapter gets its own array built from that list.
        this.messages = (ArrayList) ArraysKt.toCollection((Object[]) announcements, new ArrayList());
        this.adapter.setItems((Announcement[]) this.messages.toArray(new Announcement[0]));
        // An empty array hides the list (INVISIBLE, not GONE) and shows the empty text; any other
        // length does the reverse.
        if (announcements.length == 0) {
            this.recyclerView.setVisibility(INVISIBLE);
            this.emptyView.setVisibility(VISIBLE);
            return;
        }
        this.recyclerView.setVisibility(VISIBLE);
        this.emptyView.setVisibility(INVISIBLE);
    }

    final class LoadNextListener extends app.core.EndlessScrollListener {
        final MessageListView owner;

        LoadNextListener(MessageListView owner) {
            // Passes 5 to EndlessScrollListener and leaves that value's meaning to the superclass.
            super(5);
            this.owner = owner;
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
            // The callback is read at each call, so a listener set after construction still
            // applies; the page and count arguments are ignored.
            Function0 onLoadNext = owner.getOnLoadNext();
            if (onLoadNext != null) {
                onLoadNext.invoke();
            }
        }
    }

    final class ListScrollListener extends RecyclerView.OnScrollListener {
        final MessageListView owner;

        ListScrollListener(MessageListView owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires on every scroll callback, whatever dx and dy are, so the read subject can emit
            // many times during a single fling.
            MessageListView.onListScrolled(owner);
        }
    }

    /**
     * Holds only the layout it was given, so running it later, even after a newer refresh has
     * begun, clears the spinner on that same layout.
     */
    static final class StopRefreshAction extends Lambda implements Function0 {
        final SwipeRefreshLayout layout;

        @Override
        public Object invoke() {
            stopRefresh();
            return Unit.INSTANCE;
        }

        public final void stopRefresh() {
            layout.setRefreshing(false);
        }

        StopRefreshAction(SwipeRefreshLayout layout) {
            super(0);
            this.layout = layout;
        }
    }

    /**
     * Passes the click listener straight to the adapter; this view does not keep it.
     */
    public final void setOnCellClickListener(View.OnClickListener l) {
        this.adapter.setItemClickListener(l);
    }


    public final void setOnLoadNext(Function0 function0) {
        this.loadNextListener = function0;
    }


    public final void setOnRefresh(Function1 callback) {
        this.refreshListener = callback;
    }
}
