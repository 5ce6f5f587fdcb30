/*
 * Conductor controller for the profile page: a header bar, a profile card and a menu list whose
 * rows each push another screen. createView builds the views and the menu before onAttach runs, so
 * the card and the payments row exist by the time the store callbacks need them. onAttach
 * subscribes to the settings store and the auth store on the main thread: a login refreshes the
 * profile, profile changes update the card, the outstanding-payment count drives the payments
 * badge, a pending menu item opens its screen, and a reminder timestamp shows a dialog once.
 * onDetach clears the subscriptions and resets the pending item to NONE.
 */
package app.services;

import io.reactivex.Observable;

import com.bluelinelabs.conductor.RouterTransaction;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import app.coupon.analytics.Analytics;
import app.login.ParkingHomeFragment;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;
import app.coupon.analytics.FeatureFlags;
import app.coupon.analytics.AnalyticsEvent2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bookmark.BookmarkFragment;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.myPage.MyVehicleScreen;
import com.pelmero.wilsonparking.ui.myPage.payment.PaymentController;


import com.google.firebase.analytics.ParametersBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.language.LanguageAware;

import app.model.AppLanguage;
import app.model.AuthState;
import app.model.UserProfile;

import app.announcement2.InboxMessage;

import app.phoneform.ProfileEditFragment;

import app.rx.RxStore;

import app.request.UserProfileService;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.UserApi;

import app.ui.layout.ErrorDialogs;
import app.ui.layout.ResourceHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.NullableValue;

import app.parking.ui2.IconTextView;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.ResourceAdapter;

/**
 * Receives card callbacks through onDetails and onAction, and language changes through
 * onLanguageChanged.
 */
public final class ProfileScreen extends BaseController implements ProfileCardListener, LanguageAware {
    private HeaderBar headerBar;
    private ProfileCardView profileHeader;
    private RecyclerView menuList;
    private ResourceAdapter menuAdapter;
    /**
     * The payments row object inside the adapter's list; updatePaymentBadge changes its count in
     * place, and the adapter then redraws it.
     */
    private ResourceAdapter.ResourceItemView.Resource paymentsItem;
    /**
     * Set from outside through setNotificationDelegate; every menu-row click goes through it, so
     * it must be set before the list is used.
     */
    private InboxMessage.MessageActionListener notificationDelegate;
    private ProfileScreenDelegate screenDelegate;
    /**
     * The last wrapped profile; toProfile hands back this same instance while the profile is
     * unchanged, so distinctUntilChanged drops the repeat.
     */
    private NullableValue profileValue = new NullableValue();
    /**
     * Filled in onAttach and emptied with clear rather than dispose in onDetach, so the same
     * container accepts new subscriptions on the next attach.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Installed on every menu row by buildMenu; it passes the clicked view's tag, as a string, to
     * the notification delegate's openTarget.
     */
    private final View.OnClickListener notificationClickListener = view -> {
        Object tag = view.getTag();
        notificationDelegate.openTarget(tag.toString());
    };

    /**
     * Menu actions are Kotlin Function0 values, so the same object can be handed to a Resource row
     * and also called from openMenuItem.
     */
    private final Function0<Unit> openBookings = () -> {
        pushController(new ServicesScreen(ServicesScreen.SegmentType.Service));
        return Unit.INSTANCE;
    };

    private final Function0<Unit> openRewards = () -> {
        pushController(new SummaryFragment());
        return Unit.INSTANCE;
    };

    private final Function0<Unit> openPayments = () -> {
        pushController(new PaymentController());
        return Unit.INSTANCE;
    };

    // Only builds the push action for the contactless status page; it is never run.
    private final Function0<Unit> openContactless = () -> {
        Function0<Unit> pushContactlessStatus = () -> {
            getRouter().pushController(RouterTransaction.with(new ParkingHomeFragment(ParkingHomeFragment.Segment.Status)).pushChangeHandler(new VerticalChangeHandler()).popChangeHandler(new VerticalChangeHandler()));
            return Unit.INSTANCE;
        };
        return Unit.INSTANCE;
    };

    private final Function0<Unit> openSavedPaymentMethods = () -> {
        pushController(new WalletListFragment());
        return Unit.INSTANCE;
    };

    private final Function0<Unit> openBookmarks = () -> {
        pushController(new BookmarkFragment());
        return Unit.INSTANCE;
    };

    private final Function0<Unit> openWaitingList = () -> {
        pushController(new WaitingListFragment());
        return Unit.INSTANCE;
    };

