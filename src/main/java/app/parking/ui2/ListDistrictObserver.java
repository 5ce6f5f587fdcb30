/*
 * Observable backing for ListFilterView's district property that rewrites the district label after
 * each assignment.
 */
package app.parking.ui2;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import app.model.District;
import app.request.AppStore;

public final class ListDistrictObserver extends kotlin.properties.ObservableProperty {
    final ListFilterView filterView;

    public ListDistrictObserver(Object obj, ListFilterView listFilterView) {
        super(obj);
        this.filterView = listFilterView;
    }

    @Override
    protected void afterChange(kotlin.reflect.KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        District district = (District) newValue;
        District previousDistrict = (District) oldValue;
        String fallbackText = this.filterView.getContext().getString(2131820748);
        Intrinsics.checkNotNullExpressionValue(fallbackText, "getString(...)");
        // A null district and a district whose provider id is 0 both show the fallback string.
        // Otherwise the name is localized with the language read from the app store at this
        // moment, so a later language change leaves the label as it is until the district is set
        // again.
        if (district != null) {
            ListFilterView.getDistrictView(this.filterView).setText(district.getProviderId() != 0 ? district.getName().forLanguage(((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage()) : fallbackText);
        } else {
            ListFilterView.getDistrictView(this.filterView).setText(fallbackText);
        }
    }
}
