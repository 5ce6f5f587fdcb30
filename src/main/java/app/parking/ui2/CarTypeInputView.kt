/*
 * A vertical panel where the user types a registration mark, sees the selected car type group and
 * confirms the pair. The confirm button is enabled only while both the car type label and the
 * input field hold text, and both the carTypeGroup setter and the input field's text watcher
 * re-run that check. Pressing confirm builds a SuggestedVehicle from the current group id and the
 * typed text, disables the button and passes the vehicle to delegate.attach, whose callback
 * re-enables the button. setError shows a server error message and reveals the more-info link only
 * for VehicleNotAccepted. Taps on that link and on the car type label are forwarded to the
 * delegate.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.CarTypeGroup
import app.model.SuggestedVehicle
import app.request.AppStore
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.VehicleNotAccepted
import com.pelmero.wilsonparking.widget.Button

class CarTypeInputView(context: Context) : LinearLayout(context) {

    /**
     * Single-line registration mark field; its text and carTypeLabel's text together decide
     * whether confirm is enabled.
     */
    private val inputField = EditText(context)
    private val confirmButton = Button(context)
    /**
     * Shows the translated group name. Empty text here keeps confirm disabled even when a
     * registration mark is typed. Tapping it forwards to delegate.onHide.
     */
    private val carTypeLabel = TextView(context)
    private val errorText = TextView(context)
    /**
     * Underlined link that is visible only while the shown error is a VehicleNotAccepted.
     */
    private val learnMoreLink = TextView(context)

    /**
     * Shown only when more than one car type group was offered.
     */
    private val dropdownArrow = ImageView(context)

    // #region PUBLIC

    var delegate: PanelListener? = null

    /**
     * Setting a group refreshes the label and then the confirm state. Setting null, or a group
     * without a groupName, leaves the label empty, which disables confirm.
     */
    var carTypeGroup: CarTypeGroup? = null
        set(value) {
            field = value
            // The cast requires the settings store to hold an AppStore.State; any other state type
            // throws ClassCastException here.
            val appstate = MainApplication.instance.settingsStore.state as AppStore.State

            // Resolves to null when either the group or its groupName is null; otherwise the name
            // is translated into the app's current language.
            val newValue = field?.groupName?.translate(appstate.appLanguage)

            carTypeLabel.text = newValue

            // Must run after the label is updated, because updateConfirmEnabled reads the label's
            // text.
            updateConfirmEnabled()
        }

    /**
     * The first group becomes the selection, so an empty list throws NoSuchElementException from
     * first().
     */
    fun setCarTypeGroupOptions(carTypeGroups: List<CarTypeGroup>) {
        carTypeGroup = carTypeGroups.first()

        // With one group the arrow is INVISIBLE and still keeps its space in the row; with three
        // groups it is VISIBLE.
        dropdownArrow.visibility = if (carTypeGroups.size == 1) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Passing null clears the message and hides the link; init does this to set the starting
     * state.
     */
    fun setError(error: ServerError?) {
        learnMoreLink.visibility = if (error is VehicleNotAccepted) View.VISIBLE else View.GONE
        // buildMessage is only evaluated for a non-null error, and it then needs this view's
        // context to be a MainActivity, or the cast throws.
        errorText.text = error?.buildMessage(context as MainActivity) ?: ""
    }
    // #endregion

    // #region INTERNAL
    private fun updateConfirmEnabled() {
        // Label "Car" with empty input gives false, empty label with input "AB12" gives false, and
        // only both non-empty give true.
        confirmButton.isEnabled = if (carTypeLabel.text.isEmpty()) false else inputField.text.isNotEmpty()
    }
    // #endregion

    private fun onSubmitClicked(button: Button, view: View) {
        // The first argument is always null; the group id is null when no group has been set.
        val parkingInfo = SuggestedVehicle(
           null,
            carTypeGroup?.groupId, inputField.editableText.toString()
        )

        // Disabling blocks repeat submissions while attach is pending. Only the delegate's
        // callback turns the button back on, so with no delegate the button stays disabled.
        button.isEnabled = false
        delegate?.attach(parkingInfo) {
            button.isEnabled = true
        }
    }

    /**
     * Forwards the tap on the more-info link to the delegate.
     */
    private fun onLearnMoreClicked(view: View) {
        delegate?.onShow()
    }

    /**
     * Forwards the tap on the car type label to the delegate.
     */
    private fun onCarTypeClicked(view: View) {
        delegate?.onHide()
    }

    init {
        // Header colour is reused for the labels, the input hint and both divider lines.
        val headerColor = ResourceHelper.getColor(R.color.dark_cyan)
        val secondaryTextColor = ResourceHelper.getColor(R.color.secondary_text)

        with(errorText) {
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            textSize = 12f
            setTextColor(ResourceHelper.getColor(R.color.red_error))
        }

        with(learnMoreLink) {
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            textSize = 12f
            setTextColor(ResourceHelper.getColor(R.color.red_error))
            setText(R.string.more_info)
            paintFlags = Paint.UNDERLINE_TEXT_FLAG

            setOnClickListener(::onLearnMoreClicked)
        }

        setBackgroundResource(R.drawable.panel2_background)
        orientation = VERTICAL

        val registrationLabel = TextView(context).apply {
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            textSize = 12f
            setTextColor(headerColor)
            setText(R.string.registration_mark_label)
        }

        with(inputField) {
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            textSize = 18f
            setHintTextColor(headerColor)
            hint = context.getString(R.string.registration_mark)
            setBackgroundColor(Color.TRANSPARENT)
            // Every keystroke re-evaluates whether confirm can be enabled.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    updateConfirmEnabled()
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
            maxLines = 1
            inputType = InputType.TYPE_CLASS_TEXT
            // The keyboard shows a Done action instead of a newline key.
            imeOptions = EditorInfo.IME_ACTION_DONE
        }

        // Divider under the input; its 1dp height is set when it is added.
        val registrationMarkHorizontalLine = View(context).apply {
            setBackgroundColor(headerColor)
        }

        val carTypePrompt = TextView(context).apply {
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            textSize = 12f
            setTextColor(headerColor)
            setText(R.string.title_selected_car_type)
        }

        with(carTypeLabel) {
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            textSize = 18f
            setTextColor(secondaryTextColor)
            setHint(R.string.select_car_type)
            setOnClickListener(::onCarTypeClicked)
        }

        val carTypeHorizontalLine = View(context).apply {
            setBackgroundColor(headerColor)
        }

        with(dropdownArrow) {
            setImageResource(R.drawable.ic_arrow_drop_down)
        }

        // Starts disabled; it is enabled once a group label and a registration mark are both
        // present.
        with(confirmButton) {
            setBackgroundResource(R.drawable.button_background)
            setTextSize(18f)
            setTypeface(ResourceHelper.getTypeface(R.font.brand_font_semibold))
            setTextColor(Color.WHITE)
            setText(R.string.confirm)
            setAllCaps(false)
            // The button itself is passed so onSubmitClicked can disable it and re-enable it
            // later.
            setOnClickListener { onSubmitClicked(this, it) }
            isEnabled = false
        }

        // Children are added top to bottom: the order of these addView calls is the on-screen
        // order, all with 12dp side margins.
        addView(
            registrationLabel,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(20), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        addView(
            inputField,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(4), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        addView(
            registrationMarkHorizontalLine,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, ResourceHelper.dpToPxInt(1))
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(6), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        addView(
            errorText,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(5), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        addView(
            learnMoreLink,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(5), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        addView(
            carTypePrompt,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(10), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        // Row with the car type label and the dropdown arrow; weight 1 lets the label take the
        // free width and keeps the arrow at the end.
        val linearLayout = LinearLayout(context).apply {
            this.orientation = HORIZONTAL

            addView(
                carTypeLabel,
                LayoutBuilders.linearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    .weight(1)
                    .withMargins(ResourceHelper.dpToPxInt(3), ResourceHelper.dpToPxInt(4), ResourceHelper.dpToPxInt(12), 0)
                    .getParams()
            )

            addView(
                dropdownArrow,
                LayoutBuilders.linearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    .withMargins(0, ResourceHelper.dpToPxInt(5), ResourceHelper.dpToPxInt(12), 0)
                    .getParams()
            )
        }

        addView(
            linearLayout,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(4), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        addView(
            carTypeHorizontalLine,
            LayoutBuilders.relativeParams(LayoutParams.MATCH_PARENT, ResourceHelper.dpToPxInt(1))
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(6), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        val bottomInformation = TextView(context).apply {
            textSize = 12f
            typeface = ResourceHelper.getTypeface(R.font.brand_font_italic)
            setTextColor(headerColor)
            setText(R.string.bottom_add_vehicle_info)
        }

        addView(
            bottomInformation,
            LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .withMargins(ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(10), ResourceHelper.dpToPxInt(12), 0)
                .getParams()
        )

        // Fixed 100 by 44 dp button aligned to the end of the panel, with 24dp below it.
        addView(
            confirmButton,
            LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(100), ResourceHelper.dpToPxInt(44))
                .withMargins(0, 0, ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(24))
                .withGravity(Gravity.END)
                .getParams()
        )

        // Starting state: empty error text and the more-info link gone.
        setError(null)
    }
}
