package app.carpark.list3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import app.model.Region;
import java.util.List;

/**
 * The car park list screen's pages: one CarparkListView per region group, in the groups' order
 * (the screen's tabs follow the same order), tagged with the group's shortname so the screen finds
 * the page of the selected group. Every page reports to the same listener.
 */
public final class CarParkPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List groups;
    private final CarparkListListener listener;

    public CarParkPagerAdapter(Context context, List groups, CarparkListListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CarparkListView page = new CarparkListView(context, listener);
        page.setTag(((Region) groups.get(position)).getShortname());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
