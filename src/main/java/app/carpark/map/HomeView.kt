/*
 * Builds a scrolling home screen entirely in code during init, stacked vertically: an action bar,
 * a greeting and date and weather header, an inbox count bar, an inbox card, rows of navigation
 * cards and a bottom banner image. Callers push data in through the public setters for the
 * greeting, date, weather, inbox and coupon counts and banner. Taps go out through a
 * HomeViewDelegate, and every card first collapses the view with setExpanded(false) before
 * notifying it. setExpanded also switches a looping wobble, flash and sheen animation on one card,
 * which onAttachedToWindow resumes and onDetachedFromWindow stops. onLanguageChanged refreshes the
 * date and every card text for a new language.
 */
package app.carpark.map

import app.ui.layout.LayoutBuilders
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import app.language.LanguageAware
import app.core.WeakDelegateKt.weak
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.coupon.analytics.FeatureFlags
import app.model.AppLanguage
import app.model.CampaignBanner
import app.model.UserProfile
import app.model.Weather
import app.announcement2.InboxMessage
import app.request.AppStore
import app.ui.layout.ResourceHelper
import app.ui.layout.ViewAnimator
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.MainApplication
import java.util.Calendar

/**
 * A vertical LinearLayout that fills its parent and builds its whole view tree in init. It
 * implements LanguageAware so that a language switch can re-run the text setters without
 * rebuilding any views.
 */
class HomeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LanguageAware {

    /**
     * The text column of the sheen card's navigation item, captured through onTextColumnBuilt and
     * rotated in step with sheenCard. It is null until that column is built, and every use reads
     * it with ?. so that until then only the card itself moves.
     */
    private var targetView: View? = null
    /**
     * Holds the running looping animator, or null when none is running. startSheenAnimation
     * returns early while it is set, so repeated expand calls never stack a second animator, and
     * stopSheenAnimation clears it.
     */
    private var sheenAnimator: ValueAnimator? = null
    /**
     * The last state passed to setExpanded. Only a change of this value slides the view in or out,
     * and onAttachedToWindow reads it to decide whether to resume the sheen loop.
     */
    private var expanded = false
    /**
     * Pixel dimensions read once at construction. Besides serving as a corner radius,
     * cornerRadiusSmall is the common margin, padding and spacer width throughout the layout.
     * cornerRadiusMedium is used as a negative margin in the header, and cornerRadiusLarge sets
     * the inbox count bar's height.
     */
    private val cornerRadiusSmall      : Int = ResourceHelper.getDimensionPixels(2131165745)
    private val cornerRadiusMedium     : Int = ResourceHelper.getDimensionPixels(2131165746)
    private val cornerRadiusLarge      : Int = ResourceHelper.getDimensionPixels(2131165783)
    /**
     * The base elevation in pixels for every card. Layers that must draw above a card add to this
     * value.
     */
    private val cardGap                : Float = ResourceHelper.dpToPxInt(12).toFloat()
    /**
     * The upper bound on content width, enforced by the measuring container built in init. Wider
     * screens get a centred column instead of stretched cards.
     */
    private val maxWidth               : Int = ResourceHelper.dpToPxInt(600)
    /**
     * Cleared in onDetachedFromWindow, which disposes anything that has been added to it.
     */
    private val sheenOverlayTracker = io.reactivex.disposables.CompositeDisposable()

    /**
     * The greeting line at the top of the header, filled by setGreeting.
     */
    private val titleText: TextView = TextView(context)

    /**
     * These card and text views are shared with the HomeNavigationItem entries built in init. The
     * add*NavItem helpers style and parent them, setHomeViewText fills their texts, and
     * setHomeViewDelegate wires their clicks.
     */
    private val inboxCard: CardView = CardView(context)
    private val inboxTitleText: TextView = TextView(context)
    private val inboxCaptionText: TextView = TextView(context)

    private val couponCard: CardView = CardView(context)
    private val couponTitleText: TextView = TextView(context)
    /**
     * Serves as the coupon card's caption. With scale 0.65 its lines break within the leftmost 65
     * percent of the width it is given, while the view still spans the full width.
     */
    private val couponIconGroup: ScaledTextView = ScaledTextView(context).apply { setScale(0.65f) }

    private val bannerCard: CardView = CardView(context)
    private val bannerTitleText: TextView = TextView(context)
    private val bannerImage: SimpleDraweeView = SimpleDraweeView(context)
    private val bannerCaptionGroup: ScaledTextView = ScaledTextView(context).apply { setScale(0.65f) }

    /**
     * The card that carries the flash overlay, the sheen beam, a static watermark and the coupon
     * badge. It is also the card that wobbles during the sheen animation.
     */
    private val sheenCard: CardView = CardView(context)
    private val sheenTitleText: TextView = TextView(context)

