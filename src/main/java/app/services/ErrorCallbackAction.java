/*
 * Defers delivery of a server error: it holds a one-argument callback and an error, and calling it
 * passes that error, possibly null, to the callback.
 */
package app.services;

import kotlin.Unit;

import com.pelmero.wilsonparking.error.ServerError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ErrorCallbackAction extends Lambda implements Function0 {
    final Function1 $cb;
    final ServerError $error;

    ErrorCallbackAction(Function1 callback, ServerError error) {
        super(0);
        this.$cb = callback;
        this.$error = error;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.$cb.invoke(this.$error);
    }
}
