/*
 * A redux-style store that holds one state value and a replaceable reducer. Dispatch, reducer
 * replacement, subscribe and unsubscribe all run under a single ReentrantLock. Listeners are
 * called after that lock is released, so they can dispatch again. The listener list is
 * copy-on-write: each reduce records the current list as the snapshot, and subscribe or
 * unsubscribe copy the list before changing it whenever it is that snapshot. If the reducer
 * throws, the error is logged, the state is kept, and listeners are still notified.
 */
package app.request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.redux.NoOpAction;
import app.redux.StateStore;
import app.ui.layout.AppLog;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ReducerStore<S> implements StateStore {
    public static final ReducerStore.Companion Companion = new ReducerStore.Companion(null);
    public static final int STABILITY;
    /**
     * Error logs from this store are tagged with PromotionStore's simple class name.
     */
    private static final String TAG;
    private Function2 reducer;
    private Object state;
    private final ReentrantLock lock;
    /**
     * The list most recently handed out for notification; it must not be changed in place.
     */
    private List snapshot;
    /**
     * The live list; it is the same object as snapshot until a subscribe or unsubscribe copies it.
     */
    private List listeners;
    private Function1 dispatcher;
    private final Function0 stateProvider;
    private final Function1 reducerReplacer;
    private final Function1 subscriber;

    static {
        STABILITY = 8;
        TAG = PromotionStore.class.getSimpleName();
    }

    public ReducerStore(Function2 reducer, Object initialState) {
        this.reducer = reducer;
        state = initialState;
        lock = new ReentrantLock();
        // Both start as one shared empty list, so the first subscribe makes a private copy.
        listeners = snapshot = new ArrayList<>();
        final class DispatchFunction extends Lambda implements Function1 {
            DispatchFunction() {
                super(1);
            }

            @Override
            public final Object invoke(Object action) {
                // Holds the lock only for the reducer call, which keeps concurrent dispatches from
                // interleaving their state updates.
                Lock storeLock = ReducerStore.access$getLock(ReducerStore.this);
                ReducerStore store = ReducerStore.this;
                storeLock.lock();
                List list;
                try {
                    list = ReducerStore.access$reduce(store, action);
                } finally {
                    storeLock.unlock();
                }
                // Iterates the snapshot taken during this reduce. A listener added or removed
                // meanwhile goes into a new list, so this loop never sees a change while it runs.
                for (Function0 listener : (List<Function0>) list) {
                    listener.invoke();
                }
                // Returns the dispatched action unchanged.
                return action;
            }
        }
        dispatcher = new DispatchFunction();
        final class StateProviderFunction extends Lambda implements Function0 {
            StateProviderFunction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ReducerStore.this.getCurrentState();
            }
        }
        stateProvider = new StateProviderFunction();
        // Swaps the reducer and then reduces a NoOpAction. The new reducer therefore runs once
        // against the current state, and listeners hear about any change.
        final class ReducerReplacerFunction extends Lambda implements Function1 {
            ReducerReplacerFunction() {
                super(1);
            }

            public final void replace(Function2 newReducer) {
                Lock storeLock = ReducerStore.access$getLock(ReducerStore.this);
                ReducerStore store = ReducerStore.this;
                storeLock.lock();
                List list;
                try {
                    store.setReducer(newReducer);
                    list = ReducerStore.access$reduce(store, NoOpAction.INSTANCE);
                } finally {
                    storeLock.unlock();
                }
                for (Function0 listener : (List<Function0>) list) {
                    listener.invoke();
                }
            }

            @Override
            public Object invoke(Object newReducer) {
                replace((Function2) newReducer);
                return Unit.INSTANCE;
            }
        }
        reducerReplacer = new ReducerReplacerFunction();
        // Note: Support re-entrant (dispatch within dispatch)
        final class SubscribeFunction extends Lambda implements Function1 {
            SubscribeFunction() {
                super(1);
            }

            public final Function0 subscribe(Function0 listener) {
                // This flag is shared with the returned Unsubscriber, so that handle removes the
                // listener at most once.
                Ref.BooleanRef subscribed = new Ref.BooleanRef();
                Lock storeLock = ReducerStore.access$getLock(ReducerStore.this);
                ReducerStore store = ReducerStore.this;
                storeLock.lock();
                try {
                    subscribed.element = true;
                    // If the live list is still the snapshot a notification may be iterating, it
                    // is copied first. Adding to it directly could disturb that loop.
                    if (store.getListeners() == store.getSnapshot()) {
                        store.setListeners(CollectionsKt.toMutableList((Collection) store.getSnapshot()));
                    }
                    store.getListeners().add(listener);
                } finally {
                    storeLock.unlock();
                }
                // Calling the returned handle unsubscribes this listener.
                return new Unsubscriber(subscribed, ReducerStore.this, listener);
            }

            @Override
            public Object invoke(Object listener) {
                return subscribe((Function0) listener);
            }
        }
        subscriber = new SubscribeFunction();
    }

    public static final ReentrantLock access$getLock(ReducerStore store) {
        return store.lock;
    }

    public static final List access$reduce(ReducerStore store, Object action) {
        return store.reduce(action);
    }

    /**
     * Must run with the lock held; every call shown takes the lock first. The new state replaces
     * the old only when the reducer returns without throwing.
     */
    private final List reduce(Object action) {
        try {
            state = reducer.invoke(state, action);
        } catch (Throwable error) {
            AppLog.INSTANCE.logError(TAG, ExceptionsKt.stackTraceToString(error));
        }
        // make a snapshot for notifying later
        return snapshot = listeners;
    }

    @Override
    public Function1 getSubscribe() {
        return subscriber;
    }

    @Override
    public Function0 getStateProvider() {
        return stateProvider;
    }

    @Override
    public Function1 getDispatch() {
        return dispatcher;
    }

    public final List getSnapshot() {
        return snapshot;
    }

    /**
     * Reads the state field directly, without taking the lock.
     */
    public final Object getCurrentState() {
        return state;
    }

    /** The current state, typed as the state this store was built around. */
    @Override
    @SuppressWarnings("unchecked")
    @org.jetbrains.annotations.NotNull
    public S getState() {
        return (S) StateStore.DefaultImpls.getState(this);
    }

    public final List getListeners() {
        return listeners;
    }

    public final void setListeners(List listeners) {
        this.listeners = listeners;
    }

    /**
     * No locking of its own; the reducer replacer calls it while holding the lock.
     */
    public final void setReducer(Function2 reducer) {
        this.reducer = reducer;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
