/*
 * Builds a full-screen white search panel in code: a single-line search field with a cancel label
 * to its right, and below them two lists that share one area, one for recent entries and one for
 * search results. Only one list shows at a time, and showSearch and showRecent swap which one.
 * Callers supply the adapters through setAdapters and the text and keyboard-action listeners
 * through setSearchListeners. The field takes focus during construction, so showKeyboard can
 * target it later.
 */
package app.parking.ui2

import android.content.Context
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R

class AreaSearchView(context: Context) : RelativeLayout(context) {
    private val cancelView = TextView(context)
    private val recentTitle = TextView(context)
    private val recentContainer = LinearLayout(context)
    private val recentList = RecyclerView(context)
    private val searchContainer = LinearLayout(context)
    private val searchList = RecyclerView(context)
    private val searchInput = EditText(context)

    /**
     * Read on each tap of the cancel label, so it can be assigned or replaced any time after
     * construction; while it is null a tap does nothing.
     */
    var onCancelListener: (() -> Unit)? = null

    init {
        layoutParams = LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).params
        setBackgroundColor(0xFFFFFFFF.toInt())

        searchInput.run {
            compoundDrawablePadding = ResourceHelper.dpToPxInt(12)
            // This id is the anchor that the cancel label (rightOf) and both list containers
            // (below) are positioned against; without it those relative rules have nothing to
            // resolve to.
            id = R.id.search
            // Puts a search action on the soft keyboard, and that action is delivered to the
            // editor action listener given in setSearchListeners.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setBackgroundResource(R.drawable.bg_plate_search)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_input, 0, 0, 0)
            setPadding(ResourceHelper.dpToPxInt(12), 0, 0, 0)
            setSingleLine()
            textSize = 14f
            typeface = ResourceHelper.getTypeface(R.font.imfell_light)
        }
        this@AreaSearchView.addView(searchInput, LayoutBuilders.relativeParams(ResourceHelper.dpToPxInt(277), ResourceHelper.dpToPxInt(32))
            .margins(ResourceHelper.dpToPxInt(11), ResourceHelper.dpToPxInt(12), 0, 0)
            .build())

        cancelView.run {
            gravity = Gravity.CENTER
            setOnClickListener { onCancelListener?.invoke() }
            setTextColor(ResourceHelper.getColor(R.color.pinkish_red))
            setText(R.string.area_search_cancel)
            textSize = 18f
            typeface = ResourceHelper.getTypeface(R.font.amiko_regular)
        }
        // A MATCH_PARENT width combined with rightOf makes the label fill whatever width is left
        // to the right of the 277dp field.
        this@AreaSearchView.addView(cancelView, LayoutBuilders.relativeParams(MATCH_PARENT, ResourceHelper.dpToPxInt(32))
            .rightOf(R.id.search)
            .margins(0, ResourceHelper.dpToPxInt(12), 0, 0)
            .build())

        recentContainer.run {
            orientation = LinearLayout.VERTICAL
            recentTitle.run {
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ResourceHelper.getColor(R.color.grayish_brown))
                setText(R.string.recent_plate)
                textSize = 14f
                typeface = ResourceHelper.getTypeface(R.font.proxima_nova_semi_bold)
            }
            addView(recentTitle, LayoutBuilders.linearParams(MATCH_PARENT, ResourceHelper.dpToPxInt(40))
                .withMargins(ResourceHelper.dpToPxInt(RemovableItemRow.NAME_START_MARGIN), 0, 0, 0)
                .params)

            val line = View(context).apply {
                setBackgroundColor(ResourceHelper.getColor(R.color.greyish_tan))
            }
            addView(line, LayoutBuilders.relativeParams(MATCH_PARENT, ResourceHelper.dpToPxInt(1))
                .margins(ResourceHelper.dpToPxInt(RemovableItemRow.NAME_START_MARGIN), 0, 0, 0)
                .alignParentBottom()
                .build())

            recentList.run {
                layoutManager = LinearLayoutManager(context)
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            addView(recentList, LayoutBuilders.relativeParams(MATCH_PARENT, MATCH_PARENT).build())
        }
        this@AreaSearchView.addView(recentContainer, LayoutBuilders.relativeParams(MATCH_PARENT, MATCH_PARENT)
            .below(R.id.search)
            .margins(0, ResourceHelper.dpToPxInt(12), 0, 0)
            .build())

        searchContainer.run {
            orientation = LinearLayout.VERTICAL
            // Both containers occupy the same region below the field, and this one starts hidden
            // so the recent list shows first; INVISIBLE rather than GONE keeps it measured and
            // laid out while hidden.
            visibility = View.INVISIBLE
            val line = View(context).apply {
                setBackgroundColor(ResourceHelper.getColor(R.color.greyish_tan_two))
            }
            addView(line, LayoutBuilders.linearParams(MATCH_PARENT, ResourceHelper.dpToPxInt(21))
                .withMargins(0, ResourceHelper.dpToPxInt(8), 0, 0)
                .params)
            searchList.run {
                layoutManager = LinearLayoutManager(context)
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            addView(searchList, LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).params)
        }
        this@AreaSearchView.addView(searchContainer, LayoutBuilders.relativeParams(MATCH_PARENT, MATCH_PARENT)
            .below(R.id.search)
            .build())

        // Requesting focus here means the field already holds focus when showKeyboard asks the
        // input method to show for it.
        searchInput.requestFocus()
    }

    /**
     * Asks the input method to open the keyboard for the search field, flagged as an implicit
     * request rather than a forced one.
     */
    fun showKeyboard() {
        val manger = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manger.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Each of these two methods makes one container visible and the other INVISIBLE, so exactly
     * one list is on screen.
     */
    fun showSearch() {
        searchContainer.visibility = View.VISIBLE
        recentContainer.visibility = View.INVISIBLE
    }

    fun showRecent() {
        recentContainer.visibility = View.VISIBLE
        searchContainer.visibility = View.INVISIBLE
    }

    /**
     * Replacing the text this way also notifies any TextWatcher already added through
     * setSearchListeners, so that watcher sees the change just like typed input.
     */
    fun setText(areaName: String) {
        searchInput.setText(areaName)
    }

    fun setAdapters(recentAdapter: RemovableItemAdapter, searchAdapter: PlaceSearchAdapter) {
        recentList.adapter = recentAdapter
        searchList.adapter = searchAdapter
    }

    /**
     * The watcher is added alongside any earlier ones, so calling this twice leaves both watchers
     * active, while the editor action listener replaces the previous one.
     */
    fun setSearchListeners(textWatcher: TextWatcher, editorActionListener: TextView.OnEditorActionListener) {
        searchInput.addTextChangedListener(textWatcher)
        searchInput.setOnEditorActionListener(editorActionListener)
    }
}
