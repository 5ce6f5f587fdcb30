/*
 * Shows a paged waiting list. createView installs the view model's submit, dismiss and refresh
 * handlers and puts a header over a ComposeView drawing WaitingListView, and onViewBound
 * subscribes to language changes and loads page one. Pages come from
 * CarparkAction.listWaitingLists through LoadPageCallback, which replaces the list on a reload and
 * appends otherwise, while the view model's size flow holds the last requested page number. A
 * cancel goes from the submit handler to the confirm dialog, cancelWaitingList and
 * CancelEntryCallback, then to ErrorForwardCallback, which reloads page one before returning the
 * outcome to the view's callback.
 */
package app.services;

import app.carpark.WaitingListViewModel;
import app.model.AppLanguage;
import app.model.WaitingList;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.request.CarparkAction;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import kotlin.collections.CollectionsKt;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WaitingListFragment extends BaseController {
    /**
     * Created once with the fragment and shared by the Compose content, the handlers and the page
     * callbacks.
     */
    private final WaitingListViewModel waitingList = new WaitingListViewModel();
    /**
     * Holds the language subscription; cleared in onDestroyView.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Asks before cancelling: the negative button only closes the dialog, and just the positive
     * button calls cancelEntry with the given entry and callback.
     */
    private final void showConfirmDialog(WaitingList waitingList, Function1 cb) {
        final WaitingListFragment waitingListFragment = this;
        // The dialog is themed by wrapping the activity in a ContextThemeWrapper with a style
        // resource.
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), 2131886088)).setTitle(2131822374).setMessage(2131822373).setNegativeButton(2131822372, (dialog, which) -> {
            ignoreDialogClick(dialog, which);
        }).setPositiveButton(2131822376, (dialog, which) -> {
            onConfirmClick(waitingListFragment, waitingList, cb, dialog, which);
        }).show();
    }

    private static final void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    private static final void onConfirmClick(WaitingListFragment this$0, WaitingList $waitingList, Function1 $cb, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($waitingList, "$waitingList");
        Intrinsics.checkNotNullParameter($cb, "$cb");
        this$0.cancelEntry($waitingList, $cb);
    }

    /**
     * Sends the cancel request; CancelEntryCallback shows any error and then passes it on to cb.
     */
    private final void cancelEntry(WaitingList waitingList, Function1 cb) {
        CarparkAction.INSTANCE.cancelWaitingList(MainApplication.Companion.requireContainer(), getRalridexContainer(), waitingList, new CancelEntryCallback(cb, this));
    }

    /**
     * Requests one page; clear decides in LoadPageCallback whether the result replaces or extends
     * the list, and action runs after either outcome.
     */
    private final void fetchWaitingPage(int page, boolean clear, Function0 action) {
        CarparkAction.INSTANCE.listWaitingLists(MainApplication.Companion.requireContainer(), getRalridexContainer(), page, new LoadPageCallback(action, this, clear));
    }

    // Bit 4 of mask replaces action with its default, null.
    static void fetchWaitingPage$default(WaitingListFragment fragment, int page, boolean clear, Function0 action, int mask, Object marker) {
        fragment.fetchWaitingPage(page, clear, (mask & 4) != 0 ? null : action);
    }

    /**
     * Loads the next page only when the view model reports the list as neither empty nor busy.
     */
    private final void tryLoadNextPage() {
        if (!(Boolean) this.waitingList.getIsEmptyFlow().getValue() && !(Boolean) this.waitingList.getIsBusyFlow().getValue()) {
            // The call with mask 1 makes setBusy use its default for its first argument, so the
            // false passed here is not the value used.
            WaitingListViewModel.setBusy$default(this.waitingList, false, 1, null);
            // The size flow holds the last page number: a value of 3 requests page 4 and stores 4
            // before the request goes out.
            int next = ((Number) this.waitingList.getSizeFlow().getValue()).intValue() + 1;
            this.waitingList.setSize(next);
            // No completion action, and clear is false so the new page is appended.
            fetchWaitingPage$default(this, next, false, null, 4, null);
        }
    }

    /**
     * Adapts ItemMapper to the Rx map operator, checking both arguments for null.
     */
    private static final AppLanguage selectLanguage(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (AppLanguage) $tmp0.invoke(p0);
    }

    /**
     * Adapts LanguageCallback to an Rx consumer, dropping its Unit result.
     */
    private static final void invokeConsumer(Function1 $tmp0, Object o) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(o);
    }

    /**
     * Back button handler; pops this screen.
     */
    private static final void onBackClick(WaitingListFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.popController(true);
    }

    /**
     * Starts over: the page counter goes back to 1 and the list is emptied before page one is
     * requested with clear set, so the fresh page replaces what is shown; action runs once page
     * one is handled.
     */
    private final void reloadList(Function0 action) {
        this.waitingList.setSize(1);
        this.waitingList.setWaitingList(CollectionsKt.emptyList(), true);
        fetchWaitingPage(1, true, action);
    }

    // Bit 1 of mask replaces action with its default, null.
    static void reloadList$default(WaitingListFragment fragment, Function0 action, int mask, Object marker) {
        fragment.reloadList((mask & 1) != 0 ? null : action);
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        // Store states arrive on the main thread with repeats dropped; mapping to the language and
        // dropping repeats again means the view model hears only of real language changes.
        io.reactivex.Observable source = MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAppStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        Function1 tmp0 = ItemMapper.INSTANCE;
        io.reactivex.Observable languages = source.map(o -> selectLanguage(tmp0, o)).distinctUntilChanged();
        final Function1 callback = new LanguageCallback();
        this.disposables.add(languages.subscribe(o -> invokeConsumer(callback, o)));
        // First load of page one, with no completion action.
        reloadList$default(this, null, 1, null);
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Handlers are installed before the view is built: submit shows the confirm dialog,
        // dismiss reloads the list, refresh loads the next page.
        this.waitingList.setSubmitHandler(new ConfirmCallback());
        this.waitingList.setDismissHandler(new ReloadCallback());
        this.waitingList.setRefreshHandler(new RefreshAction());
        FrameLayout $this$createView_u24lambda_u243 = new FrameLayout(context);
        LinearLayout $this$createView_u24lambda_u243_u240 = new LinearLayout(context);
        $this$createView_u24lambda_u243_u240.setOrientation(1);
        $this$createView_u24lambda_u243_u240.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099715));
        HeaderBar header = new HeaderBar(context);
        IconTextView endView = new IconTextView(context);
        endView.setTextSize(17.0f);
        WaitingListFragment fragment = this;
        // The left header view works as the back button, padded by 9 dp converted to pixels.
        header.addLeftView(endView, (it) -> {
            onBackClick(fragment, it);
        }, ResourceHelper.INSTANCE.dpToPxInt(9));
        String string = context.getString(2131821850);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        header.setTitle(string);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        $this$createView_u24lambda_u243_u240.addView(header, layouts.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(2131165266)).build());
        ComposeView composeView = new ComposeView(context, null, 0);
        // The content is drawn by ComposeContentLambda, which renders WaitingListView from this
        // fragment's view model.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-775716256, true, new ComposeContentLambda(context, this)));
        // -2 is WRAP_CONTENT, so the list area takes only the height its content needs under the
        // header.
        $this$createView_u24lambda_u243_u240.addView(composeView, layouts.linearParams(-1, -2).build());
        $this$createView_u24lambda_u243.addView($this$createView_u24lambda_u243_u240, layouts.frameParams(-1, -1).build());
        return $this$createView_u24lambda_u243;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Ends the language subscription so it stops updating the view model once the view is
        // gone.
        this.disposables.clear();
    }

    /**
     * Static accessors let the inner handlers and the callback classes of this package reach
     * private members.
     */
    public static final void access$showConfirmDialog(WaitingListFragment $this, WaitingList waitingList, Function1 cb) {
        $this.showConfirmDialog(waitingList, cb);
    }

    public static final WaitingListViewModel access$getWaitingList$p(WaitingListFragment $this) {
        return $this.waitingList;
    }

    public static final void access$loadNextPage(WaitingListFragment $this) {
        $this.tryLoadNextPage();
    }

    public static final void access$reloadList(WaitingListFragment $this, Function0 action) {
        $this.reloadList(action);
    }

    /**
     * Forwards each distinct language to the view model; the non-null check guards the value
     * coming from the store.
     */
    final class LanguageCallback extends Lambda implements Function1 {
        LanguageCallback() {
            super(1);
        }

        public final void accept(AppLanguage it) {
            WaitingListViewModel waitingList = WaitingListFragment.access$getWaitingList$p(WaitingListFragment.this);
            Intrinsics.checkNotNull(it);
            waitingList.setLanguage(it);
        }

        @Override
        public Object invoke(Object object) {
            accept((AppLanguage) object);
            return Unit.INSTANCE;
        }
    }

    /**
     * Dismiss handler: reloads the list from page one and runs the given action afterwards.
     */
    final class ReloadCallback extends Lambda implements Function1 {
        ReloadCallback() {
            super(1);
        }

        public final void accept(Function0 action) {
            WaitingListFragment.access$reloadList(WaitingListFragment.this, action);
        }

        @Override
        public Object invoke(Object object) {
            accept((Function0) object);
            return Unit.INSTANCE;
        }
    }

    /**
     * Submit handler: wraps the view's callback in ErrorForwardCallback so a confirmed cancel
     * reloads the list before cb sees the outcome; choosing the negative button never calls cb.
     */
    final class ConfirmCallback extends Lambda implements Function2 {
        ConfirmCallback() {
            super(2);
        }

        public final void accept(WaitingList waitingList, Function1 cb) {
            Intrinsics.checkNotNullParameter(waitingList, "waitingList");
            Intrinsics.checkNotNullParameter(cb, "cb");
            WaitingListFragment fragment = WaitingListFragment.this;
            WaitingListFragment.access$showConfirmDialog(fragment, waitingList, new ErrorForwardCallback(fragment, cb));
        }

        @Override
        public Object invoke(Object object, Object object2) {
            accept((WaitingList) object, (Function1) object2);
            return Unit.INSTANCE;
        }
    }

    /**
     * Refresh handler: asks for the next page through tryLoadNextPage, which applies the empty and
     * busy checks.
     */
    final class RefreshAction extends Lambda implements Function0 {
        RefreshAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            WaitingListFragment.access$loadNextPage(WaitingListFragment.this);
        }
    }
}
