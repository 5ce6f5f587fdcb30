/*
 * Builds and runs a car park detail screen as a Conductor controller. createView reads the
 * selected car park from the app store once into mCarPark and builds the whole view tree in code:
 * a lite-mode map and image pager, an availability and services strip, info rows, optional EV
 * charging rows and a Compose rates card. onAttach subscribes to the data and app stores through
 * RxJava chains that keep availability, bookmark state, the announcement, drive time and booking
 * data current, and it starts the car park, landmark and drive-time fetches; onDetach clears those
 * subscriptions. Booking and service taps go through BookingViewModel handlers, which either act
 * at once or, for a logged-out user, store a pending flow that the login subscriber picks up. The
 * view fields are set in createView and read by the subscribers, so createView must run before
 * onAttach, and the MapView gets its lifecycle calls from onAttach, onDetach, onSaveViewState and
 * onDestroyView.
 */
package app.carpark.map;

import com.google.android.gms.maps.MapView;

import io.reactivex.functions.Function;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.BadgeDrawable;

import app.booking.AppConfig;
import app.booking.ScreenName2;
import app.booking.SearchQuery;
import app.booking.SortOption;
import app.booking.SortOrder;

import app.language.LanguageAware;

import app.carpark.list3.BookingFragment;

import app.carpark2.CarparkEvCharging;

import app.core.DateUtils2;
import app.core.MainThreadRunner;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;
import app.coupon.analytics.FeatureFlags;

import app.model.AppLanguage;
import app.model.AuthState;
import app.model.Bookmark;
import app.model.CarPark;
import app.model.Carpark;
import app.model.CarparkAnnouncement;
import app.model.CarparkService;
import app.model.ChargerAvailability;
import app.model.ChargerType;
import app.model.DrivingTime;
import app.model.EvBayStatus;
import app.model.EvChargingFee;
import app.model.Bay;
import app.model.I18NString;
import app.model.MonthlyBookingRecord;
import app.model.PlaceType;
import app.model.ServiceType;
import app.model.SpeedTierPrices;
import app.model.SystemSetting;
import app.model.UserProfile;

import app.parking.ui2.ImageTitleView;
import app.parking.ui2.PageIndicatorView;
import app.parking.ui2.PlaceActionBar;

import app.phoneform.ProfileEditFragment;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookingActionCreator;
import app.request.BookingActions;
import app.request.BookmarkActions;
import app.request.CarparkAction;
import app.request.LandmarkActions;
import app.request.MyLocationFeature;
import app.request.PromotionStore;

import app.share.ShareIntents;

import app.ui.layout.AppLog;
import app.ui.layout.CarparkPriceCalculator;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;
import app.ui.layout.UrlLinkMovementMethod;

import app.carpark.BookingViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.PopupController;
import com.pelmero.wilsonparking.widget.Button;
import com.pelmero.wilsonparking.widget.EvChargingAvailableBayAndRateList;
import com.pelmero.wilsonparking.widget.EvChargingAvailableBayAndRateView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.joda.time.LocalDate;

public final class BriteZaFragment extends BaseController implements LanguageAware {

