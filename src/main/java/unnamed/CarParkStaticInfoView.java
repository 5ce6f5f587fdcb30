/*
 * Vertical card that shows a car park's title block above its bay information. Both child views
 * are created and added in the constructor, so bindCarPark can be called any time after
 * construction. bindCarPark forwards the car park to the title view, and the car park, bay and EV
 * status to the bay layout.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import app.model.Bay;
import app.model.Carpark;
import app.model.EvBayStatus;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.widget.infowindow.CarparkBayInfoLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CarParkStaticInfoView extends LinearLayout {

    /**
     * 8dp is converted to pixels once per instance and used only as left and right padding,
     * leaving top and bottom at zero.
     */
    private final int padding = ResourceHelper.INSTANCE.dpToPxInt(8);

    private CarParkTitleView summaryView;
    private CarparkBayInfoLayout parkingBaysView;

    public CarParkStaticInfoView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // 1 is LinearLayout.VERTICAL, which stacks the title above the bays.
        setOrientation(1);
        initViews();
    }

    private final void initViews() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.summaryView = new CarParkTitleView(context);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.parkingBaysView = new CarparkBayInfoLayout(context2);
        setPadding(padding, 0, padding, 0);
        CarParkTitleView address = this.summaryView;

        // Both fields were just assigned, so this check never fires. If it did,
        // throwUninitializedPropertyAccessException would always throw, so the null assignment
        // after it is never reached.
        if (address == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressView");
            address = null;
        }
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT. The title takes the full
        // width and its own height; the bay layout below switches its width to -2 as well.
        int w = -1;
        int h = -2;
        addView(address, LayoutBuilders.INSTANCE.linearParams(w, h).build());
        CarparkBayInfoLayout parking = this.parkingBaysView;
        if (parking == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availableParkingBaysView");
            parking = null;
        }
        w = -2;
        addView(parking, LayoutBuilders.INSTANCE.linearParams(w, h).gravity(1).build());
    }

    /**
     * bay and evBayStatus are not null-checked here and are passed straight to the bay layout.
     */
    public final void bindCarPark(Carpark carPark, Bay bay, EvBayStatus evBayStatus) {
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        CarParkTitleView carParkTitle = this.summaryView;
        if (carParkTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressView");
            carParkTitle = null;
        }
        carParkTitle.bindCarPark(carPark);
        CarparkBayInfoLayout carparkBayInfo = this.parkingBaysView;
        if (carparkBayInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availableParkingBaysView");
            carparkBayInfo = null;
        }
        carparkBayInfo.bindCarpark(carPark, bay, evBayStatus);
    }
}
