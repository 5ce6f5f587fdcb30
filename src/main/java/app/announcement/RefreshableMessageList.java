/*
 * Shows InboxMessage items in a pull-to-refresh RecyclerView, with a centered text view shown
 * instead when the list is empty. A pull or startRefresh hands onRefresh an action that hides the
 * spinner. The endless scroll listener calls onLoadNext for more items, and setDelegate passes
 * message actions to the adapter. The view keeps its own LinearLayoutManager so that each scroll
 * event can emit every visible unread message on onMessageRead. setMessage replaces both the
 * adapter's items and the stored list that this read check indexes by on-screen position.
 */
package app.announcement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.core.EndlessScrollListener;
import app.parking.ui2.CarTypeOptionAdapter;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.announcement2.InboxMessage;
import app.announcement2.AnnouncementFormatter;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * messages must stay in step with the adapter's items, because publishVisibleMessages looks items
 * up by adapter position.
 */
public final class RefreshableMessageList extends FrameLayout {
    private final CarTypeOptionAdapter adapter;
    private final TextView emptyView;
    /**
     * Kept as a field because publishVisibleMessages asks it for the first and last visible
     * positions.
     */
    private final LinearLayoutManager layoutManager;
    private final EndlessScrollListener listener;
    /**
     * Starts empty, so scroll events before setMessage emit nothing.
     */
    private ArrayList<InboxMessage> messages;
    private Function0<Unit> onLoadNext;
    /**
     * Raw PublishSubject: only subscribers present at emission time receive a message, and nothing
     * is replayed.
     */
    private final io.reactivex.subjects.PublishSubject onMessageRead;
    private Function1<? super Function0<Unit>, Unit> onRefresh;
    private final int padding;
    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;

    public RefreshableMessageList(Context context) {
        this(context, null, 0);
    }

    /** Publishes every unread message that is currently visible in the list. */
    private final void publishVisibleMessages() {
        // When no rows are laid out, both positions are RecyclerView.NO_POSITION (-1), giving the
        // range -1..-1. getOrNull then returns null and nothing is emitted.
        IntProgression range = new IntRange(this.layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition());
        int first = range.getFirst();
        int last = range.getLast();
        // Example: with positions 2 to 4 visible and item 3 already read, items 2 and 4 are
        // emitted. The first == last check ends the loop at the last position without stepping
        // past it.
        if (first <= last) {
            while (true) {
                InboxMessage item = (InboxMessage) CollectionsKt.getOrNull(this.messages, first);
                // Positions beyond the stored list give null and are skipped. The read flag is not
                // changed here, so an unread visible item is emitted again on every later scroll
                // until the list is replaced.
                if (item != null && !item.isRead()) {
                    this.onMessageRead.onNext(item);
                }
                if (first == last) {
                    return;
                } else {
                    first++;
                }
            }
        }
    }

    public final Function0<Unit> getOnLoadNext() {
        return this.onLoadNext;
    }

    public final void setOnLoadNext(Function0<Unit> function0) {
        this.onLoadNext = function0;
    }

    public final io.reactivex.subjects.PublishSubject getOnMessageRead() {
        return this.onMessageRead;
    }

    public final Function1<? super Function0<Unit>, Unit> getOnRefresh() {
        return this.onRefresh;
    }

    public final void setOnRefresh(Function1<? super Function0<Unit>, Unit> callback) {
        this.onRefresh = callback;
    }