    /**
     * Together with distinctUntilChanged in onAttach, onLoginState sees only changes of login
     * state, not every settings update.
     */
    private final Function toLoginState = state -> ((AppStore.State) state).getLoginState();

    /**
     * Only a switch to LoggedIn triggers a refresh; every other state is ignored.
     */
    private final Consumer onLoginState = state -> {
        if (state == AuthState.LoggedIn) {
            refreshProfile();
        }
    };

    // Wraps the profile so that distinct-until-changed only fires when it really changes.
    private final Function toProfile = state -> {
        AppStore2.State sessionState = (AppStore2.State) state;
        // Objects.equals treats two null profiles as equal, so a signed-out state keeps the old
        // wrapper. Example: profile A, then an equal A, returns the same wrapper and is filtered
        // out; a different B makes a new one.
        if (!Objects.equals(profileValue.getValue(), sessionState.getUserProfile())) {
            profileValue = new NullableValue(sessionState.getUserProfile());
        }
        return profileValue;
    };

    private final Consumer onProfile = value -> {
        UserProfile profile = (UserProfile) ((NullableValue) value).getValue();
        // A null profile leaves the card showing what it had, and the card is null until
        // createView has run.
        if (profile != null) {
            ProfileCardView header = profileHeader;
            if (header != null) {
                header.setProfile(profile);
            }
        }
    };

    private final Consumer onPaymentCount = count -> updatePaymentBadge((Integer) count);

    /**
     * Reads a menu item requested through the settings store; onDetach writes NONE back so the
     * request is consumed.
     */
    private final Function toPendingMenuItem = state -> ((AppStore.State) state).getMyPageScreenIndex();

    private final Consumer onPendingMenuItem = item -> openMenuItem((ProfileMenuItem) item);

    /**
     * Maps a requested item to its action. null, NONE and MY_REFEREE fall through without opening
     * anything.
     */
    private void openMenuItem(ProfileMenuItem item) {
        if (item == null) {
            return;
        }
        switch (item) {
            case CONTACTLESS:
                openContactless.invoke();
                return;
            case BOOKINGS:
                openBookings.invoke();
                return;
            case MY_REWARDS:
                openRewards.invoke();
                return;
            case PAYMENTS:
                openPayments.invoke();
                return;
            case BOOKMARKS:
                openBookmarks.invoke();
                return;
            case SAVED_PAYMENT_METHODS:
                openSavedPaymentMethods.invoke();
                return;
            case WAITING_LIST:
                openWaitingList.invoke();
                return;
            default:
                return;
        }
    }

    private void onProfileRefreshed() {}

