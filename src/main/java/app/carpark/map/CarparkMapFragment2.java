/*
 * Shows a Google map of landmarks with a sideways card carousel in a bottom sheet, driven by the
 * app's stores. When attached, it starts location tracking, subscribes to the location and auth
 * stores, and asks for landmarks sorted by distance from the current location. Changes to that
 * screen's state redraw the map markers through refreshMarkers, which also fills the carousel with
 * landmarks within 1000 metres. Tapping a marker selects its overlay, centres the camera and shows
 * only that landmark's card; tapping the map or collapsing the sheet clears the selection. The map
 * view is taken from a shared cache in createView and given back in onDestroyView, and attach,
 * detach and state saving are forwarded to it.
 */
package app.carpark.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseMapFragment;
import com.pelmero.wilsonparking.ui.base.BaseController;

import app.booking.ScreenName2;
import app.booking.SearchQuery;
import app.booking.SortOption;
import app.booking.SortOrder;

import app.badge.LocationOverlay;
import app.badge.MapViewCache;

import app.core.GeoDistance;

import app.model.AppLanguage;
import app.model.Landmark;

import app.parking.ui2.BottomSheetView;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookmarkActions;
import app.request.LandmarkActions;
import app.request.LocationTracker;
import app.request.MyLocationFeature;

import app.coupon.analytics.FeatureFlags;

import app.ui.layout.AppLog;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A view controller that owns the map, the marker overlays and the carousel adapter. The adapter
 * and bottomPanel are set in createView and are then used by onAttach, the map callbacks and the
 * store subscriptions without null checks.
 */
public final class CarparkMapFragment2 extends BaseMapFragment {

    public static final Companion companion = new Companion();
    public static final int STABILITY = 8;
    /**
     * Used as the MapViewCache key, so acquire in createView and release in onDestroyView refer to
     * the same entry.
     */
    private static final String TAG = CarparkMapFragment2.class.getSimpleName();

    private RecyclerView recyclerView;
    private BottomSheetView bottomPanel;
    /**
     * The overlay whose follow flag is on after a marker tap. Null means nothing is selected,
     * which lets refreshMarkers replace the carousel with the nearby list.
     */
    private LocationOverlay selectedMarker;
    /**
     * True once the camera has been centred, on either the first user location or the fallback
     * default location. It is reset to false in createView, so each new view is centred only once.
     */
    private boolean centeredOnUser;
    private LandmarkAdapter adapter;
    private com.google.android.gms.maps.MapView mapView;
    /**
     * Left padding in pixels for the carousel, so the first card is inset. It is read once, when
     * the controller is constructed.
     */
    private final int horizontalPadding = ResourceHelper.INSTANCE.getDimensionPixels(2131165745);
    /**
     * Marker overlays keyed by landmark id. refreshMarkers adds, updates and removes entries to
     * match the screen's id list, and onDestroyView removes every overlay from the map and empties
     * the map.
     */
    private final HashMap<String, LocationOverlay> markers = new HashMap<>();
    /**
     * Holds each subscription made in onAttach. It is cleared in onDetach, so the same container
     * can take new subscriptions on the next attach.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Radius for the nearby list. It is compared with the haversine distance after that distance
     * is truncated to an int.
     */
    private final int nearbyRadiusMeters = 1000;
    /**
     * Wraps the screen state, which may be null, in a one-item list because RxJava 2 streams
     * cannot carry null values. The consumer on the next line unwraps item 0.
     */
    private final io.reactivex.functions.Function earPlayStateMapper = state -> Collections.singletonList(getEarPlayState((AppStore2.State) state));
    private final io.reactivex.functions.Consumer earPlayStateConsumer = apiState -> onEarPlayChanged(this, (AppStore2.APIState) ((List) apiState).get(0));
    private final io.reactivex.functions.Function landmarkListMapper = state -> loadEarPlayLandmarks((AppStore2.State) state);
    private final io.reactivex.functions.Consumer landmarkListConsumer = list -> onLandmarkListChanged(this, (ArrayList) list);
    /**
     * Maps a tapped card to its landmark. The result is wrapped too, so a null result from a card
     * that is no longer in the list can still pass; toggleFavourite then ignores it.
     */
    private final io.reactivex.functions.Function infoWindowMapper = card -> Collections.singletonList(getLandmarkForMarker(this, (LandmarkCardView) card));
    private final io.reactivex.functions.Consumer infoWindowConsumer = landmark -> toggleFavourite(this, (Landmark) ((List) landmark).get(0));

    /**
     * Any distinct change in the query screen's state redraws the markers and, if nothing is
     * selected, the nearby list.
     */
    private static final void onEarPlayChanged(CarparkMapFragment2 carparkMapFragment2, AppStore2.APIState apiState) {
        carparkMapFragment2.refreshMarkers();
    }

    /**
     * Turns off following on the old selection before forgetting it, so no overlay keeps following
     * after the map is tapped or the sheet collapses.
     */
    private final void deselectMarker() {
        LocationOverlay selectedMarker = this.selectedMarker;
        if (selectedMarker != null) {
            selectedMarker.setFollowEnabled(false);
        }
        this.selectedMarker = null;
    }

