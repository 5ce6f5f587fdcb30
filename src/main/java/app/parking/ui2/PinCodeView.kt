/*
 * A row of digit cells whose content mirrors one hidden, 1 by 1 pixel EditText. Touching the view
 * focuses that field and toggles the soft keyboard. Every change to the field is copied into the
 * cells: a filled cell shows its character and hides its dot, while an empty cell shows the dot.
 * Input longer than the cell count is cut back, and the resulting text is passed to
 * textChangeCallback. clear() empties the field, which resets every cell through the same watcher.
 */
package app.parking.ui2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R

class PinCodeView(
    context: Context,
    digits: Int
) : LinearLayout(context) {

    /**
     * Views of one cell, stacked in a RelativeLayout: the digit text fills the cell, the dot is
     * centred over it, and the line sits at the bottom.
     */
    class DigitCell(context: Context) {
        val dotImage = ImageView(context)
        val lineImage = ImageView(context)

        val digitText = TextView(context)

        init {
            dotImage.apply {
                setImageResource(R.drawable.dot)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            digitText.apply {
                gravity = Gravity.CENTER
                textSize = 26f
            }
            lineImage.apply {
                setImageResource(R.drawable.line)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }

    /**
     * The only input source; the cells only display what this field holds.
     */
    val mHiddenTextField = EditText(context)
    var textChangeCallback: ((String) -> Unit)? = null

    private val cells = arrayListOf<DigitCell>()

    /**
     * Returning false lets the touch continue through normal handling. toggleSoftInput flips the
     * keyboard state, so a touch while the keyboard is shown can hide it.
     */
    private val touchListener = OnTouchListener { v, event ->
        mHiddenTextField.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        false
    }

    private val hiddenTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            val text = mHiddenTextField.text.toString()

            // With 4 cells and text "12345", the field is reset to "1234" with the caret at 4.
            // That setText triggers this watcher again, and that call updates the cells, so
            // returning here skips handling the overlong text.
            if (text.length > cells.size) {
                mHiddenTextField.setText(text.substring(0, cells.size))
                mHiddenTextField.setSelection(cells.size)
                return
            }

            // Filled positions show their character and hide the dot.
            for (j in text.indices) {
                val digitCell = cells[j]
                digitCell.digitText.text = text[j].toString()
                digitCell.dotImage.visibility = View.INVISIBLE
            }

            // With 4 cells and text "12", cells 2 and 3 are blanked and show their dots again.
            for (j in text.length until cells.size) {
                val digitCell = cells[j]
                digitCell.digitText.text = ""
                digitCell.dotImage.visibility = View.VISIBLE
            }

            // The callback never receives more characters than there are cells.
            textChangeCallback?.invoke(text)
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    init {
        // Builds one 75 by 80 dp cell per requested digit, in order, and keeps it in cells for the
        // watcher.
        for (i in (0 until digits)) {
            val relativeLayout = RelativeLayout(context)

            val digitCell = DigitCell(context)

            relativeLayout.addView(
                digitCell.digitText,
                LayoutBuilders.relativeParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                ).getParams()
            )
            relativeLayout.addView(
                digitCell.dotImage,
                LayoutBuilders.relativeParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).centerInParent().getParams()
            )
            relativeLayout.addView(
                digitCell.lineImage, LayoutBuilders.relativeParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                ).alignParentBottom().centerHorizontal().getParams()
            )

            addView(
                relativeLayout, LayoutBuilders.linearParams(
                    ResourceHelper.dpToPxInt(75),
                    ResourceHelper.dpToPxInt(80)
                ).getParams()
            )

            cells.add(digitCell)
        }

        // Asks for the numeric keyboard.
        mHiddenTextField.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        mHiddenTextField.addTextChangedListener(hiddenTextWatcher)

        // Kept at 1 by 1 pixel so it stays in the layout and can take focus while being
        // practically invisible.
        addView(
            mHiddenTextField,
            LayoutBuilders.linearParams(1, 1).getParams()
        )

        setOnTouchListener(touchListener)
    }

    /**
     * Goes through the watcher, so every cell is reset and the callback receives an empty string.
     */
    fun clear() {
        mHiddenTextField.setText("")
    }
}
