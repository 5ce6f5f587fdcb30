package app.parking.ui2;

import q7.t_2;

/**
 * Shows the filter button only for car park, EV car park and coupon lists.
 */
public final class ListTypeObserver extends t7.b_2 {
    final ListFilterView filterView;

    public ListTypeObserver(Object initialValue, ListFilterView listFilterView) {
        super(initialValue);
        this.filterView = listFilterView;
    }

    @Override
    protected void a(x7.h_2 property, Object oldValue, Object newValue) {
        t_2.f(property, "property");
        ListFilterView.ListType listType = (ListFilterView.ListType) newValue;
        ListFilterView.ListType previousType = (ListFilterView.ListType) oldValue;
        if (listType == ListFilterView.ListType.Carpark || listType == ListFilterView.ListType.EvCarpark || listType == ListFilterView.ListType.Coupon) {
            ListFilterView.showFilter(this.filterView);
            return;
        }
        ListFilterView.hideFilter(this.filterView);
    }
}
