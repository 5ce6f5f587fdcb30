/*
 * PagerAdapter over a fixed array of prebuilt page views, each paired with a string resource for
 * its tab title. ViewPager adds a page's view to the container in instantiateItem, matches it back
 * through isViewFromObject, and removes it in destroyItem. The array keeps each view, so the same
 * instance returns, with its state, when the page is shown again.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends PagerAdapter {

    private final Context context;
    private final PageResource[] pages;

    /**
     * Pairs a title resource with a view; equality and hashing use both fields, and views are
     * compared with their own equals.
     */
    public static final class PageResource {

        private final int titleRes;
        private final View view;

        public PageResource(int titleRes, View view) {
            Intrinsics.checkNotNullParameter(view, "view");

            this.titleRes = titleRes;
            this.view = view;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        public final View getView() {
            return this.view;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PageResource)) {
                return false;
            }
            PageResource t = (PageResource) o;
            return this.titleRes == t.titleRes && Intrinsics.areEqual(this.view, t.view);
        }

        @Override
        public int hashCode() {
            // Combines the title's Integer hash with the view's hash using the usual 31
            // multiplier: for example, titleRes 5 and a view hash of 100 give 5 × 31 + 100 = 255.
            return Integer.hashCode(titleRes) * 31 + this.view.hashCode();
        }

        @Override
        public String toString() {
            return "Resource(titleRes=" + titleRes + ", view=" + this.view + ")";
        }
    }


    public TabPagerAdapter(Context context, PageResource[] resources) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.context = context;
        this.pages = resources;
    }

    @Override
    public int getCount() {
        return this.pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Position must be in 0..length-1, and the view itself is returned as the page key.
        View view = this.pages[position].getView();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // A page matches only its own view object, since the key returned by instantiateItem is
        // that view.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView(object instanceof View ? (View) object : null);
    }

    @Override
    public String getPageTitle(int position) {
        return this.context.getString(this.pages[position].getTitleRes());
    }
}
