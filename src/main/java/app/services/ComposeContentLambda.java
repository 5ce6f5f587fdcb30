/*
 * Supplies the Compose content of WaitingListFragment: each composition draws WaitingListView from
 * the captured Context and the fragment's waiting-list view model, wrapped in optional trace
 * events. invoke unpacks the Composer and the change flags and forwards them to accept.
 */
package app.services;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class ComposeContentLambda extends Lambda implements Function2 {
    final Context $context;
    final WaitingListFragment this$0;

    ComposeContentLambda(Context $context2, WaitingListFragment waitingListFragment) {
        super(2);
        this.$context = $context2;
        this.this$0 = waitingListFragment;
    }

    public final void accept(Composer $composer, int $changed) {
        // Skips this group when the change flags report nothing new and the composer allows
        // skipping.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // Trace start and end sit under the same isTraceInProgress check so the events stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-775716256, $changed, -1, "com.pelmero.wilsonparking.ui.myPage.WaitingListScreen.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WaitingListScreen.kt:62)");
        }
        // Reads the view model through the fragment's static accessor because the field is
        // private.
        WaitingListViewKt.WaitingListView(this.$context, WaitingListFragment.access$getWaitingList$p(this.this$0), $composer, 72);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        accept((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }
}
