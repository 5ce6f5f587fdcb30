/*
 * Forwards each received intent to the shared IntentNotifier. On API 30 and lower it also asks the
 * system to close its dialogs. It then cancels notification 1.
 */
package com.pelmero.wilsonparking.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.model.IntentNotifier

@Suppress("MemberVisibilityCanBePrivate")
open class NotificationActionReceiver : BroadcastReceiver() {
    enum class NotificationAction {
        BOOKING_DETAILS,
        VIEW_DETAILS,
        CONTACT_US,
        INBOX,
        CONTACTLESS_PAYMENT_HISTORY,
        MONTHLY_PAYMENT_HISTORY,
        CUSTOM_NAVIGATION,

        COUPON,
        COUPON_HISTORY,

        UNKNOWN
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            IntentNotifier.getShared().broadcast(it)

            // Close notification status bar
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // Android 12 restricts this broadcast, hence the version check. Inside the block,
                // this local hides the received intent.
                val it = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                context?.sendBroadcast(it)
            }
        }

        // Runs even when intent is null, and cancels only the notification posted with id 1 and no
        // tag.
        context?.let {
            (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(1)
        }
    }
}
