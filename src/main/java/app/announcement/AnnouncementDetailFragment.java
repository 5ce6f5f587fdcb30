/*
 * Shows one announcement on a controller screen, in a layout of a loading indicator, a header bar
 * with back and info buttons, and a scrolling body with a banner, title, date and description. The
 * announcement field is the shared state, and the other methods read it back. When a fetch by id
 * finishes, the callback reads the result from the app store and either binds it or shows an alert
 * whose neutral button closes the screen. Links in the description go through linkHandler to
 * openLink, which opens them by intent or pushes an in-app web page.
 */
package app.announcement;

import app.parking.ui2.HeaderBar;
import app.parking.ui2.LoadingView;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.WrapContentDraweeView;

import app.ui.layout.DateTimeHelper;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;
import app.ui.layout.UrlLinkMovementMethod;

import app.model.AppLanguage;
import app.model.I18NString;

import app.announcement2.Announcement;

import app.request.AnnouncementInboxActions;
import app.request.AppStore2;
import app.request.AppStore;

import app.carpark.map.WebPageFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows one announcement. It can be given an Announcement directly through bindAnnouncement, or
 * fetched by id through loadAnnouncement. Views are built in createView, and an announcement bound
 * before then is stored and applied again in onAttach.
 */
public final class AnnouncementDetailFragment extends BaseController {

   /**
    * Both listeners are built once in the constructor and handed to the header bar by buildFooter.
    * The close listener pops this controller, and the info listener shows the description in an
    * alert.
    */
   private final View.OnClickListener closeListener;
   private final View.OnClickListener infoListener;

   /**
    * The last announcement given to bindAnnouncement. It outlives the views, so onAttach can bind
    * it again and openLink and the info button can read it. It is null until the first bind.
    */
   private Announcement announcement;

   /**
    * These view fields stay null until createView runs, which is why every use in bindAnnouncement
    * and the fetch callback checks for null first.
    */
   private SimpleDraweeView bannerImage;
   private TextView titleView;
   private TextView dateView;
   private TextView descriptionView;
   private HeaderBar footerBar;
   private ScrollView contentScroll;
   private LoadingView loadingView;
   /**
    * Adapts openLink to the one-argument Kotlin function type that UrlLinkMovementMethod takes. It
    * returns Unit.INSTANCE because that function type must return a value.
    */
   private final Function1<String, Unit> linkHandler;

   public AnnouncementDetailFragment() {
      this.closeListener = view -> onCloseClick(this, view);
      this.infoListener = view -> onInfoClick(this, view);
      this.linkHandler = url -> {
         this.openLink(url);
         return Unit.INSTANCE;
      };
   }

