/*
 * Shows a searchable, tabbed list of car parks that offer a monthly service type, and lets the
 * user pick one. The constructor builds the groups: a default region first, then the configured
 * regions. createView makes one tab per group and hands the same list to the pager adapter, so a
 * position is an index into that list for both. loadCarParks sends a query through CarparkAction.
 * Results come back through the auth-store subscription made in onViewBound, and onStateChanged
 * routes them to the page of selectedGroup. selectedGroup, the search text and paginationState are
 * shared by every load.
 */
package app.carpark.list3;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import kotlin.collections.SetsKt;

import app.booking.AppConfig;
import app.booking.CarParkQuery;
import app.booking.PaginationState;
import app.booking.ScreenName;
import app.booking.SortOrder2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.KeyboardHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.Carpark;
import app.model.Region;
import app.request.PromotionStore;
import app.model.ServiceType;
import app.model.SortOption;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookingActionCreator;
import app.request.CarparkAction;

import app.carpark.map.IdGenerator;

import app.parking.ui2.HeaderBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class CarParkListScreen extends BaseController implements CarparkListListener {
    private ViewPager carParksPager;
    private HeaderBar actionBar;
    private EditText searchBar;
    /**
     * Maps a region short name to the ScreenName that keys both the outgoing query and the API
     * state read back in onStateChanged. A short name with no entry falls back to BookingScreenALL
     * in both places, so the two resolve the same key.
     */
    private final HashMap tabBookingScreens;
    /**
     * The group whose page is on screen. It starts as the default group and changes only on page
     * selection, and every load and state update is scoped to it.
     */
    private Region selectedGroup;
    /**
     * Default region at index 0, followed by the configured regions; never empty, because the
     * default is always inserted.
     */
    private List carParkGroups;
    private final Function stateMapper;
    private final Consumer stateConsumer;
    private final CompositeDisposable disposables50;
    private final View.OnClickListener backClickListener;
    /**
     * One instance shared by all tabs and loads. It is passed to every query, and its refreshing
     * flag is read when results are shown.
     */
    private final PaginationState paginationState;

    /**
     * Loads the current group and search text with refresh set to false; this is the only caller
     * that passes false.
     */
    @Override
    public void onLoadMore(CarparkListView sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Region group = this.selectedGroup;
        EditText searchBar = this.searchBar;
        if (searchBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchBar");
            searchBar = null;
        }

        (CarParkListScreen.this).loadCarParks(group, searchBar.getText().toString(), false);
    }

    /**
     * A null car park is ignored. Otherwise the car park is stored through BookingActionCreator
     * before the screen is popped.
     */
    @Override
    public void onCarparkSelected(CarparkListView sender, Carpark carPark) {
        Intrinsics.checkNotNullParameter((CarparkListView) sender, "sender");
        if (carPark != null) {
            BookingActionCreator.instance.setCarPark(MainApplication.Companion.requireContainer(), carPark);
            this.popController(true);
        }
    }

    /**
     * Reloads the selected group with the current search text, with refresh set to true.
     */
    @Override
    public void onRefresh(CarparkListView sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Region group = this.selectedGroup;
        EditText searchBar = this.searchBar;
        if (searchBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchBar");
            searchBar = null;
        }

        (CarParkListScreen.this).loadCarParks(group, searchBar.getText().toString(), true);
    }

    /**
     * Subscribes to the auth store. Only distinct states pass, and they are moved to the main
     * thread before any view is touched. Each is then reduced to its API-state map and handed to
     * onStateChanged. The subscription goes into disposables50, which onDestroyView clears. After
     * that the selected group is loaded, which needs searchBar to have been created by createView.
     */
    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        this.disposables50.add(MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAuthStore()).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(this.stateMapper)
        .subscribe(this.stateConsumer));

        Region group = this.selectedGroup;

        EditText searchBar = this.searchBar;

        if (searchBar == null) {
            Intrinsics
            .throwUninitializedPropertyAccessException(
                    "mSearchBar");
            searchBar = null;
        }

        (CarParkListScreen.this).loadCarParks(group, searchBar.getText().toString(), true);
    }

    /**
     * Builds the screen top to bottom in a vertical LinearLayout: header, search row, tabs, then
     * the pager filling the remaining height. setupActionBar and createSearchBar must run before
     * their fields are read here, since only they set those fields.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        LinearLayout layout = new LinearLayout(context);

        ResourceHelper resources = ResourceHelper.INSTANCE;

        layout.setBackgroundColor(resources.getColor(2131099894));

        layout.setOrientation(1);
        this.setupActionBar(context);

        HeaderBar actionBar = this.actionBar;

        if (actionBar == null) {
            Intrinsics
            .throwUninitializedPropertyAccessException(
                    "mActionbar");
            actionBar = (HeaderBar) null;
        }

        LayoutBuilders builders = LayoutBuilders.INSTANCE;

        layout.addView((View) actionBar, builders.linearParams(-1, -2).build());
        this.searchBar = this.createSearchBar(context);

        EditText searchBar = this.searchBar;
        if (searchBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchBar");
            searchBar = (EditText) null;
        }

        layout.addView(this.createSearchContainer(context, searchBar), builders.linearParams(-1, -2).build());
        // Tabs and pager get the same carParkGroups list, so a tab index and a page position refer
        // to the same region.
        TabLayout tabLayout = this.createGroupTabs(context, this.carParkGroups);

        layout.addView((View) tabLayout, builders.linearParams(-1, -2).build());
        this.carParksPager = new ViewPager(context);

        List groups = this.carParkGroups;

        ViewPager pagerForAdapter = this.carParksPager;
        if (pagerForAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParksViewPager");
            pagerForAdapter = null;
        }
        pagerForAdapter.setAdapter(new CarParkPagerAdapter(context, groups, (CarparkListListener)this));

        ViewPager pagerForPages = this.carParksPager;

        if (pagerForPages == null) {
            Intrinsics
            .throwUninitializedPropertyAccessException(
                    "mCarParksViewPager");
            pagerForPages = null;
        }

        // When another page is selected, the group at that position becomes selectedGroup and the
        // matching tab is highlighted. The group is then reloaded from the start with the current
        // search text.
        pagerForPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int pos) {
                setSelectedGroup(CarParkListScreen.this, (Region) getCarParkGroups(CarParkListScreen.this).get(pos));
                TabLayout.Tab tab = tabLayout.getTabAt(pos);

                if (tab != null) {
                    tab.select();
                }

                Region group = getSelectedGroup(CarParkListScreen.this);

                EditText searchBar = getSearchBar(CarParkListScreen.this);

                if (searchBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSearchBar");
                    searchBar = null;
                }

                fetchCarParks(CarParkListScreen.this, group, searchBar.getText().toString(), true);
            }
        });

        ViewPager pagerForTabs = this.carParksPager;
        if (pagerForTabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParksViewPager");
            pagerForTabs = null;
        }
        // Tapping a tab moves the pager to that position, and the page listener above then updates
        // the selection and reloads. This keeps tab and pager in step from either side.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pagerForTabs));

        ViewPager pagerToAdd = this.carParksPager;
        if (pagerToAdd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParksViewPager");
            pagerToAdd = null;
        }
        layout.addView((View) pagerToAdd, builders.linearParams(-1, -1).build());

        return (View)layout;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // clear disposes the auth-store subscription but keeps the container usable, so a later
        // onViewBound can subscribe again.
        this.disposables50.clear();
    }

    /**
     * Wraps the search field in a rounded, tinted horizontal row with a leading icon, and the
     * field takes all leftover width through weight 1. The row is 40dp tall inside a white frame
     * with 7dp padding on each side. GradientDrawable takes the corner radius of 20 in pixels, not
     * dp.
     */
    private final View createSearchContainer(Context context, EditText searchBar) {
        LinearLayout linearLayout = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20.0F);
        ResourceHelper resource = ResourceHelper.INSTANCE;
        background.setColor(resource.getColor(2131099926));

        linearLayout.setBackground(background);
        linearLayout.setOrientation(0);

        SimpleDraweeView icon = new SimpleDraweeView(context);
        linearLayout.setGravity(16);

        icon.setAspectRatio(0.85F);
        icon.setActualImageResource(2131230931);

        LayoutBuilders builder = LayoutBuilders.INSTANCE;
        linearLayout.addView((View) icon,
                builder.linearParams(resource.dpToPxInt(12), resource.dpToPxInt(14))
                .margins(resource.dpToPxInt(7), resource.dpToPxInt(2), resource.dpToPxInt(7), resource.dpToPxInt(2)).build());

        linearLayout.addView(searchBar, builder.linearParams(0, -1).weight(1).margins(0, 0, resource.dpToPxInt(7), 0).build());

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(resource.dpToPxInt(7), 0, resource.dpToPxInt(7), 0);
        frameLayout.setBackgroundColor(-1);
        frameLayout.addView((View) linearLayout, builder.frameParams(-1, resource.dpToPxInt(40)).build());
        return (View) frameLayout;
    }

    /**
     * Adds one tab per group, in list order. Each tab is a centred TextView coloured with the
     * region's tint and named in the app language, which is read once here. Tab mode 0 makes the
     * strip scrollable when the tabs do not fit. Color.parseColor throws IllegalArgumentException
     * for a tint that is not a parsable colour string.
     */
    private final TabLayout createGroupTabs(Context context, List carParkGroups) {
        AppLanguage language = ((AppStore.State)MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
        TabLayout tabLayout = new TabLayout(context);
        tabLayout.setBackgroundColor(-1);
        tabLayout.setTabMode(0);

        Iterator iterator = carParkGroups.iterator();

        while (iterator.hasNext()) {
            final Region region = (Region) iterator.next();
            TextView tabView = new TextView(context);
            tabView.setTextColor(Color.parseColor(region.getTintcolor()));
            tabView.setTextSize(14.0F);
            tabView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
            tabView.setText(region.getName().translate(language));
            tabView.setTextAlignment(4);
            tabLayout.addTab(tabLayout.newTab().setCustomView((View) tabView));
        }
        return tabLayout;
    }

    /**
     * Creates the header with a title, a left back button wired to backClickListener (which pops
     * this screen) and a right spacer. It then stores the header in actionBar, which createView
     * reads right after.
     */
    private final void setupActionBar(Context context) {
        HeaderBar actionBar = new HeaderBar(context);

        actionBar.setTitle(2131821689);
        actionBar.setTitleColor(-16777216);
        actionBar.setLineColor(-1);
        actionBar.setId(IdGenerator.nextId());
        HeaderBar.addLeftButtonDefaults(actionBar, 2131231099, this.backClickListener, 0, 4, null);
        actionBar.addRightSpacer();
        this.actionBar = actionBar;
    }

    /**
     * Creates a single-line text field whose keyboard action is Search (IME option 3); pressing it
     * runs onSearchAction.
     */
    private final EditText createSearchBar(Context context) {
        EditText editText = new EditText(context);
        editText.setGravity(16);
        editText.setHint((CharSequence)this.getLocalizedString(2131821688));
        editText.setTextSize(16.0F);
        editText.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        editText.setBackground(null);
        editText.setMaxLines(1);
        editText.setInputType(1);
        editText.setImeOptions(3);

        TextView.OnEditorActionListener listener = (v, actionId, event) -> onSearchAction(CarParkListScreen.this, editText, v, actionId, event);

        editText.setOnEditorActionListener(listener);
        return editText;
    }

    /**
     * Queries car parks for one group. It takes the first service type whose category is IMonthly,
     * filters by that type's id and sorts by availability, highest first. The region filter is
     * left out for the default group, and the name filter applies only to non-empty text. Example:
     * group HK with empty text gives a query with region HK, no name and screen BookingScreenHK.
     */
    private final void loadCarParks(Region group, String query, boolean refresh) {
        AppConfig config = (AppConfig) ((AppStore2.State)MainApplication.Companion.requireContainer().getAuthStore().getState()).getAppConfig().getValue();

        List serviceTypes;

        // A missing config or service-type list is treated as empty, which leads to the throw
        // below, so no query is sent.
        if (config == null || (serviceTypes = config.getServicetypes()) == null) {
            serviceTypes = CollectionsKt.emptyList();
        }

        // Any failure while building or sending the query is swallowed
        try {
            for (Object item : serviceTypes) {
                if (((ServiceType)item).getCategory() == ServiceType.Category.IMonthly) {
                    ServiceType serviceType = (ServiceType)item;
                    CarParkQuery.Builder builder = new CarParkQuery.Builder();

                    if (!Intrinsics.areEqual(group, Region.Companion.getDefault())) {
                        builder.setRegion(group);
                    }

                    if (query.length() > 0) {
                        builder.setName(query);
                    }

                    CarParkQuery.Builder.setCarParkServiceTypeIds$default(builder, SetsKt.setOf(serviceType.getId()), false, 2, null);
                    builder.sortByColumn(SortOption.Availability, SortOrder2.DESCENDING);

                    CarparkAction action = CarparkAction.instance;
                    PromotionStore container = MainApplication.Companion.requireContainer();

                    io.ralridex.ralridex.RalridexContainer ralridex = this.getRalridexContainer();

                    // The short name picks the ScreenName under which results are stored;
                    // onStateChanged looks them up with the same key.
                    ScreenName screen = (ScreenName) this.tabBookingScreens.get(group.getShortname());

                    ScreenName screenName = screen == null ? ScreenName.BookingScreenALL : screen;

                    Intrinsics.checkNotNull(screenName);

                    action.queryCarparks(container, ralridex, screenName, builder.build(), this.paginationState, refresh, null);
                    // Only the first monthly service type is used; the method ends here.
                    return;
                }
            }

            // Reached only when no service type has category IMonthly.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        } catch (Throwable e) {
            return;
        }
    }

    /**
     * Needs the application container at construction time. It builds the group list as the
     * default region followed by the configured regions, using an empty list when the config or
     * its regions are missing. The default therefore sits at index 0 and becomes the initial
     * selection.
     */
    public CarParkListScreen() {
        AppConfig config = (AppConfig) ((AppStore2.State)MainApplication.Companion.requireContainer().getAuthStore().getState()).getAppConfig().getValue();

        List regions;
        List groups;

        if (config == null || (regions = config.getRegions()) == null || (groups = CollectionsKt.toMutableList((Collection) regions)) == null) {
            groups = new ArrayList();
        }

        ((List)groups).add(0, Region.Companion.getDefault());
        this.carParkGroups = CollectionsKt.toList((Iterable) groups);
        this.selectedGroup = (Region)this.carParkGroups.get(0);
        // Any short name other than these four falls back to BookingScreenALL wherever this map is
        // read.
        this.tabBookingScreens = MapsKt.hashMapOf(TuplesKt.to("ALL", ScreenName.BookingScreenALL), TuplesKt.to("HK", ScreenName.BookingScreenHK), TuplesKt.to("KL", ScreenName.BookingScreenKL), TuplesKt.to("NT", ScreenName.BookingScreenNT));
        this.stateMapper = state -> selectStateMap((AppStore2.State) state);
        this.stateConsumer = apiStates -> onStateChanged(this, (Map) apiStates);
        this.disposables50 = new CompositeDisposable();
        this.paginationState = new PaginationState();

        final CarParkListScreen context = this;
        this.backClickListener = view -> onBackClicked(context, view);
    }

    /**
     * Reduces an auth-store state to its map of API states, keyed by ScreenName.
     */
    private static final Map selectStateMap(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");

        return state.getApiStates();
    }

    /**
     * Handles each distinct API-state map on the main thread. Only the entry for the selected
     * group's ScreenName is read, and nothing happens when that entry is absent. While it is in
     * progress the page shows loading. Otherwise the returned ids are turned into Carpark objects
     * through carparksById, in order. The target page is the view whose tag equals the group's
     * short name; if no CarparkListView has that tag, the update is dropped.
     */
    private static final void onStateChanged(CarParkListScreen this$0, Map apiStates) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        ScreenName mapped = (ScreenName) this$0.tabBookingScreens.get(this$0.selectedGroup.getShortname());
        ScreenName screen = mapped == null ? ScreenName.BookingScreenALL : mapped;

        Intrinsics.checkNotNull(apiStates);

        AppStore2.APIState apiState = (AppStore2.APIState) apiStates.get(screen);

        if (apiState != null) {
            CarparkListView listView = null;

            if (apiState.isInProgress()) {
                ViewPager pager = this$0.carParksPager;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarParksViewPager");
                    pager = null;
                }

                View page = pager.findViewWithTag(this$0.selectedGroup.getShortname());

                if (page instanceof CarparkListView) {
                    listView = (CarparkListView) page;
                }

                if (listView != null) {
                    listView.showLoading();
                    return;
                }
            } else {
                List ids = (List) apiState.getData();

                Map carparksById = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getCarparksById();

                ArrayList carparks;

                if (ids != null) {
                    carparks = new ArrayList();

                    // Ids missing from carparksById are skipped. Example: ids [a, b, c] with only
                    // a and c known give [a, c].
                    for (String id : (Iterable<String>) ids) {
                        Carpark carpark = (Carpark) carparksById.get(id);
                        if (carpark != null) {
                            carparks.add(carpark);
                        }
                    }
                } else {
                    carparks = new ArrayList();
                }

                ViewPager pager = this$0.carParksPager;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarParksViewPager");
                    pager = null;
                }

                View page = pager.findViewWithTag(this$0.selectedGroup.getShortname());

                if (page instanceof CarparkListView) {
                    listView = (CarparkListView) page;
                }

                if (listView != null) {
                    listView.showCarparks(carparks, this$0.paginationState.isRefreshing());
                }
            }
        }
    }

    private static final void onBackClicked(CarParkListScreen this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.popController(true);
    }

    /**
     * Only action id 3, the Search key, reloads the selected group with the typed text and hides
     * the keyboard. Every action returns true, so the editor's default handling never runs.
     */
    private static final boolean onSearchAction(CarParkListScreen this$0, EditText $searchBar, TextView view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Intrinsics.checkNotNullParameter($searchBar, "$searchBar");

        if (actionId == 3) {
            this$0.loadCarParks(this$0.selectedGroup, $searchBar.getText().toString(), true);

            KeyboardHelper.INSTANCE.hideKeyboard(this$0.getActivity());
        }

        return true;
    }

    /**
     * Static accessors that let the page-change listener in createView reach private state.
     */
    public static final Region getSelectedGroup(CarParkListScreen $this) {
        return $this.selectedGroup;
    }

    public static final List getCarParkGroups(CarParkListScreen $this) {
        return $this.carParkGroups;
    }

    public static final EditText getSearchBar(CarParkListScreen $this) {
        return $this.searchBar;
    }

    public static final void fetchCarParks(CarParkListScreen $this, Region group, String query, boolean refresh) {
        $this.loadCarParks(group, query, refresh);
    }

    public static final void setSelectedGroup(CarParkListScreen $this, Region group) {
        $this.selectedGroup = group;
    }
}
