/*
 * Shows a bottom popup with an upper-case title, a thin divider and a scrolling list of text
 * options, and reports which option was tapped. The popup owns the option list. The adapter reads
 * that list through its popup reference, so setItems replaces the list and then has every row
 * rebound. Tapping a row calls the delegate with the row index and then hides the popup, while
 * tapping the background only hides it. setTitle and setItems use lateinit fields that are
 * assigned only in createContentView, so they throw if called before it runs.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.LayoutBuilders
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BottomPopup

internal class OptionPickerView(context: Context) : BottomPopup(context) {
    private var delegate: OnItemClickListener? = null
    /**
     * Background taps dismiss without notifying the delegate.
     */
    init { onBackgroundClick = { animateVisibility(false) } }

    private lateinit var titleTextView: TextView
    private lateinit var adapter: RecyclerView.Adapter<OptionViewHolder>
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<String> = mutableListOf()

    override fun createContentView(context: Context): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM
            setBackgroundColor(ResourceHelper.getColor(R.color.battleship_grey))

            titleTextView = TextView(context).apply {
                setTextColor(ResourceHelper.getColor(R.color.silver))
                textSize = 16f
                typeface = ResourceHelper.getTypeface(R.font.special_text_font)
                isAllCaps = true
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setPadding(0, ResourceHelper.dpToPxInt(10), 0, ResourceHelper.dpToPxInt(10))
                // Here this is the TextView, and addView resolves to the enclosing LinearLayout
                // from the outer apply, so the title becomes that layout's first child.
                addView(this, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).getParams())
            }

            View(context).apply {
                setBackgroundColor(ResourceHelper.getColor(R.color.silver))
                addView(this, LayoutBuilders.linearParams(MATCH_PARENT, ResourceHelper.dpToPxInt(1)).getParams())
            }

            layoutManager = LinearLayoutManager(context)

            adapter = OptionAdapter(context, this@OptionPickerView)
            recyclerView = RecyclerView(context).apply {
                setHasFixedSize(true)
                // Qualified with the popup's name because inside this apply a bare layoutManager
                // would mean the RecyclerView's own property.
                layoutManager = this@OptionPickerView.layoutManager
                adapter = this@OptionPickerView.adapter
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            addView(recyclerView, LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).getParams())
        }
    }

    override fun onContentAttached(view: View) = Unit

    override fun onContentDetached(view: View) = Unit

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setItems(items: List<String>) {
        this.items = items
        adapter.notifyDataSetChanged()
    }

    fun setDelegate(delegate: OnItemClickListener) {
        this.delegate = delegate
    }

    internal class OptionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    internal class OptionAdapter(
        private val context: Context,
        private val popup: OptionPickerView
    ) : RecyclerView.Adapter<OptionViewHolder>() {
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            with(holder) {
                textView.text = popup.items[position]
                // The bound position is stored on the row so its click listener can recover the
                // index. notifyDataSetChanged rebinds every row, so the tags stay current after
                // setItems.
                textView.tag = position
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(TextView(context).apply {
                setTextColor(Color.BLACK)
                setTextSize(16f)
                setPadding(
                    ResourceHelper.dpToPxInt(16),
                    ResourceHelper.dpToPxInt(10),
                    ResourceHelper.dpToPxInt(16),
                    ResourceHelper.dpToPxInt(10)
                )

                // The delegate is called before the hide animation starts, so it gets the popup
                // while the popup is still shown. The cast relies on onBindViewHolder having set
                // the tag.
                setOnClickListener { view ->
                    val index = view.tag as Int
                    popup.delegate?.onItemClick(popup, index)
                    popup.animateVisibility(false)
                }

                layoutParams = LayoutBuilders.viewParams(MATCH_PARENT, WRAP_CONTENT).getParams()
                PressFeedback.attachPressFeedback(this)
            })
        }

        override fun getItemCount(): Int = popup.items.size
    }
}
