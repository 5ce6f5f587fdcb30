package com.pelmero.wilsonparking.ui.myPage.payment;

import com.bluelinelabs.conductor.Controller;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carpark.list3.BookingFragment;

import app.payment.ui.CheckoutFragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.PopupController;

import app.booking.AppConfig;

import app.parking.ui2.OffsetItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.services.ProfileMenuItem;

import app.model.Activation;
import app.model.AppLanguage;
import app.model.FullPaymentHistory;
import app.model.MonthlyBookingRecord;
import app.model.ParkingStatus;
import app.model.PaymentMethod;
import app.model.RenewableMonthlyServiceInfo;
import app.model.SystemSetting;

import org.joda.time.LocalDate;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.BookingActionCreator;
import app.request.CustomerServiceActions;
import app.request.OrderWorkflow;

import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.popup.ActionView;
import app.popup.TextStyles;
import com.google.firebase.analytics.ParametersBuilder;

public final class OutstandingPaymentsFragment extends BaseController {

    /**
     * Common base for both card types, so one holder class can carry either card. bindItem checks
     * the concrete type before use.
     */
    public abstract static class BasePaymentCardView extends CardView {

        public BasePaymentCardView(Context context, AttributeSet attrs, int defStyleAttr, DefaultConstructorMarker marker) {
            this(context, attrs, defStyleAttr);
        }

        private BasePaymentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final BasePaymentCardView view;

        public PaymentViewHolder(BasePaymentCardView v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "view");
            this.view = v;
        }

