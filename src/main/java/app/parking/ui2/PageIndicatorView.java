/*
 * Combines a ViewPager of caller-supplied views with a PagerLineIndicator at the bottom center,
 * and reports the current page as a section and index pair. One ItemAdapter, created in init,
 * serves as the adapter of both the ViewPager and the indicator. The pager forwards scroll events
 * to the indicator and, through pageChangeListener, to that adapter. When a scroll settles exactly
 * on a page, the adapter hands the flat page position to an IndexPathChangedListener, which splits
 * it by per-section counts. IndicatorMode decides whether the indicator is shown and how much step
 * padding it uses.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmero.wilsonparking.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class PageIndicatorView extends FrameLayout {
    public static final Companion Companion = new Companion(null);
    public static final int MAX_DOTS = 8;
    private static final String TAG = PageIndicatorView.class.getSimpleName();
    private ItemAdapter adapter;
    private PagerLineIndicator indicatorView;
    private IndicatorMode indicatorMode = IndicatorMode.BAR;
    private ViewPager viewPager;
    /**
     * Forwards pager events to the adapter, which turns a settled scroll into an index-path
     * callback. Page selection also re-applies the mode-based indicator visibility.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i2, float f2, int i3) {
            ItemAdapter adapter = access$getAdapter$p(PageIndicatorView.this);
            if (adapter != null) {
                adapter.onPageScrolled(i2, f2, i3);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i2) {
            ItemAdapter adapter = access$getAdapter$p(PageIndicatorView.this);
            if (adapter != null) {
                adapter.onPageScrollStateChanged(i2);
            }
        }

        @Override
        public void onPageSelected(int i2) {
            access$refreshVisibility(PageIndicatorView.this);
            ItemAdapter adapter = access$getAdapter$p(PageIndicatorView.this);
            if (adapter != null) {
                adapter.onPageSelected(i2);
            }
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public enum IndicatorMode {
        ARROW,
        BAR,
        CONTINUOUS_BAR
    }

    /**
     * Serves a plain list of ready-made views as pages, adding them to and removing them from the
     * pager container. Each page's key object is the view itself.
     */
    public static final class ItemAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private IndexPathChangedListener indexPathChangedListener;
        private List<? extends View> items;

        @Override
        public void destroyItem(ViewGroup viewGroup, int i2, Object obj) {
            Intrinsics.checkNotNullParameter(viewGroup, "collection");
            Intrinsics.checkNotNullParameter(obj, "view");
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            List<? extends View> list = this.items;
            return list != null ? list.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int i2) {
            return "";
        }

        @Override
        public int getItemPosition(Object obj) {
            // Returning POSITION_NONE for every object makes the ViewPager treat all existing
            // pages as gone on notifyDataSetChanged. setItems2 therefore rebuilds every page from
            // the new list instead of keeping stale views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i2) {
            Intrinsics.checkNotNullParameter(viewGroup, "collection");
            List<? extends View> list = this.items;
            View view = list != null ? list.get(i2) : null;
            // If there is no list or the entry is null, a fresh Object is returned as the page key
            // and nothing is added. isViewFromObject will match no view to that key.
            if (view == null) {
                return new Object();
            }
            viewGroup.addView(view, LayoutBuilders.INSTANCE.viewParams(-1, -1).build());
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(obj, "obj");
            return Intrinsics.areEqual(view, obj);
        }

        @Override
        public void onPageScrolled(int i2, float f2, int i3) {
            IndexPathChangedListener indexPathChangedListener2 = this.indexPathChangedListener;
            // An offset of exactly 0.0 means the scroll rests on position i2 with no part of the
            // next page showing. The listener therefore fires only for settled positions, not for
            // each intermediate frame.
            if (indexPathChangedListener2 != null && f2 == 0.0d && indexPathChangedListener2 != null) {
                indexPathChangedListener2.dispatchPosition(i2);
            }
        }

        @Override
        public void onPageSelected(int i2) {
        }

        @Override
        public void onPageScrollStateChanged(int i2) {
        }

        /**
         * Stores the list without copying it and asks the pager to refresh. A null list gives a
         * page count of zero.
         */
        public final void setItems2(List<? extends View> list) {
            this.items = list;
            notifyDataSetChanged();
        }

        public final void setOnIndexPathChangedListener2(IndexPathChangedListener indexPathChangedListener2) {
            Intrinsics.checkNotNullParameter(indexPathChangedListener2, "indexPathChangedListener");
            this.indexPathChangedListener = indexPathChangedListener2;
        }
    }

    public PageIndicatorView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, null, 0);
    }

    public static final ItemAdapter access$getAdapter$p(PageIndicatorView pageIndicatorView) {
        return pageIndicatorView.adapter;
    }

    public static final void access$refreshVisibility(PageIndicatorView pageIndicatorView) {
        pageIndicatorView.updateVisibility();
    }

    private final void init(Context context, AttributeSet attributeSet, int i2) {
        // The adapter must exist before the indicator and the pager are built, because both are
        // given this same instance.
        this.adapter = new ItemAdapter();
        PagerLineIndicator pagerLineIndicator = new PagerLineIndicator(context);
        pagerLineIndicator.setBackgroundColor(134217728);
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            pagerLineIndicator.setAdapter(itemAdapter);
        }
        this.indicatorView = pagerLineIndicator;
        ViewPager viewPager2 = new ViewPager(context);
        viewPager2.setAdapter(this.adapter);
        // Keeps up to 10 pages on each side of the current one attached, so views passed to
        // setItems are not removed and re-added while swiping within that range.
        viewPager2.setOffscreenPageLimit(10);
        PagerLineIndicator pagerLineIndicator2 = this.indicatorView;
        if (pagerLineIndicator2 != null) {
            viewPager2.addOnPageChangeListener(pagerLineIndicator2);
        }
        viewPager2.addOnPageChangeListener(this.pageChangeListener);
        this.viewPager = viewPager2;
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        addView(this.viewPager, layoutBuilders.frameParams(-1, -1).build());
        // The indicator is 180 by 7 dp, anchored at bottom center (gravity 81) with a 10 dp bottom
        // margin. It is added after the pager, so it draws on top of the pages.
        addView(this.indicatorView, layoutBuilders.frameParamsWithGravity(ResourceHelper.INSTANCE.dpToPxInt(180), ResourceHelper.INSTANCE.dpToPxInt(7), 81).margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(10)).build());
        updateVisibility();
        setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.translucentGray));
    }

    private final void updateStepPadding() {
        // Ordinal 2 is CONTINUOUS_BAR, which gets no gap between steps. ARROW and BAR get 10 dp.
        switch (this.indicatorMode.ordinal()) {
            case 2:
                PagerLineIndicator pagerLineIndicator = this.indicatorView;
                if (pagerLineIndicator != null) {
                    pagerLineIndicator.setStepPadding(ResourceHelper.INSTANCE.dpToPxInt(0));
                    break;
                }
                break;
            default:
                PagerLineIndicator pagerLineIndicator2 = this.indicatorView;
                if (pagerLineIndicator2 != null) {
                    pagerLineIndicator2.setStepPadding(ResourceHelper.INSTANCE.dpToPxInt(10));
                    break;
                }
                break;
        }
    }

    private final void updateVisibility() {
        // ARROW uses INVISIBLE rather than GONE, so the indicator still keeps its space in the
        // layout.
        switch (this.indicatorMode) {
            case BAR:
            case CONTINUOUS_BAR:
                View view = this.indicatorView;
                if (view == null) {
                    return;
                }
                view.setVisibility(0);
                return;
            case ARROW:
                View view2 = this.indicatorView;
                if (view2 == null) {
                    return;
                }
                view2.setVisibility(4);
                return;
            default:
                return;
        }
    }

    public final void setIndicatorMode(IndicatorMode indicatorMode2) {
        Intrinsics.checkNotNullParameter(indicatorMode2, "mIndicatorMode");
        this.indicatorMode = indicatorMode2;
        updateVisibility();
        updateStepPadding();
    }

    public final void setItems(List<? extends View> list) {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.setItems2(list);
        }
        View view = this.indicatorView;
        if (view != null) {
            // Hides the indicator when there is no list or only zero or one page. This count-based
            // choice is replaced by the mode-based one the next time updateVisibility runs, for
            // example on page selection or in setIndicatorMode.
            view.setVisibility(list == null || list.size() <= 1 ? 4 : 0);
        }
    }

    public final void setOnIndexPathChangedListener(IndexPathChangedListener indexPathChangedListener) {
        Intrinsics.checkNotNullParameter(indexPathChangedListener, "indexPathChangedListener");
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.setOnIndexPathChangedListener2(indexPathChangedListener);
        }
    }

    public final void setScrollPosition(int i2, int i3) {
        PagerLineIndicator pagerLineIndicator = this.indicatorView;
        if (pagerLineIndicator != null) {
            pagerLineIndicator.setColors(i2, i3);
        }
    }

    /**
     * Holds the number of pages in each section, in page order. Subclasses receive the resulting
     * section and in-section index.
     */
    public static abstract class IndexPathChangedListener {
        private final int[] countAtSections;

        public IndexPathChangedListener(int[] iArr) {
            Intrinsics.checkNotNullParameter(iArr, "countAtSections");
            this.countAtSections = iArr;
        }

        public abstract void onIndexPathChanged(int i2, int i3);

        // maps a flat page position to its section and the position inside that section
        public final void dispatchPosition(int i2) {
            int i3 = 0;
            int length = this.countAtSections.length;
            // Example with counts {3, 2} and position 4: section 0 has 3 pages and 4 is not below
            // 3, so 3 is subtracted, leaving 1. In section 1, 1 is below 2, so
            // onIndexPathChanged(1, 1) is called. A position at or past the total, such as 5 here,
            // runs out of sections and calls nothing.
            while (i3 < length) {
                int i4 = this.countAtSections[i3];
                if (i2 < i4) {
                    onIndexPathChanged(i3, i2);
                    return;
                } else {
                    i3++;
                    i2 -= i4;
                }
            }
        }
    }
}
