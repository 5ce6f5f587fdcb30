/*
 * Builds a card that collects a phone number and sends it for verification, with a top banner, the
 * input fields, a confirm button, a linked terms notice and a help link. The view tree is created
 * by buildLayout, text and banner come from refreshTexts, and a host reacts to link and help taps
 * through delegate. Tapping confirm hides the keyboard, switches the button to its loading state,
 * checks the input and only then starts the verify request, whose callback ends the loading state.
 * Error dialogs cast the context to Activity, so the card must be created with an Activity
 * context.
 */
package app.phoneform

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.widget.Button
import io.ralridex.ralridex.RalridexContainer
import app.booking.PhoneInput
import app.model.AppLanguage
import app.request.AppStore
import app.request.AuthAction
import app.core.PhoneNumberFormatter
import app.ui.layout.ErrorDialogs
import app.ui.layout.LayoutBuilders
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper
import org.json.JSONException
import java.util.regex.Pattern

class PhoneFormCard(context: Context) : CardView(context) {

    /**
     * Horizontal margin on both sides of the form block inside the scrolling column; innerMargin
     * is also used there, as the top margin.
     */
    private val sideMargin: Int = ResourceHelper.getDimensionPixels(R.dimen.margin_l)
    private val innerMargin: Int = ResourceHelper.getDimensionPixels(R.dimen.margin_xl)
    /**
     * Shared by the card's own radius and the banner's top two corners, so the image lines up with
     * the card's rounded top edge.
     */
    private val cornerRadius: Float = ResourceHelper.dpToPxInt(8).toFloat()

    private val titleLabel = TextView(context).apply {
        textSize = 12f
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
    }

    /**
     * Not focusable, so it shows the text set in refreshTexts and cannot take keyboard input.
     */
    private val phoneDisplay = EditText(context).apply {
        textSize = 18f
        maxLines = 1
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
        setTextColor(ResourceHelper.getColor(R.color.text_black))
        isFocusable = false
    }

    private val countryLabel = TextView(context).apply {
        textSize = 12f
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
    }

    private val phoneInput = EditText(context).apply {
        setHint(R.string.authPhoneInputPlaceholder)
        textSize = 18f
        maxLines = 1
        inputType = InputType.TYPE_CLASS_NUMBER
        // Entry is limited to 8 characters and number input.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
        setTextColor(ResourceHelper.getColor(R.color.text_black))
    }

    private val hintLabel = TextView(context).apply {
        textSize = 12f
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
    }

    private val codeInput = EditText(context).apply {
        setHint(R.string.authPhoneVerificationPlaceholder)
        maxLines = 1
        inputType = InputType.TYPE_CLASS_TEXT
        textSize = 18f
        inputType = InputType.TYPE_CLASS_NUMBER
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
        setTextColor(ResourceHelper.getColor(R.color.text_black))
    }

    private val captionLabel = TextView(context).apply {
        textSize = 12f
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
    }

    private val formLayout: LinearLayout
    private val formBackground: GradientDrawable
    /**
     * Lazy because its click listener is declared below; by first access, from refreshTexts or
     * buildLayout, construction has finished and both formBackground and continueClickListener are
     * set.
     */
    private val continueBtn: Button by lazy {
        val button = Button(context)
        button.background = formBackground
        button.setTypeface(ResourceHelper.getTypeface(R.font.knda_demibold))
        button.setTextSize(18f)
        button.setLabelPadding(0, ResourceHelper.dpToPxInt(10), 0, ResourceHelper.dpToPxInt(12))
        val progressBar = ProgressBar(context)
        button.attachProgressBar(progressBar, ResourceHelper.dpToPxInt(34), ResourceHelper.dpToPxInt(34), 0)
        button.setAllCaps(false)
        button.setTextColor(ResourceHelper.getColor(R.color.white))
        button.setOnClickListener(continueClickListener)
        button
    }
    private val continueClickListener = View.OnClickListener { onContinueClick(context, this, it) }
    /**
     * Both spans are created in init so that they read delegate at tap time; a delegate set after
     * the layout is built still gets the calls.
     */
    private val termsSpan: ClickableSpan
    private val privacySpan: ClickableSpan

