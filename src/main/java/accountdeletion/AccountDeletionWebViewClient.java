/*
 * resolveTarget is the single decision point: the URL callbacks and onPageStarted ask it where a
 * URL leads, while the error and renderer callbacks exit without asking. Every exit goes to the
 * one ExitListener stored by setDelegate. Until setDelegate has been called, exit targets are
 * still blocked or reported as handled, but nobody is told.
 */
package accountdeletion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.layout.WebViewCrashReporter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Routes deletion pages to the web view and privacy policy pages to another app. Any other page,
 * main-frame load error or renderer crash becomes an exit request to the delegate.
 */
public final class AccountDeletionWebViewClient extends WebViewClient {

   public static final int DEFAULT_FLAGS = 8;
   private static final AccountDeletionWebViewClient.Companion Companion = new AccountDeletionWebViewClient.Companion((DefaultConstructorMarker)null);
   /**
    * Null until setDelegate is called, and each callback checks it before use.
    */
   private ExitListener delegate;

   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      ExitListener listener = this.delegate;
      if(listener != null && (request == null || request.isForMainFrame())) {
         listener.onExitRequested(this);
      }

   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // A null request becomes the text "null", which matches neither marker and so resolves to
      // EXIT. Privacy policy targets are not opened outside here; they and deletion pages fall
      // through to the default handling.
      NavigationTarget target = this.resolveTarget(String.valueOf(request != null ? request.getUrl() : null));
      if(target == AccountDeletionWebViewClient.NavigationTarget.EXIT) {
         ExitListener listener = this.delegate;
         if(listener != null) {
            listener.onExitRequested(this);
         }

         // Returning true cancels the navigation whether or not a delegate is set.
         return true;
      }

      return super.shouldOverrideUrlLoading(view, request);
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      ExitListener listener = this.delegate;
      if(listener != null) {
         listener.onExitRequested(this);
      }

   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      NavigationTarget target = this.resolveTarget(url);
      if(target == AccountDeletionWebViewClient.NavigationTarget.EXIT) {
         ExitListener listener = this.delegate;
         if(listener != null) {
            listener.onExitRequested(this);
         }

         return true;
      } else if(target == AccountDeletionWebViewClient.NavigationTarget.VIEWING_PRIVACY_POLICY) {
         // The privacy policy is opened outside of the embedded web view
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
         // Without a view or context the intent is not started, yet true is still returned, so the
         // page does not load in the web view either.
         if(view != null) {
            Context context = view.getContext();
            if(context != null) {
               context.startActivity(intent);
            }
         }

         return true;
      } else {
         return super.shouldOverrideUrlLoading(view, url);
      }
   }

   // Any page other than the deletion flow or the privacy policy ends the flow
   private final NavigationTarget resolveTarget(String url) {
      // Matching is case-sensitive, and the deletion marker is checked first. For example,
      // "/DeleteAccount/Confirm" gives CONFIRMING_ACCOUNT_DELETION, as does a URL holding both
      // markers, while "/privacypolicy" in lower case, or null, gives EXIT.
      boolean noMatch = false;
      boolean isDeletionPage;
      if(url != null) {
         isDeletionPage = StringsKt.contains((CharSequence) url, (CharSequence) "/DeleteAccount", false);
      } else {
         isDeletionPage = false;
      }

      NavigationTarget target;
      if(isDeletionPage) {
         target = AccountDeletionWebViewClient.NavigationTarget.CONFIRMING_ACCOUNT_DELETION;
      } else {
         boolean isPrivacyPolicy = noMatch;
         if(url != null) {
            isPrivacyPolicy = StringsKt.contains((CharSequence) url, (CharSequence) "/PrivacyPolicy", false);
         }

         if(isPrivacyPolicy) {
            target = AccountDeletionWebViewClient.NavigationTarget.VIEWING_PRIVACY_POLICY;
         } else {
            target = AccountDeletionWebViewClient.NavigationTarget.EXIT;
         }
      }

      return target;
   }

   public final void setDelegate(ExitListener delegate) {
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if(this.resolveTarget(url) == AccountDeletionWebViewClient.NavigationTarget.EXIT) {
         ExitListener listener = this.delegate;
         if(listener != null) {
            listener.onExitRequested(this);
         }

         return;
      }
   }

   @Override
   public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(detail, "detail");
      // The crash is reported first, tagged with this class name. Returning true tells the
      // platform the renderer loss was handled, so the app process is not ended with it.
      WebViewCrashReporter.INSTANCE.handleRendererGone(view, detail, "AccountDeletionWebViewClient");
      ExitListener listener = this.delegate;
      if(listener != null) {
         listener.onExitRequested(this);
      }

      return true;
   }

   private static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }

   public enum NavigationTarget {
      VIEWING_PRIVACY_POLICY,
      CONFIRMING_ACCOUNT_DELETION,
      EXIT;
   }
}
