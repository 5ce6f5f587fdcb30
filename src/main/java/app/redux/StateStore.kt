package app.redux

/**
 * A store of app state (ReducerStore is the one the app builds): listeners subscribe to changes,
 * actions go in through dispatch, and the current state is read through state.
 */
interface StateStore {
    /** Adds a listener; the function returned removes it again. */
    val subscribe: (() -> Unit) -> () -> Unit

    val stateProvider: () -> Any?

    /** Runs an action through the reducer and then tells the listeners; returns the action. */
    val dispatch: (Any) -> Any

    val state: Any?
        get() = stateProvider.invoke()

    val dispatcher: (Any) -> Any
        get() = dispatch

    fun dispatch(action: Any): Any = dispatch.invoke(action)
}