    // Notice text with the terms and privacy keywords linked to the delegate
    private val termsSpannable: SpannableString by lazy {
        val text = resources.getString(R.string.authPhoneTermsNotice)
        val spannable = SpannableString(text)
        // The keyword resource is compiled as a regular expression, so any pattern characters in
        // it act as syntax rather than literal text. Each case-insensitive match is passed to
        // setSpan with the same span object.
        val termsMatcher = Pattern.compile(
            resources.getString(R.string.authPhoneTermsKeyword),
            Pattern.CASE_INSENSITIVE
        ).matcher(text)
        while (termsMatcher.find()) {
            spannable.setSpan(termsSpan, termsMatcher.start(), termsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val privacyMatcher = Pattern.compile(
            resources.getString(R.string.authPhonePrivacyKeyword),
            Pattern.CASE_INSENSITIVE
        ).matcher(text)
        while (privacyMatcher.find()) {
            spannable.setSpan(privacySpan, privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannable
    }
    /**
     * LinkMovementMethod is what routes taps to the ClickableSpans; without it the keywords would
     * show as links but ignore taps.
     */
    private val termsLabel: TextView by lazy {
        TextView(context).apply {
            text = SpannableString(termsSpannable)
            textSize = 12f
            gravity = Gravity.CENTER_HORIZONTAL
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
            typeface = ResourceHelper.getTypeface(R.font.knda_light)
        }
    }

    /**
     * Press feedback is attached after the apply block, once the click listener is in place.
     */
    private val helpLabel = TextView(context).apply {
        setOnClickListener { onHelpClick(it) }
        textSize = 13f
        typeface = ResourceHelper.getTypeface(R.font.knda_light)
    }.also { PressFeedback.attachPressFeedback(it) }

    private val bannerImage = SimpleDraweeView(context).apply {
        hierarchy.apply {
            // Only the first two corner radii are set, so the bottom corners, where the form meets
            // the banner, stay square.
            roundingParams = RoundingParams.fromCornersRadii(cornerRadius, cornerRadius, 0f, 0f)
            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        }
        setActualImageResource(R.drawable.bg_banner_placeholder, context)
    }

    private val bannerText = TextView(context).apply {
        setTextColor(ResourceHelper.getColor(R.color.white))
        textSize = 24f
        typeface = ResourceHelper.getTypeface(R.font.knda_medium)
    }

    /**
     * Read on every tap rather than stored in the spans, and ignored while null, so taps before a
     * delegate is set do nothing.
     */
    var delegate: PhoneFormDelegate? = null

    init {
        this.formLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(ResourceHelper.getColor(R.color.white))
        }
        this.formBackground = GradientDrawable().apply {
            setCornerRadius(ResourceHelper.dpToPxInt(4).toFloat())
            setColor(Color.parseColor("#FD980F"))
        }
        // Calls super first so the link color and styling are kept, then clears only the
        // underline.
        this.termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                delegate?.onTermsClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        this.privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                delegate?.onPrivacyClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Grows only, through setFormMaxHeight; it starts at 0 before any layout pass.
     */
    private var formMaxHeight: Int = 0

    private fun onHelpClick(view: View) {
        delegate?.onHelpClick(this)
    }

    /**
     * The keyboard is hidden and the button put into loading before validation; every exit path in
     * submitPhoneNumber turns loading off again, so the button never stays stuck.
     */
    private fun onContinueClick(context: Context, card: PhoneFormCard, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = card.phoneInput.windowToken
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        card.continueBtn.setLoading(true)
        card.submitPhoneNumber()
    }

    private fun onFormLayoutChanged(
        view: View,
        n: Int,
        n2: Int,
        n3: Int,
        n4: Int,
        n5: Int,
        n6: Int,
        n7: Int,
        n8: Int
    ) {
        // The listener's second and fourth values are the new top and bottom, so this passes the
        // new height of the form, which setFormMaxHeight then ignores in favour of measuredHeight.
        setFormMaxHeight(n4 - n2)
    }

    private fun addContinueButton() {
        val layoutParams = LayoutBuilders.linearParams(-1, -2)
            .margins(0, ResourceHelper.dpToPxInt(18), 0, 0)
            .build()
        formLayout.addView(continueBtn, layoutParams)
    }

    private fun addTermsLabel() {
        // Runs before the terms label is added. If the form has not been measured yet,
        // measuredHeight is 0, so the first stored value is just the 44dp allowance.
        setFormMaxHeight(formLayout.measuredHeight)
        // From here on, each layout of the form feeds setFormMaxHeight, so the stored height
        // follows later growth.
        formLayout.addOnLayoutChangeListener(layoutChangeListener)
        val layoutParams = LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(219), -2)
            .gravity(17)
            .margins(0, ResourceHelper.dpToPxInt(15), 0, ResourceHelper.dpToPxInt(16))
            .build()
        formLayout.addView(termsLabel, layoutParams)
    }

    /**
     * Layout order is a row, then the hint, the code input, the caption and finally the confirm
     * button. The row has a fixed 115dp column with the title and display field and a column with
     * width 0 and weight 1 that takes the remaining width for the country label and phone input.
     */
    private fun buildFormFields() {
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleLabel, LayoutBuilders.linearParams(-1, -2).build())
            addView(phoneDisplay, LayoutBuilders.linearParams(-1, -2).build())
        }

        val linearLayout2 = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(countryLabel, LayoutBuilders.linearParams(-1, -2).build())
            addView(phoneInput, LayoutBuilders.linearParams(-1, -2).build())
        }

        val linearLayout3 = LinearLayout(context).apply {
            addView(linearLayout, LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(115), -2)
                .margins(0, 0, ResourceHelper.dpToPxInt(15), 0).build())
            addView(linearLayout2, LayoutBuilders.linearParams(0, -2).weight(1).build())
        }

