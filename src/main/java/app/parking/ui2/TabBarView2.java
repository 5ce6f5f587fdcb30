/*
 * Supplies a tab bar whose tabs come from a map of service visible index to TabItem, a value
 * holder of drawable and string resource ids plus sizes and paddings. The map is built once at
 * construction, with two entries present only when their feature flags are on. TabItemAdapter
 * turns each map entry into an IconBadgeView by its position in the map's iteration order. Labels
 * are not set when tabs are built; updateLabels fills them for a language and restyles the
 * ParkJetso icon, so reloadForLanguage rebuilds the tabs first and labels them after. Tab clicks
 * reach the onTabSelected callback as a position, and keyAt and indexOfKey convert between
 * positions and map keys.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.coupon.analytics.FeatureFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.language.LanguageAware;

import app.model.AppLanguage;
import app.model.ServiceType2;

import app.ui.layout.ResourceHelper;

public final class TabBarView2 extends TabBarView implements LanguageAware {

    /**
     * Called with this bar and the clicked position; while null, clicks are ignored.
     */
    private Function2 tabSelectedListener;

    /**
     * Immutable. icon and text are resource ids; iconW, iconH, the two icon paddings and
     * paddingTop are dp values converted to pixels where used; textPadding is passed on
     * unconverted.
     */
    public static final class TabItem {
        private final int icon;
        private final int iconW;
        private final int iconH;
        private final int iconLeftPadding;
        private final int iconRightPadding;
        private final int text;
        private final int paddingTop;
        private final int badgeValue;
        private final int textPadding;

        public TabItem(int icon, int iconW, int iconH, int iconLeftPadding, int iconRightPadding,
                       int text, int paddingTop, int badgeValue, int textPadding) {
            this.icon = icon;
            this.iconW = iconW;
            this.iconH = iconH;
            this.iconLeftPadding = iconLeftPadding;
            this.iconRightPadding = iconRightPadding;
            this.text = text;
            this.paddingTop = paddingTop;
            this.badgeValue = badgeValue;
            this.textPadding = textPadding;
        }

        // Bits 0x80 and 0x100 of the mask select the default badge value and text padding.
        public TabItem(int icon, int iconW, int iconH, int iconLeftPadding, int iconRightPadding,
                       int text, int paddingTop, int badgeValue, int textPadding, int i10, DefaultConstructorMarker marker) {
            // Every call in this class passes mask 384, that is 0x80 plus 0x100, so the badge
            // becomes 0 and the text padding comes from a dimension resource whatever the last two
            // arguments are.
            this(icon, iconW, iconH, iconLeftPadding, iconRightPadding, text, paddingTop, ((i10 & 0x80) != 0) ? 0 : badgeValue, ((i10 & 0x100) != 0) ? ResourceHelper.INSTANCE.getDimensionPixels(2131165743) : textPadding);
        }

        // Each set bit of the mask keeps the corresponding value of the given item.
        public static TabItem copyDefaults(TabItem item, int icon, int iconW, int iconH, int iconLeftPadding,
                                           int iconRightPadding, int text, int paddingTop, int badgeValue, int textPadding,
                                           int mask, Object marker) {
            // Example: mask 432 is 0x100 + 0x80 + 0x20 + 0x10, so textPadding, badgeValue, text
            // and iconRightPadding come from the item and the other five fields from the
            // arguments.
            return item.copy((mask & 1) != 0 ? item.icon : icon, (mask & 2) != 0 ? item.iconW : iconW,
                    (mask & 4) != 0 ? item.iconH : iconH, (mask & 8) != 0 ? item.iconLeftPadding : iconLeftPadding,
                    (mask & 0x10) != 0 ? item.iconRightPadding : iconRightPadding, (mask & 0x20) != 0 ? item.text : text,
                    (mask & 0x40) != 0 ? item.paddingTop : paddingTop, (mask & 0x80) != 0 ? item.badgeValue : badgeValue,
                    (mask & 0x100) != 0 ? item.textPadding : textPadding);
        }

        public final TabItem copy(int icon, int iconW, int iconH, int iconLeftPadding, int iconRightPadding,
                                  int text, int paddingTop, int badgeValue, int textPadding) {
            return new TabItem(icon, iconW, iconH, iconLeftPadding, iconRightPadding, text, paddingTop, badgeValue, textPadding);
        }

        public final int getIcon() {
            return this.icon;
        }

        public final int getIconW() {
            return this.iconW;
        }

        public final int getIconH() {
            return this.iconH;
        }

        public final int getIconLeftPadding() {
            return this.iconLeftPadding;
        }

        public final int getIconRightPadding() {
            return this.iconRightPadding;
        }

        public final int getText() {
            return this.text;
        }

        public final int getPaddingTop() {
            return this.paddingTop;
        }

        public final int getBadgeValue() {
            return this.badgeValue;
        }

        public final int getTextPadding() {
            return this.textPadding;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TabItem)) {
                return false;
            }
            TabItem other = (TabItem) o;
            if (icon != other.icon) {
                return false;
            }
            if (iconW != other.iconW) {
                return false;
            }
            if (iconH != other.iconH) {
                return false;
            }
            if (iconLeftPadding != other.iconLeftPadding) {
                return false;
            }
            if (iconRightPadding != other.iconRightPadding) {
                return false;
            }
            if (text != other.text) {
                return false;
            }
            if (paddingTop != other.paddingTop) {
                return false;
            }
            if (badgeValue != other.badgeValue) {
                return false;
            }
            return textPadding == other.textPadding;
        }

        @Override
        public int hashCode() {
            // Combines all nine fields with the factor 31, in the same order equals compares them,
            // so equal items hash alike.
            return (((((((Integer.hashCode(icon) * 31 + Integer.hashCode(iconW)) * 31 + Integer.hashCode(iconH)) * 31
                    + Integer.hashCode(iconLeftPadding)) * 31 + Integer.hashCode(iconRightPadding)) * 31 + Integer.hashCode(text)) * 31
                    + Integer.hashCode(paddingTop)) * 31 + Integer.hashCode(badgeValue)) * 31 + Integer.hashCode(textPadding);
        }

        @Override
        public String toString() {
            return "TabItem(icon=" + icon + ", iconW=" + iconW + ", iconH=" + iconH + ", iconLeftPadding=" + iconLeftPadding
                    + ", iconRightPadding=" + iconRightPadding + ", text=" + text + ", paddingTop=" + paddingTop + ", badgeValue=" + badgeValue
                    + ", textPadding=" + textPadding + ")";
        }
    }

    /**
     * Keys are ServiceType2 visible indexes. Tab position follows this HashMap's iteration order,
     * not the key values, so each position lookup lists the entries afresh in that same order.
     */
    private final HashMap items;
    private final TabItemAdapter tabAdapter;

    public static final class TabItemAdapter implements TabBarView.TabAdapter {
        private final TabBarView2 tabBar;

        TabItemAdapter(TabBarView2 tabBarView2) {
            this.tabBar = tabBarView2;
        }

        @Override
        public View getView(int i) {
            Set entrySet = tabBar.items.entrySet();
            // Position i is resolved by listing the entries and taking the i-th, matching keyAt
            // and indexOfKey; a position past the end throws from the list.
            Object value = ((Map.Entry) CollectionsKt.toList((Iterable) entrySet).get(i)).getValue();
            TabItem TabItem = (TabItem) value;
            Context context = tabBar.getContext();
            IconBadgeView IconBadgeView = new IconBadgeView(context);
            // paddingTop is in dp; for example the car parks item's 10 becomes dpToPxInt(10)
            // pixels of top padding.
            IconBadgeView.setContentPadding(0, ResourceHelper.INSTANCE.dpToPxInt(TabItem.getPaddingTop()), 0, 0);
            tabBar.applyItemStyle(IconBadgeView, TabItem);
            IconBadgeView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100789));
            IconBadgeView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296257));
            IconBadgeView.setTextSize(10.0f);
            IconBadgeView.setCaps(false);
            // No text is set here; updateLabels supplies it, so a freshly built tab has no label
            // until that runs.
            IconBadgeView.setPaddingEdge(TabItem.getTextPadding());
            IconBadgeView.setBadgeValue(TabItem.getBadgeValue());
            return IconBadgeView;
        }

        @Override
        public int getCount() {
            return tabBar.items.size();
        }
    }

    public TabBarView2(Context context) {
        this(context, null, 0);
    }

    public TabBarView2(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // The map and adapter are assigned before setAdapter because the adapter reads items for
        // its count and its views.
        items = createDefaultItems();
        tabAdapter = new TabItemAdapter(this);

        setAdapter(tabAdapter);
        setOnTabClicked(new Function3() {
            @Override
            public Object invoke(Object a, Object b, Object c) {
                onTabClick((TabBarView) a, ((Number) b).intValue(), (View) c);
                return Unit.INSTANCE;
            }

            public final void onTabClick(TabBarView tabBarView, int i, View view) {
                // The listener is read at click time, so setOnTabSelected may be called after
                // construction; the raw position is passed, and keyAt maps it back to a service
                // index.
                Function2 onTabSelected = TabBarView2.this.getOnTabSelected();
                if (onTabSelected != null) {
                    onTabSelected.invoke(TabBarView2.this, i);
                }
            }
        });
    }

    private final HashMap createDefaultItems() {
        HashMap hashMap = MapsKt.hashMapOf(
                TuplesKt.to(ServiceType2.CarParks.getVisibleIndex(), new TabItem(2131230932, 30, 30, 0, 0, 2131820725, 10, 0, 0, 384, null)),
                TuplesKt.to(ServiceType2.MonthlyBooking.getVisibleIndex(), new TabItem(2131231195, 29, 28, 0, 0, 2131821502, 11, 0, 0, 384, null)),
                TuplesKt.to(ServiceType2.ParkJetso.getVisibleIndex(), new TabItem(2131231279, 55, 42, 4, 0, 2131822017, 8, 0, 0, 384, null)));
        // Flags are read only here, so a flag change after construction neither adds nor removes a
        // tab.
        if (FeatureFlags.INSTANCE.getConfig().isThePointEnabled()) {
            hashMap.put(ServiceType2.ThePoint.getVisibleIndex(), new TabItem(2131230961, 42, 30, 0, 0, 2131822319, 10, 0, 0, 384, null));
        }
        if (FeatureFlags.INSTANCE.getConfig().isLetsChargeEnabled()) {
            hashMap.put(ServiceType2.LetsCharge.getVisibleIndex(), new TabItem(2131231214, 36, 31, 0, 0, 2131821419, 10, 0, 0, 384, null));
        }
        return hashMap;
    }

    private final void applyItemStyle(IconBadgeView iconBadgeView, TabItem tabItem) {
        // Converts the item's dp icon size and side paddings to pixels; paddingTop and the text
        // settings are applied only in TabItemAdapter.getView.
        iconBadgeView.setIconWithPadding(tabItem.getIcon(), ResourceHelper.INSTANCE.dpToPxInt(tabItem.getIconW()), ResourceHelper.INSTANCE.dpToPxInt(tabItem.getIconH()), ResourceHelper.INSTANCE.dpToPxInt(tabItem.getIconLeftPadding()), ResourceHelper.INSTANCE.dpToPxInt(tabItem.getIconRightPadding()));
    }

    @Override
    public void onLanguageChanged(AppLanguage AppLanguage) {
        updateLabels(AppLanguage);
    }

    public final Function2 getOnTabSelected() {
        return this.tabSelectedListener;
    }

    public final void updateLabels(AppLanguage AppLanguage) {
        // For each key the tab is found by its position in the map order; a view that is not an
        // IconBadgeView is skipped.
        for (Object key : this.items.keySet()) {
            Integer num = (Integer) key;
            TabItem TabItem = (TabItem) this.items.get(num);

            if (TabItem != null) {
                String stringFor = ResourceHelper.INSTANCE.getStringFor(AppLanguage, TabItem.getText());
                View tabAt = getTabAt(indexOfKey(num.intValue()));
                IconBadgeView IconBadgeView = (IconBadgeView) (tabAt instanceof IconBadgeView ? tabAt : null);
                if (IconBadgeView != null) {
                    IconBadgeView.setText(stringFor);
                }
            }
        }
        if (this.items.containsKey(ServiceType2.ParkJetso.getVisibleIndex())) {
            TabItem TabItem2 = (TabItem) this.items.get(ServiceType2.ParkJetso.getVisibleIndex());

            if (TabItem2 != null) {
                TabItem TabItem3;
                // Only English and TradChinese are handled; any other language throws
                // NoWhenBranchMatchedException.
                switch (AppLanguage) {
                    case English:
                        // Example: for English the item gets 63 by 42 dp, an 8 dp left icon
                        // padding and top padding 6, while mask 432 keeps its text, badge, text
                        // padding and right icon padding.
                        TabItem3 = TabItem.copyDefaults(TabItem2, 2131231279, 63, 42, 8, 0, 0, 6, 0, 0, 432, null);
                        break;
                    case TradChinese:
                        TabItem3 = TabItem.copyDefaults(TabItem2, 2131231280, 61, 47, 8, 0, 0, 8, 0, 0, 432, null);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The map entry is replaced, so the next rebuild also uses the language-specific
                // values.
                this.items.put(ServiceType2.ParkJetso.getVisibleIndex(), TabItem3);

                View tabAt2 = getTabAt(indexOfKey(ServiceType2.ParkJetso.getVisibleIndex()));
                IconBadgeView IconBadgeView2 = (IconBadgeView) (tabAt2 instanceof IconBadgeView ? tabAt2 : null);
                if (IconBadgeView2 != null) {
                    // Only the icon size and paddings are refreshed on the existing view; the new
                    // paddingTop takes effect when the tab is rebuilt.
                    applyItemStyle(IconBadgeView2, TabItem3);
                }
            }
        }
    }

    /**
     * Linear scan of the entry list; a key not in the map yields 0, the first tab, rather than -1.
     */
    public final int indexOfKey(int i) {
        Set entrySet = this.items.entrySet();
        Iterator iterator = CollectionsKt.toList((Iterable) entrySet).iterator();
        int i2 = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i2 = -1;
                break;
            }
            Integer num = (Integer) ((Map.Entry) iterator.next()).getKey();
            if (num != null && num.intValue() == i) {
                break;
            }
            i2++;
        }
        int intValue = i2;
        return intValue == -1 ? 0 : intValue;
    }

    public final int keyAt(int i) {
        Set entrySet = this.items.entrySet();
        Integer num = null;
        // getOrNull makes an out-of-range position return null, which becomes key 0.
        Map.Entry entry = (Map.Entry) CollectionsKt.getOrNull(CollectionsKt.toList((Iterable) entrySet), i);
        if (entry != null) {
            num = (Integer) entry.getKey();
        }
        return num == null ? 0 : ((Number) num).intValue();
    }

    public final void reloadForLanguage(AppLanguage AppLanguage) {
        // Order matters: rebuilt tabs have no text, so labels must be applied after the rebuild.
        rebuildTabs();
        updateLabels(AppLanguage);
    }

    public final void setOnTabSelected(Function2 callback) {
        this.tabSelectedListener = callback;
    }
}