   // Links open outside the app when the announcement asks for it or when they use the app's own scheme;
   // all other links are shown in an in-app web page.
   private void openLink(String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      Uri uri = Uri.parse(url);
      Announcement current = this.getAnnouncement();
      if (current != null && current.getExternalBrowser() || Intrinsics.areEqual(uri.getScheme(), "sampleapp")
            || Intrinsics.areEqual(uri.getScheme(), "sample-app")) {
         this.startActivity(new Intent("android.intent.action.VIEW", uri));
         return;
      }
      // The default-arguments helper is called with mask 6, which sets bits 1 and 2. The second
      // and third arguments (null, false) therefore take their defaults, and only the URL is
      // really passed.
      this.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, url, null, false, 6, null));
   }

   private static void onCloseClick(AnnouncementDetailFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.popController(true);
   }

   /**
    * Static accessor that the fetch callback uses to reach the loading view. It returns null
    * before createView has run.
    */
   public static final LoadingView getLoadingView(AnnouncementDetailFragment this$0) {
      return this$0.loadingView;
   }

   private static void onInfoClick(AnnouncementDetailFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Activity activity = this$0.getActivity();
      if (activity != null) {
         // The language is read from the settings store's current state at click time, so the
         // alert follows the language in force now, not the one used when the announcement was
         // bound.
         AppLanguage language = ((AppStore.State) MainApplication.Companion.getAppStore().getSettingsStore().getState()).getAppLanguage();
         Announcement current = this$0.announcement;
         String descriptionText = null;
         if (current != null) {
            I18NString description = current.getDescription();
            if (description != null) {
               descriptionText = description.translate(language);
            }
         }

         // A missing announcement, a missing description and a description with no translation all
         // end up here as an empty string. The alert still opens, just with no message text.
         if (descriptionText == null) {
            descriptionText = "";
         }

         // The HTML is parsed and then flattened with toString, so markup and link targets are
         // dropped and only plain text reaches the alert.
         Spanned spanned = Html.fromHtml(descriptionText, 63);
         ErrorDialogs dialog = ErrorDialogs.INSTANCE;
         String title = activity.getResources().getString(2131820605);
         Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
         dialog.showAlert(activity, spanned.toString(), title, null);
      }

   }

   /**
    * Builds the header bar and keeps it in footerBar for createView to add. The back icon is
    * wrapped in a LinearLayout so it can be vertically centred by layout gravity, and press
    * feedback goes on the wrapper rather than on the icon.
    */
   private final void buildFooter(Context context) {
      HeaderBar footer = new HeaderBar(context);
      ImageView backButton = new ImageView(context);
      backButton.setImageResource(2131230805);
      LinearLayout backButtonWrapper = new LinearLayout(context);
      backButtonWrapper.addView(backButton, LayoutBuilders.INSTANCE.linearParams(-2, -2).withGravity(16).getParams());
      PressFeedback.INSTANCE.attachPressFeedback(backButtonWrapper);
      ImageView infoButton = new ImageView(context);
      infoButton.setImageResource(2131230812);
      PressFeedback.INSTANCE.attachPressFeedback(infoButton);
      footer.addLeftView(backButtonWrapper, this.closeListener, ResourceHelper.INSTANCE.dpToPxInt(9));
      // mask 8: the last parameter keeps its default value
      HeaderBar.addRightViewDefaults(footer, infoButton, this.infoListener, ResourceHelper.INSTANCE.dpToPxInt(16), 0, 8, null);
      this.footerBar = footer;
   }

   /**
    * Creates the content views and stores each in its field for bindAnnouncement to fill. The
    * white card sits in an outer vertical layout inside a ScrollView that fills its viewport, so
    * short content still stretches to the full height.
    */
   private final void buildContent(Context context) {
      LinearLayout outerContainer = new LinearLayout(context);
      LinearLayout container = new LinearLayout(context);
      container.setOrientation(1);
      outerContainer.setOrientation(1);
      this.bannerImage = new WrapContentDraweeView(context);
      this.dateView = new TextView(context);
      this.descriptionView = new TextView(context);
      TextView it = this.titleView = new TextView(context);
      ResourceHelper helper = ResourceHelper.INSTANCE;
      it.setTextColor(helper.getColor(2131099911));
      it.setTextSize(26.0F);
      it.setTypeface(helper.getTypeface(2131296257));
      descriptionView.setTextColor(helper.getColor(2131099909));
      descriptionView.setTextSize(14.0F);
      dateView.setTextColor(helper.getColor(2131099910));
      dateView.setTextSize(14.0F);
      container.setBackgroundColor(-1);
      container.addView(this.bannerImage, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
      // The title, date and description share an 18dp left margin and a 28dp right margin; only
      // their vertical spacing differs.
      container.addView(this.titleView, LayoutBuilders.INSTANCE.linearParams(-2, -2).withMargins(helper.dpToPxInt(18), helper.dpToPxInt(10), helper.dpToPxInt(28), 0).getParams());
      container.addView(this.dateView, LayoutBuilders.INSTANCE.linearParams(-2, -2).withMargins(helper.dpToPxInt(18), 0, helper.dpToPxInt(28), 0).getParams());
      container.addView(this.descriptionView, LayoutBuilders.INSTANCE.linearParams(-2, -2).withMargins(helper.dpToPxInt(18), helper.dpToPxInt(16), helper.dpToPxInt(28), helper.dpToPxInt(35)).getParams());
      outerContainer.addView(container, -1, -2);
      ScrollView scrollView = new ScrollView(context);
      scrollView.setFillViewport(true);
      scrollView.addView(outerContainer, -1, -2);
      this.contentScroll = scrollView;
   }

   public final void bindAnnouncement(Announcement message) {
      Intrinsics.checkNotNullParameter(message, "message");
      this.announcement = message;
      // When this check fails, only the field above is updated. onAttach binds the stored announcement
      // later.
      if (this.isAttached()) {
         AppLanguage language = ((AppStore.State) MainApplication.Companion.getAppStore().getSettingsStore().getState()).getAppLanguage();
         // The image URL, title and description are all translated with the same language. An
         // image URL with no translation gives a null Uri, which is still passed to the banner.
         String imageUrlStr = message.getImageUrl().translate(language);
         Uri imageUri;
         if (imageUrlStr != null) {
            imageUri = Uri.parse(imageUrlStr);
         } else {
            imageUri = null;
         }

         I18NString description = message.getDescription();
         String descriptionText = description != null ? description.translate(language) : null;
         Spanned richDescription = Html.fromHtml(descriptionText != null ? descriptionText : "", 63);
         SimpleDraweeView banner = this.bannerImage;
         if (banner != null) {
            banner.setImageURI(imageUri, this.getActivity());
         }

         TextView textView = this.titleView;
         if (textView != null) {
            textView.setText((CharSequence)message.getTitle().translate(language));
         }

         textView = this.descriptionView;
         if (textView != null) {
            textView.setText((CharSequence)richDescription);
            // A new movement method is set on every bind so that taps on links in the description
            // reach linkHandler instead of the default link handling.
            textView.setMovementMethod(new UrlLinkMovementMethod(this.linkHandler));
         }

         textView = this.dateView;
         if (textView != null) {
            DateTimeHelper dateTimeHelper = DateTimeHelper.INSTANCE;
            // The creation time is turned into epoch milliseconds and shown as a span relative to
            // now. The text is only as current as the latest bind.
            long createdAtMillis = message.getCreatedAt().toDateTime().getMillis();
            textView.setText((CharSequence)dateTimeHelper.getRelativeTimeSpan(createdAtMillis));
         }
      }

   }

   public final Announcement getAnnouncement() {
      return this.announcement;
   }

   /**
    * Shows the loading view if one exists, then asks the inbox actions to fetch by id. The
    * callback takes no arguments, so onAnnouncementFetched reads the result back from the store.
    * If this runs before createView, no indicator is shown but the fetch still happens.
    */
   public final void loadAnnouncement(String announcementId) {
      Intrinsics.checkNotNullParameter(announcementId, "announcementId");
      LoadingView loading = this.loadingView;
      if (loading != null) {
         loading.setVisibility(0);
      }

      AnnouncementInboxActions.instance.fetchAnnouncement(MainApplication.Companion.getAppStore(), this.getRalridexContainer(), announcementId, (Function0<Unit>)() -> {
         this.onAnnouncementFetched();
         return Unit.INSTANCE;
      });
   }

   private void onAnnouncementFetched() {
      View loading = getLoadingView(this);
      if (loading != null) {
         loading.setVisibility(8);
      }

      // The announcement state comes from the auth store, not from the callback. With no error but
      // a null value, nothing is bound and no alert is shown.
      AppStore2.APIState result = ((AppStore2.State) MainApplication.Companion.getAppStore().getAuthStore().getState()).getAnnouncementState();
      if (result.getError() == null) {
         Announcement loaded = (Announcement) result.getValue();
         if (loaded != null) {
            this.bindAnnouncement(loaded);
         }
         return;
      }

      DialogInterface.OnClickListener listener = (dialog, which) -> onErrorDialogClick(this, dialog, which);
      // The error text is localized against the activity. The listener closes the screen only when
      // the neutral button is pressed.
      this.showAlert(result.getError().localize(this.getActivity()), listener);
   }

   private static void onErrorDialogClick(AnnouncementDetailFragment this$0, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      // -3 is DialogInterface.BUTTON_NEUTRAL
      if (which == -3) {
         this$0.popController(true);
      }
   }

   @Override
   protected void onAttach(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onAttach(view);
      // bindAnnouncement fills views only when isAttached() is true, so replaying the stored
      // announcement here covers a bind that came before the views existed.
      Announcement current = this.announcement;
      if (current != null) {
         this.bindAnnouncement(current);
      }

   }

   @Override
   protected View createView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // The root is a white vertical layout that stacks the loading view, the header bar and the
      // scroll content in that order. The loading view starts hidden, and only loadAnnouncement
      // shows it.
      LinearLayout rootView = new LinearLayout(context);
      rootView.setOrientation(1);
      rootView.setBackgroundColor(-1);
      LoadingView loading = new LoadingView(context);
      loading.setVisibility(8);
      this.loadingView = loading;
      // buildFooter and buildContent must run before the addView calls below, because they are
      // what assign footerBar and contentScroll.
      this.buildFooter(context);
      this.buildContent(context);
      LoadingView loadingView = this.loadingView;
      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      rootView.addView((View)loadingView, layouts.relativeParams(-1, -1).toLayoutParams());
      rootView.addView((View)this.footerBar, layouts.linearParams(-1, -2).getParams());
      rootView.addView(this.contentScroll, layouts.linearParams(-1, -1).getParams());
      return (View)rootView;
   }
}