        public final BasePaymentCardView getView() {
            return this.view;
        }
    }

    /**
     * Also serves as the delegate of every CP card. Card actions and button clicks all end at the
     * one listener, and are dropped while no listener is set.
     */
    public static final class PaymentItemAdapter extends RecyclerView.Adapter
            implements CPOutstandingPaymentInfoCard.Delegate {

        private Listener listener;
        private List<? extends PaymentItem> items;

        public PaymentItemAdapter() {
            this.items = CollectionsKt.emptyList();
        }

        /**
         * The primary CP action maps to onStatusChanged and the secondary one to
         * onStatusConfirmed.
         */
        @Override
        public void onPrimaryAction(ParkingStatus status) {
            Intrinsics.checkNotNullParameter(status, "status");
            Listener listener = this.listener;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }

        @Override
        public void onSecondaryAction(ParkingStatus status) {
            Intrinsics.checkNotNullParameter(status, "status");
            Listener listener = this.listener;
            if (listener != null) {
                listener.onStatusConfirmed(status);
            }
        }

        public final Listener getListener() {
            return this.listener;
        }

        /**
         * Cards are recycled across positions. Listeners are therefore set again on every bind,
         * and each closure captures the item at this position. If the holder's view is not the
         * expected card class, the item is silently left unbound.
         */
        public void bindItem(PaymentViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The language is read from the store at bind time, so a language change shows up only
            // when rows are bound again.
            final AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
            final PaymentItem item = this.items.get(position);
            if (item instanceof CpActivationItem) {
                BasePaymentCardView v = holder.getView();
                CPOutstandingPaymentInfoCard parkingCard = null;
                if (v instanceof CPOutstandingPaymentInfoCard) {
                    parkingCard = (CPOutstandingPaymentInfoCard) v;
                }
                if (parkingCard != null) {
                    CpActivationItem activationItem = (CpActivationItem) item;
                    parkingCard.bind(activationItem.getCpActivation(), activationItem.getParkingStatus(), language);
                    // The delegate is set after bind. Primary and secondary actions on the CP card
                    // then come back through this adapter to the listener.
                    parkingCard.setDelegate(this);
                    return;
                }
            } else if (item instanceof OutstandingPaymentItem) {
                BasePaymentCardView v = holder.getView();
                PaymentCardView parkingCard2;
                if (v instanceof PaymentCardView) {
                    parkingCard2 = (PaymentCardView) v;
                } else {
                    parkingCard2 = null;
                }
                if (parkingCard2 != null) {
                    // Both buttons pass the card and the same FullPaymentHistory to the listener,
                    // along with this adapter.
                    parkingCard2.setOnPayClickListener(new Function1() {
                        @Override
                        public Object invoke(Object value) {
                            this.onClick((PaymentCardView) value);
                            return Unit.INSTANCE;
                        }

                        public final void onClick(PaymentCardView cell) {
                            Intrinsics.checkNotNullParameter(cell, "cell");
                            Listener listener = PaymentItemAdapter.this.getListener();
                            if (listener != null) {
                                listener.onPay(PaymentItemAdapter.this, cell, ((OutstandingPaymentItem) item).getOutstandingPayment());
                            }
                        }
                    });
                    parkingCard2.setOnPaymentDetailClickListener(new Function1() {
                        @Override
                        public Object invoke(Object value) {
                            this.onClick((PaymentCardView) value);
                            return Unit.INSTANCE;
                        }

                        public final void onClick(PaymentCardView cell) {
                            Intrinsics.checkNotNullParameter(cell, "cell");
                            Listener listener = PaymentItemAdapter.this.getListener();
                            if (listener != null) {
                                listener.onShowDetail(PaymentItemAdapter.this, cell, ((OutstandingPaymentItem) item).getOutstandingPayment());
                            }
                        }
                    });
                    parkingCard2.bindPayment(((OutstandingPaymentItem) item).getOutstandingPayment(), language);
                    return;
                }
            } else if (item instanceof RenewableServiceItem) {
                BasePaymentCardView v = holder.getView();
                PaymentCardView vView;
                if (v instanceof PaymentCardView) {
                    vView = (PaymentCardView) v;
                } else {
                    vView = null;
                }
                if (vView != null) {
                    // For renewable items, pay means renew and detail means booking detail. Both
                    // use the current monthly service of the renewable entry.
                    vView.setOnPayClickListener(new Function1() {
                        @Override
                        public Object invoke(Object value) {
                            this.onClick((PaymentCardView) value);
                            return Unit.INSTANCE;
                        }

                        public final void onClick(PaymentCardView it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            Listener listener = PaymentItemAdapter.this.getListener();
                            if (listener != null) {
                                listener.onRenewBooking(((RenewableServiceItem) item).getRenewableService().getCurrMonthlyService());
                            }
                        }
                    });
                    vView.setOnPaymentDetailClickListener(new Function1() {
                        @Override
                        public Object invoke(Object value) {
                            this.onClick((PaymentCardView) value);
                            return Unit.INSTANCE;
                        }

                        public final void onClick(PaymentCardView it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            Listener listener = PaymentItemAdapter.this.getListener();
                            if (listener != null) {
                                listener.onShowBookingDetail(((RenewableServiceItem) item).getRenewableService().getCurrMonthlyService());
                            }
                        }
                    });
                    vView.bindRenewable(((RenewableServiceItem) item).getRenewableService(), language);
                }
            }
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Only type 1 gets the CP card. Every other view type falls through to
            // PaymentCardView, which matches the 0 returned by getItemViewType.
            if (viewType == 1) {
                // Touches the card's companion before creating it
                Object cardCompanion = CPOutstandingPaymentInfoCard.Companion;
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                CPOutstandingPaymentInfoCard card = new CPOutstandingPaymentInfoCard(context);
                ViewGroup.LayoutParams view = LayoutBuilders.INSTANCE.viewParams(-1, -2).build();
                card.setLayoutParams(new RecyclerView.LayoutParams(view));
                return new PaymentViewHolder(card);
            }
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            PaymentCardView view1 = new PaymentCardView(context);
            ViewGroup.LayoutParams card1 = LayoutBuilders.INSTANCE.viewParams(-1, -2).build();
            view1.setLayoutParams(new RecyclerView.LayoutParams(card1));
            return new PaymentViewHolder(view1);
        }

        public final void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Returns 0 for items drawn with PaymentCardView and 1 for CP activation cards. Any new
         * PaymentItem subclass must get a branch here, in onCreateViewHolder and in bindItem;
         * otherwise this throws.
         */
        @Override
        public int getItemViewType(int position) {
            final PaymentItem item = this.items.get(position);
            if (item instanceof OutstandingPaymentItem || item instanceof RenewableServiceItem) {
                return 0;
            } else if (!(item instanceof CpActivationItem)) {
                throw new NoWhenBranchMatchedException();
            }
            return 1;
        }

        /**
         * Keeps the given list and redraws every row. updateItemList passes a freshly built list
         * on each call.
         */
        public final void setItems(List<? extends PaymentItem> items) {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((PaymentViewHolder) holder, position);
        }

        public interface Listener {

            void onStatusChanged(ParkingStatus status);

            void onStatusConfirmed(ParkingStatus status);

            void onRenewBooking(MonthlyBookingRecord booking);

            void onShowDetail(PaymentItemAdapter adapter, PaymentCardView cell, FullPaymentHistory outstandingPayment);

            void onPay(PaymentItemAdapter adapter, PaymentCardView cell, FullPaymentHistory outstandingPayment);

            void onShowBookingDetail(MonthlyBookingRecord booking);
        }
    }

    /**
     * The private constructor, reachable only through the marker constructor, limits subclasses to
     * this file. The three subclasses here are exactly the cases getItemViewType handles.
     */
    public abstract static class PaymentItem {
        public PaymentItem(DefaultConstructorMarker marker) {
            this();
        }

        private PaymentItem() {
        }
    }

    public static final class OutstandingPaymentItem extends PaymentItem {

        private final FullPaymentHistory outstandingPayment;

        public OutstandingPaymentItem(FullPaymentHistory outstandingPayment) {
            super(null);
            Intrinsics.checkNotNullParameter(outstandingPayment, "outstandingPayment");
            this.outstandingPayment = outstandingPayment;
        }

        public final FullPaymentHistory getOutstandingPayment() {
            return this.outstandingPayment;
        }
    }

    public static final class CpActivationItem extends PaymentItem {

        private final Activation cpActivation;
        private final ParkingStatus parkingStatus;

        public CpActivationItem(Activation cpActivation, ParkingStatus parkingStatus) {
            super(null);
            Intrinsics.checkNotNullParameter(cpActivation, "cpActivation");
            Intrinsics.checkNotNullParameter(parkingStatus, "parkingStatus");
            this.cpActivation = cpActivation;
            this.parkingStatus = parkingStatus;
        }

        public final Activation getCpActivation() {
            return this.cpActivation;
        }

        public final ParkingStatus getParkingStatus() {
            return this.parkingStatus;
        }
    }

    public static final class RenewableServiceItem extends PaymentItem {

        private final RenewableMonthlyServiceInfo renewableService;

        public RenewableServiceItem(RenewableMonthlyServiceInfo renewableMonthlyServiceInfo){
            super(null);
            Intrinsics.checkNotNullParameter(renewableMonthlyServiceInfo, "renewableMonthlyServiceInfo");
            this.renewableService = renewableMonthlyServiceInfo;
        }

        public final RenewableMonthlyServiceInfo getRenewableService(){
            return this.renewableService;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both store entries are cleared before the fragment exists. The payment-status observer
         * registered in onAttach pushes the checkout screen whenever that state is settled with non-null
         * data. A status left over from an earlier payment would otherwise open checkout as soon
         * as this screen attaches.
         */
        public final OutstandingPaymentsFragment newInstance() {
            MainApplication.Companion companion = MainApplication.Companion;
            companion.requireContainer().getAppStore2().getDispatcher()
                    .invoke(new AppStore2.Action.PaymentStatusAction(null, null));
            companion.requireContainer().getAppStore().getDispatcher()
                    .invoke(new AppStore.Action.SelectPaymentMethod(null));
            return new OutstandingPaymentsFragment();
        }
    }

    public static final class PaymentCardView extends BasePaymentCardView {

        private final ActionView detailButton;

        private final ActionView payButton;

        private final PaymentHistoryItemContent summaryView;

        /**
         * Constructor with no attributes.
         *
         * @param context Context
         */
        public PaymentCardView(Context context) {
            this(context, null, 0);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        /**
         * Layout: summary on top, a 1dp horizontal divider, then a row holding the detail and pay
         * buttons split by a 1dp vertical divider. The -1 and -2 values are match-parent and
         * wrap-content.
         */
        public PaymentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr, null);
            Intrinsics.checkNotNullParameter(context, "context");
            this.detailButton = createDetailButton(context, attrs, defStyleAttr);
            // The pay button is built with the same factory as the detail button, so both share
            // colour, font, size and padding.
            this.payButton = createDetailButton(context, attrs, defStyleAttr);
            this.summaryView = new PaymentHistoryItemContent(context, attrs, defStyleAttr);
            final ResourceHelper res = ResourceHelper.INSTANCE;
            this.setRadius(res.dpToPxInt(4));
            LinearLayout layoutView = new LinearLayout(context);
            layoutView.setOrientation(1);
            LayoutBuilders builder = LayoutBuilders.INSTANCE;
            layoutView.addView(this.summaryView, builder.linearParams(-1, -2)
                    .margins(res.dpToPxInt(15), res.dpToPxInt(15), res.dpToPxInt(15), res.dpToPxInt(18))
                    .build());
            layoutView.addView(createDivider(), builder.linearParams(-1, res.dpToPxInt(1)).build());
            LinearLayout buttonLayout = new LinearLayout(context, attrs);
            buttonLayout.setOrientation(0);
            // Both buttons get weight 1, so each takes half the row width, less the 1dp divider.
            buttonLayout.addView(this.detailButton, builder.linearParams(-1, -2).weight(1).build());
            buttonLayout.addView(createDivider(), builder.linearParams(res.dpToPxInt(1), -1).build());
            buttonLayout.addView(this.payButton, builder.linearParams(-1, -2).weight(1).build());
            layoutView.addView(buttonLayout, builder.linearParams(-1, -2).build());
            this.addView(layoutView, builder.viewParams(-1, -1).build());
        }

        /**
         * Resets only the summary cells and the detail label. The pay button's text and enabled
         * state are left to the bind methods.
         */
        private final void resetCells() {
            this.summaryView.applyTitles();
            this.detailButton.setText(2131821796);
        }

        /**
         * Builds one bottom-row button: 16-size text with 14dp of padding above and below.
         */
        private final ActionView createDetailButton(Context context, AttributeSet attrs, int defStyleAttr) {
            ActionView button = new ActionView(context, attrs, defStyleAttr);
            ResourceHelper res = ResourceHelper.INSTANCE;
            button.setTextColor(res.getColor(2131100740));
            TextStyles.setStyle$default(button, 16, res.getTypeface(2131296265), 0, 4, null);
            button.setPadding(0, res.dpToPxInt(14), 0, res.dpToPxInt(14));
            return button;
        }

        private final View createDivider() {
            View line = new View(this.getContext());
            line.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100748));
            return line;
        }

        /**
         * With neither electronic nor HSBC/7-Eleven payment, the button stays visible but
         * disabled. When isElectronicPayment is true, its label wins even if isHsbcOrSevenEleven
         * is also true.
         */
        private final void updatePayButton(FullPaymentHistory outstandingPayment) {
            PaymentMethod paymentMethod = outstandingPayment.getPayment().getMethod();
            if (!paymentMethod.isElectronicPayment() && !paymentMethod.isHsbcOrSevenEleven()) {
                this.payButton.setEnabled(false);
                this.payButton.setText(2131821791);
            } else {
                this.payButton.setEnabled(true);
                if (paymentMethod.isElectronicPayment()) {
                    this.payButton.setText(2131821791);
                } else if (paymentMethod.isHsbcOrSevenEleven()) {
                    this.payButton.setText(2131821794);
                }
            }
        }

        /**
         * The pay button state is set on every bind because a recycled card may have shown a
         * different payment. resetCells then puts back the detail button's label.
         */
        public final void bindPayment(FullPaymentHistory outstandingPayment, AppLanguage language) {
            Intrinsics.checkNotNullParameter(outstandingPayment, "outstandingPayment");
            Intrinsics.checkNotNullParameter(language, "language");
            this.summaryView.bindPaymentHistory(outstandingPayment, language);
            this.updatePayButton(outstandingPayment);
            this.resetCells();
        }

        /**
         * A renewable card reuses the payment layout. The pay button carries the renew label and
         * the detail button keeps its default label.
         */
        public final void bindRenewable(RenewableMonthlyServiceInfo renewableMonthlyServiceInfo, AppLanguage language) {
            Intrinsics.checkNotNullParameter(renewableMonthlyServiceInfo, "renewableMonthlyServiceInfo");
            Intrinsics.checkNotNullParameter(language, "language");
            this.summaryView.bindBookingInfo(renewableMonthlyServiceInfo, language);
            this.payButton.setEnabled(true);
            this.payButton.setText(2131821737);
            this.resetCells();
        }

        public final void setOnPayClickListener(final Function1<? super PaymentCardView, Unit> onPayClick) {
            this.payButton.setOnClick(new Function1() {
                @Override
                public Object invoke(Object value) {
                    this.onClick((ActionView) value);
                    return Unit.INSTANCE;
                }

                public final void onClick(ActionView it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    if (onPayClick != null) {
                        onPayClick.invoke(PaymentCardView.this);
                    }
                }
            });
        }

        public final void setOnPaymentDetailClickListener(final Function1<? super PaymentCardView, Unit> onDetailClick) {
            this.detailButton.setOnClick(new Function1() {
                @Override
                public Object invoke(Object value) {
                    this.onClick((ActionView) value);
                    return Unit.INSTANCE;
                }

                public final void onClick(ActionView it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    if (onDetailClick != null) {
                        onDetailClick.invoke(PaymentCardView.this);
                    }
                }
            });
        }
    }

    public static final Companion Companion;
    public static final int stability;
    private final int horizontalPadding;
    private final CompositeDisposable disposables;
    private final PaymentItemAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private SwipeRefreshLayout refreshView;
    private boolean refreshing;
    private KProgressHUD progressHud;
    private PaymentSummaryCard itemDetailPopup;
    private PopupController rootItemDetailPopup;
    private AlertDialog renewFailedDialog;
    private final PaymentItemAdapter.Listener adapterListener;
    private final Function1 errorHandler;

    static {
        Companion = new Companion(null);
        stability = 8;
    }

    /** Kotlin callers (PaymentController) reach Companion.newInstance() under this static name. */
    public static final OutstandingPaymentsFragment newInstance() {
        return Companion.newInstance();
    }

    public OutstandingPaymentsFragment() {
        super();
        this.horizontalPadding = ResourceHelper.INSTANCE.dpToPxInt(16);
        this.disposables = new CompositeDisposable();
        this.adapter = new PaymentItemAdapter();
        this.adapterListener = new PaymentItemAdapter.Listener() {
            // Renewal is allowed only when the app config and its system setting are both loaded
            // and validateRenewal returns null for today's date. A missing config counts as not
            // renewable.
            private boolean isRenewable(MonthlyBookingRecord monthlyServiceInfo){
                final LocalDate now = LocalDate.now();
                Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                AppConfig appConfig = (AppConfig) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getAppConfigState().getData();
                if(appConfig != null){
                    final SystemSetting setting = appConfig.getSetting();
                    if(setting != null && monthlyServiceInfo.validateRenewal(now, setting) == null) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onStatusChanged(ParkingStatus status) {
                Intrinsics.checkNotNullParameter(status, "status");
            }

            // Switches the profile menu to saved payment methods and then pops the parent
            // controller. Nothing is popped if the parent is not a BaseController.
            @Override
            public void onStatusConfirmed(ParkingStatus status) {
                Intrinsics.checkNotNullParameter(status, "status");
                MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.SAVED_PAYMENT_METHODS));
                final Controller parentController = OutstandingPaymentsFragment.this.getParentController();
                BaseController controller;
                if (!(parentController instanceof BaseController)) {
                    controller = null;
                } else {
                    controller = (BaseController) parentController;
                }
                if (controller != null) {
                    controller.popController(true);
                }
            }

            @Override
            public void onRenewBooking(final MonthlyBookingRecord booking){
                Intrinsics.checkNotNullParameter(booking, "booking");
                // Renewal is started before BookingFragment is pushed, so the booking screen opens
                // with renewal state already dispatched. If the parent is not a BaseController,
                // renewal still starts but no screen is pushed.
                if(this.isRenewable(booking)){
                    try{
                        BookingActionCreator.startRenewal$default(BookingActionCreator.instance, MainApplication.Companion.requireContainer(), booking, null, null, 12, null);
                        final Controller parentController = OutstandingPaymentsFragment.this.getParentController();
                        BaseController controller = null;
                        if(parentController instanceof BaseController){
                            controller = (BaseController) parentController;
                        }
                        if(controller != null){
                            controller.pushController(new BookingFragment());
                            return;
                        }
                    } catch(final Exception e){
                        ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, OutstandingPaymentsFragment.this.getActivity(), OutstandingPaymentsFragment.this.getActivity(), e, null, 8, null);
                    }
                    return;
                }
                // The failed-renewal dialog is built in createView. Reaching this before the view
                // exists throws the uninitialised-property exception.
                AlertDialog mRenewFailedDialog = OutstandingPaymentsFragment.this.renewFailedDialog;
                if(mRenewFailedDialog == null){
                    Intrinsics.throwUninitializedPropertyAccessException("mRenewFailedDialog");
                    mRenewFailedDialog = null;
                }
                mRenewFailedDialog.show();
            }

            // Requires createView to have run, since both popups are created there. The view
            // returned by T0 must be non-null or checkNotNull throws.
            @Override
            public void onShowDetail(PaymentItemAdapter adapter, PaymentCardView cell, FullPaymentHistory outstandingPayment) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(cell, "c");
                Intrinsics.checkNotNullParameter(outstandingPayment, "outstandingPayment");
                PaymentSummaryCard itemDetailPopup = OutstandingPaymentsFragment.this.itemDetailPopup;
                PopupController rootItemDetailPopup = null;
                if (itemDetailPopup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mItemDetailPopup");
                    itemDetailPopup = null;
                }
                itemDetailPopup.showOutstandingPayment(outstandingPayment, ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage());
                final PopupController rootItemDetailPopup2 = OutstandingPaymentsFragment.this.rootItemDetailPopup;
                if (rootItemDetailPopup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRootItemDetailPopup");
                } else {
                    rootItemDetailPopup = rootItemDetailPopup2;
                }
                final View view = OutstandingPaymentsFragment.this.getView();
                Intrinsics.checkNotNull(view);
                rootItemDetailPopup.showAt(view);
            }

            // Only fetches the payment status. Opening checkout happens later, in the
            // payment-status observer, once the result is stored. Errors are shown only when D0
            // returns non-null.
            @Override
            public void onPay(PaymentItemAdapter adapter, PaymentCardView cell, FullPaymentHistory outstandingPayment) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(cell, "c");
                Intrinsics.checkNotNullParameter(outstandingPayment, "outstandingPayment");
                OrderWorkflow.instance.fetchPaymentStatus(MainApplication.Companion.requireContainer(), OutstandingPaymentsFragment.this.getRalridexContainer(), outstandingPayment.getPayment(), new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onError((ServerError) value);
                        return Unit.INSTANCE;
                    }

                    public final void onError(final ServerError error) {
                        if (error != null) {
                            final Controller controller = OutstandingPaymentsFragment.this;
                            Activity activity = controller.getActivity();
                            if (activity != null) {
                                Activity activity1 = controller.getActivity();
                                if (activity1 != null) {
                                    ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity1, error, null, 8, null);
                                }
                            }
                        }
                    }
                });
            }

            // Same flow as onShowDetail, but it fills the shared popup with a monthly booking
            // instead of a payment.
            @Override
            public void onShowBookingDetail(final MonthlyBookingRecord booking){
                Intrinsics.checkNotNullParameter(booking, "booking");
                PaymentSummaryCard itemDetailPopup = OutstandingPaymentsFragment.this.itemDetailPopup;
                PopupController rootItemDetailPopup = null;
                if(itemDetailPopup == null){
                    Intrinsics.throwUninitializedPropertyAccessException("mItemDetailPopup");
                    itemDetailPopup = null;
                }
                itemDetailPopup.showBooking(booking, ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage());
                final PopupController rootItemDetailPopup2 = OutstandingPaymentsFragment.this.rootItemDetailPopup;
                if(rootItemDetailPopup2 == null){
                    Intrinsics.throwUninitializedPropertyAccessException("mRootItemDetailPopup");
                } else{
                    rootItemDetailPopup = rootItemDetailPopup2;
                }
                final View view = OutstandingPaymentsFragment.this.getView();
                Intrinsics.checkNotNull(view);
                rootItemDetailPopup.showAt(view);
            }
        };
        // Shared error handler for the outstanding-payments request. The dialog text is fixed no
        // matter which error arrives.
        this.errorHandler = new Function1(){
            public final void onError(final ServerError error) {
                if (error != null) {
                    final Controller controller = OutstandingPaymentsFragment.this;
                    ErrorDialogs.INSTANCE.reportError(controller.getActivity(), controller.getActivity(), error, "Cannot load outstanding payments");
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.onError((ServerError) p1);
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * These helpers let the lambdas in onAttach call the Function1 selectors and handlers. The select
     * helpers cast the result to APIState.
     */
    private static final void handlePaymentStatus(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private static final AppStore2.APIState selectOutstanding(Function1 callback, Object state) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        Intrinsics.checkNotNullParameter(state, "p0");
        return (AppStore2.APIState) callback.invoke(state);
    }

    private static final void handleOutstanding(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private static final AppStore2.APIState selectRenewable(Function1 callback, Object state) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        Intrinsics.checkNotNullParameter(state, "p0");
        return (AppStore2.APIState) callback.invoke(state);
    }

    private static final void handleRenewable(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private static final AppStore2.APIState selectPaymentStatus(Function1 callback, Object state) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        Intrinsics.checkNotNullParameter(state, "p0");
        return (AppStore2.APIState) callback.invoke(state);
    }

    private static final void onRefresh(OutstandingPaymentsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.loadOutstandingPayments();
    }

    /**
     * Shows the spinner, sets the refreshing flag and hides the empty text. It then fires the
     * outstanding-payments and renewables requests without waiting on either. Results arrive only
     * through the store observers set up in onAttach.
     */
    private final void loadOutstandingPayments() {
        SwipeRefreshLayout refreshView = this.refreshView;
        if (refreshView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRefreshView");
            refreshView = null;
        }
        refreshView.setRefreshing(true);
        this.refreshing = true;
        View emptyView = this.emptyView;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
            emptyView = null;
        }
        // The value 4 is INVISIBLE. The empty text keeps its place in the frame but is hidden
        // while loading.
        emptyView.setVisibility(4);
        final OrderWorkflow instance = OrderWorkflow.instance;
        final MainApplication.Companion companion = MainApplication.Companion;
        // Outstanding-payment errors use the shared handler, whose dialog carries a fixed message.
        // Renewable errors below use the default message and are dropped when D0 returns null.
        instance.fetchOutstandingPayments(companion.requireContainer(), getRalridexContainer(), this.errorHandler);
        final Function1 renewableErrorHandler = new Function1() {
            public final void onError(final ServerError error) {
                if (error != null) {
                    final Controller controller = OutstandingPaymentsFragment.this;
                    Activity activity = controller.getActivity();
                    if (activity != null) {
                        Activity activity1 = controller.getActivity();
                        if (activity1 != null) {
                            ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity1, error, null, 8, null);
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.onError((ServerError) p1);
                return Unit.INSTANCE;
            }
        };
        CustomerServiceActions.INSTANCE.listRenewable(companion.requireContainer(), getRalridexContainer(), renewableErrorHandler);
    }

    /**
     * Rebuilds the whole card list from the store. Both the outstanding-payment and renewable
     * observers call this, so it has to cope with either request finishing first.
     */
    private final void updateItemList() {
        MainApplication.Companion companion = MainApplication.Companion;
        final AppStore2.APIState outstandingPayments = ((AppStore2.State) companion.requireContainer().getAppStore2().getState())
                .getOutstandingPaymentsState();
        final Activation activation = ((AppStore2.State) companion.requireContainer().getAppStore2().getState()).getActivation();
        final AppStore2.APIState renewables = ((AppStore2.State) companion.requireContainer().getAppStore2().getState())
                .getRenewable();
        // Nothing is drawn until both requests have settled. The list then changes once instead of
        // showing payments first and renewables a moment later. The spinner keeps running until
        // the second result arrives.
        if ((outstandingPayments.isInProgress()) || (renewables.isInProgress())) {
            return;
        }
        List<FullPaymentHistory> payments = (List<FullPaymentHistory>) outstandingPayments.getData();
        ArrayList<RenewableMonthlyServiceInfo> data = (ArrayList<RenewableMonthlyServiceInfo>) renewables.getData();
        final ArrayList<PaymentItem> list = new ArrayList<PaymentItem>();
        if (payments != null) {
            for (FullPaymentHistory item : payments) {
                // A payment that carries a CP status becomes an activation card instead of a
                // payment card. If no activation is stored, that payment is skipped entirely, so
                // the list can come out empty even when payments exist.
                if (item.getCpStatus() != null) {
                    if (activation != null) {
                        list.add(new CpActivationItem(activation, item.getCpStatus()));
                    }
                    continue;
                }
                list.add(new OutstandingPaymentItem(item));
            }
        }
        // Renewable services always come after all outstanding payments, whatever order the two
        // requests finish in.
        if (data != null) {
            for (RenewableMonthlyServiceInfo renewableItem : data) {
                list.add(new RenewableServiceItem(renewableItem));
            }
        }
        SwipeRefreshLayout refreshView = this.refreshView;
        if (refreshView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRefreshView");
            refreshView = null;
        }
        refreshView.setRefreshing(false);
        // When the list is empty, the adapter keeps its previous items; only the recycler is
        // hidden and the empty text shown.
        if (list.isEmpty()) {
            // The refreshing flag is false until loadOutstandingPayments runs. Before the first
            // load, an empty result leaves both views as they are, and no empty message flashes
            // up.
            if (!this.refreshing) {
                return;
            }
            View recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                recyclerView = null;
            }
            recyclerView.setVisibility(4);
            View emptyView = this.emptyView;
            if (emptyView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                emptyView = null;
            }
            emptyView.setVisibility(0);
            return;
        }
        View recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            recyclerView3 = null;
        }
        recyclerView3.setVisibility(0);
        View emptyView3 = this.emptyView;
        if (emptyView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
            emptyView3 = null;
        }
        emptyView3.setVisibility(4);
        this.adapter.setItems(list);
    }

    /**
     * Returns true only when the detail popup was showing, after dismissing it; otherwise returns
     * false and leaves everything unchanged.
     */
    @Override
    public boolean handleBack() {
        PopupController rootItemDetailPopup = this.rootItemDetailPopup;
        if (rootItemDetailPopup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootItemDetailPopup");
            rootItemDetailPopup = null;
        }
        if (rootItemDetailPopup.isShowing()) {
            PopupController rootItemDetailPopup2 = this.rootItemDetailPopup;
            if (rootItemDetailPopup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRootItemDetailPopup");
                rootItemDetailPopup2 = null;
            }
            rootItemDetailPopup2.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        final CompositeDisposable disposables = this.disposables;
        final MainApplication.Companion companion = MainApplication.Companion;
        final Observable states = companion.requireContainer().toObservable(companion.requireContainer().getAppStore2());
        final Function1 outstandingSelector = new Function1() {
            @Override
            public Object invoke(Object value) {
                return this.select((AppStore2.State) value);
            }

            // Each of the three subscriptions watches a single APIState slice of the same store.
            public final AppStore2.APIState select(AppStore2.State it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.getOutstandingPaymentsState();
            }
        };
        final Observable outstandingChanges = states.map(value -> selectOutstanding(outstandingSelector, value)).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread());
        final Function1 outstandingHandler = new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onChanged((AppStore2.APIState) value);
                return Unit.INSTANCE;
            }

            // In-progress states are ignored here and again in updateItemList. Only settled
            // results rebuild the list.
            public final void onChanged(AppStore2.APIState state) {
                if (state.isInProgress()) {
                    return;
                }
                OutstandingPaymentsFragment.this.updateItemList();
            }
        };
        disposables.add(outstandingChanges.subscribe(value -> handleOutstanding(outstandingHandler, value)));

        final CompositeDisposable disposables2 = this.disposables;
        final Observable states2 = companion.requireContainer().toObservable(companion.requireContainer().getAppStore2());
        final Function1 renewableSelector = new Function1() {
            @Override
            public Object invoke(final Object o) {
                return this.select((AppStore2.State) o);
            }

            public final AppStore2.APIState select(AppStore2.State it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.getRenewable();
            }
        };
        final Observable renewableChanges = states2.map(value -> selectRenewable(renewableSelector, value)).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread());
        final Function1 renewableHandler = new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onChanged((AppStore2.APIState) value);
                return Unit.INSTANCE;
            }

            public final void onChanged(AppStore2.APIState state) {
                if (state.isInProgress()) {
                    return;
                }
                OutstandingPaymentsFragment.this.updateItemList();
            }
        };
        disposables2.add(renewableChanges.subscribe(value -> handleRenewable(renewableHandler, value)));

        final CompositeDisposable disposables3 = this.disposables;
        final Observable states3 = companion.requireContainer().toObservable(companion.requireContainer().getAppStore2());
        final Function1 paymentStatusSelector = new Function1() {
            @Override
            public Object invoke(final Object o) {
                return this.select((AppStore2.State) o);
            }

            public final AppStore2.APIState select(AppStore2.State it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.getOrderStatusState();
            }
        };
        final Observable paymentStatusChanges = states3.map(value -> selectPaymentStatus(paymentStatusSelector, value)).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread());
        final Function1 paymentStatusHandler = new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onChanged((AppStore2.APIState) value);
                return Unit.INSTANCE;
            }

            // Opens the checkout screen once a payment status has arrived
            public final void onChanged(AppStore2.APIState state) {
                // Fires whenever a settled status with data is seen, including one already stored
                // when the subscription starts. That is why newInstance clears it first.
                if (!state.isInProgress() && state.getData() != null) {
                    final Controller parentController = OutstandingPaymentsFragment.this.getParentController();
                    BaseController controller;
                    if (parentController instanceof BaseController) {
                        controller = (BaseController) parentController;
                    } else {
                        controller = null;
                    }
                    if (controller != null) {
                        controller.pushController(CheckoutFragment.Companion.newInstance());
                    }
                }
            }
        };
        disposables3.add(paymentStatusChanges.subscribe(value -> handlePaymentStatus(paymentStatusHandler, value)));

        // The load starts only after all three subscriptions exist, so the handlers see the state
        // changes it causes.
        this.loadOutstandingPayments();
    }

    /**
     * Popup, dialog, recycler, empty text and refresh layout are all created here. Every listener
     * that uses them assumes this has already run.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final KProgressHUD hud = KProgressHUD.create(context);
        Intrinsics.checkNotNullExpressionValue(hud, "create(...)");
        this.progressHud = hud;
        this.itemDetailPopup = new PaymentSummaryCard(context);
        // Touches the popup's companion before creating it
        Object popupCompanion = PopupController.Companion;
        PaymentSummaryCard itemDetailPopup = this.itemDetailPopup;
        if (itemDetailPopup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mItemDetailPopup");
            itemDetailPopup = null;
        }
        // The summary card must exist before the PopupController that wraps it. The close delegate
        // below dismisses that wrapper, not the card.
        this.rootItemDetailPopup = new PopupController(itemDetailPopup);
        PaymentSummaryCard itemDetailPopup2 = this.itemDetailPopup;
        if (itemDetailPopup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mItemDetailPopup");
            itemDetailPopup2 = null;
        }
        itemDetailPopup2.setDelegate(new PaymentSummaryCard.Delegate() {
            @Override
            public void onItemClick(PaymentSummaryCard v) {
                Intrinsics.checkNotNullParameter(v, "v");
                PopupController popup = OutstandingPaymentsFragment.this.rootItemDetailPopup;
                if (popup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRootItemDetailPopup");
                    popup = null;
                }
                popup.dismiss();
            }
        });
        final Activity activity = this.getActivity();
        // The dialog is themed from the activity returned by D0, not from the context passed in.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, 2131886088);
        final AlertDialog dialog = new AlertDialog.Builder(wrapper).setCancelable(false).setMessage(2131822006).setPositiveButton(2131820582, null).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        this.renewFailedDialog = dialog;
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false);
        // The listener is attached before the adapter is given to the recycler, so the first bound
        // cards already forward clicks.
        this.adapter.setListener(this.adapterListener);
        final RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        final Rect rect = new Rect(8, 9, 8, 9);
        recyclerView.addItemDecoration(new OffsetItemDecoration(rect, true));
        // The value 2 is OVER_SCROLL_NEVER, so the list shows no overscroll glow.
        recyclerView.setOverScrollMode(2);
        this.recyclerView = recyclerView;
        final SwipeRefreshLayout refreshView = new SwipeRefreshLayout(context);
        ResourceHelper res = ResourceHelper.INSTANCE;
        refreshView.setBackgroundColor(res.getColor(2131099686));
        refreshView.setColorSchemeResources(2131100764, 2131100352, 2131100239);
        final OutstandingPaymentsFragment fragment = this;
        refreshView.setOnRefreshListener(() -> onRefresh(fragment));
        // The recycler and the empty text both fill one FrameLayout, and updateItemList switches
        // between them by visibility. This frame is the refresh layout's only child.
        final ViewGroup view = new FrameLayout(context);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            recyclerView2 = null;
        }
        LayoutBuilders builder = LayoutBuilders.INSTANCE;
        view.addView(recyclerView2, builder.frameParams(-1, -1).build());
        final TextView emptyView = new TextView(context);
        this.emptyView = emptyView;
        emptyView.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
        // The value 17 is CENTER, so the empty text sits in the middle of the frame. It is limited
        // to two lines with an end ellipsis.
        emptyView.setGravity(17);
        emptyView.setTypeface(res.getTypeface(2131296263));
        emptyView.setTextSize(16.0f);
        emptyView.setTextColor(res.getColor(2131099889));
        emptyView.setText(2131821797);
        emptyView.setMaxLines(2);
        emptyView.setEllipsize(TextUtils.TruncateAt.END);
        view.addView(emptyView, builder.frameParams(-1, -1).build());
        refreshView.addView(view, builder.viewParams(-1, -1).build());
        this.refreshView = refreshView;
        // Reset on every view creation, so a rebuilt view does not show the empty text until a new
        // load has started.
        this.refreshing = false;
        // A screen-view event is logged each time the view is created, not once per fragment.
        Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, new Function1() {
            @Override
            public Object invoke(Object value) {
                this.addParams((ParametersBuilder) value);
                return Unit.INSTANCE;
            }

            public final void addParams(final ParametersBuilder params) {
                Intrinsics.checkNotNullParameter(params, "$this$logEvent");
                params.param(AnalyticsParam.SCREEN_NAME.getKey(), "Payment_outstanding");
            }
        });
        // refreshView was assigned just above, so the non-null branch is always taken.
        final SwipeRefreshLayout mRefreshView = this.refreshView;
        if (mRefreshView != null) {
            return mRefreshView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRefreshView");
        return null;
    }

    /**
     * The dialog is dismissed here so it does not stay on screen after the view that created it is
     * gone.
     */
    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        // The subscriptions added in onAttach all sit in this one container, so they are all handled
        // together here.
        this.disposables.clear();
        AlertDialog dialog = this.renewFailedDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRenewFailedDialog");
            dialog = null;
        }
        dialog.dismiss();
    }

}