    /**
     * Builds a query centred on the given location and sends it under the same screen name that
     * getEarPlayState and refreshMarkers read back from the auth store.
     */
    private final void openEarPlayScreen(LatLng location) {
        SearchQuery.Builder builder = new SearchQuery.Builder();
        builder.setLocation(location);
        // Asks for the carousel landmarks sorted nearest first from the given location. The result
        // arrives through the store subscriptions set up in onAttach.
        builder.addSort(SortOption.Distance, SortOrder.ASCENDING);
        SearchQuery query = builder.build();
        LandmarkActions.INSTANCE.queryLandmarks(MainApplication.Companion.requireContainer(), getRalridexContainer(), ScreenName2.EarPlayScreen, query);
    }

    /**
     * Only asks the adapter to rebind its cards. The adapter's list itself is replaced by
     * refreshMarkers or by a marker tap, so this refreshes per-card store data such as bookmark
     * state.
     */
    private static final void onLandmarkListChanged(CarparkMapFragment2 carparkMapFragment2, ArrayList list) {
        carparkMapFragment2.adapter.notifyDataSetChanged();
    }

    /**
     * Flips the bookmark: it adds one if the current auth state has none for this landmark, and
     * removes it otherwise. A null landmark, from a card that no longer maps to an item, does
     * nothing.
     */
    private static final void toggleFavourite(CarparkMapFragment2 carparkMapFragment2, Landmark landmark) {
        if (landmark == null) {
            return;
        }
        MainApplication.Companion companion = MainApplication.Companion;
        if (!((AppStore2.State) companion.requireContainer().getAuthStore().getState()).hasLandmarkBookmark(landmark)) {
            BookmarkActions.INSTANCE.addLandmark(companion.requireContainer(), carparkMapFragment2.getRalridexContainer(), landmark);
            return;
        }
        BookmarkActions.INSTANCE.removeLandmark(companion.requireContainer(), carparkMapFragment2.getRalridexContainer(), landmark);
    }

    /**
     * Ignores its argument and rereads the current auth state. It returns the screen's data list,
     * or a new empty list when the screen has no state or no data, so the stream never carries
     * null.
     */
    private static final ArrayList loadEarPlayLandmarks(AppStore2.State state) {
        AppStore2.APIState earPlayState = getEarPlayState((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState());
        if (earPlayState != null) {
            ArrayList data = (ArrayList) earPlayState.getData();
            if (data != null) {
                return data;
            }
        }
        return new ArrayList();
    }

    /**
     * Finds the view holder that contains the tapped card and asks the adapter for the item at its
     * layout position. It returns null when the card is not inside the list or the holder is of
     * another type.
     */
    private static final Landmark getLandmarkForMarker(CarparkMapFragment2 carparkMapFragment2, LandmarkCardView infoWindow) {
        RecyclerView recyclerView = carparkMapFragment2.recyclerView;
        RecyclerView.ViewHolder containingViewHolder = recyclerView.findContainingViewHolder(infoWindow);
        if (containingViewHolder == null) {
            return null;
        }
        LandmarkAdapter.LandmarkViewHolder landmarkViewHolder;
        if (containingViewHolder instanceof LandmarkAdapter.LandmarkViewHolder) {
            landmarkViewHolder = (LandmarkAdapter.LandmarkViewHolder) containingViewHolder;
        } else {
            landmarkViewHolder = null;
        }
        if (landmarkViewHolder != null) {
            return carparkMapFragment2.adapter.getLandmarkAt(landmarkViewHolder);
        }
        return null;
    }

    /**
     * Looks up the query screen's API state in the screen-state map. The result is null while the
     * map has no entry for that screen.
     */
    private static final AppStore2.APIState getEarPlayState(AppStore2.State state) {
        return (AppStore2.APIState) state.getScreenStates().get(ScreenName2.EarPlayScreen);
    }

    /**
     * Runs once the map is ready. It stores the map for getMap, hides the compass, the toolbar and
     * the my-location button (the sheet has its own location button), limits zoom to 10 through
     * 20, and gives the map to the adapter so bound cards can move the camera.
     */
    private static final void setupGoogleMap(CarparkMapFragment2 carparkMapFragment2, com.google.android.gms.maps.GoogleMap map) {
        carparkMapFragment2.setMap(map);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMinZoomPreference(10.0F);
        map.setMaxZoomPreference(20.0F);
        carparkMapFragment2.adapter.setGoogleMap(map);
        map.setOnMapClickListener(latLng -> onMapClick(carparkMapFragment2, latLng));
        map.setOnMarkerClickListener(marker -> onMarkerClicked(carparkMapFragment2, map, marker));
    }

    /**
     * Clears the selection before refreshing, so refreshMarkers sees no selected marker and
     * restores the nearby list before the sheet collapses.
     */
    private static final void onMapClick(CarparkMapFragment2 carparkMapFragment2, LatLng latLng) {
        carparkMapFragment2.deselectMarker();
        carparkMapFragment2.refreshMarkers();
        carparkMapFragment2.bottomPanel.collapseSheet();
    }

    /**
     * Finds which landmark overlay owns the tapped marker. Returning false leaves the map's
     * default marker handling in place; this happens when no overlay matches or the landmark is
     * missing from the store. Returning true tells the map the tap was handled here.
     */
    private static final boolean onMarkerClicked(CarparkMapFragment2 carparkMapFragment2, com.google.android.gms.maps.GoogleMap googleMap, com.google.android.gms.maps.model.Marker markerEvent) {
        // Collects every overlay that matches the tapped marker. If more than one matches, the
        // first key in HashMap order is used.
        Map<String, LocationOverlay> destination = new LinkedHashMap<>();
        for (Map.Entry<String, LocationOverlay> entry : carparkMapFragment2.markers.entrySet()) {
            if (entry.getValue().matches(markerEvent)) {
                destination.put(entry.getKey(), entry.getValue());
            }
        }
        Set<String> keySet = destination.keySet();
        if (keySet.isEmpty()) {
            return false;
        }
        String landmarkId = keySet.iterator().next();
        LocationOverlay locationOverlay = carparkMapFragment2.markers.get(landmarkId);
        // Moves the follow flag from the old selection to the new one, so the previously selected
        // overlay stops following.
        if (locationOverlay != null) {
            LocationOverlay selectedMarker = carparkMapFragment2.selectedMarker;
            if (selectedMarker != null) {
                selectedMarker.setFollowEnabled(false);
            }
            locationOverlay.setFollowEnabled(true);
            carparkMapFragment2.selectedMarker = locationOverlay;
        }
        Landmark landmark = (Landmark) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getLandmarks().get(landmarkId);
        if (landmark == null) {
            return false;
        }
        // Centres the camera without animation and shows only this landmark in the carousel. While
        // selectedMarker has a marker, refreshMarkers leaves this one-item list in place.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(landmark.getLatitude(), landmark.getLongitude())));
        carparkMapFragment2.adapter.setItems(Collections.singletonList(landmark));
        carparkMapFragment2.bottomPanel.expandSheet();
        return true;
    }

    /**
     * Called by the location tracker when it fails. It falls back to the configured default
     * location at zoom 14, but only if nothing has centred the camera yet. It also sets the flag,
     * so a real location arriving later does not move the camera.
     */
    private final void onSubscribeLocationFailed(Exception error) {
        if (!centeredOnUser) {
            com.google.android.gms.maps.MapView mapView = this.mapView;
            if (mapView != null) {
                mapView.getMapAsync(googleMap -> googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(FeatureFlags.INSTANCE.getDefaultLocation(), 14.0F)));
            }
            centeredOnUser = true;
        }
    }

