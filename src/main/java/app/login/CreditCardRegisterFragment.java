/*
 * Screen shown while a credit card registration waits for approval, showing the vehicle's
 * registration mark and the formatted card number. createView builds every view, then
 * bindViewModel wires Rx subjects to them: pushData feeds the vehicle and wallet subjects, and the
 * auth store's credit card registration result drives the progress HUD, error alerts and the move
 * to Success. The registration state decides what the bottom button does, and on the first Success
 * the payment settings screen is pushed. All subscriptions share one CompositeDisposable that is
 * cleared when the view is destroyed.
 */
package app.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.SelectedVehicleHolder;

import com.kaopiz.kprogresshud.KProgressHUD;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.Button;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import format.CardNumberFormatter;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import app.model.Vehicle;
import app.model.Wallet;

import io.reactivex.Observable;

import app.payment.ui.PaymentSettingsFragment;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.BehaviorSubject;

import app.request.AppStore2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.rxkotlin.DisposableKt;

import app.parking.ui2.CreditCardView;
import app.parking.ui2.HeaderBar;

public final class CreditCardRegisterFragment extends BaseController {
    private KProgressHUD mHud;
    private View waitToAllowHeader;
    private CreditCardView creditCardView;
    private ImageView connectionStatusImageView;
    private TextView registrationMark;
    private Button bottomBtn;
    private HeaderBar actionBar;
    private View backButton;
    /**
     * Behavior subjects keep their last value, so a vehicle or wallet pushed before the view is
     * bound is still delivered when bindViewModel subscribes.
     */
    private final BehaviorSubject vehicleSubject;
    private final BehaviorSubject walletSubject;
    private CompositeDisposable disposables;
    /**
     * Used here only to hand the action bar title view and its ActionTitleBinder over in
     * createActionBar.
     */
    private final SelectedVehicleHolder tooltipHelper = new SelectedVehicleHolder();
    /**
     * Emits one ActionEvent.Click per bottom button press; as a PublishSubject it does not replay
     * presses made before a subscriber exists.
     */
    private final PublishSubject actionSubject;
    /**
     * Starts at WaitToAllow so withLatestFrom always has a state to pair a click with; moves to
     * Success when the auth store reports registration data.
     */
    private final BehaviorSubject stateSubject;
    /**
     * Once set on the first Success, nothing in this class resets it, so repeated Success
     * emissions push PaymentSettingsFragment only once per instance.
     */
    private boolean paymentSettingsShown;

    public CreditCardRegisterFragment() {
        vehicleSubject = BehaviorSubject.create();
        walletSubject = BehaviorSubject.create();
        disposables = new CompositeDisposable();
        actionSubject = PublishSubject.create();
        stateSubject = BehaviorSubject.createDefault(RegistrationState.WaitToAllow);
    }

    /**
     * Reached only from a bottom button click while the state is Success.
     */
    private final void goBack() {
        popCurrentController();
    }

    private final void onSuccess() {
        // Nothing happens on a click while waiting for approval.
    }

    /**
     * Bottom button click listener, installed at the end of createView.
     */
    private static final void $onActionClick(CreditCardRegisterFragment fragment, View view) {
        fragment.actionSubject.onNext(ActionEvent.Click);
    }

    /**
     * The header bar holds a resource-styled title plus a left back group (icon and a spacer at
     * least 16dp wide) with press feedback that pops this controller. The group is also stored in
     * backButton so the WaitToAllow state can make it visible.
     */
    private final HeaderBar createActionBar(Context context) {
        HeaderBar headerBar = new HeaderBar(context);
        headerBar.setId(View.generateViewId());
        TextView titleView = new TextView(context);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        titleView.setTypeface(resources.getTypeface(2131296257));
        titleView.setTextSize(17.0F);
        titleView.setTextColor(resources.getColor(2131099759));
        tooltipHelper.bind(titleView, new ActionTitleBinder(titleView));
        headerBar.setTitleView(titleView);
        ImageView backIcon = new ImageView(context);
        backIcon.setImageResource(2131230805);
        ViewGroup backGroup = new LinearLayout(context);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        // -2 is WRAP_CONTENT and gravity 16 is CENTER_VERTICAL.
        backGroup.addView(backIcon, builders.linearParams(-2, -2).gravity(16).build());
        TextView backSpacer = new TextView(context);
        backSpacer.setHeight(-1);
        backSpacer.setMinWidth(resources.dpToPxInt(16));
        backGroup.addView(backSpacer, builders.linearParams(-2, -2).margins(resources.dpToPxInt(3), 0, 0, 0).gravity(16).build());
        PressFeedback.INSTANCE.attachPressFeedback(backGroup);
        backButton = backGroup;
        headerBar.addLeftView(backGroup, view -> onActionBar$lambda$5(this, view), resources.dpToPxInt(9));
        return headerBar;
    }

