/*
 * Runs a car-park screen with a Google map band above a scrollable list, both fed from the
 * car-park store through Rx subscriptions made in onAttach and released in onDetach. A district,
 * sort or bookmark-list change calls refreshCarParks, which starts a search. The search results
 * are joined with the car-park map and vacancies in onCarParkListUpdated, which syncs the badges
 * in markersById, fills the list and moves the camera once per refresh. Tapping a badge selects it
 * and floats a card above it, camera moves keep the card pinned, and a map tap or a refresh hides
 * it. Camera and marker work waits for the asynchronous map callback that sets googleMap.
 * createView must run before onAttach because the map view, card and list fields are read there.
 */
package app.carpark.map;

import com.google.android.gms.maps.MapView;

import io.reactivex.functions.Function;

import app.badge.BadgeDrawable;
import app.badge.MapMarker;

import app.booking.CarParkQuery;
import app.booking.ScreenName;
import app.carpark.list2.BookmarkListSelector;

import app.core.MainThreadRunner;
import app.core.PermissionRequester;

import app.model.Bay;
import app.model.Bookmark;
import app.model.Carpark;
import app.model.District;
import app.model.PlaceType;
import app.model.SortOption;

import app.parking.ui2.CarParkCardView;
import app.parking.ui2.IconTextView;
import app.parking.ui2.ListFilterView;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookmarkActions;
import app.request.CarparkAction;
import app.request.LocationTracker;
import app.request.MyLocationFeature;

import app.ui.layout.AppLog;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Map-and-list screen of car parks. The map sits above the list, and both are driven by the
 * car-park store. A tapped marker shows a CarParkCardView floating over the map. listType picks
 * whether the plain or the EV car-park maps and results are used.
 */
public final class CarParkMapScreen extends BaseController {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_MARGIN = 8;
    private static final String TAG = CarParkMapScreen.class.getSimpleName();
    /**
     * Set once when the class loads. At a density of 3 the 56dp lift is 168px. The card is drawn
     * this far above the marker's screen point so it doesn't cover the marker.
     */
    private static final int infoWindowOffset = ResourceHelper.INSTANCE.dpToPxInt(56);
    /**
     * Key under which this screen's search results are stored and read back. The same value goes
     * into queryCarparksFor and selectCarParkResult, so a search started here is found again by
     * the result stream.
     */
    private final ScreenName sourceScreen;
    /**
     * Created once in the constructor, so the same listener object is reused by every list header
     * that createView builds.
     */
    private final ListFilterView.ControllerFilterListener listDelegate;

    /**
     * Assigned in createView. Every lifecycle method after that forwards to it (onCreate,
     * onResume, onPause, onSaveInstanceState, onDestroy) so the map view follows the controller.
     */
    private MapView mapView;
    /**
     * Null until setupMap. Camera and marker code either null-checks it or asserts it is non-null
     * inside handlers that only a ready map can fire.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;
    private CarParkListView carParkListView;
    private ViewGroup mapViewContainer;
    private CarParkCardView infoWindowView;
    /**
     * Id of the last tapped badge, looked up in the plain or EV car-park map depending on
     * listType. hideInfoWindow doesn't clear it, so onCarParkListUpdated can still test whether it
     * has a badge.
     */
    private String selectedCarParkId;
    /**
     * At most one badge is drawn selected: onMarkerClick deselects the previous one before
     * selecting the new one, and hideInfoWindow sets this to null. updateInfoWindowPosition tracks
     * it, so null stops the card following the camera.
     */
    private BadgeDrawable selectedMarker;

    /**
     * 24dp margin on each side of the card inside the map container. At density 3 this is 72px.
     */
    private final int infoWindowPadding;
    /**
     * Set by refreshCarParks and cleared by refreshCameraForList, so only the first result list
     * after each refresh can move the camera.
     */
    private boolean pendingListUpdate;
    /**
     * Car-park id to badge for each marker on the map. updateMarkers drops badges whose id has
     * left the latest list, and onDestroyView removes and clears them all.
     */
    private final HashMap<String, BadgeDrawable> markersById;
    /**
     * Badges flagged by the bookmark highlighter, kept so the next bookmark emission unflags
     * exactly these before flagging the new set.
     */
    private final HashSet<BadgeDrawable> highlightedMarkers;
    /**
     * Chooses which store maps, results, districts and sorts are read. Starts as Carpark and
     * changes only through setListType.
     */
    private ListFilterView.ListType listType;
    /**
     * Handle of the search in progress. It is replaced in loadCarParks and disposed there and in
     * onDestroy.
     */
    private io.reactivex.disposables.Disposable searchDisposable;
    /**
     * Holds every store subscription from onAttach. clear() in onDetach disposes them but leaves
     * the container usable, so the next attach can add to it again.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables48;

    /**
     * These Rx functions are built once in the constructor and reused on each attach. Each
     * forwards to a lambda$made method, which calls the named handler.
     */
    private final Function resultSelector;
    private final Function districtSelector;
    private final Function sortSelector;
    private final io.reactivex.functions.BiFunction carParksCombiner;
    private final io.reactivex.functions.Consumer carParkListConsumer;
    private final io.reactivex.functions.Consumer districtConsumer;
    private final io.reactivex.functions.Consumer sortConsumer;
    private final Function searchResultSelector;
    private final io.reactivex.functions.Consumer searchResultsConsumer;

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

    /**
     * Sets up the state that lives as long as the controller: empty badge tables, the Carpark list
     * type, ListScreen as result key, and the filter listener. Views are built later, in
     * createView.
     */
    public CarParkMapScreen() {
        this.infoWindowPadding = ResourceHelper.INSTANCE.dpToPxInt(24);
        this.markersById = new HashMap<>();
        this.highlightedMarkers = new HashSet<>();
        this.listType = ListFilterView.ListType.Carpark;
        this.disposables48 = new io.reactivex.disposables.CompositeDisposable();
        this.sourceScreen = ScreenName.ListScreen;
        this.listDelegate = new ListFilterView.ControllerFilterListener(this);

        // The field names don't match their targets. districtConsumer runs onCarParkListUpdated.
        // sortConsumer runs onDistrictChanged and is fed by the district stream.
        // carParkListConsumer runs onSortChanged and is fed by the sort stream.
        this.resultSelector = state -> lambda$made$10(this, (AppStore2.State) state);
        this.districtSelector = state -> lambda$made$23(this, (AppStore2.State) state);
        this.sortSelector = state -> lambda$made$18(this, (AppStore2.State) state);
        this.carParksCombiner = (state, markers) -> lambda$made$6((AppStore2.APIState) state, (Map) markers);
        this.districtConsumer = given0 -> lambda$made$15(this, (ArrayList) given0);
        this.sortConsumer = given0 -> lambda$made$13(this, (District) given0);
        this.carParkListConsumer = given0 -> lambda$made$9(this, (SortOption) given0);
        this.searchResultSelector = state -> lambda$made$5((AppStore2.State) state);
        this.searchResultsConsumer = given0 -> lambda$made$7(this, (ArrayList) given0);
    }

    /**
     * Back-button handler: pops this controller off the navigation stack.
     */
    private static final void closeSheet(CarParkMapScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.popController();
    }

