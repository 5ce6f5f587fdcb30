package app.request;

import B6.c_2;

import F6.a_2;

import app.rx.RxStore;

import app.ui.layout.AppLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import w8.b_2;

/**
 * Holds the app's stores and forwards each action to the store that handles it.
 */
public final class PromotionStore {

    public static final Companion Companion = new Companion(null);

    public static final int POOL_SIZE = 8;

    private static final String TAG = PromotionStore.class.getSimpleName();

    private final DeferredValue listeners = new DeferredValue();

    /**
     * Field initialisers run before the constructor body, so authStore is already set when the
     * constructor builds its token stream from it.
     */
    private b_2 authStore = AppStore2.factory.getReducer();

    private b_2 settingsStore = AppStore.Companion.getReducer();

    private b_2 profileStore = MyLocationFeature.Companion.getReducer();

    private final a_2 disposables = new a_2();

    public PromotionStore() {
        // HasTokenPredicate reports whether a state carries a non-null user id, and TokenExtractor
        // reads that id. Ids from this chain reach listeners through TokenSetter.
        c_2 hasTokenFlowable = toObservable(authStore).u(o -> (Boolean) HasTokenPredicate.INSTANCE.invoke(o))
                .y(o -> (String) app.request.PromotionStore.TokenExtractor.INSTANCE.invoke(o))
                .q()
                .z(E6.a_2.c());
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
        // Each id delivered here goes to listeners.setValue, the same value that subscribe()
        // callbacks are registered on through whenAvailable.
        disposables.d(hasTokenFlowable.E(o -> tokenSetter.invoke(o)));
    }

    /**
     * Routes actions by type: auth, then settings, then location. Every action is first logged
     * with the calling thread's name. An action matching none of the three types is only logged.
     */
    public final void dispatch(Object action) {
        Intrinsics.checkNotNullParameter(action, "action");
        AppLog appLog = AppLog.INSTANCE;
        String tag = TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        String name = Thread.currentThread().getName();
        appLog.logDebug(tag, action + " - thread: " + name);
        if (action instanceof AppStore2.Action) {
            authStore.c().invoke(action);
        } else if (action instanceof AppStore.Action) {
            settingsStore.c().invoke(action);
        } else if (action instanceof MyLocationFeature.MyLocationAction) {
            profileStore.c().invoke(action);
        }
    }

    public final b_2 getAuthStore() {
        return authStore;
    }

    public final b_2 getProfileStore() {
        return profileStore;
    }

    public final b_2 getSettingsStore() {
        return settingsStore;
    }

    public final c_2 toObservable(b_2 store) {
        Intrinsics.checkNotNullParameter(store, "store");
        return RxStore.toObservable(store);
    }

    /**
     * The callback is registered on the same listeners value that the user-id stream writes to.
     */
    public final void subscribe(Function1 cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        listeners.whenAvailable(cb);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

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