    /**
     * Holder for the factory. Its private constructor and the marker overload only allow the
     * single Companion instance declared below.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Dispatches SelectCarPark with the given car park to the app store before the fragment is
         * constructed, so the selection action has already been sent when createView later reads
         * its car park from app store state. A null argument throws in checkNotNullParameter
         * before anything is dispatched.
         */
        public final BriteZaFragment create(Carpark carPark) {
            Intrinsics.checkNotNullParameter(carPark, "carPark");
            MainApplication.Companion.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SelectCarPark(carPark));
            return new BriteZaFragment();
        }
    }

    /**
     * The one Companion instance; newInstance at the end of the class calls create through it.
     */
    public static final Companion Companion = new Companion(null);

    // Compose stability flags of this class.
    public static final int STABILITY = 8;

    /**
     * Log tag used by showBookmarkState when the stored bookmark state is applied to the button.
     */
    private static final String TAG = BriteZaFragment.class.getSimpleName();

    /**
     * Pixel sizes resolved once in the constructor. marginHorizontal is the standard side inset
     * reused for padding, drawable bounds and view margins, and gap is the vertical spacing
     * between rows and sections.
     */
    private final int marginHorizontal;
    private final int gap;
    private final int paddingHorizontalExtra;
    private final int weblinkHeight;
    private final int shadowHeight;
    private final int iconContainerWidth;
    /**
     * Converted from 8dp as an int pixel value and stored as a float; other code reads it through
     * access$getCornerRadius$p.
     */
    private final float cornerRadius;

    /**
     * Holds every subscription made in onAttach. onDetach calls clear(), which disposes the
     * contents but keeps the container usable, so the next onAttach can add new subscriptions to
     * it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Set once at the top of createView from app store state. Nearly every method here reads it,
     * and each read checks for null and throws UninitializedPropertyAccessException if createView
     * has not yet run.
     */
    private Carpark mCarPark;
    private PlaceActionBar mDetailHeader;
    /**
     * Assigned in onMapReady when the map finishes loading; only read there to add the marker.
     */
    private com.google.android.gms.maps.GoogleMap mGoogleMap;
    private TextView mDriveTimeView;
    private View mNoticeBtn;
    private View mInfoWrapper;
    private View mAvailableBayWrapper;
    private TextView mSpaceCountTextView;
    private TextView mUpdatedAgoTextView;
    /**
     * Nullable on purpose: created in createView and set back to null in onDestroyView, so the
     * lifecycle methods test it instead of throwing.
     */
    private MapView mMapView;
    /**
     * Created in createView with its booking, service-tap and redirect handlers attached;
     * LoadCarparkConsumer in onAttach feeds it car park data whenever the booking inputs change.
     */
    private BookingViewModel mBriteZaViewModel;
    private RecyclerView.Adapter mServiceListAdapter;
    private LinearLayoutManager mServiceListLayoutManager;
    private RecyclerView mServiceListRecyclerView;
    /**
     * Filled in createView from the car park's filtered and sorted services. updateInfoVisibility
     * uses its size to decide whether the horizontal service list is shown.
     */
    private ArrayList mServiceList;
    /**
     * Created in createView. handleBack dismisses it when it is showing, onNoticeClick shows it,
     * and onDestroyView dismisses it.
     */
    private PopupController mAnnouncementPopup;
    /**
     * Written through access$setMAnnouncementContentView$p and read by the announcement subscriber
     * in onAttach, which sets its text from the stored announcement.
     */
    private TextView mAnnouncementContentView;

    /**
     * These function fields are built once in the constructor, so every onAttach subscribes the
     * same selector and consumer instances.
     */
    private final io.reactivex.functions.Consumer bookmarkToggleConsumer;
    private final Function1 openUrl;
    private final Function availabilitySelector;
    private final io.reactivex.functions.Consumer availabilityConsumer;
    private final Function bookmarkedSelector;
    private final io.reactivex.functions.Consumer bookmarkStateConsumer;

    /**
     * Dimensions are resolved once here. The selector and consumer fields are built once, so onAttach
     * subscribes the same instances each time it runs.
     */
    public BriteZaFragment() {
        // All sizes are resolved while the object is constructed, so ResourceHelper must be able
        // to read resources by then.
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.marginHorizontal = resourceHelper.getDimensionPixels(R.dimen.carpark_detail_carpark_service_page_marginHorizontal);
        this.gap = resourceHelper.getDimensionPixels(R.dimen.carpark_detail_gap);
        this.paddingHorizontalExtra = resourceHelper.getDimensionPixels(R.dimen.carpark_detail_paddingHorizontal_extra);
        this.weblinkHeight = resourceHelper.getDimensionPixels(R.dimen.carpark_detail_weblink_height);
        // The top shadow over the scroll area is 48dp tall, and the corner radius is 8dp.
        this.shadowHeight = resourceHelper.dpToPxInt(48);
        this.iconContainerWidth = resourceHelper.getDimensionPixels(R.dimen.carpark_detail_carpark_service_icon_leftContainerWidth);
        this.cornerRadius = resourceHelper.dpToPxInt(8);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        BriteZaFragment self = this;
        // Receives the debounced bookmark clicks in onAttach and decides add or remove from the
        // stored bookmarks.
        this.bookmarkToggleConsumer = click -> onBookmarkClicked(self, click);
        // Parses the tapped link into a Uri and starts an ACTION_VIEW activity for it.
        // createInfoRow passes this to UrlLinkMovementMethod, so links inside the address, phone
        // and remarks rows open this way.
        final class OpenUrl extends Lambda implements Function1 {
            OpenUrl() {
                super(1);
            }

            public final void open(String url) {
                Intrinsics.checkNotNullParameter(url, "url");
                Uri uri = Uri.parse(url);
                BriteZaFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            @Override
            public Object invoke(Object value) {
                open((String) value);
                return Unit.INSTANCE;
            }
        }
        this.openUrl = new OpenUrl();
        // The selector maps a whole data state to its availability map, and the consumer redraws
        // the space count and the updated-ago line from that map.
        this.availabilitySelector = state -> selectAvailability((AppStore2.State) state);
        this.availabilityConsumer = map -> applyAvailability(this, (HashMap) map);
        // The selector reduces the state to whether this car park is bookmarked. Since onAttach
        // applies distinctUntilChanged after it, the consumer only runs when that Boolean changes.
        this.bookmarkedSelector = state -> selectIsBookmarked(this, (AppStore2.State) state);
        this.bookmarkStateConsumer = bookmarked -> applyBookmarkState(this, (Boolean) bookmarked);
    }

    /**
     * Consumes back while the announcement popup is open: it dismisses the popup and returns true,
     * so the screen stays. Otherwise the base controller handles back. The popup must already
     * exist, which createView guarantees, or the check throws.
     */
    @Override
    public boolean handleBack() {
        PopupController popup = mAnnouncementPopup;
        if (popup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnnouncementPopup");
        }
        if (popup.isShowing()) {
            PopupController shownPopup = mAnnouncementPopup;
            if (shownPopup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAnnouncementPopup");
            }
            shownPopup.dismiss();
            return true;
        }
        return super.handleBack();
    }

    /**
     * The header switches language at once. The updated-ago line is rebuilt on the main thread
     * from the current availability. Its time value falls back to "-" when there is no entry, no
     * timestamp or no formatted text; when getResources() returns null the line is set to null.
     */
    @Override
    public void onLanguageChanged(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        // The header title is switched on the calling thread, before the posted refresh runs.
        PlaceActionBar header = this.mDetailHeader;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        header.updateTitle(language);
        final class RefreshUpdatedAgo extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }

            public final void refresh() {
                // The availability map is read when the posted task runs, not when the language
                // changes, so the line reflects the state at that moment.
                HashMap map = ((AppStore2.State) MainApplication.Companion.getStore().getDataStore().getState()).getCarparkAvailability();
                Carpark carPark = BriteZaFragment.access$getMCarPark$p(BriteZaFragment.this);
                String updatedText = null;
                if (carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                Bay availability = (Bay) map.get(carPark.getCarparkId());
                String updatedAgo;
                if (availability != null) {
                    Number lastUpdated = availability.getLastUpdate();
                    if (lastUpdated != null) {
                        long timestamp = lastUpdated.longValue();
                        // The last-update time is formatted in the new language. Passing 4 and
                        // null makes the call use the default for the remaining parameter.
                        updatedAgo = DateUtils2.DateUtilsCompanion.formatTime$default(DateUtils2.companion, new Date(timestamp), language, false, 4, null);
                        if (updatedAgo == null) {
                            updatedAgo = "-";
                        }
                    } else {
                        updatedAgo = "-";
                    }
                } else {
                    updatedAgo = "-";
                }
                TextView view = BriteZaFragment.access$getMUpdatedAgoTextView$p(BriteZaFragment.this);
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mUpdatedAgoTextView");
                }
                Resources resources = BriteZaFragment.this.getResources();
                if (resources != null) {
                    String template = resources.getString(R.string.carpark_detail_las_updated_info);
                    if (template != null) {
                        // The template takes the formatted time as its single argument. For
                        // example, a formatted time of "5 mins ago" is placed into the localized
                        // "last updated" sentence.
                        updatedText = String.format(template, Arrays.copyOf(new Object[]{updatedAgo}, 1));
                        Intrinsics.checkNotNullExpressionValue(updatedText, "format(...)");
                    }
                }
                view.setText(updatedText);
                AppLog logger = AppLog.INSTANCE;
                Resources logResources = BriteZaFragment.this.getResources();
                String logTemplate;
                String logText;
                if (logResources != null && (logTemplate = logResources.getString(R.string.carpark_detail_las_updated_info)) != null) {
                    logText = String.format(logTemplate, Arrays.copyOf(new Object[]{updatedAgo}, 1));
                    Intrinsics.checkNotNullExpressionValue(logText, "format(...)");
                } else {
                    logText = "";
                }
                logger.logError("Las", logText);
            }

            RefreshUpdatedAgo() {
                super(0);
            }
        }
        // Posting keeps the TextView update on the main thread whatever thread delivers the
        // language change.
        MainThreadRunner.postToMainThread(new RefreshUpdatedAgo());
    }

    /**
     * Holds one ImageTitleView as both the row's item view and its content, so getContent returns
     * the same view that was passed in.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageTitleView content;

        public ItemViewHolder(ImageTitleView itemView) {
            super(itemView);
            this.content = itemView;
        }

        public final ImageTitleView getContent() {
            return this.content;
        }
    }

    /**
     * Starts every store subscription for this screen and starts the car park, landmark and
     * drive-time fetches. It reads mCarPark and mDetailHeader, so createView must already have
     * run. Each subscription is handed to disposables.add, and onDetach calls clear() on the same container,
     * so new subscriptions should be added the same way.
     */
    @Override
    protected void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        // The map is resumed first on attach; after onDestroyView the field is null and this step
        // is skipped.
        MapView mapView = this.mMapView;
        if (mapView != null) {
            mapView.onResume();
        }
        MainApplication.Companion app = MainApplication.Companion;
        // A single observable of data-store states serves as the source for several chains below.
        // Each subscribe call makes its own independent subscription.
        io.reactivex.Observable dataStates = app.getStore().toObservable(app.getStore().getDataStore());
        // The availability chain moves to the main thread, drops repeated states, selects the
        // availability map, and drops repeated maps. For example, a state change that only touches
        // bookmarks leaves the map equal, so showAvailability is not called again.
        this.disposables.add(dataStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(availabilitySelector).distinctUntilChanged().subscribe(availabilityConsumer));
        // The bookmark chain works the same way, but its consumer only sees a new Boolean when
        // this car park's bookmarked status actually flips.
        this.disposables.add(dataStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(bookmarkedSelector).distinctUntilChanged().subscribe(bookmarkStateConsumer));
        io.reactivex.Observable mainThreadStates = dataStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        Function1 announcementSelector = AnnouncementSelector.INSTANCE;
        // AnnouncementSelector turns each state into the announcement API state. After
        // distinctUntilChanged, a repeated loading or data state does not reach the consumer
        // twice.
        io.reactivex.Observable announcementStates = mainThreadStates.map(state -> mapToApiState(announcementSelector, state)).distinctUntilChanged();
        final class AnnouncementConsumer extends Lambda implements Function1 {
            AnnouncementConsumer() {
                super(1);
            }

            /**
             * A loading state is skipped. Otherwise the content view gets the description
             * translated into the current app language, or null when there is no announcement or
             * no description. updateInfoVisibility then runs, because the notice button is shown
             * only while an announcement exists.
             */
            public final void showAnnouncement(AppStore2.APIState apiState) {
                if (apiState.isLoading()) {
                    return;
                }
                TextView contentView = BriteZaFragment.access$getMAnnouncementContentView$p(BriteZaFragment.this);
                String content = null;
                if (contentView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAnnouncementContentView");
                }
                CarparkAnnouncement announcement = (CarparkAnnouncement) apiState.getData();
                if (announcement != null) {
                    I18NString text = announcement.getDesc();
                    if (text != null) {
                        content = text.translate(((AppStore.State) MainApplication.Companion.getStore().getAppStore().getState()).getAppLanguage());
                    }
                }
                contentView.setText(content);
                BriteZaFragment.access$updateInfoVisibility(BriteZaFragment.this);
            }

            @Override
            public Object invoke(Object value) {
                showAnnouncement((AppStore2.APIState) value);
                return Unit.INSTANCE;
            }
        }
        Function1 announcementConsumer = new AnnouncementConsumer();
        this.disposables.add(announcementStates.subscribe(state -> acceptApiState(announcementConsumer, state)));
        io.reactivex.Observable bookmarkStates = dataStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        Function1 bookmarkVisibilitySelector = LoggedInSelector.INSTANCE;
        // LoggedInSelector reduces the state to a Boolean, and the header's bookmark button is
        // shown only when it is true. checkNotNull throws if the selector ever yields null.
        io.reactivex.Observable bookmarkVisibilities = bookmarkStates.map(state -> mapToBoolean(bookmarkVisibilitySelector, state)).distinctUntilChanged();
        final class BookmarkVisibilityConsumer extends Lambda implements Function1 {
            BookmarkVisibilityConsumer() {
                super(1);
            }

            public final void showBookmarkButton(Boolean visible) {
                PlaceActionBar header = BriteZaFragment.access$getMDetailHeader$p(BriteZaFragment.this);
                if (header == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
                }
                View bookmarkBtn = header.getBookmarkBtn();
                Intrinsics.checkNotNull(visible);
                bookmarkBtn.setVisibility(visible.booleanValue() ? 0 : 8);
            }

            @Override
            public Object invoke(Object value) {
                showBookmarkButton((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        Function1 bookmarkVisibilityConsumer = new BookmarkVisibilityConsumer();
        this.disposables.add(bookmarkVisibilities.subscribe(visible -> acceptBoolean(bookmarkVisibilityConsumer, visible)));
        Function1 servicesSelector = BookingsConfigStateSelector.INSTANCE;
        // The services chain selects a pair and drops repeats on the emitting thread. It then
        // moves to the computation scheduler for the second mapping and returns to the main thread
        // before the car park data is loaded.
        io.reactivex.Observable servicesStates = dataStates.map(state -> mapFirstPair(servicesSelector, state)).distinctUntilChanged().observeOn(io.reactivex.schedulers.Schedulers.computation());
        Function1 loadSelector = BookingsConfigDataMapper.INSTANCE;
        io.reactivex.Observable loadStates = servicesStates.map(pair -> mapSecondPair(loadSelector, pair)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final class LoadCarparkConsumer extends Lambda implements Function1 {
            LoadCarparkConsumer() {
                super(1);
            }

            /**
             * The first item of the pair is the monthly booking list and the second is the app
             * config. With no config nothing is loaded. Otherwise the view model receives the car
             * park, the bookings, the availability map read at run time, the config and the
             * current language.
             */
            public final void load(Pair pair) {
                List monthlyBookings = (List) pair.getFirst();
                AppConfig config = (AppConfig) pair.getSecond();
                MainApplication.Companion app = MainApplication.Companion;
                AppLanguage language = ((AppStore.State) app.getStore().getAppStore().getState()).getAppLanguage();
                if (config != null) {
                    BriteZaFragment fragment = BriteZaFragment.this;
                    BookingViewModel viewModel = BriteZaFragment.access$getMBriteZaViewModel$p(fragment);
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBriteZaViewModel");
                    }
                    Carpark carPark = BriteZaFragment.access$getMCarPark$p(fragment);
                    if (carPark == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                    }
                    viewModel.loadCarparkData(carPark, monthlyBookings, ((AppStore2.State) app.getStore().getDataStore().getState()).getCarparkAvailability(), config, language);
                }
            }

            @Override
            public Object invoke(Object value) {
                load((Pair) value);
                return Unit.INSTANCE;
            }
        }
        Function1 loadCarparkConsumer = new LoadCarparkConsumer();
        this.disposables.add(loadStates.subscribe(pair -> acceptPair(loadCarparkConsumer, pair)));
        io.reactivex.Observable appStates = app.getStore().toObservable(app.getStore().getAppStore());
        Function1 authStateSelector = LoginStateSelector.INSTANCE;
        io.reactivex.Observable authStates = appStates.map(state -> mapToAuthState(authStateSelector, state)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final class LoginStateConsumer extends Lambda implements Function1 {
            LoginStateConsumer() {
                super(1);
            }

            /**
             * Reacts only to changes in auth state. LoggedIn resumes a pending book or renew first
             * and, failing that, opens the stored service when a waiting-list request is pending.
             * Idle and Cancelled clear the pending state. Every other state does nothing.
             */
            public final void onAuthState(AuthState authState) {
                MainApplication.Companion app = MainApplication.Companion;
                AppStore.State state = (AppStore.State) app.getStore().getAppStore().getState();
                if (authState != AuthState.Idle && authState != AuthState.Cancelled) {
                    if (authState == AuthState.LoggedIn) {
                        if (state.getHasPendingBriteZaBookOrRenew()) {
                            BriteZaFragment.access$resumePendingBooking(BriteZaFragment.this);
                            return;
                        }
                        if (state.getHasPendingWaitingList()) {
                            CarparkService service = state.getService();
                            if (service != null) {
                                BriteZaFragment.access$openServiceScreen(BriteZaFragment.this, service);
                            }
                        }
                    }
                    return;
                }
                // When login ends as Idle or Cancelled, the pending booking flow, the service
                // sheet and the pending EV charging car park id are all reset, so choices made
                // while logged out are not resumed later.
                app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetBookingFlow(false, null, null, null, 14, null));
                app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetServiceSheet(false, null, 2, null));
                app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetPendingEvChargingBookingCarParkId(null));
            }

            @Override
            public Object invoke(Object value) {
                onAuthState((AuthState) value);
                return Unit.INSTANCE;
            }
        }
        Function1 loginStateConsumer = new LoginStateConsumer();
        this.disposables.add(authStates.subscribe(authState -> acceptAuthState(loginStateConsumer, authState)));
        io.reactivex.Observable driveTimeStates = app.getStore().toObservable(app.getStore().getDataStore());
        Function1 driveTimeSelector = DrivingTimesSelector.INSTANCE;
        io.reactivex.Observable driveTimeMaps = driveTimeStates.map(state -> mapToHashMap(driveTimeSelector, state)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final class CountMapConsumer extends Lambda implements Function1 {
            CountMapConsumer() {
                super(1);
            }

            /**
             * The drive-time map is keyed by car park id. With no entry, a driving-time fetch
             * starts from the current location to this car park, with DriveTimeFailureHandler for
             * failures. An entry that is still loading or has no data leaves the text unchanged.
             */
            public final void showDriveTime(HashMap map) {
                Carpark carPark = BriteZaFragment.access$getMCarPark$p(BriteZaFragment.this);
                if (carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                AppStore2.APIState driveTime = (AppStore2.APIState) map.get(carPark.getCarparkId());
                if (driveTime == null) {
                    CarparkAction carparkAction = CarparkAction.INSTANCE;
                    MainApplication.Companion app = MainApplication.Companion;
                    PromotionStore store = app.getStore();
                    io.ralridex.ralridex.RalridexContainer container = BriteZaFragment.access$getRalridexContainer(BriteZaFragment.this);
                    LatLng location = ((MyLocationFeature.MyLocationState) app.getStore().getLocationStore().getState()).getLocation();
                    Carpark target = BriteZaFragment.access$getMCarPark$p(BriteZaFragment.this);
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                    }
                    carparkAction.fetchDrivingTime(store, container, location, target, new DriveTimeFailureHandler(BriteZaFragment.this));
                    return;
                }
                // Only a finished entry with data is shown. For example, a DrivingTime of 12
                // minutes is formatted into the home_carpark_time_drive template.
                if (!driveTime.isLoading() && driveTime.getData() != null) {
                    TextView driveTimeView = BriteZaFragment.access$getMDriveTimeView$p(BriteZaFragment.this);
                    if (driveTimeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDriveTimeView");
                    }
                    String text = String.format(BriteZaFragment.this.getLocalizedString(R.string.home_carpark_time_drive),
                            Arrays.copyOf(new Object[]{Integer.valueOf(((DrivingTime) driveTime.getData()).getDurationMinutes())}, 1));
                    Intrinsics.checkNotNullExpressionValue(text, "format(...)");
                    driveTimeView.setText(text);
                }
            }

            @Override
            public Object invoke(Object value) {
                showDriveTime((HashMap) value);
                return Unit.INSTANCE;
            }
        }
        Function1 countMapConsumer = new CountMapConsumer();
        this.disposables.add(driveTimeMaps.subscribe(map -> acceptHashMap(countMapConsumer, map)));
        // The landmark search is centred on this car park with a location radius of 1000 and
        // sorted by ascending distance, so the nearest landmarks come first.
        SearchQuery.Builder builder = new SearchQuery.Builder();
        Carpark carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double latitude = carPark.getLatitude();
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double longitude = carPark.getLongitude();
        builder.setLocation(new LatLng(latitude, longitude));
        builder.setLocationRadius(1000);
        builder.addSort(SortOption.Distance, SortOrder.ASCENDING);
        // The landmark query is tagged with ScreenName2.DetailScreen and runs in this controller's
        // container.
        LandmarkActions.INSTANCE.queryLandmarks(app.getStore(), getRalridexContainer(), ScreenName2.DetailScreen, builder.build());
        CarparkAction carparkAction = CarparkAction.INSTANCE;
        PromotionStore store = app.getStore();
        io.ralridex.ralridex.RalridexContainer container = getRalridexContainer();
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        final class ServerErrorHandler extends Lambda implements Function1 {
            ServerErrorHandler() {
                super(1);
            }

            /**
             * A null error is ignored, and no dialog is shown once getActivity() returns null.
             */
            public final void onError(ServerError error) {
                if (error != null) {
                    ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                    Activity activity = BriteZaFragment.this.getActivity();
                    if (activity != null) {
                        Activity context = BriteZaFragment.this.getActivity();
                        if (context != null) {
                            // The activity is passed as both the activity and the context
                            // arguments, and 8 with null selects the default for the last
                            // parameter.
                            ErrorDialogs.reportError$default(errorDialogs, activity, context, error, null, 8, null);
                            return;
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object value) {
                onError((ServerError) value);
                return Unit.INSTANCE;
            }
        }
        // Fetches the full car park record by id. Any ServerError passed to the handler is shown
        // as an error dialog while an activity is available.
        carparkAction.fetchCarpark(store, container, carPark.getCarparkId(), new ServerErrorHandler());
        PlaceActionBar header = this.mDetailHeader;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        // Two subscribers share the bookmark button's click stream. onBookmarkClickUi flips the
        // button at once. bookmarkToggleConsumer receives the stream through debounce, with 500 ms and
        // AndroidSchedulers.mainThread() as arguments, and decides add or remove from the stored bookmarks rather than
        // from the button. Separately, bookmarkStateConsumer sets the button from the store
        // whenever the bookmark selector emits.
        io.reactivex.Observable bookmarkClicks = com.jakewharton.rxbinding2.view.RxView.clicks(header.getBookmarkBtn()).share();
        BriteZaFragment self = this;
        // This subscriber runs on every click with no delay, so the button flips as soon as it is
        // tapped.
        io.reactivex.disposables.Disposable clickUiDisposable = bookmarkClicks.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(click -> onBookmarkClickUi(self, click));
        this.disposables.add(clickUiDisposable);
        // Worked example: three taps 200 ms apart flip the button three times at once, but only
        // one toggle runs, 500 ms after the last tap. That toggle reads the stored bookmarks at
        // that moment to choose add or remove.
        io.reactivex.disposables.Disposable toggleDisposable = bookmarkClicks.debounce(500L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(bookmarkToggleConsumer);
        this.disposables.add(toggleDisposable);
    }

    /**
     * Static accessors for private members. The local classes in this file, such as the handlers
     * created in onAttach and createView, reach the fragment's fields and methods through them.
     */
    public static final void access$openServiceScreen(BriteZaFragment fragment, CarparkService service) {
        fragment.openServiceScreen(service);
    }

    public static final float access$getCornerRadius$p(BriteZaFragment fragment) {
        return fragment.cornerRadius;
    }

    public static final TextView access$getMAnnouncementContentView$p(BriteZaFragment fragment) {
        return fragment.mAnnouncementContentView;
    }

    public static final PopupController access$getMAnnouncementPopup$p(BriteZaFragment fragment) {
        return fragment.mAnnouncementPopup;
    }

    public static final Carpark access$getMCarPark$p(BriteZaFragment fragment) {
        return fragment.mCarPark;
    }

    public static final BookingViewModel access$getMBriteZaViewModel$p(BriteZaFragment fragment) {
        return fragment.mBriteZaViewModel;
    }

    public static final PlaceActionBar access$getMDetailHeader$p(BriteZaFragment fragment) {
        return fragment.mDetailHeader;
    }

    public static final TextView access$getMDriveTimeView$p(BriteZaFragment fragment) {
        return fragment.mDriveTimeView;
    }

    public static final ArrayList access$getMServiceList$p(BriteZaFragment fragment) {
        return fragment.mServiceList;
    }

    public static final TextView access$getMUpdatedAgoTextView$p(BriteZaFragment fragment) {
        return fragment.mUpdatedAgoTextView;
    }

    public static final int access$getMarginHorizontal$p(BriteZaFragment fragment) {
        return fragment.marginHorizontal;
    }

    /**
     * Exposes the protected container from the base controller; CountMapConsumer passes it to the
     * drive-time fetch.
     */
    public static final io.ralridex.ralridex.RalridexContainer access$getRalridexContainer(BriteZaFragment fragment) {
        return fragment.getRalridexContainer();
    }

    /**
     * The only shown setter accessor; it assigns the view that the announcement subscriber fills.
     */
    public static final void access$setMAnnouncementContentView$p(BriteZaFragment fragment, TextView view) {
        fragment.mAnnouncementContentView = view;
    }

    public static final void access$startBooking(BriteZaFragment fragment, Carpark carPark, CarparkService service, List monthlyBookings) {
        fragment.startBooking(carPark, service, monthlyBookings);
    }

    public static final void access$resumePendingBooking(BriteZaFragment fragment) {
        fragment.resumePendingBooking();
    }

    public static final void access$updateInfoVisibility(BriteZaFragment fragment) {
        fragment.updateInfoVisibility();
    }

    /**
     * Opens the waiting-list screen for a service. The screen shares this fragment's view model,
     * and the service is cast to CarPark before it is handed over. After the push, the service
     * sheet flag in the app store is cleared so the sheet is not reopened.
     */
    private final void openServiceScreen(CarparkService service) {
        ApplyWaitingListScreen screen = new ApplyWaitingListScreen();
        BookingViewModel viewModel = this.mBriteZaViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBriteZaViewModel");
        }
        screen.setViewModel(viewModel);
        screen.setService((CarPark) service);
        pushController(screen);
        MainApplication.Companion.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetServiceSheet(false, null, 2, null));
    }

    /**
     * Redraws the space count and the updated-ago line from the given availability map, then
     * recomputes the info strip visibility.
     */
    private static final void showAvailability(BriteZaFragment fragment, HashMap map) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Carpark carPark = fragment.mCarPark;
        String updatedText = null;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        Bay availability = (Bay) map.get(carPark.getCarparkId());
        Number availableCount;
        if (availability != null) {
            availableCount = availability.getAvailableCount();
        } else {
            availableCount = null;
        }
        TextView spaceCountView = fragment.mSpaceCountTextView;
        if (spaceCountView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSpaceCountTextView");
        }
        String spaceText;
        // The server's display text wins whenever present. Without it, the count is capped and
        // formatted: 150 gives "99+", 7 gives "7", and 0 or a negative count gives "-". With no
        // entry for this car park the count shows "-".
        if (availability == null || (spaceText = availability.getGuestAvailableDisplay()) == null) {
            if (availableCount != null) {
                int count = availableCount.intValue();
                spaceText = count > 99 ? "99+" : count > 0 ? String.valueOf(count) : null;
            } else {
                spaceText = null;
            }
            if (spaceText == null) {
                spaceText = "-";
            }
        }
        spaceCountView.setText(spaceText);
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getStore().getAppStore().getState()).getAppLanguage();
        TextView updatedAgoView = fragment.mUpdatedAgoTextView;
        if (updatedAgoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUpdatedAgoTextView");
        }
        if (availability != null) {
            Number lastUpdated = availability.getLastUpdate();
            if (lastUpdated != null) {
                long timestamp = lastUpdated.longValue();
                String updatedAgo = DateUtils2.DateUtilsCompanion.formatTime$default(DateUtils2.companion, new Date(timestamp), language, false, 4, null);
                // The updated-ago sentence is built through the activity's base context. With no
                // activity, no entry or no timestamp the line is set to an empty string, unlike
                // the "-" placeholder used in createView.
                ContextWrapper wrapper = fragment.getActivity();
                if (wrapper != null) {
                    Context baseContext = wrapper.getBaseContext();
                    if (baseContext != null) {
                        updatedText = baseContext.getString(R.string.carpark_detail_las_updated_info, updatedAgo);
                    }
                }
                if (updatedText == null) {
                    updatedText = "";
                }
            } else {
                updatedText = "";
            }
        } else {
            updatedText = "";
        }
        updatedAgoView.setText(updatedText);
        // This runs last because the bay wrapper is visible only when display text exists, and the
        // visibility of the service list and the whole strip depends on that wrapper.
        fragment.updateInfoVisibility();
    }

    /**
     * The action creator stores a normal booking for this service and car park, then
     * BookingFragment is pushed with a simple swap transition in both directions.
     */
    private final void startNormalBooking(Carpark carPark, CarparkService service) {
        BookingActionCreator.instance.startNormalBooking(MainApplication.Companion.getStore(), (CarPark) service, carPark);
        pushControllerWithEffects(new BookingFragment(), new com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler(), new com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler());
    }

    /**
     * Same flow as startNormalBooking, but the action creator is also given the monthly booking
     * record being renewed.
     */
    private final void startRenewal(Carpark carPark, CarparkService service, MonthlyBookingRecord record) {
        BookingActionCreator.instance.startRenewal(MainApplication.Companion.getStore(), record, (CarPark) service, carPark);
        pushControllerWithEffects(new BookingFragment(), new com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler(), new com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler());
    }

    /**
     * Applies the stored bookmark state to the header button's activated flag, overriding the
     * optimistic flip from onBookmarkClickUi. A null value throws in checkNotNull.
     */
    private static final void showBookmarkState(BriteZaFragment fragment, Boolean bookmarked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AppLog logger = AppLog.INSTANCE;
        String tag = TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        String message = String.format("bookmark state update, new Activated = %s", Arrays.copyOf(new Object[]{String.valueOf(bookmarked)}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        logger.logDebug(tag, message);
        PlaceActionBar header = fragment.mDetailHeader;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        Button bookmarkBtn = header.getBookmarkBtn();
        Intrinsics.checkNotNull(bookmarked);
        bookmarkBtn.setActivated(bookmarked);
    }

    /**
     * Runs after the debounce. It looks up a stored bookmark whose target id equals this car
     * park's id; a match is removed and no match is added. Missing bookmark state or data counts
     * as no match. Each request has a failure handler attached to its result.
     */
    private static final void onBookmarkClicked(BriteZaFragment fragment, Object click) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Carpark carPark = fragment.mCarPark;
        Object bookmark = null;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        AppStore2.APIState bookmarks = ((AppStore2.State) MainApplication.Companion.getStore().getDataStore().getState()).getBookmarks();
        if (bookmarks != null) {
            Iterable iterable = (ArrayList) bookmarks.getData();
            if (iterable != null) {
                for (Object item : iterable) {
                    if (Intrinsics.areEqual(((Bookmark) item).getTargetId(), carPark.getCarparkId())) {
                        bookmark = item;
                        break;
                    }
                }
            }
        }
        if (bookmark != null) {
            AppLog.INSTANCE.logDebug("Bookmark", "going to remove");
            BookmarkActions.INSTANCE.removeCarpark(MainApplication.Companion.getStore(), fragment.getRalridexContainer(), carPark).fail(new BookmarkRemoveFailureHandler(fragment));
            return;
        }
        AppLog.INSTANCE.logDebug("Bookmark", "going to add");
        BookmarkActions.INSTANCE.addCarpark(MainApplication.Companion.getStore(), fragment.getRalridexContainer(), carPark).fail(new BookmarkAddFailureHandler(fragment));
    }

    /**
     * True only when the stored bookmarks hold an entry of type Carpark whose target id matches
     * this car park. Null bookmark state or null data yields false.
     */
    private static final Boolean isBookmarked(BriteZaFragment fragment, AppStore2.State state) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");
        AppStore2.APIState bookmarks = state.getBookmarks();
        Object bookmark = null;
        if (bookmarks != null) {
            Iterable iterable = (ArrayList) bookmarks.getData();
            if (iterable != null) {
                for (Object item : iterable) {
                    Bookmark candidate = (Bookmark) item;
                    if (candidate.getType() != PlaceType.Carpark) {
                        continue;
                    }
                    String targetId = candidate.getTargetId();
                    Carpark carPark = fragment.mCarPark;
                    if (carPark == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                    }
                    if (Intrinsics.areEqual(targetId, carPark.getCarparkId())) {
                        bookmark = item;
                        break;
                    }
                }
            }
        }
        return bookmark != null;
    }

    /**
     * Returns the data state's availability map unchanged; selectAvailability exposes it to the
     * constructor's selector.
     */
    private static final HashMap extractAvailability(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getCarparkAvailability();
    }

    /**
     * Builds a full-width info row with a start icon. The drawable bounds begin at
     * marginHorizontal, so the icon is inset even though the left padding is 0. The icon-to-text
     * padding is paddingHorizontalExtra minus marginHorizontal; with 32 and 16 that is 16. getActivity()
     * must be non-null or checkNotNull throws. Links in the text open through openUrl.
     */
    private final TextView createInfoRow(Context context, int iconRes, int iconWidth, int iconHeight) {
        TextView view = new TextView(context);
        view.setBackgroundResource(R.color.colorAccent);
        int gap = this.gap;
        view.setPadding(0, gap, this.marginHorizontal, gap);
        view.setMovementMethod(new UrlLinkMovementMethod(openUrl));
        view.setLineSpacing(14.0F, 1.2F);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(14.0F);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        view.setTextColor(resourceHelper.getColor(R.color.text_black));
        view.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        int margin = this.marginHorizontal;
        Rect bounds = new Rect(margin, 0, iconWidth + margin, iconHeight);
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        Drawable drawable = ContextCompat.getDrawable(activity, iconRes);
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
        view.setCompoundDrawablesRelative(drawable, null, null, null);
        view.setCompoundDrawablePadding(this.paddingHorizontalExtra - this.marginHorizontal);
        return view;
    }

    /**
     * Bridges between Kotlin functions and RxJava. Each mapper invokes the wrapped Function1 and
     * casts the result to the type the chain expects, and each accept helper invokes it for its
     * side effect. A null function throws before it is called.
     */
    private static final AppStore2.APIState mapToApiState(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (AppStore2.APIState) function.invoke(value);
    }

    private static final void acceptApiState(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final Boolean mapToBoolean(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Boolean) function.invoke(value);
    }

    private static final void acceptBoolean(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final Pair mapFirstPair(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Pair) function.invoke(value);
    }

    private static final Pair mapSecondPair(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Pair) function.invoke(value);
    }

    private static final void acceptPair(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final AuthState mapToAuthState(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (AuthState) function.invoke(value);
    }

    private static final void acceptAuthState(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final HashMap mapToHashMap(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (HashMap) function.invoke(value);
    }

    private static final void acceptHashMap(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Flips the bookmark button's activated flag right away and logs the new value. For example,
     * an inactive button becomes active before any request is made, and showBookmarkState later
     * sets it from the store.
     */
    private static final void onBookmarkClickUi(BriteZaFragment fragment, Object click) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AppLog logger = AppLog.INSTANCE;
        PlaceActionBar header = fragment.mDetailHeader;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        String message = String.format("click UI update, new Activated = %s",
                Arrays.copyOf(new Object[]{Boolean.valueOf(!header.getBookmarkBtn().isActivated())}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        logger.logDebug("Bookmark", message);
        PlaceActionBar currentHeader = fragment.mDetailHeader;
        if (currentHeader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        Button bookmarkBtn = currentHeader.getBookmarkBtn();
        PlaceActionBar stateHeader = fragment.mDetailHeader;
        if (stateHeader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        bookmarkBtn.setActivated(!stateHeader.getBookmarkBtn().isActivated());
    }

    /**
     * Opens turn-by-turn directions in the maps service through an ACTION_VIEW intent. The
     * destination is the car park's "latitude,longitude", for example 22.28,114.15. The intent
     * starts from the context captured when the click listener was set.
     */
    private static final void onNavigateClick(BriteZaFragment fragment, Context context, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Carpark carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double latitude = carPark.getLatitude();
        Carpark destination = fragment.mCarPark;
        if (destination == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + destination.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Public static bridges called by the selector and consumer lambdas built in the constructor;
     * each forwards to the matching private method.
     */
    public static HashMap selectAvailability(AppStore2.State state) {
        return extractAvailability(state);
    }

    public static void applyAvailability(BriteZaFragment fragment, HashMap map) {
        showAvailability(fragment, map);
    }

    public static Boolean selectIsBookmarked(BriteZaFragment fragment, AppStore2.State state) {
        return isBookmarked(fragment, state);
    }

    public static void applyBookmarkState(BriteZaFragment fragment, Boolean bookmarked) {
        showBookmarkState(fragment, bookmarked);
    }

    /**
     * Called when the lite map finishes loading. It keeps the map, turns off the compass and
     * my-location button, and moves the camera to the car park at zoom 16. It then adds a selected
     * badge marker carrying the vacancy count and label captured in createView.
     */
    private static final void onMapReady(BriteZaFragment fragment, LatLng latLng, Integer vacancy, String vacancyText, com.google.android.gms.maps.GoogleMap googleMap) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNull(googleMap);
        fragment.mGoogleMap = googleMap;
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
        BadgeDrawable marker = new BadgeDrawable();
        marker.setCount(vacancy);
        marker.setLabel(vacancyText);
        Carpark carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        // The marker's type, status and position are re-read from mCarPark, while the camera uses
        // the latLng captured in createView; both come from the same car park.
        marker.setMarkerType(carPark.getMarkerType());
        carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        marker.setMarkerStatus(carPark.getMarkerStatus());
        carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double latitude = carPark.getLatitude();
        carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double longitude = carPark.getLongitude();
        marker.setPosition(new LatLng(latitude, longitude));
        marker.setSelected(true);
        com.google.android.gms.maps.GoogleMap map = fragment.mGoogleMap;
        if (map == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGoogleMap");
        }
        marker.addTo(map);
    }

    /**
     * Shows the announcement popup over getView(); checkNotNull throws if getView() returns null.
     */
    private static final void onNoticeClick(BriteZaFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PopupController popup = fragment.mAnnouncementPopup;
        if (popup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnnouncementPopup");
        }
        View rootView = fragment.getView();
        Intrinsics.checkNotNull(rootView);
        popup.showAt(rootView);
    }

    /**
     * Opens the promotion link, translated into the language captured in createView, as a web page
     * titled with the promotion string. Without a link or translation the page opens with an empty
     * URL.
     */
    private static final void onPromotionClick(BriteZaFragment fragment, AppLanguage language, Context context, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(language, "$lang");
        Intrinsics.checkNotNullParameter(context, "$context");
        WebPageFragment.Factory factory = WebPageFragment.FACTORY;
        Carpark carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        I18NString promotionUrl = carPark.getFreeLink();
        String url;
        if (promotionUrl == null || (url = promotionUrl.translate(language)) == null) {
            url = "";
        }
        String title = context.getString(R.string.carpark_detail_food_court_promotion);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        fragment.pushController(WebPageFragment.Factory.newInstance$default(factory, url, title, false, 4, null));
    }

    /**
     * Opens the service's custom redirect page in a web page titled with the service name. Nothing
     * happens unless both the URL and the name have a translation for the captured language.
     */
    private static final void onServiceActionClick(CarparkService service, AppLanguage language, BriteZaFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(language, "$lang");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String url = service.getCustomRedirectUrl().translate(language);
        String title = service.getName().translate(language);
        if (url != null && title != null) {
            fragment.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.FACTORY, url, title, false, 4, null));
        }
    }

    /**
     * Logs the click, then books only for a logged-in user. Otherwise it sets the contactless
     * tutorial flag, asks for booking confirmation, and stores the car park object id as the
     * pending EV charging booking that resumePendingBooking can read later.
     */
    private static final void onLetsChargeBookClick(CarparkEvCharging evCharging, BriteZaFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(evCharging, "$evCharging");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Analytics.INSTANCE.logEvent(AnalyticsEvent.LETS_CHARGE_BOOK_CLICK, new LetsChargeBookClickParams(fragment));
        MainApplication.Companion app = MainApplication.Companion;
        if (((AppStore.State) app.getStore().getAppStore().getState()).getLoginState() != AuthState.LoggedIn) {
            app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetShowContactlessTutorial(true));
            app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.ConfirmBooking());
            app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetPendingEvChargingBookingCarParkId(evCharging.getCarparkObjectId()));
            return;
        }
        fragment.bookEvCharging(evCharging.getCarparkObjectId());
    }

    /**
     * ACTION_DIAL opens the dialer with the car park's number filled in; the call itself is not
     * placed.
     */
    private static final void onPhoneClick(BriteZaFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Carpark carPark = fragment.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        Uri uri = Uri.parse("tel:" + carPark.getPhone());
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    /**
     * Prefers a renewal. When the user has monthly bookings and the manifest setting has loaded,
     * bookings for this service id are checked in list order against today's date, and the first
     * one for which validateRenewal returns null is renewed. Example: two records for the service
     * where the first returns a result and the second returns null, so the second is renewed.
     * Otherwise a normal booking starts.
     */
    private final void startBooking(Carpark carPark, CarparkService service, List monthlyBookings) {
        BookingViewModel viewModel = this.mBriteZaViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBriteZaViewModel");
        }
        SystemSetting setting = (SystemSetting) viewModel.getManifestFlow().getValue();
        if (!((Collection) monthlyBookings).isEmpty() && setting != null) {
            Iterable iterable = (Iterable) monthlyBookings;
            ArrayList serviceBookings = new ArrayList<>();
            for (Object item : iterable) {
                if (Intrinsics.areEqual(((MonthlyBookingRecord) item).getCarparkServiceId(), service.getId())) {
                    serviceBookings.add(item);
                }
            }
            for (MonthlyBookingRecord record : (ArrayList<MonthlyBookingRecord>) serviceBookings) {
                LocalDate date = LocalDate.now();
                Intrinsics.checkNotNullExpressionValue(date, "now(...)");
                if (record.validateRenewal(date, setting) == null) {
                    startRenewal(carPark, service, record);
                    return;
                }
            }
        }
        startNormalBooking(carPark, service);
    }

    /**
     * Resumes the flow that was put off by login. A pending book or renew clears its flag in the
     * store and starts the booking when both car park and service are present. Otherwise a pending
     * EV charging car park id is cleared and booked directly if the profile is updated, or the
     * user is sent to profile editing.
     */
    private final void resumePendingBooking() {
        MainApplication.Companion app = MainApplication.Companion;
        AppStore.State state = (AppStore.State) app.getStore().getAppStore().getState();
        if (state.getHasPendingBriteZaBookOrRenew()) {
            Carpark carPark = state.getCarPark();
            CarparkService service = state.getService();
            List monthlyBookings = state.getMonthlyBookings();
            app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetBookingFlow(false, null, null, null, 14, null));
            if (carPark != null && service != null) {
                startBooking(carPark, service, monthlyBookings);
                return;
            }
        } else {
            String carparkId = ((AppStore.State) app.getStore().getAppStore().getState()).getPendingEvChargingBookingCarParkId();
            if (carparkId != null) {
                app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetPendingEvChargingBookingCarParkId(null));
                UserProfile profile = (UserProfile) ((AppStore2.State) app.getStore().getDataStore().getState()).getProfileState().getData();
                if (profile != null && profile.isProfileUpdated()) {
                    bookEvCharging(carparkId);
                    return;
                }
                // Posted to the main thread: pops the current controller, dispatches Start, then
                // pushes a profile editor whose after-save action does nothing.
                final class OpenProfileEdit extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        open();
                        return Unit.INSTANCE;
                    }

                    public final void open() {
                        BriteZaFragment.this.popCurrentController();
                        MainApplication.Companion.getStore().dispatch(new AppStore.Action.Start());
                        BaseController controller = BriteZaFragment.this;
                        ProfileEditFragment profileEdit = ProfileEditFragment.Companion.newInstance(false);
                        profileEdit.setAfterSaveAction(NoOpAfterSaveAction.INSTANCE);
                        controller.pushController(profileEdit);
                    }

                    OpenProfileEdit() {
                        super(0);
                    }
                }
                MainThreadRunner.postToMainThread(new OpenProfileEdit());
            }
        }
    }

    /**
     * Creates an EV charging booking for the car park id. The callback may get a URL, an error or
     * both: a URL opens a web page titled with the localized completion title, or an empty title,
     * and an error is shown as an alert.
     */
    private final void bookEvCharging(String carparkId) {
        final class SubmitResult extends Lambda implements Function2 {
            SubmitResult() {
                super(2);
            }

            public final void onResult(String url, LocalizedError error) {
                if (url != null) {
                    BaseController controller = BriteZaFragment.this;
                    WebPageFragment.Factory factory = WebPageFragment.FACTORY;
                    String title = ResourceHelper.INSTANCE.getStringForCurrentLanguage(R.string.redemption_result_complete_title);
                    controller.pushController(factory.newInstance(url, title == null ? "" : title, false));
                }
                if (error != null) {
                    BriteZaFragment fragment = BriteZaFragment.this;
                    fragment.showAlert(error.localize(fragment.getActivity()), null);
                }
            }

            @Override
            public Object invoke(Object url, Object error) {
                onResult((String) url, (LocalizedError) error);
                return Unit.INSTANCE;
            }
        }
        BookingActions.INSTANCE.createBooking(MainApplication.Companion.getStore(), getRalridexContainer(), carparkId, new SubmitResult());
    }

    /**
     * Derives the info strip's visibility from stored state. Example: display text "12", no
     * services and no announcement gives a visible bay wrapper, a visible service list because the
     * wrapper is visible, a hidden notice button and a visible strip. With no availability entry,
     * no services and no announcement, the whole strip is hidden.
     */
    private final void updateInfoVisibility() {
        AppStore2.State state = (AppStore2.State) MainApplication.Companion.getStore().getDataStore().getState();
        HashMap map = state.getCarparkAvailability();
        Carpark carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        Bay availability = (Bay) map.get(carPark.getCarparkId());
        // Null when there is no entry for this car park, true when the entry has no display text,
        // and false when it has display text; only false counts toward visibility.
        Boolean hidden = availability != null ? Boolean.valueOf(availability.getGuestAvailableDisplay() == null) : null;
        CarparkAnnouncement announcement = (CarparkAnnouncement) state.getAnnouncement().getData();
        View availableBayWrapper = this.mAvailableBayWrapper;
        if (availableBayWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAvailableBayWrapper");
        }
        // Counts the visible sections of the info row.
        int visibleCount = Intrinsics.areEqual(hidden, Boolean.FALSE) ? 1 : 0;
        int gone = 8;
        availableBayWrapper.setVisibility(visibleCount != 0 ? 0 : 8);
        View serviceListView = this.mServiceListRecyclerView;
        if (serviceListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceListRecyclerView");
        }
        ArrayList serviceList = this.mServiceList;
        if (serviceList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceList");
        }
        int serviceListVisibility;
        if (serviceList.size() <= 0) {
            View bayWrapper = this.mAvailableBayWrapper;
            if (bayWrapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAvailableBayWrapper");
            }
            if (bayWrapper.getVisibility() != 0) {
                serviceListVisibility = 8;
            } else {
                visibleCount += 1;
                serviceListVisibility = 0;
            }
        } else {
            visibleCount += 1;
            serviceListVisibility = 0;
        }
        serviceListView.setVisibility(serviceListVisibility);
        View noticeButton = this.mNoticeBtn;
        if (noticeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNoticeBtn");
        }
        int noticeVisibility;
        if (announcement != null) {
            visibleCount += 1;
            noticeVisibility = 0;
        } else {
            noticeVisibility = 8;
        }
        noticeButton.setVisibility(noticeVisibility);
        View infoWrapper = this.mInfoWrapper;
        if (infoWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoWrapper");
        }
        infoWrapper.setVisibility(visibleCount > 0 ? 0 : gone);
    }

    /**
     * Builds the whole screen in code, top to bottom: header, map and image pages with a
     * drive-time pill, info strip, address, promotion, optional The Point EV rows, optional
     * LetsCharge block, Compose rates card, phone, remarks, and a full-screen child router on top.
     * Values read here are snapshots; only the views kept in fields are updated later by the
     * subscribers.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MainApplication.Companion app = MainApplication.Companion;
        // mCarPark is read once from the selected car park. Everything below, and every subscriber
        // started in onAttach, reads this field, so it must be set before any other work here.
        this.mCarPark = ((AppStore.State) app.getStore().getAppStore().getState()).getBriteZaCarPark();
        AppLanguage language = ((AppStore.State) app.getStore().getAppStore().getState()).getAppLanguage();
        Carpark carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double latitude = carPark.getLatitude();
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        double longitude = carPark.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);
        // This availability snapshot drives the initial count, the map marker and the initial
        // updated-ago text; the subscribers in onAttach take over afterwards.
        HashMap availabilityMap = ((AppStore2.State) app.getStore().getDataStore().getState()).getCarparkAvailability();
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        Bay availability = (Bay) availabilityMap.get(carPark.getCarparkId());
        // The EV charging status is read once here for the EV rows, and no subscription in this
        // file refreshes those rows.
        HashMap chargingStatusMap = ((AppStore2.State) app.getStore().getDataStore().getState()).getEvChargingStatusMap();
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        EvBayStatus chargingStatus = (EvBayStatus) chargingStatusMap.get(carPark.getCarparkId());
        Integer vacancy;
        if (availability != null) {
            vacancy = availability.getGuestAvailable();
        } else {
            vacancy = null;
        }
        String vacancyText;
        if (availability != null) {
            vacancyText = availability.getGuestAvailableDisplay();
        } else {
            vacancyText = null;
        }
        String updatedAgo;
        if (availability != null) {
            Number lastUpdated = availability.getLastUpdate();
            if (lastUpdated != null) {
                long timestamp = lastUpdated.longValue();
                String formatted = DateUtils2.DateUtilsCompanion.formatTime$default(DateUtils2.companion, new Date(timestamp), language, false, 4, null);
                updatedAgo = formatted == null ? "-" : formatted;
            } else {
                updatedAgo = "-";
            }
        } else {
            updatedAgo = "-";
        }
        // Lite mode renders a static map, and making the view non-clickable keeps taps from
        // leaving the page.
        GoogleMapOptions options = new GoogleMapOptions().liteMode(true).mapToolbarEnabled(false);
        MapView mapView = new MapView(context, options);
        mapView.setClickable(false);
        this.mMapView = mapView;
        Intrinsics.checkNotNull(mapView);
        // The MapView's onCreate receives this controller's args bundle.
        mapView.onCreate(getArgs());
        BookingViewModel viewModel = new BookingViewModel();
        // A logged-out user gets ConfirmBooking, and the booking arguments are stored as a pending
        // flow. The login subscriber in onAttach resumes them through resumePendingBooking once the
        // state becomes LoggedIn.
        final class VehicleSelectedHandler extends Lambda implements Function3 {
            VehicleSelectedHandler() {
                super(3);
            }

            public final void onBook(Carpark carpark, CarparkService service, List monthlyBookings) {
                Intrinsics.checkNotNullParameter(carpark, "carpark");
                Intrinsics.checkNotNullParameter(service, "service");
                Intrinsics.checkNotNullParameter(monthlyBookings, "monthlyBookings");
                MainApplication.Companion app = MainApplication.Companion;
                if (((AppStore.State) app.getStore().getAppStore().getState()).getLoginState() != AuthState.LoggedIn) {
                    app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.ConfirmBooking());
                    app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetBookingFlow(true, carpark, (CarPark) service, monthlyBookings));
                    return;
                }
                BriteZaFragment.access$startBooking(BriteZaFragment.this, carpark, service, monthlyBookings);
            }

            @Override
            public Object invoke(Object carpark, Object service, Object monthlyBookings) {
                onBook((Carpark) carpark, (CarparkService) service, (List) monthlyBookings);
                return Unit.INSTANCE;
            }
        }
        viewModel.setBookingActionHandler(new VehicleSelectedHandler());
        // A logged-out tap asks for booking confirmation and stores the service with the sheet
        // flag set; a logged-in tap opens the waiting-list screen at once.
        final class ServiceSelectHandler extends Lambda implements Function1 {
            ServiceSelectHandler() {
                super(1);
            }

            public final void onSelect(CarparkService service) {
                Intrinsics.checkNotNullParameter(service, "service");
                MainApplication.Companion app = MainApplication.Companion;
                if (((AppStore.State) app.getStore().getAppStore().getState()).getLoginState() != AuthState.LoggedIn) {
                    app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.ConfirmBooking());
                    app.getStore().getAppStore().getDispatcher().invoke(new AppStore.Action.SetServiceSheet(true, (CarPark) service));
                    return;
                }
                BriteZaFragment.access$openServiceScreen(BriteZaFragment.this, service);
            }

            @Override
            public Object invoke(Object service) {
                onSelect((CarparkService) service);
                return Unit.INSTANCE;
            }
        }
        viewModel.setServiceTapHandler(new ServiceSelectHandler());
        // The redirect handler receives the language captured at the start of createView together
        // with this fragment.
        viewModel.setServiceRedirectHandler(new ServiceRedirectHandler(language, this));
        this.mBriteZaViewModel = viewModel;
        // The popup is created before any view that could show it, so handleBack and onNoticeClick
        // always find it.
        this.mAnnouncementPopup = new PopupController(new AnnouncementPopup(context, this));
        AppLanguage displayLanguage = ((AppStore.State) app.getStore().getAppStore().getState()).getAppLanguage();
        // The screen view event always carries the screen name "CarparkDetails" and adds the car
        // park code only when one exists.
        final class ScreenViewLogger extends Lambda implements Function1 {
            ScreenViewLogger() {
                super(1);
            }

            public final void log(com.google.firebase.analytics.ParametersBuilder params) {
                Intrinsics.checkNotNullParameter(params, "$this$logEvent");
                params.param(AnalyticsParam.SCREEN_NAME.getKey(), "CarparkDetails");
                Carpark carpark = BriteZaFragment.access$getMCarPark$p(BriteZaFragment.this);
                if (carpark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                String code = carpark.getCode();
                if (code != null) {
                    params.param(AnalyticsParam.CARPARK_CODE.getKey(), code);
                }
            }

            @Override
            public Object invoke(Object params) {
                log((com.google.firebase.analytics.ParametersBuilder) params);
                return Unit.INSTANCE;
            }
        }
        Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, new ScreenViewLogger());
        FrameLayout container = new FrameLayout(context);
        LinearLayout infoContainer = new LinearLayout(context);
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        I18NString name = carPark.getName();
        // The header is built from the car park's multilingual name and titled in the display
        // language; onLanguageChanged retitles it later.
        PlaceActionBar header = new PlaceActionBar(context, name, 0, 4, null);
        header.setBackgroundResource(R.color.colorAccent);
        final class CloseClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                close();
                return Unit.INSTANCE;
            }

            public final void close() {
                BriteZaFragment.this.popController();
            }

            CloseClick() {
                super(0);
            }
        }
        // Closing pops this controller.
        header.setOnCloseClickListener(new CloseClick());
        final class ShareClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                share();
                return Unit.INSTANCE;
            }

            /**
             * Sharing wraps the built share intent in a chooser with a localized title.
             */
            public final void share() {
                ShareIntents shareIntentBuilder = ShareIntents.INSTANCE;
                Carpark carpark = BriteZaFragment.access$getMCarPark$p(BriteZaFragment.this);
                if (carpark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                Intent intent = shareIntentBuilder.createShareIntent(carpark, displayLanguage);
                BriteZaFragment fragment = BriteZaFragment.this;
                fragment.startActivity(Intent.createChooser(intent, fragment.getLocalizedString(R.string.activity_intent_share_carpark_chooser)));
            }

            ShareClick() {
                super(0);
            }
        }
        header.setOnShareClickListener(new ShareClick());
        this.mDetailHeader = header;
        header.updateTitle(displayLanguage);
        int headerHeight = ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.general_detail_page_header_height);
        PlaceActionBar detailHeader = this.mDetailHeader;
        if (detailHeader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
        }
        infoContainer.addView(detailHeader, LayoutBuilders.INSTANCE.frameParams(-1, headerHeight).build());
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout pages = new FrameLayout(context);
        PageIndicatorView pageIndicator = new PageIndicatorView(context);
        // The pager's first page is always the map, followed by one image view per car park image
        // URL, in list order.
        ArrayList items = new ArrayList<>();
        MapView mapItem = this.mMapView;
        Intrinsics.checkNotNull(mapItem);
        items.add(mapItem);
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        for (String imageUrl : (List<String>) carPark.getImages()) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setImageURI(imageUrl);
            items.add(imageView);
        }
        pageIndicator.setItems(items);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        pages.addView(pageIndicator, layouts.linearParams(-1, -1).build());
        // Rounded semi-transparent pill over the pager. It shows the drive time and opens
        // directions when tapped.
        LinearLayout driveTimeButton = new LinearLayout(context);
        GradientDrawable driveTimeBackground = new GradientDrawable();
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        driveTimeBackground.setCornerRadius(resourceHelper.dpToPxInt(8));
        driveTimeBackground.setColor(resourceHelper.getColor(R.color.semi_transparent));
        driveTimeButton.setBackground(driveTimeBackground);
        driveTimeButton.setGravity(Gravity.CENTER_VERTICAL);
        driveTimeButton.setPadding(resourceHelper.dpToPxInt(8), 0, resourceHelper.dpToPxInt(8), 0);
        BriteZaFragment self = this;
        driveTimeButton.setOnClickListener(clicked -> onNavigateClick(self, context, clicked));
        SimpleDraweeView navigateIcon = new SimpleDraweeView(context);
        navigateIcon.setActualImageResource(R.drawable.ic_location_arrow);
        navigateIcon.setColorFilter(resourceHelper.getColor(R.color.colorAccent));
        driveTimeButton.addView(navigateIcon, layouts.linearParams(resourceHelper.dpToPxInt(17), resourceHelper.dpToPxInt(17)).build());
        TextView driveTimeView = new TextView(context);
        this.mDriveTimeView = driveTimeView;
        driveTimeView.setGravity(Gravity.CENTER);
        driveTimeView.setTextColor(resourceHelper.getColor(R.color.colorAccent));
        driveTimeView.setTextSize(resourceHelper.dpToPxInt(5));
        driveTimeView.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        driveTimeButton.addView(driveTimeView, layouts.linearParams(0, -2).weight(1).build());
        // The pill is 155 by 35dp with a 30dp bottom margin inside the 250dp page area.
        pages.addView(driveTimeButton, layouts.frameParamsWithGravity(resourceHelper.dpToPxInt(155), resourceHelper.dpToPxInt(35), 81).margins(0, 0, 0, resourceHelper.dpToPxInt(30)).build());
        contentLayout.addView(pages, layouts.linearParams(-1, resourceHelper.dpToPxInt(250)).build());
        MapView readyMapView = this.mMapView;
        Intrinsics.checkNotNull(readyMapView);
        Integer markerVacancy = vacancy;
        String markerVacancyText = vacancyText;
        // The marker values are captured into effectively final locals because vacancyText is
        // reassigned below for the count text.
        readyMapView.getMapAsync(googleMap -> onMapReady(self, latLng, markerVacancy, markerVacancyText, googleMap));
        LinearLayout infoWrapper = new LinearLayout(context);
        this.mInfoWrapper = infoWrapper;
        infoWrapper.setGravity(Gravity.CENTER);
        infoWrapper.setOrientation(LinearLayout.HORIZONTAL);
        infoWrapper.setBackgroundColor(resourceHelper.getColor(R.color.colorAccent));
        LinearLayout availableBayWrapper = new LinearLayout(context);
        this.mAvailableBayWrapper = availableBayWrapper;
        availableBayWrapper.setOrientation(LinearLayout.VERTICAL);
        TextView spaceCountView = new TextView(context);
        spaceCountView.setGravity(Gravity.CENTER);
        spaceCountView.setTextColor(resourceHelper.getColor(R.color.cornea_grey));
        // Initial count text: display text wins when non-empty. Otherwise vacancy 120 gives "99+",
        // 0 gives "0", and no vacancy gives "-".
        if (vacancyText == null) {
            vacancyText = "";
        }
        if (vacancyText.length() == 0) {
            if (vacancy != null) {
                int count = vacancy.intValue();
                String countText;
                if (count > 99) {
                    countText = "99+";
                } else {
                    countText = String.valueOf(count);
                }
                if (countText != null) {
                    vacancyText = countText;
                } else {
                    vacancyText = "-";
                }
            } else {
                vacancyText = "-";
            }
        }
        spaceCountView.setText(vacancyText);
        spaceCountView.setTextSize(24.0F);
        spaceCountView.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        this.mSpaceCountTextView = spaceCountView;
        availableBayWrapper.addView(spaceCountView, layouts.linearParams(-1, -2).build());
        TextView spaceTitleView = new TextView(context);
        spaceTitleView.setGravity(Gravity.CENTER);
        spaceTitleView.setTextColor(resourceHelper.getColor(R.color.cornea_grey));
        spaceTitleView.setText(R.string.carpark_detail_space_update_title);
        spaceTitleView.setTextSize(12.0F);
        spaceTitleView.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        availableBayWrapper.addView(spaceTitleView, layouts.linearParams(-1, -2).build());
        TextView updatedAgoView = new TextView(context);
        updatedAgoView.setGravity(Gravity.CENTER);
        updatedAgoView.setTextColor(resourceHelper.getColor(R.color.mordor_black));
        // The first updated-ago sentence comes from the same template as the later refreshes,
        // using the "-" fallback computed above.
        String updatedTemplate = updatedAgoView.getResources().getString(R.string.carpark_detail_las_updated_info);
        Intrinsics.checkNotNullExpressionValue(updatedTemplate, "getString(...)");
        String updatedText = String.format(updatedTemplate, Arrays.copyOf(new Object[]{updatedAgo}, 1));
        Intrinsics.checkNotNullExpressionValue(updatedText, "format(...)");
        updatedAgoView.setText(updatedText);
        updatedAgoView.setTextSize(10.0F);
        updatedAgoView.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        this.mUpdatedAgoTextView = updatedAgoView;
        availableBayWrapper.addView(updatedAgoView, layouts.linearParams(-1, -2).build());
        infoWrapper.addView(availableBayWrapper, layouts.linearParams(-2, -2).margins(this.marginHorizontal, 0, 0, 0).build());
        // The list starts empty, so a car park without services leaves it empty and
        // updateInfoVisibility treats the list as having nothing to show.
        this.mServiceList = new ArrayList<>();
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        List services = carPark.getServices();
        if (services != null) {
            Sequence serviceSequence = CollectionsKt.asSequence((Iterable) services);
            if (serviceSequence != null) {
                Sequence filteredServices = kotlin.sequences.SequencesKt.filter(serviceSequence, ShowInListPredicate.INSTANCE);
                if (filteredServices != null) {
                    Sequence shownServices = kotlin.sequences.SequencesKt.distinctBy(filteredServices, ServiceTypeIdKey.INSTANCE);
                    if (shownServices != null) {
                        // The sequence is walked here and walked again below. If a LetsCharge
                        // service is found, the sequence is replaced once with a SequencesKt.filterNot step
                        // using EvChargingServicePredicate.
                        for (Iterator iterator = shownServices.iterator(); iterator.hasNext();) {
                            CarparkService service = (CarparkService) iterator.next();
                            if (service.getServiceType().getCategory() == ServiceType.Category.LetsCharge) {
                                shownServices = kotlin.sequences.SequencesKt.filterNot(shownServices, EvChargingServicePredicate.INSTANCE);
                                break;
                            }
                        }
                        if (shownServices != null) {
                            Sequence sortedServices = kotlin.sequences.SequencesKt.sortedWith(shownServices, new ServiceTypeComparator());
                            if (sortedServices != null) {
                                Sequence mappedServices = kotlin.sequences.SequencesKt.map(sortedServices, ServiceTypeMapper.INSTANCE);
                                if (mappedServices != null) {
                                    ArrayList serviceList = this.mServiceList;
                                    if (serviceList == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mServiceList");
                                    }
                                    kotlin.sequences.SequencesKt.toCollection(mappedServices, serviceList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A horizontal list fills the remaining width of the strip, between the bay count and the
        // notice button.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mServiceListLayoutManager = layoutManager;
        // The adapter gets this fragment, from which it can reach the service list through the
        // accessors.
        this.mServiceListAdapter = new ServiceRowAdapter(context, this);
        RecyclerView serviceListView = new RecyclerView(context);
        RecyclerView.Adapter adapter = this.mServiceListAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceListAdapter");
        }
        serviceListView.setAdapter(adapter);
        serviceListView.setNestedScrollingEnabled(true);
        LinearLayoutManager serviceLayoutManager = this.mServiceListLayoutManager;
        if (serviceLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceListLayoutManager");
        }
        serviceListView.setLayoutManager(serviceLayoutManager);
        infoWrapper.setOrientation(LinearLayout.HORIZONTAL);
        serviceListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mServiceListRecyclerView = serviceListView;
        LayoutBuilders.LinearParamsBuilder serviceListParams = layouts.linearParams(0, -1);
        int serviceListMargin = this.marginHorizontal;
        infoWrapper.addView(serviceListView, serviceListParams.margins(serviceListMargin, 0, serviceListMargin, 0).weight(1).build());
        // Outlined notice button with icon and label; tapping it opens the announcement popup over
        // the root view. updateInfoVisibility decides whether it is shown.
        LinearLayout noticeButton = new LinearLayout(context);
        GradientDrawable noticeBackground = new GradientDrawable();
        noticeBackground.setCornerRadius(resourceHelper.dpToPxInt(8));
        noticeBackground.setStroke(resourceHelper.dpToPxInt(1), resourceHelper.getColor(R.color.cornea_dark_grey));
        noticeButton.setBackground(noticeBackground);
        noticeButton.setGravity(Gravity.CENTER);
        noticeButton.setOrientation(LinearLayout.VERTICAL);
        SimpleDraweeView noticeIcon = new SimpleDraweeView(context);
        noticeIcon.setActualImageResource(R.drawable.ic_notice);
        noticeButton.addView(noticeIcon, layouts.linearParams(resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(17)).margins(0, 0, 0, resourceHelper.dpToPxInt(4)).build());
        TextView noticeText = new TextView(context);
        noticeText.setGravity(Gravity.CENTER);
        noticeText.setTextColor(resourceHelper.getColor(R.color.cornea_dark_grey));
        noticeText.setText(R.string.carpark_detail_notice_btn);
        noticeText.setTextSize(resourceHelper.dpToPxInt(4));
        noticeText.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        noticeButton.addView(noticeText, layouts.linearParams(-2, -2).build());
        PressFeedback.INSTANCE.attachPressFeedback(noticeButton);
        noticeButton.setOnClickListener(clicked -> onNoticeClick(self, clicked));
        this.mNoticeBtn = noticeButton;
        LayoutBuilders.LinearParamsBuilder noticeParams = layouts.linearParams(resourceHelper.dpToPxInt(50), resourceHelper.dpToPxInt(50));
        int noticeMargin = this.marginHorizontal;
        infoWrapper.addView(noticeButton, noticeParams.margins(noticeMargin, 0, noticeMargin, 0).build());
        contentLayout.addView(infoWrapper, layouts.linearParams(-1, resourceHelper.dpToPxInt(80)).margins(0, 0, 0, resourceHelper.dpToPxInt(1)).build());
        // Called only after mAvailableBayWrapper, mServiceListRecyclerView, mNoticeBtn and
        // mInfoWrapper are all assigned, because it throws if any of them is still unset.
        updateInfoVisibility();
        // Address row with an 18 by 24dp icon; the text is the translated address, or null when
        // the car park has none.
        TextView addressView = createInfoRow(context, 2131231021, resourceHelper.dpToPxInt(18), resourceHelper.dpToPxInt(24));
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        I18NString address = carPark.getAddress();
        addressView.setText(address != null ? address.translate(displayLanguage) : null);
        contentLayout.addView(addressView, layouts.linearParams(-1, -2).build());
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        // The promotion row is shown only when its title exists and is not blank; tapping it opens
        // the promotion link.
        I18NString promotion = carPark.getFreeTitle();
        FrameLayout promotionView = new FrameLayout(context);
        promotionView.setBackgroundResource(R.color.colorAccent);
        promotionView.setOnClickListener(clicked -> onPromotionClick(self, displayLanguage, context, clicked));
        promotionView.setVisibility(promotion != null && !promotion.isBlank() ? 0 : 8);
        ImageView promotionIcon = new ImageView(context);
        promotionIcon.setImageResource(R.drawable.ic_promotion);
        int iconWidth = this.iconContainerWidth;
        LayoutBuilders.FrameParamsBuilder iconParams = layouts.frameParams(iconWidth, iconWidth);
        int iconMargin = this.marginHorizontal;
        promotionView.addView(promotionIcon, iconParams.margins(iconMargin, iconMargin, iconMargin, iconMargin).build());
        LinearLayout promotionTexts = new LinearLayout(context);
        promotionTexts.setOrientation(LinearLayout.VERTICAL);
        TextView promotionTitle = new TextView(context);
        promotionTitle.setTextSize(16.0F);
        promotionTitle.setTextColor(resourceHelper.getColor(R.color.text_black));
        promotionTitle.setTypeface(resourceHelper.getTypeface(R.font.opensans_semibold));
        promotionTitle.setText(R.string.carpark_detail_food_court_promotion);
        promotionTitle.setMaxLines(1);
        promotionTitle.setEllipsize(TextUtils.TruncateAt.END);
        promotionTexts.addView(promotionTitle, layouts.linearParams(-1, -2).build());
        TextView promotionText = new TextView(context);
        promotionText.setTextSize(14.0F);
        promotionText.setTextColor(resourceHelper.getColor(R.color.iron));
        promotionText.setTypeface(resourceHelper.getTypeface(R.font.opensans));
        promotionText.setText(promotion != null ? promotion.translate(displayLanguage) : null);
        promotionTexts.addView(promotionText, layouts.linearParams(-1, -2).build());
        LayoutBuilders.FrameParamsBuilder promotionTextParams = layouts.frameParams(-1, -2);
        int extraPadding = this.paddingHorizontalExtra;
        int textMargin = this.marginHorizontal;
        // The text block starts at paddingHorizontalExtra from the left, while the icon sits
        // inside marginHorizontal margins.
        promotionView.addView(promotionTexts, promotionTextParams.margins(extraPadding, textMargin, textMargin, textMargin).build());
        contentLayout.addView(promotionView, layouts.linearParams(-1, -2).margins(0, gap, 0, 0).build());
        // The Point EV rows need both the feature flag and the car park's own flag.
        if (FeatureFlags.INSTANCE.getConfig().isThePointEvEnabled()) {
            carPark = this.mCarPark;
            if (carPark == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
            }
            if (carPark.isThePointEvCharging()) {
                // The paint uses the same semibold face and 14dp size as the price labels so the
                // widths it measures match the drawn text.
                Paint paint = new Paint();
                paint.setTypeface(resourceHelper.getTypeface(R.font.opensans_semibold));
                paint.setTextSize(resourceHelper.dpToPxInt(14));
                carPark = this.mCarPark;
                if (carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                List pricedChargers = carPark.getServices();
                if (pricedChargers == null) {
                    pricedChargers = CollectionsKt.emptyList();
                }
                CarparkPriceCalculator priceCalculator = CarparkPriceCalculator.INSTANCE;
                ChargerType superFast = ChargerType.SUPER_FAST;
                // Fees are looked up per speed tier across all services of the car park; a missing
                // list counts as empty.
                EvChargingFee superFastFee = priceCalculator.getPriceForSpeed(pricedChargers, superFast, language);
                BigDecimal superFastPrice = superFastFee != null ? superFastFee.getFee() : null;
                EvChargingFee fastFee = priceCalculator.getPriceForSpeed(pricedChargers, ChargerType.FAST, language);
                BigDecimal fastPrice = fastFee != null ? fastFee.getFee() : null;
                EvChargingFee mediumFee = priceCalculator.getPriceForSpeed(pricedChargers, ChargerType.MEDIUM, language);
                // The action column width comes from the widest price label among the tiers that
                // have a fee, e.g. "HK$3.5/kWh". The width is rounded up and combined with the
                // measurer's default width through RangesKt.coerceAtLeast. With no fees, the default width alone
                // is used.
                Iterator priceIterator = ((Iterable) CollectionsKt.listOfNotNull(new BigDecimal[]{superFastPrice, fastPrice,
                        mediumFee != null ? mediumFee.getFee() : null})).iterator();
                Number maxPriceWidth;
                if (!priceIterator.hasNext()) {
                    maxPriceWidth = null;
                } else {
                    float measureText = paint.measureText("HK$" + (BigDecimal) priceIterator.next() + "/kWh");
                    while (priceIterator.hasNext()) {
                        measureText = Math.max(measureText,
                                paint.measureText("HK$" + (BigDecimal) priceIterator.next() + "/kWh"));
                    }
                    maxPriceWidth = measureText;
                }
                // Example: fees 3.5 and 2.8 measure "HK$3.5/kWh" at 71.3px and "HK$2.8/kWh" at
                // 70.9px. The maximum rounds up to 72, then coerceAtLeast against a default rate
                // width of 80 gives 80.
                int actionWidth = maxPriceWidth != null
                        ? kotlin.ranges.RangesKt.coerceAtLeast((int) Math.ceil(maxPriceWidth.floatValue()), EvChargingAvailableBayAndRateView.measureRateWidth(context))
                        : EvChargingAvailableBayAndRateView.measureRateWidth(context);
                // The measured text height serves as both the top and bottom margin of each row
                // and adds twice to its height.
                int verticalMargin = EvChargingAvailableBayAndRateView.measureTextHeight(context);
                carPark = this.mCarPark;
                if (carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                // One row is built per service in the ThePointEV category, in the order of the car
                // park's service list.
                List allServices = carPark.getServices();
                ArrayList thePointServices;
                if (allServices != null) {
                    Iterable iterable = (Iterable) allServices;
                    thePointServices = new ArrayList<>();
                    for (Object item : iterable) {
                        if (((CarparkService) item).getServiceType().getCategory() == ServiceType.Category.ThePointEV) {
                            thePointServices.add(item);
                        }
                    }
                } else {
                    thePointServices = null;
                }
                if (thePointServices != null) {
                    Iterator serviceIterator = thePointServices.iterator();
                    while (serviceIterator.hasNext()) {
                        CarparkService service = (CarparkService) serviceIterator.next();
                        RelativeLayout row = new RelativeLayout(context);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        row.setBackgroundResource(R.color.colorAccent);
                        RelativeLayout rowContent = new RelativeLayout(context);
                        rowContent.setGravity(Gravity.START);
                        LinearLayout rowLayout = new LinearLayout(context);
                        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout rowContainer = new LinearLayout(context);
                        String serviceName = service.getName().translate(displayLanguage);
                        // The power rating is taken from the translated service name. For example,
                        // "Super Fast 120kW" gives "120kW". A name without a match, or no
                        // translation, leaves the power text null.
                        Regex powerRegex = new Regex("\\d+[kK][wW]");
                        MatchResult match;
                        String power;
                        if (serviceName != null && (match = powerRegex.find(serviceName, 0)) != null) {
                            power = match.getValue();
                        } else {
                            power = null;
                        }
                        ChargerAvailability bayAvailability;
                        Integer availableBays;
                        // Both counts come from the status's super-fast charger entry; a missing
                        // status or entry leaves them null.
                        if (chargingStatus != null && (bayAvailability = chargingStatus.getThePointSuperFastCharger()) != null) {
                            availableBays = bayAvailability.getTotalAvailable();
                        } else {
                            availableBays = null;
                        }
                        ChargerAvailability bayTotals;
                        Object totalBays;
                        if (chargingStatus != null && (bayTotals = chargingStatus.getThePointSuperFastCharger()) != null) {
                            totalBays = bayTotals.getTotalBays();
                        } else {
                            totalBays = null;
                        }
                        CharSequence bayText;
                        // With both counts, for example 3 available of 10, the text is "3/10", and
                        // "3" is coloured and drawn 1.25 times larger. The colour resource depends
                        // on whether the available count is 0.
                        if (availableBays != null && totalBays != null) {
                            String availableText = availableBays.toString();
                            String fullText = availableText + "/" + totalBays;
                            int highlightColor = ContextCompat.getColor(context,
                                    availableBays.intValue() == 0 ? 2131099875 : 2131099874);
                            SpannableString spannable = new SpannableString(fullText);
                            bayText = spannable;
                            spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, availableText.length(), 33);
                            spannable.setSpan(new RelativeSizeSpan(1.25F), 0, availableText.length(), 33);
                        } else {
                            // A missing count shows as "-": 3 available with no total gives "3/-",
                            // and none of either gives "-/-".
                            Object availablePart = availableBays == null ? "-" : availableBays;
                            if (totalBays == null) {
                                totalBays = "-";
                            }
                            bayText = availablePart + "/" + totalBays;
                        }
                        LinearLayout rateRow = new LinearLayout(context);
                        rateRow.setGravity(Gravity.CENTER_VERTICAL);
                        rateRow.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout powerLayout = new LinearLayout(context);
                        powerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        powerLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        ImageView wallIcon = new ImageView(context);
                        wallIcon.setImageResource(R.drawable.ic_small_wall);
                        wallIcon.setAdjustViewBounds(true);
                        powerLayout.addView(wallIcon, layouts.linearParams(resourceHelper.dpToPxInt(40), -2).margins(0, 0, resourceHelper.dpToPxInt(12), 0).gravity(16).build());
                        TextView powerView = new TextView(context);
                        powerView.setText(power);
                        powerView.setTextColor(resourceHelper.getColor(R.color.warm_grey));
                        powerView.setTextSize(14.0F);
                        powerView.setTypeface(resourceHelper.getTypeface(R.font.opensans));
                        powerView.setMaxLines(1);
                        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                        powerView.setEllipsize(truncateAt);
                        powerLayout.addView(powerView, layouts.linearParams(EvChargingAvailableBayAndRateView.measureChargerTypeWidth(context), -2).build());
                        rateRow.addView(powerLayout, layouts.linearParams(-2, -1).gravity(16).build());
                        // Two spacers with weight 1 on either side keep the bay count centred
                        // between the power column and the action column.
                        rateRow.addView(new View(context), layouts.linearParams(0, -1).weight(1).build());
                        TextView bayView = new TextView(context);
                        bayView.setText(bayText);
                        bayView.setTextColor(resourceHelper.getColor(R.color.warm_grey));
                        bayView.setTextSize(14.0F);
                        bayView.setTypeface(resourceHelper.getTypeface(R.font.opensans));
                        bayView.setGravity(Gravity.CENTER);
                        bayView.setMaxLines(1);
                        bayView.setEllipsize(truncateAt);
                        rateRow.addView(bayView, layouts.linearParams(-2, -2).gravity(16).build());
                        rateRow.addView(new View(context), layouts.linearParams(0, -1).weight(1).build());
                        FrameLayout actionContainer = new FrameLayout(context);
                        TextView actionButton = new TextView(context);
                        // The action label is lowercased in the root locale and its first letter
                        // capitalized. For example, "BOOK NOW" becomes "Book now". A missing
                        // translation gives an empty label.
                        String actionLabel = service.getCustomRedirectUrlText().translate(displayLanguage);
                        String actionText;
                        if (actionLabel != null) {
                            String lowerCase = actionLabel.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            if (lowerCase != null) {
                                actionText = kotlin.text.StringsKt.capitalize(lowerCase);
                                if (actionText == null) {
                                    actionText = "";
                                }
                            } else {
                                actionText = "";
                            }
                        } else {
                            actionText = "";
                        }
                        actionButton.setText(actionText);
                        actionButton.setTextColor(resourceHelper.getColor(R.color.warm_grey));
                        actionButton.setTextSize(12.0F);
                        actionButton.setTypeface(resourceHelper.getTypeface(R.font.opensans));
                        actionButton.setPadding(resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(5), resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(5));
                        actionButton.setGravity(Gravity.CENTER);
                        GradientDrawable actionBackground = new GradientDrawable();
                        actionBackground.setColor(resourceHelper.getColor(R.color.colorAccent));
                        actionBackground.setStroke(resourceHelper.dpToPxInt(1), resourceHelper.getColor(R.color.dark_grey_two));
                        actionBackground.setCornerRadius(resourceHelper.dpToPxInt(3));
                        actionButton.setBackground(actionBackground);
                        // The button is shown only when the service allows its custom redirect;
                        // tapping it opens the redirect page.
                        actionButton.setVisibility(service.shouldShowCustomRedirectUrl() ? 0 : 8);
                        actionButton.setOnClickListener(clicked -> onServiceActionClick(service, displayLanguage, self, clicked));
                        // Every row uses the same actionWidth, so the action buttons line up in
                        // one column.
                        FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(actionWidth, -2);
                        actionParams.gravity = 8388629;
                        actionContainer.addView(actionButton, actionParams);
                        rateRow.addView(actionContainer, layouts.linearParams(actionWidth, -1).build());
                        rowContainer.addView(rateRow, layouts.linearParams(-1, -1).build());
                        rowLayout.addView(rowContainer, layouts.linearParams(-1, -1).build());
                        rowContent.addView(rowLayout, layouts.linearParams(-1, -1).build());
                        ViewGroup.MarginLayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -1);
                        rowParams.setMargins(resourceHelper.dpToPxInt(10), verticalMargin, resourceHelper.dpToPxInt(14), verticalMargin);
                        row.addView(rowContent, rowParams);
                        // Each row is 40dp plus twice the measured text height, with gap above it.
                        contentLayout.addView(row, layouts.linearParams(-1, resourceHelper.dpToPxInt(40) + verticalMargin * 2).margins(0, gap, 0, 0).build());
                    }
                }
            }
        }
        // The LetsCharge block needs the feature flag and an EV charging record on the car park.
        if (FeatureFlags.INSTANCE.getConfig().isLetsChargeEnabled()) {
            carPark = this.mCarPark;
            if (carPark == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
            }
            CarparkEvCharging evCharging = carPark.getEvCharging();
            if (evCharging != null) {
                carPark = this.mCarPark;
                if (carPark == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                }
                List pricedChargers = carPark.getServices();
                if (pricedChargers == null) {
                    pricedChargers = CollectionsKt.emptyList();
                }
                // Tiers are checked from super-fast to medium, and the first tier that has a price
                // creates the block.
                Iterable speeds = (Iterable) CollectionsKt.listOf(new ChargerType[]{ChargerType.SUPER_FAST, ChargerType.FAST, ChargerType.MEDIUM});
                if (!(speeds instanceof Collection) || !((Collection) speeds).isEmpty()) {
                    for (ChargerType speed : (Iterable<ChargerType>) speeds) {
                        CarparkPriceCalculator priceCalculator = CarparkPriceCalculator.INSTANCE;
                        if (priceCalculator.getPriceForSpeed(pricedChargers, speed, language) != null) {
                            RelativeLayout chargingLayout = new RelativeLayout(context);
                            chargingLayout.setGravity(Gravity.CENTER_VERTICAL);
                            chargingLayout.setBackgroundResource(R.color.colorAccent);
                            RelativeLayout chargingContent = new RelativeLayout(context);
                            chargingContent.setGravity(Gravity.START);
                            LinearLayout chargingRow = new LinearLayout(context);
                            chargingRow.setGravity(Gravity.TOP);
                            chargingRow.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout chargingIconLayout = new LinearLayout(context);
                            chargingIconLayout.setVisibility(View.GONE);
                            ImageView chargingIcon = new ImageView(context);
                            chargingIcon.setImageResource(R.drawable.ic_ev_charging_with_background_small);
                            chargingIconLayout.addView(chargingIcon, layouts.linearParams(resourceHelper.dpToPxInt(40), resourceHelper.dpToPxInt(40)).margins(0, 0, resourceHelper.dpToPxInt(20), 0).gravity(16).build());
                            chargingRow.addView(chargingIconLayout, layouts.linearParams(-2, -1).build());
                            EvChargingAvailableBayAndRateList rateList = new EvChargingAvailableBayAndRateList(context);
                            carPark = this.mCarPark;
                            if (carPark == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                            }
                            List rateServices = carPark.getServices();
                            if (rateServices != null) {
                                carPark = this.mCarPark;
                                if (carPark == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                                }
                                // The rate list shows all services with the status snapshot and
                                // the car park's speed-tier prices.
                                rateList.updateRates(rateServices, chargingStatus, false,
                                        SpeedTierPrices.pricesFor(carPark), true, true);
                            }
                            LinearLayout rateContainer = new LinearLayout(context);
                            rateContainer.addView(rateList, layouts.linearParams(-1, -2).gravity(16).build());
                            chargingRow.addView(rateContainer, layouts.linearParams(-1, -1).build());
                            chargingContent.addView(chargingRow, layouts.linearParams(-1, -1).build());
                            ViewGroup.MarginLayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
                            // A bookable car park reserves 100dp on the right for the book button;
                            // otherwise the normal 14dp inset is used.
                            int rightMargin = evCharging.isBookable() ? resourceHelper.dpToPxInt(100) : resourceHelper.dpToPxInt(14);
                            contentParams.setMargins(resourceHelper.dpToPxInt(10), 0, rightMargin, 0);
                            chargingLayout.addView(chargingContent, contentParams);
                            RelativeLayout bookLayout = new RelativeLayout(context);
                            bookLayout.setGravity(Gravity.END);
                            LinearLayout bookColumn = new LinearLayout(context);
                            bookColumn.setGravity(Gravity.END);
                            bookColumn.setOrientation(LinearLayout.VERTICAL);
                            // The button is added only for a bookable car park. A tap goes through
                            // onLetsChargeBookClick, which defers to login when needed.
                            if (evCharging.isBookable()) {
                                LinearLayout bookButton = new LinearLayout(context);
                                bookButton.setGravity(Gravity.CENTER);
                                bookButton.setBackgroundResource(R.drawable.bg_ev_charging_button);
                                TextView bookText = new TextView(context);
                                bookText.setText(context.getString(R.string.carpark_detail_ev_charging_how_to_charge));
                                bookText.setTextSize(12.0F);
                                bookText.setTextColor(resourceHelper.getColor(R.color.colorAccent));
                                bookText.setTypeface(resourceHelper.getTypeface(R.font.opensans));
                                bookText.setPadding(4, 0, 4, 0);
                                bookButton.addView(bookText, layouts.linearParams(-2, -2).build());
                                bookButton.setOnClickListener(clicked -> onLetsChargeBookClick(evCharging, self, clicked));
                                bookColumn.addView(bookButton, layouts.linearParams(resourceHelper.dpToPxInt(97), -2).margins(0, resourceHelper.dpToPxInt(6), 0, 0).build());
                            }
                            bookLayout.addView(bookColumn, layouts.linearParams(-2, -2).margins(resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(14)).build());
                            chargingLayout.addView(bookLayout, new RelativeLayout.LayoutParams(-1, -2));
                            contentLayout.addView(chargingLayout, layouts.linearParams(-1, -2).margins(0, gap, 0, 0).build());
                            // Ends the loop after the first priced tier, so at most one LetsCharge
                            // block is added whatever the number of priced tiers.
                            break;
                        }
                    }
                }
            }
        }
        // The rates card is Compose content inside the classic layout, given the context and this
        // fragment.
        ComposeView composeView = new ComposeView(context, null, 0);
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-378442095, true, new RatesCardContent(context, this)));
        contentLayout.addView(composeView, layouts.linearParams(-1, -2).build());
        // Phone row with a fixed weblink height; tapping it opens the dialer.
        TextView phoneView = createInfoRow(context, R.drawable.ic_phone, resourceHelper.dpToPxInt(23), resourceHelper.dpToPxInt(24));
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        phoneView.setText(carPark.getPhone());
        phoneView.setOnClickListener(clicked -> onPhoneClick(self, clicked));
        contentLayout.addView(phoneView, layouts.linearParams(-1, weblinkHeight).build());
        carPark = this.mCarPark;
        if (carPark == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
        }
        // Remarks keep their line breaks by turning each newline into a br tag before HTML
        // parsing. For example, "Gate A\nOpen 24h" becomes two lines. Blank or missing remarks add
        // no row.
        I18NString remarks = carPark.getRemark();
        String remarksText;
        String remarksHtml;
        if (remarks != null && (remarksText = remarks.translate(displayLanguage)) != null) {
            remarksHtml = kotlin.text.StringsKt.replace(remarksText, "\n", "<br>", false);
        } else {
            remarksHtml = null;
        }
        if (remarksHtml != null && !kotlin.text.StringsKt.isBlank(remarksHtml)) {
            Spanned spanned = Html.fromHtml(remarksHtml, 63);
            TextView remarksView = createInfoRow(context, R.drawable.ic_address, resourceHelper.dpToPxInt(24), resourceHelper.dpToPxInt(24));
            remarksView.setMinHeight(weblinkHeight);
            remarksView.setText(spanned, TextView.BufferType.SPANNABLE);
            contentLayout.addView(remarksView, layouts.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(1), 0, 0).build());
        }
        // The content column scrolls inside a frame so the shadow can be drawn over its top edge.
        FrameLayout scrollContainer = new FrameLayout(context);
        NestedScrollView scroll = new NestedScrollView(context);
        scroll.setBackgroundColor(resourceHelper.getColor(R.color.cloud_background));
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroll.addView(contentLayout, layouts.linearParams(-1, -2).build());
        scrollContainer.addView(scroll, layouts.frameParams(-1, -1).build());
        // The shadow fades from the accent colour to transparent, top to bottom, over shadowHeight
        // pixels.
        ImageView shadow = new ImageView(context);
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] colors = {resourceHelper.getColor(R.color.colorAccent), resourceHelper.getColor(android.R.color.transparent)};
        shadow.setImageDrawable(new GradientDrawable(orientation, colors));
        scrollContainer.addView(shadow, layouts.frameParams(-1, shadowHeight).build());
        infoContainer.addView(scrollContainer, layouts.linearParams(-1, -1).build());
        container.addView(infoContainer, layouts.frameParams(-1, -1).build());
        // This frame is added after the content and fills the screen, so the child router's
        // screens are drawn above the detail page. It gets a generated id before getChildRouter,
        // which ties the child router to the container by that id.
        FrameLayout navContainer = new FrameLayout(context);
        navContainer.setId(View.generateViewId());
        com.bluelinelabs.conductor.Router childRouter = getChildRouter(navContainer);
        SignUpFragment signUp = new SignUpFragment();
        // The sign-up screen at the root of the child router is given a pending action built
        // around itself.
        signUp.setPendingAction(new SignUpKeyboardHider(signUp));
        childRouter.setRoot(com.bluelinelabs.conductor.RouterTransaction.with(signUp));
        container.addView(navContainer, layouts.frameParams(-1, -1).build());
        return container;
    }

    /**
     * Dismisses the announcement popup and releases the map. mMapView is set to null, which is why
     * onAttach, onDetach and onSaveViewState check it before use.
     */
    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        PopupController popup = this.mAnnouncementPopup;
        if (popup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnnouncementPopup");
        }
        // The popup is closed with the view so it does not outlive the screen it covers.
        popup.dismiss();
        MapView mapView = this.mMapView;
        if (mapView != null) {
            mapView.onDestroy();
        }
        this.mMapView = null;
    }

    /**
     * Subscriptions made in onAttach are held in disposables, and clear() is called on it here.
     */
    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        MapView mapView = this.mMapView;
        if (mapView != null) {
            mapView.onPause();
        }
        // Clearing here pairs with the additions in onAttach, so a later attach starts with no old
        // subscriptions still running.
        this.disposables.clear();
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveViewState(view, outState);
        MapView mapView = this.mMapView;
        if (mapView != null) {
            // Map state goes into the same bundle as the view state; skipped once the map has been
            // released.
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The name the Kotlin callers give Companion.create (Kotlin resolves BriteZaFragment.Companion
     * to the nested class, not to this field).
     */
    public static BriteZaFragment newInstance(Carpark carPark) {
        // Delegates to Companion.create, so the car park selection is dispatched before the
        // fragment is built.
        return Companion.create(carPark);
    }
}