    /**
     * Search-bar handler: pushes a new screen built for the CarparkScreen screen value on top of
     * this one.
     */
    private static final void openCarparkScreen(CarParkMapScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.pushController(CarparkMapScreen.Companion.newInstance2(AppStore.State.Screen.CarparkScreen));
    }

    /**
     * Card tap handler. The store is read afresh, so the details screen gets the current car park.
     * If the selected id is no longer in the map for the current listType, nothing is pushed.
     */
    private static final void openSelectedCarPark(CarParkMapScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Carpark carPark;
        if (screen.listType == ListFilterView.ListType.Carpark) {
            carPark = (Carpark)((AppStore2.State) MainApplication.Companion.requireContainer().getCarparkStore().getState()).getCarparks()
                    .get(screen.selectedCarParkId);
        } else {
            carPark = (Carpark)((AppStore2.State) MainApplication.Companion.requireContainer().getCarparkStore().getState()).getEvCarparks()
                    .get(screen.selectedCarParkId);
        }

        if (carPark != null) {
            screen.pushController(BriteZaFragment.Companion.create(carPark));
        }
    }

    /**
     * Map-ready callback. It stores the map, asks for fine location with a callback that holds the
     * map, centres on the tracked location, then registers the tap and camera handlers.
     */
    private static final void setupMap(CarParkMapScreen screen, com.google.android.gms.maps.GoogleMap googleMap) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.googleMap = googleMap;

        Activity activity = screen.getActivity();
        if (activity != null) {
            PermissionRequester.Companion.requestFineLocation(activity, new MapSetupCallback(googleMap));
        }