    /**
     * Does nothing without a signed-in user (the SDK's current user has no id once signed out). A
     * null error means success.
     */
    private void refreshProfile() {
        if (getRalridexContainer().getCurrentUser().getId() == null) {
            return;
        }
        // The fetch reports through this callback: null is success, and any other error is shown
        // only while the controller still has an activity.
        Function1<LocalizedError, Unit> onResult = error -> {
            if (error == null) {
                onProfileRefreshed();
                return Unit.INSTANCE;
            }
            Activity context = getActivity();
            if (context != null) {
                Activity activity = getActivity();
                if (activity != null) {
                    ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, context, activity, error, null, 8, null);
                }
            }
            return Unit.INSTANCE;
        };
        // The fetch gets both the application container and this controller's container; the
        // result arrives in onResult.
        UserProfileService.INSTANCE.fetchProfile(MainApplication.Companion.getContainer(), getRalridexContainer(), onResult);
    }

    /**
     * Skips the adapter refresh when the count is unchanged. Example: a badge of 2 and a new count
     * of 2 returns early; a count of 3 sets the badge and rebinds every row. Before buildMenu both
     * fields are null and nothing happens.
     */
    private void updatePaymentBadge(int count) {
        if (paymentsItem != null && paymentsItem.getNumberOfNotification() == count) {
            return;
        }
        if (paymentsItem != null) {
            paymentsItem.setNumberOfNotification(count);
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void buildMenu(Context context) {
        // The contactless and rewards entries are built but not listed.
        new ResourceAdapter.ResourceItemView.Resource(2131231217, ResourceHelper.getStringForCurrentLanguage(2131821837), openContactless, 0, true, true, null);
        ResourceAdapter.ResourceItemView.Resource bookings = new ResourceAdapter.ResourceItemView.Resource(2131231215, ResourceHelper.getStringForCurrentLanguage(2131821834), openBookings, 0, false, true, null);
        new ResourceAdapter.ResourceItemView.Resource(2131231219, ResourceHelper.getStringForCurrentLanguage(2131821839), openRewards, 0, false, true, null);
        // Logs the button click with the auth store's current user id, then pushes the vehicle
        // screen.
        Function0<Unit> openMyVehicles = () -> {
            Analytics.INSTANCE.logEvent(new AnalyticsEvent2.MyProfilePageMyVehiclesButtonClick(((AppStore2.State) MainApplication.Companion.getContainer().getAuthStore().getState()).getUserId()));
            pushController(new MyVehicleScreen());
            return Unit.INSTANCE;
        };
        ResourceAdapter.ResourceItemView.Resource myVehicles = new ResourceAdapter.ResourceItemView.Resource(2131231220, ResourceHelper.getStringForCurrentLanguage(2131821845), openMyVehicles, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource payments = new ResourceAdapter.ResourceItemView.Resource(2131231222, ResourceHelper.getStringForCurrentLanguage(2131821847), openPayments, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource savedPaymentMethods = new ResourceAdapter.ResourceItemView.Resource(2131231223, ResourceHelper.getStringForCurrentLanguage(2131821849), openSavedPaymentMethods, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource bookmarks = new ResourceAdapter.ResourceItemView.Resource(2131231216, ResourceHelper.getStringForCurrentLanguage(2131821835), openBookmarks, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource waitingList = new ResourceAdapter.ResourceItemView.Resource(2131231176, ResourceHelper.getStringForCurrentLanguage(2131821850), openWaitingList, 0, false, true, null);
        // Row order is bookings, my vehicles, payments, the optional waiting list, saved payment
        // methods, then bookmarks.
        List items = new ArrayList();
        items.add(bookings);
        items.add(myVehicles);
        items.add(payments);
        // The flag is read only when the menu is built, so a later flag change shows up only after
        // the view is created again.
        if (FeatureFlags.INSTANCE.getConfig().isWaitingListEnabled()) {
            items.add(waitingList);
        }
        items.add(savedPaymentMethods);
        items.add(bookmarks);
        // The list cannot change, but the Resource objects in it still can, which is how the
        // payments badge gets updated.
        List menuItems = Collections.unmodifiableList(items);
        paymentsItem = payments;
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        ResourceAdapter adapter = new ResourceAdapter(menuItems, true);
        adapter.setPaddingToLeft(ResourceHelper.INSTANCE.dpToPxInt(17));
        // One listener is shared by all rows; it tells them apart by their tags.
        adapter.setClickListener(notificationClickListener);
        menuAdapter = adapter;
        view.setAdapter(adapter);
        view.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView scrolls the card and the menu
        // together as one page.
        view.setNestedScrollingEnabled(false);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        menuList = view;
    }

    /**
     * Must be set before the header's right icon is tapped, because its click handler calls this
     * delegate directly.
     */
    public final void setScreenDelegate(ProfileScreenDelegate delegate) {
        screenDelegate = delegate;
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        // Refetches the profile each time the hosting activity resumes.
        refreshProfile();
    }

    public final void setNotificationDelegate(InboxMessage.MessageActionListener delegate) {
        notificationDelegate = delegate;
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        // Sets the title resource again so it is shown in the new language; before createView
        // there is no bar to update.
        HeaderBar bar = this.headerBar;
        if (bar != null) {
            bar.setTitle(2131821751);
        }
    }

    /**
     * Every subscription made here is collected in disposables, the same container onDetach works on, so
     * they share one lifetime with the attached view.
     */
    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        MainApplication.Companion app = MainApplication.Companion;
        // One settings-store stream feeds both the login-state and the pending-menu-item chains.
        Observable sessionStates = RxStore.observe(app.getContainer().getSettingsStore());
        // observeOn comes before map and subscribe, so each callback touches views on the UI
        // thread.
        disposables.add(sessionStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(toLoginState).distinctUntilChanged().subscribe(onLoginState));
        disposables.add(RxStore.observe(app.getContainer().getAuthStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(toProfile).distinctUntilChanged().subscribe(onProfile));
        Observable userStates = RxStore.observe(app.getContainer().getAuthStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        // Filters twice: first identical states, then equal sizes. Example: lists of size 2, 2 and
        // 3 give badge updates of 2 and then 3.
        disposables.add(userStates.map(state -> ((AppStore2.State) state).getOutstandingPayments().size()).distinctUntilChanged().subscribe(onPaymentCount));
        // Because each attach makes a new chain, a pending item still set at attach time would
        // open again; onDetach resets it to NONE to prevent that.
        disposables.add(sessionStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(toPendingMenuItem).distinctUntilChanged().subscribe(onPendingMenuItem));
        Observable reminderTimes = RxStore.observe(app.getContainer().getAuthStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(state -> ((AppStore2.State) state).getReminderTimestamp()).distinctUntilChanged();
        // Shows the reminder once, then marks it as shown.
        disposables.add(reminderTimes.subscribe(value -> {
            Long time = (Long) value;
            // Only a non-negative timestamp can show the reminder.
            if (time >= 0L) {
                MainApplication.Companion application = MainApplication.Companion;
                // Reads the shown flag from the store's current state, not from the emitted one.
                if (!((AppStore2.State) application.getContainer().getAuthStore().getState()).isReminderShown()) {
                    ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, getActivity(), getActivity(), 2131821629, null, 8, null);
                    // Dispatching ReminderShown sets the flag, so a later timestamp change does
                    // not show the dialog again.
                    application.getContainer().getAuthStore().getDispatch().invoke(new AppStore2.Action.ReminderShown());
                }
            }
        }));
    }

    @Override
    protected View createView(Context context) {
        // Nests a vertical LinearLayout inside a NestedScrollView; the layout holds the header
        // bar, the profile card and the menu list.
        NestedScrollView view = new NestedScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        ProfileCardView header = new ProfileCardView(context);
        header.setDelegate(this);
        profileHeader = header;
        // Must run before menuList is added below, because it creates that view.
        buildMenu(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // Gives the layout itself focus before its children, so no child takes focus when the page
        // opens.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        HeaderBar bar = new HeaderBar(context);
        bar.setTitle(2131821751);
        IconTextView backButton = new IconTextView(context);
        View.OnClickListener backListener = clicked -> popController(true);
        ResourceHelper dimens = ResourceHelper.INSTANCE;
        bar.addLeftView(backButton, backListener, dimens.dpToPxInt(9));
        ImageView actionIcon = new ImageView(context);
        actionIcon.setImageResource(2131230811);
        actionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The right action icon calls screenDelegate, which is set through setScreenDelegate.
        HeaderBar.addRightViewDefaults(bar, actionIcon, clicked -> screenDelegate.onHeaderActionClick(), 0, 0, 12, null);
        headerBar = bar;
        LayoutBuilders params = LayoutBuilders.INSTANCE;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the bar's height comes from a dimension
        // resource.
        layout.addView(bar, params.linearParams(-1, dimens.getDimensionPixels(2131165266)).build());
        layout.addView(profileHeader, params.linearParams(-1, -2).margins(dimens.dpToPxInt(16), dimens.dpToPxInt(16), dimens.dpToPxInt(16), 0).build());
        layout.addView(menuList, params.linearParams(-1, -2).margins(0, dimens.dpToPxInt(24), 0, 0).build());
        Function1<ParametersBuilder, Unit> screenParameters = parameters -> {
            parameters.param(AnalyticsParam.SCREEN_NAME.getKey(), "Profile");
            return Unit.INSTANCE;
        };
        // A screen view named "Profile" is logged each time the view is created.
        Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, screenParameters);
        // fillViewport stretches the white layout to at least the screen height when the content
        // is short.
        view.setFillViewport(true);
        view.addView(layout);
        return view;
    }

    @Override
    public void onDetails() {
        // Asks the server to resend the verification email; nothing is shown on success, and a
        // failure shows an error only if an activity is present.
        Function1<ServerError, Unit> onResult = error -> {
            if (error != null) {
                Activity context = getActivity();
                if (context != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, context, activity, error, null, 8, null);
                    }
                }
            }
            return Unit.INSTANCE;
        };
        UserApi.INSTANCE.resendEmailVerify(MainApplication.Companion.getContainer(), getRalridexContainer(), onResult);
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Disposes every store subscription made in onAttach while keeping the container reusable.
        disposables.clear();
        MainApplication.Companion.getContainer().dispatch(new AppStore.Action.SelectProfileMenuItem(ProfileMenuItem.NONE));
    }

    @Override
    public void onAction() {
        // Opens the profile edit screen, created with a true argument.
        pushController(ProfileEditFragment.Companion.newInstance(true));
    }
}
