/*
 * Shows the user's bookmarked car parks as a pull-to-refresh list with an empty-state label; each
 * row can open a detail screen or toggle its bookmark. createView builds the views and the adapter
 * and stores them in fields. onAttach subscribes two streams over the auth store state, both
 * ending in showCarparks, and starts a load through BookmarkLoader; onDetach clears those
 * subscriptions. Attaching, pulling to refresh and scrolling near the end all call loadBookmarks
 * with the same PaginationState and the same failure handler. createView must run before either
 * stream emits or a failure arrives, because showCarparks and FailureHandler throw when the view
 * fields are unset.
 */
package bookmark;

import app.booking.PaginationState;
import app.booking.ScreenName;
import app.core.EndlessScrollListener;
import app.core.MainThreadRunner;
import app.carpark.map.BriteZaFragment;
import app.carpark.map.CarParkListView;
import app.model.Bay;
import app.model.Carpark;
import app.model.PlaceType;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.request.AppStore2;
import app.request.BookmarkActions;
import app.request.BookmarkLoader;
import app.ui.layout.AppLog;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import io.reactivex.Observable;

import com.bluelinelabs.conductor.Controller;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import io.ralridex.ralridex.RalridexContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.sequences.SequencesKt;

import kotlin.collections.CollectionsKt;

public final class BookmarkFragment extends BaseController {
    /**
     * Passed to BookmarkLoader as the failure callback. One FailureHandler instance serves the
     * first load, each refresh and each page loaded by scrolling.
     */
    private final Function1 failureHandler;
    /**
     * Pixel size read once in the constructor. createView applies it as the top margin of the
     * refresh layout under the header.
     */
    private final int listBottomMargin;
    private RecyclerView listRecyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyView;
    /**
     * Stays false until showCarparks has run once. While it is false, an empty list leaves both
     * the list and the empty label as they are, so the first emission never shows the label even
     * when it is empty.
     */
    private boolean loaded;
    private final int sidePadding;
    /**
     * Paging state shared by every loadBookmarks call made from onAttach, onRefresh and the scroll
     * listener.
     */
    private PaginationState searchParams;

    /**
     * Holds the two subscriptions made in onAttach; onDetach empties it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables30;
    private final EndlessScrollListener scrollListener;
    private CarParkListView.CarParkAdapter adapter;
    private LinearLayoutManager layoutManager;
    private final BiFunction bookmarkIntersector;
    private final Consumer listConsumer;
    private final BiFunction carparksWithBays;

    private final Function carparksFromState;
    private final Function bookmarkedCarparks;
    public BookmarkFragment() {
        // Used as the left and right padding of the empty label.
        sidePadding = ResourceHelper.INSTANCE.getDimensionPixels(2131165745);
        listBottomMargin = ResourceHelper.INSTANCE.getDimensionPixels(2131165743);
        disposables30 = new io.reactivex.disposables.CompositeDisposable();
        searchParams = new PaginationState();
        failureHandler = new FailureHandler();
        // onRefresh calls reset() on this listener before it reloads.
        scrollListener = new EndlessScrollListener(10) {

            @Override
            public void onLoadMore(int current, int total, RecyclerView recyclerView) {
                // Loads more bookmarks with false as the fifth argument, where onAttach and
                // onRefresh pass true.
                BookmarkLoader.INSTANCE.loadBookmarks(
                        PlaceType.Carpark,
                        MainApplication.Companion.requireContainer(),
                        getContainer(BookmarkFragment.this),
                        getSearchParams(BookmarkFragment.this),
                        false,
                        getFailureHandler(BookmarkFragment.this)
                );
            }
        };
        // These stream callbacks are held in fields so that onAttach hands the same instances to both
        // pipelines.
        bookmarkedCarparks = (state) -> {
            return getBookmarkedCarparks((AppStore2.State) state);
        };
        carparksWithBays = (first, second) -> {
            return buildCarparkItems((ArrayList) first, (HashMap) second);
        };
        listConsumer = (carparks) -> {
            showCarparks(
                    this,
                    (List) carparks);
        };
        carparksFromState = (state) -> {
            return getCarparksFromState((AppStore2.State) state);
        };
        bookmarkIntersector = (bookMarks, carparks) -> {
            return intersectBookmarks((ArrayList) bookMarks, (ArrayList) carparks);
        };
    }

    /**
     * Static accessors that let the anonymous scroll listener and the inner handler classes reach
     * private members of a given fragment.
     */
    public static final RalridexContainer getContainer(BookmarkFragment fragment) {
        return fragment.getRalridexContainer();
    }

