package app.request

/**
 * App-wide actions that the request callbacks dispatch to the session store. A refused session
 * marks the settings store's token expired (AppStore.State.isTokenExpired, which MainActivity and
 * ErrorDialogs watch to show the session-expired dialog); the next sign-in clears it.
 */
object AppAction {
    object PaymentAction {
        @Suppress("FunctionName")
        fun SessionExpiredAction(): AppStore.Action = AppStore.Action.SetTokenExpired(true)
    }
}
