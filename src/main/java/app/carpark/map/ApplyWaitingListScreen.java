/*
 * Runs the screen for joining a car park waiting list. A header with a back button and a
 * Compose-rendered ApplyWaitingListView are stacked in a frame, with a full-size loading overlay
 * on top. The screen serves as the view's delegate and as a vehicle selection listener. Picked
 * vehicles go into the shared BookingViewModel, and showContent sends the waiting-list request. On
 * success it pushes a result screen; on error it shows an alert. viewModel and service are public
 * fields that must be set before the view composes or getVehicles runs, and onDestroy clears the
 * selected vehicle again.
 */
package app.carpark.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import app.booking.AppConfig;
import app.carpark.BookingViewModel;
import app.carpark.list3.VehicleListFragment;
import app.carpark.list3.VehicleSelectionListener;
import app.briteza.ApplyWaitingListDelegate;
import app.briteza.ApplyWaitingListResultScreen;
import app.briteza.ApplyWaitingListViewKt;
import app.model.CarPark;
import app.model.CarTypeGroup;
import app.model.CreateWaitingListResponse;
import app.model.VehicleProfile;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.parking.ui2.LoadingView;
import app.request.AppStore2;
import app.request.CarparkAction;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApplyWaitingListScreen extends BaseController implements ApplyWaitingListDelegate, VehicleSelectionListener {
    private LoadingView loadingView;
    public BookingViewModel viewModel;
    public CarPark service;

    /**
     * Handler for the header's back button, which pops this controller with the argument true.
     */
    private static final void dismissScreen(ApplyWaitingListScreen screen, View it) {
        screen.popController(true);
    }

    /**
     * Static accessor that lets the request callback in showContent reach the overlay created in
     * createView.
     */
    public static final LoadingView getLoadingView(ApplyWaitingListScreen screen) {
        return screen.loadingView;
    }

    /**
     * Stores the picked vehicle as the view model's selected service, which is the value
     * canSelectVehicle later compares against.
     */
    @Override
    public void onVehicleSelected(VehicleProfile vehicleProfile) {
        this.getViewModel().setSelectedService(vehicleProfile);
    }

    public final CarPark getService() {
        return this.service;
    }

    public final BookingViewModel getViewModel() {
        return this.viewModel;
    }

    public final void setViewModel(BookingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void setService(CarPark carPark) {
        this.service = carPark;
    }

    /**
     * Uses Objects.equals on the flow's current value, so only the already selected vehicle
     * returns false; with nothing selected, every non-null vehicle is selectable.
     */
    @Override
    public boolean canSelectVehicle(VehicleProfile vehicleProfile) {
        return !Objects.equals(this.getViewModel().getSelectedServiceFlow().getValue(), vehicleProfile);
    }

    /**
     * A null config or null visible groups gives an empty list. Otherwise groups whose id equals
     * the car park's car type group id are kept in config order, with duplicates kept. For
     * example, groups with ids A, B and A and a car park id of A yield both A groups.
     */
    @Override
    public List getVehicles() {
        AppConfig config = (AppConfig) ((AppStore2.State) MainApplication.Companion.requireContainer()
                .getAppStore2()
                .getState())
                .getAppConfig()
                .getData();
        List groups;
        if (config == null || (groups = config.getVisibleCarTypeGroups()) == null) {
            groups = CollectionsKt.emptyList();
        }
        ArrayList matching = new ArrayList();
        for (Object group : (Iterable) groups) {
            // getService() is dereferenced for every group, so service must be set whenever the
            // config has any visible groups.
            if (Objects.equals(((CarTypeGroup) group).getGroupId(), this.getService().getCarTypeGroupId())) {
                matching.add(group);
            }
        }
        return matching;
    }

    @Override
    protected View createView(Context context) {
        ViewGroup container = new FrameLayout(context);

        LinearLayout content = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so the header sits above the Compose view.
        content.setOrientation(1);
        content.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.ui_background));
        HeaderBar headerBar = new HeaderBar(context);
        IconTextView backButton = new IconTextView(context);
        backButton.setTextSize(17.0F);
        headerBar.addLeftView(backButton, view -> dismissScreen(this, view), ResourceHelper.INSTANCE.dpToPxInt(9));
        String title = context.getString(R.string.waiting_title);
        headerBar.setTitle(title);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // Full width (-1 is MATCH_PARENT) and a fixed height taken from the header dimension
        // resource.
        content.addView(headerBar, layoutBuilders.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.defaultHeaderHeight)).build());
        ComposeView composeView = new ComposeView(context, null, 0);
        // The content lambda reads getViewModel() and getService() each time it composes; the key
        // passed here is the same one used for its trace events.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(986328731, true, new ComposeContent(context, this)));
        // The Compose view fills the width and wraps its own height (-2).
        content.addView(composeView, layoutBuilders.linearParams(-1, -2).build());
        container.addView(content, layoutBuilders.frameParams(-1, -1).build());
        LoadingView loadingView = new LoadingView(context);
        this.loadingView = loadingView;
        // 4 is View.INVISIBLE: the overlay stays hidden but laid out until showContent shows it.
        loadingView.setVisibility(4);
        container.addView(loadingView, layoutBuilders.frameParams(-1, -1).build());
        return container;
    }

    @Override
    public void showContent(CarPark service, VehicleProfile vehicleProfile, Function0 completion) {
        View loadingView = this.loadingView;
        // 0 is View.VISIBLE; the overlay covers the screen for the whole request.
        loadingView.setVisibility(0);
        CarparkAction.instance
                .addToWaitingList(
                        MainApplication.Companion.requireContainer(),
                        getRalridexContainer(),
                        service,
                        vehicleProfile,
                        new Function2() {
            @Override
            public Object invoke(Object response, Object error) {
                // Generic entry point that casts both arguments and forwards them to the typed
                // overload.
                this.invoke((CreateWaitingListResponse)response, (ServerError)error);
                return Unit.INSTANCE;
            }

            // A response wins over an error, and if both are null nothing is pushed or shown. In
            // every case the overlay is hidden again and completion is invoked, so the caller is
            // always notified.
            public final void invoke(CreateWaitingListResponse createWaitingListResponse, ServerError serverError) {
                ApplyWaitingListScreen screen = ApplyWaitingListScreen.this;
                if (createWaitingListResponse != null) {
                    ApplyWaitingListResultScreen resultScreen = new ApplyWaitingListResultScreen();
                    resultScreen.setCreateResponse(createWaitingListResponse);
                    // The result screen gets the same view model instance, so it sees the current
                    // selection.
                    resultScreen.setViewModel(screen.getViewModel());
                    screen.pushController(resultScreen);
                } else if (serverError != null) {
                    screen.showAlert(
                            serverError.localize(screen.getActivity()),
                            null
                    );
                }
                View loading = ApplyWaitingListScreen.getLoadingView(screen);
                loading.setVisibility(4);
                completion.invoke();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model outlives this controller, so the selection is reset to avoid leaking this
        // screen's choice into later users.
        this.getViewModel().setSelectedService(null);
    }

    @Override
    public void onDismiss() {
        VehicleListFragment fragment = VehicleListFragment.Companion.newInstance(null);
        fragment.setVehicleListener(this);
        this.pushController(fragment);
    }

    /**
     * Composable content holding the context and screen it hands to ApplyWaitingListView.
     */
    private static final class ComposeContent extends Lambda implements Function2 {

        private final Context context;
        private final ApplyWaitingListScreen screen;

        public final void content(Composer composer, int changed) {
            // When the masked change flags equal 2 and the composer allows skipping, nothing
            // relevant changed, so the previous output is kept.
            if ((changed & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Trace markers are emitted only while tracing is active, and each start is paired
            // with the end below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(986328731, changed, -1, "com.pelmero.wilsonparking.ui.ApplyWaitingListScreen.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ApplyWaitingListScreen.kt:54)");
            }

            // This screen is passed as the view's ApplyWaitingListDelegate, so the view's
            // callbacks land in this class.
            ApplyWaitingListViewKt.ApplyWaitingListView(context, screen.getViewModel(), screen.getService(), screen, composer, 4680);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            this.content((Composer)composer, ((Number)changed).intValue());
            return Unit.INSTANCE;
        }

        ComposeContent(Context context, ApplyWaitingListScreen screen) {
            super(2);
            this.context = context;
            this.screen = screen;
        }
    }

}
