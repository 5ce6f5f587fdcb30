/*
 * Shows a booking confirmation screen that reads the booking and cart from the app-wide auth
 * store, lets the user enter a discount code, and moves on to the payment methods screen.
 * createView builds the views and keeps them in fields. onViewBound then snapshots the booking
 * state, clears the discount code, and subscribes to the store so that renderBookingState rebinds
 * the discount view and footer on each distinct booking state. If the cart has a validity end, a
 * java.util.Timer posts ExpiryTimerTask to the main thread, which shows a non-cancelable expiry
 * dialog. onDestroyView disposes the subscription and cancels the timer.
 */
package app.carpark.list3;

import app.payment.ui.PaymentMethodsFragment;

import app.core.DateUtils2;
import app.core.MainThreadRunner;

import app.parking.ui2.HeaderBar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.layout.KeyboardHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.I18NString;
import app.model.VehicleProfile;
import app.model.CarPark;
import app.model.Carpark;
import app.model.OrderQuotation;
import app.model.CreateOrderCartResp;
import app.model.AppLanguage;

import org.joda.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookingActionCreator;
import app.request.OrderWorkflow;

import app.booking.BookingState;

/**
 * Implements DiscountCodeDelegate so that the DiscountCodeView created in createView reports code
 * edits back through onDiscountCodeChanged.
 */
public final class BookingConfirmationFragment extends BaseController implements DiscountCodeDelegate {
    private HeaderBar actionBar;
    private BookingFlowHeader bookingFlowHeader;
    private View confirmationInfoView;
    private DiscountCodeView discountCodeView;
    private BookingFlowFooter bookingFlowFooter;
    /**
     * Booking state captured once in onViewBound, before the discount code is cleared. Its
     * quotation goes to the discount view alongside every later quotation, so the view gets both
     * the current one and the one from when the screen opened.
     */
    private BookingState oldBookingState;
    /**
     * Non-null only after scheduleExpiry has started a timer; cancelExpiryTimer cancels it and
     * resets this to null.
     */
    private Timer expiryTimer;
    /**
     * Holds the store subscription from onViewBound; cleared in onDestroyView so no rendering
     * reaches views that have been torn down.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Narrows each auth-store state to its booking state, so the distinctUntilChanged step in
     * onViewBound compares only booking states and ignores changes elsewhere in the store.
     */
    private final io.reactivex.functions.Function stateMapper = state -> selectBookingFromState((AppStore2.State) state);
    private final io.reactivex.functions.Consumer stateConsumer = bookingState -> renderBookingState(this, (BookingState) bookingState);

