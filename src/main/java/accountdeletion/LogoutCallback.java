/*
 * Runs when the logout started by the fragment's deletion-status callback completes. It shows a
 * success dialog whose single button switches the app's tab and closes the deletion screen. It
 * keeps only the fragment it was created for, and that fragment needs an activity when invoke runs
 * because the dialog is themed on it.
 */
package accountdeletion;

import kotlin.Unit;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.model.ServiceType2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore;

// Shows the confirmation dialog after logging out of the deleted account
final class LogoutCallback extends Lambda implements Function1 {
   final AccountDeletionFragment fragment;

   LogoutCallback(AccountDeletionFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   /**
    * SelectTab with CarParks is dispatched to the app store before popping, so the user lands on
    * the car parks tab once the deletion screen is gone.
    */
   private static final void onConfirmClick(AccountDeletionFragment fragment, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(fragment, "$this_run");
      MainApplication.Companion.getContainer().getStore().getDispatch().invoke(new AppStore.Action.SelectTab(ServiceType2.CarParks));
      fragment.popCurrentController();
   }

   /**
    * The dialog is shown whatever error the logout reported.
    */
   public final void showConfirmDialog(io.ralridex.ralridex.Error error) {
      AccountDeletionFragment owner = this.fragment;
      // ContextThemeWrapper applies AlertDialogTheme on top of the activity context.
      new AlertDialog.Builder(new ContextThemeWrapper(owner.getActivity(), R.style.AlertDialogTheme)).setTitle(R.string.key_deletion_successful).setMessage(R.string.key_deletion_successful_desc)
            .setNeutralButton(R.string.key_activity_common_ok, (dialog, which) -> onConfirmClick(owner, dialog, which)).show();
   }

   @Override
   public Object invoke(Object error) {
      // The cast expects the logout to report a ralridex Error or null.
      this.showConfirmDialog((io.ralridex.ralridex.Error)error);
      return Unit.INSTANCE;
   }
}
