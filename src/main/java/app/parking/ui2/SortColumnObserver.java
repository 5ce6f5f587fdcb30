package app.parking.ui2;

import java.lang.ref.WeakReference;

import app.model.SortOption;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes sort column changes to the listener, which writes the label. With no listener,
 * sortColumnView keeps its old text.
 */
public final class SortColumnObserver extends kotlin.properties.ObservableProperty {
    final ListFilterView filterView;

    public SortColumnObserver(Object initialValue, ListFilterView listFilterView) {
        super(initialValue);
        this.filterView = listFilterView;
    }

    @Override // kotlin.properties.ObservableProperty
    protected void afterChange(kotlin.reflect.KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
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