    public static final Function1 getFailureHandler(BookmarkFragment fragment) {
        return fragment.failureHandler;
    }

    public static final PaginationState getSearchParams(BookmarkFragment fragment) {
        return fragment.searchParams;
    }

    public static final SwipeRefreshLayout getSwipeRefreshLayout(BookmarkFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static final void handleBookmarkToggle(BookmarkFragment fragment, Carpark carpark) {
        fragment.toggleBookmark(carpark);
    }

    /**
     * Chooses between add and remove from the auth store's current state, not from what the row
     * shows. Each failure is posted to the main thread as an error action, which shows a fixed
     * alert and then the server error dialog, or nothing when getActivity() returns null. No
     * success callback is attached here.
     */
    private final void toggleBookmark(Carpark carpark) {
        final MainApplication.Companion companion = MainApplication.Companion;
        boolean isBookmark = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).hasCarparkBookmark(carpark);
        if (!isBookmark) {
            AppLog.INSTANCE.logDebug("Bookmark", "going to add");

            final class AddBookmarkFailure extends Lambda implements Function1 {
                AddBookmarkFailure() {
                    super(1);
                }

                public final void onError(ServerError error) {
                    Intrinsics.checkNotNullParameter(error, "error");

                    // The dialogs are posted to the main thread rather than shown inside this
                    // callback.
                    MainThreadRunner.INSTANCE.postToMainThread(new AddBookmarkErrorAction(BookmarkFragment.this, error));
                }

                @Override
                public Object invoke(Object value) {
                    this.onError((ServerError) value);
                    return Unit.INSTANCE;
                }
            }

            BookmarkActions.INSTANCE.addCarpark(companion.requireContainer(), this.getRalridexContainer(), carpark).fail(new AddBookmarkFailure());
        } else {
            AppLog.INSTANCE.logDebug("Bookmark", "going to remove");

            final class RemoveBookmarkFailure extends Lambda implements Function1 {
                RemoveBookmarkFailure() {
                    super(1);
                }

                public final void onError(ServerError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    MainThreadRunner.INSTANCE.postToMainThread(new RemoveBookmarkErrorAction(BookmarkFragment.this, error));
                }

                @Override
                public Object invoke(Object value) {
                    this.onError((ServerError) value);
                    return Unit.INSTANCE;
                }
            }

            BookmarkActions.INSTANCE.removeCarpark(companion.requireContainer(), this.getRalridexContainer(), carpark).fail(new RemoveBookmarkFailure());
        }

    }

