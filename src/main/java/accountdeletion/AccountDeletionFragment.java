/*
 * Shows a screen with a header bar, a web view that loads the account deletion page, and a loading
 * view laid over both. The URL must be set through setAccountDeletionUrl before the view is built,
 * because createView loads it straight away. The fragment is the delegate of its web view client.
 * The client and the header's cancel button both end the flow through onExitRequested. That method
 * shows the loading view and asks the server for the deletion status. A confirmed deletion leads
 * to a logout and the dialog in LogoutCallback, and any other answer pops the screen.
 */
package accountdeletion;

import app.parking.ui2.HeaderBar;
import app.parking.ui2.LoadingView;

import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.carpark.map.IdGenerator;
import app.ui.layout.LayoutBuilders;
import app.request.AuthAction;
import app.request.UserApi;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import io.ralridex.ralridex.RalridexContainer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountDeletionFragment extends BaseController implements ExitListener {
   /**
    * The four view fields are set only in createView. Every read checks for null and throws an
    * uninitialized-property exception, so none of them may be used before the view is built.
    */
   private HeaderBar mActionBar;
   private AccountDeletionWebViewClient mWebViewClient;
   private WebView mWebView;
   private LoadingView mLoadingView;
   /**
    * Public and non-null once set. If it is still null when createView loads it,
    * getAccountDeletionUrl throws.
    */
   public String accountDeletionUrl;

   /**
    * Builds the header with a white title, a cancel button on the left and a spacer on the right.
    * The generated id lets createView place the web view below this bar.
    */
   private final HeaderBar createActionBar(Context context) {
      HeaderBar headerBar = new HeaderBar(context);
      // The value -1 is the ARGB int of opaque white, used for both the title and the cancel text.
      headerBar.setTitleColor(-1);
      headerBar.setTitle(R.string.key_profile_account_deletion_button);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      headerBar.setBackgroundColor(resources.getColor(R.color.greyTwo));
      headerBar.setId(IdGenerator.nextId());
      TextView cancelButton = new TextView(context);
      cancelButton.setText(R.string.button_common_cancel);
      cancelButton.setTextColor(-1);
      cancelButton.setTextSize(17.0F);
      cancelButton.setTypeface(resources.getTypeface(R.font.myriadpro_regular));
      cancelButton.setCompoundDrawablePadding(resources.dpToPxInt(5));
      cancelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.action_bar_cancel, 0, 0, 0);
      AccountDeletionFragment fragment = this;
      // Cancel takes the same onExitRequested path as an exit from the web view, with the
      // fragment's client as sender. So cancelling also queries the deletion status rather than
      // popping at once.
      headerBar.addLeftView(cancelButton, view -> onCancelClick$lambda$1(fragment, view), resources.dpToPxInt(12));
      headerBar.addRightSpacer();
      return headerBar;
   }

   /**
    * Throws if the client has not been built yet, because onExitRequested needs a non-null sender.
    */
   private static final void onCancelClick$lambda$1(AccountDeletionFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      AccountDeletionWebViewClient current = fragment.mWebViewClient;
      AccountDeletionWebViewClient client = current;
      if(current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWebViewClient");
         client = null;
      }

      fragment.onExitRequested(client);
   }

   /**
    * Lets the nested status callback reach the inherited getRalridexContainer.
    */
   public static final RalridexContainer access$getRalridexContainer(AccountDeletionFragment fragment) {
      return fragment.getRalridexContainer();
   }

   public final String getAccountDeletionUrl() {
      String url = this.accountDeletionUrl;
      if(url != null) {
         return url;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("accountDeletionUrl");
         return null;
      }
   }

   @Override
   protected View createView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      ViewGroup root = new RelativeLayout(context);
      HeaderBar actionBar = this.createActionBar(context);
      this.mActionBar = actionBar;
      View anchor = null;
      if(actionBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mActionBar");
         actionBar = null;
      }

      LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
      // The values -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT, so the header spans
      // the width at its own height.
      root.addView(actionBar, layoutBuilders.relativeParams(-1, -2).getParams());
      // The delegate is set before the client is attached and the page is loaded, so exits
      // reported during the first load reach this fragment.
      AccountDeletionWebViewClient newClient = new AccountDeletionWebViewClient();
      newClient.setDelegate(this);
      this.mWebViewClient = newClient;
      WebView webView = new WebView(context);
      // JavaScript and DOM storage are enabled before loadUrl, so the first page already runs with
      // both.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
      AccountDeletionWebViewClient client = this.mWebViewClient;
      if(client == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWebViewClient");
         client = null;
      }

      webView.setWebViewClient(client);
      webView.setWebChromeClient(new WebChromeClient());
      // This first load does not pass through shouldOverrideUrlLoading, but the client's
      // onPageStarted still checks it. A URL without "/DeleteAccount" or "/PrivacyPolicy"
      // therefore triggers an exit immediately.
      webView.loadUrl(this.getAccountDeletionUrl());
      this.mWebView = webView;
      LayoutBuilders.RelativeParamsBuilder webViewParams = layoutBuilders.relativeParams(-1, -1);
      View headerView = this.mActionBar;
      if(headerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mActionBar");
      } else {
         anchor = headerView;
      }

      // The anchor is the header bar, so the web view fills the space under it. The anchor is null
      // only if the check above has already thrown.
      root.addView(webView, webViewParams.below(anchor.getId()).getParams());
      LoadingView loadingView = new LoadingView(context);
      // The value 8 is View.GONE. Because it is added last, the full-size loading view is drawn
      // above the header and the web view once it is shown.
      loadingView.setVisibility(8);
      this.mLoadingView = loadingView;
      root.addView(loadingView, layoutBuilders.relativeParams(-1, -1).getParams());
      return root;
   }

   @Override
   public void onExitRequested(AccountDeletionWebViewClient sender) {
      Intrinsics.checkNotNullParameter(sender, "sender");
      View current = this.mLoadingView;
      View loadingView = current;
      if(current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
         loadingView = null;
      }

      // The value 0 is View.VISIBLE.
      loadingView.setVisibility(0);

      // Logs out once the account is gone, otherwise leaves the screen
      final class DeletionStatusCallback extends Lambda implements Function2 {
         DeletionStatusCallback() {
            super(2);
         }

         /**
          * An error dialog and the next step can both happen. The error is shown first, then the
          * deleted flag decides between logging out and leaving.
          */
         public final void invoke(Boolean deleted, ServerError error) {
            AccountDeletionFragment fragment = AccountDeletionFragment.this;
            if(error != null) {
               ErrorDialogs.showLocalizedError(fragment.getActivity(), fragment.getActivity(), error);
            }

            // areEqual accepts null, so a null result is treated like false and pops the screen.
            if(Intrinsics.areEqual(deleted, Boolean.TRUE)) {
               AuthAction.INSTANCE.logout(MainApplication.Companion.getContainer(), AccountDeletionFragment.access$getRalridexContainer(fragment), new LogoutCallback(fragment));
               return;
            }

            // Deletion is not confirmed here, so no logout is started and only this controller is
            // closed.
            fragment.popController(true);
         }

         @Override
         public Object invoke(Object deleted, Object error) {
            this.invoke((Boolean)deleted, (ServerError)error);
            return Unit.INSTANCE;
         }
      }

      UserApi userApi = UserApi.INSTANCE;
      MainApplication.Companion application = MainApplication.Companion;
      // Both the application container and this controller's container go with the query, and the
      // answer arrives in DeletionStatusCallback.
      userApi.queryDeletionStatus(application.getContainer(), this.getRalridexContainer(), new DeletionStatusCallback());
   }

   @Override
   protected void onDestroyView(View view) {
      // clearCache(true) also removes the web view's disk cache files. It throws if createView
      // never ran.
      super.onDestroyView(view);
      WebView current = this.mWebView;
      WebView webView = current;
      if(current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWebView");
         webView = null;
      }

      webView.clearCache(true);
   }

   /**
    * Must be called before the view is built. A null argument is rejected at once.
    */
   public final void setAccountDeletionUrl(String accountDeletionUrl) {
      Intrinsics.checkNotNullParameter(accountDeletionUrl, "<set-?>");
      this.accountDeletionUrl = accountDeletionUrl;
   }
}
