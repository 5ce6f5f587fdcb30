package intro

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.carpark.map.HomeFragment
import app.model.IntentNotifier
import app.model.Walkthrough
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import java.util.Observer

/**
 * The walkthrough shown on the first run instead of the home screen: a few pages, each a line of
 * text, that Next steps through and Skip leaves. At the end it is marked as run, so later starts
 * go straight home, and the home screen replaces it.
 */
class IntroFragment : BaseController() {

    private var page = 0

    /** Links and notifications that come while the walkthrough shows: home gets them once it ends. */
    private val held = ArrayList<Intent>()
    private val holder = Observer { _, arg -> (arg as? Intent)?.let { held.add(it) } }

    init {
        IntentNotifier.getShared().addObserver(holder)
    }

    override fun onDestroy() {
        IntentNotifier.getShared().deleteObserver(holder)
        super.onDestroy()
    }

    override fun createView(context: Context): View {
        val pageText =
            TextView(context).apply {
                textSize = 20f
                gravity = Gravity.CENTER
            }
        val dots = TextView(context).apply { gravity = Gravity.CENTER }
        val skip = Button(context).apply { setText(R.string.intro_skip) }
        val next = Button(context)

        fun showPage() {
            pageText.setText(PAGES[page])
            dots.text = PAGES.indices.joinToString(" ") { if (it == page) "●" else "○" }
            next.setText(if (page == PAGES.size - 1) R.string.intro_start else R.string.intro_next)
        }
        skip.setOnClickListener { finishIntro() }
        next.setOnClickListener {
            if (page == PAGES.size - 1) {
                finishIntro()
            } else {
                page++
                showPage()
            }
        }
        showPage()

        val buttons =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(skip, LinearLayout.LayoutParams(0, -2, 1f))
                addView(next, LinearLayout.LayoutParams(0, -2, 1f))
            }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(pageText, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(dots, LinearLayout.LayoutParams(-1, -2))
            addView(buttons, LinearLayout.LayoutParams(-1, -2))
        }
    }

    private fun finishIntro() {
        val context = activity ?: return
        Walkthrough.Companion.markWalkthroughRun(context)
        IntentNotifier.getShared().deleteObserver(holder)
        setRootController(HomeFragment())
        held.forEach { IntentNotifier.getShared().broadcast(it) }
        // A link that started the app waits in MainActivity for home.
        (activity as? MainActivity)?.sendPendingIntentsNow()
    }

    private companion object {
        val PAGES = intArrayOf(R.string.intro_page_1, R.string.intro_page_2, R.string.intro_page_3)
    }
}
