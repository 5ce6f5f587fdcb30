/*
 * Screen controller that lists districts in region tabs, lets the user search them by name, and
 * reports the one picked. createView builds the search layout with a leading tab plus one tab per
 * region, and stores the region list. onViewBound then subscribes to AppStore2 state, mapped to
 * districts (carpark or landmark, by list type) and to regions. Each data update, tab change or
 * text change rebuilds filteredDistricts under a shared lock and hands it to the adapter. It then
 * posts notifyDataSetChanged to the main thread. A row click sets the district filter in the
 * store, notifies the callback and pops the controller.
 */
package app.carpark.map;

import app.parking.ui2.DistrictListAdapter;
import app.parking.ui2.ListFilterView;
import app.parking.ui2.SearchLayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainThreadRunner;
import app.booking.AppConfig;
import app.model.AppLanguage;
import app.model.District;
import app.model.I18NString;
import app.model.Region;
import app.ui.layout.ResourceHelper;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.FilterActions;

import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DistrictListFragment extends BaseController {
  public static final DistrictListFactory Companion = new DistrictListFactory((DefaultConstructorMarker)null);
  public static final int $stable;
  /**
   * Holds the store subscriptions opened in onViewBound.
   */
  private final io.reactivex.disposables.CompositeDisposable disposables;
  private final DistrictListAdapter adapter;
  /**
   * Fixed for the controller's lifetime; decides which district source is subscribed and which
   * count field keeps a row visible.
   */
  private final ListFilterView.ListType listType;
  private final io.reactivex.functions.Consumer districtsObserver;
  private final io.reactivex.functions.Consumer regionsObserver;
  private final Function2 districtChangeListener;
  /**
   * Guards selectedTab and filteredDistricts, which both the tab filter and the search watcher
   * clear and refill.
   */
  private final Lock lock;
  /**
   * Starts empty; filtering before the first emission ends with an empty list, because the summary
   * row then has a zero total and is removed.
   */
  private List<District> allDistricts;
  /**
   * Set only in createView when config and its regions exist; index i holds the region for tab i +
   * 1.
   */
  private List<Region> regionList;
  private SelectionListener callback;
  /**
   * Tab last filtered by, reused when new districts or regions arrive.
   */
  private int selectedTab;
  /**
   * One reused list, cleared and refilled in place on every filter and passed to the adapter.
   */
  private final List<District> filteredDistricts;

  static {
    $stable = 8;
  }

  /**
   * Exposes the private count to the removal predicate inside filterByTab.
   */
  public static final int countForDistrict(DistrictListFragment $this, District district, ListFilterView.ListType type) {
    return $this.countForListType(district, type);
  }

  public DistrictListFragment(Bundle args) {
    super(args);
    Intrinsics.checkNotNullParameter(args, "args");
    this.disposables = new io.reactivex.disposables.CompositeDisposable();
    // Reads back the ordinal stored by newInstance; a bundle without the key gives 0, the first
    // ListType constant.
    this.listType = ListFilterView.ListType.values()[args.getInt("listType")];
    this.allDistricts = CollectionsKt.emptyList();
    this.filteredDistricts = new ArrayList<>();
    this.lock = new ReentrantLock();
    this.districtChangeListener = new DistrictChangeListener();
    DistrictListAdapter districtListAdapter = new DistrictListAdapter(this.listType);
    districtListAdapter.setClickListener(this.districtChangeListener);
    this.adapter = districtListAdapter;
    // Both observers end in filterByTab with the current tab, so new data is shown under the
    // visible tab selection.
    this.districtsObserver = districts -> updateAllDistricts(this, (List)districts);
    this.regionsObserver = regions -> submitToAdapter(this, (List)regions);
  }

  /**
   * Carpark, Coupon and EatPlay read the carpark count, EvCarpark and OtherEvCarpark the other-EV
   * count, LetsChargeEvCarpark its own count. The result drives the zero-count removal and the
   * summary total.
   */
  private final int countForListType(District district, ListFilterView.ListType listType) {
    switch(listType) {
      case Carpark:
      case Coupon:
      case EatPlay:
        return district.getCarparks();
      case EvCarpark:
      case OtherEvCarpark:
        return district.getOtherEVCarparks();
      case LetsChargeEvCarpark:
        return district.getLetsChargeCarparks();
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  public final SelectionListener getCallback() {
    return this.callback;
  }

  public final void setCallback(SelectionListener callback) {
    this.callback = callback;
  }

  @Override
  protected void onViewBound(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewBound(view);
    MainApplication.Companion app = MainApplication.Companion;
    io.reactivex.Observable states = app.requireContainer().toObservable(app.requireContainer().getAppStore2());
    // EatPlay lists landmark districts; every other list type lists carpark districts.
    switch(this.listType) {
      case Carpark:
      case EvCarpark:
      case LetsChargeEvCarpark:
      case OtherEvCarpark:
      case Coupon: {
        Function1 source = CarparkListSource.INSTANCE;
        // distinctUntilChanged skips emissions whose mapped list equals the previous one, so
        // unrelated store changes do not refilter.
        this.disposables.add(states.map(state -> mapCarpark(source, state)).distinctUntilChanged().subscribe(this.districtsObserver));
        break;
      }
      case EatPlay: {
        Function1 source = EatPlayListSource.INSTANCE;
        this.disposables.add(states.map(state -> mapEatPlay(source, state)).distinctUntilChanged().subscribe(this.districtsObserver));
        break;
      }
      default:
        break;
    }

    Function1 regionSource = RegionListSource.INSTANCE;
    // Regions are subscribed for every list type and feed the adapter's region data.
    this.disposables.add(states.map(state -> mapRegions(regionSource, state)).distinctUntilChanged().subscribe(this.regionsObserver));
  }

  @Override
  protected void onDestroyView(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onDestroyView(view);
    // clear, unlike dispose, ends the subscriptions but leaves the container usable when
    // onViewBound runs again.
    this.disposables.clear();
  }

  @Override
  protected View createView(Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "ctx");
    MainApplication.Companion app = MainApplication.Companion;
    // Read once here; tab titles do not follow later language changes.
    AppLanguage appLanguage = ((AppStore.State)app.requireContainer().getAppStore().getState()).getAppLanguage();
    SearchLayout searchLayout = new SearchLayout(ctx);
    RecyclerView recyclerView = searchLayout.getMRecyclerView();
    searchLayout.setOnClose(new Function0() {
      @Override
      public Object invoke() {
        DistrictListFragment.this.popController();
        return Unit.INSTANCE;
      }
    });
    TabLayout tabLayout = searchLayout.getMTabLayout();
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
          int position = tab.getPosition();
          // Refiltering through filterByTab also records the new selectedTab.
          DistrictListFragment.selectTab(DistrictListFragment.this, position);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }
    });
    searchLayout.getMEtSearch().addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rebuilds from allDistricts on each text change under the same lock as filterByTab,
        // keeping the current tab's region constraint.
        Lock lock = DistrictListFragment.this.lock;
        lock.lock();
        try {
        DistrictListFragment.getFilteredDistricts(DistrictListFragment.this).clear();
        Iterator iterator = DistrictListFragment.getAllDistricts(DistrictListFragment.this).iterator();
        DistrictListFragment fragment = DistrictListFragment.this;
        int tabPos = DistrictListFragment.getSelectedTab(fragment);
        // Tab 0 has no region constraint; tab 3, for example, filters on the provider id of
        // regionList.get(2).
        int regionId = tabPos != 0 ? fragment.regionList.get(tabPos - 1).getProviderId() : -1;

        while(iterator.hasNext()) {
          District district = (District)iterator.next();
          // A district is skipped when a region tab is active and its region id differs, or when
          // its name fails containsText for the typed text. This path adds no summary row and
          // keeps zero-count districts.
          if (tabPos != 0 && regionId != district.getRegionId() || !district.getName().containsText(s, true)) {
            continue;
          }

          DistrictListFragment.getFilteredDistricts(fragment).add(district);
        }

        DistrictListFragment.getAdapter(DistrictListFragment.this).setDistricts(DistrictListFragment.getFilteredDistricts(DistrictListFragment.this));
        } finally {
          lock.unlock();
        }
        // Posted after the lock is released, as in filterByTab, so the refresh runs on the main
        // thread.
        MainThreadRunner.INSTANCE.postToMainThread(new Function0() {
          @Override
          public Object invoke() {
            RecyclerView.Adapter adapter = DistrictListFragment.getAdapter(DistrictListFragment.this);
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            return Unit.INSTANCE;
          }
        });
      }
    });
    // Tabs and the adapter are set up only when config with regions is already loaded; otherwise
    // the RecyclerView gets no adapter and regionList stays unset.
    AppConfig config = (AppConfig)((AppStore2.State)app.requireContainer().getAppStore2().getState()).getConfigState().getData();
    if (config != null) {
      List regions = config.getRegions();
      if (regions != null) {
        this.regionList = regions;
        int size = regions.size();
        // The loop runs size + 1 times, so 3 regions give tabs 0 through 3.
        if (size >= 0) {
          // Tab 0 shows every region, tab i shows region i - 1
          int tabPos = 0;
          while(true) {
            TextView newTextView = new TextView(ctx);
            newTextView.setTextSize(14.0F);
            newTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.brothers_book));
            newTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if (tabPos == 0) {
              // The leading tab uses a fixed color and title from resources, not region data.
              newTextView.setTextColor(ContextCompat.getColor(ctx, 2131100745));
              String title = null;
              Resources resources = this.getResources();
              if (resources != null) {
                title = resources.getString(2131821189);
              }

              newTextView.setText(title);
            } else {
              List<Region> regionList = this.regionList;
              if (regionList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRegionList");
              }

              Region region = regionList.get(tabPos - 1);
              // The color comes from the region's tint string via Color.parseColor, which throws
              // IllegalArgumentException for a string it cannot parse.
              newTextView.setTextColor(Color.parseColor(region.getTintcolor()));
              newTextView.setText(region.getName().translate(appLanguage));
            }

            tabLayout.addTab(tabLayout.newTab().setCustomView(newTextView));
            if (tabPos == size) {
              break;
            }

            tabPos++;
          }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setAdapter(this.adapter);
      }
    }

    return searchLayout;
  }

  /**
   * Runs for each distinct district emission; the result reflects only the current tab, not any
   * search text.
   */
  private static final void updateAllDistricts(DistrictListFragment this$0, List districts) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNull(districts);
    this$0.allDistricts = districts;
    this$0.filterByTab(this$0.selectedTab);
  }

  /**
   * Only the adapter's regions are replaced; regionList keeps the list read in createView, so
   * tab-to-region mapping follows that list.
   */
  private static final void submitToAdapter(DistrictListFragment this$0, List newList) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    DistrictListAdapter adapter = this$0.adapter;
    Intrinsics.checkNotNull(newList);
    adapter.setRegions(newList);
    this$0.filterByTab(this$0.selectedTab);
  }

  /**
   * These static accessors let the anonymous listeners reach private state.
   */
  public static final DistrictListAdapter getAdapter(DistrictListFragment $this) {
    return $this.adapter;
  }

  public static final ListFilterView.ListType getListType(DistrictListFragment $this) {
    return $this.listType;
  }

  public static final List getAllDistricts(DistrictListFragment $this) {
    return $this.allDistricts;
  }

  public static final int getSelectedTab(DistrictListFragment $this) {
    return $this.selectedTab;
  }

  public static final List getFilteredDistricts(DistrictListFragment $this) {
    return $this.filteredDistricts;
  }

  public static final void selectTab(DistrictListFragment $this, int tabPos) {
    $this.filterByTab(tabPos);
  }

  /**
   * Keeps districts in the tab's region while summing counts over all districts. If none matched,
   * it falls back to a summary row plus every district, then removes zero-count entries.
   */
  private final void filterByTab(int tabPos) {
    Lock lock = this.lock;
    lock.lock();

    try {
      List<Region> regionList = this.regionList;
      if (regionList == null) {
        // Throws when createView never set regionList, so filtering requires regions loaded at
        // view creation.
        Intrinsics.throwUninitializedPropertyAccessException("mRegionList");
      }

      // Tab 0 or an empty region list gives -1. Unless some district has region id -1, nothing
      // matches and the fallback below shows all districts. Tab 2 uses regionList.get(1).
      int regionId = !regionList.isEmpty() && tabPos != 0 ? regionList.get(tabPos - 1).getProviderId() : -1;
      this.selectedTab = tabPos;
      this.filteredDistricts.clear();
      List<District> allDistricts = this.allDistricts;
      int size = allDistricts.size();
      int total = 0;

      for (int i = 0; i < size; i++) {
        District district = allDistricts.get(i);
        if (regionId == district.getRegionId()) {
          this.filteredDistricts.add(district);
        }

        // total covers every district, matching or not; counts 2, 0 and 5 give a summary total of
        // 7.
        total += countForListType(district, this.listType);
      }

      // Nothing matched: add a summary entry with the totals, followed by every district
      if (this.filteredDistricts.size() == 0) {
        List<District> filtered = this.filteredDistricts;
        Object districtCompanion = District.Companion;
        Pair[] names = new Pair[2];
        AppLanguage english = AppLanguage.English;
        Resources resources = this.getResources();
        Intrinsics.checkNotNull(resources);
        names[0] = TuplesKt.to(english, resources.getString(2131821188));
        AppLanguage tradChinese = AppLanguage.TradChinese;
        Resources resources1 = this.getResources();
        Intrinsics.checkNotNull(resources1);
        names[1] = TuplesKt.to(tradChinese, resources1.getString(2131821188));
        Map nameMap = MapsKt.mapOf(names);
        I18NString name = new I18NString(nameMap);
        // The same total goes into the last three numeric arguments, and the name uses one string
        // resource for both languages.
        filtered.add(new District(null, 0, name, "", 0, 0.0D, 0.0D, total, total, total));
        this.filteredDistricts.addAll(allDistricts);
      }

      // Drops rows whose count for this list type is zero, including the summary row when total is
      // 0; with counts 2, 0 and 5 the middle district is removed.
      CollectionsKt.removeAll(this.filteredDistricts, new Function1() {
        @Override
        public Object invoke(Object o) {
          District district = (District)o;
          Intrinsics.checkNotNullParameter(district, "district");
          DistrictListFragment fragment = DistrictListFragment.this;
          return DistrictListFragment.countForDistrict(fragment, district, DistrictListFragment.getListType(fragment)) == 0;
        }
      });
      // The adapter gets this same list instance, so later clears and refills change what it
      // holds.
      this.adapter.setDistricts(this.filteredDistricts);
      MainThreadRunner.INSTANCE.postToMainThread(new Function0() {
        @Override
        public Object invoke() {
          RecyclerView.Adapter adapter = DistrictListFragment.getAdapter(DistrictListFragment.this);
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }

          return Unit.INSTANCE;
        }
      });
    } finally {
      // Released in finally so an exception while filtering, such as the uninitialized regionList,
      // cannot leave the lock held.
      lock.unlock();
    }

  }

  /**
   * These helpers apply a source function to a store state and cast the result for the streams in
   * onViewBound.
   */
  private static final List mapCarpark(Function1 tmp0, Object p0) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    Intrinsics.checkNotNullParameter(p0, "p0");
    return (List)tmp0.invoke(p0);
  }

  private static final List mapEatPlay(Function1 tmp0, Object p0) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    Intrinsics.checkNotNullParameter(p0, "p0");
    return (List)tmp0.invoke(p0);
  }

  private static final List mapRegions(Function1 tmp0, Object p0) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    Intrinsics.checkNotNullParameter(p0, "p0");
    return (List)tmp0.invoke(p0);
  }

  public static final class DistrictListFactory {
    private DistrictListFactory() {
    }

    /**
     * Stores the list type's ordinal under "listType", which the constructor turns back into the
     * enum.
     */
    public final DistrictListFragment newInstance(ListFilterView.ListType listType) {
      Intrinsics.checkNotNullParameter(listType, "listType");
      Bundle bundle = new Bundle();
      bundle.putInt("listType", listType.ordinal());
      return new DistrictListFragment(bundle);
    }

    public DistrictListFactory(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  final class DistrictChangeListener extends Lambda implements Function2 {
    /**
     * Records the choice in the store first, then reports it to the callback, with a district
     * whose isEmpty is true passed as null. It then pops this controller with true.
     */
    public final void onDistrictChanged(District district, ListFilterView.ListType listType) {
      Intrinsics.checkNotNullParameter(district, "district");
      Intrinsics.checkNotNullParameter(listType, "listType");
      FilterActions.INSTANCE.setDistrictFilter(MainApplication.Companion.requireContainer(), district, listType);
      if (district.isEmpty()) {
        district = null;
      }

      SelectionListener callback = DistrictListFragment.this.getCallback();
      if (callback != null) {
        callback.onSelect(district);
      }

      DistrictListFragment.this.popController(true);
    }

    @Override
    public Object invoke(Object district, Object listType) {
      this.onDistrictChanged((District)district, (ListFilterView.ListType)listType);
      return Unit.INSTANCE;
    }

    DistrictChangeListener() {
      super(2);
    }
  }
}
