/*
 * Shows a list of Announcement items in a RecyclerView inside a pull-to-refresh container, with a
 * centered text view shown in its place when the list is empty. Hosts supply the behaviour through
 * callbacks. onRefresh receives a StopRefreshing that hides the spinner once a reload is done.
 * onLoadNext runs when the endless scroll listener asks for more items. Cell-click and link
 * handlers pass straight through to the adapter. setMessage replaces the whole list and switches
 * between the list and the empty view, and every scroll event emits the first stored message on
 * onMessageRead.
 */
package app.announcement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.core.EndlessScrollListener;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.parking.ui2.AnnouncementAdapter;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.announcement2.Announcement;

/**
 * messages mirrors what was last passed to setMessage and is the only data publishFirstMessage
 * reads.
 */
public final class ClickableMessageList extends FrameLayout {
    private final AnnouncementAdapter adapter;
    private final TextView emptyView;
    private final EndlessScrollListener listener;
    /**
     * Replaced, not mutated, on each setMessage. It starts empty, so publishFirstMessage does
     * nothing before the first call.
     */
    private ArrayList<Announcement> messages;
    private Function0<Unit> onLoadNext;
    /**
     * Raw PublishSubject: subscribers receive only messages emitted after they subscribe, and
     * nothing is replayed.
     */
    private final io.reactivex.subjects.PublishSubject onMessageRead;
    /**
     * Receives a stop action, and the spinner stays visible until that action is invoked, so a
     * callback that finishes asynchronously can call it later.
     */
    private Function1<? super Function0<Unit>, Unit> onRefresh;
    private final int padding;
    private RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;

    /** Hides the refresh indicator of the given layout once a refresh has finished. */
    static final class StopRefreshing implements Function0<Unit> {
        final SwipeRefreshLayout layout;

        @Override
        public Unit invoke() {
            stopRefreshing();
            return Unit.INSTANCE;
        }

        public final void stopRefreshing() {
            this.layout.setRefreshing(false);
        }

        StopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
            this.layout = swipeRefreshLayout;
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
     * setRefreshing(true) on its own does not notify the layout's OnRefreshListener, so the
     * callback is invoked here directly to start the same reload a pull gesture would.
     */
    public final void startRefresh() {
        this.refreshLayout.setRefreshing(true);
        Function1<? super Function0<Unit>, Unit> callback = this.onRefresh;
        if (callback != null) {
            callback.invoke(new StopRefreshing(this.refreshLayout));
        }
    }

    /**
     * Copies the array into a fresh ArrayList and gives the adapter a new array, so later changes
     * to the caller's array reach neither. The hidden view uses INVISIBLE (4) rather than GONE, so
     * it keeps its size; an empty array shows the empty text over an invisible list.
     */
    public final void setMessage(Announcement[] announcementArr) {
        this.messages = (ArrayList) ArraysKt.toCollection(announcementArr, new ArrayList());
        this.adapter.setItems((Announcement[]) this.messages.toArray(new Announcement[0]));
        if (announcementArr.length == 0) {
            this.recyclerView.setVisibility(4);
            this.emptyView.setVisibility(0);
            return;
        }
        this.recyclerView.setVisibility(0);
        this.emptyView.setVisibility(4);
    }

    public final void setOnCellClickListener(View.OnClickListener onClickListener) {
        this.adapter.setOnCellClickListener(onClickListener);
    }

    public final void setOpenLinkByWebView(Function1<? super String, Unit> action) {
        this.adapter.setOpenLinkByWebView(action);
    }

    public ClickableMessageList(Context context) {
        this(context, null, 0);
    }

    /**
     * Builds this view → SwipeRefreshLayout → padded FrameLayout holding the empty text and the
     * RecyclerView, both filling it. The list is added second so it sits on top, and setMessage
     * decides which of the two is visible.
     */
    public ClickableMessageList(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.padding = resourceHelper.getDimensionPixels(2131165745);
        this.messages = new ArrayList<>();
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setColorSchemeResources(2131100764, 2131100352, 2131100239);
        // The listener reaches onRefresh through handleRefresh at pull time, so a callback set
        // after construction is still used.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                ClickableMessageList.handleRefresh(ClickableMessageList.this, swipeRefreshLayout);
            }
        });
        this.refreshLayout = swipeRefreshLayout;
        this.adapter = new AnnouncementAdapter(new Announcement[0]);
        // Page and item count are ignored. Each load request calls whatever onLoadNext holds at
        // that moment and does nothing while it is null.
        this.listener = new EndlessScrollListener(5) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Function0<Unit> onLoadNext = ClickableMessageList.this.getOnLoadNext();
                if (onLoadNext != null) {
                    onLoadNext.invoke();
                }
            }
        };
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.adapter);
        // 2 is OVER_SCROLL_NEVER, so no overscroll effect is drawn.
        recyclerView.setOverScrollMode(2);
        int listPadding = this.padding;
        // Bottom padding with clipping disabled lets rows scroll into the padding area instead of
        // being cut off above it.
        recyclerView.setPadding(0, 0, 0, listPadding);
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(this.listener);
        // Runs on every scroll callback, including tiny steps, so the same first message can be
        // emitted many times.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                ClickableMessageList.this.publishFirstMessage();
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
        // The 12dp left and 15dp right inset applies to both the empty text and the list.
        frameLayout.setPadding(resourceHelper.dpToPxInt(12), 0, resourceHelper.dpToPxInt(15), 0);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        frameLayout.addView(this.emptyView, layoutBuilders.frameParams(-1, -1).build());
        frameLayout.addView(this.recyclerView, layoutBuilders.frameParams(-1, -1).build());
        this.refreshLayout.addView(frameLayout, layoutBuilders.viewParams(-1, -1).build());
        addView(this.refreshLayout, layoutBuilders.frameParams(-1, -1).build());
    }

    /**
     * Unlike startRefresh, this does not set the refreshing flag, because a pull gesture has
     * already shown the spinner. It passes a StopRefreshing bound to the same layout.
     */
    private static final void handleRefresh(ClickableMessageList clickableMessageList, SwipeRefreshLayout swipeRefreshLayout) {
        Function1<? super Function0<Unit>, Unit> callback = clickableMessageList.onRefresh;
        if (callback == null) {
            return;
        }
        callback.invoke(new StopRefreshing(swipeRefreshLayout));
    }

    /** Publishes the first message of the list, if there is one. */
    private final void publishFirstMessage() {
        if (this.messages.isEmpty()) {
            return;
        }
        // Index 0 is sent regardless of which rows are on screen or whether it was sent before.
        this.onMessageRead.onNext(this.messages.get(0));
    }
}
