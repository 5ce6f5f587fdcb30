/*
 * Shows a refreshable, paged list of car parks under a banner carousel and keeps it in step with
 * the app's store. createView builds the view tree and wires the list callbacks. onAttach
 * subscribes to the auth store on the main thread, and changes to district, sort column or filter
 * options call reloadCarParks, which gathers location, district and sort and hands them to
 * fetchCarParks. Query results are read back from the store under this screen's key, resolved
 * against the car park map and paired with bays before filling the list. onDetach clears the
 * subscriptions and stops location tracking, and onDestroy cancels the query still pending;
 * methods that read carParkList throw UninitializedPropertyAccessException if createView has not
 * run.
 */
package app.carpark.list2;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import com.bluelinelabs.conductor.Controller;

import io.reactivex.functions.Function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import app.booking.AppConfig;
import app.booking.CarParkQuery;
import app.booking.ScreenName;

import app.carpark.map.BriteZaFragment;
import app.carpark.map.CarParkListView;

import app.parking.ui2.ListFilterView;

import app.model.Bay;
import app.model.Carpark;
import app.model.District;
import app.model.ServiceType;
import app.model.SortOption;

import app.request.AppStore2;
import app.request.BookmarkActions;
import app.request.CarparkAction;
import app.request.ClientAppAction;
import app.request.MyLocationFeature;
import app.request.LocationTracker;

import app.core.MainThreadRunner;

