/*
 * Hosts one hidden frame per tab from a TabAdapter and shows only the selected tab's frame. Each
 * frame is tied to a Conductor child router from the host controller, tagged tab plus the index.
 * On a tab's first selection, its router gets the adapter's controller for that index as root.
 * setController must come before selecting, or no router is obtained and no root is attached.
 * setAdapter rebuilds the frames and resets the selection to -1, so a tab must be selected
 * afterwards.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.ui.layout.LayoutBuilders;

import com.pelmero.wilsonparking.ui.base.BaseController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TabContainer extends FrameLayout {
    private TabAdapter adapter;
    private BaseController controller;
    /**
     * Index of the shown tab; -1 or an out-of-range value means none. It starts at 0, which
     * rebuildTabs resets.
     */
    private int selected;
    private final ArrayList tabs;

    public interface TabAdapter {
        BaseController getControllerAt(int index);

        int getCount();
    }

    /**
     * Pairs a tab's frame with the router last obtained for it; the router stays null until the
     * tab is selected.
     */
    private static final class TabItem {
        private final FrameLayout frame;
        private Router router;

        public TabItem(FrameLayout frameLayout, Router router) {
            this.frame = frameLayout;
            this.router = router;
        }

        public TabItem(FrameLayout frameLayout, Router router, int mask, DefaultConstructorMarker marker) {
            // Bit 2 of mask replaces the router with null.
            this(frameLayout, (mask & 2) != 0 ? null : router);
        }

        public final FrameLayout getFrame() {
            return this.frame;
        }

        public final Router getRouter() {
            return this.router;
        }

        public final void setRouter(Router router) {
            this.router = router;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TabItem)) {
                return false;
            }
            TabItem item = (TabItem) other;
            if (!Intrinsics.areEqual(this.frame, item.frame)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.router, item.router)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int result = this.frame.hashCode();
            return result * 31 + (this.router == null ? 0 : this.router.hashCode());
        }

        public String toString() {
            FrameLayout frameLayout = this.frame;
            Router router = this.router;
            return "Item(frame=" + frameLayout + ", router=" + router + ")";
        }
    }

    public TabContainer(Context context) {
        this(context, null, 0);
    }

    public TabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tabs = new ArrayList();
    }

    /**
     * Returns the child router for a tab's frame, or null when no controller is set; an index
     * outside tabs throws from ArrayList.get. Its tag matches the one setSelected uses, so both
     * reach the same router.
     */
    public final Router routerAt(int index) {
        Controller controller = this.controller;
        if (controller != null) {
            FrameLayout frameLayout = ((TabItem) this.tabs.get(index)).getFrame();
            Locale locale = Locale.US;
            // Locale.US keeps the digits ASCII, so the tag reads, for example, tab2 under any
            // default locale.
            String format = String.format(locale, "tab%d", Arrays.copyOf(new Object[]{index}, 1));
            return controller.getChildRouter(frameLayout, format);
        }
        return null;
    }

    public final void setAdapter(TabAdapter tabAdapter) {
        this.adapter = tabAdapter;
        rebuildTabs();
    }

    public final void setController(BaseController controller) {
        this.controller = controller;
    }

    public final void rebuildTabs() {
        this.tabs.clear();
        removeAllViews();
        TabAdapter adapter = this.adapter;
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; ++i) {
            FrameLayout frameLayout = new FrameLayout(this.getContext());
            // 8 is View.GONE; every frame stays hidden until its tab is selected.
            frameLayout.setVisibility(8);
            this.addView(frameLayout, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());
            this.tabs.add(new TabItem(frameLayout, null, 2, null));
        }
        // Needed because selected starts at 0: without this reset, a later setSelected(0) would
        // return early and tab 0 would never be shown.
        this.setSelected(-1);
    }

    public final int getSelected() {
        return this.selected;
    }

    public final void setSelected(int index) {
        // Reselecting the current index does nothing, so no root check or visibility change
        // happens.
        if (this.selected == index) {
            return;
        }
        if (this.selected >= 0 && this.selected < this.tabs.size()) {
            ((TabItem) this.tabs.get(this.selected)).getFrame().setVisibility(8);
        }
        // Stored even when out of range, in which case no frame is shown.
        this.selected = index;
        if (this.selected >= 0 && this.selected < this.tabs.size()) {
            TabItem tabItem = (TabItem) this.tabs.get(this.selected);
            TabAdapter adapter = this.adapter;
            if (adapter != null) {
                Router navigationRouter;
                Controller controller = this.controller;
                if (controller != null) {
                    FrameLayout frameLayout = tabItem.getFrame();
                    Locale locale = Locale.US;
                    String format = String.format(locale, "tab%d", Arrays.copyOf(new Object[]{this.selected}, 1));
                    navigationRouter = controller.getChildRouter(frameLayout, format);
                } else {
                    navigationRouter = null;
                }
                tabItem.setRouter(navigationRouter);
                // The tab's root controller is only set when its router has none yet
                Router router = tabItem.getRouter();
                // Example: the first selection of tab 1 gets router tab1 with no root, so
                // getControllerAt(1) becomes its root. Selecting tab 0 and then tab 1 again finds
                // that root and keeps tab 1's stack without asking the adapter.
                if (router == null || !router.hasRootController()) {
                    BaseController rootController = adapter.getControllerAt(this.selected);
                    if (rootController != null) {
                        Router targetRouter = tabItem.getRouter();
                        if (targetRouter != null) {
                            targetRouter.setRoot(RouterTransaction.with(rootController));
                        }
                    }
                }
            }
            ((TabItem) this.tabs.get(this.selected)).getFrame().setVisibility(0);
        }
    }
}
