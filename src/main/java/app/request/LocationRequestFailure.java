/*
 * Failure handler for location registration. It resets the tracker's active count to zero, then
 * passes the exception to the caller's optional callback.
 */
package app.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LocationRequestFailure extends Lambda implements Function1 {
    final Function1 callback;

    LocationRequestFailure(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object exception) {
        invoke((Exception) exception);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception exception) {
        // The reset lets the next start call count up to 1 again, so it requests permission and
        // registers once more.
        LocationTracker.setActiveCount(0);
        Function1 function = callback;
        if (function != null) {
            function.invoke(exception);
        }
    }
}
