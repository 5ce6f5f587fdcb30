/*
 * Builds a horizontal filter bar in code with three parts: a district area that stretches, a
 * fixed-width sort area, and a filter button container that is added or removed depending on the
 * list type. Its three backed properties (list type, district, sort column) are Kotlin observable
 * delegates whose afterChange hooks update the bar. Taps on each area are forwarded to a listener
 * held through a WeakReference. ControllerFilterListener is the stock listener: it opens the sort,
 * filter or district screens on a controller and writes the sort label. The owning screen sets the
 * bar's state through the setters after construction.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.carpark.map.DistrictListFragment;
import app.carpark.map.SelectCarParkFilterFragment;
import app.carpark.map.SortSheet;
import app.model.District;
import app.model.SortOption;
import app.request.AppStore;
import app.request.AppStore2;
import app.core.WeakDelegateKt;
import app.core.WeakReferenceDelegate;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class ListFilterView extends LinearLayout {

    /**
     * Property descriptors handed to the delegates: index 0 is the list type, 1 the district and 2
     * the sort column, and the getters and setters below must use the same indexes. The observers
     * receive the descriptor but only check it for null.
     */
    static final kotlin.reflect.KProperty[] properties = {
            kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListFilterView.class, "mListType", "getMListType()Lcom/pelmero/wilsonparking/widget/ListFilterView$ListType;", 0)),
            kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListFilterView.class, "mListDistrict", "getMListDistrict()Lcom/pelmero/wilsonparking/model/District;", 0)),
            kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListFilterView.class, "mSortColumn", "getMSortColumn()Lcom/pelmero/wilsonparking/model/SortColumn;", 0))
    };

    private final int iconPadding;
    private View filterContainer;
    private SimpleDraweeView filterIconView;
    private TextView filterTitleView;
    private final TextView districtView;
    private final TextView sortColumnView;
    /**
     * Held weakly, so a listener that nothing else keeps alive is collected and taps then do
     * nothing; the owner must keep its own strong reference to it.
     */
    private WeakReference<ListFilterListener> mDelegate;
    /**
     * Backing delegates built in the constructor. Each setter call runs the matching observer's
     * afterChange, even when the new value equals the old one.
     */
    private final kotlin.properties.ReadWriteProperty listTypeDelegate;
    private final kotlin.properties.ReadWriteProperty listDistrictDelegate;
    private final kotlin.properties.ReadWriteProperty sortColumnDelegate;

    /**
     * Static entry points that let ListTypeObserver reach the private attach and detach methods.
     */
    public static final void showFilter(ListFilterView view) {
        view.attachFilterContainer();
    }

    public static final void hideFilter(ListFilterView view) {
        view.detachFilterContainer();
    }

    /**
     * Removing the container first makes the call repeatable, because adding a view that already
     * has a parent throws IllegalStateException. Since addView appends, the container always ends
     * up as the last child, after the district and sort areas, at a fixed 70 dp width.
     */
    private void attachFilterContainer() {
        if (filterContainer.getParent() != null) {
            removeView(filterContainer);
        }
        addView(filterContainer, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(70), -2).build());
    }

    /**
     * Does nothing when the container is already detached, so hiding it twice is harmless.
     */
    private void detachFilterContainer() {
        if (filterContainer.getParent() != null) {
            removeView(filterContainer);
        }
    }

    /**
     * The active state draws an oval filled with one highlight color behind the icon, tints the
     * icon, and colors the caption to match. The inactive state removes the oval and sets a
     * transparent color filter. Both branches apply the same 4 dp padding, which keeps the icon
     * inset inside the oval so its size does not change when the state flips.
     */
    public final void setFilterActive(boolean value) {
        int color;
        if (value) {
            color = ResourceHelper.INSTANCE.getColor(2131100352);
            filterIconView.setColorFilter(ResourceHelper.INSTANCE.getColor(2131100789));
            ShapeDrawable background = new ShapeDrawable(new OvalShape());
            background.getPaint().setColor(color);
            filterIconView.setBackground(background);
            int padding = ResourceHelper.INSTANCE.dpToPxInt(4);
            filterIconView.setPadding(padding, padding, padding, padding);
            filterTitleView.setTextColor(color);
            filterTitleView.setText(2131820686);
        } else {
            filterIconView.setBackground(null);
            filterIconView.setColorFilter(ResourceHelper.INSTANCE.getColor(android.R.color.transparent));
            int padding = ResourceHelper.INSTANCE.dpToPxInt(4);
            filterIconView.setPadding(padding, padding, padding, padding);
            filterTitleView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099726));
            filterTitleView.setText(2131821449);
        }
    }

    public final WeakReference<ListFilterListener> getMDelegate() {
        return this.mDelegate;
    }

    public final void setMDelegate(WeakReference<ListFilterListener> mDelegate) {
        this.mDelegate = mDelegate;
    }

    /**
     * Shared click path for the three areas: it reads the weak listener, which may be unset or
     * already collected, and calls the matching callback only if the listener is still there.
     */
    private static final void notifyTypeClick(ListFilterView listFilterView, View view) {
        Intrinsics.checkNotNullParameter(listFilterView, "this$0");
        ListFilterListener listFilterListener = listFilterView.mDelegate != null ? listFilterView.mDelegate.get() : null;
        if (listFilterListener != null) {
            listFilterListener.onTypeClicked(listFilterView);
        }
    }

    private static final void notifyDistrictClick(ListFilterView listFilterView, View view) {
        Intrinsics.checkNotNullParameter(listFilterView, "this$0");
        ListFilterListener listFilterListener = listFilterView.mDelegate != null ? listFilterView.mDelegate.get() : null;
        if (listFilterListener != null) {
            listFilterListener.onDistrictClicked(listFilterView);
        }
    }

    private static final void notifySortClick(ListFilterView listFilterView, View view) {
        Intrinsics.checkNotNullParameter(listFilterView, "this$0");
        ListFilterListener listFilterListener = listFilterView.mDelegate != null ? listFilterView.mDelegate.get() : null;
        if (listFilterListener != null) {
            listFilterListener.onSortClicked(listFilterView);
        }
    }

    /**
     * Passed on to the sort sheet and the district list when they open, and read by
     * ListTypeObserver to decide whether the filter container is shown.
     */
    public enum ListType {
        Carpark,
        EatPlay,
        LetsChargeEvCarpark,
        OtherEvCarpark,
        EvCarpark,
        Coupon,
    }

    /**
     * Callbacks from the bar. onSortColumnChanged also carries the sort label view, because the
     * bar leaves writing that label to the listener.
     */
    public interface ListFilterListener {
        void onSortClicked(ListFilterView sender);

        void onTypeClicked(ListFilterView sender);

        void onSortColumnChanged(ListFilterView sender, TextView sortColumnView, SortOption sortColumn);

        void onDistrictClicked(ListFilterView sender);
    }

    /**
     * Default listener that keeps the screen's controller through the delegate returned by
     * weak(...), and skips navigation and label updates once getController returns null.
     */
    public static class ControllerFilterListener implements ListFilterListener {

        /**
         * The single descriptor used to read the controller delegate in getController.
         */
        static final kotlin.reflect.KProperty[] properties =
                {kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ControllerFilterListener.class, "mWeakController", "getMWeakController()Lcom/pelmero/wilsonparking/ui/base/BaseController;", 0))};

        private final WeakReferenceDelegate controllerRef;

        public ControllerFilterListener(BaseController controller) {
            Intrinsics.checkNotNullParameter(controller, "controller");
            controllerRef = WeakDelegateKt.weak(controller);
        }

        protected final BaseController getController() {
            return (BaseController) controllerRef.getValue(this, properties[0]);
        }

        /**
         * Callback when the sort button is clicked
         */
        @Override
        public void onSortClicked(ListFilterView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            var controller = getController();
            if (controller != null) {
                // The sort sheet is built for the bar's current list type, so it reflects whatever
                // setMListType last stored.
                controller.pushController(SortSheet.Companion.create(view.getMListType()));
            }
        }

        /**
         * Callback when the filter button is clicked
         */
        @Override
        public void onTypeClicked(ListFilterView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Reads the filter options from AppStore2's state, copies them into a new ArrayList
            // and dispatches ApplyFilters to AppStore before the filter screen opens. This
            // dispatch runs even when the controller is gone.
            MainApplication.Companion.requireContainer().getAppStore()
                    .getDispatch()
                    .invoke(new AppStore.Action.ApplyFilters(new java.util.ArrayList(((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getFilterOptions())));
            var controller = getController();
            if (controller != null) {
                controller.pushController(new SelectCarParkFilterFragment());
            }
        }

        /**
         * Callback when the selected sort column changes
         */
        @Override
        public void onSortColumnChanged(ListFilterView view, TextView sortColumnTextView, SortOption sortColumn) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(sortColumnTextView, "sortColumnTextView");
            var controller = getController();
            if (controller != null) {
                // A null sort column clears the label; otherwise the column's localized label is
                // resolved against the controller. With no controller, the label keeps its old
                // text.
                sortColumnTextView.setText(sortColumn != null ? sortColumn.localizedLabel(controller) : null);
            }
        }

        /**
         * Callback when the district text is clicked
         */
        @Override
        public void onDistrictClicked(ListFilterView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            var controller = getController();
            if (controller != null) {
                // The district list is likewise keyed by the current list type.
                controller.pushController(DistrictListFragment.Companion.newInstance(view.getMListType()));
            }
        }
    }

    /**
     * Typed accessors over the delegates. The getters cast the stored value, and the list type
     * setter rejects null while the district and sort column setters accept it.
     */
    public final ListType getMListType() {
        return (ListType) listTypeDelegate.getValue(this, properties[0]);
    }

    public final void setMListType(ListType listType) {
        Intrinsics.checkNotNullParameter(listType, "<set-?>");
        listTypeDelegate.setValue(this, properties[0], listType);
    }

    public final District getMListDistrict() {
        return (District) listDistrictDelegate.getValue(this, properties[1]);
    }

    public final void setMListDistrict(District district) {
        listDistrictDelegate.setValue(this, properties[1], district);
    }

    public final SortOption getMSortColumn() {
        return (SortOption) sortColumnDelegate.getValue(this, properties[2]);
    }

    public final void setMSortColumn(SortOption sortColumn) {
        sortColumnDelegate.setValue(this, properties[2], sortColumn);
    }

    /**
     * Static accessors that let the observer classes write to the private label views.
     */
    public static final TextView getDistrictView(ListFilterView view) {
        return view.districtView;
    }

    public static final TextView getSortColumnView(ListFilterView view) {
        return view.sortColumnView;
    }

    public ListFilterView(Context context) {
        this(context, null, 0);

    }

    /**
     * Initial values go to the observable constructors, which do not fire afterChange. So the list
     * type starts as Carpark but the filter container stays detached, and the district and sort
     * labels stay empty, until the owner calls the setters.
     */
    public ListFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.iconPadding = ResourceHelper.INSTANCE.getDimensionPixels(2131165746);
        kotlin.properties.Delegates companion = kotlin.properties.Delegates.INSTANCE;
        final ListType obj = ListType.Carpark;
        this.listTypeDelegate = new ListTypeObserver(obj, this);
        this.listDistrictDelegate = new ListDistrictObserver(null, this);
        this.sortColumnDelegate = new SortColumnObserver(null, this);
        LinearLayout filterLayout = new LinearLayout(getContext());
        filterLayout.setGravity(17);
        filterLayout.setOrientation(LinearLayout.VERTICAL);
        // Each area's click goes to a static notify method, which looks up the listener at tap
        // time rather than capturing it, so a listener set later still receives taps.
        filterLayout.setOnClickListener((view) -> notifyTypeClick(this, view));
        this.filterIconView = new SimpleDraweeView(filterLayout.getContext());
        this.filterIconView.setActualImageResource(2131230913);
        ((com.facebook.drawee.generic.GenericDraweeHierarchy) this.filterIconView.getHierarchy()).setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        filterLayout.addView(this.filterIconView, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(24), ResourceHelper.INSTANCE.dpToPxInt(24)).margins(0, ResourceHelper.INSTANCE.dpToPxInt(11), 0, ResourceHelper.INSTANCE.dpToPxInt(6)).build());
        this.filterTitleView = new TextView(filterLayout.getContext());
        this.filterTitleView.setGravity(1);
        this.filterTitleView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099726));
        this.filterTitleView.setText(2131821449);
        this.filterTitleView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(5));
        this.filterTitleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
        // The filter container is a vertical stack of a 24 dp icon and a caption. The caption gets
        // zero height with weight 1, so it takes whatever height remains below the icon and its 11
        // dp and 6 dp margins.
        filterLayout.addView(this.filterTitleView, LayoutBuilders.INSTANCE.linearParams(-1, 0).weight(1).build());
        this.filterContainer = filterLayout;

        this.districtView = new TextView(getContext());
        // District names are cut to at most two lines and end in an ellipsis when they are longer.
        this.districtView.setEllipsize(TextUtils.TruncateAt.END);
        this.districtView.setMaxLines(2);
        this.districtView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
        this.districtView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(8));
        this.districtView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
        this.sortColumnView = new TextView(getContext());
        this.sortColumnView.setGravity(1);
        this.sortColumnView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099728));
        this.sortColumnView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(4));
        this.sortColumnView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
        this.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
        this.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout districtLayout = new LinearLayout(context);
        districtLayout.setGravity(17);
        districtLayout.setOnClickListener((view) -> notifyDistrictClick(this, view));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(ResourceHelper.INSTANCE.dpToPxInt(20), ResourceHelper.INSTANCE.dpToPxInt(10), 0, 0);
        TextView textView = new TextView(context);
        textView.setText(2131820749);
        textView.setAllCaps(true);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296265));
        textView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(5));
        textView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099689));
        linearLayout.addView(textView, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        linearLayout.addView(districtView, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(10), 0, 0).build());
        SimpleDraweeView angleIcon = new SimpleDraweeView(context);
        // The drawee sets its width from the 20 dp height given below: 20 × 0.51 gives a width of
        // about 10.2 dp.
        angleIcon.setAspectRatio(0.51f);
        districtLayout.setGravity(17);
        angleIcon.setActualImageResource(2131230914);
        districtLayout.addView(linearLayout, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).build());
        districtLayout.addView(angleIcon, LayoutBuilders.INSTANCE.linearParams(-2, ResourceHelper.INSTANCE.dpToPxInt(20)).margins(ResourceHelper.INSTANCE.dpToPxInt(20), ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(20), ResourceHelper.INSTANCE.dpToPxInt(10)).build());
        // The district area gets zero width with weight 1, so it fills whatever space the 85 dp
        // sort area, its margins and an attached 70 dp filter container leave.
        this.addView(districtLayout, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).build());
        LinearLayout sortLayout = new LinearLayout(context);
        sortLayout.setGravity(17);
        sortLayout.setOrientation(LinearLayout.VERTICAL);
        sortLayout.setOnClickListener((view) -> notifySortClick(this, view));
        SimpleDraweeView sortIcon = new SimpleDraweeView(context);
        sortIcon.setActualImageResource(2131230915);
        // A ratio of 1.0 with a 16 dp height makes the sort icon 16 dp square.
        sortIcon.setAspectRatio(1.0f);
        sortLayout.addView(sortIcon, LayoutBuilders.INSTANCE.linearParams(-2, ResourceHelper.INSTANCE.dpToPxInt(16)).margins(0, ResourceHelper.INSTANCE.dpToPxInt(15), 0, ResourceHelper.INSTANCE.dpToPxInt(10)).build());
        TextView sortTextView = new TextView(context);
        sortTextView.setGravity(1);
        sortTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099726));
        sortTextView.setText(2131822288);
        sortTextView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(5));
        sortTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296262));
        sortLayout.addView(sortTextView, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        // sortColumnView sits under the fixed caption and starts empty; its text comes only from
        // the listener's onSortColumnChanged.
        sortLayout.addView(sortColumnView, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(4), 0, ResourceHelper.INSTANCE.dpToPxInt(10)).build());
        this.addView(sortLayout, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(85), -2).margins(ResourceHelper.INSTANCE.dpToPxInt(5), 0, ResourceHelper.INSTANCE.dpToPxInt(5), 0).build());
    }
}