    /**
     * setRefreshing(true) does not notify the layout's OnRefreshListener, so onRefresh is invoked
     * directly. The inline action does the same as StopRefreshing but reaches the layout through
     * this view.
     */
    public final void startRefresh() {
        this.refreshLayout.setRefreshing(true);
        Function1<? super Function0<Unit>, Unit> callback = this.onRefresh;
        if (callback != null) {
            callback.invoke(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    stopRefreshing();
                    return Unit.INSTANCE;
                }

                public final void stopRefreshing() {
                    RefreshableMessageList.this.refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Forwarded unchanged; the adapter decides when to call the listener.
     */
    public final void setDelegate(InboxMessage.MessageActionListener messageActionListener) {
        this.adapter.setDelegate(messageActionListener);
    }

    /**
     * Copies the array, so later changes to the caller's array reach neither the stored list nor
     * the adapter. The hidden view uses INVISIBLE (4) and keeps its size; an empty array shows
     * only the empty text.
     */
    public final void setMessage(InboxMessage[] inboxMessageArr) {
        this.messages = (ArrayList) ArraysKt.toCollection(inboxMessageArr, new ArrayList());
        this.adapter.setItems((AnnouncementFormatter[]) this.messages.toArray(new AnnouncementFormatter[0]));
        if (inboxMessageArr.length == 0) {
            this.recyclerView.setVisibility(4);
            this.emptyView.setVisibility(0);
            return;
        }
        this.recyclerView.setVisibility(0);
        this.emptyView.setVisibility(4);
    }

    /**
     * Builds this view → SwipeRefreshLayout → FrameLayout with 12dp/15dp side padding → empty
     * text, then the RecyclerView on top, both filling it. The layout manager is created before
     * the list so the same instance is both attached and queried.
     */
    public RefreshableMessageList(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.padding = resourceHelper.getDimensionPixels(2131165745);
        this.messages = new ArrayList<>();
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setColorSchemeResources(2131100764, 2131100352, 2131100239);
        // handleRefresh reads onRefresh when the pull happens, so a callback set after
        // construction still applies.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                RefreshableMessageList.handleRefresh(RefreshableMessageList.this, swipeRefreshLayout);
            }
        });
        this.refreshLayout = swipeRefreshLayout;
        this.layoutManager = new LinearLayoutManager(getContext());
        this.adapter = new CarTypeOptionAdapter(new AnnouncementFormatter[0]);
        // Page and count are ignored. Each request invokes the current onLoadNext, or does nothing
        // while it is unset.
        this.listener = new EndlessScrollListener(5) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Function0<Unit> onLoadNext = RefreshableMessageList.this.getOnLoadNext();
                if (onLoadNext != null) {
                    onLoadNext.invoke();
                }
            }
        };
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.adapter);
        // 2 is OVER_SCROLL_NEVER.
        recyclerView.setOverScrollMode(2);
        int listPadding = this.padding;
        recyclerView.setPadding(0, 0, 0, listPadding);
        // With clipping off, rows can scroll into the bottom padding instead of stopping above it.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(this.listener);
        // Added after the endless-scroll listener and runs on every scroll step; it is the only
        // place visible messages are reported.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RefreshableMessageList.this.publishVisibleMessages();
            }
        });
        this.recyclerView = recyclerView;
        TextView textView = new TextView(getContext());
        textView.setPadding(listPadding, listPadding, listPadding, listPadding);
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setTextSize(16.0f);
        textView.setTextColor(resourceHelper.getColor(2131099889));
        textView.setTypeface(resourceHelper.getTypeface(2131296263));
        textView.setText(2131821513);
        this.emptyView = textView;
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        this.onMessageRead = subject;
        FrameLayout frameLayout = new FrameLayout(this.refreshLayout.getContext());
        frameLayout.setPadding(resourceHelper.dpToPxInt(12), 0, resourceHelper.dpToPxInt(15), 0);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        frameLayout.addView(this.emptyView, layoutBuilders.frameParams(-1, -1).build());
        frameLayout.addView(this.recyclerView, layoutBuilders.frameParams(-1, -1).build());
        this.refreshLayout.addView(frameLayout, layoutBuilders.viewParams(-1, -1).build());
        addView(this.refreshLayout, layoutBuilders.frameParams(-1, -1).build());
    }

    /**
     * Unlike startRefresh, this leaves the spinner flag alone, since a pull gesture has already
     * shown it. It passes a StopRefreshing bound to the same layout.
     */
    private static final void handleRefresh(RefreshableMessageList refreshableMessageList, SwipeRefreshLayout swipeRefreshLayout) {
        Function1<? super Function0<Unit>, Unit> callback = refreshableMessageList.onRefresh;
        if (callback == null) {
            return;
        }
        callback.invoke(new StopRefreshing(swipeRefreshLayout));
    }

    /** Hides the refresh indicator of the given layout once a refresh has finished. */
    static final class StopRefreshing implements Function0<Unit> {
        final SwipeRefreshLayout toBeSet;

        @Override
        public Unit invoke() {
            stopRefreshing();
            return Unit.INSTANCE;
        }

        public final void stopRefreshing() {
            this.toBeSet.setRefreshing(false);
        }

        StopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
            this.toBeSet = swipeRefreshLayout;
        }
    }
}
