package app.carpark.list3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// Runs on the main thread when the cart of the confirmation screen has expired
final class ExpiryTimerTask extends Lambda implements Function0 {
    final BookingConfirmationFragment fragment;

    @Override
    public Object invoke() {
        expire();
        return Unit.INSTANCE;
    }

    /**
     * Hands off to the fragment, which shows the non-cancelable expired dialog.
     */
    public final void expire() {
        BookingConfirmationFragment.onExpiryTimeout(fragment);
    }

    ExpiryTimerTask(BookingConfirmationFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
