/*
 * On each tab selection, maps the tab position to a status through CouponPageFragment's TABS,
 * subscribes that status's analytics tracker, and then smooth-scrolls the ViewPager to the same
 * position. Example: position 1 is Used, so UsedTabTracker is subscribed and the pager moves to
 * page 1.
 */
package app.coupon;

import androidx.viewpager.widget.ViewPager;


import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.MainApplication;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CouponStatus status = (CouponStatus) CouponPageFragment.Companion.getTabs().get(tab.getPosition());
        switch (status) {
            case Pending:
                MainApplication.Companion.requireContainer().subscribe(PendingTabTracker.INSTANCE);
                break;
            case Used:
                MainApplication.Companion.requireContainer().subscribe(UsedTabTracker.INSTANCE);
                break;
            case Expired:
                MainApplication.Companion.requireContainer().subscribe(ExpiredTabTracker.INSTANCE);
                break;
            // A status outside the three tabs logs nothing but still moves the pager.
            default:
                break;
        }

        this.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    TabSelectionListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    final ViewPager viewPager;
}
