/*
 * Callback for a picked start date: invoke casts its argument and dispatches setStartDate, so the
 * booking state, and through the fragment's subscription the form, pick up the new date.
 */
package app.carpark.list3;

import com.pelmero.wilsonparking.MainApplication;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.BookingActionCreator;

final class DateSelectedHandler extends Lambda implements Function1 {

    public static final DateSelectedHandler INSTANCE = new DateSelectedHandler();

    DateSelectedHandler() {
        super(1);
    }

    public final void handleDateSelected(Date it) {
        Intrinsics.checkNotNullParameter(it, "it");
        BookingActionCreator.instance.setStartDate(MainApplication.Companion.requireContainer(), it);
    }

    @Override
    public Object invoke(Object p1) {
        handleDateSelected((Date) p1);
        return Unit.INSTANCE;
    }
}