    /**
     * Syncs the overlays with the query screen's id list and rebuilds the nearby list. It does
     * nothing until the map is ready. The screen data is read as landmark id strings, each looked
     * up in the store's landmark map, and an id with no landmark gets no marker.
     */
    private final void refreshMarkers() {
        com.google.android.gms.maps.GoogleMap googleMap = getMap();
        if (googleMap == null) {
            return;
        }
        MainApplication.Companion companion = MainApplication.Companion;
        Map landmarks = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getLandmarks();
        AppStore2.APIState apiState = (AppStore2.APIState) ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getScreenStates().get(ScreenName2.EarPlayScreen);
        List list;
        if (apiState != null) {
            list = (List) apiState.getData();
        } else {
            list = null;
        }
        LatLng location = ((MyLocationFeature.MyLocationState) companion.requireContainer().getLocationStore().getState()).getLocation();
        // Drop markers of landmarks that are no longer in the carousel
        Iterator<Map.Entry<String, LocationOverlay>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().getKey();
            // An id still in the list keeps its overlay. When there is no list at all, every
            // overlay is removed.
            if (list != null && list.contains(key)) {
                continue;
            }
            LocationOverlay locationOverlay = markers.get(key);
            if (locationOverlay != null) {
                locationOverlay.remove();
            }
            // Removing through the iterator avoids a ConcurrentModificationException while the map
            // is being walked.
            iterator.remove();
        }
        ArrayList<Landmark> nearbyLandmarks = new ArrayList<>();
        AppStore2.State state = (AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState();
        if (list != null) {
            for (Object item : list) {
                String landmarkId = (String) item;
                Landmark landmark = (Landmark) landmarks.get(landmarkId);
                if (landmark == null) {
                    continue;
                }
                LocationOverlay locationOverlay = markers.get(landmarkId);
                // A new id gets an overlay added to the map, and an existing one is moved to the
                // landmark's current position. In both cases the heading flag shows whether the
                // landmark is bookmarked.
                if (locationOverlay == null) {
                    LocationOverlay newOverlay = new LocationOverlay();
                    newOverlay.setPosition(new LatLng(landmark.getLatitude(), landmark.getLongitude()));
                    newOverlay.setHeadingEnabled(state.hasLandmarkBookmark(landmark));
                    newOverlay.addTo(googleMap);
                    markers.put(landmarkId, newOverlay);
                } else {
                    locationOverlay.setPosition(new LatLng(landmark.getLatitude(), landmark.getLongitude()));
                    locationOverlay.setHeadingEnabled(state.hasLandmarkBookmark(landmark));
                }
                // The distance is truncated to an int before the comparison. So 1000.9 becomes
                // 1000 and counts as nearby, while 1001.2 becomes 1001 and does not.
                if ((int) GeoDistance.instance.haversineDistance(location.latitude, location.longitude, landmark.getLatitude(), landmark.getLongitude()) <= nearbyRadiusMeters) {
                    nearbyLandmarks.add(landmark);
                }
            }
        }
        LocationOverlay selectedMarker = this.selectedMarker;
        com.google.android.gms.maps.model.Marker marker;
        String markerId;
        // A selection only counts while its overlay still has a map marker.
        if (selectedMarker != null && (marker = selectedMarker.getMarker()) != null) {
            markerId = marker.getId();
        } else {
            markerId = null;
        }
        // Only show the nearby list while no marker is selected
        if (markerId == null) {
            adapter.setItems(nearbyLandmarks);
            bottomPanel.setEmptyState(nearbyLandmarks.isEmpty());
        }
    }

