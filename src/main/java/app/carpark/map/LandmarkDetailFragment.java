/*
 * Shows a detail screen for one landmark, looked up by id in the auth store state: a header with
 * close, share and bookmark actions, an image, name and category, an optional description, a
 * collapsible weekly opening-hours table, a price range, phone, contact link, address, and a
 * lite-mode map with a directions button. createView builds the whole view tree in code and keeps
 * the header, opening table, its toggle button, the description text and the map view in fields.
 * onViewBound then wires bookmark clicks and store updates, but only when createView got as far as
 * creating the map. The map view gets its lifecycle calls from onAttach, onSaveViewState and
 * onDestroyView, and each of them skips the map when none was built.
 */
package app.carpark.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.badge.LocationOverlay;
import app.core.CurrencyFormatter;
import app.core.SpannableTextHelper;
import app.model.AppLanguage;
import app.model.I18NString;
import app.model.Landmark;
import app.model.Weekday;
import app.parking.ui2.PhoneFormatter;
import app.parking.ui2.PlaceActionBar;
import app.request.BookmarkActions;
import app.share.ShareIntents;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;
import com.jakewharton.rxbinding2.view.RxView;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import io.reactivex.Observable;
import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.Button;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LandmarkDetailFragment extends BaseController {
   /**
    * Entry point for creating screens: newInstance packs the id into the Bundle that the
    * constructor reads back.
    */
   public static final LandmarkDetailFragment.Factory factory = new LandmarkDetailFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Same value as View.GONE, the visibility this class also compares against and sets as a
    * literal 8.
    */
   public static final int HIDDEN_VISIBILITY = 8;
   /**
    * Key into the auth store's landmarks map. toggleBookmark looks it up again on every request,
    * so it always works on the landmark currently in the store.
    */
   private String landmarkId;
   /**
    * Stays null until createView finds the landmark; onViewBound and the lifecycle overrides treat
    * null as "no full layout was built".
    */
   private MapView mapView;
   /**
    * These four views are assigned in createView. Reading one before that throws through
    * Intrinsics.throwUninitializedPropertyAccessException instead of returning null.
    */
   private PlaceActionBar detailHeader;
   private LinearLayout openingTable;
   private Button openingTableBtn;
   private TextView descText;
   private final CompositeDisposable disposables = new CompositeDisposable();
   /**
    * Pixel size of a dimension resource, read once at construction and used as the bottom margin
    * under the title and the subtitle.
    */
   private final int spacing;
   /**
    * Receives only the throttled bookmark clicks and turns each into an add or remove request via
    * toggleBookmark.
    */
   private final Consumer stateListener;

   /**
    * Reads landmarkId from args and falls back to an empty string when the key is absent, so the
    * field is never null.
    */
   public LandmarkDetailFragment(Bundle args) {
      super(args);
      Intrinsics.checkNotNullParameter(args, "args");
      this.spacing = ResourceHelper.INSTANCE.getDimensionPixels(2131165744);
      String id = args.getString("landmarkId", "");
      Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
      this.landmarkId = id;
      this.stateListener = (Consumer)(new Consumer() {
         public final void accept(Object it) {
            LandmarkDetailFragment.this.toggleBookmark(it);
         }
      });
   }

   /**
    * Inverts the bookmark button's activated state from its own current value, for example false
    * becomes true; the click payload is ignored. This runs for every click, so the button's look
    * can move ahead of the store until the throttled request is handled.
    */
   private final void updateBookmarkButton(Object it) {
      PlaceActionBar header = this.detailHeader;
      // throwUninitializedPropertyAccessException always throws, so the null assignment after it
      // is never reached; the same pattern guards every view field read in this class.
      if (header == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
         header = null;
      }

      Button bookmarkBtn = header.getBookmarkBtn();
      PlaceActionBar currentHeader = this.detailHeader;
      if (currentHeader == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
         currentHeader = null;
      }

      bookmarkBtn.setActivated(!currentHeader.getBookmarkBtn().isActivated());
   }

   /**
    * Chooses add or remove from the store's current bookmark state, not from the button's
    * activated flag, so the request follows the stored state even after the button has been
    * flipped several times. If the landmark is no longer in the store, nothing is sent.
    */
   private final void toggleBookmark(Object it) {
      MainApplication.Companion app = MainApplication.Companion;
      Landmark landmark = (Landmark)app.requireContainer().getAuthStore().getState().getLandmarks().get(this.landmarkId);
      if (landmark == null) {
         return;
      }

      if (!app.requireContainer().getAuthStore().getState().hasLandmarkBookmark(landmark)) {
         BookmarkActions.INSTANCE.addLandmark(app.requireContainer(), this.getRalridexContainer(), landmark);
         return;
      }

      BookmarkActions.INSTANCE.removeLandmark(app.requireContainer(), this.getRalridexContainer(), landmark);
   }

   /**
    * Opens the landmark's localized URL in a WebPageFragment titled with its localized name. A
    * missing translation becomes an empty string rather than null, and the language is the one
    * captured when the view was built.
    */
   private final void showDescription(Landmark landmark, AppLanguage language, View it) {
      WebPageFragment.Factory pageFactory = WebPageFragment.FACTORY;
      String url = landmark.getUrl().translate(language);
      if (url == null) {
         url = "";
      }

      String name = landmark.getName().translate(language);
      if (name == null) {
         name = "";
      }

      this.pushController(WebPageFragment.Factory.newInstance$default(pageFactory, url, name, false, 4, (Object)null));
   }

   /**
    * Tap target of the subtitle; pushes an EmptyScreen on top of this controller.
    */
   private final void openDetailInfo(View it) {
      this.pushController(new EmptyScreen());
   }

   /**
    * setOpeningTableVisible only ever sets VISIBLE or GONE, so this check works as a plain toggle:
    * a GONE table is shown, a visible one is hidden.
    */
   private final void toggleOpeningTable(View it) {
      LinearLayout table = this.openingTable;
      if (table == null) {
         Intrinsics.throwUninitializedPropertyAccessException("openingTable");
         table = null;
      }

      this.setOpeningTableVisible(table.getVisibility() == 8);
   }

   /**
    * ACTION_DIAL only pre-fills the dialer with the raw phone string and does not place the call.
    */
   private final void dialPhone(Landmark landmark, View it) {
      this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + landmark.getPhone())));
   }

   private final void openUrl(Uri url, View it) {
      this.startActivity(new Intent("android.intent.action.VIEW", url));
   }

   /**
    * Called by getMapAsync once the map is ready. It centres the camera on the landmark at zoom 16
    * and adds a LocationOverlay at the same point with follow enabled.
    */
   private final void configureMap(LatLng latLng, GoogleMap googleMap) {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
      LocationOverlay marker = new LocationOverlay();
      marker.setPosition(latLng);
      marker.setFollowEnabled(true);
      Intrinsics.checkNotNull(googleMap);
      marker.addTo(googleMap);
   }

   /**
    * Builds a Google Maps directions URL from the raw coordinates, e.g. latitude 22.28 and
    * longitude 114.16 give destination=22.28,114.16, and starts it with the context captured in
    * createView.
    */
   private final void openDirections(Landmark landmark, Context context, View it) {
      String url = "https://www.google.com/maps/dir/?api=1&destination=" + landmark.getLatitude() + "," + landmark.getLongitude();
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      context.startActivity(intent);
   }

   /**
    * Keeps the toggle button's activated state and the table's visibility in step. Both fields
    * must be assigned before the first call, and createView only calls it with false after setting
    * both.
    */
   private final void setOpeningTableVisible(boolean visible) {
      Button button = this.openingTableBtn;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("openingTableBtn");
         button = null;
      }

      button.setActivated(visible);
      LinearLayout table = this.openingTable;
      if (table == null) {
         Intrinsics.throwUninitializedPropertyAccessException("openingTable");
         table = null;
      }

      table.setVisibility(visible ? 0 : 8);
   }

   /**
    * Subscribes to clicks and store changes. All subscriptions are collected in disposables and
    * cleared in onDestroyView.
    */
   @Override
   protected void onViewBound(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewBound(view);
      // mapView is assigned after detailHeader and only when the landmark was found. Without it
      // the header was never set, so returning here stops the header reads below from throwing,
      // and no subscriptions are made.
      if (this.mapView == null) {
         return;
      }

      PlaceActionBar header = this.detailHeader;
      if (header == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
         header = null;
      }

      // Toggle the button at once on every click, but throttle the actual bookmark request
      Observable bookMarkClk = RxView.clicks(header.getBookmarkBtn()).share();
      // Immediate path: every click flips the button. share() lets this subscription and the next
      // one run off one upstream subscription to the button's clicks.
      this.disposables.add(bookMarkClk.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> this.updateBookmarkButton(o)));
      // Throttled path: throttleFirst passes the first click of each 500 ms window and drops the
      // rest. For example, taps at 0, 200 and 600 ms send requests for 0 and 600 ms only, while
      // the button flips three times.
      this.disposables.add(bookMarkClk.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this.stateListener));
      MainApplication.Companion app = MainApplication.Companion;
      // Auth store states delivered on the main thread; distinctUntilChanged drops a state equal
      // to the one before it before any mapping.
      Observable states = app.requireContainer().toObservable(app.requireContainer().getAuthStore()).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged();
      Function1 bookmarked = BookmarkedMapper.INSTANCE;
      // Each state goes through BookmarkedMapper, and the second distinctUntilChanged lets only
      // changes of that Boolean reach the button.
      Observable filteredStates = states.map(o -> (Boolean)bookmarked.invoke(o)).distinctUntilChanged();
      // Shows the bookmark button (VISIBLE) when the mapped flag is true and removes it from the
      // layout (GONE) when false.
      final class BookmarkVisibility extends Lambda implements Function1 {
         BookmarkVisibility() {
            super(1);
         }

         public final void invoke(Boolean isBookMarked) {
            PlaceActionBar currentHeader = LandmarkDetailFragment.this.detailHeader;
            if (currentHeader == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
               currentHeader = null;
            }

            View bookmarkBtn = currentHeader.getBookmarkBtn();
            Intrinsics.checkNotNull(isBookMarked);
            bookmarkBtn.setVisibility(isBookMarked.booleanValue() ? 0 : 8);
         }

         @Override
         public Object invoke(Object o) {
            this.invoke((Boolean)o);
            return Unit.INSTANCE;
         }
      }
      Function1 visibility = new BookmarkVisibility();
      // Added to disposables like the click subscriptions, so onDestroyView disposes it along with
      // them.
      this.disposables.add(filteredStates.subscribe(o -> visibility.invoke(o)));
   }

   /**
    * Builds the screen top to bottom in one vertical LinearLayout and wraps it in a ScrollView. If
    * the id is not in the store, it returns the bare coloured layout instead and leaves every view
    * field unset.
    */
   @Override
   protected View createView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      LinearLayout rootLinearLayout = new LinearLayout(context);
      rootLinearLayout.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099862));
      rootLinearLayout.setOrientation(1);
      MainApplication.Companion app = MainApplication.Companion;
      Landmark landmark = (Landmark)app.requireContainer().getAuthStore().getState().getLandmarks().get(this.landmarkId);
      if (landmark == null) {
         return rootLinearLayout;
      }

      // Initial activated state of the bookmark button; after this, only clicks change it.
      boolean inBookmarkState = app.requireContainer().getAuthStore().getState().hasLandmarkBookmark(landmark);
      AppLanguage lang = app.requireContainer().getAppStore().getState().getAppLanguage();
      I18NString descString = landmark.getDesc();
      String desc;
      // A null description or a missing translation becomes an empty string, which skips the
      // description block further down.
      if (descString == null || (desc = descString.translate(lang)) == null) {
         desc = "";
      }

      double latitude = landmark.getLatitude();
      double longitude = landmark.getLongitude();
      final LatLng latLng = new LatLng(latitude, longitude);
      int imageGroupVisibility;
      // Subtitle and arrow are shown only for landmarks whose source is BIGDISH; for any other
      // source both are GONE.
      if (landmark.getSource() == Landmark.Source.BIGDISH) {
         imageGroupVisibility = 0;
      } else {
         imageGroupVisibility = 8;
      }

      // The header title maps both English and TradChinese to the same localized string, and
      // updateTitle then picks the entry for the current language.
      Pair[] titlePairs = new Pair[2];
      titlePairs[0] = TuplesKt.to(AppLanguage.English, this.getLocalizedString(2131821547));
      titlePairs[1] = TuplesKt.to(AppLanguage.TradChinese, this.getLocalizedString(2131821547));
      Map titles = MapsKt.mapOf(titlePairs);
      I18NString title = new I18NString(titles);
      PlaceActionBar header = new PlaceActionBar(context, title, 1);
      header.setOnCloseClickListener(new Function0() {
         public Object invoke() {
            LandmarkDetailFragment.this.popController();
            return Unit.INSTANCE;
         }
      });
      // Share reads the app language again at tap time, so it can differ from the lang captured
      // for the rest of the view.
      header.setOnShareClickListener(new Function0() {
         public Object invoke() {
            AppLanguage appLanguage = MainApplication.Companion.requireContainer().getAppStore().getState().getAppLanguage();
            Intent intent = ShareIntents.INSTANCE.createShareIntent(landmark, appLanguage);
            LandmarkDetailFragment.this.startActivity(Intent.createChooser(intent, LandmarkDetailFragment.this.getLocalizedString(2131820605)));
            return Unit.INSTANCE;
         }
      });
      header.getBookmarkBtn().setActivated(inBookmarkState);
      header.updateTitle(lang);
      // Stored before the check below reads it back, so that check cannot throw here.
      this.detailHeader = header;
      LinearLayout headerContainer = new LinearLayout(context);
      headerContainer.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
      PlaceActionBar currentHeader = this.detailHeader;
      if (currentHeader == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mDetailHeader");
         currentHeader = null;
      }

      headerContainer.addView(currentHeader);
      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      // Arguments -1 and -2 are MATCH_PARENT and WRAP_CONTENT, as in every linearParams and
      // frameParams call in this method.
      rootLinearLayout.addView(headerContainer, layouts.linearParams(-1, -2).getParams());
      SimpleDraweeView image = new SimpleDraweeView(context);
      ((GenericDraweeHierarchy)image.getHierarchy()).setPlaceholderImage(2131231096, ScaleType.CENTER_CROP);
      image.setImageURI(landmark.getImage());
      // The image fills the width at a fixed 200dp height and shows the placeholder until
      // landmark.getImage() loads.
      rootLinearLayout.addView(image, layouts.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(200)).getParams());
      LinearLayout basicInfoLayout = new LinearLayout(context);
      basicInfoLayout.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
      basicInfoLayout.setPadding(ResourceHelper.INSTANCE.dpToPxInt(20), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(20), ResourceHelper.INSTANCE.dpToPxInt(16));
      LinearLayout titleContainer = new LinearLayout(context);
      titleContainer.setOrientation(1);
      TextView titleTextView = new TextView(context);
      titleTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099869));
      titleTextView.setText(landmark.getName().translate(lang));
      titleTextView.setTextSize(20.0F);
      titleTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296265));
      // The title and subtitle both get `spacing` as their bottom margin; the category line below
      // gets none.
      titleContainer.addView(titleTextView, layouts.linearParams(-1, -2).withMargins(0, 0, 0, this.spacing).getParams());
      TextView subtitleTextView = new TextView(context);
      subtitleTextView.setMaxLines(1);
      subtitleTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099868));
      subtitleTextView.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131821208));
      subtitleTextView.setTextSize(10.0F);
      subtitleTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
      subtitleTextView.setOnClickListener(it -> this.openDetailInfo(it));
      subtitleTextView.setVisibility(imageGroupVisibility);
      titleContainer.addView(subtitleTextView, layouts.linearParams(-1, -2).withMargins(0, 0, 0, this.spacing).getParams());
      TextView categoryTextView = new TextView(context);
      categoryTextView.setEllipsize(TextUtils.TruncateAt.END);
      categoryTextView.setMaxLines(1);
      categoryTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099870));
      categoryTextView.setText(landmark.getCuisine().getLocalizedName(this.getActivity()));
      categoryTextView.setTextSize(16.0F);
      categoryTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
      titleContainer.addView(categoryTextView, layouts.linearParams(-1, -2).getParams());
      // Zero width with weight 1 lets the title column take all the room left beside the 49x43dp
      // arrow.
      basicInfoLayout.addView(titleContainer, layouts.linearParams(0, -2).withWeight(1).getParams());
      SimpleDraweeView arrow = new SimpleDraweeView(context);
      // The arrow artwork depends on language: one resource for TradChinese and another for every
      // other language.
      arrow.setActualImageResource(lang == AppLanguage.TradChinese ? 2131231009 : 2131231008);
      arrow.setOnClickListener(it -> this.showDescription(landmark, lang, it));
      arrow.setVisibility(imageGroupVisibility);
      basicInfoLayout.addView(arrow, layouts.linearParams(ResourceHelper.INSTANCE.dpToPxInt(49), ResourceHelper.INSTANCE.dpToPxInt(43)).getParams());
      rootLinearLayout.addView(basicInfoLayout);
      // The description block is added only when the translated text is non-empty.
      if (!TextUtils.isEmpty(desc)) {
         LinearLayout descLayout = new LinearLayout(context);
         descLayout.setOrientation(1);
         descLayout.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
         descLayout.setPadding(ResourceHelper.INSTANCE.dpToPxInt(20), 0, ResourceHelper.INSTANCE.dpToPxInt(20), ResourceHelper.INSTANCE.dpToPxInt(16));
         TextView descTextView = new TextView(context);
         descTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099864));
         descTextView.setText(desc);
         descTextView.setTextSize(14.0F);
         descTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
         this.descText = descTextView;
         descLayout.addView(descTextView, layouts.linearParams(-1, -2).getParams());
         TextView collapsible = this.descText;
         if (collapsible == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descText");
            collapsible = null;
         }

         // Collapses the description to 3 lines followed by a "more" link. It reads descText back,
         // so the assignment above must come first.
         SpannableTextHelper.INSTANCE.applyCollapsibleText(collapsible, 3, "more");
         rootLinearLayout.addView(descLayout);
      }

      LinearLayout openingHeader = new LinearLayout(context);
      // Gravity 16 is CENTER_VERTICAL, which lines up the icon, the summary and the button in the
      // row.
      openingHeader.setGravity(16);
      openingHeader.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
      // Tapping anywhere on the row, not only the button, toggles the table.
      openingHeader.setOnClickListener(it -> this.toggleOpeningTable(it));
      openingHeader.setPadding(0, ResourceHelper.INSTANCE.dpToPxInt(5), ResourceHelper.INSTANCE.dpToPxInt(15), ResourceHelper.INSTANCE.dpToPxInt(5));
      LinearLayout expandIconContainer = new LinearLayout(context);
      expandIconContainer.setGravity(17);
      SimpleDraweeView expandIcon = new SimpleDraweeView(context);
      expandIcon.setAspectRatio(1.0F);
      expandIcon.setActualImageResource(2131231072);
      expandIconContainer.addView(expandIcon, layouts.linearParams(ResourceHelper.INSTANCE.dpToPxInt(24), ResourceHelper.INSTANCE.dpToPxInt(24)).withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(5), 0, ResourceHelper.INSTANCE.dpToPxInt(5)).getParams());
      openingHeader.addView(expandIconContainer, layouts.linearParams(ResourceHelper.INSTANCE.dpToPxInt(50), -2).getParams());
      TextView openingTextView = new TextView(context);
      openingTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099869));
      // Summary line from formatOpeningHours, set as SPANNABLE so its styling spans are kept.
      openingTextView.setText(landmark.formatOpeningHours(context), TextView.BufferType.SPANNABLE);
      openingTextView.setTextSize(14.0F);
      openingTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
      openingHeader.addView(openingTextView, layouts.linearParams(0, -2).withWeight(1).getParams());
      Button button = new Button(context);
      Button.showIconAtDefaults(button, 2131230908, ResourceHelper.INSTANCE.dpToPxInt(12), ResourceHelper.INSTANCE.dpToPxInt(22), 0, 8, (Object)null);
      PressFeedback.INSTANCE.attachPressFeedback(button);
      this.openingTableBtn = button;
      openingHeader.addView(button);
      rootLinearLayout.addView(openingHeader, layouts.linearParams(-1, -2).withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(5), 0, 0).getParams());
      LinearLayout tableLayout = new LinearLayout(context);
      tableLayout.setOrientation(1);
      tableLayout.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
      // One row per weekday, each listing that day's comma-separated opening periods
      int opIndex = 0;
      // opIndex picks the weekday label by position, so the Nth opening string gets the Nth entry
      // of Weekday's short labels. A list lookup past the end of those labels throws.
      for (Object opening : landmark.getOpenings()) {
         int nextIndex = opIndex + 1;
         // Stops the running index from wrapping past Integer.MAX_VALUE into negative numbers.
         if (opIndex < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         String openingHour = (String)opening;
         LinearLayout rowLayout = new LinearLayout(context);
         TextView dayNameTextView = new TextView(context);
         dayNameTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099869));
         dayNameTextView.setText(((Number)Weekday.Companion.getShortLabelIds().get(opIndex)).intValue());
         dayNameTextView.setTextSize(14.0F);
         dayNameTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
         rowLayout.addView(dayNameTextView, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(120), -2).getParams());
         LinearLayout timesLayout = new LinearLayout(context);
         timesLayout.setOrientation(1);
         // Splits on ", " exactly. For example, "11:00 - 15:00, 18:00 - 00:30" gives two lines,
         // and the second one becomes "18:00 - 24:30" in the next step.
         for (String time : (List<String>)StringsKt.split(openingHour, new String[]{", "}, false, 0)) {
            // Only an entry exactly equal to "Closed" is replaced by the localized word. Any other
            // entry only has a closing time of 00:xx rewritten to 24:xx, so an end at midnight
            // reads as later than the start.
            String formattedTime = Intrinsics.areEqual(time, "Closed") ? this.getLocalizedString(2131821541) : StringsKt.replace(time, "- 00:", "- 24:", false);
            TextView timeTextView = new TextView(context);
            timeTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099869));
            timeTextView.setText(formattedTime);
            timeTextView.setTextSize(14.0F);
            timeTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
            timesLayout.addView(timeTextView);
         }

         rowLayout.addView(timesLayout);
         tableLayout.addView(rowLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(ResourceHelper.INSTANCE.dpToPxInt(50), ResourceHelper.INSTANCE.dpToPxInt(10), 0, ResourceHelper.INSTANCE.dpToPxInt(10)).getParams());
         opIndex = nextIndex;
      }

      this.openingTable = tableLayout;
      rootLinearLayout.addView(tableLayout);
      // The table starts hidden. This call must come after both openingTableBtn and openingTable
      // are set, since setOpeningTableVisible reads both.
      this.setOpeningTableVisible(false);
      String lowPrice = landmark.getLowPrice();
      String priceText;
      // Each price is formatted when present; a null price or a null formatter result becomes an
      // empty string.
      if (lowPrice == null || (priceText = CurrencyFormatter.instance.formatString(lowPrice, true)) == null) {
         priceText = "";
      }

      String highPrice = landmark.getHighPrice();
      String highText;
      if (highPrice == null || (highText = CurrencyFormatter.instance.formatString(highPrice, true)) == null) {
         highText = "";
      }

      // Both prices present gives "low - high". With no low price the text is "-", even if a high
      // price exists. A low price without a high price is shown alone.
      if (!TextUtils.isEmpty(priceText) && !TextUtils.isEmpty(highText)) {
         priceText = priceText + " - " + highText;
      } else if (TextUtils.isEmpty(priceText)) {
         priceText = "-";
      }

      SpannableTextHelper textHelper = SpannableTextHelper.INSTANCE;
      rootLinearLayout.addView(textHelper.buildTextItem(context, priceText, 2131231109, 24, 1.07F));
      // The phone row appears only for a non-empty phone; tapping it opens the dialer through
      // dialPhone.
      if (!TextUtils.isEmpty(landmark.getPhone())) {
         TextView phoneTextView = new PhoneFormatter(context);
         phoneTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100352));
         phoneTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
         phoneTextView.setText(landmark.getPhone());
         View phoneLayout = textHelper.buildExpandableLayout(context, phoneTextView, 2131231023, 22, 0.933333F);
         phoneLayout.setOnClickListener(it -> this.dialPhone(landmark, it));
         rootLinearLayout.addView(phoneLayout);
      }

      Uri contactUrl = landmark.getContactUrl();
      // The contact row appears only when the landmark has a contact URI; tapping it opens that
      // URI with ACTION_VIEW.
      if (contactUrl != null) {
         TextView contactTextView = new TextView(context);
         contactTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100352));
         contactTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
         contactTextView.setText(contactUrl.toString());
         View contactLayout = textHelper.buildExpandableLayout(context, contactTextView, 2131231177, 22, 0.933333F);
         contactLayout.setOnClickListener(it -> this.openUrl(contactUrl, it));
         rootLinearLayout.addView(contactLayout);
      }

      rootLinearLayout.addView(textHelper.buildTextItem(context, landmark.getAddress().translate(lang), 2131231021, 17, 0.73333335F));
      // Lite mode draws a static map, and the view is made non-clickable with the toolbar off; the
      // directions button below handles navigation.
      GoogleMapOptions options = (new GoogleMapOptions()).liteMode(true).mapToolbarEnabled(false);
      MapView mapLayout = new MapView(context, options);
      mapLayout.setClickable(false);
      this.mapView = mapLayout;
      // onCreate receives the controller's args bundle as the map's saved state.
      mapLayout.onCreate(this.getArgs());
      MapView map = this.mapView;
      if (map == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapView");
         map = null;
      }

      // configureMap runs later, once the map is ready, using the final latLng captured here.
      map.getMapAsync(googleMap -> this.configureMap(latLng, googleMap));
      FrameLayout mapContainer = new FrameLayout(context);
      MapView containedMap = this.mapView;
      if (containedMap == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapView");
         containedMap = null;
      }

      LayoutBuilders mapLayouts = LayoutBuilders.INSTANCE;
      mapContainer.addView(containedMap, mapLayouts.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(200)).getParams());
      LinearLayout mapButton = new LinearLayout(context);
      mapButton.setGravity(17);
      mapButton.setOrientation(1);
      mapButton.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099865));
      mapButton.setOnClickListener(it -> this.openDirections(landmark, context, it));
      TextView mapButtonTextView = new TextView(context);
      mapButtonTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100789));
      mapButtonTextView.setText(2131821540);
      mapButtonTextView.setTextSize(14.0F);
      mapButtonTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296265));
      mapButton.addView(mapButtonTextView, mapLayouts.linearParams(-2, -2).withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(4), 0, 0).getParams());
      // The directions button is 340x45dp, anchored bottom-centre over the map by gravity 81 and
      // raised 16dp from its bottom edge.
      mapContainer.addView(mapButton, mapLayouts.frameParamsWithGravity(ResourceHelper.INSTANCE.dpToPxInt(340), ResourceHelper.INSTANCE.dpToPxInt(45), 81).withMargins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(16)).getParams());
      rootLinearLayout.addView(mapContainer, mapLayouts.linearParams(-1, -2).withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(1), 0, 0).getParams());
      // The scroll view is the returned root. By this point mapView is set, so onAttach will start
      // the map.
      ScrollView scrollView = new ScrollView(context);
      scrollView.setLayoutParams(mapLayouts.linearParams(-1, -1).getParams());
      scrollView.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099862));
      scrollView.addView(rootLinearLayout, mapLayouts.linearParams(-1, -2).getParams());
      return scrollView;
   }

   /**
    * Forwards start to the map view. Does nothing when createView built no map.
    */
   @Override
   protected void onAttach(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onAttach(view);
      MapView map = this.mapView;
      if (map == null) {
         return;
      }

      map.onStart();
   }

   /**
    * Disposes every click and store subscription made in onViewBound, then stops and destroys the
    * map when one was built.
    */
   @Override
   protected void onDestroyView(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onDestroyView(view);
      this.disposables.clear();
      MapView map = this.mapView;
      if (map == null) {
         return;
      }

      map.onStop();
      map.onDestroy();
   }

   /**
    * Passes the saved view state bundle on to the map when one exists.
    */
   @Override
   protected void onSaveViewState(View view, Bundle outState) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(outState, "outState");
      super.onSaveViewState(view, outState);
      MapView map = this.mapView;
      if (map == null) {
         return;
      }

      map.onSaveInstanceState(outState);
   }

   /**
    * Creates screens with the landmark id stored under "landmarkId", the key the constructor reads
    * back.
    */
   public static final class Factory {
      private Factory() {
      }

      /**
       * Used by the static factory field; the marker argument is ignored.
       */
      public Factory(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final LandmarkDetailFragment newInstance(String landmarkId) {
         Intrinsics.checkNotNullParameter(landmarkId, "landmarkId");
         Bundle args = new Bundle();
         args.putString("landmarkId", landmarkId);
         return new LandmarkDetailFragment(args);
      }
   }
}