        // If a result list arrived before the map, its camera step was skipped and
        // pendingListUpdate was already cleared, so this call is what places the camera at first.
        screen.moveCameraToDefault();
        // Each of these handlers reads screen.googleMap. That is why it is assigned above, before
        // any handler is registered.
        googleMap.setOnMarkerClickListener(position -> onMarkerClick(screen, googleMap, position));
        googleMap.setOnMapClickListener(latLng -> onMapClick(screen, latLng));
        // This callback keeps the card pinned to the selected marker. Each time it fires it
        // recomputes the marker's screen point.
        googleMap.setOnCameraMoveListener(() -> updateInfoWindowPosition(screen));
    }

    /**
     * Marker-tap handler: finds the badge for the tapped map marker, makes it the single selected
     * badge, shows its card and recentres the camera on a point above it.
     */
    private static final boolean onMarkerClick(
            CarParkMapScreen screen,
            com.google.android.gms.maps.GoogleMap googleMap,
            com.google.android.gms.maps.model.Marker position
    ) {
        Intrinsics.checkNotNullParameter(screen, "this$0");

        // Several badges may match one tapped map marker. They are gathered in markersById
        // iteration order, and the first key wins.
        HashMap<String, BadgeDrawable> markers = screen.markersById;
        Map<String, BadgeDrawable> containsTarget = new LinkedHashMap<>();
        for (Map.Entry<String, BadgeDrawable> entry : markers.entrySet()) {
            MapMarker badgeDrawable = (BadgeDrawable) entry.getValue();
            Intrinsics.checkNotNull(position);
            if (badgeDrawable.matches(position)) {
                containsTarget.put(entry.getKey(), entry.getValue());
            }
        }

        Set<String> keys = containsTarget.keySet();
        // Returning false leaves the tap to the map's default marker handling. Returning true
        // (below) consumes it, so only this screen's camera move and card run.
        if (keys.isEmpty()) {
            return false;
        }

        // selectedCarParkId is set even when no badge is found for the id. showInfoWindow then
        // looks the id up in the store, not in markersById.
        String markerId = screen.selectedCarParkId =
                (String) kotlin.collections.CollectionsKt.elementAt((Iterable) keys, 0);
        BadgeDrawable marker = (BadgeDrawable) screen.markersById.get(markerId);
        if (marker != null) {
            BadgeDrawable prior = screen.selectedMarker;
            if (prior != null) {
                prior.setSelected(false);
            }
            marker.setSelected(true);
            screen.selectedMarker = marker;
        }

        // A marker tap can only come from a map that setupMap has already stored, so the assertion
        // holds here.
        com.google.android.gms.maps.GoogleMap map = screen.googleMap;
        Intrinsics.checkNotNull(map);

        // Screen point of the tapped marker in map-view pixels. At density 3, a marker at (300,
        // 500) anchors the card at (300, 332), because 500 minus the 168px lift is 332.
        Point point = map.getProjection().toScreenLocation(position.getPosition());
        screen.showInfoWindow(point.x, point.y - infoWindowOffset);

        CarParkCardView infoWindow = screen.infoWindowView;
        if (infoWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoWindowView");
            infoWindow = null;
        }

        // 0 is View.VISIBLE. hideInfoWindow uses 4 (INVISIBLE) and createView starts the card at 8
        // (GONE).
        infoWindow.setVisibility(0);
        // The camera is centred 70dp above the marker, which leaves the marker 70dp below the
        // centre with room for the card above it. At density 3, a marker at y=500px gives a new
        // centre at y=290px.
        googleMap.moveCamera(
                com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                        googleMap.getProjection().fromScreenLocation(
                                new Point(point.x, point.y - ResourceHelper.INSTANCE.dpToPxInt(70))
                        )
                )
        );
        return true;
    }

    /**
     * Bridge used by searchResultSelector.
     */
    public static ArrayList lambda$made$5(AppStore2.State it) {
        return getSearchResults(it);
    }

    /**
     * A tap on open map hides the card and deselects the badge. The selected id stays, so a later
     * list update still checks it against markersById.
     */
    private static final void onMapClick(CarParkMapScreen screen, LatLng latLng) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.hideInfoWindow();
    }

    /**
     * Bridge used by carParksCombiner to join result ids with the current car-park map.
     */
    public static ArrayList lambda$made$6(AppStore2.APIState a, Map b) {
        return filterCarParks(a, b);
    }

    /**
     * Runs on each camera move. It re-projects the selected badge's marker so the card follows it,
     * and does nothing when nothing is selected or the badge has no map marker.
     */
    private static final void updateInfoWindowPosition(CarParkMapScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        MapMarker selected = screen.selectedMarker;
        if (selected != null) {
            com.google.android.gms.maps.model.Marker position = selected.getMarker();
            if (position != null) {
                com.google.android.gms.maps.GoogleMap map = screen.googleMap;
                Intrinsics.checkNotNull(map);

                Point point = map.getProjection().toScreenLocation(position.getPosition());
                screen.showInfoWindow(point.x, point.y - infoWindowOffset);
            }
        }
    }

    /**
     * Bridge used by searchResultsConsumer.
     */
    public static void lambda$made$7(CarParkMapScreen screen, ArrayList results) {
        stopListRefresh(screen, results);
    }

    private final void refreshCameraForList(List locations) {
        // The camera moves only once per refreshCarParks call. Later store emissions, such as
        // vacancy updates, rebuild the list without moving the camera.
        if (!pendingListUpdate) {
            return;
        }

        // Reads the store's latest state, not the emission that built the list, so the test uses
        // the district, sort and filters now in force.
        AppStore2.State state = (AppStore2.State)MainApplication.Companion.requireContainer().getCarparkStore().getState();

        // areEqual is true for the default district and notEqual is true for any sort other than
        // Distance. The zoom branch needs both to be false.
        boolean areEqual = Intrinsics.areEqual(state.getListDistricts().get(listType), District.Companion.getEmpty());
        boolean notEqual = state.getSortColumns().get(listType) != SortOption.Distance;

        // Example: a chosen district, sort Distance and no filters give false, false and true, so
        // the camera fits all results. Adding any filter makes isEmpty false and sends the camera
        // back to the user's location.
        boolean isEmpty = state.getFilters().isEmpty();
        // Fit all results only for a chosen district sorted by distance without filters
        if (!areEqual && !notEqual && isEmpty) {
            zoomToCarParks(locations);
        } else {
            moveCameraToDefault();
        }
        // The flag is cleared on both branches, so the next move needs another refreshCarParks.
        pendingListUpdate = false;
    }

    /**
     * Bridge for carParkListConsumer, which the sort stream feeds.
     */
    public static void lambda$made$9(CarParkMapScreen screen, SortOption sort) {
        onSortChanged(screen, sort);
    }

    /**
     * Syncs markersById with the list. Badges whose id has left the list are removed from the map
     * and the map. Existing badges are updated in place, and new ones are created.
     */
    private final void updateMarkers(ArrayList list) {
        // Ids of the new list, used only to decide which existing badges to drop. The capacity
        // starts at the list's size.
        ArrayList<String> carParkIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<CarParkListView.CarParkListItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            carParkIds.add(((CarParkListView.CarParkListItem)iterator.next()).getCarPark().getCarparkId());
        }
        // Removal goes through the entry iterator so that deleting while iterating doesn't throw
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, BadgeDrawable>> iterator1 = this.markersById.entrySet().iterator();
        while (iterator1.hasNext()) {
            String key = (String)((Map.Entry)iterator1.next()).getKey();
            if (!carParkIds.contains(key)) {
                MapMarker marker = (BadgeDrawable)this.markersById.get(key);
                if (marker != null) {
                    marker.remove();
                }
                iterator1.remove();
            }
        }

        // Bookmark state is read once for the whole pass. Each badge's flag reflects the store at
        // this moment, and the highlighter subscription may set it again later.
        AppStore2.State state = (AppStore2.State)MainApplication.Companion.requireContainer().getCarparkStore().getState();
        iterator = list.iterator();
        while (iterator.hasNext()) {
            CarParkListView.CarParkListItem item = (CarParkListView.CarParkListItem)iterator.next();
            BadgeDrawable marker = (BadgeDrawable)this.markersById.get(item.getCarPark().getCarparkId());
            Carpark carPark = item.getCarPark();
            // Stays null when the item has no Bay, so the badge is given a null vacancy and
            // vacancy text.
            Integer bayCount = null;
            Bay bay = item.getAvailableBay();
            if (bay != null) {
                bayCount = bay.getGuestAvailable();
            }
            // No badge yet for this id: one is built at the car park's position with its code,
            // vacancy count and text, and bookmark flag.
            if (marker == null) {
                String key = carPark.getCarparkId();
                BadgeDrawable newMarker = new BadgeDrawable();
                newMarker.setPosition(new LatLng(carPark.getLatitude(), carPark.getLongitude()));
                newMarker.setLabel(carPark.getCode());
                newMarker.setCount(bayCount);
                Bay extra = item.getAvailableBay();
                String vacancyText = null;
                if (extra != null) {
                    vacancyText = extra.getGuestAvailableDisplay();
                }
                newMarker.setLabel(vacancyText);
                newMarker.setFlagged(state.hasCarparkBookmark(carPark));
                com.google.android.gms.maps.GoogleMap gmap = this.googleMap;
                // Until the map is ready, new badges are neither added nor stored. A later update
                // finds no badge for the id and tries again.
                if (gmap == null) {
                    continue;
                }
                newMarker.addTo(gmap);
                this.markersById.put(key, newMarker);
                continue;
            }

            // Existing badge: the same fields are rewritten in place, so a moved car park or a new
            // vacancy shows without creating a new marker.
            marker.setPosition(new LatLng(carPark.getLatitude(), carPark.getLongitude()));
            marker.setLabel(carPark.getCode());
            marker.setCount(bayCount);
            Bay extra = item.getAvailableBay();
            String vacancyText = null;
            if (extra != null) {
                vacancyText = extra.getGuestAvailableDisplay();
            }
            marker.setLabel(vacancyText);
            marker.setFlagged(state.hasCarparkBookmark(carPark));
        }
    }

    /**
     * Bridge used by resultSelector and by the loading check in onAttach.
     */
    public static AppStore2.APIState lambda$made$10(CarParkMapScreen it, AppStore2.State a) {
        return selectCarParkResult(it, a);
    }

    /**
     * Bridge for sortConsumer, which the district stream feeds.
     */
    public static void lambda$made$13(CarParkMapScreen screen, District district) {
        onDistrictChanged(screen, district);
    }

    /**
     * Bridge for districtConsumer, which receives the joined car-park list.
     */
    public static void lambda$made$15(CarParkMapScreen screen, ArrayList results) {
        onCarParkListUpdated(screen, results);
    }

    /**
     * Bridge used by sortSelector.
     */
    public static SortOption lambda$made$18(CarParkMapScreen it, AppStore2.State a) {
        return selectSort(it, a);
    }

    /**
     * Marks the camera for one update and hides the card. It shows the list spinner, then starts a
     * search. The spinner is turned off in onCarParkListUpdated. A missing district falls back to
     * the default, and a missing sort is resolved in loadCarParks.
     */
    private final void refreshCarParks() {
        pendingListUpdate = true;
        hideInfoWindow();

        CarParkListView carParkListView = this.carParkListView;
        if (carParkListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView = null;
        }
        carParkListView.setIsRefreshing(true);

        MainApplication.Companion app = MainApplication.Companion;
        // The search starts from the location store's current point. No subscription here watches
        // the location store, so moving alone doesn't start a new search.
        LatLng source = ((MyLocationFeature.MyLocationState)
                app.requireContainer().getLocationStore().getState()).getLocation();

        District district = (District)((AppStore2.State)
                app.requireContainer().getCarparkStore().getState()).getListDistricts().get(this.listType);
        if (district == null) {
            district = District.Companion.getEmpty();
        }

        SortOption sort = (SortOption)((AppStore2.State)
                app.requireContainer().getCarparkStore().getState()).getSortColumns().get(this.listType);
        loadCarParks(source, district, sort);
    }

    /**
     * Shared by pull-to-refresh, the bookmark-list subscription and the district and sort
     * handlers. All of them run the same full refresh.
     */
    public static final void onPullRefresh(CarParkMapScreen screen) {
        screen.refreshCarParks();
    }

    /**
     * Bookmark icon on a list row. Whether to add or remove is decided in toggleBookmark.
     */
    public static final void onBookmarkClicked(CarParkMapScreen screen, Carpark carPark) {
        screen.toggleBookmark(carPark);
    }

    /**
     * These static accessors let the local handler classes in onAttach and createView reach this
     * screen's private state.
     */
    public static final HashSet getHighlightedMarkers(CarParkMapScreen x) {
        return x.highlightedMarkers;
    }

    public static final HashMap getMarkers(CarParkMapScreen x) {
        return x.markersById;
    }

    public static final ListFilterView.ListType getListType(CarParkMapScreen x) {
        return x.listType;
    }

    public static final void access$hideInfoWindow(CarParkMapScreen x) {
        x.hideInfoWindow();
    }

    public static final CarParkListView getCarParkListView(CarParkMapScreen x) {
        return x.carParkListView;
    }

    public static final Function getResultSelector(CarParkMapScreen x) {
        return x.resultSelector;
    }

    /**
     * Does nothing when the selected id isn't in the store map for the current listType. x and y
     * are the card's intended anchor in map-container pixels.
     */
    private final void showInfoWindow(int x, int y) {
        Carpark carPark;
        if (this.listType == ListFilterView.ListType.Carpark) {
            carPark = (Carpark)
                    ((AppStore2.State) MainApplication.Companion.requireContainer().getCarparkStore().getState())
                            .getCarparks().get(this.selectedCarParkId);
        } else {
            carPark = (Carpark)
                    ((AppStore2.State) MainApplication.Companion.requireContainer().getCarparkStore().getState())
                            .getEvCarparks().get(this.selectedCarParkId);
        }
        if (carPark == null) {
            return;
        }

        CarParkCardView infoWindow = this.infoWindowView;
        if (infoWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoWindowView");
            infoWindow = null;
        }

        infoWindow.bind(carPark);
        // The anchor goes to a pre-draw listener, so it is applied after bind's new content has
        // been measured and laid out. Each call adds another listener.
        infoWindow.getViewTreeObserver().addOnPreDrawListener(
                new InfoWindowPreDrawListener(infoWindow, x, y)
        );
    }

    /**
     * The store's current bookmark state decides the direction: not bookmarked adds, bookmarked
     * removes. Failures are posted to the main thread before any UI work.
     */
    private final void toggleBookmark(Carpark carPark) {
        MainApplication.Companion app = MainApplication.Companion;
        if (!((AppStore2.State) app.requireContainer().getCarparkStore().getState()).hasCarparkBookmark(carPark)) {
            AppLog.INSTANCE.logDebug("Bookmark", "going to add");
            // Function object in Kotlin's form: invoke casts its argument to ServerError, handles
            // it and returns Unit, as Function1 requires.
            final class BookmarkAddErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                BookmarkAddErrorHandler() {
                    super(1);
                }

                public final void handleError(ServerError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    MainThreadRunner.INSTANCE.postToMainThread(new BookmarkAddErrorTask(CarParkMapScreen.this, error));
                }

                @Override
                public Object invoke(Object o) {
                    handleError((ServerError) o);
                    return kotlin.Unit.INSTANCE;
                }
            }

            kotlin.jvm.functions.Function1 errorHandler = new BookmarkAddErrorHandler();
            // Only a failure callback is attached here. Nothing on this screen changes directly
            // when the call succeeds.
            BookmarkActions
                    .INSTANCE
                    .addCarpark(
                            app.requireContainer(),
                            getRalridexContainer(),
                            carPark
                    )
                    .fail(errorHandler);
        } else {
            AppLog.INSTANCE.logDebug("Bookmark", "going to remove");
            final class BookmarkRemoveErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                BookmarkRemoveErrorHandler() {
                    super(1);
                }

                public final void handleError(ServerError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    MainThreadRunner.INSTANCE.postToMainThread(new BookmarkRemoveErrorTask(CarParkMapScreen.this));
                }

                @Override
                public Object invoke(Object o) {
                    handleError((ServerError) o);
                    return kotlin.Unit.INSTANCE;
                }
            }

            kotlin.jvm.functions.Function1 errorHandler = new BookmarkRemoveErrorHandler();
            BookmarkActions
                    .INSTANCE
                    .removeCarpark(
                            app.requireContainer(),
                            getRalridexContainer(),
                            carPark
                    )
                    .fail(errorHandler);
        }
    }

    /**
     * The list and markers are rebuilt from fresh search results. Each car park is paired with its
     * vacancy Bay by id, and the Bay is null when none is known. Markers are updated before the
     * list so that the hide check below sees the new set.
     */
    private static final void onCarParkListUpdated(CarParkMapScreen screen, ArrayList results) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        CarParkListView carParkListView = screen.carParkListView;
        CarParkListView listView = null;
        if (carParkListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView = null;
        }
        carParkListView.setIsRefreshing(false);

        // Vacancies are looked up per car-park id. A car park with no entry gets a null Bay, which
        // updateMarkers turns into a null count and text on its badge.
        HashMap vacancies = ((AppStore2.State) MainApplication.Companion.requireContainer().getCarparkStore().getState()).getVacancies();
        Intrinsics.checkNotNull(results);
        // Items keep the order of the results, so the list order matches the search order.
        Collection items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(results, 10));
        for (Carpark carPark : (ArrayList<Carpark>) results) {
            items.add(new CarParkListView.CarParkListItem(carPark, (Bay) vacancies.get(carPark.getCarparkId())));
        }
        ArrayList itemList = new ArrayList<>(items);
        screen.updateMarkers(itemList);

        CarParkListView currentListView = screen.carParkListView;
        if (currentListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
        } else {
            listView = currentListView;
        }
        listView.setItems(itemList);

        // Positions in result order, used only when refreshCameraForList takes the zoom-to-fit
        // branch.
        ArrayList locations = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(results, 10));
        for (Carpark carPark : (ArrayList<Carpark>) results) {
            locations.add(new LatLng(carPark.getLatitude(), carPark.getLongitude()));
        }
        // Also true when nothing is selected, because a null id has no badge, so hiding then is a
        // no-op on the card.
        if (!screen.markersById.containsKey(screen.selectedCarParkId)) {
            screen.hideInfoWindow();
        }
        // Runs last, so a zoom fits the same results that are now in the list and on the map.
        screen.refreshCameraForList(locations);
    }

    /**
     * Fed by the district stream, which emits only when the district for listType differs from the
     * last one. The header label is set before the refresh so it matches the district being
     * searched.
     */
    private static final void onDistrictChanged(CarParkMapScreen screen, District district) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        CarParkListView carParkListView = screen.carParkListView;
        if (carParkListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView = null;
        }
        carParkListView.getListViewHeader().setMListDistrict(district);

        screen.refreshCarParks();
    }

    /**
     * Fed by the sort stream, which emits only when the sort changes. The header is updated first
     * and the search is then rerun with the new sort.
     */
    private static final void onSortChanged(CarParkMapScreen screen, SortOption sort) {
        CarParkListView carParkListView = screen.carParkListView;
        if (carParkListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView = null;
        }
        carParkListView.getListViewHeader().setMSortColumn(sort);

        screen.refreshCarParks();
    }

    /**
     * Each call first disposes the previous search, so only the latest query stays subscribed. It
     * also starts a fetch of the car parks and vacancies that the results are joined with.
     */
    private final void loadCarParks(
            LatLng source,
            District district,
            SortOption sort
    ) {
        io.reactivex.disposables.Disposable request = this.searchDisposable;
        if (request != null) {
            Intrinsics.checkNotNull(request);
            request.dispose();
        }

        // The order clause is built from both the resolved sort and listType.
        boolean isEvCarpark = this.listType == ListFilterView.ListType.EvCarpark;
        CarParkQuery.Builder filter = new CarParkQuery.Builder();
        filter.setDistrict(district);
        filter.setLocation(source);
        // A null sort means Distance, which matches the sort that refreshCameraForList requires
        // for zooming.
        SortOption resolvedSort = sort == null ? SortOption.Distance : sort;
        filter.setOrderBy(resolvedSort.buildSortJson(this.listType));

        MainApplication.Companion app = MainApplication.Companion;
        // The ArrayList constructor copies the store's filter options, so the query holds its own
        // list.
        filter.setFilterOptions(new ArrayList(((AppStore2.State) app.requireContainer().getCarparkStore().getState()).getFilterOptions()));
        CarParkQuery query = filter.build();

        CarparkAction action = CarparkAction.instance;
        // Both vacancy fetches are started on every search, whatever listType is, alongside the
        // search itself.
        action.getAvailableEvBays(app.requireContainer(), getRalridexContainer());
        action.getAvailableBays(app.requireContainer(), getRalridexContainer());

        final class LoadErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            LoadErrorHandler() {
                super(1);
            }

            public final void handleError(ServerError error) {
                // A null error shows nothing. A dialog is shown only while the screen has an
                // activity.
                if (error == null) {
                    return;
                }

                ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                Activity activity = CarParkMapScreen.this.getActivity();
                if (activity != null) {
                    Activity activity2 = CarParkMapScreen.this.getActivity();
                    if (activity2 != null) {
                        ErrorDialogs.reportError$default(errorDialogs, activity, activity2, error, null, 8, null);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                handleError((ServerError) o);
                return kotlin.Unit.INSTANCE;
            }
        }

        // Storing the handle lets the next loadCarParks call, or onDestroy, cancel this search.
        this.searchDisposable = action.queryCarparksFor(app.requireContainer(), getRalridexContainer(), this.sourceScreen, query, true, new LoadErrorHandler());
    }

    /**
     * The card is made INVISIBLE and the selected badge is cleared. selectedCarParkId is kept.
     */
    private final void hideInfoWindow() {
        CarParkCardView infoWindow = this.infoWindowView;
        if (infoWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoWindowView");
            infoWindow = null;
        }

        // INVISIBLE keeps the card in the layout while hidden, unlike the GONE state it starts in.
        infoWindow.setVisibility(4);
        BadgeDrawable marker = this.selectedMarker;
        if (marker != null) {
            marker.setSelected(false);
        }
        this.selectedMarker = null;
    }

    /**
     * Fed by the search-id stream. When the ids change it only redraws the rows already in the
     * adapter. The new item list itself comes from onCarParkListUpdated.
     */
    private static final void stopListRefresh(CarParkMapScreen screen, ArrayList results) {
        Intrinsics.checkNotNullParameter(screen, "this$0");

        CarParkListView carParkListView = screen.carParkListView;
        if (carParkListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView = null;
        }
        carParkListView.notifyAdapterChanged();
    }

    /**
     * Returns an empty list when there is no search result or it has no data, so consumers never
     * see null.
     */
    private static final ArrayList getSearchResults(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        AppStore2.APIState result = state.getSearchResult();
        if (result != null) {
            ArrayList carParkIds = (ArrayList) result.getData();
            if (carParkIds != null) {
                return carParkIds;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Maps result ids to car parks in id order. Ids missing from the given map are dropped. The
     * result is always a new list, empty when nothing matches.
     */
    private static final ArrayList filterCarParks(AppStore2.APIState res, Map carParks) {
        Intrinsics.checkNotNullParameter(res, "res");
        Intrinsics.checkNotNullParameter(carParks, "carParks");

        // Example: ids [a, b, c] with a map holding only a and c give [park a, park c]. Null data
        // gives an empty list.
        List<String> carParkIds = (List<String>) res.getData();
        Collection<Carpark> parks;
        if (carParkIds != null) {
            Iterable iterable = carParkIds;
            parks = new ArrayList<>();
            for (String carParkId : (Iterable<String>) iterable) {
                Carpark carPark = (Carpark) carParks.get(carParkId);
                if (carPark == null) {
                    carPark = null;
                }
                if (carPark != null) {
                    parks.add(carPark);
                }
            }
        } else {
            parks = new ArrayList<>();
        }

        // Both paths return a new list, so the caller can change it without touching parks.
        if (parks.size() == 0) {
            return new ArrayList<>();
        }

        return new ArrayList<>(parks);
    }

    /**
     * Results are keyed by sourceScreen, which this class always sets to ListScreen.
     */
    private static final AppStore2.APIState selectCarParkResult(
            CarParkMapScreen screen,
            AppStore2.State state
    ) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");

        // Plain and EV results are kept in separate maps, and listType picks the map on each
        // emission.
        if (screen.listType == ListFilterView.ListType.EvCarpark) {
            return (AppStore2.APIState) state.getEvCarparkResults().get(screen.sourceScreen);
        }
        return (AppStore2.APIState) state.getCarparkResults().get(screen.sourceScreen);
    }

    /**
     * Fits the camera to every given position with animation. Nothing happens for an empty list or
     * before the map is ready.
     */
    private final void zoomToCarParks(List list) {
        // LatLngBounds.Builder.build throws when no point was included, hence the empty check. The
        // 120 is edge padding in pixels.
        if (!list.isEmpty()) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (Object locationObj : list) {
                LatLng latLng = (LatLng) locationObj;
                boundsBuilder.include(latLng);
            }
            LatLngBounds boundsWithPadding = boundsBuilder.build();

            // Checked here as well because a result list can arrive before the map callback has
            // run.
            com.google.android.gms.maps.GoogleMap map = this.googleMap;
            if (map != null) {
                map.animateCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(boundsWithPadding, 120)
                );
            }
        }
    }

    /**
     * Centres on the tracked location at zoom 14. This and zoomToCarParks do nothing until
     * setupMap has stored the map.
     */
    private final void moveCameraToDefault() {
        com.google.android.gms.maps.GoogleMap map = this.googleMap;
        if (map != null) {
            map.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                            ((MyLocationFeature.MyLocationState)
                                    MainApplication.Companion.requireContainer().getLocationStore().getState()).getLocation(),
                            14.0f
                    )
            );
        }
    }

    /**
     * A missing district becomes Empty, so the district stream never emits null.
     * distinctUntilChanged then treats a missing entry and an explicit Empty as the same value.
     */
    private static final District selectDistrict(
            CarParkMapScreen screen,
            AppStore2.State state
    ) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");

        District district = (District) state.getListDistricts().get(screen.listType);
        return district == null ? District.Companion.getEmpty() : district;
    }

    /**
     * A missing sort becomes Distance, the same fallback loadCarParks uses, so the sort stream
     * never emits null to the header.
     */
    private static final SortOption selectSort(
            CarParkMapScreen screen,
            AppStore2.State state
    ) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");

        SortOption sort = (SortOption) state.getSortColumns().get(screen.listType);
        return sort == null ? SortOption.Distance : sort;
    }

    // Adapters that let Kotlin function objects act as Rx callbacks
    private static final Map applyMap(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(value, "value");
        return (Map) mapper.invoke(value);
    }

    private static final boolean applyFilter(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(value, "value");
        // Unboxing the Boolean throws if the mapper returns null.
        return (Boolean) mapper.invoke(value);
    }

    private static final ArrayList applyMapToList(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(value, "value");
        return (ArrayList) mapper.invoke(value);
    }

    private static final void applyConsumer(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        mapper.invoke(value);
    }

    private static final AppStore2.APIState applyMapToResult(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(value, "value");
        return (AppStore2.APIState) mapper.invoke(value);
    }

    private static final void applySubscriber(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        mapper.invoke(value);
    }

    private static final Boolean applyMapToBoolean(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(value, "value");
        return (Boolean) mapper.invoke(value);
    }

    private static final void applyBooleanConsumer(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        mapper.invoke(value);
    }

    /**
     * Bridge used by districtSelector.
     */
    public static District lambda$made$23(CarParkMapScreen it, AppStore2.State a) {
        return selectDistrict(it, a);
    }

    /**
     * Changes only the field. The header's list type from createView is left as it was, while the
     * selectors read listType on every emission. To keep the header in step, call this before
     * createView.
     */
    public final void setListType(ListFilterView.ListType listType) {
        Intrinsics.checkNotNullParameter(listType, "type");
        this.listType = listType;
    }

    /**
     * Attach: resumes the map view, starts location tracking and subscribes to the store. Every
     * subscription made here goes into disposables48, and onDetach calls clear() on it.
     */
    @Override
    protected void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);

        MapView mapFragment = this.mapView;
        CarParkListView carParkListView = null;
        if (mapFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            mapFragment = null;
        }
        mapFragment.onResume();

        Activity activity = getActivity();
        if (activity != null) {
            LocationTracker.start$default(LocationTracker.INSTANCE, activity, null, 2, null);
        }

        MainApplication.Companion app = MainApplication.Companion;
        // Every chain below starts from this store observable and adds its own main-thread hop and
        // distinctUntilChanged, so each handler runs on the main thread.
        io.reactivex.Observable stateObservable = app.requireContainer()
                .toObservable(app.requireContainer().getCarparkStore());

        io.reactivex.Observable schedulerObservable = stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged();

        final class MarkerSourceSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            MarkerSourceSelector() {
                super(1);
            }

            /**
             * listType is read on every emission, so setListType takes effect with the next store
             * state.
             */
            public final Map selectMap(AppStore2.State state) {
                Intrinsics.checkNotNullParameter(state, "state");
                if (CarParkMapScreen.getListType(CarParkMapScreen.this) == ListFilterView.ListType.EvCarpark) {
                    return state.getEvCarparks();
                }
                return state.getCarparks();
            }

            @Override
            public Object invoke(Object o) {
                return selectMap((AppStore2.State) o);
            }
        }

        kotlin.jvm.functions.Function1 markerSourceSelector = new MarkerSourceSelector();
        // Emits only when the chosen car-park map changes by equals. withLatestFrom then pairs
        // each result with the latest of these maps.
        io.reactivex.Observable mapObservable = schedulerObservable
                .map(value -> applyMap(markerSourceSelector, value))
                .distinctUntilChanged();

        io.reactivex.disposables.CompositeDisposable disposables = this.disposables48;

        // There is no distinctUntilChanged after this map, so every distinct store state re-emits
        // the current result. When that result is not loading it rebuilds the list and badges.
        io.reactivex.Observable filterObservable = stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(this.resultSelector);

        final class EmptyResultFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            EmptyResultFilter() {
                super(1);
            }

            /**
             * Passes only when neither the emitted result nor the store's current result is
             * loading. This stops a half-finished search from rebuilding the list.
             */
            public final Boolean filter(AppStore2.APIState it) {
                Intrinsics.checkNotNullParameter(it, "it");
                try {
                return !it.isLoading()
                        && !((AppStore2.APIState)
                                CarParkMapScreen.getResultSelector(CarParkMapScreen.this)
                                        .apply(MainApplication.Companion.requireContainer().getCarparkStore().getState()))
                        .isLoading();
                } catch (Exception e) {
                    // The selector is an Rx function, whose apply may throw; it reads the store only.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public Object invoke(Object o) {
                return filter((AppStore2.APIState) o);
            }
        }

        kotlin.jvm.functions.Function1 emptyResultFilter = new EmptyResultFilter();
        // Results are combined with the car-park map, so a list update can fire on a change to
        // either source.
        disposables.add(filterObservable
                .filter(value -> applyFilter(emptyResultFilter, value))
                        .withLatestFrom(mapObservable, this.carParksCombiner)
                .subscribe(this.districtConsumer)
        );

        // District stream: a new district for listType refreshes the header and reruns the search.
        this.disposables48.add(stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(this.districtSelector)
                .distinctUntilChanged()
                .subscribe(this.sortConsumer)
        );

        // Sort stream: a new sort for listType refreshes the header and reruns the search.
        this.disposables48.add(stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(this.sortSelector)
                .distinctUntilChanged()
                .subscribe(this.carParkListConsumer)
        );

        // Search-id stream: a change in the result ids redraws the adapter through
        // stopListRefresh.
        this.disposables48.add(stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(this.searchResultSelector)
                .distinctUntilChanged()
                .subscribe(this.searchResultsConsumer)
        );

        io.reactivex.disposables.CompositeDisposable disposables2 = this.disposables48;
        kotlin.jvm.functions.Function1 listExtractor = BookmarkListSelector.INSTANCE;
        // Bookmark-list stream: each new list turns the header on or off by its size and starts a
        // full refresh. For example, going from one bookmark to none disables the header and
        // searches again.
        io.reactivex.Observable listObservable = stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(value -> applyMapToList(listExtractor, value))
                .distinctUntilChanged();

        final class RefreshConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            RefreshConsumer() {
                super(1);
            }

            /**
             * Any emission of the extracted list updates the empty state and starts a full
             * refresh.
             */
            public final void accept(ArrayList list) {
                CarParkListView listView = CarParkMapScreen.getCarParkListView(CarParkMapScreen.this);
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
                    listView = null;
                }

                // true for one or more entries, false for an empty list.
                listView.setHeaderEnabled(list.size() > 0);
                CarParkMapScreen.onPullRefresh(CarParkMapScreen.this);
            }

            @Override
            public Object invoke(Object o) {
                accept((ArrayList) o);
                return kotlin.Unit.INSTANCE;
            }
        }

        kotlin.jvm.functions.Function1 refreshConsumer = new RefreshConsumer();
        disposables2.add(listObservable.subscribe(value -> applyConsumer(refreshConsumer, value)));

        io.reactivex.disposables.CompositeDisposable disposables3 = this.disposables48;
        kotlin.jvm.functions.Function1 bookmarkExtractor = ListExtractor2.INSTANCE;
        // Built from a new store observable rather than stateObservable, but with the same
        // main-thread and distinct steps.
        io.reactivex.Observable bookmarkedObservable = app
                .requireContainer()
                .toObservable(app.requireContainer().getCarparkStore())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(value -> applyMapToResult(bookmarkExtractor, value))
                .distinctUntilChanged();

        final class MarkerHighlighter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            MarkerHighlighter() {
                super(1);
            }

            /**
             * Skips loading or empty results. Otherwise every badge marked last time is cleared
             * and the current car-park bookmarks are marked. Bookmarks of other place types, or
             * for car parks with no badge, are ignored. New badges get their state from
             * updateMarkers instead.
             */
            public final void highlight(AppStore2.APIState result) {
                if (result == null || result.isLoading() || result.getData() == null) {
                    return;
                }

                Iterator<BadgeDrawable> oldIterator =
                        CarParkMapScreen.getHighlightedMarkers(CarParkMapScreen.this).iterator();
                while (oldIterator.hasNext()) {
                    ((BadgeDrawable) oldIterator.next()).setFlagged(false);
                }

                CarParkMapScreen.getHighlightedMarkers(CarParkMapScreen.this).clear();

                Iterable bookmarks = (Iterable) result.getData();
                CarParkMapScreen parent = CarParkMapScreen.this;
                Iterator<?> bookmarkIterator = bookmarks.iterator();

                while (bookmarkIterator.hasNext()) {
                    Object bookmarkObj = bookmarkIterator.next();
                    Bookmark bookmark = (Bookmark) bookmarkObj;
                    if (bookmark.getType() == PlaceType.Carpark) {
                        BadgeDrawable marker =
                                (BadgeDrawable) CarParkMapScreen.getMarkers(parent).get(bookmark.getTargetId());
                        if (marker == null) {
                            continue;
                        }

                        Intrinsics.checkNotNull(marker);
                        marker.setFlagged(true);
                        CarParkMapScreen.getHighlightedMarkers(parent).add(marker);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                highlight((AppStore2.APIState) o);
                return kotlin.Unit.INSTANCE;
            }
        }

        kotlin.jvm.functions.Function1 markerHighlighter = new MarkerHighlighter();
        disposables3.add(bookmarkedObservable.subscribe(value -> applySubscriber(markerHighlighter, value)));

        io.reactivex.disposables.CompositeDisposable disposables4 = this.disposables48;
        kotlin.jvm.functions.Function1 flagMapper = BookmarkedMapper.INSTANCE;
        // Bookmark-flag stream: each new value only redraws the list rows and doesn't start a
        // search.
        io.reactivex.Observable flagObservable = stateObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(value -> applyMapToBoolean(flagMapper, value))
                .distinctUntilChanged();

        final class RefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            RefreshAction() {
                super(1);
            }

            /**
             * The flag's value is ignored. Any emission reloads the list items.
             */
            public final void accept(Boolean flag) {
                CarParkListView listView = CarParkMapScreen.getCarParkListView(CarParkMapScreen.this);
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
                    listView = null;
                }

                listView.notifyAdapterChanged();
            }

            @Override
            public Object invoke(Object o) {
                accept((Boolean) o);
                return kotlin.Unit.INSTANCE;
            }
        }

        kotlin.jvm.functions.Function1 refreshAction = new RefreshAction();
        disposables4.add(
                flagObservable.subscribe(value -> applyBooleanConsumer(refreshAction, value))
        );

        Activity activity2 = getActivity();
        MainActivity mainActivity = null;
        // The list is attached to the activity only when the host is a MainActivity.
        if (activity2 instanceof MainActivity) {
            mainActivity = (MainActivity) activity2;
        }
        if (mainActivity != null) {
            CarParkListView listView = this.carParkListView;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            } else {
                carParkListView = listView;
            }
            carParkListView.setHeaderText(mainActivity);
        }
    }

    /**
     * Builds the view tree: a top bar with a back button and a search bar, then a column with a
     * 200dp map band holding the floating card, and the car-park list below it. With RETAIN_DETACH
     * the views survive detach, so this runs again only after onDestroyView.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        setRetainViewMode(com.bluelinelabs.conductor.Controller.RetainViewMode.RETAIN_DETACH);

        MapView mapFragmentView = new MapView(context);
        this.mapView = mapFragmentView;
        mapFragmentView.onCreate(getArgs());

        CarParkCardView infoWindowCardView = new CarParkCardView(context);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        // 24dp elevation draws the card above the map view.
        ViewCompat.setElevation(infoWindowCardView, resources.dpToPxInt(24));
        infoWindowCardView.setClipToPadding(false);
        infoWindowCardView.setClickable(true);
        // Kept GONE until a marker is tapped.
        infoWindowCardView.setVisibility(8);

        CarParkMapScreen screen = this;
        // Tapping the card opens the details of the selected car park.
        infoWindowCardView.setOnClickListener(view -> openSelectedCarPark(screen, view));
        this.infoWindowView = infoWindowCardView;

        FrameLayout mapContainer = new FrameLayout(context);

        MapView mapFragment = this.mapView;
        if (mapFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            mapFragment = null;
        }

        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        // -1 is MATCH_PARENT, so the map fills the container and the card is layered over it.
        mapContainer.addView(
                mapFragment,
                layouts.frameParams(-1, -1).getParams()
        );

        CarParkCardView infoWindowTarget = this.infoWindowView;
        if (infoWindowTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoWindowView");
            infoWindowTarget = null;
        }

        // Wrapped to its content with 24dp margins, so the card never touches the map's edges.
        LayoutBuilders.FrameParamsBuilder infoWindowParams = layouts.frameParams(-2, -2);
        mapContainer.addView(
                infoWindowTarget,
                infoWindowParams
                        .margins(
                                this.infoWindowPadding,
                                this.infoWindowPadding,
                                this.infoWindowPadding,
                                this.infoWindowPadding
                        )
                        .getParams()
        );
        this.mapViewContainer = mapContainer;

        LinearLayout root = new LinearLayout(context);
        // Orientation 1 is vertical: top bar, then the map and list column.
        root.setOrientation(1);
        root.setBackgroundColor(resources.getColor(2131100789));

        LinearLayout topBar = new LinearLayout(context);
        // Orientation 0 is horizontal: back button, then search bar.
        topBar.setOrientation(0);
        topBar.setBackgroundColor(resources.getColor(2131100789));

        LinearLayout openScreenButton = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20.0f);
        background.setColor(resources.getColor(2131099926));
        openScreenButton.setBackground(background);
        // Gravity 17 is CENTER, so the icon and hint sit centred in the rounded bar.
        openScreenButton.setGravity(17);
        openScreenButton.setOrientation(0);

        openScreenButton.setOnClickListener(v -> openCarparkScreen(screen, v));

        SimpleDraweeView searchIcon = new SimpleDraweeView(context);
        searchIcon.setAspectRatio(0.85f);
        searchIcon.setActualImageResource(2131230931);

        TextView placeholder = new TextView(context);
        // Gravity 16 is CENTER_VERTICAL for the hint text.
        placeholder.setGravity(16);
        placeholder.setHint(getLocalizedString(2131820753));
        placeholder.setTextSize(16.0f);
        placeholder.setTypeface(resources.getTypeface(2131296263));
        openScreenButton.addView(
                searchIcon,
                layouts.linearParams(resources.dpToPxInt(12), resources.dpToPxInt(14))
                        .margins(resources.dpToPxInt(10), 0, resources.dpToPxInt(10), 0)
                        .getParams()
        );
        openScreenButton.addView(
                placeholder,
                layouts.linearParams(0, -1).weight(1).getParams()
        );

        IconTextView backButton = new IconTextView(context);
        backButton.setGravity(17);

        backButton.setOnClickListener(v -> closeSheet(screen, v));

        topBar.addView(
                backButton,
                layouts.linearParams(-2, -1)
                        .margins(resources.dpToPxInt(9), 0, 0, 0)
                        .getParams()
        );
        topBar.addView(
                openScreenButton,
                layouts.linearParams(0, -1)
                        .weight(1)
                        .margins(
                                resources.dpToPxInt(10),
                                resources.dpToPxInt(5),
                                resources.dpToPxInt(10),
                                resources.dpToPxInt(5)
                        )
                        .getParams()
        );

        root.addView(
                topBar,
                layouts.linearParams(
                        -1,
                        resources.getDimensionPixels(2131165266)
                ).getParams()
        );

        InfoWindowContainer infoContainer = new InfoWindowContainer(context, this);
        // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, so nothing inside this container takes
        // focus.
        infoContainer.setDescendantFocusability(393216);

        LinearLayout listWrapper = new LinearLayout(context);
        listWrapper.setOrientation(1);

        ViewGroup mapWrapper = this.mapViewContainer;
        if (mapWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMapViewContainer");
            mapWrapper = null;
        }
        // The map gets a fixed 200dp band at the top of the list column.
        listWrapper.addView(
                mapWrapper,
                layouts.linearParams(-1, resources.dpToPxInt(200)).getParams()
        );

        CarParkListView listView = new CarParkListView(context);
        // The header holds the delegate weakly. The screen keeps listDelegate alive through its
        // final field.
        listView.getListViewHeader()
                .setMDelegate(new WeakReference<>(this.listDelegate));
        // The header gets the list type only here, at build time.
        listView.getListViewHeader().setMListType(this.listType);

        MainApplication.Companion app = MainApplication.Companion;
        listView.getListViewHeader()
                .setMListDistrict(
                        (District)((AppStore2.State)
                                app.requireContainer().getCarparkStore().getState()).getListDistricts().get(this.listType)
                );
        listView.getListViewHeader()
                .setMSortColumn(
                        (SortOption)((AppStore2.State)
                                app.requireContainer().getCarparkStore().getState()).getSortColumns().get(this.listType)
                );

        final class RefreshActionTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            RefreshActionTask() {
                super(0);
            }

            public final void invokeRefresh() {
                CarParkMapScreen.onPullRefresh(CarParkMapScreen.this);
            }

            @Override
            public Object invoke() {
                invokeRefresh();
                return kotlin.Unit.INSTANCE;
            }
        }
        // Pull-to-refresh runs the same refresh as a district or sort change.
        listView.setOnRefresh(new RefreshActionTask());

        final class CarParkClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            CarParkClickHandler() {
                super(1);
            }

            public final void handleClick(Carpark it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // A list row opens the same details screen as the card, but passes the row's car
                // park object instead of looking it up in the store.
                CarParkMapScreen.this.pushController(BriteZaFragment.Companion.create(it));
            }

            @Override
            public Object invoke(Object o) {
                handleClick((Carpark) o);
                return kotlin.Unit.INSTANCE;
            }
        }
        // Row bookmark taps go to toggleBookmark through onBookmarkClicked.
        listView.setOnItemClicked(new CarParkClickHandler());

        final class BookmarkClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            BookmarkClickHandler() {
                super(1);
            }

            public final void handleClick(Carpark it) {
                Intrinsics.checkNotNullParameter(it, "it");
                CarParkMapScreen.onBookmarkClicked(CarParkMapScreen.this, it);
            }

            @Override
            public Object invoke(Object o) {
                handleClick((Carpark) o);
                return kotlin.Unit.INSTANCE;
            }
        }
        listView.setOnItemBookmarked(new BookmarkClickHandler());

        listView.enablePaging();
        this.carParkListView = listView;

        // getWindowVisibleDisplayFrame gives the part of the window not covered by system bars or
        // an open keyboard.
        Rect visibleFrame = new Rect();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.getWindowVisibleDisplayFrame(visibleFrame);
                }
            }
        }

        // The list is as tall as the visible window minus the top bar. This is computed once here
        // and doesn't follow later window resizes.
        int availableHeight = visibleFrame.height() - resources.getDimensionPixels(2131165266);
        CarParkListView carParkListView2 = this.carParkListView;
        if (carParkListView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            carParkListView2 = null;
        }

        listWrapper.addView(
                carParkListView2,
                layouts.linearParams(-1, availableHeight).getParams()
        );

        // The list column fills the container, which takes all height below the top bar through
        // weight 1.
        infoContainer.addView(
                listWrapper,
                layouts.linearParams(-1, -1).getParams()
        );

        root.addView(
                infoContainer,
                layouts.linearParams(-1, 0).weight(1).getParams()
        );

        MapView mapFragment2 = this.mapView;
        if (mapFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            mapFragment2 = null;
        }

        // The map arrives asynchronously. Until setupMap runs, googleMap is null and the camera
        // and marker code skip their work.
        mapFragment2.getMapAsync(map -> setupMap(screen, map));
        return root;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        io.reactivex.disposables.Disposable request = this.searchDisposable;
        if (request != null) {
            Intrinsics.checkNotNull(request);
            request.dispose();
        }
    }

    /**
     * Removes every badge from the map and empties markersById, so the next update recreates them
     * all. A StopAction is then sent to the car-park store.
     */
    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);

        MapView mapFragment = this.mapView;
        if (mapFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            mapFragment = null;
        }
        // Pairs with the onCreate call in createView.
        mapFragment.onDestroy();

        Iterator<Map.Entry<String, BadgeDrawable>> iterator =
                this.markersById.entrySet().iterator();
        while (iterator.hasNext()) {
            BadgeDrawable marker = (BadgeDrawable) ((Map.Entry) iterator.next()).getValue();
            // Each badge takes its own marker off the map before the table is emptied.
            marker.remove();
        }
        this.markersById.clear();
        MainApplication.Companion.requireContainer().getCarparkStore().getDispatcher().invoke(new AppStore2.Action.StopAction());
    }

    /**
     * Pauses the map view, stops location tracking and releases the subscriptions made in onAttach.
     */
    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);

        MapView mapFragment = this.mapView;
        if (mapFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            mapFragment = null;
        }
        // Pairs with the onResume call in onAttach.
        mapFragment.onPause();

        Activity activity = getActivity();
        if (activity != null) {
            // Stops the tracker started in onAttach. It is skipped when there is no activity.
            LocationTracker.INSTANCE.stop(activity);
        }
        this.disposables48.clear();
    }

    /**
     * Passes the saved state on to the map view.
     */
    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveViewState(view, outState);

        MapView mapFragment = this.mapView;
        if (mapFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            mapFragment = null;
        }
        mapFragment.onSaveInstanceState(outState);
    }
}
