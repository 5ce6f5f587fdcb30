/*
 * Turns incoming Firebase Cloud Messaging pushes into a single system notification and passes new
 * device tokens to the app container. onMessageReceived acquires the application container and
 * parses the message into a PushNotification. showNotification then localizes the title and body
 * with the saved app language, chooses a large icon and action buttons by NotificationType, and
 * attaches a content intent whose "action" extra tells MainActivity where to go. After the
 * notification is shown, the inbox unread count is refreshed, and for distributed coupons with a
 * signed-in user the coupon badge is reloaded. Both overrides bracket their use of
 * MainApplication.requireContainer() between acquire and release.
 */
package com.pelmero.wilsonparking.service.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.receiver.NotificationActionReceiver.NotificationAction
import app.api.ApiClient
import app.data.DataKey
import app.parking.ui2.LocaleContextWrapper
import app.request.AnnouncementInboxActions
import app.request.AppStore2
import app.request.PromotionStore
import app.request.AppStore
import app.request.CouponAction
import app.ui.layout.AppLog
import app.ui.layout.ParkingStatusResolver
import app.ui.layout.ResourceHelper
import io.ralridex.ralridex.RalridexContainer

/**
 * Both platform callbacks share the lazily built ralridexContainer and the app-wide container
 * reached through MainApplication.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * Built from the application context on first access, so it is only created once a push
     * arrives, and then reused for the unread-count fetch and the coupon ApiClient.
     */
    private val ralridexContainer by lazy { RalridexContainer.getInstance(applicationContext) }

    /**
     * Posts under notification id 1 on channel "channelOne", so each push replaces the previous
     * one rather than stacking. Contact-us uses request code 1, the other buttons use 0 and the
     * body tap uses 2. Intent matching ignores extras, so distinct codes stop FLAG_UPDATE_CURRENT
     * from overwriting the extras of another PendingIntent on the same notification.
     */
    private fun showNotification(pushNotification: PushNotification, container: PromotionStore) {
        // Title and body are resolved through this wrapper so they follow the in-app language;
        // button labels go through ResourceHelper with lang further down.
        val context = LocaleContextWrapper(this)
        context.setLocale(
            (container.settingsStore.state as AppStore.State).appLanguage.locale,
        )
        // These lambdas only run inside the matching when branch, so their getData lookups happen
        // only for types that use them.
        val contactUsIntent = { pn: PushNotification ->
            val intent = Intent(this, MainActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("action", NotificationAction.CONTACT_US.ordinal)
            val phoneCode = pn.getData(DataKey.CAR_PARK_DISTRICT_ID).toInt()
            val phone = ParkingStatusResolver.findLabelForCode(phoneCode)
            bundle.putString("phone", phone)
            intent.putExtras(bundle)
            PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }
        // Carries the coupon id under the literal key "userCouponID", while the body-tap intent
        // below uses DataKey.USER_COUPON_ID.dataKey.
        val couponIntent = { pn: PushNotification ->
            val intent = Intent(this, MainActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("action", NotificationAction.COUPON.ordinal)
            bundle.putString("userCouponID", pn.getData(DataKey.USER_COUPON_ID))
            intent.putExtras(bundle)
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }
        // Sends both the vehicle id and the car park id; a missing value reaches MainActivity as
        // an empty string because getData defaults to "".
        val viewDetailsIntent = { pn: PushNotification ->
            val intent = Intent(this, MainActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("action", NotificationAction.VIEW_DETAILS.ordinal)
            bundle.putString("vehicle_id", pn.getData(DataKey.VEHICLE_ID))
            bundle.putString("carpark_id", pn.getData(DataKey.CAR_PARK_ID))
            intent.putExtras(bundle)
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }
        // Contactless entry and exit types each have their own icon, and every LETS_CHARGE type
        // shares one; all other types, UNKNOWN among them, use the launcher icon.
        val icon = when (pushNotification.type) {
            NotificationType.CONTACTLESS_PENDING_ON_ENTER -> R.drawable.ic_push_notification_on_enter
            NotificationType.CONTACTLESS_ACTIVATED_ON_ENTER -> R.drawable.ic_push_notification_on_enter
            NotificationType.CONTACTLESS_PENDING_ON_EXIT -> R.drawable.ic_push_notification_on_exit
            NotificationType.CONTACTLESS_ACTIVATED_ON_EXIT -> R.drawable.ic_push_notification_on_exit
            NotificationType.LETS_CHARGE_RESERVED,
            NotificationType.LETS_CHARGE_WRONG_BAY,
            NotificationType.LETS_CHARGE_CHARGING_REMINDER,
            NotificationType.LETS_CHARGE_CHARGING_OVERTIME,
            NotificationType.LETS_CHARGE_WILL_CHARGE,
            NotificationType.LETS_CHARGE_CHARGING,
            NotificationType.LETS_CHARGE_LEAVING,
            NotificationType.LETS_CHARGE_EXITED,
            NotificationType.LETS_CHARGE_CANCELLED,
            NotificationType.LETS_CHARGE_PARKED,
            NotificationType.LETS_CHARGE_PREBOOKED,
            -> R.drawable.ic_push_notification_lets_charge
            else -> R.drawable.ic_launcher_notification
        }
        // A local function rather than a lambda, but it builds the same kind of MainActivity
        // intent, keyed by the booking reference from the push data.
        fun bookingDetailsIntent(pn: PushNotification): PendingIntent {
            val intent = Intent(this, MainActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("action", NotificationAction.BOOKING_DETAILS.ordinal)
            bundle.putString("booking_ref", pn.getData(DataKey.BOOKING_REF))
            intent.putExtras(bundle)
            return PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }
        // Both strings are formatted against the locale-wrapped context, not the service itself.
        val title = pushNotification.localizedTitle(context)
        val body = pushNotification.localizedBody(context)

        // Creating a channel whose id already exists only updates its name and description, so
        // calling this on every push keeps the channel in place before notify.
        val channel = NotificationChannel("channelOne", "Channel One", NotificationManager.IMPORTANCE_HIGH)
        channel.description = "Text channel"

        val notificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        val largeIcon = BitmapFactory.decodeResource(this@FirebaseMessagingService.resources, icon)
        // Read from MainApplication's container rather than the container parameter;
        // onMessageReceived passes in that same container, so both give the same language there.
        val lang = (MainApplication.requireContainer().settingsStore.state as AppStore.State).appLanguage
        // setDefaults(-1) is Notification.DEFAULT_ALL, which turns on default sound, vibration and
        // lights. BigTextStyle repeats the body so long text can expand, and auto-cancel dismisses
        // the notification once tapped.
        val builder = NotificationCompat.Builder(this@FirebaseMessagingService, "channelOne")
            .setSmallIcon(R.drawable.ic_status_device)
            .setLargeIcon(largeIcon)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(-1)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body),
            )
            .setAutoCancel(true)

        // Adds up to two action buttons. Types not listed here, such as payment notices or coupon
        // redemption, get no buttons and rely on the body tap alone.
        when (pushNotification.type) {
            NotificationType.CONTACTLESS_PENDING_ON_ENTER, NotificationType.CONTACTLESS_PENDING_ON_EXIT -> {
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.contactless_alert_button_contact_us), contactUsIntent(pushNotification))
            }
            NotificationType.CONTACTLESS_ACTIVATED_ON_ENTER, NotificationType.CONTACTLESS_ACTIVATED_ON_EXIT -> {
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.push_notification_button_view_details), viewDetailsIntent(pushNotification))
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.contactless_alert_button_contact_us), contactUsIntent(pushNotification))
            }
            // Every LETS_CHARGE type, including PARKED and PREBOOKED in their own branches below,
            // gets the same booking-details and contact-us pair.
            NotificationType.LETS_CHARGE_RESERVED,
            NotificationType.LETS_CHARGE_WRONG_BAY,
            NotificationType.LETS_CHARGE_CHARGING_REMINDER,
            NotificationType.LETS_CHARGE_CHARGING_OVERTIME,
            NotificationType.LETS_CHARGE_WILL_CHARGE,
            NotificationType.LETS_CHARGE_CHARGING,
            NotificationType.LETS_CHARGE_LEAVING,
            NotificationType.LETS_CHARGE_EXITED,
            NotificationType.LETS_CHARGE_CANCELLED,
            -> {
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.push_notification_button_view_details), bookingDetailsIntent(pushNotification))
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.contactless_alert_button_contact_us), contactUsIntent(pushNotification))
            }
            NotificationType.LETS_CHARGE_PARKED -> {
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.push_notification_button_view_details), bookingDetailsIntent(pushNotification))
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.contactless_alert_button_contact_us), contactUsIntent(pushNotification))
            }
            NotificationType.LETS_CHARGE_PREBOOKED -> {
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.push_notification_button_view_details), bookingDetailsIntent(pushNotification))
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.contactless_alert_button_contact_us), contactUsIntent(pushNotification))
            }
            // Coupon pushes get a single button and never run the contact-us lambda, so they need
            // no district id.
            NotificationType.COUPON_DISTRIBUTED -> {
                builder.addAction(0, ResourceHelper.getStringFor(lang, R.string.push_notification_button_view_details), couponIntent(pushNotification))
            }
            else -> {}
        }
        // This intent is for tapping the notification body; the when below picks its "action"
        // extra by type.
        val i = Intent(this, MainActivity::class.java)
        val bundle = Bundle()

        when (pushNotification.type) {
            NotificationType.COUPON_DISTRIBUTED -> {
                bundle.putInt("action", NotificationAction.COUPON.ordinal)
                bundle.putString(
                    DataKey.USER_COUPON_ID.dataKey,
                    pushNotification.getData(DataKey.USER_COUPON_ID)
                )
            }
            // Both payment notice types open the same monthly payment history.
            NotificationType.PAYMENT_NOTICE,
            NotificationType.MONTHLY_PAYMENT_NOTICE,
            -> {
                bundle.putInt(
                    "action",
                    NotificationAction.MONTHLY_PAYMENT_HISTORY.ordinal,
                )
            }
            NotificationType.CONTACTLESS_PAYMENT_NOTICE -> {
                bundle.putInt(
                    "action",
                    NotificationAction.CONTACTLESS_PAYMENT_HISTORY.ordinal,
                )
            }
            // Copies only those of the five routing keys whose values are non-empty. A missing key
            // comes back as "" from getData and is skipped, so MainActivity finds no extra for it
            // rather than an empty one. For example, a push with only a URL yields the action plus
            // just the URL extra.
            NotificationType.ANNOUNCEMENT,
            NotificationType.CUSTOM,
            -> {
                bundle.putInt("action", NotificationAction.CUSTOM_NAVIGATION.ordinal)
                listOf(
                    DataKey.DESTINATION,
                    DataKey.CAR_PARK_ID,
                    DataKey.POST_ID,
                    DataKey.PROMOTION_ID,
                    DataKey.URL,
                ).forEach { key ->
                    val value = pushNotification.getData(key)
                    if (value.isNotEmpty()) {
                        bundle.putString(key.dataKey, value)
                    }
                }
            }
            NotificationType.COUPON_REDEMPTION_PROCESSED -> {
                bundle.putInt("action", NotificationAction.COUPON_HISTORY.ordinal)
            }
            else -> {
                bundle.putInt("action", NotificationAction.INBOX.ordinal)
            }
        }

        // Replaces every extra with this bundle, so the intent carries exactly the fields chosen
        // above.
        i.replaceExtras(bundle)

        // Unlike the button intents this one is immutable, and request code 2 keeps it from
        // matching any button PendingIntent.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                2,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // Cancelling id 1 removes any earlier push before the new one is posted under the same id,
        // so at most one of these notifications is shown.
        notificationManagerCompat.cancel(1)
        notificationManagerCompat.notify(1, builder.build())
    }

    /**
     * The container must be acquired before requireContainer() is called and released after the
     * token action is dispatched.
     */
    override fun onNewToken(token: String) {
        AppLog.logDebug("FirebaseMessagingService", "Got token: $token")
        MainApplication.acquire(this)
        MainApplication.requireContainer().dispatch(
            AppStore2.Action.SetDeviceToken(
                token,
            ),
        )
        MainApplication.release(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        AppLog.logDebug("FirebaseMessagingService", "Got Push Notification ${remoteMessage.data}")

        MainApplication.acquire(this)
        // Any Exception from parsing, building the notification or the follow-up refreshes lands
        // in the catch below, where the push is logged and ignored instead of propagating out of
        // the service.
        try {
            val pushNotification = PushNotification.fromRemoteMessage(remoteMessage)
            showNotification(pushNotification, MainApplication.requireContainer())
            // This runs after the notification is shown, so a failure in showNotification skips
            // this refresh as well.
            AnnouncementInboxActions.fetchUnreadCount(MainApplication.requireContainer(), ralridexContainer)

            // Active coupons are reloaded for the badge only for coupon pushes with a signed-in
            // user, meaning a non-null userId.
            if (pushNotification.type == NotificationType.COUPON_DISTRIBUTED &&
                (MainApplication.requireContainer().authStore.state as AppStore2.State).userId != null
            ) {
                CouponAction.INSTANCE.reloadActiveCouponsForBadge(
                    MainApplication.requireContainer(),
                    applicationContext,
                    ApiClient(ralridexContainer).apply {
                        // When this client reports an unauthorized response, it dispatches
                        // AppStore's ClearSearch action on the app container.
                        onUnauthorized = {
                            MainApplication.requireContainer().dispatch(AppStore.Action.ClearSearch())
                        }
                    },
                )
            }
        } catch (e: Exception) {
            // if parsing failed for any reasons, then ignore the push
            AppLog.logDebug(
                "FirebaseMessagingService",
                "Failed to create inbox notification: $e",
            )
        }
        // Sits after the try/catch, so the container is released whether or not the push was
        // handled.
        MainApplication.release(this)
    }
}