        formLayout.addView(linearLayout3, LayoutBuilders.linearParams(-1, -2).build())
        formLayout.addView(hintLabel, LayoutBuilders.linearParams(-1, -2)
            .margins(0, ResourceHelper.dpToPxInt(15), 0, 0).build())
        formLayout.addView(codeInput, LayoutBuilders.linearParams(-1, -2).build())
        formLayout.addView(captionLabel, LayoutBuilders.linearParams(-1, -2)
            .margins(0, ResourceHelper.dpToPxInt(2), 0, 0).build())
        addContinueButton()
    }

    // The given height is not used; the largest measured form height plus space is kept
    private fun setFormMaxHeight(n: Int) {
        // Example at density 2: a measured height of 600 px plus 44dp (88 px) gives 688; a later
        // smaller measure leaves 688 in place.
        val n2 = formLayout.measuredHeight + ResourceHelper.dpToPxInt(44)
        if (formMaxHeight < n2) {
            formMaxHeight = n2
        }
    }

    private fun submitPhoneNumber() {
        val phoneNumberText = phoneInput.text.toString()
        // An empty field shows the empty-input error and does not call the formatter.
        if (phoneNumberText.isEmpty()) {
            ErrorDialogs.showErrorIfAllowed(context, context as Activity, R.string.authPhoneInputErrorTitleEmpty, null)
            continueBtn.setLoading(false)
            return
        }

        val phoneNumber = try {
            // The region code sets how a number without a country prefix is read; a JSONException
            // from the formatter is reported as an invalid format.
            PhoneNumberFormatter.getInstance().parse(phoneNumberText, "HK", true)
        } catch (e: JSONException) {
            ErrorDialogs.showErrorIfAllowed(context, context as Activity, R.string.authPhoneInputErrorTitleInvalidFormat, null)
            continueBtn.setLoading(false)
            return
        }

        // A null result and a number the formatter rejects share the same invalid-format message.
        if (phoneNumber == null || !PhoneNumberFormatter.getInstance().isValid(phoneNumber)) {
            ErrorDialogs.showErrorIfAllowed(context, context as Activity, R.string.authPhoneInputErrorTitleInvalidFormat, null)
            continueBtn.setLoading(false)
        } else {
            val phoneNumberE164 = PhoneNumberFormatter.getInstance().formatE164(phoneNumber)
            // The request carries the E.164 form of the number and the saved app language, so the
            // server gets a normalized number whatever spacing the user typed.
            val phoneInput = PhoneInput(phoneNumberE164, AppLanguage.MANAGER.loadSavedLanguage(context))
            AuthAction.verifyPhone(
                MainApplication.requireContainer(),
                RalridexContainer.getInstance(context),
                phoneInput
            ) { localizedError ->
                continueBtn.setLoading(false)
                // The callback always turns loading off first, on success and on error alike.
                if (localizedError != null) {
                    ErrorDialogs.showLocalizedError(context, context as Activity, localizedError)
                } else {
                    // Success dispatches SubmitLoginPhone with the same PhoneInput that was
                    // verified, between an acquire and a release call on the application.
                    MainApplication.acquire(context)
                    MainApplication.requireContainer().store.dispatch.invoke(AppStore.Action.SubmitLoginPhone(phoneInput))
                    MainApplication.release(context)
                }
            }
        }
    }

    /**
     * Created during construction, before buildLayout can run, so addTermsLabel always registers
     * an initialized listener.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { view, n, n2, n3, n4, n5, n6, n7, n8 ->
        onFormLayoutChanged(view, n, n2, n3, n4, n5, n6, n7, n8)
    }

    /**
     * Can be called again to reapply text, for example after a language change; it also creates
     * the confirm button if it does not exist yet. It needs the app container and casts its store
     * state to AppStore.State.
     */
    fun refreshTexts() {
        titleLabel.setText(R.string.authPhoneInputTitle)
        phoneDisplay.setText(R.string.authPhonePlaceholder)
        helpLabel.setText(R.string.authPhoneInputHelpSetCountryRegionTitle)
        countryLabel.setText(R.string.authPhoneInputCountryRegionTitle)
        captionLabel.setText(R.string.authPhoneInputCountryRegionDescription)
        hintLabel.setText(R.string.authPhoneVerificationHelpTitle)
        continueBtn.setText(R.string.btnConfirm)
        val state = MainApplication.requireContainer().store.state as AppStore.State
        setBanner(state.quickSignUp)
    }

    /**
     * Must be called once; a second call would add views that already have a parent to new
     * layouts. Form children are added in order: fields and confirm button, then the terms label,
     * then the help link last.
     */
    fun buildLayout() {
        radius = cornerRadius
        preventCornerOverlap = false
        val scrollView = ScrollView(context)
        val linearLayout = LinearLayout(scrollView.context).apply {
            orientation = LinearLayout.VERTICAL
        }
        buildFormFields()
        addTermsLabel()
        formLayout.addView(helpLabel, LayoutBuilders.linearParams(-2, -2).build())
        val frameLayout = FrameLayout(scrollView.context)
        // The banner is 218dp tall, and the title text is centered over it with a 24dp start
        // margin.
        frameLayout.addView(bannerImage, LayoutBuilders.frameParams(-1, ResourceHelper.dpToPxInt(218)).build())
        frameLayout.addView(bannerText, LayoutBuilders.frameParams(-1, -2)
            .margins(ResourceHelper.dpToPxInt(24), 0, 0, 0)
            .gravity(16)
            .build())
        linearLayout.addView(frameLayout, LayoutBuilders.linearParams(-1, -2).build())
        linearLayout.addView(formLayout, LayoutBuilders.linearParams(-1, -2).margins(
            innerMargin, ResourceHelper.dpToPxInt(28), innerMargin, sideMargin
        ).build())
        scrollView.addView(linearLayout, LayoutBuilders.viewParams(-1, -2).build())
        // The scroll view is given a fixed 320dp width, which sets the card's width.
        addView(scrollView, LayoutBuilders.viewParams(ResourceHelper.dpToPxInt(320), -2).build())
    }

    fun setBanner(isQuickSignup: Boolean?) {
        // Comparing with TRUE sends both null and false to the default banner.
        if (java.lang.Boolean.TRUE == isQuickSignup) {
            bannerText.setText(R.string.welcomeQuickRegistrationTitle)
            bannerImage.setActualImageResource(R.drawable.img_home_fb, context)
        } else {
            bannerText.setText(R.string.homeNewTitle)
            bannerImage.setActualImageResource(R.drawable.img_home_bg, context)
        }
    }
}