    /**
     * Keeps each element of carparks whose id equals the target id of a car-park-type bookmark, in
     * carparks order; bookmarks of other types are ignored. Example: bookmarks A (Carpark) and B
     * (another type) with carparks A, B, C gives A. In onAttach the first argument is the list
     * from getCarparksFromState and the second is the latest list from getBookmarkedCarparks.
     */
    private static final ArrayList intersectBookmarks(ArrayList bookMarks, ArrayList carparks) {
        Intrinsics.checkNotNullParameter(bookMarks, "bookmarks");
        Intrinsics.checkNotNullParameter(carparks, "carparks");
        // ids of the bookmarks that point at car parks
        List bookMarkCarparks = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(bookMarks), CarparkBookmarkFilter.INSTANCE), BookmarkIdMapper.INSTANCE));
        Collection matched = new ArrayList<>();
        Iterator iterator = carparks.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Carpark carpark = (Carpark) element;
            Object match = null;
            // A linear search for each car park, so the work grows with car parks times bookmark
            // ids. The loop stops at the first equal id, so repeated ids never add a car park
            // twice.
            Iterator ids = ((Iterable) bookMarkCarparks).iterator();
            while (ids.hasNext()) {
                Object id = ids.next();
                if (Intrinsics.areEqual((String) id, carpark.getCarparkId())) {
                    match = id;
                    break;
                }
            }
            if (match != null) {
                matched.add(element);
            }
        }

        return new ArrayList<>(matched);
    }

    /**
     * Receives the final list from both pipelines, on the main thread in each case. Example: a
     * first emission that is empty changes no view and sets loaded; a later empty emission shows
     * the label and hides the list; any non-empty emission hides the label, shows the list and
     * replaces the adapter items.
     */
    private static final void showCarparks(BookmarkFragment fragment, List carparks) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (carparks.isEmpty()) {
            if (fragment.loaded) {
                TextView emptyLabel = fragment.emptyView;
                if (emptyLabel == null) {
                    // Throws when createView has not yet set emptyView, so the null assignment
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                    emptyLabel = null;
                }

                emptyLabel.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = fragment.listRecyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listRecyclerView");
                    recyclerView = null;
                }

                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            TextView emptyLabel = fragment.emptyView;
            if (emptyLabel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                emptyLabel = null;
            }

            emptyLabel.setVisibility(View.INVISIBLE);
            RecyclerView recyclerView = fragment.listRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listRecyclerView");
                recyclerView = null;
            }

            recyclerView.setVisibility(View.VISIBLE);
            CarParkListView.CarParkAdapter listAdapter = fragment.adapter;
            if (listAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
                listAdapter = null;
            }

            Intrinsics.checkNotNull(carparks);
            // Replaces the adapter content with the newest list on every non-empty emission.
            listAdapter.setItems(carparks);
        }

        // Set on every call, including the first empty one, so only later empty lists reveal the
        // label.
        fragment.loaded = true;
    }

    /**
     * Pairs each car park with the bay entry stored under its id, in list order; a car park
     * without an entry gets a null Bay. The 10 is only the starting capacity used when carParks is
     * not a Collection.
     */
    private static final List buildCarparkItems(ArrayList carParks, HashMap bays) {
        Intrinsics.checkNotNullParameter(carParks, "carParks");
        Intrinsics.checkNotNullParameter(bays, "bays");
        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(carParks, 10));
        Iterator iterator = carParks.iterator();

        while (iterator.hasNext()) {
            Carpark car = (Carpark) iterator.next();
            items.add(new CarParkListView.CarParkListItem(car, (Bay) bays.get(car.getCarparkId())));
        }

        return items;
    }

    /**
     * Reads the data list kept for MyBookmarkScreen among the car park bookmark states. A missing
     * state or null data yields a new empty list. An empty list equals an earlier empty list, so
     * the distinctUntilChanged after this map drops repeated empties.
     */
    private static final ArrayList getCarparksFromState(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        AppStore2.APIState listState = (AppStore2.APIState) state.getCarparkBookmarkStates().get(ScreenName.MyBookmarkScreen);
        if (listState != null) {
            ArrayList carparks = (ArrayList) listState.getData();
            if (carparks != null) {
                return carparks;
            }
        }

        return new ArrayList<>();
    }

    /**
     * Resolves the id list kept for MyBookmarkScreen among the screen states against the state's
     * car park map, keeping id order and skipping ids with no car park. Example: ids A and X with
     * only A in the map gives A. A missing state or a null id list gives an empty list.
     */
    private static final ArrayList getBookmarkedCarparks(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        AppStore2.APIState screenState = (AppStore2.APIState) state.getScreenStates().get(ScreenName.MyBookmarkScreen);
        Collection carparks;
        if (screenState != null) {
            List ids = (List) screenState.getData();
            if (ids != null) {
                carparks = new ArrayList<>();

                Iterator iterator = ((Iterable) ids).iterator();

                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    Carpark carpark = (Carpark) state.getCarparks().get(id);
                    if (carpark != null) {
                        carparks.add(carpark);
                    }
                }

                return new ArrayList<>(carparks);
            }
        }

        carparks = (Collection) CollectionsKt.emptyList();
        return new ArrayList<>(carparks);
    }

    /**
     * Adapts a Kotlin Function1 to the RxJava map call and casts its result to HashMap. A null
     * state fails the parameter check.
     */
    private static final HashMap applyMapper(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (HashMap) mapper.invoke(value);
    }

    /**
     * Bound to the header's back button; it pops this controller.
     */
    private static final void onRetryClicked(BookmarkFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.popController();
    }

    /**
     * Calls reset() on the scroll listener, then reloads with true as the fifth argument, the same
     * value onAttach passes, using the shared PaginationState and failure handler.
     */
    private static final void onRefresh(SwipeRefreshLayout refreshLayout, BookmarkFragment fragment) {
        Intrinsics.checkNotNullParameter(refreshLayout, "$this_apply");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final MainApplication.Companion companion = MainApplication.Companion;
        AppStore2.APIState screenState = (AppStore2.APIState) ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getScreenStates().get(ScreenName.MyBookmarkScreen);
        if (screenState == null || screenState.isInProgress()) {
            refreshLayout.setRefreshing(false);
        }

        fragment.scrollListener.reset();
        BookmarkLoader.INSTANCE.loadBookmarks(PlaceType.Carpark, companion.requireContainer(), fragment.getRalridexContainer(), fragment.searchParams, true, fragment.failureHandler);
    }

    @Override
    protected void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        final MainApplication.Companion companion = MainApplication.Companion;

        // Two pipelines feed listConsumer. One starts from the bookmarked car parks directly; the
        // other starts from the loaded car park list, narrowed by bookmarkIntersector. Both go
        // into disposables30, and onDetach calls clear() on it.
        Observable states = companion.requireContainer().toObservable(companion.requireContainer().getAuthStore()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).distinctUntilChanged();
        // Each distinct state is turned into the list of bookmarked car parks on the computation
        // scheduler.
        Observable bookmarkedCarparks = states.observeOn(io.reactivex.schedulers.Schedulers.computation()).map(this.bookmarkedCarparks);
        Observable statesForBays = states.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Function1 mapper = StateToMapMapper.INSTANCE;
        // Bay maps are read on the main thread, and a map equal to the one before it is dropped.
        // Both pipelines read only the latest map through withLatestFrom, so neither emits
        // anything until a bay map has arrived.
        Observable carparkBays = statesForBays.map(state -> applyMapper(mapper, state)).distinctUntilChanged();

        // bookmarked car parks combined with their bays
        this.disposables30.add(bookmarkedCarparks.distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).withLatestFrom(carparkBays, this.carparksWithBays).subscribe(this.listConsumer));
        // Applies subscribeOn and distinctUntilChanged again to the shared states stream, then
        // maps it. Only a list that differs from the previous one goes on.
        Observable carparks = states.subscribeOn(io.reactivex.schedulers.Schedulers.io()).distinctUntilChanged().observeOn(io.reactivex.schedulers.Schedulers.computation()).map(this.carparksFromState).distinctUntilChanged();
        // loaded car parks narrowed to the bookmarked ones, combined with their bays
        this.disposables30.add(carparks.observeOn(io.reactivex.schedulers.Schedulers.computation()).withLatestFrom(bookmarkedCarparks, this.bookmarkIntersector).withLatestFrom(carparkBays, this.carparksWithBays).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this.listConsumer));
        // Runs on every attach, after both subscriptions are in place.
        BookmarkLoader.INSTANCE.loadBookmarks(PlaceType.Carpark, companion.requireContainer(), this.getRalridexContainer(), this.searchParams, true, this.failureHandler);
    }

    /**
     * Builds a vertical layout: a header bar with a back button and a title, then a
     * pull-to-refresh layout whose frame holds the list and the empty label, each filling the same
     * space. The adapter, layout manager, list, refresh layout and empty label go into fields that
     * showCarparks, FailureHandler and onRefresh read later.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout v = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL.
        v.setOrientation(1);
        v.setBackgroundResource(2131100789);
        HeaderBar headerBar = new HeaderBar(context);
        IconTextView backButton = new IconTextView(context);
        final BookmarkFragment fragment = this;
        View.OnClickListener listener = clicked -> onRetryClicked(fragment, clicked);
        headerBar.addLeftView(backButton, listener, ResourceHelper.INSTANCE.dpToPxInt(9));
        TextView titleView = new TextView(context);
        titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296257));
        titleView.setTextSize(17.0F);
        titleView.setTextColor(Color.parseColor("#484848"));
        titleView.setText(2131821742);
        headerBar.setTitleView(titleView);
        CarParkListView.CarParkAdapter listAdapter = new CarParkListView.CarParkAdapter(context);

        // Opens the detail screen through getParentController() when it is a BaseController;
        // otherwise (pushed alone, as My Page does) through this screen's own router.
        final class CarParkClickHandler extends Lambda implements Function1 {
            CarParkClickHandler() {
                super(1);
            }

            public final void onClicked(Carpark it) {
                Intrinsics.checkNotNullParameter(it, "it");

                Controller parent = BookmarkFragment.this.getParentController();
                BaseController target = BookmarkFragment.this;
                if (parent instanceof BaseController) {
                    target = (BaseController) parent;
                }

                if (target != null) {
                    target.pushController(BriteZaFragment.Companion.create(it));
                }

            }

            @Override
            public Object invoke(Object value) {
                this.onClicked((Carpark) value);
                return Unit.INSTANCE;
            }
        }
        listAdapter.setOnClicked(new CarParkClickHandler());
        // Bookmark taps on a row go through handleBookmarkToggle to toggleBookmark.
        final class BookmarkToggleHandler extends Lambda implements Function1 {
            BookmarkToggleHandler() {
                super(1);
            }

            public final void onToggled(Carpark it) {
                Intrinsics.checkNotNullParameter(it, "it");

                handleBookmarkToggle(BookmarkFragment.this, it);
            }

            @Override
            public Object invoke(Object value) {
                this.onToggled((Carpark) value);
                return Unit.INSTANCE;
            }
        }
        listAdapter.setOnBookmarkClicked(new BookmarkToggleHandler());
        this.adapter = listAdapter;
        // Vertical orientation, not reversed.
        this.layoutManager = new LinearLayoutManager(context, 1, false);

        RecyclerView recyclerView = new RecyclerView(context);

        CarParkListView.CarParkAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
            currentAdapter = null;
        }
        recyclerView.setAdapter(currentAdapter);

        LinearLayoutManager currentLayoutManager = this.layoutManager;
        if (currentLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listLayoutManager");
            currentLayoutManager = null;
        }

        recyclerView.setLayoutManager(currentLayoutManager);
        // The shared scrollListener calls onLoadMore as this list scrolls.
        recyclerView.addOnScrollListener(this.scrollListener);
        // 2 is View.OVER_SCROLL_NEVER.
        recyclerView.setOverScrollMode(2);
        this.listRecyclerView = recyclerView;
        final SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(context);
        this.swipeRefreshLayout = refreshLayout;
        refreshLayout.setColorSchemeResources(2131100764, 2131100352, 2131100239);
        // Pull-to-refresh calls onRefresh with this same layout, so onRefresh can turn off its
        // spinner.
        refreshLayout.setOnRefreshListener(() -> onRefresh(refreshLayout, fragment));
        ViewGroup frame = new FrameLayout(context);
        RecyclerView listView = this.listRecyclerView;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listRecyclerView");
            listView = null;
        }

        frame.addView(listView, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        // Added after the list, so it is drawn above the list in the frame.
        TextView emptyLabel = new TextView(context);
        this.emptyView = emptyLabel;
        emptyLabel.setPadding(this.sidePadding, 0, this.sidePadding, 0);
        // 17 is Gravity.CENTER.
        emptyLabel.setGravity(17);
        emptyLabel.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        emptyLabel.setTextSize(16.0F);
        emptyLabel.setTextColor(ResourceHelper.INSTANCE.getColor(2131099889));
        emptyLabel.setText(2131821740);
        emptyLabel.setMaxLines(2);
        emptyLabel.setEllipsize(TextUtils.TruncateAt.END);
        frame.addView(emptyLabel, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());
        refreshLayout.addView(frame, LayoutBuilders.INSTANCE.viewParams(-1, -1).build());
        v.addView(headerBar, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(2131165266)).build());

        SwipeRefreshLayout currentRefreshLayout = this.swipeRefreshLayout;
        if (currentRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            currentRefreshLayout = null;
        }

        // listBottomMargin is applied as the top margin here, between the header and the refresh
        // layout.
        v.addView(currentRefreshLayout, LayoutBuilders.INSTANCE.relativeParams(-1, -1).below(headerBar.getId()).margins(0, this.listBottomMargin, 0, 0).build());
        return v;
    }

    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        // clear() rather than dispose() leaves the container open, so the next onAttach can add
        // new subscriptions to it.
        this.disposables30.clear();
    }

    /**
     * Turns off the refresh spinner for every failure, then shows the server error dialog when an
     * error object is given; a null error only stops the spinner. Throws when createView has not
     * yet set swipeRefreshLayout.
     */
    final class FailureHandler extends Lambda implements Function1 {
        FailureHandler() {
            super(1);
        }

        public final void onError(ServerError error) {
            SwipeRefreshLayout refreshLayout = BookmarkFragment.getSwipeRefreshLayout(BookmarkFragment.this);
            if (refreshLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                refreshLayout = null;
            }

            refreshLayout.setRefreshing(false);
            if (error != null) {
                Controller controller = BookmarkFragment.this;
                ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, controller.getActivity(), controller.getActivity(), error, null, 8, null);
            }

        }

        @Override
        public Object invoke(Object value) {
            this.onError((ServerError) value);
            return Unit.INSTANCE;
        }
    }
}
