/*
 * Shows one tab of the user's coupon history as a pull-to-refresh list that loads more coupons as
 * the user scrolls. The tab's CouponStatus travels in the controller's Bundle. createView builds
 * the list, the adapter and the refresh layout. onViewBound subscribes to the app container's
 * store state, so each new state is cut down to this tab's coupons and the carpark map and then
 * pushed into the adapter. loadMore and refresh only start fetches through CouponAction and clear
 * their spinners in the callbacks; the list itself is filled only by the subscriptions, which
 * onDestroyView ends.
 */
package app.coupon;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;
import app.api.ApiClient;
import app.ui.layout.AppLog;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.model.Coupon;
import app.model.TransactionStatus;
import app.model.Paginated;
import app.request.PromotionStore;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.CouponAction;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.MobileAPIError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CouponHistoryScreen extends BaseController {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   public static final int MAX_PAGE_SIZE = 8;
   private static final String TAG = CouponHistoryScreen.class.getSimpleName();
   /**
    * Bundle key made from the class's simple name plus a suffix; it holds the tab's status as an
    * int.
    */
   private static final String HISTORY_TYPE_KEY = TAG + "historyType";
   public RecyclerView recyclerView;
   public SwipeRefreshLayout refreshView;
   public CouponListAdapter adapter;
   /**
    * Set once in the constructor. It chooses which couponStates entry this screen reads and which
    * status filter it applies.
    */
   private CouponStatus status;
   /**
    * Holds the two store subscriptions made in onViewBound.
    */
   private final CompositeDisposable disposables;

   public CouponHistoryScreen(Bundle args) {
      super(args);
      Intrinsics.checkNotNullParameter(args, "args");
      // Bundle.getInt gives 0 when the key is absent. The int goes through
      // CouponStatus.Companion.fromCode, and checkNotNull throws if that returns null, so a Bundle
      // whose value fromCode can't map fails construction here.
      CouponStatus restored = CouponStatus.Companion.fromCode(args.getInt(HISTORY_TYPE_KEY));
      Intrinsics.checkNotNull(restored);
      this.status = restored;
      this.disposables = new CompositeDisposable();
   }

   public CouponHistoryScreen(CouponStatus status) {
      // Stores status.ordinal() under the key, so restoring depends on fromCode mapping that
      // ordinal back to the same status.
      this(BundleKt.bundleOf(TuplesKt.to(HISTORY_TYPE_KEY, Integer.valueOf(status.ordinal()))));
      Intrinsics.checkNotNullParameter(status, "status");
   }

   /**
    * Static accessors that let the local listener classes below read the private status and the
    * API handler.
    */
   public static final CouponStatus getHistoryType(CouponHistoryScreen screen) {
      return screen.status;
   }

   public static final ApiClient getViewModel(CouponHistoryScreen screen) {
      return screen.getApiHandler();
   }

   /**
    * Adapters that let the Rx map and subscribe lambdas call a Function1, casting its result to
    * what the stream expects.
    */
   private static final Pair onViewBound$lambda$11$lambda$4(Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(value, "p0");
      return (Pair)function.invoke(value);
   }

   private static final void onViewBound$lambda$11$lambda$5(Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   private static final Map onViewBound$lambda$11$lambda$6(Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(value, "p0");
      return (Map)function.invoke(value);
   }

   private static final void onViewBound$lambda$11$lambda$8(Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   /**
    * Pull-to-refresh target: runs refresh when the user pulls the list down.
    */
   private static final void createView$lambda$18(CouponHistoryScreen screen) {
      Intrinsics.checkNotNullParameter(screen, "this$0");
      screen.refresh();
   }

   /**
    * Asks CouponAction for more of this tab's coupons. The adapter's loading flag stays set until
    * the callback runs.
    */
   public final void loadMore() {
      this.getAdapter().setLoading(true);
      CouponAction action = CouponAction.INSTANCE;
      PromotionStore container = MainApplication.Companion.requireContainer();
      Context context = this.getActivity();
      Context appContext = context != null ? context.getApplicationContext() : null;
      // Returns before any request is made when the screen has no activity to take a Context from.
      if (appContext == null) {
         return;
      }

      final class OnLoadMoreDone extends Lambda implements Function1 {
         OnLoadMoreDone() {
            super(1);
         }

         /**
          * Ignores the error argument and clears the loading flag in every case.
          */
         public final void invoke(MobileAPIError error) {
            CouponHistoryScreen.this.getAdapter().setLoading(false);
         }

         @Override
         public Object invoke(Object value) {
            invoke((MobileAPIError)value);
            return Unit.INSTANCE;
         }
      }

      action.fetchMoreCoupons(container, appContext, this.getApiHandler(), this.status, false, new OnLoadMoreDone());
   }

   /**
    * These getters act like late-initialized properties. Each one throws
    * UninitializedPropertyAccessException naming its field if it is read before createView has set
    * it. The return after the throw is never reached.
    */
   public final CouponListAdapter getAdapter() {
      CouponListAdapter current = this.adapter;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         return null;
      }
   }

   public final RecyclerView getRecyclerView() {
      RecyclerView current = this.recyclerView;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         return null;
      }
   }

   public final SwipeRefreshLayout getRefreshView() {
      SwipeRefreshLayout current = this.refreshView;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("refreshView");
         return null;
      }
   }

   /**
    * Same shape as loadMore, but it turns on the refresh spinner and calls reloadCoupons. The
    * callback turns the spinner off whatever error it receives.
    */
   public final void refresh() {
      this.getRefreshView().setRefreshing(true);
      CouponAction action = CouponAction.INSTANCE;
      PromotionStore container = MainApplication.Companion.requireContainer();
      Context context = this.getActivity();
      Context appContext = context != null ? context.getApplicationContext() : null;
      if (appContext == null) {
         return;
      }

      final class OnRefreshDone extends Lambda implements Function1 {
         OnRefreshDone() {
            super(1);
         }

         public final void invoke(MobileAPIError error) {
            CouponHistoryScreen.this.getRefreshView().setRefreshing(false);
         }

         @Override
         public Object invoke(Object value) {
            invoke((MobileAPIError)value);
            return Unit.INSTANCE;
         }
      }

      action.reloadCoupons(container, appContext, this.getApiHandler(), this.status, false, new OnRefreshDone());
   }

   public final void setAdapter(CouponListAdapter adapter) {
      // Setters reject null through checkNotNullParameter.
      Intrinsics.checkNotNullParameter(adapter, "<set-?>");
      this.adapter = adapter;
   }

   public final void setRecyclerView(RecyclerView recyclerView) {
      Intrinsics.checkNotNullParameter(recyclerView, "<set-?>");
      this.recyclerView = recyclerView;
   }

   public final void setRefreshView(SwipeRefreshLayout refreshView) {
      Intrinsics.checkNotNullParameter(refreshView, "<set-?>");
      this.refreshView = refreshView;
   }

   @Override
   protected void onViewBound(View view) {
      // Builds two streams over the same state observable, each mapped, de-duplicated and consumed
      // on the main thread. It then starts a fetch.
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewBound(view);
      MainApplication.Companion app = MainApplication.Companion;
      // Both pipelines start from this one observable of the auth store's state.
      Observable stateStream = app.requireContainer().toObservable(app.requireContainer().getAuthStore());
      // observeOn moves emissions to the Android main thread, where the adapter is touched.
      Observable historySource = stateStream.observeOn(AndroidSchedulers.mainThread());

      // Keeps only the coupons whose state belongs to this history tab.
      final class HistorySelector extends Lambda implements Function1 {
         HistorySelector() {
            super(1);
         }

         public final Pair invoke(AppStore2.State state) {
            Intrinsics.checkNotNullParameter(state, "state");
            List list = historyOf(state, getHistoryType(CouponHistoryScreen.this));
            // A tab with no loaded page gets null from historyOf and is treated as an empty list.
            Iterable iterable = (Iterable)(list == null ? CollectionsKt.emptyList() : list);
            CouponHistoryScreen screen = CouponHistoryScreen.this;
            Collection collection = new ArrayList<>();
            for (Object item : iterable) {
               Coupon coupon = (Coupon)item;
               CouponStatus historyType = getHistoryType(screen);
               // Pending keeps Pending coupons, Used keeps Redeemed or Failed, Expired keeps
               // Issued, and any other tab keeps nothing; continue skips the add at the end of the
               // loop. For example, on the Used tab the statuses Pending, Redeemed, Failed and
               // Issued leave only the Redeemed and Failed coupons.
               switch (historyType) {
                  case Pending:
                     if (coupon.getStatus() == TransactionStatus.Pending) {
                        break;
                     }
                     continue;
                  case Used:
                     if (coupon.getStatus() != TransactionStatus.Redeemed && coupon.getStatus() != TransactionStatus.Failed) {
                        continue;
                     }
                     break;
                  case Expired:
                     if (coupon.getStatus() == TransactionStatus.Issued) {
                        break;
                     }
                     continue;
                  default:
                     continue;
               }
               collection.add(item);
            }
            // The login flag rides along in the pair, so logging out changes the emitted value
            // even when the filtered list stays the same.
            return new Pair(collection, state.isLoggedIn());
         }

         @Override
         public Object invoke(Object value) {
            return invoke((AppStore2.State)value);
         }
      }

      Function1 historySelector = new HistorySelector();
      // distinctUntilChanged compares each Pair with the previous one by equals. The lists are
      // compared element by element, so a state change that leaves both the filtered coupons and
      // the login flag unchanged never reaches the adapter.
      Observable historyStream = historySource.map(o -> onViewBound$lambda$11$lambda$4(historySelector, o)).distinctUntilChanged();

      final class HistoryConsumer extends Lambda implements Function1 {
         HistoryConsumer() {
            super(1);
         }

         public final void invoke(Pair pair) {
            List list = (List)pair.component1();
            boolean booleanValue = (Boolean)pair.component2();
            // When logged out, the adapter gets an empty list whatever the store still holds.
            CouponHistoryScreen.this.getAdapter().setCoupons(!booleanValue ? CollectionsKt.emptyList() : list);
         }

         @Override
         public Object invoke(Object value) {
            invoke((Pair)value);
            return Unit.INSTANCE;
         }
      }

      Function1 historyConsumer = new HistoryConsumer();
      Disposable historyDisposable = historyStream.subscribe(o -> onViewBound$lambda$11$lambda$5(historyConsumer, o));
      // Both subscriptions go into disposables, which onDestroyView later calls clear() on.
      this.disposables.add(historyDisposable);
      Observable couponMapSource = stateStream.observeOn(AndroidSchedulers.mainThread());
      Function1 couponMapSelector = CouponMapSelector.INSTANCE;
      // The carpark map stream is de-duplicated the same way, using Map equals.
      Observable couponMapStream = couponMapSource.map(o -> onViewBound$lambda$11$lambda$6(couponMapSelector, o)).distinctUntilChanged();

      final class CouponMapConsumer extends Lambda implements Function1 {
         CouponMapConsumer() {
            super(1);
         }

         public final void invoke(Map map) {
            CouponListAdapter listAdapter = CouponHistoryScreen.this.getAdapter();
            // A null map from the store throws here rather than reaching the adapter.
            Intrinsics.checkNotNull(map);
            listAdapter.setCouponMap(map);
         }

         @Override
         public Object invoke(Object value) {
            invoke((Map)value);
            return Unit.INSTANCE;
         }
      }

      Function1 couponMapConsumer = new CouponMapConsumer();
      Disposable couponMapDisposable = couponMapStream.subscribe(o -> onViewBound$lambda$11$lambda$8(couponMapConsumer, o));
      this.disposables.add(couponMapDisposable);
      // Starts a fetch right after subscribing. This needs the adapter that createView set, or
      // getAdapter throws.
      this.loadMore();
   }

   @Override
   protected View createView(Context context) {
      // Returns a SwipeRefreshLayout holding a RecyclerView with a linear layout and the coupon
      // adapter. On the way it fills the adapter, recyclerView and refreshView fields that the
      // getters need.
      Intrinsics.checkNotNullParameter(context, "context");
      AppLog.INSTANCE.logDebug("CouponHistoryTabScreen", "onCreateView called");
      RecyclerView listView = new RecyclerView(context);
      listView.setLayoutManager(new LinearLayoutManager(context));
      CouponListAdapter listAdapter = new CouponListAdapter(context, this.status);
      // Stored before the listeners below are attached, because they and onViewBound reach the
      // adapter through getAdapter.
      this.setAdapter(listAdapter);

      final class OnContactClick extends Lambda implements Function0 {
         OnContactClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
         }

         public final void invoke_2() {
            // Retry action: gives the container UserIdEventAction, which logs the contact-support
            // event with the user ID it is handed, then pops this screen.
            MainApplication.Companion.requireContainer().subscribe(UserIdEventAction.INSTANCE);
            CouponHistoryScreen.this.popController(true);
         }
      }

      listAdapter.setOnRetry(new OnContactClick());

      final class OnCouponClick extends Lambda implements Function1 {
         OnCouponClick() {
            super(1);
         }

         /**
          * Logs the get-support event with the clicked coupon. It files a complaint for that
          * coupon through CouponAction when an application context is available, and it pops this
          * screen in every case, even when the complaint was skipped.
          */
         public final void invoke(Coupon coupon) {
            Intrinsics.checkNotNullParameter(coupon, "c");
            MainApplication.Companion app = MainApplication.Companion;
            app.requireContainer().subscribe(new UserIdEventWithItem(coupon));
            Context activity = CouponHistoryScreen.this.getActivity();
            if (activity != null) {
               Context applicationContext = activity.getApplicationContext();
               if (applicationContext != null) {
                  CouponHistoryScreen screen = CouponHistoryScreen.this;
                  CouponAction.complainCoupon$default(CouponAction.INSTANCE, app.requireContainer(), applicationContext, getViewModel(screen), coupon, null, 16, null);
               }
            }

            CouponHistoryScreen.this.popController(true);
         }

         @Override
         public Object invoke(Object value) {
            invoke((Coupon)value);
            return Unit.INSTANCE;
         }
      }

      listAdapter.setOnCouponClick(new OnCouponClick());
      listView.setAdapter(listAdapter);
      // Tells RecyclerView that adapter changes don't change the list's own size, so it can skip
      // re-measuring.
      listView.setHasFixedSize(true);
      listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         // Loads the next page once the last item is visible and no request is running.
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            super.onScrolled(recyclerView, dx, dy);
            MainApplication.Companion app = MainApplication.Companion;
            // Reads this tab's APIState from the current store state. A missing state or a missing
            // page counts as having no next page.
            AppStore2.APIState apiState = (AppStore2.APIState)((AppStore2.State)app.requireContainer().getAuthStore().getState()).getCouponStates().get(getHistoryType(CouponHistoryScreen.this));
            Paginated page;
            boolean hasNextPage;
            if (apiState != null && (page = (Paginated)apiState.getData()) != null) {
               hasNextPage = page.hasNextPage();
            } else {
               hasNextPage = false;
            }

            // The state is read again for the in-progress flag. A missing state gives null, which
            // areEqual treats as not in progress.
            AppStore2.APIState currentState = (AppStore2.APIState)((AppStore2.State)app.requireContainer().getAuthStore().getState()).getCouponStates().get(getHistoryType(CouponHistoryScreen.this));
            LinearLayoutManager manager = null;
            Boolean inProgress = currentState != null ? Boolean.valueOf(currentState.isInProgress()) : null;
            if (hasNextPage && !Intrinsics.areEqual(inProgress, Boolean.TRUE)) {
               RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
               if (layoutManager instanceof LinearLayoutManager) {
                  manager = (LinearLayoutManager)layoutManager;
               }

               if (manager != null) {
                  CouponHistoryScreen screen = CouponHistoryScreen.this;
                  int itemCount = manager.getItemCount();
                  // Fires when the last visible position is the final index; for example, with 8
                  // items, position 7 being visible starts a load. With 0 items,
                  // findLastVisibleItemPosition returns NO_POSITION (-1), which equals 0 - 1, so
                  // an empty list that has a next page also loads.
                  if (manager.findLastVisibleItemPosition() == itemCount - 1) {
                     screen.loadMore();
                  }
               }
            }
         }
      });
      this.setRecyclerView(listView);
      SwipeRefreshLayout layout = new SwipeRefreshLayout(context);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      layout.setBackgroundColor(resources.getColor(2131099894));
      layout.setColorSchemeResources(2131100764, 2131100352, 2131100239);
      RecyclerView content = this.getRecyclerView();
      FrameLayout.LayoutParams params = LayoutBuilders.INSTANCE.frameParams(-1, -2).build();
      // Adds 12 dp of top padding, converted to pixels with ResourceHelper.dpToPxInt.
      layout.setPadding(0, resources.dpToPxInt(12), 0, 0);
      Unit unit = Unit.INSTANCE;
      layout.addView(content, params);
      CouponHistoryScreen screen = this;
      layout.setOnRefreshListener(() -> createView$lambda$18(screen));
      this.setRefreshView(layout);
      // The refresh layout, not the list, becomes the controller's root view.
      return this.getRefreshView();
   }

   @Override
   protected void onDestroyView(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onDestroyView(view);
      // clear() disposes both subscriptions but keeps the composite usable, so the next
      // onViewBound can add new ones; after dispose(), later adds would be disposed at once.
      this.disposables.clear();
      AppLog.INSTANCE.logDebug("CouponHistoryTabScreen", "onDetach called");
   }

   /**
    * Empty holder whose public constructor takes a marker argument only to reach the private one.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }

   /**
    * Stateless singleton that picks the code-to-carparks map out of the store state for the second
    * stream.
    */
   private static final class CouponMapSelector extends Lambda implements Function1 {
      public static final CouponMapSelector INSTANCE = new CouponMapSelector();

      CouponMapSelector() {
         super(1);
      }

      public final Map invoke(AppStore2.State it) {
         Intrinsics.checkNotNullParameter(it, "it");
         return it.getCodeToCarparks();
      }

      @Override
      public Object invoke(Object value) {
         return invoke((AppStore2.State)value);
      }
   }

   /**
    * Singleton callback that logs the contact-support analytics event for the user ID it receives.
    */
   private static final class UserIdEventAction extends Lambda implements Function1 {
      public static final UserIdEventAction INSTANCE = new UserIdEventAction();

      UserIdEventAction() {
         super(1);
      }

      public final void invoke(String userID) {
         Intrinsics.checkNotNullParameter(userID, "userID");
         Analytics.INSTANCE.logEvent(new AnalyticsEvent2.CouponHistoryPageContactCSButtonClick(userID));
      }

      @Override
      public Object invoke(Object value) {
         invoke((String)value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Per-click callback that carries the coupon, so the get-support event is logged with both the
    * user ID and that coupon.
    */
   private static final class UserIdEventWithItem extends Lambda implements Function1 {
      final Coupon coupon;

      UserIdEventWithItem(Coupon coupon) {
         super(1);
         this.coupon = coupon;
      }

      public final void invoke(String userID) {
         Intrinsics.checkNotNullParameter(userID, "userID");
         Analytics.INSTANCE.logEvent(new AnalyticsEvent2.CouponHistoryPageGetSupportButtonClick(userID, this.coupon));
      }

      @Override
      public Object invoke(Object value) {
         invoke((String)value);
         return Unit.INSTANCE;
      }
   }

   /** The coupons loaded so far for a history tab (the pages in the auth store's couponStates), or null. */
   private static List historyOf(AppStore2.State state, CouponStatus type) {
      AppStore2.APIState apiState = state.getCouponStates().get(type);
      Object data = apiState != null ? apiState.getData() : null;
      // instanceof also rejects null data, so a missing APIState and an unloaded page both end up
      // as null here.
      return data instanceof Paginated ? ((Paginated) data).getItems() : null;
   }
}
