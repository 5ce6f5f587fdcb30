/*
 * Declares one middleware step: it gets a context holding a store and a dispatcher, plus a Kotlin
 * continuation.
 */
package app.store;

import app.dispatch.Dispatcher;
import app.fragment.BaseFragment;

import kotlin.coroutines.Continuation;

public interface Middleware {
    Object apply(MiddlewareContext context, Continuation continuation);

    interface MiddlewareContext {
        BaseFragment getStore();

        Dispatcher getDispatcher();
    }
}
