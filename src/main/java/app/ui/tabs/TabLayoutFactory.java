package app.ui.tabs;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.pelmero.wilsonparking.R;

import app.ui.layout.ResourceHelper;

/**
 * Builds the app's page tabs (coupon, payment history and EV charging pagers): fixed tabs that
 * share the width equally, on white, with the parking theme colour marking the selected tab.
 */
public final class TabLayoutFactory {
    private TabLayoutFactory() {
    }

    public static TabLayout create(Context context) {
        TabLayout tabLayout = new TabLayout(context);
        // MODE_FIXED with GRAVITY_FILL splits the width equally among the tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(-1);
        tabLayout.setSelectedTabIndicatorColor(ResourceHelper.getColor(R.color.parking_theme));
        return tabLayout;
    }
}