    @Override
    public AppStore.State.Screen getLocationKey() {
        return AppStore.State.Screen.CarparkScreen;
    }

    /**
     * Pairs with onDetach. It resumes the map view, starts location tracking, subscribes to the
     * stores and sends the distance query. Every subscription goes into disposables, which
     * onDetach clears.
     */
    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        com.google.android.gms.maps.MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onResume();
        }
        MainApplication.Companion companion = MainApplication.Companion;
        // Shared source for the two location subscriptions below. It delivers on the main thread
        // and skips repeated equal states.
        io.reactivex.Observable locationStates = companion.requireContainer().toObservable(companion.requireContainer().getLocationStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        Activity activity = getActivity();
        if (activity != null) {
            // Tracking failures go to onSubscribeLocationFailed, which may centre the camera on
            // the default location.
            LocationTracker.INSTANCE.start(activity, error -> {
                onSubscribeLocationFailed((Exception) error);
                return Unit.INSTANCE;
            });
        }
        // Center the map on the first available user location
        disposables.add(locationStates
                .filter(state -> ((MyLocationFeature.MyLocationState) state).isAvailable())
                .map(state -> ((MyLocationFeature.MyLocationState) state).getLocation())
                .distinctUntilChanged()
                .subscribe(location -> {
                    // Shares the flag with onSubscribeLocationFailed: whichever runs first centres
                    // the camera at zoom 14, and the other then does nothing.
                    if (!centeredOnUser) {
                        com.google.android.gms.maps.MapView currentMapView = this.mapView;
                        if (currentMapView != null) {
                            currentMapView.getMapAsync(googleMap -> googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom((LatLng) location, 14.0F)));
                        }
                        centeredOnUser = true;
                    }
                }));
        // Turns the map's own location layer on or off whenever availability changes. For example,
        // a change from false to true turns the layer on.
        disposables.add(locationStates
                .map(state -> ((MyLocationFeature.MyLocationState) state).isAvailable())
                .distinctUntilChanged()
                .subscribe(available -> {
                    com.google.android.gms.maps.MapView currentMapView = this.mapView;
                    if (currentMapView != null) {
                        currentMapView.getMapAsync(googleMap -> googleMap.setMyLocationEnabled((Boolean) available));
                    }
                }));
        // Redraws the markers when the query screen's state changes. Because the state is wrapped
        // in a list, a missing screen still emits, as a list holding null.
        disposables.add(companion.requireContainer().toObservable(companion.requireContainer().getAuthStore()).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.myLooper())).map(earPlayStateMapper).distinctUntilChanged().subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(earPlayStateConsumer));
        // Reads the screen's landmark list off the main thread and drops repeats. It then rebinds
        // the carousel on the main thread.
        disposables.add(companion.requireContainer().toObservable(companion.requireContainer().getAuthStore()).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).distinctUntilChanged().observeOn(io.reactivex.schedulers.Schedulers.io()).map(landmarkListMapper).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(landmarkListConsumer));
        // Rebinds the cards when the verified flag changes, because bindLandmark shows the
        // favourite icon only when that flag is set.
        disposables.add(companion.requireContainer().toObservable(companion.requireContainer().getAuthStore())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(state -> ((AppStore2.State) state).isEmailVerified())
                .distinctUntilChanged()
                .subscribe(emailVerified -> adapter.notifyDataSetChanged()));
        // Favourite taps are throttled: the first tap passes and any others within the next 500 ms
        // are dropped. So taps at 0, 200 and 600 ms give two toggles, at 0 and at 600.
        disposables.add(adapter.getSelectSubject().throttleFirst(500L, TimeUnit.MILLISECONDS).map(infoWindowMapper).subscribe(infoWindowConsumer));
        // Queries with the location the store holds at attach time. Later location changes do not
        // start a new query in this code.
        openEarPlayScreen(((MyLocationFeature.MyLocationState) companion.requireContainer().getLocationStore().getState()).getLocation());
    }

    /**
     * Builds the view tree: a frame with the cached map view underneath and a coordinator layout
     * holding the bottom sheet on top. It also creates the adapter, wires the navigation and sheet
     * callbacks, and resets centeredOnUser.
     */
    @Override
    protected View createView(Context context) {
        ViewGroup view = new FrameLayout(context);
        MapViewCache instance = MapViewCache.Companion.getInstance();
        // The cache hands out a map view for this tag. The callback receives that view, so
        // onCreate can run on it with the controller's arguments.
        com.google.android.gms.maps.MapView mapView = this.mapView = instance.acquire(TAG, context, it -> {
            ((com.google.android.gms.maps.MapView) it).onCreate(getArgs());
            return Unit.INSTANCE;
        });
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        view.addView(mapView, layoutBuilders.frameParams(-1, -1).build());
        com.google.android.gms.maps.MapView createdMapView = this.mapView;
        if (createdMapView != null) {
            // Map setup runs asynchronously. Until it runs, getMap returns null and refreshMarkers
            // returns early.
            createdMapView.getMapAsync(googleMap -> setupGoogleMap(this, googleMap));
        }
        CoordinatorLayout layout = new CoordinatorLayout(context);
        BottomSheetView bottomPanel = new BottomSheetView(context, BottomSheetView.SheetType.EatPlay);
        LandmarkAdapter adapter = new LandmarkAdapter(context);
        // Name taps push the landmark detail screen for the tapped id.
        adapter.setOnNameClick(landmarkId -> {
            com.bluelinelabs.conductor.Controller parent = getParentController();
            BaseController navigationController;
            // Navigation happens only when the parent controller is a BaseController.
            // Otherwise the tap is ignored.
            if (parent instanceof BaseController) {
                navigationController = (BaseController) parent;
            } else {
                navigationController = null;
            }
            if (navigationController != null) {
                navigationController.pushController(LandmarkDetailFragment.factory.newInstance((String) landmarkId));
            }
            return Unit.INSTANCE;
        });
        // Badge taps open the landmark's URL in a web page screen, with the URL and the title both
        // translated to the current app language. A null URL means no navigation, and a null name
        // gives an empty title.
        adapter.setOnLandmarkClick(item -> {
            Landmark landmark = (Landmark) item;
            AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
            String link = landmark.getUrl().translate(appLanguage);
            String name = landmark.getName().translate(appLanguage);
            String title = name == null ? "" : name;
            if (link != null) {
                com.bluelinelabs.conductor.Controller parent = getParentController();
                BaseController navigationController;
                if (parent instanceof BaseController) {
                    navigationController = (BaseController) parent;
                } else {
                    navigationController = null;
                }
                if (navigationController != null) {
                    navigationController.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.FACTORY, link, title, false, 4, null));
                }
            }
            return Unit.INSTANCE;
        });
        // The details link pushes the full landmark list screen, again only under a BaseController
        // parent.
        adapter.setOnMoreClick(() -> {
            com.bluelinelabs.conductor.Controller parent = getParentController();
            BaseController navigationController;
            if (parent instanceof BaseController) {
                navigationController = (BaseController) parent;
            } else {
                navigationController = null;
            }
            if (navigationController != null) {
                navigationController.pushController(new LandmarkListFragment());
            }
            return Unit.INSTANCE;
        });
        // Stored before the recycler view is set up, because onAttach, the map setup and the store
        // subscriptions read this field.
        this.adapter = adapter;
        RecyclerView mRecyclerView = bottomPanel.getMRecyclerView();
        mRecyclerView.setAdapter(this.adapter);
        // With clipping to padding off, cards can scroll into the left padding area instead of
        // being cut at its edge.
        mRecyclerView.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which makes the carousel scroll
        // sideways.
        layoutManager.setOrientation(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPadding(horizontalPadding, 0, 0, 0);
        // Mode 2 is View.OVER_SCROLL_NEVER, so no edge effect is drawn at the ends of the
        // carousel.
        mRecyclerView.setOverScrollMode(2);
        this.recyclerView = mRecyclerView;
        // Jumps to the stored user location at zoom 14 without animation. Before the map is ready,
        // the tap does nothing.
        bottomPanel.setOnMyLocationClickListener(() -> {
            com.google.android.gms.maps.GoogleMap googleMap = getMap();
            if (googleMap != null) {
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(((MyLocationFeature.MyLocationState) MainApplication.Companion.requireContainer().getLocationStore().getState()).getLocation(), 14.0F));
            }
            return Unit.INSTANCE;
        });
        // Collapsing the sheet clears the selection, but unlike a map tap it does not call
        // refreshMarkers. The one-card list therefore stays until refreshMarkers next runs.
        bottomPanel.setOnBottomSheetCollapsed(() -> {
            deselectMarker();
            return Unit.INSTANCE;
        });
        layout.addView(bottomPanel);
        bottomPanel.attachToCoordinator(layout);
        bottomPanel.initBehavior();
        this.bottomPanel = bottomPanel;
        view.addView(layout, layoutBuilders.frameParams(-1, -1).build());
        initPlacesClient(context);
        centeredOnUser = false;
        return view;
    }

    /**
     * Undoes createView. It gives the map view back to the cache and detaches it from its parent
     * so it can be added to another view later, since a view can have only one parent. It then
     * clears the map and its listeners, forgets the map, and removes every marker overlay.
     */
    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        MapViewCache.Companion.getInstance().release(TAG);
        View mapView = this.mapView;
        ViewParent parent;
        if (mapView != null) {
            parent = mapView.getParent();
        } else {
            parent = null;
        }
        ViewGroup viewGroup;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.removeView(this.mapView);
        }
        this.mapView = null;
        // getMap still returns the map here. setMap(null) comes only after the listeners are
        // cleared, since each step reaches the map through getMap.
        com.google.android.gms.maps.GoogleMap googleMap = getMap();
        if (googleMap != null) {
            googleMap.clear();
        }
        com.google.android.gms.maps.GoogleMap googleMap2 = getMap();
        if (googleMap2 != null) {
            googleMap2.setOnMarkerClickListener(null);
        }
        com.google.android.gms.maps.GoogleMap googleMap3 = getMap();
        if (googleMap3 != null) {
            googleMap3.setOnMapClickListener(null);
        }
        com.google.android.gms.maps.GoogleMap googleMap4 = getMap();
        if (googleMap4 != null) {
            googleMap4.setOnCameraMoveListener(null);
        }
        setMap(null);
        // Each overlay is removed and the map of overlays emptied, so after the next createView,
        // refreshMarkers starts from an empty map and creates new overlays.
        for (Map.Entry<String, LocationOverlay> entry : markers.entrySet()) {
            entry.getValue().remove();
        }
        markers.clear();
    }

    /**
     * Mirrors onAttach: it pauses the map view, stops location tracking and clears the
     * subscriptions. clear is used rather than dispose so the container can take new subscriptions
     * on the next onAttach.
     */
    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        com.google.android.gms.maps.MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onPause();
        }
        Activity activity = getActivity();
        if (activity != null) {
            LocationTracker.INSTANCE.stop(activity);
        }
        disposables.clear();
    }

    /**
     * Forwards view-state saving to the map view, which writes its own state into the bundle.
     */
    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        super.onSaveViewState(view, outState);
        com.google.android.gms.maps.MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public static final class Companion {
        private Companion() {}
    }

    /**
     * Carousel adapter for the landmarks shown in the sheet. The fragment swaps the whole list
     * through setItems. The callbacks the fragment sets are read through the getters at tap time,
     * so they work even when set after the cards are created.
     */
    private static final class LandmarkAdapter extends RecyclerView.Adapter<LandmarkAdapter.LandmarkViewHolder> {
        private com.google.android.gms.maps.GoogleMap googleMap;
        private Function1 onNameClick;
        private Function1 onLandmarkClick;
        private Function0 onMoreClick;
        private final Context context;
        /**
         * Untyped list of Landmark objects; getLandmarkAt and onBindViewHolder cast each item.
         */
        private List items;
        // Emits the card whose favourite icon was tapped
        private final io.reactivex.subjects.PublishSubject selectSubject;

        public LandmarkAdapter(Context context) {
            super();
            this.context = context;
            this.items = new ArrayList();
            this.selectSubject = io.reactivex.subjects.PublishSubject.create();
        }

        /**
         * Emits the card rather than the landmark. The fragment maps the card back to a landmark
         * through the recycler view.
         */
        private static final void onFavouriteClicked(LandmarkAdapter adapter, LandmarkViewHolder holder, Object click) {
            adapter.selectSubject.onNext(holder.getCardView());
        }

        /**
         * Uses the layout position, so the result matches what is on screen. An out-of-range
         * position returns null, for example position 3 after the list has shrunk to one item.
         */
        public final Landmark getLandmarkAt(LandmarkViewHolder viewHolder) {
            int position = viewHolder.getLayoutPosition();
            if (position >= 0 && position < items.size()) {
                return (Landmark) items.get(position);
            }
            return null;
        }

        public final io.reactivex.subjects.PublishSubject getSelectSubject() {
            return selectSubject;
        }

        public final Function1 getOnLandmarkClick() {
            return onLandmarkClick;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final Function1 getOnNameClick() {
            return onNameClick;
        }

        public final Function0 getOnMoreClick() {
            return onMoreClick;
        }

        /**
         * Gives each card the map so card taps can move the camera, binds the landmark, and
         * forwards taps on the favourite icon into selectSubject.
         */
        @Override
        public void onBindViewHolder(LandmarkViewHolder holder, int position) {
            holder.getCardView().googleMap = googleMap;
            holder.getCardView().bindLandmark((Landmark) items.get(position));
            LandmarkAdapter adapter = this;
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.getCardView().getFavoriteIcon()).subscribe(click -> onFavouriteClicked(adapter, holder, click));
        }

        /**
         * Each card's callbacks fetch the adapter's current handler at tap time and do nothing if
         * it is unset.
         */
        @Override
        public LandmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LandmarkCardView cardView = new LandmarkCardView(context);
            cardView.setOnItemClick(landmarkId -> {
                Function1 callback = getOnNameClick();
                if (callback != null) {
                    callback.invoke(landmarkId);
                }
                return Unit.INSTANCE;
            });
            cardView.setOnBadgeClick(landmark -> {
                Function1 callback = getOnLandmarkClick();
                if (callback != null) {
                    callback.invoke(landmark);
                }
                return Unit.INSTANCE;
            });
            cardView.setOnDetailsClick(() -> {
                Function0 callback = getOnMoreClick();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            });
            return new LandmarkViewHolder(cardView);
        }

        /**
         * Rebinds every card so each one gets the new map reference.
         */
        public final void setGoogleMap(com.google.android.gms.maps.GoogleMap map) {
            googleMap = map;
            notifyDataSetChanged();
        }

        /**
         * Keeps the caller's list as given, without copying it, and redraws all cards.
         */
        public final void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public final void setOnLandmarkClick(Function1 onLandmarkClick) {
            this.onLandmarkClick = onLandmarkClick;
        }

        public final void setOnNameClick(Function1 onNameClick) {
            this.onNameClick = onNameClick;
        }

        public final void setOnMoreClick(Function0 onMoreClick) {
            this.onMoreClick = onMoreClick;
        }

        public static final class LandmarkViewHolder extends RecyclerView.ViewHolder {
            private final LandmarkCardView cardView;

            public LandmarkViewHolder(LandmarkCardView view) {
                super(view);
                cardView = view;
            }

            public final LandmarkCardView getCardView() {
                return cardView;
            }
        }
    }

    /**
     * One carousel card: a round photo with the name over it and a favourite icon in the corner, a
     * row with the address and a badge, a directions button and a details link. bindLandmark fills
     * the card and stores the landmark and its coordinates for the click handlers. Before the
     * first bind, the card-tap, zoom and directions handlers do nothing.
     */
    private static final class LandmarkCardView extends LinearLayout {
        private LatLng location;
        private Landmark landmark;
        private Function1 onItemClick;
        private Function1 onBadgeClick;
        private Function0 onDetailsClick;
        /**
         * Set by the adapter on every bind. It is null until the map is ready, and while it is
         * null zoomToLocation does nothing.
         */
        private com.google.android.gms.maps.GoogleMap googleMap;
        private final int paddingHorizontal;
        private final int paddingVertical;
        private final ImageView favoriteIcon;
        private final TextView nameView;
        private final SimpleDraweeView badgeView;
        private final SimpleDraweeView photoView;
        private final TextView addressView;
        private TextView detailsView;

        public LandmarkCardView(Context context) {
            super(context);
            ResourceHelper instance = ResourceHelper.INSTANCE;
            paddingHorizontal = instance.getDimensionPixels(2131165743);
            paddingVertical = instance.getDimensionPixels(2131165744);
            favoriteIcon = new ImageView(context);
            nameView = new TextView(context);
            badgeView = new SimpleDraweeView(context);
            photoView = new SimpleDraweeView(context);
            addressView = new TextView(context);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(instance.dpToPxInt(8));
            gradientDrawable.setColor(instance.getColor(2131100789));
            setBackground(gradientDrawable);
            setGravity(17);
            LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
            // Fixed width of 170 dp at full height, with a 10 dp right margin separating the
            // cards.
            setLayoutParams(layoutBuilders.linearParams(instance.dpToPxInt(170), -1).margins(0, 0, instance.dpToPxInt(10), 0).build());
            setOrientation(1);
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            LandmarkCardView landmarkCardView = this;
            setOnClickListener(clicked -> zoomToLocation(landmarkCardView, clicked));
            ViewGroup imageFrame = new FrameLayout(context);
            // The placeholder is shown centred inside while the photo loads, and the photo is
            // clipped to a circle over a round background.
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources()).setPlaceholderImage(2131231096, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
            GradientDrawable photoBackground = new GradientDrawable();
            photoBackground.setCornerRadius(instance.dpToPxInt(128));
            photoBackground.setColor(instance.getColor(2131099871));
            photoView.setHierarchy(hierarchyBuilder.setBackground(photoBackground).setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setRoundAsCircle(true)).build());
            imageFrame.addView(photoView, layoutBuilders.frameParams(instance.dpToPxInt(128), instance.dpToPxInt(128)).gravity(1).build());
            // The name text sits in the same 128 dp square as the photo, centred and cut to four
            // lines with an ellipsis.
            addressView.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal, paddingHorizontal);
            addressView.setGravity(17);
            addressView.setTextColor(instance.getColor(2131100789));
            addressView.setTextSize(16.0F);
            addressView.setTypeface(instance.getTypeface(2131296257));
            addressView.setMaxLines(4);
            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
            addressView.setEllipsize(truncateAt);
            imageFrame.addView(addressView, layoutBuilders.frameParams(instance.dpToPxInt(128), instance.dpToPxInt(128)).gravity(1).build());
            favoriteIcon.setImageResource(2131231158);
            // The favourite icon is 20 dp and sits at the end side of the photo frame. The adapter
            // listens for its clicks.
            imageFrame.addView(favoriteIcon, layoutBuilders.frameParams(instance.dpToPxInt(20), instance.dpToPxInt(20)).gravity(8388613).build());
            addView(imageFrame, layoutBuilders.linearParams(-1, instance.dpToPxInt(128)).build());
            ViewGroup nameRow = new LinearLayout(context);
            nameView.setPadding(0, paddingHorizontal, 0, 0);
            nameView.setEllipsize(truncateAt);
            nameView.setMaxLines(2);
            nameView.setTextColor(instance.getColor(2131099719));
            nameView.setTextSize(10.0F);
            nameView.setTypeface(instance.getTypeface(2131296263));
            // Zero width with weight 1 makes the address text take all the space the badge leaves.
            nameRow.addView(nameView, layoutBuilders.linearParams(0, -2).weight(1).build());
            badgeView.setActualImageResource(2131231008);
            badgeView.setOnClickListener(clicked -> onBadgeClicked(this, clicked));
            nameRow.addView(badgeView, layoutBuilders.linearParams(instance.dpToPxInt(28), instance.dpToPxInt(25)).margins(paddingVertical, 0, 0, 0).build());
            addView(nameRow, layoutBuilders.linearParams(-1, -2).margins(0, 0, 0, paddingVertical).build());
            LinearLayout directionsButton = new LinearLayout(context);
            GradientDrawable directionsBackground = new GradientDrawable();
            directionsBackground.setCornerRadius(instance.dpToPxInt(4));
            directionsBackground.setStroke(instance.dpToPxInt(1), instance.getColor(2131099853));
            directionsButton.setBackground(directionsBackground);
            directionsButton.setGravity(17);
            directionsButton.setPadding(instance.dpToPxInt(4), instance.dpToPxInt(4), instance.dpToPxInt(4), instance.dpToPxInt(4));
            directionsButton.setOnClickListener(clicked -> openDirections(this, context, clicked));
            SimpleDraweeView directionsIcon = new SimpleDraweeView(context);
            directionsIcon.setActualImageResource(2131231200);
            directionsButton.addView(directionsIcon, layoutBuilders.linearParams(instance.dpToPxInt(17), instance.dpToPxInt(17)).build());
            TextView directionsLabel = new TextView(context);
            directionsLabel.setGravity(17);
            directionsLabel.setText(2131821204);
            directionsLabel.setTextSize(instance.dpToPxInt(5));
            directionsLabel.setTypeface(instance.getTypeface(2131296263));
            directionsLabel.setTextColor(instance.getColor(2131099853));
            directionsButton.addView(directionsLabel, layoutBuilders.linearParams(-1, -2).build());
            addView(directionsButton);
            detailsView = new TextView(context);
            detailsView.setTextSize(8.0F);
            detailsView.setTextColor(instance.getColor(2131099889));
            detailsView.setTypeface(instance.getTypeface(2131296263));
            detailsView.setText(2131821208);
            detailsView.setMaxLines(1);
            detailsView.setEllipsize(truncateAt);
            detailsView.setOnClickListener(clicked -> onDetailsClicked(this, clicked));
            addView(detailsView, layoutBuilders.linearParams(-1, -2).margins(0, paddingVertical, 0, 0).build());
            // Card taps zoom the map to this landmark, then report its id to the name callback.
            setOnClickListener(clicked -> {
                zoomToLocation(landmarkCardView, clicked);
                onCardClicked(landmarkCardView, clicked);
            });
        }

        /**
         * Passes the bound landmark to the badge callback. Before any bind, the value passed is
         * null.
         */
        public static void onBadgeClicked(LandmarkCardView cardView, View view) {
            Function1 callback = cardView.onBadgeClick;
            if (callback != null) {
                callback.invoke(cardView.landmark);
            }
        }

        /**
         * Builds a Google Maps directions URL whose destination is "latitude,longitude" from the
         * bound location, so 1.5 and 2.25 give destination=1.5,2.25. It then hands the URL to an
         * app that can view it. Before a bind it does nothing.
         */
        public static void openDirections(LandmarkCardView cardView, Context context, View view) {
            LatLng location = cardView.location;
            if (location != null) {
                String url = "https://www.google.com/maps/dir/?api=1&destination=" + location.latitude + "," + location.longitude;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        }

        /**
         * Calls the details callback, which the adapter forwards to the fragment's more handler.
         */
        public static void onDetailsClicked(LandmarkCardView cardView, View view) {
            Function0 callback = cardView.onDetailsClick;
            if (callback != null) {
                callback.invoke();
            }
        }

        /**
         * Zoom 16 is closer than the zoom 14 used when centring on the user.
         */
        private static final void zoomToLocation(LandmarkCardView cardView, View view) {
            LatLng location = cardView.location;
            if (location != null) {
                com.google.android.gms.maps.GoogleMap googleMap = cardView.googleMap;
                if (googleMap != null) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 16.0F));
                }
            }
        }

        /**
         * Reports the landmark id, not the landmark, to the name callback.
         */
        private static final void onCardClicked(LandmarkCardView cardView, View view) {
            Landmark landmark = cardView.landmark;
            if (landmark != null) {
                Function1 callback = cardView.onItemClick;
                if (callback != null) {
                    callback.invoke(landmark.getId());
                }
            }
        }

        /**
         * Fills the card from the store at bind time. The language, the verified flag and the
         * bookmark state are read now, so later changes show only after a rebind; the fragment
         * rebinds when the verified flag or the list changes.
         */
        public final void bindLandmark(Landmark landmark) {
            MainApplication.Companion companion = MainApplication.Companion;
            AppLanguage appLanguage = ((AppStore.State) companion.requireContainer().getAppStore().getState()).getAppLanguage();
            this.landmark = landmark;
            boolean emailVerified = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).isEmailVerified();
            nameView.setText(landmark.getAddress().translate(appLanguage));
            ImageView favoriteIcon = this.favoriteIcon;
            int badgeVisibility = 4;
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the icon's space, so
            // the layout stays the same when the flag is not set.
            favoriteIcon.setVisibility(emailVerified ? 0 : 4);
            // The activated state marks a landmark that is bookmarked.
            this.favoriteIcon.setActivated(((AppStore2.State) companion.requireContainer().getAuthStore().getState()).hasLandmarkBookmark(landmark));
            AppLog.INSTANCE.logDebug("SAFSF", String.valueOf(landmark.getSource()));
            // The badge and the details link are visible only for landmarks from the BIGDISH
            // source. Otherwise both are invisible but keep their space.
            if (landmark.getSource() == Landmark.Source.BIGDISH) {
                badgeVisibility = 0;
            }
            SimpleDraweeView badgeView = this.badgeView;
            badgeView.setVisibility(badgeVisibility);
            // Traditional Chinese uses a different badge image.
            badgeView.setActualImageResource(appLanguage == AppLanguage.TradChinese ? 2131231009 : 2131231008, badgeView.getContext());
            detailsView.setVisibility(badgeVisibility);
            photoView.setImageURI(landmark.getImage());
            location = new LatLng(landmark.getLatitude(), landmark.getLongitude());
            addressView.setText(landmark.getName().translate(appLanguage));
        }

        public final ImageView getFavoriteIcon() {
            return favoriteIcon;
        }

        public final void setOnBadgeClick(Function1 onBadgeClick) {
            this.onBadgeClick = onBadgeClick;
        }

        public final void setOnItemClick(Function1 onItemClick) {
            this.onItemClick = onItemClick;
        }

        public final void setOnDetailsClick(Function0 onDetailsClick) {
            this.onDetailsClick = onDetailsClick;
        }
    }
}
