/*
 * Handles one page of the waiting-list request for WaitingListFragment: an error becomes an alert,
 * a result either replaces the list when $clear is set, as on a reload, or is appended, as for a
 * next page, and the optional completion action then runs whatever the outcome.
 */
package app.services;

import app.carpark.WaitingListViewModel;

import kotlin.Unit;

import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoadPageCallback extends Lambda implements Function2 {
    final boolean $clear;
    final Function0 $cb;
    final WaitingListFragment this$0;

    LoadPageCallback(Function0 function0, WaitingListFragment waitingListFragment, boolean z) {
        super(2);
        this.$cb = function0;
        this.this$0 = waitingListFragment;
        this.$clear = z;
    }

    /**
     * When both result and err are null the list is left as it is, yet the completion action still
     * runs.
     */
    public final void accept(List result, ServerError err) {
        if (err != null) {
            String str = err.getLocalizedMessage();
            if (str == null) str = err.toString(); else Intrinsics.checkNotNull(str);
            this.this$0.showAlert(str, null);
        } else if (result != null) {
            // The default-argument call with mask 2 leaves the second setWaitingList argument at
            // its default.
            if (this.$clear) WaitingListViewModel.setWaitingList$default(WaitingListFragment.access$getWaitingList$p(this.this$0), result, false, 2, null); else WaitingListFragment.access$getWaitingList$p(this.this$0).appendWaitingList(result);
        }
        Function0 function0 = this.$cb;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        accept((List) object, (ServerError) object2);
        return Unit.INSTANCE;
    }
}
