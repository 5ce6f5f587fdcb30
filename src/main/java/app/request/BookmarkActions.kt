/*
 * Sends the bookmark:list, bookmark:add and bookmark:remove lambda calls through the
 * RalridexContainer. Each call's progress goes into the store as a Started action and then a
 * Finished action, and the call also settles a Kovenant promise returned to the caller. The
 * landmark and carpark entry points only pick the id and build the JSON input with InputBuilder,
 * then share one private add routine or one private remove routine. Each callback turns a
 * transport failure or a server error response into an app error, dispatches Finished with it and
 * rejects; session errors also dispatch SessionExpiredAction if the signed-in user has not changed
 * since the call.
 */
package app.request

import app.api.ApiCallback
import app.booking.InputBuilder
import app.model.Bookmark
import app.model.Carpark
import app.model.Landmark
import app.model.PlaceType
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.RalridexContainer
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import org.json.JSONException
import org.json.JSONObject
import app.request.PromotionStore as Store

/**
 * Holds no state of its own: each call makes its own deferred and captures its own user id, so
 * separate calls share nothing here.
 */
object BookmarkActions {
    /**
     * Resolves with an ArrayList of Bookmark parsed from the response's "bookmarks" array, and the
     * same list goes into ListBookmarksFinished. The request sends an empty JSONObject as its only
     * argument.
     */
    fun listBookmarks(store: Store, ralridex: RalridexContainer): Promise<Any, Exception> {
        val deferred = deferred<Any, Exception>()

        store.dispatch(AppStore2.Action.ListBookmarksStarted())
        val input = JSONObject()

        AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:list ==> null")
        // User at call time; a session error only logs out if the same user is still signed in
        val userId = ralridex.getCurrentUser()?.getId()
        // The input is wrapped in a one-element array that serves as the lambda's argument list.
        ralridex.callLambda("bookmark:list", arrayOf(input), object: ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:list <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                // This check runs before the connection test, so an auth-class error becomes
                // SessionExpired even if its message mentions UnknownHostException. If there was
                // no user at call time, or a different user is signed in now, the error falls
                // through to the branches below and no logout is dispatched.
                if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    val expired = SessionExpired()
                    store.dispatch(AppStore2.Action.ListBookmarksFinished(expired, null))
                    deferred.reject(expired)
                    return
                }
                // A lost connection is only recognised from the error's message text. Any other
                // failure is passed on as the error mapped by RalridexError.
                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    store.dispatch(AppStore2.Action.ListBookmarksFinished(unknownHost, null))
                    deferred.reject(unknownHost)
                    return
                } else {
                    store.dispatch(AppStore2.Action.ListBookmarksFinished(err, null))
                    deferred.reject(err)
                    return
                }
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:list <== $result")
                // A non-null result means the response body carried an error even though the
                // transport call succeeded.
                val err = ServerError.factory.fromResponse(result)
                // Unlike onError, an Unauthorized response still rejects with the Unauthorized
                // error itself rather than SessionExpired; the logout dispatch is the only
                // addition.
                if (err is Unauthorized && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                }
                if (err != null) {
                    store.dispatch(AppStore2.Action.ListBookmarksFinished(err, null))
                    deferred.reject(err)
                    return
                }

