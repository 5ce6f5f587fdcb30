/*
 * Owns three reducer stores (auth, settings and location) and routes each dispatched action to one
 * of them by its type. The constructor watches the auth store's states, keeps only those with a
 * non-null user id and drops consecutive repeats. On the Android main thread it writes each new id
 * into a DeferredValue, and subscribe registers callbacks on that holder. The subscription is kept
 * in a CompositeDisposable owned by the instance. Several getters return the same three stores
 * under other names.
 */
package app.request;

import app.redux.StateStore;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.rx.RxStore;

import app.ui.layout.AppLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Holds the app's stores and forwards each action to the store that handles it.
 */
public final class PromotionStore {

    public static final Companion Companion = new Companion(null);

    public static final int POOL_SIZE = 8;

    private static final String TAG = PromotionStore.class.getSimpleName();

    /**
     * Holds the user id fed by the constructor's stream; callers reach it only through subscribe.
     */
    private final DeferredValue listeners = new DeferredValue();

    /**
     * Field initialisers run before the constructor body, so this store exists when the
     * constructor builds its stream from it.
     */
    private ReducerStore<AppStore2.State> authStore = AppStore2.factory.getReducer();

    private ReducerStore<AppStore.State> settingsStore = AppStore.Companion.createInitialState();

    private ReducerStore<MyLocationFeature.MyLocationState> profileStore = MyLocationFeature.Companion.createStore();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public PromotionStore() {
        // States with user ids null, A, A, B produce A then B: filter drops the null, map extracts
        // the id, and distinctUntilChanged drops the repeated A. Values are delivered on the main
        // thread.
        Observable hasTokenFlowable = toObservable(authStore).filter(o -> (Boolean) HasTokenPredicate.INSTANCE.invoke(o))
                .map(o -> (String) app.request.PromotionStore.TokenExtractor.INSTANCE.invoke(o))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
        // Adapts the stream's values to the holder: each id becomes listeners.setValue, and Unit
        // is returned to satisfy Function1.
        final class TokenSetter extends Lambda implements Function1 {
            TokenSetter() {
                super(1);
            }

            public final void accept(String it) {
                app.request.PromotionStore.this.listeners.setValue(it);
            }

            @Override
            public Object invoke(Object o) {
                accept((String) o);
                return Unit.INSTANCE;
            }
        }

        TokenSetter tokenSetter = new TokenSetter();
        // The subscription handle is kept in disposables together with this instance.
        disposables.add(hasTokenFlowable.subscribe(o -> tokenSetter.invoke(o)));
    }

    /**
     * Logs each action with the current thread's name before routing it.
     */
    public final void dispatch(Object action) {
        Intrinsics.checkNotNullParameter(action, "action");
        AppLog appLog = AppLog.INSTANCE;
        String tag = TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        String name = Thread.currentThread().getName();
        appLog.logDebug(tag, action + " - thread: " + name);
        // Checked in this order: auth-store actions and RequestAction go to the auth store, then
        // AppStore actions, then location actions. An action of any other type is logged and
        // dropped.
        if (action instanceof AppStore2.Action || action instanceof RequestAction) {
            authStore.getDispatch().invoke(action);
        } else if (action instanceof AppStore.Action) {
            settingsStore.getDispatch().invoke(action);
        } else if (action instanceof MyLocationFeature.MyLocationAction) {
            profileStore.getDispatch().invoke(action);
        }
    }

    public final ReducerStore<AppStore2.State> getAuthStore() {
        return authStore;
    }

    public final ReducerStore<MyLocationFeature.MyLocationState> getProfileStore() {
        return profileStore;
    }

    public final ReducerStore<AppStore.State> getSettingsStore() {
        return settingsStore;
    }

    /**
     * The names under which callers read the stores above: the settings store (AppStore.State),
     * the auth store (AppStore2.State) and the location store (MyLocationFeature).
     */
    public final ReducerStore<AppStore.State> getStore() {
        return settingsStore;
    }

    public final ReducerStore<AppStore.State> getAppStore() {
        return settingsStore;
    }

    public final ReducerStore<AppStore2.State> getAppStore2() {
        return authStore;
    }

    public final ReducerStore<AppStore2.State> getDataStore() {
        return authStore;
    }

    public final ReducerStore<AppStore2.State> getCarparkStore() {
        return authStore;
    }

    public final ReducerStore<MyLocationFeature.MyLocationState> getLocationStore() {
        return profileStore;
    }

    /**
     * Untyped variant for any StateStore; the overload below gives a typed stream for a
     * ReducerStore.
     */
    public final Observable toObservable(StateStore store) {
        Intrinsics.checkNotNullParameter(store, "store");
        return RxStore.toObservable(store);
    }

    /** The states of one of the stores above, typed as that store's state. */
    @SuppressWarnings("unchecked")
    public final <S> Observable<S> toObservable(ReducerStore<S> store) {
        Intrinsics.checkNotNullParameter(store, "store");
        // Unchecked cast through the raw Observable; the element type is assumed to match the
        // store's state type S.
        return (Observable<S>) (Observable) RxStore.toObservable(store);
    }

    /**
     * Registers cb on the user-id holder that the constructor's stream fills; what cb receives is
     * set by DeferredValue.whenAvailable.
     */
    public final void subscribe(Function1 cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        listeners.whenAvailable(cb);
    }

    /**
     * Has no members; the public constructor takes a DefaultConstructorMarker and delegates to the
     * private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Maps an auth-store state to its user id for the constructor's map step.
     */
    static final class TokenExtractor extends Lambda implements Function1 {
        public static final TokenExtractor INSTANCE = new TokenExtractor();


        TokenExtractor() {
            super(1);
        }

        
        public final String getToken(AppStore2.State s) {
            Intrinsics.checkNotNullParameter(s, "s");
            return s.getUserId();
        }

        @Override
        public Object invoke(Object obj) {
            return getToken((AppStore2.State) obj);
        }
    }

    /**
     * True when the state's user id is non-null; the constructor's filter casts the result to
     * Boolean.
     */
    static final class HasTokenPredicate extends Lambda implements Function1 {
        public static final HasTokenPredicate INSTANCE = new HasTokenPredicate();


        HasTokenPredicate() {
            super(1);
        }

        
        public final Boolean hasToken(AppStore2.State s) {
            Intrinsics.checkNotNullParameter(s, "s");
            return s.getUserId() != null;
        }

        @Override
        public Object invoke(Object obj) {
            return hasToken((AppStore2.State) obj);
        }
    }
}
