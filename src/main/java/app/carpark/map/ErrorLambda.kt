/*
 * Reports a non-null server error through ErrorDialogs using the fragment's current activity; a
 * null error, or no current activity, does nothing.
 */
package app.carpark.map

import app.ui.layout.ErrorDialogs
import com.pelmero.wilsonparking.error.ServerError

class ErrorLambda(private val homeFragment: HomeFragment) : Function1<ServerError?, Unit> {
    override fun invoke(error: ServerError?) {
        if (error != null) {
            val activity = homeFragment.currentActivity() ?: return
            val hostActivity = homeFragment.currentActivity() ?: return
            ErrorDialogs.reportError(activity, hostActivity, error)
        }
    }
}
