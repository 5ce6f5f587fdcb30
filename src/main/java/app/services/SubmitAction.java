/*
 * Zero-argument callback handed to the duplicate-plate dialog. Invoking it runs the handler's
 * submit through EditEventHandler.runSubmit.
 */
package app.services;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SubmitAction extends Lambda implements Function0 {
    final EditEventHandler handler;

    SubmitAction(EditEventHandler handler) {
        super(0);
        this.handler = handler;
    }

    public final void invokeSubmit() {
        EditEventHandler.runSubmit(this.handler);
    }

    @Override
    public Object invoke() {
        invokeSubmit();
        return Unit.INSTANCE;
    }
}
