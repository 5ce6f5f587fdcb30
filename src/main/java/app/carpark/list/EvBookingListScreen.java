/*
 * Shows a booking carousel above two tabbed pages of EV car park lists, with a district bar
 * between them whose title and click target follow the selected tab. While the screen is attached,
 * it subscribes to the auth and app stores through RxJava. District changes feed two observable
 * properties that rebuild the district titles. Booking results fill the carousel and may scroll it
 * to a focused booking, and an email-verified flag and a repeating timer both re-run
 * syncBookingState. The app store's tab value moves the pager. createView builds every view the
 * consumers touch, onAttach and onDetach pair the subscriptions and timer with their teardown, and
 * taps push new controllers onto this screen or its parent.
 */
package app.carpark.list;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.parking.ui.BayRatesView;
import app.parking.ui.BookingTicketData;
import app.parking.ui.BookingTicketListener;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import databinding.DistrictTabBinding;

import app.parking.ui2.ListFilterView;
import app.parking.ui2.RefreshListener;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.concurrent.TimersKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.model.AppLanguage;
import app.model.Carpark;
import app.model.District;

import app.carpark.map.BriteZaFragment;
import app.carpark.map.DistrictListFragment;
import app.carpark.map.WebPageFragment;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookingActions;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import app.ui.tabs.TabLayoutFactory;

public final class EvBookingListScreen extends BaseController {

