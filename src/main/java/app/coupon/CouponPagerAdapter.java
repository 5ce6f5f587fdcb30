/*
 * Supplies the pager's pages, one per title. Each page is built on demand from the fragment's
 * grouped regions, filtered by its current search query and laid out by buildPageView. Titles are
 * fixed at construction, so new regions need a new adapter. A new query only needs
 * notifyDataSetChanged.
 */
package app.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CouponPagerAdapter extends PagerAdapter {
    final List<String> titles;
    final CouponListFragment fragment;

    CouponPagerAdapter(List<String> list, CouponListFragment couponListFragment) {
        this.titles = list;
        this.fragment = couponListFragment;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, as returned by instantiateItem.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // The first page lists every region, page n only region n - 1
        List group = position == 0
                ? CouponListFragment.access$getCoupons$p(this.fragment)
                : CollectionsKt.listOfNotNull(CollectionsKt.getOrNull(CouponListFragment.access$getCoupons$p(this.fragment), position - 1));
        CouponListFragment couponListFragment = this.fragment;
        List display = CouponListFragment.access$filterCoupons(couponListFragment, group, CouponListFragment.access$getSearchQuery$p(couponListFragment));
        Context context = viewGroup.getContext();
        View view = CouponListFragment.access$buildPageView(this.fragment, context, display);
        // The view must be added here; destroyItem removes it again.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // POSITION_NONE, so every page is rebuilt on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
