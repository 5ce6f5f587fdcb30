/*
 * Hosts a payment web page in a WebView under a back header, with a loading overlay over both.
 * createView loads order HTML from AppStore2, and PaymentWebViewClient reports popup events back
 * through PopupEventListener. Those events set paymentProcessing and paymentStarted, which
 * together with the store's in-progress flag decide whether the overlay shows. While a view is
 * bound, two store subscriptions feed updateLoading and showError. When a payment record with an
 * id appears, onPaymentSuccess moves on to DashboardScreen. Every exit (system back, header back,
 * popup cancel, the incomplete-payment dialog) goes through logout, which cancels the pending
 * order, clears store state and pops this screen.
 */
package app.payment.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.booking.OrderStatusResult;
import app.carpark.map.IdGenerator;
import app.model.CreateOnlineOrderResp;
import app.model.PaymentRecord;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.LoadingView;
import app.request.AppStore2;
import app.request.CustomerServiceActions;
import app.request.OrderActions;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.ralridex.ralridex.RalridexContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class PaymentFragment extends BaseController implements PopupEventListener {
    /**
     * Header back button: cancels the pending order through logout and pops the screen once the
     * cancellation reports back, error or not.
     */
    private static void onBackClicked(PaymentFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logout(new HideLoadingRetryCallback(this$0));
    }

    /**
     * Holds the two store subscriptions made in onViewBound. They are cleared in onDestroyView so
     * they live only while a view is bound, and clear (unlike dispose) lets a later onViewBound
     * add new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private HeaderBar actionBar;
    private LoadingView loadingView;
    private String lastHtml;
    private WebViewClient webViewClient;
    private WebView webView;
    /**
     * Set by onPopupToggled; keeps the overlay up while the page reports processing.
     */
    private boolean paymentProcessing;
    /**
     * True from onPopupHidden until onPopupShown. While true, the overlay stays visible even if
     * the store is idle and the page is not processing.
     */
    private boolean paymentStarted;
    /**
     * Selectors and consumers are kept as fields so onViewBound builds its chains from the same
     * objects on every bind.
     */
    private final Function selectPaymentState = state -> {
        return selectPayment((AppStore2.State) state);
    };
    private final Function selectPendingState = state -> {
        return selectPending((AppStore2.State) state);
    };
    private final Consumer onPaymentState = state -> {
        updateLoading(this, (AppStore2.APIState) state);
    };
    private final Consumer onPendingState = (state) -> {
        showError(this, (AppStore2.APIState) state);
    };

    public static final RalridexContainer access$getRalridexContainer(PaymentFragment fragment) {
        return fragment.getRalridexContainer();
    }

    /**
     * Cancels the pending order. PaymentResetCallback then clears the order and selection state in
     * both stores and only afterwards runs callback with the cancellation's error.
     */
    private final void logout(Function1 callback) {
        OrderActions orderActions = OrderActions.instance;
        orderActions.cancelPendingOrder(MainApplication.Companion.requireContainer(), getRalridexContainer(), new PaymentResetCallback(callback));
    }

    /**
     * Resets the payment result in the store, refreshes this month's bookings list and pushes
     * DashboardScreen.
     */
    private final void onPaymentSuccess() {
        MainApplication.Companion.requireContainer().dispatch(new AppStore2.Action.ResetPaymentResult());
        CustomerServiceActions.instance.listCurrentMonthBookings(MainApplication.Companion.requireContainer(), getRalridexContainer());
        pushController(new DashboardScreen());
    }

    /**
     * Confirm button of the incomplete-payment dialog opened by onPopupShown.
     */
    private static void onConfirmClicked(PaymentFragment this$0, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logout(new HideLoadingCallback(this$0));
    }

    private static AppStore2.APIState selectPayment(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getOrderStatusState();
    }

    private static AppStore2.APIState selectPending(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getPendingOrderState();
    }

    private static void showError(PaymentFragment this$0, AppStore2.APIState status) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (status.isInProgress()) {
            return;
        }
        // R8's check on data of a type it removed (so never made): only data that came is checked;
        // an order with no status yet (the page just opened) has none.
        if (status.getData() != null) java.util.Objects.requireNonNull(status.getData());
    }

    /**
     * Overlay visibility is recomputed on every emission. It is visible (0) while the request
     * runs, the page is processing or payment has started, otherwise gone (8). Example: idle
     * request, processing false, started true gives visible.
     */
    private static void updateLoading(PaymentFragment this$0, AppStore2.APIState status) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View view = this$0.loadingView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            view = null;
        }
        view.setVisibility((status.isInProgress() || this$0.paymentProcessing || this$0.paymentStarted) ? 0 : 8);
        // Success needs data present, a payment record in it and a non-null payment id. A record
        // whose id is null leaves the screen as it is until a later emission brings the id. Data
        // of any type other than OrderStatusResult makes the cast throw.
        Object data = status.getData();
        if (data != null) {
            OrderStatusResult result = (OrderStatusResult) data;
            PaymentRecord paymentRecord = result.getResult();
            if (paymentRecord == null) {
                return;
            }
            if (paymentRecord.getPaymentId() == null) {
                return;
            }
            this$0.onPaymentSuccess();
        }
    }

    /**
     * Builds the theme600 header with a white back label and arrow icon on the left. It gets a
     * generated id because createView places the WebView below it by that id.
     */
    private final HeaderBar createActionBar(Context context) {
        HeaderBar header = new HeaderBar(context);
        header.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.theme600));
        header.setId(IdGenerator.nextId());
        TextView textView = new TextView(context);
        textView.setText(R.string.booking_request_label_back);
        textView.setTextColor(-1);
        textView.setTextSize(17.0f);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.sf_regular));
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setCompoundDrawablePadding(resourceHelper.dpToPxInt(5));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_white, 0, 0, 0);
        header.addLeftView(textView, v -> {
            PaymentFragment.onBackClicked(this, v);
        }, resourceHelper.dpToPxInt(12));
        header.addRightSpacer();
        return header;
    }

    @Override
    public void onPopupCancelled(PaymentWebViewClient sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        final class CancelCallback extends Lambda implements Function1 {
            CancelCallback() {
                super(1);
            }

            public final void onResult(LocalizedError error) {
                PaymentFragment.this.popController(true);
            }

            @Override
            public Object invoke(Object p1) {
                onResult((LocalizedError) p1);
                return Unit.INSTANCE;
            }
        }
        logout(new CancelCallback());
    }

    @Override
    public void onPopupHidden(PaymentWebViewClient sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        JSONObject jSONObject = new JSONObject();
        AppStore2.State state = (AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState();
        CreateOnlineOrderResp data = (CreateOnlineOrderResp) state.getPaymentOrderState().getData();
        if (data != null) {
            try {
                jSONObject.put("payment_id", data.getPaymentId());
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
        this.paymentStarted = true;
        View view = this.loadingView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            view = null;
        }
        view.setVisibility(0);
    }

    // rethrows the original exception without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onPopupButtonClicked(PaymentWebViewClient sender, String token) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(token, "token");
        final class ReloadCallback extends Lambda implements Function1 {
            ReloadCallback() {
                super(1);
            }

            public final void onResult(LocalizedError error) {
                if (error == null) {
                    OrderActions.instance.fetchOrderStatus(MainApplication.Companion.requireContainer(), PaymentFragment.access$getRalridexContainer(PaymentFragment.this));
                }
            }

            @Override
            public Object invoke(Object p1) {
                onResult((LocalizedError) p1);
                return Unit.INSTANCE;
            }
        }
        OrderActions orderActions = OrderActions.instance;
        orderActions.payOrder(MainApplication.Companion.requireContainer(), getRalridexContainer(), token, new ReloadCallback());
    }

    @Override
    public void onPopupDismissed(PaymentWebViewClient sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        OrderActions.instance.fetchOrderStatus(MainApplication.Companion.requireContainer(), getRalridexContainer());
    }

    @Override
    public void onPopupToggled(PaymentWebViewClient sender, boolean processing) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        this.paymentProcessing = processing;
        View view = this.loadingView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            view = null;
        }
        view.setVisibility((processing || paymentStarted) ? 0 : 8);
    }

    @Override
    public void onPopupShown(PaymentWebViewClient sender) {
        String string;
        Intrinsics.checkNotNullParameter(sender, "sender");
        Resources resources = getResources();
        if (resources == null) {
            string = null;
        } else {
            string = resources.getString(R.string.booking_alert_payment_incomplete);
        }
        this.paymentStarted = false;
        View view = this.loadingView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            view = null;
        }
        view.setVisibility(8);
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), 2131886088)).setMessage(string).setPositiveButton(R.string.booking_popup_button_confirmed, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            PaymentFragment.onConfirmClicked(this, dialogInterface, i);
        }).show();
    }

    @Override
    public boolean handleBack() {
        final class BackCallback extends Lambda implements Function1 {
            BackCallback() {
                super(1);
            }

            public final void onResult(LocalizedError error) {
                PaymentFragment.this.popController(true);
            }

            @Override
            public Object invoke(Object p1) {
                onResult((LocalizedError) p1);
                return Unit.INSTANCE;
            }
        }
        logout(new BackCallback());
        return true;
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RelativeLayout relativeLayout = new RelativeLayout(context);
        HeaderBar createActionBar = createActionBar(context);
        this.actionBar = createActionBar;
        if (createActionBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionBar");
            createActionBar = null;
        }
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        relativeLayout.addView(createActionBar, layoutBuilders.relativeParams(-1, -2).getParams());
        // The client reports popup events back to this fragment through PopupEventListener.
        PaymentWebViewClient client = new PaymentWebViewClient();
        client.setDelegate(this);
        this.webViewClient = client;
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClient webViewClient = this.webViewClient;
        if (webViewClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebViewClient");
            webViewClient = null;
        }
        webView.setWebViewClient(webViewClient);
        // HTML is loaded from the online-order state and then from the payment-order state. When
        // both hold HTML the second load replaces the first, so the payment-order page shows and
        // lastHtml holds it. With neither, the WebView stays blank.
        AppStore2.State state = (AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState();
        CreateOnlineOrderResp data = (CreateOnlineOrderResp) state.getOnlineOrderState().getData();
        String html = data == null ? null : data.getHtml();
        if (html != null) {
            // The base URL is the origin that relative links and scripts in the loaded HTML
            // resolve against.
            webView.loadDataWithBaseURL("https://www.operator.example", html, "text/html", "utf-8", null);
            this.lastHtml = html;
        }
        AppStore2.State state2 = (AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState();
        CreateOnlineOrderResp data2 = (CreateOnlineOrderResp) state2.getPaymentOrderState().getData();
        String html2 = data2 == null ? null : data2.getHtml();
        if (html2 != null) {
            webView.loadDataWithBaseURL("https://www.operator.example", html2, "text/html", "utf-8", null);
            this.lastHtml = html2;
        }
        this.webView = webView;
        LayoutBuilders.RelativeParamsBuilder relativeParamsBuilder = layoutBuilders.relativeParams(-1, -1);
        HeaderBar headerBar = this.actionBar;
        if (headerBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionBar");
            headerBar = null;
        }
        relativeLayout.addView(webView, relativeParamsBuilder.below(headerBar.getId()).getParams());
        LoadingView loadingView = new LoadingView(context);
        loadingView.setVisibility(8);
        this.loadingView = loadingView;
        relativeLayout.addView(loadingView, layoutBuilders.relativeParams(-1, -1).getParams());
        return relativeLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            webView = null;
        }
        webView.clearCache(true);
        MainApplication.Companion.requireContainer().dispatch(new AppStore2.Action.ResetPaymentResult());
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.disposables.clear();
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        CompositeDisposable disposables = this.disposables;
        MainApplication.Companion companion = MainApplication.Companion;
        disposables.add(companion.requireContainer().toObservable(companion.requireContainer().getAppStore2()).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).map(selectPendingState).subscribe(onPaymentState));
        this.disposables.add(companion.requireContainer().toObservable(companion.requireContainer().getAppStore2()).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).map(selectPaymentState).subscribe(onPendingState));
    }
}
