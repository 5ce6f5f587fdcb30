/*
 * Shows the car parks where one coupon is valid, as tabbed pages grouped by region and district,
 * with a search box above them. createView reads the coupon from the arguments and builds the
 * header, search field, tab strip and pager. onViewBound combines the language, the
 * code-to-car-park map and the manifest from two stores, and on the main thread calls bindData
 * whenever that triple changes and carries an AppConfig. bindData stores the grouped regions and
 * installs a new CouponPagerAdapter, whose pages read them and the search query back through the
 * access methods. Typing rebuilds every page, and onDestroyView drops the subscription.
 */
package app.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.booking.AppConfig;
import app.model.AppLanguage;
import app.model.Coupon;
import app.parking.ui2.HeaderBar;
import app.request.AppStore2;
import app.ui.layout.DistrictGrouper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CouponListFragment extends BaseController {

    public static final Companion Companion = new Companion(null);

    /**
     * Argument key for the Coupon parcelable, built in the static block from the simple class
     * name, giving CouponListFragment_COUPON.
     */
    private static final String ARG_COUPON;
    private static final String TAG;
    public static final int MAX_TABS = 8;
    /**
     * Set in createView from the arguments; bindData reads its car park codes, so createView must
     * run before any bind.
     */
    private Coupon coupon;
    /**
     * Raw text of the search field, untrimmed; filterCoupons trims it for each page, and an empty
     * or blank value means no filtering.
     */
    private String searchQuery = "";
    /**
     * Created in createView; bindData gives it a new adapter on every bind.
     */
    private ViewPager pager;
    private TabLayout tabLayout;
    private FrameLayout contentLayout;
    /**
     * Grouped regions from the latest bindData. It is empty until the first bind, so any page
     * built before then shows nothing.
     */
    private List<DistrictGrouper.GroupedRegion> coupons = CollectionsKt.emptyList();
    /**
     * Holds the store subscription made in onViewBound; cleared in onDestroyView.
     */
    private final CompositeDisposable disposables12 = new CompositeDisposable();

    static {
        // TAG and ARG_COUPON both derive from the simple class name.
        String str = CouponListFragment.class.getSimpleName();
        TAG = str;
        ARG_COUPON = str + "_COUPON";
    }

    /**
     * Takes the argument bundle directly; createView expects it to hold a Coupon under ARG_COUPON.
     */
    public CouponListFragment(Bundle bundle) {
        super(bundle);
    }
    /**
     * Wraps the coupon in a one-entry bundle under ARG_COUPON.
     */
    public CouponListFragment(Coupon coupon) {
        this(BundleKt.bundleOf(TuplesKt.to(ARG_COUPON, coupon)));
    }

    /**
     * These access methods let CouponPagerAdapter and the nested listener classes reach private
     * members of this class.
     */
    public static final View access$buildPageView(CouponListFragment fragment, Context context, List list) {
        return fragment.buildPageView(context, list);
    }

    public static final List access$filterCoupons(CouponListFragment fragment, List list, String search) {
        return fragment.filterCoupons(list, search);
    }

    public static final List access$getCoupons$p(CouponListFragment fragment) {
        return fragment.coupons;
    }

    public static final ViewPager access$getPager$p(CouponListFragment fragment) {
        return fragment.pager;
    }

    public static final String access$getSearchQuery$p(CouponListFragment fragment) {
        return fragment.searchQuery;
    }

    public static final void access$bindData(CouponListFragment fragment, AppLanguage lang, Map codeToCarparks, AppConfig config) {
        fragment.bindData(lang, codeToCarparks, config);
    }

    public static final void access$setSearchQuery$p(CouponListFragment fragment, String searchQuery) {
        fragment.searchQuery = searchQuery;
    }

    /**
     * Builds one page: each region header is tinted with its region colour and followed by its
     * district headers, each with a wrapping flow of car park name chips, all inside a scroll
     * view. An empty list gives an empty scrolling page.
     */
    private final View buildPageView(Context ctx, List<DistrictGrouper.GroupedRegion> regions) {
        LinearLayout layout = new LinearLayout(ctx);
        // 1 is LinearLayout.VERTICAL.
        layout.setOrientation(1);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        // 16 dp padding at left, right and bottom and 8 dp at top, converted to pixels.
        layout.setPadding(resources.dpToPxInt(16), resources.dpToPxInt(8), resources.dpToPxInt(16), resources.dpToPxInt(16));
        Iterator it = regions.iterator();
        while (it.hasNext()) {
            DistrictGrouper.GroupedRegion region = (DistrictGrouper.GroupedRegion) it.next();
            TextView regionHeader = new TextView(ctx);
            regionHeader.setText(region.getName());
            regionHeader.setTextSize(24.0f);
            regionHeader.setTypeface(resources.getTypeface(R.font.ubuntu_regular));
            // Falls back to the theme colour when the region's colour cannot be parsed
            int tintColor;
            try {
                tintColor = Color.parseColor(region.getTintColor());
            } catch (Throwable e) {
                tintColor = ResourceHelper.INSTANCE.getColor(R.color.parking_theme);
            }
            ResourceHelper resources2 = ResourceHelper.INSTANCE;
            regionHeader.setTextColor(tintColor);
            // -2 is WRAP_CONTENT; the region header gets 12 dp of space above and 8 dp below.
            layout.addView(regionHeader, LayoutBuilders.INSTANCE.linearParams(-2, -2).margins(0, resources2.dpToPxInt(12), 0, resources2.dpToPxInt(8)).build());
            Iterator it2 = region.getDistricts().iterator();
            while (it2.hasNext()) {
                DistrictGrouper.GroupedDistrict district = (DistrictGrouper.GroupedDistrict) it2.next();
                TextView districtHeader = new TextView(ctx);
                districtHeader.setText(district.getName());
                districtHeader.setTextSize(24.0f);
                ResourceHelper resources3 = ResourceHelper.INSTANCE;
                districtHeader.setTypeface(resources3.getTypeface(R.font.ubuntu_regular));
                districtHeader.setTextColor(resources3.getColor(R.color.n800));
                layout.addView(districtHeader, LayoutBuilders.INSTANCE.linearParams(-2, -2).margins(0, resources3.dpToPxInt(4), 0, resources3.dpToPxInt(6)).build());
                FlexboxLayout carparkFlow = new FlexboxLayout(ctx);
                // 1 is FlexWrap.WRAP, so chips move onto new lines instead of running past the
                // page edge.
                carparkFlow.setFlexWrap(1);
                for (Object name : district.getCarparkNames()) {
                    String carparkName = (String) name;
                    TextView carparkChip = new TextView(ctx);
                    carparkChip.setText(carparkName);
                    carparkChip.setTextSize(18.0f);
                    ResourceHelper resources4 = ResourceHelper.INSTANCE;
                    carparkChip.setTypeface(resources4.getTypeface(R.font.ubuntu_semibold));
                    carparkChip.setTextColor(resources4.getColor(R.color.n800));
                    carparkChip.setBackgroundResource(R.drawable.pill_bg);
                    carparkChip.setPadding(resources4.dpToPxInt(6), resources4.dpToPxInt(4), resources4.dpToPxInt(6), resources4.dpToPxInt(4));
                    // Each chip gets 6 dp to its right and below, spacing chips both along a line
                    // and between wrapped lines.
                    carparkFlow.addView(carparkChip, LayoutBuilders.INSTANCE.flexItem(-2, -2).margins(0, 0, resources4.dpToPxInt(6), resources4.dpToPxInt(6)).build());
                }
                // -1 is MATCH_PARENT, so the flow wraps at the page width.
                layout.addView(carparkFlow, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(4)).build());
            }
        }
        ScrollView scroll = new ScrollView(ctx);
        // Stretches a short list to the full page height.
        scroll.setFillViewport(true);
        scroll.addView(layout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        return scroll;
    }

    // Keeps districts whose name matches the query, otherwise only their matching car parks
    private final List<DistrictGrouper.GroupedRegion> filterCoupons(List<DistrictGrouper.GroupedRegion> coupons, String search) {
        // Because the query is trimmed, one made only of spaces counts as empty, and the same
        // input list is returned unchanged.
        String query = StringsKt.trim((CharSequence) search).toString();
        if (query.length() == 0) return coupons;
        Collection filteredRegions = new ArrayList();
        Iterator it = coupons.iterator();
        while (true) {
            // Reset for each region so that a region with no matches is not added.
            DistrictGrouper.GroupedRegion regionCopy = null;
            if (!it.hasNext()) {
                break;
            }
            DistrictGrouper.GroupedRegion region = (DistrictGrouper.GroupedRegion) it.next();
            Iterable regionDistricts = region.getDistricts();
            Collection filteredDistricts = new ArrayList();
            for (Object item : regionDistricts) {
                DistrictGrouper.GroupedDistrict district = (DistrictGrouper.GroupedDistrict) item;
                DistrictGrouper.GroupedDistrict districtCopy = null;
                // Case-insensitive match. A district matched by name keeps all of its car parks.
                if (StringsKt.contains(district.getName(), query, true)) {
                    districtCopy = district;
                } else {
                    Iterable carparkNames = district.getCarparkNames();
                    Collection matchingCarparks = new ArrayList();
                    for (Object element : carparkNames) {
                        String carparkName = (String) element;
                        if (StringsKt.contains(carparkName, query, true)) {
                            matchingCarparks.add(element);
                        }
                    }
                    List carparks = (List) matchingCarparks;
                    if (!carparks.isEmpty()) {
                        // Mask 3 keeps the first two fields and replaces only the car park list.
                        // For example, a district holding Central A and Harbour B with the query
                        // harbour becomes a copy holding only Harbour B.
                        districtCopy = DistrictGrouper.GroupedDistrict.copy$default(district, 0, null, carparks, 3, null);
                    }
                }
                if (districtCopy != null) {
                    filteredDistricts.add(districtCopy);
                }
            }
            List districts = (List) filteredDistricts;
            if (!districts.isEmpty()) {
                // Mask 7 keeps the region's first three fields and replaces only its districts; a
                // region with no surviving district is left out.
                regionCopy = DistrictGrouper.GroupedRegion.copy$default(region, 0, null, null, districts, 7, null);
            }
            if (regionCopy != null) {
                filteredRegions.add(regionCopy);
            }
        }
        return (List) filteredRegions;
    }

    /**
     * These static helpers let the lambdas in onViewBound call the selector, combiner and consumer
     * objects with untyped stream values.
     */
    private static final AppLanguage toLang(Function1 selector, Object state) {
        return (AppLanguage) selector.invoke(state);
    }

    private static final Map toCodeToCarparks(Function1 selector, Object state) {
        return (Map) selector.invoke(state);
    }

    private static final AppStore2.APIState toManifest(Function1 selector, Object state) {
        return (AppStore2.APIState) selector.invoke(state);
    }

    private static final Triple toTriple(Function3 combiner, Object lang, Object codeToCarparks, Object manifest) {
        return (Triple) combiner.invoke(lang, codeToCarparks, manifest);
    }

    private static final void consume(Function1 consumer, Object value) {
        consumer.invoke(value);
    }

    private static final void onBackClick(CouponListFragment fragment, View view) {
        fragment.popController(true);
    }

    /**
     * Regroups the coupon's car park codes with the latest map, config and language, then replaces
     * the adapter and rebuilds the tab views. Titles and tint colours are parallel lists with a
     * leading entry for the All page, so for regions North and South the titles are All, North,
     * South and each colour index matches its title.
     */
    private final void bindData(AppLanguage lang, Map codeToCarparks, AppConfig config) {
        DistrictGrouper districtGrouper = DistrictGrouper.INSTANCE;
        // coupons is replaced before the new adapter is set, so its pages read the new grouping.
        this.coupons = districtGrouper.groupRegions(this.coupon.getCarparkCodes(), codeToCarparks, config, lang);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        String allTitle = resources.getStringForCurrentLanguage(R.string.coupon_all);
        List<DistrictGrouper.GroupedRegion> regions = this.coupons;
        Collection regionNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(regions, 10));
        for (DistrictGrouper.GroupedRegion region : regions) {
            regionNames.add(region.getName());
        }
        // Falls back to the literal All when the localised string is missing; the All title comes
        // first to match page 0 of CouponPagerAdapter.
        List titles = CollectionsKt.plus((Collection) CollectionsKt.listOf(allTitle == null ? "All" : allTitle), (Iterable) regionNames);
        List<DistrictGrouper.GroupedRegion> colorRegions = this.coupons;
        Collection regionColors = new ArrayList(CollectionsKt.collectionSizeOrDefault(colorRegions, 10));
        for (DistrictGrouper.GroupedRegion region : colorRegions) {
            int tintColor;
            try {
                tintColor = Color.parseColor(region.getTintColor());
            } catch (Throwable e) {
                tintColor = ResourceHelper.INSTANCE.getColor(R.color.parking_theme);
            }
            regionColors.add(tintColor);
        }
        // The All tab uses the theme colour; the others use their region colour, with the same
        // fallback as the page headers.
        List tintColors = CollectionsKt.plus((Collection) CollectionsKt.listOf(ResourceHelper.INSTANCE.getColor(R.color.parking_theme)), (Iterable) regionColors);
        ViewPager viewPager = this.pager;
        // A new adapter is made on every bind because its titles are fixed when it is constructed.
        viewPager.setAdapter(new CouponPagerAdapter(titles, this));
        TabLayout tabLayout = this.tabLayout;
        ViewPager viewPager2 = this.pager;
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views can only
        // be set after this call.
        tabLayout.setupWithViewPager(viewPager2);
        int index = 0;
        for (Object item : titles) {
            int position = index;
            index++;
            // Throws if the index overflowed past Integer.MAX_VALUE.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String title = (String) item;
            TabLayout tabLayout2 = this.tabLayout;
            TabLayout.Tab tab = tabLayout2.getTabAt(position);
            // A title whose tab does not exist gets no custom view.
            if (tab != null) {
                TabLayout tabLayout3 = this.tabLayout;
                Context ctx = tabLayout3.getContext();
                TextView tv = new TextView(ctx);
                tv.setText(title);
                // 17 is Gravity.CENTER.
                tv.setGravity(17);
                tv.setTextSize(14.0f);
                tv.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.ubuntu_medium));
                // index has already been incremented, so index - 1 equals position.
                tv.setTextColor(((Number) tintColors.get(index - 1)).intValue());
                tab.setCustomView(tv);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        MainApplication.Companion companion = MainApplication.Companion;
        // The map and the manifest both come from the auth store stream and the language from the
        // settings store; each stream subscribes on the io scheduler.
        Observable streamState = companion.requireContainer().toObservable(companion.requireContainer().getAuthStore());
        Observable appStore = companion.requireContainer().toObservable(companion.requireContainer().getSettingsStore()).subscribeOn(Schedulers.io());
        Function1 langSelector = LangSelector.INSTANCE;
        Observable langStream = appStore.map(state -> toLang(langSelector, state));
        Observable storeState = streamState.subscribeOn(Schedulers.io());
        Function1 codeToCarparksSelector = CodeToCarparksSelector.INSTANCE;
        Observable codeToCarparksStream = storeState.map(state -> toCodeToCarparks(codeToCarparksSelector, state));
        Observable storeState2 = streamState.subscribeOn(Schedulers.io());
        Function1 manifestSelector = ManifestSelector.INSTANCE;
        Observable manifestStream = storeState2.map(state -> toManifest(manifestSelector, state));
        Function3 combiner = TripleCombiner.INSTANCE;
        // combineLatest emits only after all three streams have emitted once, then again whenever
        // any of them emits. distinctUntilChanged drops a triple equal to the previous one, so an
        // unchanged state does not rebuild the pager.
        Observable repo = Observable.combineLatest(langStream, codeToCarparksStream, manifestStream, (lang, codeToCarparks, manifest) -> toTriple(combiner, lang, codeToCarparks, manifest)).distinctUntilChanged();
        // Rebinds the pages once the manifest data is available
        final class OnStateChanged extends Lambda<Unit> implements Function1<Triple, Unit> {
            OnStateChanged() {
                super(1);
            }

            @Override
            public Unit invoke(Triple triple) {
                AppLanguage lang = (AppLanguage) triple.component1();
                Map codeToCarparks = (Map) triple.component2();
                // The manifest state's data is taken as the AppConfig; while it is null the
                // emission is ignored and nothing is bound.
                AppConfig config = (AppConfig) ((AppStore2.APIState) triple.component3()).getData();
                if (config != null) {
                    CouponListFragment.access$bindData(CouponListFragment.this, lang, codeToCarparks, config);
                }
                return Unit.INSTANCE;
            }
        }
        Function1 onStateChanged = new OnStateChanged();
        // Emissions are moved to the main thread by posting to a main-looper Handler, because
        // bindData changes views.
        Disposable disposable = repo.observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)).subscribe(state -> consume(onStateChanged, state));
        this.disposables12.add(disposable);
    }

    @Override
    protected View createView(Context context) {
        // The coupon must be present in the arguments, since bindData later reads its car park
        // codes.
        Parcelable parcelable = getArgs().getParcelable(ARG_COUPON);
        this.coupon = (Coupon) parcelable;
        HeaderBar bar = new HeaderBar(context);
        ImageView backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.ic_back_black);
        backIcon.setColorFilter(ResourceHelper.INSTANCE.getColor(R.color.parking_theme));
        HeaderBar.addLeftViewDefaults(bar, backIcon, new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                onBackClick(CouponListFragment.this, view2);
            }
        }, 0, 4, null);
        String title = ResourceHelper.INSTANCE.getStringForCurrentLanguage(R.string.valid_carparks);
        bar.setTitle(title == null ? "" : title);
        FrameLayout headerWrap = new FrameLayout(context);
        // -1 is opaque white.
        headerWrap.setBackgroundColor(-1);
        FrameLayout searchContainer = new FrameLayout(context);
        GradientDrawable gradient = new GradientDrawable();
        ResourceHelper resources = ResourceHelper.INSTANCE;
        // A light grey box with 4 dp rounded corners that holds the search icon and the text
        // field.
        gradient.setCornerRadius(resources.dpToPxInt(4));
        gradient.setColor(Color.parseColor("#F1F1F1"));
        searchContainer.setBackground(gradient);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_search);
        imageView.setColorFilter(Color.parseColor("#4A4A4A"));
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // The icon is 16 dp square and centred vertically (16 is CENTER_VERTICAL), with 12 dp to
        // its left and 8 dp to its right. 12 + 16 + 8 gives the field's 36 dp left margin.
        searchContainer.addView(imageView, layoutBuilders.frameParamsWithGravity(resources.dpToPxInt(16), resources.dpToPxInt(16), 16).margins(resources.dpToPxInt(12), 0, resources.dpToPxInt(8), 0).build());
        EditText etv = new EditText(context);
        String hint = ResourceHelper.INSTANCE.getStringForCurrentLanguage(R.string.coupon_search);
        etv.setHint(hint == null ? "" : hint);
        etv.setHintTextColor(Color.parseColor("#B3B3B3"));
        etv.setTextColor(Color.parseColor("#484848"));
        etv.setTextSize(16.0f);
        etv.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.ubuntu_semibold));
        // Transparent, so the grey rounded box shows through.
        etv.setBackgroundColor(0);
        etv.setGravity(16);
        etv.setMaxLines(1);
        etv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s2, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s2, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s2) {
                String text;
                // A null Editable or string counts as an empty query.
                if (s2 == null || (text = s2.toString()) == null) {
                    text = "";
                }
                CouponListFragment.access$setSearchQuery$p(CouponListFragment.this, text);
                PagerAdapter adapter = CouponListFragment.access$getPager$p(CouponListFragment.this).getAdapter();
                if (adapter != null) {
                    // The adapter reports POSITION_NONE, so this rebuilds every page with the new
                    // query. Before the first bind there is no adapter, and nothing happens.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        searchContainer.addView(etv, layoutBuilders.frameParamsWithGravity(-1, -2, 16).margins(resources.dpToPxInt(36), 0, resources.dpToPxInt(12), 0).build());
        headerWrap.addView(searchContainer, layoutBuilders.frameParams(-1, resources.dpToPxInt(36)).build());
        TabLayout tabLayout = new TabLayout(context);
        // 1 is MODE_FIXED and 0 is GRAVITY_FILL, so the tabs share the width equally.
        tabLayout.setTabMode(1);
        tabLayout.setTabGravity(0);
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.parking_theme));
        this.tabLayout = tabLayout;
        ViewPager viewPager = new ViewPager(context);
        this.pager = viewPager;
        this.contentLayout = new FrameLayout(context);
        LinearLayout content2 = new LinearLayout(context);
        content2.setOrientation(1);
        content2.setBackgroundColor(-1);
        content2.addView(bar, layoutBuilders.linearParams(-1, -2).build());
        LinearLayout.LayoutParams build = layoutBuilders.linearParams(-1, -2).margins(resources.dpToPxInt(12), resources.dpToPxInt(8), resources.dpToPxInt(12), resources.dpToPxInt(8)).build();
        content2.addView(headerWrap, build);
        TabLayout tabLayout2 = this.tabLayout;
        content2.addView(tabLayout2, layoutBuilders.linearParams(-1, -2).build());
        ViewPager viewPager2 = this.pager;
        // A weight of 1 lets the pager take the height left below the header, search box and tabs.
        content2.addView(viewPager2, layoutBuilders.linearParams(-1, -1).weight(1).build());
        return content2;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // clear disposes the store subscription so that no bindData runs against destroyed views,
        // and the composite can still take a new subscription if the view is bound again.
        this.disposables12.clear();
    }
}