    /**
     * Attached to the footer's action button by createFooter; it is the only path from this screen
     * to payment.
     */
    private final View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            openPaymentMethods(BookingConfirmationFragment.this, view);
        }
    };

    /**
     * Called by ExpiryTimerTask once it runs on the main thread, because the dialog must not be
     * built on the Timer's background thread.
     */
    public static final void onExpiryTimeout(BookingConfirmationFragment fragment) {
        fragment.showExpiredDialog();
    }

    /**
     * Does nothing to a missing timer. Clearing the field afterwards means a repeated call is
     * harmless and a later scheduleExpiry starts from an empty slot.
     */
    private final void cancelExpiryTimer() {
        Timer timer = this.expiryTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.expiryTimer = null;
    }

    /**
     * Runs on the main thread for each distinct booking state. It requires createView and
     * onViewBound to have run first: each Intrinsics call throws if discountCodeView,
     * oldBookingState or bookingFlowFooter is still null.
     */
    private static final void renderBookingState(BookingConfirmationFragment fragment, BookingState bookingState) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        bookingState.getQuotation();

        DiscountCodeView discountCodeView = fragment.discountCodeView;
        if (discountCodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDiscountCodeView");
            discountCodeView = null;
        }

        OrderQuotation quotation = bookingState.getQuotation();
        BookingState oldBookingState = fragment.oldBookingState;
        if (oldBookingState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOldBookingState");
            oldBookingState = null;
        }

        // Passes the new quotation together with the one captured when the screen opened.
        discountCodeView.bind(quotation, oldBookingState.getQuotation());
        BookingFlowFooter footer = fragment.bookingFlowFooter;
        if (footer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFlowFooter");
            footer = null;
        }

        // The footer is always rebound with the PAY_NOW action, using the current quotation and
        // service.
        footer.bind(BookingFlowFooter.FooterAction.PAY_NOW, bookingState.getQuotation(), bookingState.getService(), false);
    }

    private static final BookingState selectBookingFromState(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getBookingState();
    }

    /**
     * Reads the booking and cart state fresh from the store at click time, not from fields, so it
     * uses whatever quotation and cart exist at that moment. The carpark id, registration mark and
     * cart id each fall back to null when their source object is missing. All three are still
     * passed on, and the payment methods screen is pushed onto the navigation stack above this
     * one.
     */
    private static final void openPaymentMethods(BookingConfirmationFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        MainApplication.Companion companion = MainApplication.Companion;
        BookingState bookingState = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getBookingState();
        AppStore2.APIState cartState = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getCartState();
        PaymentMethodsFragment.Companion factory = PaymentMethodsFragment.Companion;
        Carpark carpark = bookingState.getCarpark();
        String cartId = null;
        String carparkId;
        if (carpark != null) {
            carparkId = carpark.getCarparkId();
        } else {
            carparkId = null;
        }

        VehicleProfile vehicle = bookingState.getVehicle();
        String registrationMark;
        if (vehicle != null) {
            registrationMark = vehicle.getRegistrationMark();
        } else {
            registrationMark = null;
        }

        // The cart data is null when no cart has been created, and the cart id then stays null.
        CreateOrderCartResp cart = (CreateOrderCartResp) cartState.getData();
        if (cart != null) {
            cartId = cart.getCartId();
        }

        fragment.pushController(factory.newInstance(carparkId, false, registrationMark, cartId));
    }

    /**
     * Both buttons share one listener. onCancelDialogClick leaves the screen only for the positive
     * button, so the neutral button just closes the dialog and keeps the booking screen open.
     */
    private final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.requireActivity(), 2131886088));
        builder.setTitle(2131821635);
        builder.setMessage(2131821634);
        DialogInterface.OnClickListener listener = (dialog, which) -> onCancelDialogClick(this, dialog, which);
        builder.setPositiveButton(2131820582, listener);
        builder.setNeutralButton(2131820681, listener);
        builder.create().show();
    }

    private static final void onCancelDialogClick(BookingConfirmationFragment fragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // -1 is DialogInterface.BUTTON_POSITIVE. Any other button returns without popping.
        if (which != -1) {
            return;
        }

        fragment.popController(true);
    }

    /**
     * The dialog can't be cancelled by back or by an outside touch, so its single positive button
     * is the only way out, and that button leaves the screen.
     */
    private final void showExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.requireActivity(), 2131886088));
        builder.setTitle(2131821680);
        builder.setMessage(2131821679);
        builder.setPositiveButton(2131821678, (dialog, which) -> onExpiredDialogClick(this, dialog, which));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static final void onExpiredDialogClick(BookingConfirmationFragment fragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (which == -1) {
            fragment.popController(true);
        }
    }

    // Shows the expired dialog on the main thread once the cart's validity ends
    private final void scheduleExpiry(LocalDateTime validUntil) {
        // Remaining time to the cart's validity end, in milliseconds. For example, a cart valid
        // for another 90 seconds gives 90000. If the end has already passed, the delay is zero or
        // negative, so no timer is started and no expiry dialog appears.
        long delay = DateUtils2.Companion.millisUntil(validUntil);
        if (delay > 0L) {
            // A java.util.Timer runs its task on its own background thread, so run() only posts to
            // the main thread and never touches views itself.
            Timer timer = new Timer();
            this.expiryTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MainThreadRunner.postToMainThread(new ExpiryTimerTask(BookingConfirmationFragment.this));
                }
            }, delay);
        }
    }

    /**
     * Builds the top bar: a title and, on the left, a back text with a leading icon. Tapping the
     * back text asks for confirmation through the cancel dialog instead of leaving at once.
     */
    private final HeaderBar createActionBar(Context context) {
        HeaderBar headerBar = new HeaderBar(context);
        headerBar.setTitle(2131821637);
        // -1 is opaque white as an ARGB colour int.
        headerBar.setTitleColor(-1);
        ResourceHelper helper = ResourceHelper.INSTANCE;
        headerBar.setBackgroundColor(helper.getColor(2131100281));
        headerBar.setLineColor(helper.getColor(2131100281));
        TextView backText = new TextView(context);
        backText.setText(2131820612);
        backText.setTextColor(-1);
        backText.setTextSize(17.0F);
        backText.setTypeface(helper.getTypeface(2131296263));
        backText.setCompoundDrawablePadding(helper.dpToPxInt(5));
        backText.setCompoundDrawablesWithIntrinsicBounds(2131231146, 0, 0, 0);
        // The 12dp value is passed as the last argument alongside the back view and its click
        // handler.
        headerBar.addLeftView(backText, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BookingConfirmationFragment.onBackButtonClick(BookingConfirmationFragment.this, view);
            }
        }, helper.dpToPxInt(12));
        headerBar.addRightSpacer();
        return headerBar;
    }

    private static final void onBackButtonClick(BookingConfirmationFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showCancelDialog();
    }

    /**
     * Builds a white vertical panel inside a grey ScrollView: intro text, location row, time row
     * and price field, with 19dp gaps after each item except the price. All values are read once
     * from the store when the view is built. Later state changes don't refresh this panel; only
     * the discount view and footer are rebound.
     */
    private final View createConfirmationInfoView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        layout.setBackgroundColor(-1);
        ResourceHelper helper = ResourceHelper.INSTANCE;
        layout.setPadding(helper.dpToPxInt(16), helper.dpToPxInt(20), helper.dpToPxInt(16), helper.dpToPxInt(20));
        TextView introText = new TextView(context);
        introText.setTextSize(16.0F);
        introText.setTextColor(helper.getColor(2131099889));
        introText.setTypeface(helper.getTypeface(2131296263));
        introText.setText(2131821643);
        introText.setLineSpacing(0.0F, 1.3F);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        layout.addView(introText, layouts.linearParams(-1, -2).margins(0, 0, 0, helper.dpToPxInt(19)).build());
        layout.addView(this.createLocationRow(context), layouts.linearParams(-1, -2).margins(0, 0, 0, helper.dpToPxInt(19)).build());
        layout.addView(this.createTimeRow(context), layouts.linearParams(-1, -2).margins(0, 0, 0, helper.dpToPxInt(19)).build());
        BookingState bookingState = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState();
        LabeledValueView priceField = new LabeledValueView(context);
        priceField.getTitleView().setText(priceField.getResources().getString(2131821640));
        // 8 is View.GONE, so the icon takes no space in the layout.
        priceField.getIconView().setVisibility(8);
        priceField.getValueView().setTextColor(helper.getColor(2131100352));
        TextView priceText = priceField.getValueView();
        Resources resources = priceField.getResources();
        OrderQuotation quotation = bookingState.getQuotation();
        String price;
        if (quotation != null) {
            price = quotation.getQuotation();
        } else {
            price = null;
        }

        // The price is placed into a formatted string resource. When there is no quotation, the
        // format argument is null.
        priceText.setText(resources.getString(2131821672, price));
        layout.addView(priceField, layouts.linearParams(-1, -2).margins(0, 0, 0, 0).build());
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.parseColor("#ECECEC"));
        scrollView.addView(layout, layouts.linearParams(-1, -2).build());
        return scrollView;
    }

    /**
     * Builds two equal-width fields side by side: the vehicle's registration mark and the service
     * name, translated into the current app language. A missing vehicle, service or name leaves
     * that value blank, because TextView shows null as empty text.
     */
    private final View createLocationRow(Context context) {
        MainApplication.Companion companion = MainApplication.Companion;
        AppLanguage language = ((AppStore.State) companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);
        BookingState bookingState = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getBookingState();
        LabeledValueView vehicleField = new LabeledValueView(context);
        vehicleField.getTitleView().setText(vehicleField.getResources().getString(2131821644));
        vehicleField.getIconView().setVisibility(8);
        TextView vehicleText = vehicleField.getValueView();
        VehicleProfile vehicle = bookingState.getVehicle();
        String serviceName = null;
        String registrationMark;
        if (vehicle != null) {
            registrationMark = vehicle.getRegistrationMark();
        } else {
            registrationMark = null;
        }

        vehicleText.setText(registrationMark);
        LabeledValueView serviceField = new LabeledValueView(context);
        serviceField.getTitleView().setText(serviceField.getResources().getString(2131821641));
        serviceField.getIconView().setVisibility(8);
        TextView serviceText = serviceField.getValueView();
        CarPark service = bookingState.getService();
        if (service != null) {
            I18NString name = service.getName();
            if (name != null) {
                serviceName = name.translate(language);
            }
        }

        serviceText.setText(serviceName);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        // A width of 0 with weight 1 for each field splits the row's width evenly between the two.
        row.addView(vehicleField, layouts.linearParams(0, -2).weight(1).build());
        row.addView(serviceField, layouts.linearParams(0, -2).weight(1).build());
        return row;
    }

    /**
     * Builds two equal-width fields for the booking start and end dates, formatted for the app
     * language. A null date leaves its value view with no text.
     */
    private final View createTimeRow(Context context) {
        MainApplication.Companion companion = MainApplication.Companion;
        AppLanguage language = ((AppStore.State) companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);
        BookingState bookingState = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getBookingState();
        LabeledValueView startField = new LabeledValueView(context);
        startField.getTitleView().setText(startField.getResources().getString(2131821666));
        startField.getIconView().setVisibility(8);
        Date startDate = bookingState.getStartDate();
        if (startDate != null) {
            startField.getValueView().setText(DateUtils2.Companion.formatDate(startDate, language));
        }

        LabeledValueView endField = new LabeledValueView(context);
        endField.getTitleView().setText(endField.getResources().getString(2131821662));
        endField.getIconView().setVisibility(8);
        Date endDate = bookingState.getEndDate();
        if (endDate != null) {
            endField.getValueView().setText(DateUtils2.Companion.formatDate(endDate, language));
        }

        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        row.addView(startField, layouts.linearParams(0, -2).weight(1).build());
        row.addView(endField, layouts.linearParams(0, -2).weight(1).build());
        return row;
    }

    /**
     * The done button text is set here; the click goes to doneClickListener, which opens payment
     * methods.
     */
    private final BookingFlowFooter createFooter(Context context) {
        BookingFlowFooter footer = new BookingFlowFooter(context);
        footer.setActionClickListener(this.doneClickListener);
        footer.setDoneButonText(2131821639);
        return footer;
    }

    /**
     * Binds the booking's carpark into the flow header and hides the header's action, so this
     * screen offers no action from there.
     */
    private final BookingFlowHeader createBookingFlowHeader(Context context) {
        BookingFlowHeader header = new BookingFlowHeader(context);
        header.bind(((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState().getCarpark());
        header.hideAction();
        return header;
    }

    /**
     * Returning true consumes the back press, so the screen is left only if the user confirms in
     * the cancel dialog.
     */
    @Override
    public boolean handleBack() {
        this.showCancelDialog();
        return true;
    }

    /**
     * The order matters. The snapshot is taken before the discount code is cleared, and the
     * subscription is made afterwards. Rendering also depends on createView having filled the view
     * fields.
     */
    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        MainApplication.Companion companion = MainApplication.Companion;
        this.oldBookingState = ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getBookingState();
        // Clears any discount code left from an earlier visit, so each visit starts without one.
        BookingActionCreator.instance.setDiscountCode(companion.requireContainer(), null);
        // Store states are delivered on the Android main thread, mapped to booking states, and
        // passed on only when the new state is not equal to the previous one.
        this.disposables.add(companion.requireContainer().toObservable(companion.requireContainer().getAuthStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(this.stateMapper).distinctUntilChanged().subscribe(this.stateConsumer));
        CreateOrderCartResp cart = (CreateOrderCartResp) ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getCartState().getData();
        LocalDateTime validUntil;
        if (cart != null) {
            validUntil = cart.getCartValidUntil();
        } else {
            validUntil = null;
        }

        // The expiry timer is armed only when a cart exists and has a validity end; otherwise the
        // screen never expires by itself.
        if (validUntil != null) {
            this.scheduleExpiry(validUntil);
        }
    }

    /**
     * Stacks, top to bottom: header bar, flow header, a scroll area, the discount code view and
     * the footer. Each is stored in its field for later use by renderBookingState and onViewBound.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        ResourceHelper helper = ResourceHelper.INSTANCE;
        layout.setBackgroundColor(helper.getColor(2131099926));
        HeaderBar headerBar = this.createActionBar(context);
        this.actionBar = headerBar;
        if (headerBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionbar");
            headerBar = null;
        }

        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        layout.addView(headerBar, layouts.linearParams(-1, -2).build());
        BookingFlowHeader header = this.createBookingFlowHeader(context);
        this.bookingFlowHeader = header;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFlowHeader");
            header = null;
        }

        layout.addView(header, layouts.linearParams(-1, -2).build());
        ScrollView scrollView = new ScrollView(context);
        View infoView = this.createConfirmationInfoView(context);
        this.confirmationInfoView = infoView;
        if (infoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mConfirmationInfoView");
            infoView = null;
        }

        scrollView.addView(infoView, layouts.linearParams(-1, -1).build());
        // A height of 0 with weight 1 lets the scroll area take all the height left after the
        // fixed-height views above and below it.
        layout.addView(scrollView, layouts.linearParams(-1, helper.dpToPxInt(0)).weight(1).build());
        DiscountCodeView codeView = new DiscountCodeView(context);
        // Registers this screen as the delegate, so code edits arrive in onDiscountCodeChanged.
        codeView.setDelegate(this);
        this.discountCodeView = codeView;
        layout.addView(codeView, layouts.linearParams(-1, -2).build());
        BookingFlowFooter footer = this.createFooter(context);
        this.bookingFlowFooter = footer;
        if (footer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFlowFooter");
            footer = null;
        }

        layout.addView(footer, layouts.linearParams(-1, -2).build());
        return layout;
    }

    /**
     * An empty code is stored as null, so clearing the field removes the discount instead of
     * storing an empty string. Each change stores the code and then requests a new quotation. Any
     * resulting booking state change reaches renderBookingState through the store subscription.
     */
    @Override
    public void onDiscountCodeChanged(DiscountCodeView sender, String code) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(code, "code");
        BookingActionCreator actionCreator = BookingActionCreator.instance;
        MainApplication.Companion companion = MainApplication.Companion;
        String discountCode;
        if (code.length() == 0) {
            discountCode = null;
        } else {
            discountCode = code;
        }

        actionCreator.setDiscountCode(companion.requireContainer(), discountCode);
        OrderWorkflow.instance.fetchQuotation(companion.requireContainer(), this.getRalridexContainer());
    }

    /**
     * Disposes the store subscription, hides the soft keyboard and cancels any pending expiry
     * timer, so the expired dialog can't appear after this view is gone.
     */
    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.disposables.clear();
        KeyboardHelper.INSTANCE.hideKeyboard(this.requireActivity());
        this.cancelExpiryTimer();
    }
}
