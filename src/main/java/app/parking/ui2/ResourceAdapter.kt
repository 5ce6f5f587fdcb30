/*
 * Shows a list of Resource entries as white rows in a RecyclerView, each row with an icon, a
 * title, an optional subtitle, a notification badge, a forward arrow and a divider. The adapter
 * creates one ResourceItemView per holder, passing it the compact flag and the paddingToLeft value
 * read at creation time. Each bind copies one Resource into the row and wires a tap on the row to
 * that entry's onClickEvent. In non-compact mode the icon is replaced by a thin coloured stripe
 * taken from the card_color array by row position. Items are held as List<*> and cast to Resource
 * on bind, so every element must be a Resource.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.widget.Button
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper

class ResourceAdapter(private var items: List<*>, private val compact: Boolean) : RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder>(){

    /**
     * Read only in onCreateViewHolder, so it must be set before the list creates its rows;
     * changing it later affects only rows created afterwards.
     */
    var paddingToLeft = 0
    private var clickListener: View.OnClickListener? = null

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    class ResourceViewHolder(private val resourceItemView: ResourceItemView): RecyclerView.ViewHolder(resourceItemView) {
        fun bind(resource: ResourceItemView.Resource) {
            // Skips binding when the holder has no adapter position, for example after its item
            // was removed; otherwise that position is passed on and picks the stripe colour.
            if(adapterPosition == RecyclerView.NO_POSITION) return
            resourceItemView.bind(resource, adapterPosition)
        }
    }

    class ResourceItemView(context: Context, val paddingToLeft: Int,
                           private val compact: Boolean, private val clickListener: View.OnClickListener?) : RelativeLayout(context){
        /**
         * Small fixed ids that let the RelativeLayout rules below, such as rightOf ICON_ID and
         * leftOf TONEXT_ID, refer to sibling views within one row.
         */
        val ICON_ID = 1
        val TEXT_ID = 2
        val TONEXT_ID = 3
        val NOTIFICATION_ID = 4
        val DIVIDER_ID = 5
        val BUTTON_ID = 6
        val LABEL_ID = 7
        val SUBTITLE_ID = 8

        var mIcon: ImageView = ImageView(context).apply { id = ICON_ID }
        var mText: TextView = TextView(context).apply { id = TEXT_ID }
        var mSubtitle = TextView(context).apply { id = SUBTITLE_ID }
        var mToNext: ImageView = ImageView(context).apply { id = TONEXT_ID }
        var mNotification = TextView(context).apply { id = NOTIFICATION_ID }
        var mDivider: View = View(context).apply { id = DIVIDER_ID }
        var mButton: Button = Button(context).apply { id = BUTTON_ID }
        var mLabel= View(context).apply { id = LABEL_ID }

        private fun setNotification(count: Int) {
            // Counts under 100 are shown as they are, and anything from 100 up shows the text 99:
            // a count of 7 shows 7 and 150 shows 99. A count of 0 hides the badge.
            mNotification.text = if(count < 100) "$count" else "99"
            if(count == 0) {
                mNotification.visibility = View.GONE
            }else {
                mNotification.visibility = View.VISIBLE
            }
        }

        /**
         * Rows are recycled, so every view state set here is set again on each call; otherwise a
         * row would keep what it showed for its previous Resource. The button is hidden and the
         * arrow shown on every row.
         */
        fun bind(resource: Resource, positionOfItem: Int) {
            mIcon.setImageResource(resource.iconId)
            mText.text = resource.text
            if(resource.subtitle != null) {
                mSubtitle.visibility = View.VISIBLE
                mSubtitle.text = resource.subtitle
            }else {
                mSubtitle.visibility = View.GONE
            }
            setNotification(resource.numberOfNotification)
            mButton.visibility = View.GONE
            mDivider.visibility = if(resource.hasDivider) View.VISIBLE else View.INVISIBLE
            mToNext.visibility = View.VISIBLE
            // A new click listener is set on each bind, so a recycled row always calls the current
            // entry's onClickEvent; a null event makes the tap do nothing.
            setOnClickListener { resource.onClickEvent?.invoke() }

            // Non-compact rows swap the icon for a coloured label picked by position
            if(!compact){
                mIcon.visibility = View.GONE
                mLabel.apply {
                    visibility = View.VISIBLE
                    val colorArray = resources.getStringArray(R.array.card_color)
                    // positionOfItem indexes the card_color array directly, so each row position
                    // needs an entry there, and each entry must be a colour string that
                    // Color.parseColor accepts, such as #RRGGBB.
                    setBackgroundColor(Color.parseColor(colorArray[positionOfItem]))
                }
                // Reuses the title's existing layout params and changes only the left margin, to
                // 24dp, which moves the title to the right within its column now that the stripe
                // stands in for the icon.
                val params = mText.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(ResourceHelper.dpToPxInt(24), 0, 0, 0)
                mText.layoutParams = params
            }
        }

        /**
         * Row data: numberOfNotification drives the badge, hasDivider sets the divider's
         * visibility, and a null subtitle hides the subtitle line; onClickEvent may be null.
         */
        data class Resource(
                val iconId: Int, val text: String, val onClickEvent: (() -> Unit)?,
                var numberOfNotification:Int=0, var isContactless:Boolean=false,
                var hasDivider: Boolean = true, val subtitle: String? = null)

        init {
            this@ResourceItemView.setBackgroundColor(0xFFFFFFFF.toInt())
            mText.apply {
                setTextColor(ResourceHelper.getColor(R.color.payment_text_color))
                typeface = ResourceHelper.getTypeface(R.font.imfell_light)
                textSize = 18f
            }
            mSubtitle.apply {
                setTextColor(ResourceHelper.getColor(R.color.payment_text_color))
                typeface = ResourceHelper.getTypeface(R.font.imfell_light)
                textSize = 14f
            }
            mToNext.apply {
                setImageResource(R.drawable.icon_next)
            }
            /**
             * The button starts INVISIBLE, and bind then sets it to GONE on every row.
             */
            mButton.apply {
                setTypeface(ResourceHelper.getTypeface(R.font.amiko_regular))
                setTextSize(14f)
                setTextColor(0xFFFFFFFF.toInt())
                setText(context.getString(R.string.not_yet))
                setAllCaps(false)
                visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_pinkish_tab_inactive)
            }
            mNotification.apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(0xFFFF0000.toInt())
                }
                gravity = Gravity.CENTER
                visibility = View.GONE
                setTextColor(0xFFFFFFFF.toInt())
            }
            mDivider.apply {
                setBackgroundResource(R.color.payment_divider_color)
            }
            mLabel.apply {
                visibility = View.INVISIBLE
            }

            /**
             * The icon's left margin is the paddingToLeft value given at creation, so the icon and
             * the text column placed right of it both shift with it.
             */
            addView(mIcon, LayoutBuilders.relativeParams(ResourceHelper.dpToPxInt(41), ResourceHelper.dpToPxInt(41))
                    .centerVertical()
                    .margins(paddingToLeft, 0, 0, 0)
                    .build()
            )

            val parentCenter = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(mText, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT)
                        .params)
                addView(mSubtitle, LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT)
                        .params)
            }
            addView(parentCenter, LayoutBuilders.relativeParams(WRAP_CONTENT, WRAP_CONTENT)
                    .centerVertical()
                    .rightOf(ICON_ID)
                    .margins(ResourceHelper.dpToPxInt(11), 0, 0, 0)
                    .build())
            addView(mToNext, LayoutBuilders.relativeParams(WRAP_CONTENT, WRAP_CONTENT)
                    .centerVertical()
                    .alignParentRight()
                    .margins(0, 0, ResourceHelper.dpToPxInt(23), 0)
                    .build())
            addView(mButton, LayoutBuilders.relativeParams(ResourceHelper.dpToPxInt(100), ResourceHelper.dpToPxInt(44))
                    .centerVertical()
                    .alignParentRight()
                    .margins(0, 0, ResourceHelper.dpToPxInt(23), 0)
                    .build())
            /**
             * Placed left of the arrow and centred vertically, so the badge appears just before
             * the arrow.
             */
            addView(mNotification, LayoutBuilders.relativeParams(ResourceHelper.dpToPxInt(25), ResourceHelper.dpToPxInt(25))
                    .centerVertical()
                    .leftOf(TONEXT_ID)
                    .margins(0, 0, ResourceHelper.dpToPxInt(20), 0)
                    .build())
            /**
             * With no vertical rule, the 1dp divider lies along the top edge of the row, inset
             * 24dp from the left.
             */
            addView(mDivider, LayoutBuilders.relativeParams(MATCH_PARENT, ResourceHelper.dpToPxInt(1))
                    .margins(ResourceHelper.dpToPxInt(24), 0, 0, 0)
                    .build())
            /**
             * The 6dp by 68dp stripe stays INVISIBLE until a non-compact bind shows it and colours
             * it.
             */
            addView(mLabel, LayoutBuilders.relativeParams(ResourceHelper.dpToPxInt(6), ResourceHelper.dpToPxInt(68))
                    .margins(ResourceHelper.dpToPxInt(2), ResourceHelper.dpToPxInt(1), 0, ResourceHelper.dpToPxInt(1))
                    .alignParentLeft()
                    .build())

            /**
             * Sets the row's minimum height from the card_minimum_height dimension; taller content
             * still makes the row grow.
             */
            minimumHeight = resources.getDimensionPixelSize(R.dimen.card_minimum_height)
        }
    }

    override fun getItemCount(): Int= items.size

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        holder.bind(items[position] as ResourceItemView.Resource)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        return ResourceViewHolder(ResourceItemView(parent.context, paddingToLeft, compact, clickListener))
    }
}
