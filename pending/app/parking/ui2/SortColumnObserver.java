package app.parking.ui2;

import java.lang.ref.WeakReference;

import app.model.SortOption;

import q7.t_2;

/**
 * Passes sort column changes to the listener, which writes the label. With no listener,
 * sortColumnView keeps its old text.
 */
public final class SortColumnObserver extends t7.b_2 {
    final ListFilterView filterView;

    public SortColumnObserver(Object initialValue, ListFilterView listFilterView) {
        super(initialValue);
        this.filterView = listFilterView;
    }

    @Override // t7.b_2
    protected void a(x7.h_2 property, Object oldValue, Object newValue) {
        t_2.f(property, "property");
        SortOption sortColumn = (SortOption) newValue;
        SortOption previousSortColumn = (SortOption) oldValue;
        WeakReference<ListFilterView.ListFilterListener> mDelegate = this.filterView.getMDelegate();
        if (mDelegate != null) {
            ListFilterView.ListFilterListener listener = mDelegate.get();
            if (listener != null) {
                listener.onSortColumnChanged(this.filterView, ListFilterView.getSortColumnView(this.filterView), sortColumn);
            }
        }
    }
}
