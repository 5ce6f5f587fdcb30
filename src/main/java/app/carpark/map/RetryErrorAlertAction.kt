/*
 * Shows the map error prompt dialog and reports the server error through the map fragment's
 * MainActivity, as ErrorAlertAction does but with a different message.
 */
package app.carpark.map

import app.carpark.list.CarParkMapFragment as CarparkMapFragment
import app.ui.layout.ErrorDialogs
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.ServerError

private class RetryErrorAlertAction(private val carparkMap: CarparkMapFragment,
                            private val error: ServerError): () -> Unit {
    override fun invoke() {
        (carparkMap.getActivity() as? MainActivity)?.let {
            ErrorDialogs.showResourceError(
                it,
                it,
                R.string.map_error_prompt)
            ErrorDialogs.reportError(
                it,
                it,
                error)
        }
    }
}