    /**
     * Notified through onRefresh when the add-booking button is tapped. It stays null until
     * setDelegate is called, and while it is null the tap skips the notification and still
     * navigates.
     */
    private RefreshListener delegate;
    /**
     * Holds the CarParkMapFragment most recently pushed by the add-booking button. Each tap
     * replaces it with a new instance.
     */
    private CarParkMapFragment bookingScreen;
    public static final int MAX_SECTIONS = 8;
    /**
     * Null until createView runs, then set from each tab selection. The title observers write to
     * the district bar only when this equals their section, so while it is null they never touch
     * the binding that createView has not built yet.
     */
    private Section selectedSection;
    /**
     * Created by startRefreshTimer in onAttach, then cancelled and reset to null by
     * cancelRefreshTimer in onDetach.
     */
    private Timer refreshTimer;
    /**
     * createView assigns one BayRatesView instance to both listView and carouselView. setItems
     * through listView and scrollToPosition through carouselView therefore act on the same view.
     */
    private BayRatesView listView;
    private BayRatesView carouselView;
    /**
     * Null until createView. sectionConsumer and the add-booking handler check for null before
     * using it.
     */
    private ViewPager viewPager;
    private com.bluelinelabs.conductor.viewpager.RouterPagerAdapter pagerAdapter;
    private DistrictTabBinding districtTabView;
    private TabLayout tabLayout;
    /**
     * Handed to each ProfileReducer pushed from the carousel, so that screen can scroll the
     * carousel to an index. scrollTo throws if createView has not yet assigned carouselView.
     */
    private final CarouselListener carouselListener = new CarouselListener() {
        @Override
        public void scrollTo(int index) {
            BayRatesView bayRatesView;
            bayRatesView = EvBookingListScreen.this.carouselView;
            if (bayRatesView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarouselView");
                bayRatesView = null;
            }
            bayRatesView.scrollToPosition(index);
        }
    };
    /**
     * These list types serve as keys both for looking up a tab's district in the store state and
     * for opening the district picker of the matching tab.
     */
    private final ListFilterView.ListType letsChargeCarpark = ListFilterView.ListType.LetsChargeEvCarpark;
    private final ListFilterView.ListType otherCarpark = ListFilterView.ListType.OtherEvCarpark;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Each holds the last title computed for its tab. It stays null until the matching observable
     * property first changes, and onTabSelected copies it into the district bar.
     */
    private String letsChargeDistrictTitle;
    private String otherDistrictTitle;
    /**
     * Mapping functions for the RxJava chains built in onAttach. The first four cast their input
     * to AppStore2.State and read it, while sectionStream casts to AppStore.State.
     */
    private final io.reactivex.functions.Function letsChargeCarparkStream = state -> letsChargeCarparkOf(this, (AppStore2.State) state);
    private final io.reactivex.functions.Function otherCarparkStream = state -> otherCarparkOf(this, (AppStore2.State) state);
    private final io.reactivex.functions.Function bookingsStream = state -> bookingsOf((AppStore2.State) state);
    private final io.reactivex.functions.Function readyStream = state -> isReady((AppStore2.State) state);
    private final io.reactivex.functions.Function sectionStream = state -> sectionOf((AppStore.State) state);
    /**
     * Observable properties whose afterChange recomputes a tab's district title. They are set only
     * through updateLetsChargeCarpark and updateOtherCarpark.
     */
    private final ReadWriteProperty letsChargeDistrictProperty;
    private final ReadWriteProperty otherDistrictProperty;
    /**
     * Terminal consumers of the chains in onAttach. The constructors bind them to this instance,
     * and every one runs on the main thread because of observeOn.
     */
    private final io.reactivex.functions.Consumer letsChargeCarparkConsumer;
    private final io.reactivex.functions.Consumer otherCarparkConsumer;
    private final io.reactivex.functions.Consumer bookingsConsumer;
    private final io.reactivex.functions.Consumer readyConsumer;
    private final io.reactivex.functions.Consumer sectionConsumer;
    /**
     * Property metadata passed to setValue so that afterChange receives a non-null property
     * argument. Index 0 pairs with the Let's Charge district property and index 1 with the other
     * one.
     */
    static final KProperty[] DELEGATED_PROPERTIES = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(EvBookingListScreen.class, "mLetsChargeEvBayListDistrict", "getMLetsChargeEvBayListDistrict()Lcom/pelmero/wilsonparking/model/District;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(EvBookingListScreen.class, "mOtherEvBayListDistrict", "getMOtherEvBayListDistrict()Lcom/pelmero/wilsonparking/model/District;", 0))};

    /**
     * Ordinals 0 and 1 double as pager and tab positions. getPageTitle, configureRouter,
     * onTabSelected and the add-booking handler all rely on that order, so reordering the
     * constants changes which page each tab shows.
     */
    public enum Section {
        LetsChargeEvBay,
        OtherEvBay;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    /**
     * Looks up the district stored in the state's list-district collection under the Let's Charge
     * list type. The result feeds the first district chain.
     */
    private static final District letsChargeCarparkOf(EvBookingListScreen this$0, AppStore2.State state) {
        return (District) state.getListDistricts().get(this$0.letsChargeCarpark);
    }

    /**
     * Same lookup as letsChargeCarparkOf, keyed by the other EV car park list type.
     */
    private static final District otherCarparkOf(EvBookingListScreen this$0, AppStore2.State state) {
        return (District) state.getListDistricts().get(this$0.otherCarpark);
    }

    /**
     * Starts both district properties at null. It binds the consumers to this instance, and the
     * stream functions are bound by the field initializers.
     */
    public EvBookingListScreen() {
        Delegates delegates = Delegates.INSTANCE;
        // Updates the district title of the "Let's Charge" tab whenever its district changes.
        this.letsChargeDistrictProperty = new ObservableProperty<District>(null) {
            @Override
            protected void afterChange(KProperty<?> property, District oldValue, District newValue) {
                String str;
                String str2;
                Intrinsics.checkNotNullParameter(property, "property");
                District district = newValue;
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                // The fallback title is used when the district is null, when its providerId is 0,
                // or when translate returns null. For example, a district with providerId 3 shows
                // its translated name, while one with providerId 0 shows the fallback.
                String stringForCurrentLanguage = resourceHelper.getStringForCurrentLanguage(2131820748);
                EvBookingListScreen evBookingListScreen = EvBookingListScreen.this;
                if (district != null) {
                    if (district.getProviderId() == 0) {
                        str2 = stringForCurrentLanguage;
                    } else {
                        // Reads the app language from the app store state at the moment of the
                        // change, so a later language switch shows up only on the next district
                        // change.
                        str2 = district.getName().translate(((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage());
                    }
                    str = str2 == null ? stringForCurrentLanguage : str2;
                } else {
                    str = stringForCurrentLanguage;
                }
                evBookingListScreen.letsChargeDistrictTitle = str;
                // If another tab is showing, the title is only stored, and onTabSelected writes it
                // when the user switches to this tab.
                if (evBookingListScreen.selectedSection == EvBookingListScreen.Section.LetsChargeEvBay) {
                    DistrictTabBinding districtTabBinding = evBookingListScreen.districtTabView;
                    if (districtTabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding = null;
                    }
                    districtTabBinding.districtNameText.setText(evBookingListScreen.letsChargeDistrictTitle);
                }
            }
        };
        // Updates the district title of the other EV car park tab whenever its district changes.
        this.otherDistrictProperty = new ObservableProperty<District>(null) {
            @Override
            protected void afterChange(KProperty<?> property, District oldValue, District newValue) {
                String str;
                String str2;
                Intrinsics.checkNotNullParameter(property, "property");
                District district = newValue;
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                // Uses the same fallback rules as the Let's Charge property: null district,
                // providerId 0 or a null translation all give the fallback title.
                String stringForCurrentLanguage = resourceHelper.getStringForCurrentLanguage(2131820748);
                EvBookingListScreen evBookingListScreen = EvBookingListScreen.this;
                if (district != null) {
                    if (district.getProviderId() == 0) {
                        str2 = stringForCurrentLanguage;
                    } else {
                        str2 = district.getName().translate(((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage());
                    }
                    str = str2 == null ? stringForCurrentLanguage : str2;
                } else {
                    str = stringForCurrentLanguage;
                }
                evBookingListScreen.otherDistrictTitle = str;
                // The text is written only while the other EV tab is selected; otherwise it waits
                // in otherDistrictTitle.
                if (evBookingListScreen.selectedSection == EvBookingListScreen.Section.OtherEvBay) {
                    DistrictTabBinding districtTabBinding = evBookingListScreen.districtTabView;
                    if (districtTabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding = null;
                    }
                    districtTabBinding.districtNameText.setText(evBookingListScreen.otherDistrictTitle);
                }
            }
        };
        this.letsChargeCarparkConsumer = district -> updateLetsChargeCarpark((District) district);
        this.otherCarparkConsumer = district -> updateOtherCarpark((District) district);
        this.bookingsConsumer = apiState -> bookingsConsumer$lambda$2(this, (AppStore2.APIState) apiState);
        this.readyConsumer = ready -> readyConsumer$lambda$3(this, (Boolean) ready);
        this.sectionConsumer = section -> sectionConsumer$lambda$4(this, (Section) section);
    }

    /**
     * Passes args to the base controller and rejects null args. Apart from that, it builds the
     * same properties and consumers as the no-argument constructor.
     */
    public EvBookingListScreen(Bundle args) {
        super(args);
        Intrinsics.checkNotNullParameter(args, "args");
        Delegates delegates = Delegates.INSTANCE;
        // Updates the district title of the "Let's Charge" tab whenever its district changes.
        this.letsChargeDistrictProperty = new ObservableProperty<District>(null) {
            @Override
            protected void afterChange(KProperty<?> property, District oldValue, District newValue) {
                String str;
                String str2;
                Intrinsics.checkNotNullParameter(property, "property");
                District district = newValue;
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                String stringForCurrentLanguage = resourceHelper.getStringForCurrentLanguage(2131820748);
                EvBookingListScreen evBookingListScreen = EvBookingListScreen.this;
                if (district != null) {
                    if (district.getProviderId() == 0) {
                        str2 = stringForCurrentLanguage;
                    } else {
                        str2 = district.getName().translate(((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage());
                    }
                    str = str2 == null ? stringForCurrentLanguage : str2;
                } else {
                    str = stringForCurrentLanguage;
                }
                evBookingListScreen.letsChargeDistrictTitle = str;
                if (evBookingListScreen.selectedSection == EvBookingListScreen.Section.LetsChargeEvBay) {
                    DistrictTabBinding districtTabBinding = evBookingListScreen.districtTabView;
                    if (districtTabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding = null;
                    }
                    districtTabBinding.districtNameText.setText(evBookingListScreen.letsChargeDistrictTitle);
                }
            }
        };
        // Updates the district title of the other EV car park tab whenever its district changes.
        this.otherDistrictProperty = new ObservableProperty<District>(null) {
            @Override
            protected void afterChange(KProperty<?> property, District oldValue, District newValue) {
                String str;
                String str2;
                Intrinsics.checkNotNullParameter(property, "property");
                District district = newValue;
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                String stringForCurrentLanguage = resourceHelper.getStringForCurrentLanguage(2131820748);
                EvBookingListScreen evBookingListScreen = EvBookingListScreen.this;
                if (district != null) {
                    if (district.getProviderId() == 0) {
                        str2 = stringForCurrentLanguage;
                    } else {
                        str2 = district.getName().translate(((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage());
                    }
                    str = str2 == null ? stringForCurrentLanguage : str2;
                } else {
                    str = stringForCurrentLanguage;
                }
                evBookingListScreen.otherDistrictTitle = str;
                if (evBookingListScreen.selectedSection == EvBookingListScreen.Section.OtherEvBay) {
                    DistrictTabBinding districtTabBinding = evBookingListScreen.districtTabView;
                    if (districtTabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding = null;
                    }
                    districtTabBinding.districtNameText.setText(evBookingListScreen.otherDistrictTitle);
                }
            }
        };
        this.letsChargeCarparkConsumer = district -> updateLetsChargeCarpark((District) district);
        this.otherCarparkConsumer = district -> updateOtherCarpark((District) district);
        this.bookingsConsumer = apiState -> bookingsConsumer$lambda$2(this, (AppStore2.APIState) apiState);
        this.readyConsumer = ready -> readyConsumer$lambda$3(this, (Boolean) ready);
        this.sectionConsumer = section -> sectionConsumer$lambda$4(this, (Section) section);
    }

    /**
     * Rejects null. The stored delegate is read only by the add-booking click handler.
     */
    public final void setDelegate(RefreshListener delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    private final void updateLetsChargeCarpark(District district) {
        // setValue runs afterChange each time it is called. Repeats are filtered by the
        // distinctUntilChanged after the mapping in onAttach, not here.
        this.letsChargeDistrictProperty.setValue(this, DELEGATED_PROPERTIES[0], district);
    }

    private final void updateOtherCarpark(District district) {
        this.otherDistrictProperty.setValue(this, DELEGATED_PROPERTIES[1], district);
    }

    /**
     * Reads the Section the store holds as the EV charging tab. A null result reaches
     * sectionConsumer, which then matches neither branch.
     */
    private static final Section sectionOf(AppStore.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getEvChargingScreenTabIndex();
    }

    private static final AppStore2.APIState bookingsOf(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getEvBookings();
    }

    /**
     * Acts only on a finished, error-free state; in-progress or failed states are ignored. For
     * example, once a loaded list of three tickets arrives, the carousel gets three items and then
     * the focus search runs. Null data still reaches setItems but skips the focus search.
     */
    private static final void bookingsConsumer$lambda$2(EvBookingListScreen this$0, AppStore2.APIState apiState) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!apiState.isInProgress() && apiState.getError() == null) {
            BayRatesView bayRatesView = this$0.listView;
            if (bayRatesView != null) {
                bayRatesView.setItems((List) apiState.getData());
            }
            List list = (List) apiState.getData();
            if (list != null) {
                this$0.selectCurrentDistrict(list);
            }
        }
    }

    /**
     * The value is used only as a change signal, because readyConsumer ignores it.
     */
    private static final Boolean isReady(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.isEmailVerified();
    }

    /**
     * The flag's value is ignored. Each distinct change, including the first value after
     * subscribing, triggers a sync.
     */
    private static final void readyConsumer$lambda$3(EvBookingListScreen this$0, Boolean isReady) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.syncBookingState();
    }

    /**
     * Maps the section onto pager pages 0 and 1. Before createView the pager is null and the
     * change is dropped, although createView still selects the tab from selectedSection.
     */
    private static final void sectionConsumer$lambda$4(EvBookingListScreen this$0, Section section) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (section == Section.LetsChargeEvBay) {
            ViewPager viewPager = this$0.viewPager;
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        } else if (section == Section.OtherEvBay) {
            ViewPager viewPager2 = this$0.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(1);
            }
        }
    }

    // Scrolls the carousel to the booking that should be focused, if any.
    private final void selectCurrentDistrict(List list) {
        MainApplication.Companion companion = MainApplication.Companion;
        // A null reference means no booking is waiting to be focused, so the method returns
        // without dispatching anything.
        String refToBeFocused = ((AppStore.State) companion.requireContainer().getAppStore().getState()).getBookingStatusToBeFocused();
        if (refToBeFocused == null) {
            return;
        }
        Function1 dispatch = companion.requireContainer().getAppStore().getDispatch();
        // This dispatch happens before the search, so it runs whether or not the reference turns
        // out to be in the list.
        dispatch.invoke(new AppStore.Action.SelectPromotion(null));
        // Linear search for the first ticket whose ref equals the target. For example, with refs
        // A, B and C and target B, the loop stops with i equal to 1. A target missing from the
        // list leaves i at -1.
        Iterator it = list.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(((BookingTicketData) it.next()).getRef(), refToBeFocused)) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            BayRatesView bayRatesView = this.carouselView;
            if (bayRatesView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarouselView");
                bayRatesView = null;
            }
            bayRatesView.scrollToPosition(i);
        } else {
            // When no ticket matches, an alert shows a resource string. getResources is null while
            // the controller has no activity, and then the alert is skipped.
            Resources resources = getResources();
            if (resources != null) {
                String string = resources.getString(2131821397);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                showAlert(string, null);
            }
        }
    }

    private final void openCarparkList() {
        // This always uses the current app container and getRalridexContainer(), leaving the
        // remaining argument at its default.
        BookingActions.listBookings$default(BookingActions.INSTANCE, MainApplication.Companion.requireContainer(), getRalridexContainer(), null, 4, null);
    }

    /**
     * Called by readyConsumer, by both list fragments' refresh callbacks, by onAttach, and on the
     * refresh timer's own thread. It reads the auth store's current state each time rather than a
     * cached value.
     */
    private final void syncBookingState() {
        MainApplication.Companion companion = MainApplication.Companion;
        if (((AppStore2.State) companion.requireContainer().getAuthStore().getState()).isEmailVerified()) {
            openCarparkList();
            return;
        }
        Function1 dispatch = companion.requireContainer().getAppStore().getDispatch();
        // When email is not verified, no bookings are listed; the store only receives
        // SelectPromotion with null.
        dispatch.invoke(new AppStore.Action.SelectPromotion(null));
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        BayRatesView bayRatesView = new BayRatesView(context);
        this.carouselView = bayRatesView;
        // The callbacks capture the app language and a dialog builder at this point, so a new
        // callbacks object exists only when createView runs again.
        bayRatesView.setDelegate(new CarouselCallbacks(context, this));
        this.listView = bayRatesView;
        DistrictTabBinding inflate = DistrictTabBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        View addBookingButton = inflate.addBookingButton;
        PressFeedback pressFeedback = PressFeedback.INSTANCE;
        Intrinsics.checkNotNull(addBookingButton);
        pressFeedback.attachPressFeedback(addBookingButton);
        // The add-booking tap runs the handler below, which refreshes the delegate, records the
        // tab and opens the map screen.
        addBookingButton.setOnClickListener(view -> EvBookingListScreen.createView$lambda$9$lambda$8$lambda$6(EvBookingListScreen.this, view));
        LinearLayout districtTab = inflate.districtTab;
        Intrinsics.checkNotNull(districtTab);
        pressFeedback.attachPressFeedback(districtTab);
        TextView titleText = inflate.titleText;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // The title and hint are resolved once, in the current language, when the view is built.
        titleText.setText(resourceHelper.getStringForCurrentLanguage(2131821414));
        inflate.hintText.setText(resourceHelper.getStringForCurrentLanguage(2131821413));
        this.districtTabView = inflate;
        // Two pages with one child router each. The position-to-page mapping comes from the
        // Section ordinals.
        this.pagerAdapter = new com.bluelinelabs.conductor.viewpager.RouterPagerAdapter(this) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The language is read on every call, so titles follow the store's current
                // language whenever the tabs ask for them.
                AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
                if (position == EvBookingListScreen.Section.LetsChargeEvBay.ordinal()) {
                    return ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131821415);
                }
                if (position == EvBookingListScreen.Section.OtherEvBay.ordinal()) {
                    return ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131821416);
                }
                // Any position other than the two section ordinals has no title.
                return null;
            }

            @Override
            public void configureRouter(Router router, int position) {
                Intrinsics.checkNotNullParameter(router, "router");
                if (position == EvBookingListScreen.Section.LetsChargeEvBay.ordinal()) {
                    // The screen-view event is logged on every configureRouter call for this page,
                    // even when the router already has its root.
                    Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, (Function1<com.google.firebase.analytics.ParametersBuilder, Unit>) logEvent -> {
                        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
                        logEvent.param(AnalyticsParam.SCREEN_NAME.getKey(), "LetsCharge_Carpark");
                        return Unit.INSTANCE;
                    });
                    // A router that already has a root keeps its fragment, so the delegate is
                    // attached only when the fragment is first created.
                    if (!router.hasRootController()) {
                        LetsChargeCarParkFragment letsChargeCarParkFragment = new LetsChargeCarParkFragment();
                        letsChargeCarParkFragment.setDelegate(new CarParkListDelegate() {
                            @Override
                            public void onCarParkSelected(Carpark carpark) {
                                Intrinsics.checkNotNullParameter(carpark, "carpark");
                                // Navigation goes through the controller returned by getParentController(). If that
                                // is not a BaseController, the selection is ignored.
                                Controller outerController = EvBookingListScreen.this.getParentController();
                                if (!(outerController instanceof BaseController)) {
                                    outerController = null;
                                }
                                BaseController baseController = (BaseController) outerController;
                                if (baseController != null) {
                                    baseController.pushController(BriteZaFragment.Companion.create(carpark));
                                }
                            }

                            @Override
                            public void onRefreshRequested() {
                                // A refresh request from the list runs the same sync as the timer
                                // and the readiness change.
                                EvBookingListScreen.this.syncBookingState();
                            }

                            @Override
                            public void onLinkOpened(String url, String title) {
                                Intrinsics.checkNotNullParameter(url, "url");
                                Intrinsics.checkNotNullParameter(title, "title");
                                Controller outerController = EvBookingListScreen.this.getParentController();
                                if (!(outerController instanceof BaseController)) {
                                    outerController = null;
                                }
                                BaseController baseController = (BaseController) outerController;
                                if (baseController != null) {
                                    baseController.pushController(WebPageFragment.FACTORY.newInstance(url, title, false));
                                }
                            }
                        });
                        // The return skips the rest of the method. Reaching here means the Let's
                        // Charge page has just been given its root.
                        router.setRoot(RouterTransaction.with(letsChargeCarParkFragment));
                        return;
                    }
                } else if (position == EvBookingListScreen.Section.OtherEvBay.ordinal()) {
                    // Logged under its own screen name, separate from the Let's Charge page.
                    Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, (Function1<com.google.firebase.analytics.ParametersBuilder, Unit>) logEvent -> {
                        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
                        logEvent.param(AnalyticsParam.SCREEN_NAME.getKey(), "LetsCharge_OtherCarpark");
                        return Unit.INSTANCE;
                    });
                    if (!router.hasRootController()) {
                        // Uses the same delegate behaviour as the Let's Charge page, but the root
                        // is a CarParkListFragment.
                        CarParkListFragment carParkListFragment = new CarParkListFragment();
                        carParkListFragment.setDelegate(new CarParkListDelegate() {
                            @Override
                            public void onCarParkSelected(Carpark carpark) {
                                Intrinsics.checkNotNullParameter(carpark, "carpark");
                                Controller outerController = EvBookingListScreen.this.getParentController();
                                if (!(outerController instanceof BaseController)) {
                                    outerController = null;
                                }
                                BaseController baseController = (BaseController) outerController;
                                if (baseController != null) {
                                    baseController.pushController(BriteZaFragment.Companion.create(carpark));
                                }
                            }

                            @Override
                            public void onRefreshRequested() {
                                EvBookingListScreen.this.syncBookingState();
                            }

                            @Override
                            public void onLinkOpened(String url, String title) {
                                Intrinsics.checkNotNullParameter(url, "url");
                                Intrinsics.checkNotNullParameter(title, "title");
                                Controller outerController = EvBookingListScreen.this.getParentController();
                                if (!(outerController instanceof BaseController)) {
                                    outerController = null;
                                }
                                BaseController baseController = (BaseController) outerController;
                                if (baseController != null) {
                                    baseController.pushController(WebPageFragment.FACTORY.newInstance(url, title, false));
                                }
                            }
                        });
                        router.setRoot(RouterTransaction.with(carParkListFragment));
                    }
                }
            }
        };
        // A generated id gives the pager a view id that is unique in this hierarchy.
        ViewPager viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(this.pagerAdapter);
        this.viewPager = viewPager;
        TabLayout create = TabLayoutFactory.create(context);
        // Captured before the tab listener is added and the tabs are set up. Those steps can
        // overwrite selectedSection, and this value is restored afterwards. If nothing was
        // selected before, Let's Charge is the default.
        Section section = this.selectedSection;
        if (section == null) {
            section = Section.LetsChargeEvBay;
        }
        // Besides recording the section, the listener points the district bar at the chosen tab:
        // it sets the stored title and a click handler that opens that tab's district picker.
        create.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private static final void onTabSelected$lambda$2(EvBookingListScreen this$0, View view) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Controller outerController = this$0.getParentController();
                if (!(outerController instanceof BaseController)) {
                    outerController = null;
                }
                BaseController baseController = (BaseController) outerController;
                if (baseController != null) {
                    baseController.pushController(DistrictListFragment.Companion.newInstance(this$0.letsChargeCarpark));
                }
            }

            private static final void onTabSelected$lambda$3(EvBookingListScreen this$0, View view) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Controller outerController = this$0.getParentController();
                if (!(outerController instanceof BaseController)) {
                    outerController = null;
                }
                BaseController baseController = (BaseController) outerController;
                if (baseController != null) {
                    baseController.pushController(DistrictListFragment.Companion.newInstance(this$0.otherCarpark));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DistrictTabBinding districtTabBinding;
                // A null tab matches neither branch and leaves selectedSection unchanged.
                Integer valueOf = tab != null ? Integer.valueOf(tab.getPosition()) : null;
                if (valueOf != null && valueOf.intValue() == 0) {
                    DistrictTabBinding districtTabBinding2 = EvBookingListScreen.this.districtTabView;
                    if (districtTabBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding2 = null;
                    }
                    districtTabBinding2.districtNameText.setText(EvBookingListScreen.this.letsChargeDistrictTitle);
                    DistrictTabBinding districtTabBinding3 = EvBookingListScreen.this.districtTabView;
                    if (districtTabBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding = null;
                    } else {
                        districtTabBinding = districtTabBinding3;
                    }
                    LinearLayout districtTab2 = districtTabBinding.districtTab;
                    final EvBookingListScreen evBookingListScreen = EvBookingListScreen.this;
                    districtTab2.setOnClickListener(view -> onTabSelected$lambda$2(evBookingListScreen, view));
                } else if (valueOf != null && valueOf.intValue() == 1) {
                    DistrictTabBinding districtTabBinding4 = EvBookingListScreen.this.districtTabView;
                    if (districtTabBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding4 = null;
                    }
                    districtTabBinding4.districtNameText.setText(EvBookingListScreen.this.otherDistrictTitle);
                    DistrictTabBinding districtTabBinding5 = EvBookingListScreen.this.districtTabView;
                    if (districtTabBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
                        districtTabBinding = null;
                    } else {
                        districtTabBinding = districtTabBinding5;
                    }
                    LinearLayout districtTab3 = districtTabBinding.districtTab;
                    final EvBookingListScreen evBookingListScreen2 = EvBookingListScreen.this;
                    districtTab3.setOnClickListener(view -> onTabSelected$lambda$3(evBookingListScreen2, view));
                }
                if (tab != null) {
                    // Indexes Section.values() by tab position, so tab positions have to stay
                    // within the two sections (0 or 1).
                    EvBookingListScreen.this.selectedSection = EvBookingListScreen.Section.values()[tab.getPosition()];
                }
            }
        });
        // Links the tabs to the pager, creating one tab per adapter page with its title from
        // getPageTitle.
        create.setupWithViewPager(this.viewPager);
        // Restores the section captured earlier, which may have been overwritten by tab setup.
        this.selectedSection = section;
        this.tabLayout = create;
        // 1 is LinearLayout.VERTICAL, so the carousel, tabs, district bar and pager stack top to
        // bottom in that order.
        linearLayout.setOrientation(1);
        linearLayout.addView(this.listView);
        TabLayout tabLayout = this.tabLayout;
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the tabs span the full width and take their
        // natural height.
        linearLayout.addView(tabLayout, layoutBuilders.linearParams(-1, -2).build());
        DistrictTabBinding districtTabBinding = this.districtTabView;
        if (districtTabBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDistrictTabView");
            districtTabBinding = null;
        }
        linearLayout.addView(districtTabBinding.getRoot());
        // Weight 1 lets the pager take the height left over after the views above it.
        linearLayout.addView(this.viewPager, layoutBuilders.linearParams(-1, -2).weight(1).build());
        Section section2 = this.selectedSection;
        // Selecting the tab moves the pager and runs onTabSelected, which sets the district title
        // and click target for that section.
        if (section2 != null) {
            TabLayout tabLayout2 = this.tabLayout;
            if (tabLayout2 != null) {
                TabLayout.Tab tabAt = tabLayout2.getTabAt(section2.ordinal());
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        }
        return linearLayout;
    }

    /**
     * Handles the add-booking tap. It notifies the delegate, records the current tab in the store,
     * and then pushes a new map screen onto this controller.
     */
    private static final void createView$lambda$9$lambda$8$lambda$6(EvBookingListScreen this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RefreshListener homeRefreshCallback = this$0.delegate;
        if (homeRefreshCallback != null) {
            homeRefreshCallback.onRefresh();
        }
        ViewPager viewPager = this$0.viewPager;
        Integer valueOf = viewPager != null ? Integer.valueOf(viewPager.getCurrentItem()) : null;
        // Page 0 maps to LetsChargeEvBay. Page 1, any other page, and a missing pager all map to
        // OtherEvBay.
        Section section = valueOf != null && valueOf.intValue() == 0 ? Section.LetsChargeEvBay : (valueOf != null && valueOf.intValue() == 1) ? Section.OtherEvBay : Section.OtherEvBay;
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectEvChargingTab(section));
        CarParkMapFragment appController = new CarParkMapFragment();
        this$0.bookingScreen = appController;
        this$0.pushController(appController);
    }

    @Override
    protected void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        MainApplication.Companion companion = MainApplication.Companion;
        // Each subscription below is added to disposables. onDetach is the counterpart: it cancels the
        // refresh timer and calls disposables.clear(), so every subscription added here must be
        // matched there.
        io.reactivex.Observable observable = companion.requireContainer().toObservable(companion.requireContainer().getAuthStore());
        io.reactivex.Observable observable2 = companion.requireContainer().toObservable(companion.requireContainer().getAppStore());
        // The first distinctUntilChanged drops repeated whole states, and the second drops states
        // whose mapped district is unchanged. A consumer therefore fires only when its own slice
        // changes.
        this.disposables.add(observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(this.letsChargeCarparkStream).distinctUntilChanged().subscribe(this.letsChargeCarparkConsumer));
        this.disposables.add(observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(this.otherCarparkStream).distinctUntilChanged().subscribe(this.otherCarparkConsumer));
        this.disposables.add(observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(this.bookingsStream).distinctUntilChanged().subscribe(this.bookingsConsumer));
        this.disposables.add(observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(this.readyStream).distinctUntilChanged().subscribe(this.readyConsumer));
        // Unlike the four AuthStore subscriptions above, this chain on the AppStore observable
        // calls distinctUntilChanged() only once, after the mapping.
        this.disposables.add(observable2.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(this.sectionStream).distinctUntilChanged().subscribe(this.sectionConsumer));
        // The timer started next runs this same sync again straight away and then every five
        // seconds until onDetach cancels it.
        syncBookingState();
        startRefreshTimer();
    }

    // Re-syncs the booking state every five seconds.
    private final void startRefreshTimer() {
        // A named, non-daemon timer. Its tasks run on the timer's own thread, not the main thread.
        Timer create = TimersKt.timer("EVBookingList", false);
        create.schedule(new TimerTask() {
            @Override
            public void run() {
                EvBookingListScreen.this.syncBookingState();
            }
        }, 0L, 5000L);
        this.refreshTimer = create;
    }

    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        cancelRefreshTimer();
        this.disposables.clear();
    }

    /**
     * Nulling the field after cancel lets a repeated call find no timer and do nothing.
     */
    private final void cancelRefreshTimer() {
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.refreshTimer = null;
    }

    /**
     * Handles taps from the booking carousel. Help, details and extend show dialogs from this
     * screen, and bay taps push a detail controller onto the parent controller.
     */
    static final class CarouselCallbacks implements BookingTicketListener {
        final EvBookingListScreen screen;
        private final AppLanguage language;
        private final AlertDialog.Builder dialogBuilder;

        CarouselCallbacks(Context context, EvBookingListScreen screen) {
            this.screen = screen;
            // The language is read once, so dialogs keep the language that was current when
            // createView ran.
            language = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
            // One builder is reused for both dialogs. Each show sets a fresh message and button
            // before building a new dialog.
            dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, 2131886088));
        }

        private static final void onDetailsRequested$lambda$1(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }

        private static final void onExtendRequested$lambda$2(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }

        @Override
        public void onHelpRequested() {
            // Passes null for both arguments of showContactUsAlert.
            screen.showContactUsAlert(null, null);
        }

        @Override
        public void onDetailsRequested() {
            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            // Uses the captured language for the message and for the neutral button, whose click
            // only dismisses the dialog.
            String stringFor = resourceHelper.getStringFor(language, 2131821417);
            String stringFor2 = resourceHelper.getStringFor(language, 2131820582);
            dialogBuilder.setMessage(stringFor).setNeutralButton(stringFor2, CarouselCallbacks::onDetailsRequested$lambda$1).show();
        }

        @Override
        public void onBayRequested(int bayIndex, BookingTicketData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            Controller outerController = screen.getParentController();
            if (!(outerController instanceof BaseController)) {
                outerController = null;
            }
            BaseController baseController = (BaseController) outerController;
            // If the controller returned by getParentController() is not a BaseController, the bay request does
            // nothing.
            if (baseController != null) {
                EvBookingListScreen evBookingListScreen = screen;
                // The pushed ProfileReducer gets the bay index, the ticket data, and the screen's
                // carouselListener for scrolling the carousel.
                ProfileReducer profileReducer = new ProfileReducer();
                profileReducer.setBayIndex(bayIndex);
                profileReducer.setCarouselListener(evBookingListScreen.carouselListener);
                profileReducer.setTicketData(data);
                baseController.pushController(profileReducer);
            }
        }

        @Override
        public void onExtendRequested() {
            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            // Same dialog pattern as onDetailsRequested, with a different message and the same
            // dismiss-only button.
            String stringFor = resourceHelper.getStringFor(language, 2131821418);
            String stringFor2 = resourceHelper.getStringFor(language, 2131820582);
            dialogBuilder.setMessage(stringFor).setNeutralButton(stringFor2, CarouselCallbacks::onExtendRequested$lambda$2).show();
        }
    }
}
