/*
 * Shows a confirmation for terminating a monthly service. newInstance hands the booking to the
 * constructor through a companion field. Confirming disables the button, starts watching the auth
 * store and calls terminateService. Either a later store state with monthly bookings in progress
 * or a null error closes the screen; an error re-enables the button and shows a dialog.
 */
package app.services

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.model.MonthlyBookingRecord
import app.request.AppStore2
import app.request.CustomerServiceActions
import app.rx.RxStore
import app.ui.layout.ErrorDialogs
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Asks before a monthly service is terminated (My Services' "remove" menu entry). Confirming sends
 * the termination for the booking; success closes the screen, an error is shown and the screen
 * stays. Cancel just closes it.
 */
class RemoveBookingScreen(args: Bundle) : BaseController(args) {

    companion object {
        /**
         * Shared by every instance and read once per construction, so newInstance must directly
         * precede the constructor call; the Bundle carries nothing.
         */
        private var pending: MonthlyBookingRecord? = null

        fun newInstance(booking: MonthlyBookingRecord): RemoveBookingScreen {
            pending = booking
            return RemoveBookingScreen(Bundle())
        }
    }

    /**
     * Null when the screen is built without newInstance, and then confirming does nothing.
     */
    private val booking: MonthlyBookingRecord? = pending

    override fun createView(context: Context): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val question = TextView(context)
        question.setText(R.string.text_booking_cancel_question)
        val confirm = Button(context)
        confirm.setText(R.string.text_booking_cancel)
        confirm.setOnClickListener { terminate(confirm) }
        val cancel = Button(context)
        cancel.setText(R.string.text_go_back)
        cancel.setOnClickListener { popController(true) }
        layout.addView(question)
        layout.addView(confirm)
        layout.addView(cancel)
        return layout
    }

    private fun terminate(button: View) {
        val record = booking ?: return
        // Disabled so repeated taps cannot send a second termination while one is in flight; the
        // callback re-enables it.
        button.isEnabled = false
        // terminateService answers only errors: on success it reloads the bookings, which closes the screen.
        reload = RxStore.observe(MainApplication.requireContainer().authStore).skip(1)
            .filter { (it as AppStore2.State).monthlyBookings.isInProgress }.take(1)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { popController(true) }
        CustomerServiceActions.terminateService(MainApplication.requireContainer(), ralridexContainer, record) { error: Any? ->
            button.isEnabled = true
            // The reply has arrived, so the store watcher is no longer needed and cannot close the
            // screen a second time.
            reload?.dispose()
            val activity = activity
            if (error != null) {
                if (activity != null) {
                    ErrorDialogs.reportError(activity, activity, error as? Exception, "Unknown error")
                }
            } else {
                popController(true)
            }
        }
    }

    /**
     * Stays null until the first confirm and is replaced on each confirm.
     */
    private var reload: Disposable? = null

    /**
     * Disposed here so that a store change after destruction cannot pop this controller.
     */
    override fun onDestroy() {
        reload?.dispose()
        super.onDestroy()
    }
}
