/*
 * Builds a bottom-sheet panel with a drag handle, a Compose carousel of carparks driven by a
 * CarparkViewModel, and a message view shown in place of the carousel when there is nothing to
 * list. The view model's four handlers are inner Lambda classes that log an analytics event where
 * relevant and forward to the CarparkCarouselDelegate, which must be set before any handler fires.
 * Once the view sits in a CoordinatorLayout, setupBottomSheet attaches a BottomSheetBehavior. Its
 * SheetCallback runs the optional expanded, collapsed and dragging functions and keeps the
 * expanded flag up to date.
 */
package app.parking.ui2;

import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.carpark.CarparkViewModel;
import app.carpark.map.CarparkCarouselViewKt;
import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;
import app.model.Carpark;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelmero.wilsonparking.R;

import com.google.firebase.analytics.ParametersBuilder;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarparkCarouselBottomSheet extends LinearLayout {
    private final CarparkViewModel viewModel;
    /**
     * Read through getDelegate, which throws if this was never set.
     */
    public CarparkCarouselDelegate delegate;
    private BottomSheetBehavior<CarparkCarouselBottomSheet> bottomSheetBehavior;
    /**
     * Optional hooks run by SheetCallback; a null hook is simply skipped.
     */
    private Function0 onBottomSheetExpanded;
    private Function0 onBottomSheetCollapsed;
    private Function0 onBottomSheetDragging;
    /**
     * Follows the expanded or collapsed state the sheet reports. It starts false, even though
     * setupBottomSheet asks for the expanded state, until the callback confirms that state.
     */
    private boolean bottomSheetExpanded;
    private final int backgroundColor;
    private final TextView emptyText;
    private final LinearLayout emptyView;
    private final ComposeView composeView;

    public CarparkCarouselBottomSheet(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        int grey100 = resourceHelper.getColor(R.color.gray_100);
        this.backgroundColor = grey100;

        this.viewModel = new CarparkViewModel();

        setId(R.id.carouselSheet);
        setGravity(17);
        setOrientation(1);
        setBackgroundColor(grey100);
        TextView resultText = new TextView(context);
        resultText.setText(resourceHelper.getStringForCurrentLanguage(
                R.string.text_parking_lot_selection_do_not_have_carpark));
        this.emptyText = resultText;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(17);
        layout.setOrientation(1);
        LayoutBuilders view = LayoutBuilders.INSTANCE;
        ViewGroup.LayoutParams resultParams = view.linearParams(-2, -2).build();
        layout.addView(resultText, resultParams);
        // 8 is GONE. The message view starts hidden, and only updateEmptyState shows it.
        layout.setVisibility(8);
        this.emptyView = layout;
        // The carousel and the message view share this height, so swapping between them keeps the
        // sheet the same size.
        int bottomSheetHeight = resourceHelper.dpToPxInt(154);
        ViewGroup viewGroup = new FrameLayout(context);
        LinearLayout indicator = new LinearLayout(context);
        indicator.setGravity(17);
        indicator.setOrientation(1);
        ImageView line = new ImageView(context);
        line.setAlpha(0.5F);
        line.setImageResource(R.drawable.line);
        // Drag handle: a 48 by 4 dp line at half opacity, centered in a 20 dp strip.
        ViewGroup.LayoutParams indicatorParams =
                view.linearParams(resourceHelper.dpToPxInt(48), resourceHelper.dpToPxInt(4)).build();
        indicator.addView(line, indicatorParams);
        ViewGroup.LayoutParams frameParams = view.linearParams(-1, -1).build();
        viewGroup.addView(indicator, frameParams);
        ViewGroup.LayoutParams layoutParams =
                view.linearParams(-1, resourceHelper.dpToPxInt(20)).margins(0, 0, 0, 12).build();
        this.addView(viewGroup, layoutParams);

        CarparkViewModel viewmodel = this.viewModel;
        // Each handler forwards to the delegate. Only the selection toggle skips analytics.
        viewmodel.setSearchHandler(new BoolCallbackImpl());
        viewmodel.setCarparkSelectHandler(new DirectionCallback());
        viewmodel.setCarparkTapHandler(new DetailCallback());
        viewmodel.setBookingTapHandler(new MonthlyCallback());

        ComposeView content = new ComposeView(context, null, 0);
        // The lambda renders CarparkCarouselView with this context and this view's model, so the
        // carousel's taps come back through the handlers set above.
        content.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1737740891, true, new CarouselContent(context)));
        this.composeView = content;
        ViewGroup.LayoutParams compParams = view.linearParams(-1, bottomSheetHeight).build();
        this.addView(content, compParams);
        ViewGroup.LayoutParams emptPar2 = view.linearParams(-1, bottomSheetHeight).build();
        // Added last, the message view sits below the carousel; updateEmptyState keeps only one of
        // the two visible.
        this.addView(layout, emptPar2);
    }

    public final CarparkCarouselDelegate getDelegate() {
        CarparkCarouselDelegate carparkCarouselDelegate = this.delegate;
        if (carparkCarouselDelegate != null) {
            return carparkCarouselDelegate;
        }

        // Throws when the delegate was never set, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("delegate");

        return null;
    }

    public final void setDelegate(CarparkCarouselDelegate carparkCarouselDelegate) {
        Intrinsics.checkNotNullParameter(carparkCarouselDelegate, "<set-?>");
        this.delegate = carparkCarouselDelegate;
    }

    public final void setOnBottomSheetExpanded(Function0 onBottomSheetExpanded) {
        this.onBottomSheetExpanded = onBottomSheetExpanded;
    }

    public final void setOnBottomSheetCollapsed(Function0 onBottomSheetCollapsed) {
        this.onBottomSheetCollapsed = onBottomSheetCollapsed;
    }

    public final void setOnBottomSheetDragging(Function0 onBottomSheetDragging) {
        this.onBottomSheetDragging = onBottomSheetDragging;
    }

    public final boolean isBottomSheetExpanded() {
        return this.bottomSheetExpanded;
    }

    public final void setBottomSheetExpanded(boolean isExpanded) {
        this.bottomSheetExpanded = isExpanded;
    }

    public final void setupBottomSheet() {
        // The cast needs the sheet to already be a child of a CoordinatorLayout; other parents'
        // params fail with ClassCastException. Null params skip the edits below, and
        // BottomSheetBehavior.from then throws because no behavior is attached.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();

        if (layoutParams != null) {
            layoutParams.width = -1;
        }

        if (layoutParams != null) {
            layoutParams.height = -2;
        }

        if (layoutParams != null) {
            layoutParams.setBehavior(new BottomSheetBehavior(getContext(), null));
        }

        if (layoutParams != null) {
            // 80 is Gravity.BOTTOM, which anchors the sheet to the bottom of the coordinator.
            layoutParams.gravity = 80;
        }

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(this);
        Intrinsics.checkNotNullExpressionValue(bottomSheetBehavior, "from(...)");
        this.bottomSheetBehavior = bottomSheetBehavior;
        // The peek height equals the 20 dp handle strip, so only the handle stays visible when the
        // sheet is collapsed.
        bottomSheetBehavior.setPeekHeight(ResourceHelper.INSTANCE.dpToPxInt(20));
        bottomSheetBehavior.addBottomSheetCallback(new CarparkCarouselBottomSheet.SheetCallback());
        // 3 is STATE_EXPANDED, so the sheet first opens fully; the expanded flag follows once
        // SheetCallback reports it.
        bottomSheetBehavior.setState(3);
    }

    public final void updateEmptyState(boolean isLoading, boolean isEmpty) {
        // Loading takes precedence over isEmpty. While loading, the in-region message replaces the
        // carousel; otherwise an empty result shows the general no-carpark message, and only a
        // non-empty result shows the carousel.
        if (isLoading) {
            this.composeView.setVisibility(8);
            this.emptyText.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(
                    R.string.text_parking_lot_selection_do_not_have_carpark_in_region));
            this.emptyView.setVisibility(0);
        } else if (isEmpty) {
            this.composeView.setVisibility(8);
            this.emptyText.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(
                    R.string.text_parking_lot_selection_do_not_have_carpark));
            this.emptyView.setVisibility(0);
        } else {
            this.composeView.setVisibility(0);
            this.emptyView.setVisibility(8);
        }

    }

    public final Function0 getOnBottomSheetExpanded() {
        return this.onBottomSheetExpanded;
    }

    public final Function0 getOnBottomSheetCollapsed() {
        return this.onBottomSheetCollapsed;
    }

    public final Function0 getOnBottomSheetDragging() {
        return this.onBottomSheetDragging;
    }

    public final CarparkViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Receives a carpark and its new checked state from the view model and passes both to
     * onCarparkToggle without logging.
     */
    final class BoolCallbackImpl extends Lambda implements Function2 {
        BoolCallbackImpl() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            // A null second argument fails when it is unboxed to boolean.
            this.toggle((Carpark) p1, (Boolean) p2);
            return Unit.INSTANCE;
        }

        public final void toggle(Carpark carpark, boolean selected) {
            Intrinsics.checkNotNullParameter(carpark, "carpark");
            CarparkCarouselBottomSheet.this.getDelegate().onCarparkToggle(carpark, selected);
        }
    }

    final class DirectionCallback extends Lambda implements Function1 {
        DirectionCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            this.openDirection((Carpark) p1);
            return Unit.INSTANCE;
        }

        public final void openDirection(Carpark carpark) {
            Intrinsics.checkNotNullParameter(carpark, "carpark");
            // The event is logged before getDelegate runs, so it is recorded even when an unset
            // delegate then throws.
            Analytics.INSTANCE.logEvent(AnalyticsEvent.CARPARK_CAROUSEL_DIRECTION_CLICK, new CarparkEventParams(carpark));
            CarparkCarouselBottomSheet.this.getDelegate().onCarparkDirectionClick(carpark);
        }
    }


    final class DetailCallback extends Lambda implements Function1 {
        DetailCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            this.openDetail((Carpark) p1);
            return Unit.INSTANCE;
        }

        public final void openDetail(Carpark carpark) {
            Intrinsics.checkNotNullParameter(carpark, "carpark");
            Analytics.INSTANCE.logEvent(AnalyticsEvent.CARPARK_CAROUSEL_DETAIL_CLICK, new CarparkEventParams(carpark));
            // Detail taps are forwarded to onBriteZaClick.
            CarparkCarouselBottomSheet.this.getDelegate().onBriteZaClick(carpark);
        }
    }


    final class MonthlyCallback extends Lambda implements Function1 {
        MonthlyCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            this.openMonthly((Carpark) p1);
            return Unit.INSTANCE;
        }

        public final void openMonthly(Carpark carpark) {
            Intrinsics.checkNotNullParameter(carpark, "carpark");
            Analytics.INSTANCE.logEvent(AnalyticsEvent.CARPARK_CAROUSEL_MONTHLY_CLICK, new CarparkEventParams(carpark));
            CarparkCarouselBottomSheet.this.getDelegate().onCarparkMonthlyClick(carpark);
        }
    }


    // Adds the carpark's district id and code to a logged analytics event.
    static final class CarparkEventParams extends Lambda implements Function1 {
        private final Carpark carpark;

        CarparkEventParams(Carpark carpark) {
            super(1);
            this.carpark = carpark;
        }

        /**
         * logEvent calls this with the event's parameter builder; both values are sent as strings
         * produced by String.valueOf.
         */
        public final void addParams(ParametersBuilder bundle) {
            Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
            bundle.param(AnalyticsParam.DISTRICT_ID.getKey(), String.valueOf(this.carpark.getDistrictId()));
            bundle.param(AnalyticsParam.CARPARK_CODE.getKey(), String.valueOf(this.carpark.getCode()));
        }

        @Override
        public Object invoke(Object p1) {
            this.addParams((ParametersBuilder) p1);
            return Unit.INSTANCE;
        }
    }


    final class CarouselContent extends Lambda implements Function2 {
        private final Context context;

        CarouselContent(Context context) {
            super(2);
            this.context = context;
        }

        /**
         * $changed carries Compose's change flags for this call, and the check below uses them to
         * skip work.
         */
        public final void compose(Composer composer, int $changed) {
            // Skip recomposition when nothing has changed.
            if (($changed & 0b1011) == 0b0010 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1737740891, $changed, -1, "com.pelmero.wilsonparking.widget.CarparkCarouselBottomSheet.<anonymous>.<anonymous> (CarparkCarouselBottomSheet.kt:117)");
            }

            // Reads the model through the outer view, so every recomposition renders the same
            // CarparkViewModel instance.
            CarparkCarouselViewKt.CarparkCarouselView(this.context, CarparkCarouselBottomSheet.this.getViewModel(), composer, 72);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            this.compose((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    }


    final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

            // The numbers are BottomSheetBehavior states: 1 dragging, 3 expanded, 4 collapsed.
            // Settling, hidden, half-expanded and any other state do nothing.
            switch (newState) {
                case 1:
                    Function0 dragging = CarparkCarouselBottomSheet.this.getOnBottomSheetDragging();
                    if (dragging != null) {
                        dragging.invoke();
                    }
                    break;
                case 2:
                case 5:
                case 6:
                default:
                    break;
                case 3:
                    // The hook runs before the flag is set, so inside it isBottomSheetExpanded
                    // still returns the previous value.
                    Function0 expanded = CarparkCarouselBottomSheet.this.getOnBottomSheetExpanded();
                    if (expanded != null) {
                        expanded.invoke();
                    }

                    CarparkCarouselBottomSheet.this.setBottomSheetExpanded(true);
                    break;
                case 4:
                    Function0 collapsed = CarparkCarouselBottomSheet.this.getOnBottomSheetCollapsed();
                    if (collapsed != null) {
                        collapsed.invoke();
                    }

                    // Set after the collapsed hook runs, so the hook still sees the old value.
                    CarparkCarouselBottomSheet.this.setBottomSheetExpanded(false);
            }

        }

        public SheetCallback() {
        }
    }

}