    private static final void onActionBar$lambda$5(CreditCardRegisterFragment fragment, View it) {
        fragment.popController(true);
    }

    /**
     * Must run after createView has assigned registrationMark, creditCardView, backButton,
     * waitToAllowHeader, connectionStatusImageView, bottomBtn and mHud, because BehaviorSubject
     * subscriptions fire at once with the current value and touch those views.
     */
    private final void bindViewModel() {
        Disposable vehicleSubscription = vehicleSubject.subscribe(value -> {
            Vehicle vehicle = (Vehicle) value;
            registrationMark.setText(vehicle.getRegistrationMark());
        });
        DisposableKt.addTo(vehicleSubscription, disposables);

        Disposable walletSubscription = walletSubject.subscribe(value -> {
            Wallet wallet = (Wallet) value;
            creditCardView.getCreditCardNumber().setText(CardNumberFormatter.format(wallet.getCardNumber()));
        });
        DisposableKt.addTo(walletSubscription, disposables);

        Disposable stateSubscription = stateSubject.subscribe(value -> {
            RegistrationState state = (RegistrationState) value;
            // 0 is View.VISIBLE; WaitToAllow shows the back button and waiting header and sets the
            // status image and button label.
            if (state == RegistrationState.WaitToAllow) {
                backButton.setVisibility(0);
                waitToAllowHeader.setVisibility(0);
                connectionStatusImageView.setImageResource(2131231040);
                bottomBtn.setText(2131820848);
            } else if (state == RegistrationState.Success && !paymentSettingsShown) {
                // Success can be emitted many times by the auth stream below, so the flag limits
                // the push to one.
                paymentSettingsShown = true;
                pushController(new PaymentSettingsFragment());
            }
        });
        DisposableKt.addTo(stateSubscription, disposables);

        // Each click is paired with the latest registration state.
        Observable combined = actionSubject.withLatestFrom(stateSubject,
                (action, state) -> (RegistrationState) StateMerger.INSTANCE.invoke(action, state));
        // StateMerger returns the state unchanged, so a click in WaitToAllow reaches the empty
        // onSuccess and a click in Success pops this screen.
        Disposable combinedSubscription = combined.subscribe(value -> {
            RegistrationState state = (RegistrationState) value;
            if (state == RegistrationState.WaitToAllow) {
                onSuccess();
            } else if (state == RegistrationState.Success) {
                goBack();
            }
        });
        DisposableKt.addTo(combinedSubscription, disposables);

        MainApplication.Companion app = MainApplication.Companion;
        // Deduplication applies to the whole store state, not the registration slice, so an
        // unchanged registration result is re-emitted whenever another part of the store changes;
        // every handler below must cope with repeats. Delivery is on the main thread because the
        // handlers touch views.
        Observable storeStream = app.requireContainer().toObservable(app.requireContainer().getAuthStore())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
        Observable resultStream = storeStream.map(state -> (AppStore2.APIState) StateMapper.INSTANCE.invoke(state));
        Disposable authSubscription = resultStream.subscribe(value -> {
            AppStore2.APIState authResult = (AppStore2.APIState) value;
            // The HUD is shown while the request is in progress and dismissed on every other
            // emission, repeats included.
            if (authResult.isInProgress()) {
                mHud.show();
            } else {
                mHud.dismiss();
            }
            if (authResult.getError() != null) {
                CharSequence localizedMessage = authResult.getError().getLocalizedMessage();
                // Errors whose localized message is null or empty raise no alert.
                if (localizedMessage != null && localizedMessage.length() > 0) {
                    String message = authResult.getError().getLocalizedMessage();
                    this.showAlert(message == null ? "" : message, null);
                }
            }
            // Any non-null data moves the state to Success; for example an in-progress result
            // followed by data emits Success, which pushes payment settings once and makes later
            // button clicks go back.
            if (authResult.getData() != null) {
                stateSubject.onNext(RegistrationState.Success);
            }
        });
        DisposableKt.addTo(authSubscription, disposables);
    }

