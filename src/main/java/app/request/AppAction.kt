package app.request

/**
 * App-wide actions that the request callbacks dispatch to the session store. A refused session is
 * AppStore2's ExpireSession under this name, so the store marks the token expired.
 */
object AppAction {
    object PaymentAction {
        @Suppress("FunctionName")
        fun SessionExpiredAction(): AppStore2.Action = AppStore2.Action.ExpireSession()
    }
}
