package app.carpark.map;

import android.widget.TextView;

import com.pelmero.wilsonparking.error.ServerError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The answer of BriteZaFragment's driving-time fetch: when no driving time can be had, the
 * drive-time line is hidden rather than left empty.
 */
final class DriveTimeFailureHandler extends Lambda implements Function1 {
    private final BriteZaFragment fragment;

    DriveTimeFailureHandler(BriteZaFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object error) {
        if (((ServerError) error) != null) {
            TextView driveTimeView = BriteZaFragment.access$getMDriveTimeView$p(this.fragment);
            if (driveTimeView != null) {
                driveTimeView.setVisibility(8);
            }
        }
        return Unit.INSTANCE;
    }
}