import app.ui.layout.AppLog;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarParkListFragment extends BaseController {
    private static final String TAG = CarParkListFragment.class.getSimpleName();
    public static final Companion companion = new Companion(null);
    public static final int SPAN_COUNT = 8;

    /**
     * Fixed to Carpark; it keys the district and sort-column maps read from the store, is passed
     * to buildSortJson, and decides in CarParkTypeSelector which car park map results are resolved
     * against.
     */
    private final ListFilterView.ListType listType = ListFilterView.ListType.Carpark;
    private CarouselView carouselView;
    private CarParkListView carParkList;
    /**
     * Holds the store subscriptions made in onAttach. onDetach calls clear(), which disposes them
     * but leaves the holder usable, so the next onAttach can add fresh subscriptions to the same
     * instance.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables36 = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Handle of the last fetchCarparks call. It is cancelled before each new fetch and in onDestroy.
     */
    private Disposable pendingLoad;

    /**
     * Key for this screen's entry in the store's car park list results; the same value is passed
     * to queryCarparksFor, and selectLoadResult reads the entry back by it.
     */
    private final ScreenName screen = ScreenName.ListScreen;

    /**
     * Built in createView from the parent controller. The list header keeps only a WeakReference
     * to it, so this field is the strong reference that keeps it from being collected.
     */
    private ListFilterView.ControllerFilterListener listFilterDelegate;

    /**
     * These selectors and handlers are the stages of the store subscriptions built in onAttach.
     */
    private final Function listResultSelector = state -> selectLoadResult((AppStore2.State) state);

    private final Function districtSelector = state -> selectDistrict((AppStore2.State) state);

    private final Function sortSelector = state -> selectSortColumn((AppStore2.State) state);

    /**
     * Second stage of the results subscription: pairs each finished result with the latest car
     * park map taken from the carParkTypes stream.
     */
    private final io.reactivex.functions.BiFunction carParkResolver = (res, carParks) -> resolveCarParks((AppStore2.APIState) res, (Map) carParks);

    /**
     * Final stage of that subscription; it receives the resolved car parks and fills the list.
     */
    private final io.reactivex.functions.Consumer onCarParksLoaded = carParks -> applyCarParks((ArrayList) carParks);

    private final io.reactivex.functions.Consumer onDistrictChanged = district -> applyDistrict((District) district);

    private final io.reactivex.functions.Consumer onSortChanged = sort -> applySortColumn((SortOption) sort);

    private final Function bookmarkSelector = state -> extractBookmarkIds((AppStore2.State) state);

    /**
     * Runs on each change in the bookmark id list and redraws the rows through stopRefreshing.
     */
    private final io.reactivex.functions.Consumer onListRefreshed = list -> stopRefreshing((ArrayList) list);

    /**
     * Starts a fresh load with the current inputs: it turns the refresh spinner on, takes the
     * location from the location store and the district and sort column for listType from the auth
     * store, then calls fetchCarParks. The spinner is turned off again in applyCarParks.
     */
    private final void reloadCarParks() {
        CarParkListView carParkListView = CarParkListFragment.this.carParkList;
        if (carParkListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView = null;
        }
        carParkListView.setIsRefreshing(true);

        MainApplication.Companion companion = MainApplication.Companion;
        MyLocationFeature.MyLocationState myLocationState = (MyLocationFeature.MyLocationState) companion.requireContainer().getLocationStore().getState();
        LatLng it = myLocationState.getLocation();
        Map map = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getListDistricts();
        ListFilterView.ListType listType = this.listType;
        District district = (District) map.get(listType);
        // With no district stored for this list type the empty district is used, so the query
        // builder always receives a District object.
        if (district == null) {
            district = District.Companion.getEmpty();
        }

        // The sort column may be null here; fetchCarParks then falls back to sorting by distance.
        fetchCarParks(it, district, (SortOption) ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getSortColumns().get(listType));
    }

    /**
     * Adds the car park to bookmarks when the auth store holds no bookmark for it, otherwise
     * removes it. Both paths hand the request to BookmarkActions and register only a failure
     * callback, which shows and reports the error on the main thread.
     */
    private final void toggleBookmark(Carpark carpark) {
        if (!((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).hasCarparkBookmark(carpark)) {
            AppLog.INSTANCE.logDebug("Bookmark", "going to add");
            final class AddBookmarkCallback extends Lambda implements Function1 {
                AddBookmarkCallback() {
                    super(1);
                }

                public final void onError(ServerError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    // Posts the dialog work to the main thread, where Android requires view and
                    // dialog operations to run.
                    MainThreadRunner.INSTANCE.postToMainThread(new kotlin.jvm.functions.Function0() {
                        @Override
                        public Object invoke() {
                            final Activity activity = CarParkListFragment.this.getActivity();
                            // If the controller has no activity by the time the post runs, the
                            // error is dropped with neither a dialog nor a report.
                            if (activity == null) {
                                return kotlin.Unit.INSTANCE;
                            }

                            ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                            // Shows the message for a failed add, a different string resource from
                            // the one the remove path uses, then reports the error.
                            ErrorDialogs.showErrorIfAllowed$default(errorDialogs, activity, activity, 2131820654, null, 8, null);
                            ErrorDialogs.reportError$default(errorDialogs, activity, activity, error, null, 8, null);
                            return kotlin.Unit.INSTANCE;
                        }
                    });

                }

                @Override
                public Object invoke(Object o1) {
                    onError((ServerError) o1);
                    return kotlin.Unit.INSTANCE;
                }
            }

            // Only failures are handled here; the registered callback receives the ServerError.
            BookmarkActions.INSTANCE.addCarpark(MainApplication.Companion.requireContainer(), getRalridexContainer(), carpark).fail(new AddBookmarkCallback());
            // Returns so the remove path below runs only when a bookmark already exists.
            return;
        }

        AppLog.INSTANCE.logDebug("Bookmark", "going to remove");

        final class RemoveBookmarkCallback extends Lambda implements Function1 {
            RemoveBookmarkCallback() {
                super(1);
            }

            public final void onError(ServerError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                MainThreadRunner.INSTANCE.postToMainThread(new kotlin.jvm.functions.Function0() {
                    @Override
                    public Object invoke() {
                        Activity localObject = CarParkListFragment.this.getActivity();
                        if (localObject == null) {
                            return kotlin.Unit.INSTANCE;
                        }

                        ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                        ErrorDialogs.showErrorIfAllowed$default(errorDialogs, localObject, CarParkListFragment.this.getActivity(), 2131820655, null, 8, null);
                        ErrorDialogs.reportError$default(errorDialogs, localObject, CarParkListFragment.this.getActivity(), error, null, 8, null);
                        return kotlin.Unit.INSTANCE;
                    }
                });
            }

            @Override
            public Object invoke(Object o1) {
                onError((ServerError) o1);
                return kotlin.Unit.INSTANCE;
            }
        }

        BookmarkActions.INSTANCE.removeCarpark(MainApplication.Companion.requireContainer(), getRalridexContainer(), carpark).fail(new RemoveBookmarkCallback());
    }

    /**
     * Turns the refresh spinner off and replaces the list items, pairing each car park with its
     * bay from the store's carparkBays map by car park id. A car park with no bay entry gets a
     * null bay. Example: car parks A and B with only A in the map give items (A, bayA) and (B,
     * null).
     */
    private final void applyCarParks(ArrayList carParks) {
        Object localObject = this.carParkList;
        if (localObject == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            localObject = null;
        }
        ((CarParkListView)localObject).setIsRefreshing(false);

        Map map = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getCarparkBays();
        // Throws NullPointerException for a null list; resolveCarParks returns a new ArrayList on
        // both of its paths, so the subscription never passes null.
        Intrinsics.checkNotNull(carParks);

        Iterable iterable1 = carParks;
        // collectionSizeOrDefault uses the list's own size as initial capacity because the input
        // is a Collection.
        Collection collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable1, 10));
        Iterator<Carpark> iterator = iterable1.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            Carpark carpark = iterator.next();

            Object localObject1 = map.get(carpark.getCarparkId());
            Bay bay = (Bay) localObject1;
            collection.add(new CarParkListView.CarParkListItem(carpark, bay));
        }

        ArrayList<CarParkListView.CarParkListItem> items = new ArrayList<>(collection);
        Object localObject2 = this.carParkList;
        if (localObject2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            localObject2 = null;
        }
        ((CarParkListView)localObject2).setItems(items);

    }

    /**
     * Shows the new district in the list header and starts a reload; the subscription calls it
     * only when the non-null district differs from the previous one.
     */
    private final void applyDistrict(District district) {
        Object localObject1 = this.carParkList;
        Object localObject2 = localObject1;
        if (localObject1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            localObject2 = null;
        }

        ((CarParkListView)localObject2).getListViewHeader().setMListDistrict(district);
        reloadCarParks();
    }

    /**
     * Same as applyDistrict for the sort column: updates the header, then reloads with the new
     * order.
     */
    private final void applySortColumn(SortOption sort) {
        Object localObject1 = this.carParkList;
        Object localObject2 = localObject1;
        if (localObject1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            localObject2 = null;
        }

        ((CarParkListView)localObject2).getListViewHeader().setMSortColumn(sort);
        reloadCarParks();
    }

    /**
     * Requests the banner list for the carousel; the callback receives an error and a list and
     * passes the list to setBanners on the carousel built in createView.
     */
    private final void loadCarousel() {
        final class CarouselLoadCallback extends Lambda implements kotlin.jvm.functions.Function2 {
            CarouselLoadCallback() {
                super(2);
            }

            public final void onLoaded(ServerError error, List banners) {
                // Reads carouselView through the static accessor; the exception is raised only if
                // createView has not yet built the carousel.
                CarouselView carousel = CarParkListFragment.getCarouselView(CarParkListFragment.this);
                if (carousel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarouselView");
                    carousel = null;
                }
                carousel.setBanners(banners);
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                onLoaded((ServerError) o1, (List) o2);
                return kotlin.Unit.INSTANCE;
            }
        }

        Object localObject = new CarouselLoadCallback();
        MainApplication.Companion companion = MainApplication.Companion;
        ClientAppAction.instance.fetchContactlessParkingBanner(companion.requireContainer(), getRalridexContainer(), (kotlin.jvm.functions.Function2) localObject);

    }

    /**
     * Cancels the previous request, builds a CarParkQuery from district, location, sort order and
     * the store's filter options, asks for bay and EV bay availability, and starts the car park
     * query for this screen. Only the query's handle is kept; results of the two availability
     * calls are not held here.
     */
    private final void fetchCarParks(LatLng location, District district, SortOption sortOption) {
        // Disposes the earlier request first, so only the newest query started here keeps a live
        // handle.
        if (pendingLoad != null) {
            Disposable cancelableRequest = pendingLoad;
            Intrinsics.checkNotNull(cancelableRequest);
            cancelableRequest.dispose();
        }

        CarParkQuery.Builder builder = new CarParkQuery.Builder();
        builder.setDistrict(district);
        builder.setLocation(location);
        SortOption sortOpt = sortOption;
        // A null sort column means distance order; example: with no sort stored for Carpark the
        // order JSON is built from SortOption.Distance.
        if (sortOpt == null)
            sortOpt = SortOption.Distance;
        builder.setOrderBy(sortOpt.buildSortJson(this.listType));
        // Copies the filter options so the query holds its own list, separate from the state's
        // collection.
        builder.setFilterOptions(new ArrayList(((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getFilterOptions()));
        CarParkQuery query = builder.build();
        MainApplication.Companion requireContainer = MainApplication.Companion;
        CarparkAction.instance.getAvailableBays(requireContainer.requireContainer(), getRalridexContainer());
        CarparkAction.instance.getAvailableEvBays(requireContainer.requireContainer(), getRalridexContainer());

        final class FetchErrorCallback extends Lambda implements Function1 {
            FetchErrorCallback() {
                super(1);
            }

            public final void onError(ServerError error) {
                // A null error is ignored. Otherwise the error is reported, with no dialog shown,
                // and only while an activity is attached.
                if (error != null) {
                    ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                    Activity activity = CarParkListFragment.this.getActivity();
                    if (activity != null) {
                        Activity activity1 = CarParkListFragment.this.getActivity();
                        if (activity1 != null) {
                            ErrorDialogs.reportError$default(errorDialogs, activity, activity1, error, null, 8, null);
                            return;
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object o1) {
                onError((ServerError) o1);
                return kotlin.Unit.INSTANCE;
            }
        }

        Function1 callback = new FetchErrorCallback();
        ScreenName screenName = this.screen;
        CarparkAction carparkAction = CarparkAction.instance;
        // Keeps the handle so the next fetch, or onDestroy, can cancel it.
        this.pendingLoad = carparkAction.queryCarparksFor(requireContainer.requireContainer(), getRalridexContainer(), screenName, query, true, callback);

    }

    /**
     * Redraws the list rows with notifyAdapterChanged; the refresh spinner is not touched here.
     */
    private final void stopRefreshing(ArrayList arrayList) {
        final Object localObject1 = this.carParkList;
        Object localObject2 = localObject1;
        if (localObject1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            localObject2 = null;
        }

        ((CarParkListView)localObject2).notifyAdapterChanged();
    }

    /**
     * Resizes the list when the scroll view's height changes: the list height becomes the visible
     * window frame height minus a dimension resource. Example: a frame 1920 px tall and a 168 px
     * dimension give a list 1752 px tall. A layout pass that keeps the same height changes
     * nothing.
     */
    private final void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom - oldTop != bottom - top) {
            Log.d(TAG, "Scroll view height changed");

            Rect rect = new Rect();
            Activity activity = getActivity();
            // Without an activity, window or decor view the rect keeps zero height.
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null)  {
                    View decorView = window.getDecorView();
                    if (decorView != null)
                        decorView.getWindowVisibleDisplayFrame(rect);
                }
            }

            int i = rect.height();
            int j = ResourceHelper.INSTANCE.getDimensionPixels(2131165266);
            View carParkListView = this.carParkList;
            if (carParkListView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
                carParkListView = null;
            }

            carParkListView.getLayoutParams().height = i - j;
            carParkListView.requestLayout();
        }
    }

    /**
     * Turns the result's list of car park ids into car parks by looking each id up in the given
     * map. Ids with no entry are dropped and order is kept; null data gives an empty list.
     * Example: ids [A, B, C] with only A and C in the map give [A, C].
     */
    private final ArrayList resolveCarParks(AppStore2.APIState res, Map carParks) {
        Intrinsics.checkNotNullParameter(res, "res");
        Intrinsics.checkNotNullParameter(carParks, "carParks");
        ArrayList list2;
        Object source1 = new ArrayList();

        List list = (List)res.getData();
        if (list != null) {
            Iterable list01 = list;
            Collection source2 = new ArrayList();
            for (Object obj : list01) {
                String carParkId = (String) obj;
                Object localObject1 = carParks.get(carParkId);
                Carpark carpark = (Carpark)localObject1;
                if (carpark != null) {
                    source2.add(carpark);
                }
            }

            source1 = source2;
        }

        // Both branches return a new ArrayList, so the caller never receives the filtered
        // collection itself.
        if (((Collection)source1).size() == 0) {
            list2 = new ArrayList();

            return list2;
        }

        return new ArrayList((Collection) source1);
    }

    /**
     * Returns the bookmarks result's data list itself, not a copy, or a new empty list when there
     * is no bookmarks result or it holds no data, so the result is never null.
     */
    private final ArrayList extractBookmarkIds(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");

        AppStore2.APIState result = state.getBookmarks();
        if (result != null) {
            ArrayList list = (ArrayList) result.getData();
            if (list != null) {
                return list;
            }
        }

        return new ArrayList();
    }

    /**
     * Looks up this screen's entry in the car park list results, giving null when there is none.
     * The results subscription calls it twice per state: once to skip states without an entry and
     * again, via listResultSelector, to pass the entry on.
     */
    private final AppStore2.APIState selectLoadResult(AppStore2.State state) {
        Object result = null;

        Intrinsics.checkNotNullParameter(state, "state");

        Object carParkList = this.screen;
        AppStore2.APIState carParkListState = (AppStore2.APIState)state.getCarparkListResults().get(carParkList);
        if (carParkListState == null)
            return (AppStore2.APIState)result;

        return carParkListState;
    }

    private final District selectDistrict(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");

        // Null when no district is stored for listType; the district subscription filters such
        // states out before mapping.
        return (District)state.getListDistricts().get(this.listType);
    }

    private final SortOption selectSortColumn(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");

        // Null when no sort column is stored; the sort subscription filters those states out,
        // while reloadCarParks passes the null on to fetchCarParks.
        return (SortOption)it.getSortColumns().get(this.listType);
    }

    /**
     * These helpers adapt an Function1 function to the lambdas used in the subscriptions and cast its
     * result.
     */
    private static final Boolean invokeForBoolean(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Boolean) function.invoke(p0);
    }

    private static final void invokeForVoid(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    private static final Map invokeForMap(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Map) function.invoke(p0);
    }

    /**
     * Unboxes for RxJava's filter, so a null from the function would throw NullPointerException;
     * NotLoadingFilter returns a non-null Boolean.
     */
    private static final boolean invokeForPredicate(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Boolean) function.invoke(p0);
    }

    private static final ArrayList invokeForList(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ArrayList) function.invoke(p0);
    }

    private static final void invokeForAction(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    ////////////////[][][][ Overrides ][][][]////////////

    @Override
    protected void onAttach(View view) {
        // Starts location tracking, then subscribes to the auth store: finished car park results
        // fill the list, district and sort changes reload, changes in bookmarks or the
        // email-verified flag redraw rows, and filter option changes toggle the header and reload.
        // It also loads the carousel and adds the point service filter option when the config has
        // one.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);

        Activity activity = getActivity();
        if (activity != null) {
            // Tracking starts only while an activity is present; onDetach stops it under the same
            // condition.
            LocationTracker.start$default(LocationTracker.INSTANCE, activity, null, 2, null);
        }

        MainApplication.Companion appContainer = MainApplication.Companion;

        // Every subscription below starts from this store source. Each one is added to
        // disposables36, and onDetach calls clear() on that holder.
        Observable source = appContainer.requireContainer().toObservable(appContainer.requireContainer().getAuthStore());
        // Delivers states on the main thread and skips a state equal to the previous one; it feeds
        // only the carParkTypes stream.
        Observable sourceMain = source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();

        // picks the EV or the regular car park map according to the list type
        final class CarParkTypeSelector extends Lambda implements Function1 {
            CarParkTypeSelector() {
                super(1);
            }

            public final Map selectCarParks(AppStore2.State state) {
                Intrinsics.checkNotNullParameter(state, "state");
                int i1;
                if (CarParkListFragment.getListType(CarParkListFragment.this) == ListFilterView.ListType.EvCarpark) {
                    i1 = 1;
                } else {
                    i1 = 0;
                }
                if (i1 == 1) {
                    return state.getEvCarparks();
                }
                if (i1 != 0) {
                    throw new NoWhenBranchMatchedException();
                }
                return state.getCarparks();
            }

            @Override
            public Object invoke(Object o1) {
                return selectCarParks((AppStore2.State) o1);
            }
        }

        Function1 carParkTypeSelector = new CarParkTypeSelector();
        // Emits the selected car park map only when it changes. withLatestFrom drops result
        // emissions that arrive before this stream has produced its first map.
        Observable carParkTypes = sourceMain.map(o1 -> invokeForMap(carParkTypeSelector, o1)).distinctUntilChanged();

        Function1 notLoadingFilter = NotLoadingFilter.INSTANCE;
        // Results pipeline. The distinct check is on the whole state, not on the extracted result,
        // so any state change while a finished result is present resolves and applies the list
        // again.
        this.disposables36.add(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().filter(state -> selectLoadResult((AppStore2.State) state) != null).map(listResultSelector).filter(o1 -> invokeForPredicate(notLoadingFilter, o1)).withLatestFrom(carParkTypes, carParkResolver).subscribe(onCarParksLoaded));
        // Reloads only on a change of the non-null district, since the second distinctUntilChanged
        // compares districts rather than whole states.
        this.disposables36.add(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().filter(state -> selectDistrict((AppStore2.State) state) != null).map(districtSelector).distinctUntilChanged().subscribe(onDistrictChanged));
        this.disposables36.add(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().filter(state -> selectSortColumn((AppStore2.State) state) != null).map(sortSelector).distinctUntilChanged().subscribe(onSortChanged));

        // Bookmarks pipeline: extractBookmarkIds never yields null, so no filter is needed, and
        // rows redraw only when the id list changes.
        this.disposables36.add(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(bookmarkSelector).distinctUntilChanged().subscribe(onListRefreshed));

        io.reactivex.disposables.CompositeDisposable disposableField1 = this.disposables36;

        Function1 filterOptionSelector = BookmarkListSelector.INSTANCE;
        // Filter options pipeline: each state yields a fresh copy via BookmarkListSelector, and
        // distinctUntilChanged compares the copies by content, so an equal option list does not
        // trigger again.
        Observable m5 = source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(o1 -> invokeForList(filterOptionSelector, o1)).distinctUntilChanged();
        Function1 bookmarkCallback = new Function1() {
            @Override
            public Object invoke(Object p1) {
                updateEmptyState((ArrayList)p1);
                return kotlin.Unit.INSTANCE;
            }
            // Runs on each change in filter options: the list header is enabled only while at
            // least one option is set (an empty list disables it), and the list is reloaded so the
            // query picks up the new options.
            final void updateEmptyState(ArrayList it) {
                Object carPark = CarParkListFragment.getCarParkListView(CarParkListFragment.this);
                if(carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
                    carPark = null;
                }
                ((CarParkListView) carPark).setHeaderEnabled(it.size() > 0);
                CarParkListFragment.requestReload(CarParkListFragment.this);
            }
        };

        disposableField1.add(m5.subscribe(o1 -> invokeForAction(bookmarkCallback, o1)));

        io.reactivex.disposables.CompositeDisposable disposableField2 = disposables36;

        Function1 refreshFlagSelector = RefreshFlagSelector.INSTANCE;
        // Redraws the rows each time the state's email-verified flag changes value.
        Observable m6 = source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(o1 -> invokeForBoolean(refreshFlagSelector, o1)).distinctUntilChanged();
        Function1 refreshCallback = new Function1() {
            @Override
            public Object invoke(Object p1) {
                Object carPark = CarParkListFragment.getCarParkListView(CarParkListFragment.this);
                if (carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
                    carPark = null;
                }
                ((CarParkListView) carPark).notifyAdapterChanged();
                return kotlin.Unit.INSTANCE;
            }
        };

        disposableField2.add(m6.subscribe(o1 -> invokeForVoid(refreshCallback, o1)));
        CarParkListView carParkList = null;

        Object currentActivity = getActivity();
        // The header text is set only when the host activity is a MainActivity.
        Object act = currentActivity instanceof MainActivity ? (MainActivity) currentActivity : null;
        if (act != null) {
            MainActivity actInstance = (MainActivity)act;
            carParkList = this.carParkList;
            if (carParkList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
                carParkList = null;
            }

            carParkList.setHeaderText(actInstance);

        }

        // The carousel is requested again on every attach.
        loadCarousel();

        // add the point service to the filter options when the config has one
        AppConfig config = (AppConfig)((AppStore2.State) appContainer.requireContainer().getAuthStore().getState()).getAppConfig().getData();
        // Config data may be absent, in which case no filter option is added.
        if (config != null) {
            ServiceType pointService = config.findThePointService();
            // if found point service
            if (pointService != null) {
                ArrayList serviceOptions = new ArrayList(((AppStore2.State) appContainer.requireContainer().getAuthStore().getState()).getFilterOptions());
                ServiceType.FilterOption pointOption = new ServiceType.FilterOption(pointService, null, null);
                // The service is appended to the list held in the store unless an earlier attach
                // put it there (options match by service type id), and the list is then dispatched
                // as a new SetFilterOptions action.
                if (!serviceOptions.contains(pointOption)) {
                    serviceOptions.add(pointOption);
                    appContainer.requireContainer().dispatch(new AppStore2.Action.SetFilterOptions(serviceOptions));
                }
            }
        }
    }

    @Override
    protected View createView(Context context) {
        // Builds the view tree: a vertical layout with the carousel on top and, below it, a
        // HeaderAwareScrollView holding the car park list. The list header starts from the store's
        // current district and sort column for listType, and the list's refresh, click and
        // bookmark callbacks are wired here.
        Intrinsics.checkNotNullParameter(context, "context");

        // With RETAIN_DETACH, Conductor keeps this view across detach, so onAttach may run again
        // on the same view and the fields set here stay valid.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);

        Controller parent = getParentController();
        boolean conX = parent instanceof BaseController;
        BaseController baseController = conX ? (BaseController) parent : null;
        // Throws NullPointerException unless the parent controller is a BaseController.
        Intrinsics.checkNotNull(baseController);
        this.listFilterDelegate = new ListFilterView.ControllerFilterListener(baseController);

        final Context ctx = context;
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(1);
        container.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
        CarouselView carouselView = new CarouselView(ctx);
        container.addView((View)carouselView);
        this.carouselView = carouselView;

        HeaderAwareScrollView scrollView = new HeaderAwareScrollView(ctx, this);
        scrollView.setDescendantFocusability(393216);
        LinearLayout scrollLinear = new LinearLayout(ctx);
        scrollLinear.setOrientation(1);
        Object carParkList = new CarParkListView(ctx);
        Object listHeader = ((CarParkListView) carParkList).getListViewHeader();
        Object delegate = new WeakReference<>((this.listFilterDelegate));
        ((ListFilterView) listHeader).setMDelegate((WeakReference) delegate);

        ((CarParkListView) carParkList).getListViewHeader().setMListType(this.listType);
        ((CarParkListView) carParkList).getListViewHeader().setMListDistrict((District) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getListDistricts().get(this.listType));
        ((CarParkListView) carParkList).getListViewHeader().setMSortColumn((SortOption) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getSortColumns().get(this.listType));

        // Pull-to-refresh starts a reload through requestReload.
        final class RefreshListener extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke_2() {
                CarParkListFragment.requestReload(CarParkListFragment.this);
            }

            RefreshListener() {
                super(0);
            }
        }

        ((CarParkListView)carParkList).setOnRefresh(new RefreshListener());

        // A tap on a car park pushes the controller made by BriteZaFragment.Companion.create for
        // it onto the parent; with a parent that is not a BaseController the tap does nothing.
        final class ItemClickListener extends Lambda implements Function1 {
            ItemClickListener() {
                super(1);
            }

            public final void onItemClicked(Carpark it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Controller parentController = CarParkListFragment.this.getParentController();
                BaseController parentBase;
                if (parentController instanceof BaseController) {
                    parentBase = (BaseController) parentController;
                } else {
                    parentBase = null;
                }
                if (parentBase != null) {
                    parentBase.pushController(BriteZaFragment.Companion.create(it));
                }
            }

            @Override
            public Object invoke(Object o1) {
                onItemClicked((Carpark) o1);
                return kotlin.Unit.INSTANCE;
            }
        }

        ((CarParkListView)carParkList).setOnItemClicked(new ItemClickListener());

        // A bookmark tap toggles the bookmark through toggleBookmark.
        final class ItemBookmarkListener extends Lambda implements Function1 {
            ItemBookmarkListener() {
                super(1);
            }

            public final void onItemBookmarked(Carpark it) {
                Intrinsics.checkNotNullParameter(it, "it");
                CarParkListFragment.onBookmarkToggled(CarParkListFragment.this, it);
            }

            @Override
            public Object invoke(Object o1) {
                onItemBookmarked((Carpark) o1);
                return kotlin.Unit.INSTANCE;
            }
        }

        ((CarParkListView)carParkList).setOnItemBookmarked(new ItemBookmarkListener());

        ((CarParkListView)carParkList).enablePaging();
        // From here on carParkList is set, so the uninitialized-property checks elsewhere pass.
        this.carParkList = ((CarParkListView) carParkList);

        final LayoutBuilders layoutBuilderLam = LayoutBuilders.INSTANCE;
        // The list starts with zero height; onLayoutChanged sets its real height once the scroll
        // view is laid out.
        scrollLinear.addView((View) carParkList, layoutBuilderLam.linearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).build());
        scrollView.addView(scrollLinear, layoutBuilderLam.linearParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).build());
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top,
                                             int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                             int oldBottom) {
                CarParkListFragment.this.onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }});

        // Weight 1 gives the scroll view all the height left under the carousel.
        container.addView((View)scrollView, layoutBuilderLam.linearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).weight(1).build());
        return container;
    }

    @Override
    protected void onDestroy() {
        // Cancels the query still pending; the store subscriptions are cleared separately in
        // onDetach.
        super.onDestroy();
        if (this.pendingLoad != null) {
            Disposable cancelableRequest = this.pendingLoad;
            Intrinsics.checkNotNull(cancelableRequest);
            cancelableRequest.dispose();
        }

    }

    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);


        // Stops the location tracking started in onAttach.
        Activity activity = getActivity();
        if (activity != null) {
            LocationTracker.INSTANCE.stop(activity);
        }

        io.reactivex.disposables.CompositeDisposable disposableField = this.disposables36;
        // clear() rather than dispose(): a disposed CompositeDisposable disposes every later add
        // at once, which would cut off the subscriptions of the next onAttach.
        disposableField.clear();
    }

    /**
     * These static accessors let the nested callbacks and HeaderAwareScrollView reach private
     * members; the view getters return null until createView has run.
     */
    public static final void requestReload(CarParkListFragment fragment) {
        fragment.reloadCarParks();
    }

    public static final void onBookmarkToggled(CarParkListFragment fragment, Carpark carpark) {
        fragment.toggleBookmark(carpark);
    }

    public static final ListFilterView.ListType getListType(CarParkListFragment fragment) {
        return fragment.listType;
    }

    public static final CarParkListView getCarParkListView(CarParkListFragment fragment) {
        return fragment.carParkList;
    }

    public static final CarouselView getCarouselView(CarParkListFragment fragment) {
        return fragment.carouselView;
    }

    /**
     * The constructor taking DefaultConstructorMarker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
