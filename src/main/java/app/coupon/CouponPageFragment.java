/*
 * Builds the coupon history screen: a header bar with a back button, a tab strip, and a ViewPager
 * whose pages are child routers, one per status in TABS. TABS fixes the tab order, the page count,
 * the page titles and the status each page's CouponHistoryScreen shows. TabSelectionListener reads
 * the same list by position to log tab analytics and move the pager. Each time the view is built,
 * the page-view tracker is also subscribed to the app container.
 */
package app.coupon;

import com.bluelinelabs.conductor.RouterTransaction;

import com.bluelinelabs.conductor.Router;

import io.reactivex.disposables.CompositeDisposable;

import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.ui.tabs.TabLayoutFactory;

import kotlin.collections.CollectionsKt;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
public final class CouponPageFragment extends BaseController {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The list index is the tab position everywhere: 0 Pending, 1 Used, 2 Expired. Reordering it
     * changes pages, titles and the tracker each tab logs, all together.
     */
    private static final List TABS = CollectionsKt.listOf(new CouponStatus[]{CouponStatus.Pending, CouponStatus.Used, CouponStatus.Expired});
    public static final int MARGIN_DP = 8;
    public static final CouponPageFragment.Companion Companion = new CouponPageFragment.Companion((DefaultConstructorMarker) null);

    public static final List getTabList() {
        return TABS;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
    }

    @Override
    protected View createView(Context context) {
        HeaderBar header = new HeaderBar(context);
        // The left icon's click goes to onRetryClicked, which pops this controller.
        HeaderBar.addLeftViewDefaults(header, new IconTextView(context), (v) -> {
            onRetryClicked(this, v);
        }, 0, 4, null);
        String title = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820979);
        // Falls back to an empty title when the string lookup returns null.
        if (title == null) {
            title = "";
        }

        header.setTitle(title);
        RouterPagerAdapter pageAdapter = new RouterPagerAdapter(this) {
            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels once setupWithViewPager runs below.
                return ((CouponStatus) CouponPageFragment.Companion.getTabs().get(position)).getTitle();
            }

            @Override
            public void configureRouter(Router router, int position) {
                // A router that has a root controller keeps its current screen. Otherwise it gets a
                // CouponHistoryScreen for the tab's status.
                if (!router.hasRootController()) {
                    CouponStatus status = (CouponStatus) CouponPageFragment.Companion.getTabs().get(position);
                    router.setRoot(RouterTransaction.with(new CouponHistoryScreen(status)));
                }

            }

            @Override
            public int getCount() {
                // The page count equals the size of TABS.
                return CouponPageFragment.Companion.getTabs().size();
            }
        };
        ViewPager viewPager = new ViewPager(context);
        // The pages' routers are kept by their container's id (Conductor's getChildRouter).
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(pageAdapter);
        TabLayout tabs = TabLayoutFactory.create(context);
        // The listener both logs the selected tab and moves the pager to it.
        tabs.addOnTabSelectedListener(new TabSelectionListener(viewPager));
        tabs.setupWithViewPager(viewPager);
        // Subscribed on every createView, so rebuilding the view subscribes the page-view tracker
        // again.
        MainApplication.Companion.requireContainer().subscribe(ScreenViewTracker.INSTANCE);
        LinearLayout list = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL: header, tabs and pager stack from top to bottom.
        list.setOrientation(1);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        list.addView(header, builders.linearParams(-1, -2).build());
        list.addView(tabs, builders.linearParams(-1, -2).build());
        // Weight 1 lets the pager take the height left after the header and tabs.
        list.addView(viewPager, builders.linearParams(-1, -2).weight(1).build());
        TabLayout.Tab firstTab = tabs.getTabAt(0);
        // getTabAt(0) can return null, so select() is called only on an existing first tab.
        if (firstTab != null) {
            firstTab.select();
        }

        return list;
    }

    /**
     * Handles the header's left button by popping this controller.
     */
    private static final void onRetryClicked(CouponPageFragment fragment, View view) {
        fragment.popController(true);
    }


    /**
     * Lets the pager adapter and TabSelectionListener read TABS by position.
     */
    public static final class Companion {
        public final List getTabs() {
            return CouponPageFragment.getTabList();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
