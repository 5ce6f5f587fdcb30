/*
 * Carries a no-argument callback as a kind of BookingRecordBase and returns it unchanged from its
 * getter.
 */
package app.model;

import kotlin.jvm.functions.Function0;

public final class ActionEffect extends BookingRecordBase {
    private final Function0 callback;

    public final Function0 getCallback() {
        return this.callback;
    }

    public ActionEffect(Function0 callback) {
        this.callback = callback;
    }
}