                try {
                    // Example: {"bookmarks":[{…},{…}]} gives a two-element list, and an empty
                    // array resolves an empty list. A missing key or a non-object element throws
                    // JSONException and ends in DeserializeFail.
                    val jsonArray = result.getJSONArray("bookmarks")
                    val bookmarks = (0 until jsonArray.length()).map { jsonArray.getJSONObject(it) }.map {
                        Bookmark.parser.fromJson(it)
                    }.toCollection(ArrayList())
                    // The Finished action is dispatched before the promise settles, the same order
                    // used in every other branch.
                    store.dispatch(AppStore2.Action.ListBookmarksFinished(null, bookmarks))
                    deferred.resolve(bookmarks)
                } catch (err: JSONException) {
                    store.dispatch(AppStore2.Action.ListBookmarksFinished(DeserializeFail(), null))
                    deferred.reject(DeserializeFail())
                    return
                }
            }
        })

        // Returned as soon as callLambda is issued; results arrive only through the callback.
        return deferred.promise
    }

    /**
     * The landmark's id keys the store actions, while landmarkToJson builds the request body.
     */
    fun addLandmark(store: Store, ralridex: RalridexContainer, landmark: Landmark): Promise<Any, Exception> {
        return addBookmark(
                store, ralridex, landmark.id, PlaceType.Landmark,
                InputBuilder.Companion(null).landmarkToJson(landmark))
    }

    /**
     * Uses carparkId as the store key and carparkToJson for the request body.
     */
    fun addCarpark(store: Store, ralridex: RalridexContainer, carpark: Carpark): Promise<Any, Exception> {
        return addBookmark(
                store, ralridex, carpark.carparkId, PlaceType.Carpark,
                InputBuilder.Companion(null).carparkToJson(carpark))
    }

    /**
     * Shared by addLandmark and addCarpark. The id and type go only into the store actions, and
     * the server sees only input. Resolves with Unit on success because the response is read only
     * for the error check.
     */
    private fun addBookmark(store: Store, ralridex: RalridexContainer, id: String, type: PlaceType, input: JSONObject): Promise<Any, Exception> {
        val deferred = deferred<Any, Exception>()

        // Logs the request body pretty-printed with an indent of 2.
        AppLog.logDebug("Bookmark", "add args: ${input.toString(2)}")
        store.dispatch(AppStore2.Action.AddBookmarkStarted(id, type))

        AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:add ==> $input")
        // User at call time; a session error only logs out if the same user is still signed in
        val userId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda("bookmark:add", arrayOf(input), object: ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:add <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    val expired = SessionExpired()
                    store.dispatch(AppStore2.Action.AddBookmarkFinished(expired, id))
                    deferred.reject(expired)
                    return
                }
                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    store.dispatch(AppStore2.Action.AddBookmarkFinished(unknownHost, id))
                    deferred.reject(unknownHost)
                    return
                } else {
                    store.dispatch(AppStore2.Action.AddBookmarkFinished(err, id))
                    deferred.reject(err)
                    return
                }
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:add <== $result")
                val err = ServerError.factory.fromResponse(result)
                if (err is Unauthorized && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                }
                if (err != null) {
                    store.dispatch(AppStore2.Action.AddBookmarkFinished(err, id))
                    deferred.reject(err)
                    return
                }
                // A null error in AddBookmarkFinished marks success for this id.
                store.dispatch(AppStore2.Action.AddBookmarkFinished(null, id))
                deferred.resolve(Unit)
            }
        })
        return deferred.promise
    }

    fun removeLandmark(store: Store, ralridex: RalridexContainer, landmark: Landmark): Promise<Any, Exception> {
        return removeBookmark(store, ralridex, landmark.id, InputBuilder.Companion(null).landmarkToJson(landmark))
    }

    fun removeCarpark(store: Store, ralridex: RalridexContainer, carpark: Carpark): Promise<Any, Exception> {
        return removeBookmark(store, ralridex, carpark.carparkId, InputBuilder.Companion(null).carparkToJson(carpark))
    }

    /**
     * Unlike add, this takes no PlaceType; the store actions carry the id and the matched bookmark
     * instead.
     */
    private fun removeBookmark(store: Store, ralridex: RalridexContainer, id: String, input: JSONObject): Promise<Any, Exception> {
        val deferred = deferred<Any, Exception>()
        // Finds the first bookmark in the current state whose targetId equals id. It is null when
        // the bookmarks data is not a List or nothing matches. It is read before
        // RemoveBookmarkStarted is dispatched, so it reflects state from before that action, and
        // the same value rides on the Started action and every Finished action below.
        val bookmark = ((store.authStore.state as AppStore2.State).bookmarks.data as? List<*>)?.filterIsInstance<Bookmark>()?.firstOrNull { it.targetId == id }?.let { Bookmark.`copy$default`(it, null, null, null, 7, null) }

        AppLog.logDebug("Bookmark", "remove args: ${input.toString(2)}")
        store.dispatch(AppStore2.Action.RemoveBookmarkStarted(id, bookmark))

        AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:remove ==> $input")
        // User at call time; a session error only logs out if the same user is still signed in
        val userId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda("bookmark:remove", arrayOf(input), object: ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:remove <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    val expired = SessionExpired()
                    store.dispatch(AppStore2.Action.RemoveBookmarkFinished(expired, id, bookmark))
                    deferred.reject(expired)
                    return
                }
                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    store.dispatch(AppStore2.Action.RemoveBookmarkFinished(unknownHost, id, bookmark))
                    deferred.reject(unknownHost)
                    return
                } else {
                    store.dispatch(AppStore2.Action.RemoveBookmarkFinished(err, id, bookmark))
                    deferred.reject(err)
                    return
                }
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "bookmark:remove <== $result")
                val err = ServerError.factory.fromResponse(result)
                if (err is Unauthorized && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                }
                // An Unauthorized response reaches this branch too, after the logout dispatch
                // above, and rejects with that error.
                if (err != null) {
                    store.dispatch(AppStore2.Action.RemoveBookmarkFinished(err, id, bookmark))
                    deferred.reject(err)
                    return
                }
                // A null error marks success, and the bookmark snapshot is passed along unchanged.
                store.dispatch(AppStore2.Action.RemoveBookmarkFinished(null, id, bookmark))
                deferred.resolve(Unit)
            }
        })
        return deferred.promise
    }
}
