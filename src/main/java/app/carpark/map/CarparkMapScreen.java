/*
 * Searches for a location and assigns it to one AppStore screen slot, which is chosen from the
 * "locationindex" argument. createView builds an AreaSearchView with two adapters: recent searches
 * read from stored JSON, and place autocomplete limited by fixed bounds. Non-empty text filters
 * the autocomplete list, and empty text shows the recent list. Choosing an entry from either list
 * dispatches SelectSearchLocation for the slot, saves the location as a recent search and pops the
 * screen. onViewBound subscribes to the app store and writes the slot's area name into the search
 * field, so createView must have run first; onDestroyView drops that subscription and hides the
 * keyboard.
 */
package app.carpark.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;
import app.model.Location2;
import app.parking.ui2.AreaSearchView;
import app.parking.ui2.PlaceSearchAdapter;
import app.parking.ui2.RemovableItemAdapter;
import app.request.AppStore;
import app.ui.layout.KeyboardHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarparkMapScreen extends BaseController {
    /**
     * Shared factory instance; newInstance delegates to it.
     */
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    // Area used to bias the place autocomplete results
    private static final LatLngBounds HK_BOUNDS = new LatLngBounds(
            new LatLng(22.1435, 113.8259001),
            new LatLng(22.561968, 114.4294999)
    );

    /**
     * Holds the store subscription made in onViewBound; onDestroyView clears it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables42 = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Recent locations parsed in createView and handed to the recent-locations adapter.
     */
    private ArrayList savedLocations = new ArrayList();
    /**
     * One autocomplete session token per screen instance, passed to the place adapter.
     */
    private AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();
    private AreaSearchView searchView;
    /**
     * The AppStore screen whose search location this screen reads and sets; assigned in createView
     * from the arguments.
     */
    private AppStore.State.Screen selectedLocation;

    /**
     * Converts each store state into the location currently stored for selectedLocation.
     */
    private final io.reactivex.functions.Function locationMapper = (state) -> this.mapLocation((AppStore.State) state);

    /**
     * Puts the location's area name into the search field.
     */
    private final io.reactivex.functions.Consumer locationConsumer = (location) -> bindLocationText(this, (Location2) location);

    public CarparkMapScreen(Bundle args) {
        super(args);
    }

    /**
     * Accessor the local callback classes use to read the slot.
     */
    public static final AppStore.State.Screen getSelectedLocation(CarparkMapScreen screen) {
        return screen.selectedLocation;
    }

    /**
     * Relies on searchView having been assigned in createView.
     */
    private static final void bindLocationText(CarparkMapScreen screen, Location2 location) {
        AreaSearchView areaSearchView = screen.searchView;
        areaSearchView.setText(location.getAreaName());
    }

    private void hideKeyboard() {
        KeyboardHelper.INSTANCE.hideKeyboard(this.getActivity());
    }

    /**
     * getSearchLocations() is indexed by the screen enum, so each screen keeps its own location.
     */
    private final Location2 mapLocation(AppStore.State state) {
        return (Location2) state.getSearchLocations().get(this.selectedLocation);
    }

    /**
     * On the search action, the first prediction is taken if there is one, and the keyboard is
     * hidden either way. Every action, search or not, returns true, so the editor event is always
     * consumed.
     */
    private static final boolean onSearchAction(PlaceSearchAdapter searchAdapter, CarparkMapScreen screen, TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the keyboard's search action
        if (actionId == 3) {
            List predictions = (List) searchAdapter.predictionList();
            if (!predictions.isEmpty()) {
                searchAdapter.onPredictionSelected((AutocompletePrediction) predictions.get(0));
            }
            screen.hideKeyboard();
        }
        return true;
    }

    @Override
    public boolean handleBack() {
        // The keyboard is closed before the default back handling runs.
        hideKeyboard();
        return super.handleBack();
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        AreaSearchView areaSearchView = this.searchView;
        // The keyboard opens as soon as the view is bound, so typing can start at once.
        areaSearchView.showKeyboard();
        // Identical store states are dropped first, each state is mapped to this slot's location,
        // and repeats of the same location are dropped again. The search text is therefore only
        // rewritten when the slot's location actually changes. Results are observed on the looper
        // of the thread running onViewBound.
        this.disposables42.add(
                MainApplication.Companion.requireContainer()
                        .toObservable(MainApplication.Companion.requireContainer()
                                .getAppStore())
                        .distinctUntilChanged()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.myLooper()))
                        .map(this.locationMapper)
                        .distinctUntilChanged()
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this.locationConsumer)
        );
    }

    @Override
    protected View createView(Context context) {
        try {
            // A missing argument falls back to the CarparkScreen ordinal.
            int savedIndex = this.getArgs().getInt("locationindex", AppStore.State.Screen.CarparkScreen.ordinal());
            AppStore.State.Screen[] screens = AppStore.State.Screen.values();
            AppStore.State.Screen s = null;
            // Finds the enum constant whose ordinal equals the stored index; newInstance2(X)
            // stores X.ordinal(), which maps back to X.
            for (AppStore.State.Screen screen : screens) {
                if (screen.ordinal() == savedIndex) {
                    s = screen;
                    break;
                }
            }

            // An index that matches no constant leaves s null, and the slot falls back to
            // CarparkScreen.
            this.selectedLocation = s != null ? s : AppStore.State.Screen.CarparkScreen;
            // Invoked by the place adapter with the chosen Location2: it updates the slot in the
            // store, records the location as a recent search, then closes this screen.
            final class SearchLocationCallback extends Lambda implements Function1 {
                public final void onLocation(Location2 location) {
                    AppStore.State.Screen screen = CarparkMapScreen.getSelectedLocation(CarparkMapScreen.this);
                    if(screen != null) {
                        MainApplication.Companion
                                .requireContainer()
                                .dispatch(new AppStore.Action.SelectSearchLocation(screen, location));
                    }

                    // Saved so the location appears among recent searches the next time this
                    // screen is built.
                    Location2.Companion.saveRecentSearch(context, location);
                    CarparkMapScreen.this.popCurrentController();
                }

                @Override
                public Object invoke(Object object) {
                    this.onLocation((Location2)object);
                    return Unit.INSTANCE;
                }

                SearchLocationCallback() {
                    super(1);
                }
            }

            // Gets the session token and the bounds, which are used to bias predictions.
            PlaceSearchAdapter searchAdapter = new PlaceSearchAdapter(
                    context,
                    "HK",
                    this.sessionToken,
                    HK_BOUNDS,
                    new SearchLocationCallback()
            );

            // Copies the stored recent searches into savedLocations in stored order. An empty
            // array gives lastIndex -1 and skips the loop; three entries give lastIndex 2, and
            // indices 0, 1 and 2 are read.
            JSONArray searches = Location2.Companion.getRecentSearches(context);
            int lastIndex = searches.length() - 1;
            if (lastIndex >= 0) {
                int index = 0;

                while (true) {
                    ArrayList locations = this.savedLocations;
                    Location2.Companion companion = Location2.Companion;
                    JSONObject jsonObject = searches.getJSONObject(index);
                    locations.add(companion.fromJson(jsonObject));
                    if (index == lastIndex) {
                        break;
                    }
                    ++index;
                }
            }

            // Same steps as SearchLocationCallback, run when an entry in the recent list is
            // chosen.
            final class RecentLocationCallback extends Lambda implements Function1 {
                public final void onLocation(Location2 location) {
                    AppStore.State.Screen screen = CarparkMapScreen.getSelectedLocation(CarparkMapScreen.this);
                    if(screen != null) {
                        MainApplication.Companion
                                .requireContainer()
                                .dispatch(new AppStore.Action.SelectSearchLocation(screen, location));
                    }
                    Location2.Companion.saveRecentSearch(context, location);
                    CarparkMapScreen.this.popCurrentController();
                }

                @Override
                public Object invoke(Object object) {
                    this.onLocation((Location2)object);
                    return Unit.INSTANCE;
                }

                RecentLocationCallback() {
                    super(1);
                }
            }

            // Shows savedLocations and reports a chosen entry through RecentLocationCallback.
            RemovableItemAdapter recentLocationAdapter = new RemovableItemAdapter(
                    context,
                    this.savedLocations,
                    new RecentLocationCallback()
            );

            AreaSearchView areaSearchView = new AreaSearchView(context);
            // The cancel action pops this controller without dispatching anything.
            final class CancelCallback extends Lambda implements Function0 {
                private final void handleCancel() {
                    CarparkMapScreen.this.popController();
                }

                @Override
                public Object invoke() {
                    this.handleCancel();
                    return Unit.INSTANCE;
                }

                CancelCallback() {
                    super(0);
                }
            }

            areaSearchView.setOnCancelListener(new CancelCallback());
            areaSearchView.setSearchListeners(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A null text counts as non-empty and goes to the place search; only a length
                    // of exactly 0 switches back to the recent list.
                    Integer length = null;
                    if (s != null) {
                        length = s.length();
                    }

                    if (length == null || length != 0) {
                        this.onSearchPlaces(s);
                        areaSearchView.showSearch();
                    } else {
                        areaSearchView.showRecent();
                    }
                }

                private final void onSearchPlaces(CharSequence keyword) {
                    // Filtering runs through the adapter's Filter, which fills the prediction list
                    // that onSearchAction reads.
                    searchAdapter.getFilter().filter(keyword);
                }
            }, (view, actionId, event) -> onSearchAction(searchAdapter, this, view, actionId, event));
            areaSearchView.setAdapters(recentLocationAdapter, searchAdapter);
            this.searchView = areaSearchView;
            // Logs a screen view whose parameters are set by CarparkScreenViewEvent.
            Analytics.INSTANCE.logEvent(
                    AnalyticsEvent.SCREEN_VIEW,
                    CarparkMapScreen.CarparkScreenViewEvent.INSTANCE
            );
            return this.searchView;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroyView(View view) {
        // clear disposes the current subscription but keeps the container usable, so a later
        // onViewBound can add a new one.
        super.onDestroyView(view);
        hideKeyboard();
        disposables42.clear();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // cast is unchecked, so the original throwable propagates as is, and the return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Companion.newInstance2 for Kotlin callers, which read CarparkMapScreen.Companion as the
     * class: the search screen for the given screen's search location.
     */
    public static CarparkMapScreen newInstance(AppStore.State.Screen index) {
        return Companion.newInstance2(index);
    }

    public static final class Companion {
        /**
         * Public constructor taking a marker argument, which simply delegates to the private
         * no-argument one.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Stores the slot's ordinal under "locationindex", the key createView reads back.
         */
        public final CarparkMapScreen newInstance2(AppStore.State.Screen index) {
            Bundle args = new Bundle();
            args.putInt("locationindex", index.ordinal());
            return new CarparkMapScreen(args);
        }
    }

    /**
     * Parameter builder for the screen view event that sets the screen name to
     * "CarparkMap_District"; a single shared INSTANCE is used.
     */
    static final class CarparkScreenViewEvent extends Lambda implements Function1 {
        public final void logScreenView(com.google.firebase.analytics.ParametersBuilder logEvent) {
            logEvent.param(AnalyticsParam.SCREEN_NAME.getKey(), "CarparkMap_District");
        }

        @Override
        public Object invoke(Object value) {
            this.logScreenView((com.google.firebase.analytics.ParametersBuilder)value);
            return Unit.INSTANCE;
        }

        public static final CarparkScreenViewEvent INSTANCE = new CarparkScreenViewEvent();

        CarparkScreenViewEvent() {
            super(1);
        }
    }
}
