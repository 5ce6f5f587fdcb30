/*
 * Saved-card screen: lists the user's wallets sorted by card brand and then by last four digits,
 * and lets the user delete one. onViewBound subscribes to the store, reducing each state to a pair
 * of the wallets request state and whether wallet output exists, and then starts a load.
 * WalletsConsumer copies each finished result into the wallets list, sorts it and pushes it to the
 * WalletListView. Tapping a card opens an options dialog, and deleting goes through a confirmation
 * dialog before OrderActions.removeWallet is called. walletView is set in createView and read by
 * loadWallets, the consumer and the refresh handler, each of which throws if it is still null.
 */
package app.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.booking.WalletsOutput;
import com.kaopiz.kprogresshud.KProgressHUD;
import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.coupon.analytics.AnalyticsParam;
import app.language.LanguageAware;
import app.model.AppLanguage;
import app.model.Wallet;
import app.request.AppStore2;
import app.request.OrderActions;
import app.rx.RxStore;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import com.google.firebase.analytics.ParametersBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public final class WalletListFragment extends BaseController implements LanguageAware, WalletPickerListener {
    private KProgressHUD progressHud;
    /**
     * The fragment's copy of the last loaded wallets. WalletsConsumer replaces its contents, and
     * onLanguageChanged reuses it to redraw.
     */
    private final ArrayList wallets = new ArrayList();
    private WalletListView walletView;
    /**
     * True when the store held wallet output at the last emission. It decides whether the card
     * dialog offers the use option and whether the delete dialog shows its extra message.
     */
    private boolean refreshing;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public WalletListFragment() {
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        // Redraws the current list so its text follows the new language; nothing is reloaded.
        WalletListView view = this.walletView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }

        view.setWallets(this.wallets);
    }

    @Override
    public void onBack() {
        // Closes with the default argument.
        this.popController(true);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        Function1 mapper = StateMapper.INSTANCE;
        Function1 consumer = new WalletsConsumer();
        // The map runs before the main-thread step, and distinctUntilChanged compares the pairs by
        // value, so the consumer runs only when the request state or the output flag changes.
        this.disposables.add(RxStore.toObservable(MainApplication.Companion.requireContainer().getAuthStore())
                .map(state -> mapState(mapper, state))
                .distinctUntilChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(state -> invokeConsumer(consumer, state)));
        // Started after subscribing, so the result of this load reaches the consumer.
        this.loadWallets();
        }

    @Override
    public void onRefresh() {
        this.loadWallets();
    }

    @Override
    protected View createView(Context context) {
        this.progressHud = new KProgressHUD(context);
        // Logs a screen-view event whose parameters are filled in by SavedCardScreenLogger.
        Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, WalletListFragment.SavedCardScreenLogger.INSTANCE);
        WalletListView listView = new WalletListView(context);
        this.walletView = listView;
        // The fragment receives both card taps and list actions through WalletPickerListener.
        listView.setDelegate(this);
        // Starts not empty; the wallets consumer updates the empty state after each load.
        listView.setIsEmpty(false);
        return (View)listView;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onWalletSelected(Wallet wallet) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)(new ContextThemeWrapper((Context) this.getActivity(), 2131886088)));
        builder.setTitle(R.string.savedCardOption);
        // The two options, use and delete, are offered only when refreshing is true and the card
        // is valid and not used for activation; otherwise delete is the only option. For example,
        // an invalid card always gets just delete.
        if (this.refreshing && !wallet.isUsedForCpActivation() && wallet.isValid()) {
            String[] selectOptions = new String[]{
                    ResourceHelper.INSTANCE.getStringForCurrentLanguage(R.string.useSaveCard),
                    ResourceHelper.INSTANCE.getStringForCurrentLanguage(R.string.deleteSaveCard)
            };
            // The tapped index follows the order of selectOptions: 0 means use and 1 means delete.
            builder.setItems((CharSequence[])selectOptions, (dialog, index) -> onOptionSelected(this, wallet, dialog, index));
        } else {
            String str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(R.string.deleteSaveCard);
            builder.setItems((CharSequence[])(new String[]{str}), (dialog, index) -> onSingleOptionSelected(this, wallet, dialog, index));
        }
        // Cancel only dismisses the dialog.
        builder.setNeutralButton(R.string.cancel, (dialog, i) -> dismissDialog(dialog, i));
        builder.create().show();
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        this.disposables.clear();
    }

    public static final WalletListView getWalletView(WalletListFragment $this) {
        WalletListView view = $this.walletView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }

        return view;
    }

    public static final ArrayList getWallets(WalletListFragment $this) {
        return $this.wallets;
    }

    /**
     * Lets WalletsConsumer update the flag from the pair's boolean.
     */
    public static final void setRefreshing(WalletListFragment $this, boolean refreshing) {
        $this.refreshing = refreshing;
    }

    /**
     * Index 0 goes to keepWallet and index 1 to the delete confirmation; any other index does
     * nothing.
     */
    private static void onOptionSelected(WalletListFragment this$0, Wallet wallet, DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                this$0.keepWallet(wallet);
                break;
            case 1:
                this$0.showDeleteDialog(wallet);
        }

    }

    /**
     * The single-option list holds only delete, so only index 0 is acted on.
     */
    private static void onSingleOptionSelected(WalletListFragment this$0, Wallet wallet, DialogInterface dialog, int which) {
        if (which == 0) {
            this$0.showDeleteDialog(wallet);
        }

    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Asks for confirmation before deleting; the extra message is added only when refreshing is
     * true.
     */
    private final void showDeleteDialog(Wallet wallet) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)(new ContextThemeWrapper((Context)this.getActivity(), 2131886088)));

        builder.setTitle(R.string.deleteSaveCardTitle);
        if (this.refreshing) {
            builder.setMessage(R.string.deleteSaveCardToast);
        }

        // One listener serves both buttons, and onDeleteConfirmed tells them apart by the button
        // code it receives.
        DialogInterface.OnClickListener listener = (dialog, which) -> onDeleteConfirmed(this, wallet, dialog, which);
        builder.setPositiveButton(R.string.go, listener);
        builder.setNeutralButton(2131822219, listener);
        builder.create().show();
    }

    private static void onDeleteConfirmed(WalletListFragment this$0, Wallet wallet, DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button deletes; the neutral
        // button just closes the dialog.
        if (which == -1) {
            this$0.deleteWallet(wallet);
        }

    }

    /**
     * Turns on the refresh indicator and asks OrderActions for the wallets. The indicator is
     * turned off by WalletsConsumer when the request is no longer in progress, or by
     * RefreshErrorHandler.
     */
    private final void loadWallets() {
        WalletListView view = this.walletView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }

        view.setIsRefreshing(true);
        OrderActions.INSTANCE.listWallets(MainApplication.Companion.requireContainer(), this.getRalridexContainer(),
                new WalletListFragment.RefreshErrorHandler());
    }

    private final void deleteWallet(Wallet wallet) {
        // The handler passed here only reports errors; nothing is reloaded from this method.
        OrderActions.INSTANCE.removeWallet(MainApplication.Companion.requireContainer(), this.getRalridexContainer(), wallet,
                new WalletListFragment.DeleteErrorHandler());
    }

    private final void keepWallet(Wallet wallet) {
    }

    private static final Pair mapState(Function1 tmp0, Object p0) {
        return (Pair)tmp0.invoke(p0);
    }

    private static final void invokeConsumer(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }


    /**
     * Passed to listWallets. It stops the refresh indicator for any argument, null included, and
     * shows an error dialog only for a non-null error while an activity exists.
     */
    final class RefreshErrorHandler extends Lambda implements Function1 {
        RefreshErrorHandler() {
            super(1);
        }

        public final void handle(ServerError it) {
            WalletListView view = getWalletView(WalletListFragment.this);
            view.setIsRefreshing(false);
            if (it != null) {
                ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                Activity activity = WalletListFragment.this.getActivity();
                if (activity != null) {
                    Activity dialogActivity = WalletListFragment.this.getActivity();
                    if (dialogActivity != null) {
                        // Mask 8 makes the fourth parameter take its default value, so the null
                        // passed in that position is not used.
                        ErrorDialogs.reportError$default(errorDialogs, activity, dialogActivity, it, (String)null, 8, (Object)null);
                    }
                }
            }

        }

        @Override
        public Object invoke(Object o) {
            handle((ServerError) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reports delete failures the same way, but leaves the refresh indicator alone.
     */
    final class DeleteErrorHandler extends Lambda implements Function1 {
        DeleteErrorHandler() {
            super(1);
        }

        public final void handle(ServerError it) {
            if (it != null) {
                ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
                Activity activity = WalletListFragment.this.getActivity();
                if (activity != null) {
                    Activity dialogActivity = WalletListFragment.this.getActivity();
                    if (dialogActivity != null) {
                        ErrorDialogs.reportError$default(errorDialogs, activity, dialogActivity, it, (String)null, 8, (Object)null);
                    }
                }
            }

        }

        @Override
        public Object invoke(Object o) {
            handle((ServerError) o);
            return Unit.INSTANCE;
        }
    }

    static final class StateMapper extends Lambda implements Function1 {
        public static final WalletListFragment.StateMapper INSTANCE = new WalletListFragment.StateMapper();

        StateMapper() {
            super(1);
        }

        /**
         * Pairs the wallets request state with whether wallet output is present; the boolean is
         * later stored as refreshing.
         */
        public final Pair map(AppStore2.State it) {
            return new Pair(it.getWalletsState(), it.getWalletsOutput() != null);
        }

        @Override
        public Object invoke(Object o) {
            return map((AppStore2.State) o);
        }
    }

    static final class SavedCardScreenLogger extends Lambda implements Function1 {
        public static final WalletListFragment.SavedCardScreenLogger INSTANCE = new WalletListFragment.SavedCardScreenLogger();

        SavedCardScreenLogger() {
            super(1);
        }

        /**
         * Sets the screen name to SavedCreditCard in the screen-view event.
         */
        public final void log(ParametersBuilder $this$logEvent) {
            $this$logEvent.param(AnalyticsParam.SCREEN_NAME.getKey(), "SavedCreditCard");
        }

        @Override
        public Object invoke(Object o) {
            log((ParametersBuilder) o);
            return Unit.INSTANCE;
        }
    }

    final class WalletsConsumer extends Lambda implements Function1 {
        WalletsConsumer() {
            super(1);
        }

        /**
         * The refreshing flag is updated on every emission, while the list is touched only once
         * the request is no longer in progress. It then stops the indicator, and only when data is
         * present does it replace, sort and show the list, so a result without data keeps the
         * previous list.
         */
        public final void apply(Pair pair) {
            AppStore2.APIState state = (AppStore2.APIState)pair.getFirst();
            WalletListFragment.setRefreshing(WalletListFragment.this, (Boolean)pair.getSecond());
            if (!state.isInProgress()) {
                WalletListView view = WalletListFragment.getWalletView(WalletListFragment.this);
                view.setIsRefreshing(false);
                if (state.getData() != null) {
                    WalletListFragment.getWallets(WalletListFragment.this).clear();
                    WalletListFragment.getWallets(WalletListFragment.this).addAll((Collection)((WalletsOutput)state.getData()).getWallets());

                    // Sort by card brand, then by the last four digits of the card number.
                    CollectionsKt.sortWith(WalletListFragment.getWallets(WalletListFragment.this), (Comparator<Wallet>) (a, b) -> {
                        if (a.getCardBrand().ordinal() < b.getCardBrand().ordinal()) {
                            return -1;
                        } else if (a.getCardBrand().ordinal() > b.getCardBrand().ordinal()) {
                            return 1;
                        } else {
                            String aSubString = kotlin.text.StringsKt.takeLast(a.getCardNumber(),  4);
                            String bSubString = kotlin.text.StringsKt.takeLast(b.getCardNumber(),  4);
                            return aSubString.compareTo(bSubString);
                        }
                    });

                    view = WalletListFragment.getWalletView(WalletListFragment.this);
                    view.setWallets(WalletListFragment.getWallets(WalletListFragment.this));
                    // The empty state follows the list after each load that returns data.
                    view.setIsEmpty(WalletListFragment.getWallets(WalletListFragment.this).isEmpty());
                }

            }
        }

        @Override
        public Object invoke(Object o) {
            apply((Pair) o);
            return Unit.INSTANCE;
        }
    }
}
