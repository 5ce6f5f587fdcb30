package app.request

import app.announcement2.Announcement
import app.announcement2.InboxMessage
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
 * The lists and the unread count go to the settings store (AppStore: ShowPersonalMessages,
 * ShowNewsMessages, ShowPromotionMessages, SetInboxUnreadCount), one announcement to AppStore2
 * (AnnouncementRequested / AnnouncementLoaded); then the callback hears the error, or null on success.
 */
object AnnouncementInboxActions {
    @JvmField
    val instance: AnnouncementInboxActions = this

    private const val TAG = "AnnouncementInboxAction"

    private fun settings(store: PromotionStore): AppStore.State = store.settingsStore.state as AppStore.State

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
            if (result != null) {
                try {
                    pager.applyResponse(result)
                    val array = result.getJSONArray("messages")
                    val page = (0 until array.length()).map { InboxMessage.parse(array.getJSONObject(it)) }
                    // A next page adds to the messages shown; a refresh replaces them.
                    val before = if (refresh) emptyList() else settings(store).personalMessage?.toList() ?: emptyList()
                    store.dispatch(AppStore.Action.ShowPersonalMessages((before + page).toTypedArray()))
                } catch (e: Exception) {
                    AppLog.logError(TAG, "inbox:list - $e")
                    failure = DeserializeFail()
                }
            }
            if (failure != null) pager.markFailed()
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
            if (result != null) {
                try {
                    pager.applyResponse(result)
                    val array = result.getJSONArray("announcements")
                    val page = (0 until array.length()).map { (Announcement.Companion as Announcement.Companion).fromJson(array.getJSONObject(it)) }
                    val news = type == Announcement.AnnouncementType.NEWS
                    val shown = if (news) settings(store).newsMessage else settings(store).promotionMessage
                    val all = ((if (refresh) null else shown)?.toList() ?: emptyList()) + page
                    store.dispatch(if (news) AppStore.Action.ShowNewsMessages(all.toTypedArray()) else AppStore.Action.ShowPromotionMessages(all.toTypedArray()))
                } catch (e: Exception) {
                    AppLog.logError(TAG, "announcement:list - $e")
                    failure = DeserializeFail()
                }
            }
            if (failure != null) pager.markFailed()
            callback?.invoke(failure)
        }
    }

    /** One announcement by id; the outcome is in the store when the callback runs. */
    fun fetchAnnouncement(store: PromotionStore, ralridex: RalridexContainer, id: String?, callback: (() -> Unit)?) {
        store.dispatch(AppStore2.Action.AnnouncementRequested(id))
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
            store.dispatch(AppStore2.Action.AnnouncementLoaded(failure, announcement))
            callback?.invoke()
        }
    }

    /**
     * Marks a message read (a personal one by id; for news and promotions the one given, or all of
     * the category); once the backend agrees, the message shows read and the unread count follows.
     */
    fun markRead(store: PromotionStore, ralridex: RalridexContainer, id: String?, category: MessageCategory) {
        val args = JSONObject().put("category", category.name)
        if (id != null) args.put("id", id)
        call(store, ralridex, "inbox:mark-read", args) { error, _ ->
            if (error == null) {
                val messages = settings(store).personalMessage
                if (id != null && category == MessageCategory.Personal && messages != null) {
                    store.dispatch(AppStore.Action.ShowPersonalMessages(
                        messages.map { if (it.id == id) it.copy(isRead = true) else it }.toTypedArray()))
                }
                fetchUnreadCount(store, ralridex)
            }
        }
    }

    /** The number of unread messages, for the badge. */
    fun fetchUnreadCount(store: PromotionStore, ralridex: RalridexContainer) {
        call(store, ralridex, "inbox:unread-count", JSONObject()) { _, result ->
            if (result == null) return@call
            val count = result.optInt("count", -1)
            if (count >= 0) store.dispatch(AppStore.Action.SetInboxUnreadCount(count))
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
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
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
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                }
                if (err != null) done(err, null) else done(null, result)
            }
        })
    }
}
