/*
 * Shows and hides the soft keyboard for an activity, and provides a zero-width, full-height popup
 * that measures the keyboard's height. The popup's input window resizes when the keyboard opens,
 * and a global layout listener on its content runs the measurement on each layout pass. Callers
 * show the popup with showAtParent and remove it with dismissPopup.
 */
package app.ui.layout

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow

object KeyboardHelper {
    private fun showKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.let {
            // Skips the request when nothing holds focus, since showSoftInput needs a target view.
            if (activity.currentFocus != null) {
                it.showSoftInput(activity.currentFocus, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity == null) {
            return
        }

        // Falls back to the decor view so a window token is still available when no view has
        // focus.
        val view = activity.currentFocus ?: activity.window.decorView
        view?.requestFocus()

        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun focusAndShowKeyboard(activity: Activity?, view: View) {
        if (activity == null) {
            return
        }
        view.requestFocus()
        // The keyboard is shown 500 ms after the focus request, for whichever view has focus at
        // that moment.
        view.postDelayed({ showKeyboard(activity) }, 500)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class KeyboardHeightPopup(private val hostContext: Context) : PopupWindow(hostContext) {

        companion object {
            private fun onLayoutChanged(it: KeyboardHeightPopup) {
                it.measureKeyboardHeight()
            }
        }

        init {
            val parentView = FrameLayout(hostContext)
            contentView = parentView

            // Adjust-resize makes the popup window shrink above the keyboard, which is the frame
            // the measurement reads.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            inputMethodMode = INPUT_METHOD_NEEDED

            width = 0
            height = ViewGroup.LayoutParams.MATCH_PARENT

            parentView.viewTreeObserver.addOnGlobalLayoutListener { this@KeyboardHeightPopup.let(Companion::onLayoutChanged) }
        }

        private fun measureKeyboardHeight() {
            val screenSize = Point()
            (hostContext as? Activity)?.windowManager?.defaultDisplay?.getSize(screenSize)
            val visibleSize = Rect()
            contentView.getWindowVisibleDisplayFrame(visibleSize)
            // Screen height minus the visible bottom; for example, a 2000 px screen with the
            // visible bottom at 1200 px gives 800 px. If the host is not an Activity, the screen
            // size stays zero and the difference is negative.
            val heightDiff = screenSize.y - visibleSize.bottom
            onKeyboardHeight(heightDiff)
        }

        @Suppress("EmptyMethod", "UNUSED_PARAMETER")
        private fun onKeyboardHeight(height: Int) {
        }

        fun showAtParent(parent: View) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }

        fun dismissPopup() {
            dismiss()
        }
    }
}