    // Highlight flash overlay on the sheen card
    private val flashOverlayView: View = View(context).apply {
        // A rounded rectangle in HIGHLIGHT_BG_COLOR that fills the sheen card. Its alpha starts at
        // 0 and is driven only by the flashAlpha track of the sheen animator; stopSheenAnimation
        // returns it to 0.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornerRadiusSmall.toFloat()
            setColor(HIGHLIGHT_BG_COLOR)
        }
        alpha = 0f
    }

    // Diagonal sheen beam swept across the sheen card
    private val sheenOverlayView: View = View(context).apply {
        // A horizontal white gradient whose alpha rises symmetrically to a peak at the middle stop
        // and falls back to 0, so the beam has soft edges on both sides. The 20.73 degree rotation
        // slants the 48dp by 154dp strip across the card, and it stays invisible until the
        // sheenAlpha track raises it.
        background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                        Color.argb(0, 255, 255, 255),
                        Color.argb(8, 255, 255, 255),
                        Color.argb(31, 255, 255, 255),
                        Color.argb(71, 255, 255, 255),
                        Color.argb(102, 255, 255, 255),
                        Color.argb(71, 255, 255, 255),
                        Color.argb(31, 255, 255, 255),
                        Color.argb(8, 255, 255, 255),
                        Color.argb(0, 255, 255, 255)))
        rotation = 20.73f
        alpha = 0f
    }

    /**
     * The icon inside the coupon badge. AnimatedImageHelper loads its resource here, and
     * setExpanded switches its animation on and off together with the sheen loop.
     */
    private val couponIcon: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        AnimatedImageHelper.setResourceImage(this, 2131755009)
        // This elevation is one pixel above the white background's, and the count text sits two
        // pixels above it. Within the badge frame, the icon therefore draws over the background
        // and the count draws over both.
        ViewCompat.setElevation(this, ResourceHelper.dpToPx(4f) + 1f)
    }

    /**
     * A white pill shape, 81dp wide and 49dp tall. Its 24.5dp radius is exactly half of 49dp, so
     * both short ends are full semicircles.
     */
    private val couponIconBackground: View = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = ResourceHelper.dpToPx(24.5f).toFloat()
            setColor(Color.WHITE)
        }
        ViewCompat.setElevation(this, ResourceHelper.dpToPx(4f).toFloat())
    }

    /**
     * Shows the coupon count, capped as "9+", in orange. The mixed typefaces of its text come from
     * buildCouponText.
     */
    private val couponCountText: TextView = TextView(context).apply {
        textSize = 12f
        setTextColor(BADGE_ORANGE_COLOR)
        ViewCompat.setElevation(this, ResourceHelper.dpToPx(4f) + 2f)
    }

    /**
     * The badge frame placed over the sheen card's top-end corner as that item's giftOverlayView.
     * It starts GONE and is faded in and out by setCouponBadgeCount. Clipping is off so its
     * children can extend past it, and its elevation of 1dp above cardGap lifts it over the card
     * it overlaps.
     */
    private val couponBadgeLayout: FrameLayout = FrameLayout(context).apply {
        clipChildren = false
        clipToPadding = false
        visibility = View.GONE
        ViewCompat.setElevation(this, ResourceHelper.dpToPxInt(1) + cardGap)

        addView(couponIconBackground, LayoutBuilders.frameParams(
                ResourceHelper.dpToPx(81f), ResourceHelper.dpToPx(49f))
                .withGravity(Gravity.TOP or Gravity.START)
                .withMargins(0, ResourceHelper.dpToPx(2f), 0, 0).params)

        // The icon's left edge is 22.66dp in, so its centre lies at 22.66 + 32.32 / 2 = 38.82dp.
        // That is close to the 40.5dp centre of the 81dp background.
        addView(couponIcon, LayoutBuilders.frameParams(
                ResourceHelper.dpToPx(32.32f), ResourceHelper.dpToPx(32.32f))
                .withGravity(Gravity.TOP or Gravity.START)
                .withMargins(ResourceHelper.dpToPx(22.66f), 0, 0, 0).params)

        // The background spans 2dp to 51dp vertically. Starting the count 33.82dp down places it
        // in the lower part of the pill, below the 32.32dp icon.
        addView(couponCountText, LayoutBuilders.frameParams(WRAP_CONTENT, WRAP_CONTENT)
                .withGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .withMargins(0, ResourceHelper.dpToPx(33.82f), 0, 0).params)
    }

    /**
     * Serves as the sheen card's caption view; setHomeViewText fills it.
     */
    private val weatherTitleGroup: ScaledTextView = ScaledTextView(context).apply { setScale(0.65f) }

    private val parkingCard: CardView = CardView(context)
    private val parkingTitleText: TextView = TextView(context)
    /**
     * This caption uses scale 1.0, so unlike the other captions it wraps at the full width it is
     * given.
     */
    private val parkingCaptionGroup: ScaledTextView = ScaledTextView(context).apply { setScale(1.0f) }

    private val historyCard: CardView = CardView(context)
    private val historyTitleText: TextView = TextView(context)
    private val historyCaptionGroup: ScaledTextView = ScaledTextView(context).apply { setScale(0.65f) }

    private val giftCard: CardView = CardView(context)
    private val giftTitleText: TextView = TextView(context)
    private val giftCaptionGroup: ScaledTextView = ScaledTextView(context).apply { setScale(0.65f) }

    /**
     * The bottom banner image. init replaces it with a configured instance before adding it, and
     * setBanner loads its picture.
     */
    private var bannerView: SimpleDraweeView = SimpleDraweeView(context)

    private val inboxBadgeCard: CardView = CardView(context)
    /**
     * Filled by setWeather with either a floored whole number and a degree sign, or the raw
     * temperature text.
     */
    private val temperatureText: TextView = TextView(context)
    private val weatherDescriptionText: TextView = TextView(context)
    /**
     * Starts with a default drawable and changes only when setWeather finds a drawable matching
     * the weather's icon name.
     */
    private val weatherIcon: ImageView = ImageView(context)
    private val dateTitleText: TextView = TextView(context)
    private val weekdayText: TextView = TextView(context)
    private val yearText: TextView = TextView(context)

    /**
     * Receives tap callbacks. Every read of it uses ?., so while it is null the action icons, the
     * banner and the slide-out callback notify no one.
     */
    private var mDelegate: HomeViewDelegate? by weak(null)
    private var mNotificationDelegate: InboxMessage.MessageActionListener? by weak(null)

    /**
     * Assigned in init, so both views exist before any public method can read them.
     */
    private lateinit var inboxCountText: TextView
    private lateinit var inboxCountLabel: TextView

    companion object {
        /**
         * Fixed colours: the first fills the flash overlay, the second colours the coupon count
         * text.
         */
        private val HIGHLIGHT_BG_COLOR       = Color.parseColor("#E6FFAE00")
        private val BADGE_ORANGE_COLOR       = Color.parseColor("#FF5D02")
        /**
         * flashInterpolator is a symmetric ease-in-out Bezier curve; sheenInterpolator rises
         * steeply and then flattens out. startSheenAnimation applies them to individual keyframe
         * intervals rather than to the whole cycle.
         */
        private val flashInterpolator   = PathInterpolator(0.5f, 0f, 0.5f, 1f)
        private val sheenInterpolator   = PathInterpolator(0f, 0.41f, 0.161f, 0.978f)
    }

    init {
        // Runs on every layout of the sheen card, so its rotation pivot follows any size change.
        sheenCard.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            val w = (right - left).toFloat()
            val h = (bottom - top).toFloat()
            // Skips layouts with zero width or height, where the fractions below would place the
            // pivot at the card's corner.
            if (w <= 0 || h <= 0) return@addOnLayoutChangeListener
            // Sets the pivot 51.327 percent across and 134.535 percent down, a point below the
            // card's bottom edge, so the wobble tilts the card about that point. For example, a
            // 300 by 200 px card gets pivot (153.98, 269.07). updateSheenPivot repeats these two
            // fractions, so change both places together.
            sheenCard.pivotX = w * 0.51327f
            sheenCard.pivotY = h * 1.34535f
            // Runs after the card's pivot is set, so the text column's pivot is recomputed from
            // the card's new size and position.
            updateSheenPivot()
        }

        // Paints the root background, lays children out vertically and asks to fill the parent in
        // both directions.
        setBackgroundResource(2131100789)
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // The action bar's height; both the bar and its icons use it.
        val actionBarSize = ResourceHelper.getDimensionPixels(2131165266)
        val actionBar = FrameLayout(context)

        // Fills the whole action bar, with the image centred inside the padding. The action row is
        // added after it and therefore draws on top.
        val userIcon = ImageView(context).apply {
            setPadding(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall)
            setImageResource(2131231323)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        actionBar.addView(userIcon, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)

        val actionRow = LinearLayout(context).apply {
            orientation = HORIZONTAL
        }

        val starIcon = ImageView(context).apply {
            setImageResource(2131230810)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Unlike the cards, the action bar icons call the delegate without collapsing the view
            // first.
            setOnClickListener { mDelegate?.onSecondActionClicked() }
        }
        actionRow.addView(starIcon, LayoutBuilders.frameParams(WRAP_CONTENT, actionBarSize)
                .withMargins(0, 0, ResourceHelper.dpToPxInt(20), 0)
                .withGravity(Gravity.END).params)

        val menuIcon = ImageView(context).apply {
            setImageResource(2131230811)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { mDelegate?.onMenuClicked() }
        }
        actionRow.addView(menuIcon, LayoutBuilders.frameParams(WRAP_CONTENT, actionBarSize)
                .withMargins(0, 0, ResourceHelper.dpToPxInt(20), 0)
                .withGravity(Gravity.END).params)

        // The row wraps its icons and is pinned to the end of the bar, and each icon keeps a 20dp
        // end margin.
        actionBar.addView(actionRow, LayoutBuilders.frameParams(WRAP_CONTENT, actionBarSize)
                .withGravity(Gravity.END).params)

        addView(actionBar, LayoutBuilders.linearParams(MATCH_PARENT, actionBarSize).params)

        val scrollView = ScrollView(context).apply {
            // The three colours are spread evenly from bottom to top, and the second colour is
            // repeated. The lower half therefore blends from the first colour into the second, and
            // the upper half is solid second colour.
            background = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(ResourceHelper.getColor(2131099898),
                            ResourceHelper.getColor(2131100789),
                            ResourceHelper.getColor(2131100789)))
            // Stretches the scroll content to at least the viewport height when the cards are
            // shorter than the screen.
            isFillViewport = true
        }
        // A FrameLayout wrapper lets the width-capped container be centred horizontally inside it.
        val scrollContent = FrameLayout(context)

        // Caps the content width at maxWidth
        val container = object : LinearLayout(context) {
            // Keeps the parent's measure mode but lowers the size to at most maxWidth. For
            // example, with maxWidth at 1575 px, a 2000 px EXACTLY spec measures the container at
            // 1575 px and the CENTER_HORIZONTAL gravity centres it, while a 1080 px spec passes
            // through unchanged.
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                val cappedWidth = MeasureSpec.getSize(widthMeasureSpec).coerceAtMost(maxWidth)
                super.onMeasure(MeasureSpec.makeMeasureSpec(cappedWidth, mode), heightMeasureSpec)
            }
        }.apply {
            orientation = VERTICAL
            // Clipping is off so that the coupon badge, which reaches 19.5dp above its row, is
            // drawn outside the row's bounds.
            clipChildren = false
        }

        // Date/weather card
        val dateCard = LinearLayout(context).apply {

            // The date card is horizontal (the LinearLayout default). This text column takes the
            // remaining width through weight 1, and the weather icon and temperature sit after it,
            // aligned to the bottom.
            val textColumn = LinearLayout(context).apply {
                orientation = VERTICAL

                titleText.typeface = ResourceHelper.getTypeface(2131296263)
                titleText.setTextColor(ResourceHelper.getColor(2131100793))
                titleText.textSize = 24f
                titleText.ellipsize = TextUtils.TruncateAt.END
                addView(titleText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT).params)

                dateTitleText.typeface = ResourceHelper.getTypeface(2131296263)
                dateTitleText.setTextColor(ResourceHelper.getColor(2131100793))
                dateTitleText.textSize = 43f
                addView(dateTitleText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT).params)

                weekdayText.typeface = ResourceHelper.getTypeface(2131296263)
                weekdayText.setTextColor(ResourceHelper.getColor(2131100793))
                weekdayText.textSize = 16f
                addView(weekdayText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT).params)

                yearText.typeface = ResourceHelper.getTypeface(2131296263)
                val c = ResourceHelper.getColor(2131100793)
                // Half alpha dims the year relative to the other header lines, which share the
                // same colour.
                yearText.alpha = 0.5f
                yearText.setTextColor(c)
                yearText.textSize = 16f
                addView(yearText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT).params)
            }
            addView(textColumn, LayoutBuilders.linearParams(0, WRAP_CONTENT)
                    .withMargins(cornerRadiusSmall, 0, 0, 0).withWeight(1).params)

            weatherIcon.setImageResource(2131231194)
            // A 77dp square icon aligned to the bottom. Its negative end margin pulls the
            // temperature text that follows leftward by cornerRadiusMedium, so the two overlap.
            addView(weatherIcon, LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(77), ResourceHelper.dpToPxInt(77))
                    .withMargins(0, 0, -cornerRadiusMedium, cornerRadiusSmall).withGravity(Gravity.BOTTOM).params)

            temperatureText.typeface = ResourceHelper.getTypeface(2131296263)
            temperatureText.setTextColor(ResourceHelper.getColor(2131100793))
            temperatureText.textSize = 28f
            addView(temperatureText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT)
                    .withMargins(0, 0, cornerRadiusSmall, 0).withGravity(Gravity.BOTTOM).params)

        }
        // The header card spans the full container width, with a small gap above and below.
        container.addView(dateCard, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT)
                .withMargins(0, cornerRadiusSmall, 0, cornerRadiusSmall).params)

        // Weather info
        weatherDescriptionText.typeface = ResourceHelper.getTypeface(2131296265)
        // The weather description line is filled by setWeather with text translated into the
        // current app language.
        weatherDescriptionText.gravity = Gravity.CENTER_VERTICAL
        weatherDescriptionText.textSize = 18f
        weatherDescriptionText.setTextColor(ResourceHelper.getColor(2131100796))
        container.addView(weatherDescriptionText, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)

        // Inbox count badge
        inboxBadgeCard.radius = ResourceHelper.dpToPxInt(12).toFloat()
        // The count bar floats at the same elevation as the cards.
        ViewCompat.setElevation(inboxBadgeCard, cardGap)

        // The number part of the bar: a smaller number drawn centred on its own background
        // resource.
        inboxCountText = TextView(context).apply {
            textSize = 14f
            setTypeface(ResourceHelper.getTypeface(2131296257))
            setTextColor(ResourceHelper.getColor(2131100794))
            setBackgroundResource(2131230885)
            gravity = Gravity.CENTER
        }
        val textPadding = ResourceHelper.dpToPxInt(4)
        // Padding only at the bottom lifts the number 4dp upward within its background.
        inboxCountText.setPadding(0, 0, 0, textPadding)
        inboxBadgeCard.addView(inboxCountText, LayoutBuilders.frameParams(WRAP_CONTENT, WRAP_CONTENT)
                .withGravity(Gravity.CENTER_VERTICAL).withMargins(cornerRadiusSmall, 0, 0, 0).params)

        // Inbox label
        inboxCountLabel = TextView(context).apply {
            // This label is added after the count and sized to fill the whole card. Its centred
            // text therefore spans the full bar and is drawn over the count's area.
            textSize = 14f
            setTypeface(ResourceHelper.getTypeface(2131296265))
            setTextColor(ResourceHelper.getColor(2131100795))
            gravity = Gravity.CENTER
        }
        inboxBadgeCard.addView(inboxCountLabel, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT)
                .withGravity(Gravity.CENTER).params)
        // The bar's height is the large corner dimension, and a 16dp gap separates it from the
        // weather line above.
        container.addView(inboxBadgeCard, LayoutBuilders.linearParams(MATCH_PARENT, cornerRadiusLarge)
                .withMargins(cornerRadiusSmall, ResourceHelper.dpToPxInt(16), cornerRadiusSmall, 0).params)

        // Inbox
        inboxCard.radius = cornerRadiusSmall.toFloat()
        // Content is not inset to avoid the rounded corners, so the background image reaches the
        // card edges.
        inboxCard.preventCornerOverlap = false
        ViewCompat.setElevation(inboxCard, cardGap)

        // With adjustViewBounds and a WRAP_CONTENT height, the image's aspect ratio decides the
        // inbox card's height.
        val inboxCardBg = ImageView(context).apply {
            setImageResource(2131231186)
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
        }
        inboxCard.addView(inboxCardBg, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).params)

        // Children are measured against 45 percent of the card width, so the title and caption
        // wrap on the left and leave the rest of the image clear, while the container still
        // reports the full width. For example, on a 1000 px card the text gets 450 px.
        val inboxTextContainer = ScaledLinearLayout(context).apply {
            setScale(0.45f)
            orientation = LinearLayout.VERTICAL
        }
        inboxTitleText.setTextColor(ResourceHelper.getColor(2131100792))
        inboxTitleText.textSize = 16f
        inboxTitleText.setTypeface(ResourceHelper.getTypeface(2131296263))
        // setHomeViewText sets this string again, for the current app language, at the end of init
        // and on every language change.
        inboxTitleText.setText(2131821478)
        inboxTextContainer.addView(inboxTitleText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, 0).params)

        inboxCaptionText.setTextColor(ResourceHelper.getColor(2131100792))
        inboxCaptionText.textSize = 12f
        inboxCaptionText.setTypeface(ResourceHelper.getTypeface(2131296263))
        inboxCaptionText.setText(2131821477)
        inboxCaptionText.setLineSpacing(0f, 1.2f)
        inboxCaptionText.ellipsize = TextUtils.TruncateAt.END
        inboxTextContainer.addView(inboxCaptionText, LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)

        // The text container is laid over the background image within the same card.
        inboxCard.addView(inboxTextContainer, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).params)
        container.addView(inboxCard, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT)
                .withMargins(cornerRadiusSmall, ResourceHelper.dpToPxInt(18), cornerRadiusSmall, 0).params)

        // Navigation cards
        val parkingItem = HomeNavigationItem(parkingCard, 2131099904, 2131231189, SimpleDraweeView(context), null,
                badgeIcon = null, titleView = parkingTitleText, captionView = parkingCaptionGroup)
        // Each item pairs a card with a background colour resource, a cover image resource and the
        // view that shows it. The null fifth argument means the item has no animated icon.
        val historyItem = HomeNavigationItem(historyCard, 2131099900, 2131231178, SimpleDraweeView(context), null,
                badgeIcon = null, titleView = historyTitleText, captionView = historyCaptionGroup)
        val couponItem = HomeNavigationItem(couponCard, 2131099903, 2131231187, SimpleDraweeView(context), null,
                badgeIcon = null, titleView = couponTitleText, captionView = couponIconGroup)
        // Passes 0 as its cover resource. setHomeViewText, which runs after the helpers have set
        // bannerImage up, then loads the language-specific picture into it.
        val bannerItem = HomeNavigationItem(bannerCard, 2131099906, 0, bannerImage, null,
                badgeIcon = null, titleView = bannerTitleText, captionView = bannerCaptionGroup)
        // The sheen item uses a plain ImageView as its cover, which takes the static-watermark
        // branch in the helpers, and it carries the coupon badge, the flash overlay and the sheen
        // beam. Its onTextColumnBuilt stores the column as targetView and recomputes the column's
        // pivot whenever that column is laid out.
        val sheenItem = HomeNavigationItem(sheenCard, 2131099901, 0, ImageView(context), null,
                staticWatermarkResId = 2131231000, badgeIcon = null,
                titleView = sheenTitleText, captionView = weatherTitleGroup,
                giftOverlayView = couponBadgeLayout, flashOverlayView = flashOverlayView, sheenView = sheenOverlayView,
                onTextColumnBuilt = { column ->
                    targetView = column
                    column.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateSheenPivot() }
                })
        HomeNavigationItem(giftCard, 2131099902, 2131231185, SimpleDraweeView(context), null,
                badgeIcon = null, titleView = giftTitleText, captionView = giftCaptionGroup)

        // Items are taken two at a time, so this order decides the rows. With both flags on, the
        // rows are parking with sheen, coupon with history, then banner alone. With parking off:
        // sheen with coupon, then history with banner. With history off: parking with sheen, then
        // coupon with banner. With both off: sheen with coupon, then banner alone.
        val items = mutableListOf<HomeNavigationItem>()
        if (FeatureFlags.config.isParkingEnabled) items += parkingItem
        items += sheenItem
        items += couponItem
        if (FeatureFlags.config.isHistoryEnabled) items += historyItem
        items += bannerItem

        // Add card pairs to the container
        items.chunked(2).forEach { pair ->
            if (pair.size == 2) addPairedNavItems(context, container, pair[0], pair[1])
            else addSingleNavItem(context, container, pair[0])
        }

        // Last Banner
        bannerView = SimpleDraweeView(context)
        // With a WRAP_CONTENT height, the height follows from width divided by 2.25; for example,
        // a 900 px wide banner is 400 px tall. The image gets the card corner radius and is
        // fitted, centred, without cropping.
        bannerView.aspectRatio = 2.25f
        val bannerHierarchy = bannerView.hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy
        bannerHierarchy.setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(cornerRadiusSmall.toFloat()))
        bannerHierarchy.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER)
        container.addView(bannerView, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)

        // The container is centred inside the scroll content, and the scroll view takes all space
        // below the action bar.
        scrollContent.addView(container, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT)
                .withGravity(Gravity.CENTER_HORIZONTAL).params)
        scrollView.addView(scrollContent, LayoutBuilders.viewParams(MATCH_PARENT, WRAP_CONTENT).params)
        addView(scrollView, LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).params)

        // Reads the current app language from the app store's state, then fills every
        // language-dependent text. This runs after all views are built, so it replaces the fixed
        // texts assigned while the cards were being built.
        val language = (MainApplication.container.store.state as AppStore.State).appLanguage
        setHomeViewText(language)
        updateDateText(language)
    }

    // --- Sheen & Flash animation ---

    private fun startSheenAnimation() {
        // Returns early while an animator is already running, so repeated calls keep a single
        // loop.
        if (sheenAnimator != null) return

        // This is a ValueAnimator rather than an ObjectAnimator, so the holder names are only keys
        // that the update listener reads back with getAnimatedValue; nothing is set by name. Each
        // keyframe's interpolator shapes the interval that ends at that keyframe. In the rotation
        // track, the card swings to -4, +4, -3, +1 and -1 degrees and settles at 0 by fraction
        // 0.35659, about 1300 ms into the cycle, then rests for the remainder.
        val animator = ValueAnimator.ofPropertyValuesHolder(
                // Rotate (Card + iconView synced)
                PropertyValuesHolder.ofKeyframe("rotation",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.09163f, -4f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.17284f, 4f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.24225f, -3f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(0.28505f, 1f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(0.32072f, -1f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(0.35659f, 0f).apply { interpolator = sheenInterpolator },
                        Keyframe.ofFloat(1f, 0f).apply { interpolator = LinearInterpolator() }
                ),
                // Flash alpha
                PropertyValuesHolder.ofKeyframe("flashAlpha",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.09163f, 1f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(0.18481f, 1f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.33127f, 0f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(0.45351f, 0f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.54513f, 1f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(0.63832f, 1f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.78477f, 0f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(1f, 0f).apply { interpolator = LinearInterpolator() }
                ),
                // Sheen translate (dp)
                PropertyValuesHolder.ofKeyframe("sheenTranslate",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.03183f, 0f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.09163f, 204.965f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.09923f, 0f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(1f, 0f).apply { interpolator = LinearInterpolator() }
                ),
                // Sheen alpha
                PropertyValuesHolder.ofKeyframe("sheenAlpha",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.09163f, 1f).apply { interpolator = LinearInterpolator() },
                        Keyframe.ofFloat(0.09923f, 0f).apply { interpolator = flashInterpolator },
                        Keyframe.ofFloat(1f, 0f).apply { interpolator = LinearInterpolator() }
                )
        ).apply {
            // One cycle lasts 3645 ms and repeats until stopSheenAnimation cancels it. The flash
            // is full by about 334 ms, holds until 674 ms and fades out by 1207 ms. It pulses
            // again from 1653 ms, is full at 1987 ms, holds until 2327 ms and is gone by 2860 ms.
            // The beam waits about 116 ms, slides 204.965dp by 334 ms, then fades and slides back
            // to 0 by about 362 ms.
            duration = 3645
            repeatCount = ValueAnimator.INFINITE
            // A linear overall interpolator makes each keyframe fraction map straight to elapsed
            // time, so 0.09163 means about 334 ms.
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val r = animator.getAnimatedValue("rotation") as Float
                // The card and its text column receive the same angle. Because updateSheenPivot
                // places the column's pivot at the card's pivot point in window terms, both turn
                // about one point and stay aligned.
                sheenCard.rotation = r
                targetView?.rotation = r
                flashOverlayView.alpha = animator.getAnimatedValue("flashAlpha") as Float
                // The translate track is stored in dp and converted to pixels on every frame.
                sheenOverlayView.translationX = ResourceHelper.dpToPx(animator.getAnimatedValue("sheenTranslate") as Float).toFloat()
                sheenOverlayView.alpha = animator.getAnimatedValue("sheenAlpha") as Float
            }
        }
        animator.start()
        sheenAnimator = animator
    }

    private fun stopSheenAnimation() {
        // cancel leaves each view at whatever frame it had reached. Every animated property is
        // therefore put back to its rest value here, so a collapse in mid-wobble does not leave
        // the card tilted or the flash lit.
        sheenAnimator?.cancel()
        sheenAnimator = null
        sheenCard.rotation = 0f
        targetView?.rotation = 0f
        flashOverlayView.alpha = 0f
        sheenOverlayView.translationX = 0f
        sheenOverlayView.alpha = 0f
    }

    // Rotates the text column around the same window point as the sheen card
    private fun updateSheenPivot() {
        // Returns early until the text column exists and both views have a size. The card's pivot
        // is turned into a window point, then into the column's own coordinates. For example, a
        // 300 by 200 px card at window (40, 500) gives the window point (193.98, 769.07), and a
        // column at (56, 516) then gets pivot (137.98, 253.07).
        val target = targetView ?: return
        val w = sheenCard.width.toFloat()
        val h = sheenCard.height.toFloat()
        if (w <= 0 || h <= 0 || target.width <= 0 || target.height <= 0) return
        val cardLoc = IntArray(2)
        val targetLoc = IntArray(2)
        sheenCard.getLocationInWindow(cardLoc)
        target.getLocationInWindow(targetLoc)
        val pivotX = cardLoc[0] + w * 0.51327f
        val pivotY = cardLoc[1] + h * 1.34535f
        target.pivotX = pivotX - targetLoc[0]
        target.pivotY = pivotY - targetLoc[1]
    }

    fun setCouponBadgeCount(count: Int, language: AppLanguage) {
        // A count of zero or less hides the badge. If it is showing, any running fade is cancelled
        // and a 200 ms fade-out sets GONE when it ends; a badge that is already hidden is left as
        // is.
        if (count <= 0) {
            if (couponBadgeLayout.visibility == View.VISIBLE) {
                couponBadgeLayout.animate().cancel()
                couponBadgeLayout.animate().alpha(0f).setDuration(200)
                        .withEndAction { couponBadgeLayout.visibility = View.GONE }.start()
            }
            return
        }
        // Counts of 10 or more are capped: 3 shows "3", while 12 shows "9+".
        val display = if (count >= 10) "9+" else count.toString()
        couponCountText.text = buildCouponText(display, language)
        // Cancelling first stops any pending fade-out, whose end action would otherwise hide the
        // badge after this call has shown it.
        couponBadgeLayout.animate().cancel()
        // A hidden badge fades in from alpha 0 over 200 ms. A visible one jumps to full alpha,
        // which also restores a fade-out that was cancelled partway.
        if (couponBadgeLayout.visibility != View.VISIBLE) {
            couponBadgeLayout.alpha = 0f
            couponBadgeLayout.visibility = View.VISIBLE
            couponBadgeLayout.animate().alpha(1f).setDuration(200).start()
        } else {
            couponBadgeLayout.alpha = 1f
        }
    }

    fun setGreeting(userProfile: UserProfile?, language: AppLanguage) {
        val firstName = userProfile?.firstName
        // Picks the greeting by the device's current hour: before 12, from 12 to 17, and from 18
        // onward each have their own string, so 17:59 falls in the second range. A non-empty first
        // name is merged with the time greeting through a format string; a null or empty name
        // leaves the time greeting on its own.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val timeGreeting = when {
            hour < 12 -> ResourceHelper.getStringFor(language, 2131821492).toString()
            hour < 18 -> ResourceHelper.getStringFor(language, 2131821490).toString()
            else -> ResourceHelper.getStringFor(language, 2131821491).toString()
        }
        val greeting = if (!TextUtils.isEmpty(firstName)) {
            context.getString(2131821493, timeGreeting, firstName)
        } else {
            timeGreeting
        }
        titleText.text = greeting
    }

    fun setExpanded(expand: Boolean) {
        // The icon animation and the sheen loop follow expand on every call, before the early
        // return, even when the state does not change; startSheenAnimation ignores repeats. Only a
        // real change slides the view, using its current height as the distance. Expanding slides
        // it down over 250 ms; collapsing slides it up over 250 ms and then sends onDismiss to the
        // delegate.
        AnimatedImageHelper.setAnimating(couponIcon, expand)
        if (expand) startSheenAnimation() else stopSheenAnimation()

        if (expanded == expand) return
        expanded = expand
        if (expand) {
            ViewAnimator.INSTANCE.slideIn(this, ViewAnimator.Direction.DOWN, height, 250, null)
        } else {
            ViewAnimator.INSTANCE.slideOut(this, ViewAnimator.Direction.UP, height, 250) {
                mDelegate?.onDismiss()
            }
        }
    }

    fun updateDateText(language: AppLanguage) {
        // Reads the device's current date at call time, so the text stays as set until the next
        // call from init or onLanguageChanged. Month names use the short form and weekday names
        // the long form, both in language.locale. Traditional Chinese fills its template month
        // first, then day; every other language fills day, then month.
        val cal = Calendar.getInstance()
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val monthName = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, language.locale)

        dateTitleText.text = when (language) {
            AppLanguage.TradChinese -> context.getString(2131821487)?.let { String.format(it, monthName, day) }
            else -> context.getString(2131821486)?.let { String.format(it, day, monthName) }
        }

        weekdayText.text = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, language.locale).toString()

        yearText.text = cal.get(Calendar.YEAR).toString()
    }

    override fun onLanguageChanged(language: AppLanguage) {
        // Re-runs the two text setters so the localized date parts and every card text switch to
        // the new language.
        updateDateText(language)
        setHomeViewText(language)
    }

    override fun onAttachedToWindow() {
        // Logs a screen view on every attach, not just the first. The sheen loop is resumed only
        // when the view is expanded, since detaching stopped it.
        super.onAttachedToWindow()
        Analytics.logEvent(AnalyticsEvent.SCREEN_VIEW) {
            param(AnalyticsParam.SCREEN_NAME.key, "Homepage")
        }
        if (expanded) startSheenAnimation()
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep running while the view is off screen,
        // and disposes whatever the tracker holds.
        super.onDetachedFromWindow()
        sheenOverlayTracker.clear()
        stopSheenAnimation()
    }

    fun setHomeViewDelegate(delegate: HomeViewDelegate) {
        // Each card listener first collapses the view, then calls delegate. The lambdas capture
        // the parameter itself rather than mDelegate, so these card listeners keep calling this
        // delegate until this method runs again.
        mDelegate = delegate

        inboxBadgeCard.setOnClickListener {
            setExpanded(false)
            delegate.onInboxBadgeClicked()
        }
        inboxCard.setOnClickListener {
            setExpanded(false)
            delegate.onInboxClicked()
        }
        couponCard.setOnClickListener {
            setExpanded(false)
            delegate.onCouponClicked()
        }
        bannerCard.setOnClickListener {
            setExpanded(false)
            delegate.onBannerCardClicked()
        }
        sheenCard.setOnClickListener {
            setExpanded(false)
            delegate.onSheenCardClicked()
        }
        giftCard.setOnClickListener {
            setExpanded(false)
            delegate.onGiftClicked()
        }
        parkingCard.setOnClickListener {
            setExpanded(false)
            delegate.onParkingClicked()
        }
        historyCard.setOnClickListener {
            setExpanded(false)
            delegate.onHistoryClicked()
        }
    }

    fun setInboxMessageCount(count: Int) {
        // Zero hides the count bar. Any other value shows it, puts the number in the count text
        // and formats the label template with that count; each call replaces both texts.
        if (count == 0) {
            inboxBadgeCard.visibility = View.GONE
            return
        }

        inboxBadgeCard.visibility = View.VISIBLE
        inboxCountText.text = count.toString()
        val text = context.getString(2131821476)
        inboxCountLabel.text = String.format(text, count)
    }

    fun setNotificationDelegate(delegate: InboxMessage.MessageActionListener) {
        mNotificationDelegate = delegate
    }

    /**
     * Numeric temperatures are floored and shown as whole degrees with a degree sign, so "23.7"
     * shows 23° and "-0.5" shows -1°. A value that does not parse as a number is shown verbatim
     * without the sign. getIdentifier returns 0 when no drawable matches the icon name, and the
     * previous icon then stays.
     */
    @SuppressLint("SetTextI18n")
    fun setWeather(weather: Weather) {
        val temperature = weather.temperature.toFloatOrNull()
        if (temperature != null) {
            temperatureText.text =
                    Math.floor(temperature.toDouble())
                            .toFloat()
                            .toInt()
                            .toString() + "\u00B0"
        } else {
            temperatureText.text = weather.temperature
        }
        weatherDescriptionText.text =
                weather.message.translate((MainApplication.container.store.state as AppStore.State).appLanguage)

        val iconName = "ic_weather_${weather.icon}"
        val res = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        if (res != 0) {
            weatherIcon.setImageResource(res)
        }
    }

    fun setBanner(banner: CampaignBanner, language: AppLanguage) {
        // Loads the language-specific image URL into the bottom banner. Each call replaces the
        // click listener with one that collapses the view and then passes this banner to the
        // delegate.
        val view = bannerView
        view.setImageURI(banner.getLocalizedImageUrl(language))
        view.setOnClickListener {
            setExpanded(false)
            mDelegate?.onBannerClicked(banner)
        }
    }

    // --- Internal helpers ---

    private fun setHomeViewText(language: AppLanguage) {
        // Sets every card title and caption, and the banner card's picture, from string and image
        // resources for the given language. Because it runs after the cards are built, it also
        // replaces the fixed texts that the paired-row helper gives second-column items.
        inboxTitleText.text = ResourceHelper.getStringFor(language, 2131821478)
        inboxCaptionText.text = ResourceHelper.getStringFor(language, 2131821477)
        couponTitleText.text = ResourceHelper.getStringFor(language, 2131821495)
        couponIconGroup.text = ResourceHelper.getStringFor(language, 2131821494)
        bannerImage.setActualImageResource(when (language) {
            // Traditional Chinese gets one banner card image, and every other language shares the
            // other.
            AppLanguage.TradChinese -> 2131231193
            else  -> 2131231192
        })
        bannerTitleText.text = ResourceHelper.getStringFor(language, 2131821499)
        bannerCaptionGroup.text = ResourceHelper.getStringFor(language, 2131821498)
        sheenTitleText.text = ResourceHelper.getStringFor(language, 2131821485)
        weatherTitleGroup.text = ResourceHelper.getStringFor(language, 2131821484)
        giftTitleText.text = ResourceHelper.getStringFor(language, 2131821489)
        giftCaptionGroup.text = ResourceHelper.getStringFor(language, 2131821488)
        parkingTitleText.text = ResourceHelper.getStringFor(language, 2131821497)
        parkingCaptionGroup.text = ResourceHelper.getStringFor(language, 2131821496)
        historyTitleText.text = ResourceHelper.getStringFor(language, 2131821482)
        historyCaptionGroup.text = ResourceHelper.getStringFor(language, 2131821479)
    }

    // --- Interfaces & private classes ---

    interface HomeViewDelegate {
        /**
         * Card and banner callbacks arrive after setExpanded(false) has started collapsing the
         * view. onMenuClicked and onSecondActionClicked come from the action bar icons with no
         * collapse. onDismiss arrives when the slide-out animation finishes.
         */
        fun onMenuClicked()
        fun onInboxClicked()
        fun onHistoryClicked()
        fun onInboxBadgeClicked()
        fun onSheenCardClicked()
        fun onParkingClicked()
        fun onGiftClicked()
        fun onCouponClicked()
        fun onSecondActionClicked()
        fun onBannerClicked(banner: CampaignBanner)
        fun onBannerCardClicked()
        fun onDismiss()
    }

    /**
     * Describes one navigation card for the add*NavItem helpers. At most one of
     * animatedIconRawResId and staticWatermarkResId is expected to take effect, and either one
     * switches the cover to the small bottom-end layout. The optional overlay views are added to
     * the card or above it only when they are non-null.
     */
    private data class HomeNavigationItem(
            val cardView: CardView,
            val bgColorResId: Int,
            val bgResId: Int,
            val bgView: View,
            val animatedIconRawResId: Int?,
            val staticWatermarkResId: Int? = null,
            val badgeIcon: ImageView?,
            val titleView: TextView,
            val captionView: TextView,
            val giftOverlayView: View? = null,
            val flashOverlayView: View? = null,
            val sheenView: View? = null,
            val onTextColumnBuilt: ((View) -> Unit)? = null // called after title+caption in text column
    )

    /**
     * A MetricAffectingSpan applies the typeface both when the text is measured and when it is
     * drawn, so glyph widths and drawing agree. A null typeface leaves the paint's current one in
     * place.
     */
    private class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
        private fun applyTypeface(paint: TextPaint) {
            typeface?.let { paint.typeface = it }
        }

        override fun updateDrawState(tp: TextPaint) {
            applyTypeface(tp)
        }

        override fun updateMeasureState(tp: TextPaint) {
            applyTypeface(tp)
        }
    }

    // Lays out children at a fraction of the given width while keeping the full width itself
    private class ScaledLinearLayout @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {
        /**
         * Measures children against scale times the given width, keeping the spec's mode, then
         * reports the full given width with the height that measurement produced. For example,
         * with a 1000 px width and scale 0.45, children wrap within 450 px while the layout stays
         * 1000 px wide.
         */
        private var _scale = 1f
        fun setScale(s: Float) {
            this._scale = s
            // Requests a new layout so that a changed scale takes effect on the next measure pass.
            requestLayout()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
            val scaledWidth = (parentWidth * _scale).toInt()
            val scaledSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.getMode(widthMeasureSpec))
            super.onMeasure(scaledSpec, heightMeasureSpec)
            setMeasuredDimension(parentWidth, measuredHeight)
        }
    }

    // Text view that wraps its text at a fraction of the given width while keeping the full width itself
    private class ScaledTextView @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : AppCompatTextView(context, attrs, defStyleAttr) {

        /**
         * Applies the same measuring rule to a text view: lines break at the scaled width while
         * the view occupies the full width. The default scale of 1 leaves measuring unchanged.
         */
        private var _scale = 1f

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
            val scaledWidth = (parentWidth * _scale).toInt()
            val scaledSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.getMode(widthMeasureSpec))
            super.onMeasure(scaledSpec, heightMeasureSpec)
            setMeasuredDimension(parentWidth, measuredHeight)
        }

        fun setScale(s: Float) {
            _scale = s
            requestLayout()
        }

    }

    private fun addSingleNavItem(context: Context, container: LinearLayout, item: HomeNavigationItem) {
        // Builds a row for one item: a frame holding the full-width cover card, with a text row
        // laid on top of it. The text row keeps the same split as a paired row (text column,
        // spacer, empty column), so a lone item's text wraps at the same width as paired texts. A
        // row with a gift overlay is raised 2dp above cardGap so the overlay, which extends above
        // the row, draws over the sibling rows.
        val itemLayout = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            if (item.giftOverlayView != null) ViewCompat.setElevation(this, cardGap + ResourceHelper.dpToPxInt(2))
        }

        // Clipping is switched off down the chain so that the gift overlay's negative margins can
        // reach outside the card.
        val card = LinearLayout(context).apply {
            clipChildren = false
            clipToPadding = false
        }

        val topLayout = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
        }

        item.cardView.let { cv ->
            cv.setCardBackgroundColor(ResourceHelper.getColor(item.bgColorResId))
            // Gives the card the item's colour, the shared corner radius, no corner inset and the
            // base card elevation.
            cv.radius = cornerRadiusSmall.toFloat()
            cv.preventCornerOverlap = false
            ViewCompat.setElevation(cv, cardGap)

            // Added first, so within the card it sits beneath the cover image, the badge and the
            // sheen beam added after it.
            item.flashOverlayView?.let { flash ->
                cv.addView(flash, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)
            }

            // Cover bg: animated icon, static watermark, or regular SimpleDraweeView background
            val imageResId = item.bgResId
            // Exactly one branch applies. An ImageView with an animated icon resource comes first.
            // Otherwise an ImageView with a watermark resource is shown at 20 percent alpha.
            // Otherwise a SimpleDraweeView loads bgResId with rounded corners, aligned to its end.
            // A plain ImageView with neither resource matches no branch and is added empty.
            val scaledBgView = item.bgView
            if (item.animatedIconRawResId != null && scaledBgView is ImageView) {
                AnimatedImageHelper.setResourceImage(scaledBgView, item.animatedIconRawResId)
                scaledBgView.scaleType = ImageView.ScaleType.FIT_CENTER
                scaledBgView.adjustViewBounds = true
            } else if (item.staticWatermarkResId != null && scaledBgView is ImageView) {
                scaledBgView.setImageResource(item.staticWatermarkResId)
                scaledBgView.scaleType = ImageView.ScaleType.FIT_CENTER
                scaledBgView.adjustViewBounds = true
                scaledBgView.alpha = 0.2f
            } else if (scaledBgView is SimpleDraweeView) {
                val hierarchy = scaledBgView.hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy
                hierarchy.setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(cornerRadiusSmall.toFloat()))
                hierarchy.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_END)
                scaledBgView.setActualImageResource(imageResId, context)
            }
            // Icon and watermark covers are 112dp tall, anchored to the bottom-end corner, 8dp in
            // from the end and pushed 24dp past the bottom edge. All other covers fill the card.
            cv.addView(scaledBgView, if (item.animatedIconRawResId != null || item.staticWatermarkResId != null) {
                LayoutBuilders.frameParams(WRAP_CONTENT, ResourceHelper.dpToPxInt(112))
                        .withGravity(Gravity.END or Gravity.BOTTOM)
                        .withMargins(0, 0, ResourceHelper.dpToPxInt(8), -ResourceHelper.dpToPxInt(24)).params
            } else {
                LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT)
                        .withGravity(Gravity.BOTTOM).params
            })

            // Badge icon
            item.badgeIcon?.let { b ->
                b.setBackgroundResource(2131230882)
                // The badge is a 7dp dot in the top-end corner, inset by the small margin on both
                // sides.
                cv.addView(b, LayoutBuilders.frameParams(ResourceHelper.dpToPxInt(7), ResourceHelper.dpToPxInt(7))
                        .withGravity(Gravity.END)
                        .withMargins(0, cornerRadiusSmall, cornerRadiusSmall, 0).params)
            }

            // The beam is a 48dp by 154dp strip, centred vertically, whose start margin of -61dp
            // puts its right edge 13dp before the card's start edge. At the 204.965dp peak of the
            // translate track, its left edge is about 144dp past that edge.
            item.sheenView?.let { sheen ->
                cv.addView(sheen, LayoutBuilders.frameParams(
                        ResourceHelper.dpToPx(48f), ResourceHelper.dpToPx(154f))
                        .withGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                        .withMargins(ResourceHelper.dpToPx(-61f), 0, 0, 0).params)
            }

            // The card fills topLayout. The gift overlay, when present, is added after it and
            // therefore draws on top.
            topLayout.addView(cv, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)
        }

        // Gift overlay from top
        item.giftOverlayView?.let { gift ->
            topLayout.addView(gift, LayoutBuilders.frameParams(ResourceHelper.dpToPx(81f), ResourceHelper.dpToPx(51f))
                    .withGravity(Gravity.TOP or Gravity.END)
                    .withMargins(0, -ResourceHelper.dpToPx(19.5f), -ResourceHelper.dpToPx(9.3f), 0).params)
        }

        // topLayout is the only child of the card row and takes all of the row's width through
        // weight 1.
        card.addView(topLayout, LayoutBuilders.linearParams(0, MATCH_PARENT).withWeight(1).params)
        itemLayout.addView(card, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)

        // Text title + caption
        val textTitleCaption = LinearLayout(context)
        // The text column holds the item's own title and caption views, restyled here in the
        // shared white text style.
        val textColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            item.titleView.let { t ->
                t.setTextColor(ResourceHelper.getColor(2131100792))
                t.textSize = 16f
                t.setTypeface(ResourceHelper.getTypeface(2131296263))
                addView(t, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).params)
            }

            item.captionView.let { c ->
                c.setPadding(0, cornerRadiusSmall, 0, 0)
                // Padding above the caption separates it from the title, and the 1.2 line spacing
                // matches the inbox caption.
                c.setTextColor(ResourceHelper.getColor(2131100792))
                c.textSize = 12f
                c.setTypeface(ResourceHelper.getTypeface(2131296263))
                c.setLineSpacing(0f, 1.2f)
                c.ellipsize = TextUtils.TruncateAt.END
                addView(c, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).params)
            }
            // Runs after the title and caption are in place; this is the point where the sheen
            // item captures the column as targetView.
            item.onTextColumnBuilt?.invoke(this)
        }
        textTitleCaption.addView(textColumn, LayoutBuilders.linearParams(0, WRAP_CONTENT).withWeight(1)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)
        // This spacer is cornerRadiusSmall wide, the same as the gap between two paired cards, so
        // the text columns line up with the cards below them.
        textTitleCaption.addView(View(context), LayoutBuilders.linearParams(cornerRadiusSmall, ResourceHelper.dpToPxInt(1)).params)

        // An empty weighted column balances the text column, keeping the text to half of the row's
        // width.
        val emptyColumn = LinearLayout(context)
        textTitleCaption.addView(emptyColumn, LayoutBuilders.linearParams(0, WRAP_CONTENT).withWeight(1)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)
        itemLayout.addView(textTitleCaption, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).params)

        // The 109dp minimum keeps a row tall enough for its cover even when its texts are short.
        itemLayout.minimumHeight = ResourceHelper.dpToPxInt(109)
        container.addView(itemLayout, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, 0).params)
    }

    /**
     * Builds one row from two items: two cover cards of equal weight with a cornerRadiusSmall
     * spacer between them, and over them a text row split the same way. When pair2 is null, an
     * empty weighted column takes its place in both the cover row and the text row, keeping the
     * first card at half width.
     */
    private fun addPairedNavItems(context: Context, container: LinearLayout,
                                  pair: HomeNavigationItem, pair2: HomeNavigationItem?) {
        val pairLayout = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            // The whole row is raised when either item has a gift overlay, so that overlay draws
            // above the sibling rows.
            if (pair.giftOverlayView != null || pair2?.giftOverlayView != null) {
                ViewCompat.setElevation(this, cardGap + ResourceHelper.dpToPxInt(2))
            }
        }

        val card = LinearLayout(context).apply {
            clipChildren = false
            clipToPadding = false
        }

        // Column 1: cover
        val column1 = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
        }

        pair.cardView.let { cv ->
            cv.setCardBackgroundColor(ResourceHelper.getColor(pair.bgColorResId))
            // Card styling and cover selection here repeat addSingleNavItem exactly, including the
            // three-way cover branch. Keep all three copies in step when changing one.
            cv.radius = cornerRadiusSmall.toFloat()
            cv.preventCornerOverlap = false
            ViewCompat.setElevation(cv, cardGap)

            pair.flashOverlayView?.let { flash ->
                cv.addView(flash, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)
            }

            // Cover bg: animated icon, static watermark, or regular SimpleDraweeView background
            val imageResId = pair.bgResId
            val scaledBgView = pair.bgView
            if (pair.animatedIconRawResId != null && scaledBgView is ImageView) {
                AnimatedImageHelper.setResourceImage(scaledBgView, pair.animatedIconRawResId)
                scaledBgView.scaleType = ImageView.ScaleType.FIT_CENTER
                scaledBgView.adjustViewBounds = true
            } else if (pair.staticWatermarkResId != null && scaledBgView is ImageView) {
                scaledBgView.setImageResource(pair.staticWatermarkResId)
                scaledBgView.scaleType = ImageView.ScaleType.FIT_CENTER
                scaledBgView.adjustViewBounds = true
                scaledBgView.alpha = 0.2f
            } else if (scaledBgView is SimpleDraweeView) {
                val hierarchy = scaledBgView.hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy
                hierarchy.setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(cornerRadiusSmall.toFloat()))
                hierarchy.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_END)
                scaledBgView.setActualImageResource(imageResId, context)
            }
            cv.addView(scaledBgView, if (pair.animatedIconRawResId != null || pair.staticWatermarkResId != null) {
                LayoutBuilders.frameParams(WRAP_CONTENT, ResourceHelper.dpToPxInt(112))
                        .withGravity(Gravity.END or Gravity.BOTTOM)
                        .withMargins(0, 0, ResourceHelper.dpToPxInt(8), -ResourceHelper.dpToPxInt(24)).params
            } else {
                LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT)
                        .withGravity(Gravity.BOTTOM).params
            })

            // Badge icon
            pair.badgeIcon?.let { b ->
                b.setBackgroundResource(2131230882)
                cv.addView(b, LayoutBuilders.frameParams(ResourceHelper.dpToPxInt(7), ResourceHelper.dpToPxInt(7))
                        .withGravity(Gravity.END)
                        .withMargins(0, cornerRadiusSmall, cornerRadiusSmall, 0).params)
            }

            pair.sheenView?.let { sheen ->
                cv.addView(sheen, LayoutBuilders.frameParams(
                        ResourceHelper.dpToPx(48f), ResourceHelper.dpToPx(154f))
                        .withGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                        .withMargins(ResourceHelper.dpToPx(-61f), 0, 0, 0).params)
            }

            column1.addView(cv, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)
        }

        // Gift overlay from top
        pair.giftOverlayView?.let { gift ->
            column1.addView(gift, LayoutBuilders.frameParams(ResourceHelper.dpToPx(81f), ResourceHelper.dpToPx(51f))
                    .withGravity(Gravity.TOP or Gravity.END)
                    .withMargins(0, -ResourceHelper.dpToPx(19.5f), -ResourceHelper.dpToPx(9.3f), 0).params)
        }

        // The first column takes half of the remaining width through weight 1.
        card.addView(column1, LayoutBuilders.linearParams(0, MATCH_PARENT).withWeight(1).params)

        // A fixed-width spacer separates the two cards; the text row repeats the same spacer so
        // the texts align with the cards.
        card.addView(View(context), LayoutBuilders.linearParams(cornerRadiusSmall, ResourceHelper.dpToPxInt(1)).params)

        // Column 2: cover
        if (pair2 != null) {
            // The second column is built exactly like the first, with clipping off for its
            // overlay.
            val column2 = FrameLayout(context).apply {
                clipChildren = false
                clipToPadding = false
            }

            pair2.cardView.let { cv ->
                cv.setCardBackgroundColor(ResourceHelper.getColor(pair2.bgColorResId))
                cv.radius = cornerRadiusSmall.toFloat()
                cv.preventCornerOverlap = false
                ViewCompat.setElevation(cv, cardGap)

                pair2.flashOverlayView?.let { flash ->
                    cv.addView(flash, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)
                }

                // Cover bg: animated icon, static watermark, or regular SimpleDraweeView background
                val imageResId = pair2.bgResId
                val scaledBgView = pair2.bgView
                if (pair2.animatedIconRawResId != null && scaledBgView is ImageView) {
                    AnimatedImageHelper.setResourceImage(scaledBgView, pair2.animatedIconRawResId)
                    scaledBgView.scaleType = ImageView.ScaleType.FIT_CENTER
                    scaledBgView.adjustViewBounds = true
                } else if (pair2.staticWatermarkResId != null && scaledBgView is ImageView) {
                    scaledBgView.setImageResource(pair2.staticWatermarkResId)
                    scaledBgView.scaleType = ImageView.ScaleType.FIT_CENTER
                    scaledBgView.adjustViewBounds = true
                    scaledBgView.alpha = 0.2f
                } else if (scaledBgView is SimpleDraweeView) {
                    val hierarchy = scaledBgView.hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy
                    hierarchy.setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(cornerRadiusSmall.toFloat()))
                    hierarchy.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_END)
                    scaledBgView.setActualImageResource(imageResId, context)
                }
                cv.addView(scaledBgView, if (pair2.animatedIconRawResId != null || pair2.staticWatermarkResId != null) {
                    LayoutBuilders.frameParams(WRAP_CONTENT, ResourceHelper.dpToPxInt(112))
                            .withGravity(Gravity.END or Gravity.BOTTOM)
                            .withMargins(0, 0, ResourceHelper.dpToPxInt(8), -ResourceHelper.dpToPxInt(24)).params
                } else {
                    LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT)
                            .withGravity(Gravity.BOTTOM).params
                })

                // Badge icon
                pair2.badgeIcon?.let { b ->
                    b.setBackgroundResource(2131230882)
                    cv.addView(b, LayoutBuilders.frameParams(ResourceHelper.dpToPxInt(7), ResourceHelper.dpToPxInt(7))
                            .withGravity(Gravity.END)
                            .withMargins(0, cornerRadiusSmall, cornerRadiusSmall, 0).params)
                }

                pair2.sheenView?.let { sheen ->
                    cv.addView(sheen, LayoutBuilders.frameParams(
                            ResourceHelper.dpToPx(48f), ResourceHelper.dpToPx(154f))
                            .withGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                            .withMargins(ResourceHelper.dpToPx(-61f), 0, 0, 0).params)
                }

                column2.addView(cv, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)
            }

            // Gift overlay from top
            pair2.giftOverlayView?.let { gift ->
                column2.addView(gift, LayoutBuilders.frameParams(ResourceHelper.dpToPx(81f), ResourceHelper.dpToPx(51f))
                        .withGravity(Gravity.TOP or Gravity.END)
                        .withMargins(0, -ResourceHelper.dpToPx(19.5f), -ResourceHelper.dpToPx(9.3f), 0).params)
            }

            card.addView(column2, LayoutBuilders.linearParams(0, MATCH_PARENT).withWeight(1).params)
        } else {
            // Without a second item, this empty column still claims half the width, so the first
            // card never stretches across the row.
            val emptyColumn = LinearLayout(context)
            card.addView(emptyColumn, LayoutBuilders.linearParams(0, WRAP_CONTENT).withWeight(1).params)
        }

        // The cover row fills the row frame, and the text row is laid over it afterwards.
        pairLayout.addView(card, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params)

        // Text title + caption for both columns
        val textTitleCaption = LinearLayout(context)
        val textColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // The first column's texts are styled the same way as in addSingleNavItem.
            pair.titleView.let { t ->
                t.setTextColor(ResourceHelper.getColor(2131100792))
                t.textSize = 16f
                t.setTypeface(ResourceHelper.getTypeface(2131296263))
                addView(t, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).params)
            }

            pair.captionView.let { c ->
                c.setPadding(0, cornerRadiusSmall, 0, 0)
                c.setTextColor(ResourceHelper.getColor(2131100792))
                c.textSize = 12f
                c.setTypeface(ResourceHelper.getTypeface(2131296263))
                c.setLineSpacing(0f, 1.2f)
                c.ellipsize = TextUtils.TruncateAt.END
                addView(c, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).params)
            }
            pair.onTextColumnBuilt?.invoke(this)
        }
        textTitleCaption.addView(textColumn, LayoutBuilders.linearParams(0, WRAP_CONTENT).withWeight(1)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)
        textTitleCaption.addView(View(context), LayoutBuilders.linearParams(cornerRadiusSmall, ResourceHelper.dpToPxInt(1)).params)

        pair2?.let { item2 ->
            val textColumn2 = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL

                item2.titleView.let { t ->
                    t.setTextColor(ResourceHelper.getColor(2131100792))
                    t.textSize = 16f
                    t.setTypeface(ResourceHelper.getTypeface(2131296263))
                    // These fixed strings are replaced by setHomeViewText at the end of init,
                    // which sets each item's own title and caption for the current language.
                    t.setText(2131821495)
                    addView(t, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).params)
                }

                item2.captionView.let { c ->
                    c.setPadding(0, cornerRadiusSmall, 0, 0)
                    c.setTextColor(ResourceHelper.getColor(2131100792))
                    c.textSize = 12f
                    c.setTypeface(ResourceHelper.getTypeface(2131296263))
                    c.setText(2131821494)
                    c.setLineSpacing(0f, 1.2f)
                    addView(c, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).params)
                }
                item2.onTextColumnBuilt?.invoke(this)
            }

            textTitleCaption.addView(textColumn2, LayoutBuilders.linearParams(0, WRAP_CONTENT).withWeight(1)
                    .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)
        } ?: textTitleCaption.addView(LinearLayout(context), LayoutBuilders.linearParams(0, WRAP_CONTENT).withWeight(1)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall).params)

        pairLayout.addView(textTitleCaption, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).params)
        // Paired rows use the same 109dp minimum height as single rows.
        pairLayout.minimumHeight = ResourceHelper.dpToPxInt(109)

        // Each row leaves a small gap above it and on both sides within the container.
        container.addView(pairLayout, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT)
                .withMargins(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, 0).params)
    }

    private fun buildCouponText(countText: String, language: AppLanguage): SpannableString {
        val countPart = countText
        // Fills the language's template with the count text, falling back to the bare count when
        // no string comes back. The first countText.length characters get one typeface and any
        // remainder another, so the count is styled on its own only when the formatted text begins
        // with it. For example, with "9+" and a 10-character result, the spans cover 0 to 2 and 2
        // to 10.
        val template = ResourceHelper.getStringFor(language, 2131821483, countPart)
        val text = template ?: countPart

        val spannable = SpannableString(text)
        spannable.setSpan(
                CustomTypefaceSpan(ResourceHelper.getTypeface(2131296257)),
                0, countPart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // When the text is only the count, no second span is added, which avoids an empty range.
        if (text.length > countPart.length) {
            spannable.setSpan(
                    CustomTypefaceSpan(ResourceHelper.getTypeface(2131296265)),
                    countPart.length, text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
