package screens

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController

/**
 * The first screen: the app's name on its background colour, shown by MainActivity until the
 * app's manifest has loaded (at least two seconds).
 */
class LaunchScreen : BaseController() {

    override fun createView(context: Context): View {
        val title =
            TextView(context).apply {
                setText(R.string.app_name)
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
                textSize = 28f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
            }
        return FrameLayout(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.home_app_bg))
            addView(title, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
    }
}
