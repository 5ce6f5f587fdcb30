/*
 * Holds one parsed push: its type, its title and body keys with their format arguments, and the
 * raw data map. fromRemoteMessage builds it from a RemoteMessage. The localized methods format the
 * text with a Context, and getData reads data values by DataKey. Equality and hashing cover every
 * field except the data map.
 */
package com.pelmero.wilsonparking.service.pushnotification

import android.content.Context
import app.data.DataKey
import app.util.format
import com.google.firebase.messaging.RemoteMessage

data class PushNotification(
    val type: NotificationType,
    private val titleKey: String,
    private val bodyKey: String,
    private val titleLocArgs: Array<String>,
    private var bodyLocArgs: Array<String>,
    private val data: Map<String, String>,
) {
    companion object {
        /**
         * When the data has no type entry, UNKNOWN's value is passed to find. Each localization
         * key is preferred over the plain title or body, and without a notification payload both
         * keys are "" and both argument arrays are empty.
         */
        fun fromRemoteMessage(remoteMessage: RemoteMessage): PushNotification {
            val type = NotificationType.find(remoteMessage.data[DataKey.TYPE.dataKey] ?: NotificationType.UNKNOWN.value)
            return PushNotification(
                type = type,
                titleKey = remoteMessage.notification?.titleLocalizationKey ?: remoteMessage.notification?.title ?: "",
                bodyKey = remoteMessage.notification?.bodyLocalizationKey ?: remoteMessage.notification?.body ?: "",
                titleLocArgs = remoteMessage.notification?.titleLocalizationArgs ?: arrayOf(),
                bodyLocArgs = remoteMessage.notification?.bodyLocalizationArgs ?: arrayOf(),
                data = remoteMessage.data,
            )
        }
    }

    fun localizedTitle(context: Context) = String.format(context, titleKey, *titleLocArgs)

    fun localizedBody(context: Context) = String.format(context, bodyKey, *bodyLocArgs)

    /**
     * For example, getData(DataKey.URL) returns "" when the map has no URL entry, unless a
     * different fallback is passed.
     */
    fun getData(byKey: DataKey, fallback: String = "") = data[byKey.dataKey] ?: fallback

    // The data map is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushNotification

        if (type != other.type) return false
        if (titleKey != other.titleKey) return false
        if (bodyKey != other.bodyKey) return false
        // Arrays are compared by contents here; a data class's generated equals would compare them
        // by identity.
        if (!titleLocArgs.contentEquals(other.titleLocArgs)) return false
        if (!bodyLocArgs.contentEquals(other.bodyLocArgs)) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, using contentHashCode for the arrays, so
     * equal notifications get equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + titleKey.hashCode()
        result = 31 * result + bodyKey.hashCode()
        result = 31 * result + titleLocArgs.contentHashCode()
        result = 31 * result + bodyLocArgs.contentHashCode()
        return result
    }
}
