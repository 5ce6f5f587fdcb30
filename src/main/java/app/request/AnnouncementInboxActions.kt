package app.request

import app.announcement2.Announcement
import app.api.ApiCallback
import app.booking.PaginationState
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import app.announcement2.AudienceType as MessageCategory
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONObject

/**
 * The inbox's requests: the user's personal messages and the operator's announcements (news,
 * promotions), page by page, one announcement by id, marking a message read, and the unread count.
 * Each answer goes to the store as one of the actions below, then the callback hears the error, or
 * null on success.
 */
object AnnouncementInboxActions {
    @JvmField
    val instance: AnnouncementInboxActions = this

    private const val TAG = "AnnouncementInboxAction"

    sealed class Action {
        /** A page of personal messages (raw JSON objects); append false starts the list over. */
        class PersonalMessagesFinished(val append: Boolean, val error: LocalizedError?, val messages: List<JSONObject>?) : Action()
        /** A page of announcements of one type. */
        class AnnouncementsFinished(val type: Announcement.AnnouncementType, val append: Boolean, val error: LocalizedError?, val announcements: List<Announcement>?) : Action()
        class AnnouncementRequested(val id: String?) : Action()
        class AnnouncementFinished(val id: String?, val error: LocalizedError?, val announcement: Announcement?) : Action()
        class MessageRead(val id: String, val category: MessageCategory) : Action()
        class UnreadCountFinished(val count: Int) : Action()
    }

    /** The first page of personal messages (refresh) or the next; nothing while the pager is busy. */
    fun fetchPersonalMessages(
        store: PromotionStore,
        ralridex: RalridexContainer,
        query: Map<String, String>,
        pager: PaginationState,
        refresh: Boolean,
        callback: ((LocalizedError?) -> Unit)?,
    ) {
        val args = pager.buildRequest(refresh, JSONObject(query)) ?: return
        call(store, ralridex, "inbox:list", args) { error, result ->
            var failure = error
            var messages: List<JSONObject>? = null
            if (result != null) {
                try {
                    pager.applyResponse(result)
                    val array = result.getJSONArray("messages")
                    messages = (0 until array.length()).map { array.getJSONObject(it) }
                } catch (e: Exception) {
                    AppLog.logError(TAG, "inbox:list - $e")
                    failure = DeserializeFail()
                }
            }
            if (failure != null) pager.markFailed()
            store.dispatch(Action.PersonalMessagesFinished(!refresh, failure, messages))
            callback?.invoke(failure)
        }
    }

    /** The first page of announcements of one type (refresh) or the next. */
    fun fetchAnnouncements(
        store: PromotionStore,
        ralridex: RalridexContainer,
        type: Announcement.AnnouncementType,
        pager: PaginationState,
        refresh: Boolean,
        callback: ((LocalizedError?) -> Unit)?,
    ) {
        val args = pager.buildRequest(refresh, JSONObject().put("type", type.label)) ?: return
        call(store, ralridex, "announcement:list", args) { error, result ->
            var failure = error
            var announcements: List<Announcement>? = null
            if (result != null) {
                try {
                    pager.applyResponse(result)
                    val array = result.getJSONArray("announcements")
                    announcements = (0 until array.length()).map { (Announcement.Companion as Announcement.Companion).fromJson(array.getJSONObject(it)) }
                } catch (e: Exception) {
                    AppLog.logError(TAG, "announcement:list - $e")
                    failure = DeserializeFail()
                }
            }
            if (failure != null) pager.markFailed()
            store.dispatch(Action.AnnouncementsFinished(type, !refresh, failure, announcements))
            callback?.invoke(failure)
        }
    }

    /** One announcement by id; the outcome is in the store when the callback runs. */
    fun fetchAnnouncement(store: PromotionStore, ralridex: RalridexContainer, id: String?, callback: (() -> Unit)?) {
        store.dispatch(Action.AnnouncementRequested(id))
        call(store, ralridex, "announcement:get", JSONObject().put("id", id)) { error, result ->
            var failure = error
            var announcement: Announcement? = null
            if (result != null) {
                try {
                    announcement = (Announcement.Companion as Announcement.Companion).fromJson(result.getJSONObject("announcement"))
                } catch (e: Exception) {
                    AppLog.logError(TAG, "announcement:get - $e")
                    failure = DeserializeFail()
                }
            }
            store.dispatch(Action.AnnouncementFinished(id, failure, announcement))
            callback?.invoke()
        }
    }

    /** Marks one message read; once the backend agrees, the store and the unread count follow. */
    fun markRead(store: PromotionStore, ralridex: RalridexContainer, id: String?, category: MessageCategory) {
        if (id == null) return
        call(store, ralridex, "inbox:mark-read", JSONObject().put("id", id).put("category", category.name)) { error, _ ->
            if (error == null) {
                store.dispatch(Action.MessageRead(id, category))
                fetchUnreadCount(store, ralridex)
            }
        }
    }

    /** The number of unread messages, for the badge. */
    fun fetchUnreadCount(store: PromotionStore, ralridex: RalridexContainer) {
        call(store, ralridex, "inbox:unread-count", JSONObject()) { _, result ->
            if (result == null) return@call
            val count = result.optInt("count", -1)
            if (count >= 0) store.dispatch(Action.UnreadCountFinished(count))
        }
    }

    /**
     * Calls one lambda and hands on its answer or its error, mapped as BookmarkActions maps them:
     * an auth failure while the same user is signed in expires the session, a missing host is
     * UnknownHost.
     */
    private fun call(
        store: PromotionStore,
        ralridex: RalridexContainer,
        name: String,
        args: JSONObject,
        done: (LocalizedError?, JSONObject?) -> Unit,
    ) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$name ==> $args")
        val userId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda(name, arrayOf(args), object : ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppStore2.Action.ExpireSession())
                    done(SessionExpired(), null)
                } else if (error.detailMessage.contains("UnknownHostException")) {
                    done(UnknownHost(), null)
                } else {
                    done(err, null)
                }
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $result")
                val err = ServerError.factory.fromResponse(result)
                if (err is Unauthorized && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                    store.dispatch(AppStore2.Action.ExpireSession())
                }
                if (err != null) done(err, null) else done(null, result)
            }
        })
    }
}
