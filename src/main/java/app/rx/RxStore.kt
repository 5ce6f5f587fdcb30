package app.rx

import app.redux.StateStore
import io.reactivex.Observable

/** A store's states as an Observable: the current state first, then each state after a dispatch. */
object RxStore {
    @JvmStatic
    fun toObservable(store: StateStore): Observable<Any> = Observable.create { emitter ->
        store.state?.let { emitter.onNext(it) }
        val unsubscribe = store.subscribe {
            store.state?.let { if (!emitter.isDisposed) emitter.onNext(it) }
        }
        emitter.setCancellable { unsubscribe() }
    }

    @JvmStatic
    fun observe(store: StateStore): Observable<Any> = toObservable(store)
}