    /**
     * createView reads vehicleSubject's value once for the header text, so the vehicle must be
     * pushed before then to appear there; the mark and card number views follow every push after
     * binding.
     */
    public final void pushData(Vehicle vehicle, Wallet wallet) {
        vehicleSubject.onNext(vehicle);
        walletSubject.onNext(wallet);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        bindViewModel();
    }

    @Override
    protected View createView(Context context) {
        mHud = KProgressHUD.create(context);
        LinearLayout layout = new LinearLayout(context);
        // 1 is VERTICAL and -1 is opaque white.
        layout.setOrientation(1);
        layout.setBackgroundColor(-1);
        actionBar = createActionBar(context);
        layout.addView(actionBar);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(17);
        content.setOrientation(1);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        content.setPadding(resources.dpToPxInt(58), 0, resources.dpToPxInt(58), 0);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(1);
        header.setPadding(0, resources.dpToPxInt(50), 0, resources.dpToPxInt(48));
        TextView headerText = new TextView(context);
        headerText.setTypeface(resources.getTypeface(2131296257));
        headerText.setTextColor(resources.getColor(2131099690));
        // If no vehicle has been pushed yet, or it has no registration mark, the header text is
        // null and is not refreshed later.
        Vehicle vehicle = (Vehicle) vehicleSubject.getValue();
        String mark;
        String headerTitle;
        if (vehicle != null && (mark = vehicle.getRegistrationMark()) != null) {
            headerTitle = resources.getStringForCurrentLanguage(2131820849, mark);
        } else {
            headerTitle = null;
        }
        headerText.setText(headerTitle);
        headerText.setTextSize(17.0F);
        headerText.setTextAlignment(4);
        header.addView(headerText);
        waitToAllowHeader = header;
        content.addView(header);
        creditCardView = new CreditCardView(context);
        connectionStatusImageView = new ImageView(context);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        content.addView(creditCardView, builders.linearParams(resources.dpToPxInt(258), resources.dpToPxInt(163)).build());
        content.addView(connectionStatusImageView, builders.linearParams(-2, -2).margins(0, resources.dpToPxInt(7), 0, resources.dpToPxInt(9)).build());
        TextView markView = new TextView(context);
        markView.setTypeface(resources.getTypeface(2131296265));
        markView.setTextAlignment(4);
        markView.setBackgroundResource(2131230844);
        markView.setTextColor(resources.getColor(2131099690));
        markView.setPadding(resources.dpToPxInt(20), resources.dpToPxInt(12), resources.dpToPxInt(20), resources.dpToPxInt(12));
        registrationMark = markView;
        content.addView(markView);
        scrollView.addView(content);
        // Weight 1 lets the scroll area take all the height left between the header bar and the
        // fixed 82dp footer.
        layout.addView(scrollView, builders.linearParams(-1, -2).weight(1).build());
        RelativeLayout footer = new RelativeLayout(context);
        footer.setBackgroundColor(-1);
        Button button = new Button(context);
        button.setBackgroundResource(2131230828);
        button.setTypeface(resources.getTypeface(2131296263));
        button.setTextSize(18.0F);
        button.setTextColor(-1);
        button.setAllCaps(false);
        bottomBtn = button;
        footer.addView(button, builders.relativeParams(-1, resources.dpToPxInt(44)).centerInParent()
                .margins(resources.dpToPxInt(19), resources.dpToPxInt(19), resources.dpToPxInt(18), resources.dpToPxInt(19)).build());
        layout.addView(footer, builders.linearParams(-1, resources.dpToPxInt(82)).weight(0).build());
        bottomBtn.setOnClickListener(view -> $onActionClick(this, view));
        return layout;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // clear disposes every subscription but leaves the composite usable, so the next
        // onViewBound can add fresh ones.
        disposables.clear();
    }

    public enum ActionEvent {
        Click
    }

    public enum RegistrationState {
        WaitToAllow,
        Success
    }
}
