/*
 * Observable backing for ListFilterView's list type that attaches or detaches the bar's filter
 * container after each assignment.
 */
package app.parking.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the filter button only for car park, EV car park and coupon lists.
 */
public final class ListTypeObserver extends kotlin.properties.ObservableProperty {
    final ListFilterView filterView;

    public ListTypeObserver(Object initialValue, ListFilterView listFilterView) {
        super(initialValue);
        this.filterView = listFilterView;
    }

    @Override
    protected void afterChange(kotlin.reflect.KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        ListFilterView.ListType listType = (ListFilterView.ListType) newValue;
        ListFilterView.ListType previousType = (ListFilterView.ListType) oldValue;
        // Any other type, such as EatPlay or the two other EV types, detaches the container.
        // Assigning a shown type again re-adds the container at the end of the bar.
        if (listType == ListFilterView.ListType.Carpark || listType == ListFilterView.ListType.EvCarpark || listType == ListFilterView.ListType.Coupon) {
            ListFilterView.showFilter(this.filterView);
            return;
        }
        ListFilterView.hideFilter(this.filterView);
    }
}
