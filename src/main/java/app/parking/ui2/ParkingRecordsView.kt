/*
 * Builds a parking-records screen in code: a header bar with a back icon and a title, above a
 * pull-to-refresh area that holds a record list with an empty-state message laid over it. User
 * actions go to the optional delegate. Tapping the header's back area calls onCancel, pulling to
 * refresh calls onConfirm, and each load-more call from the scroll listener calls onDismiss.
 * Callers push data in through setRecords and mirror loading state through setRefreshing.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.EndlessScrollListener
import app.ui.layout.LayoutBuilders
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R

internal class ParkingRecordsView(
    context: Context,
    atts: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, atts, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    /**
     * While this is null, header taps, refreshes and load-more events are dropped.
     */
    var delegate: PickerCallback? = null
    private var headerView: HeaderBar
    private var headerContainer: LinearLayout
    private val swipeRefresh: SwipeRefreshLayout
    private val scrollListener: EndlessScrollListener
    private var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    init {
        headerView = HeaderBar(context)
        headerContainer = LinearLayout(context)
        swipeRefresh = SwipeRefreshLayout(context)
        // The listener holds this view and reads delegate only when it fires, so creating it
        // before the list exists is harmless.
        scrollListener = ScrollThresholdListener(this)

        // Runs before swipeRefresh is added at the end of init, so the header is this vertical
        // layout's first child and sits above the list.
        setupHeader()
        headerContainer.setOnClickListener {
            onHeaderClick(it)
        }

        swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

        val group = FrameLayout(context)
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CarParkAdapter(context)
            overScrollMode = View.OVER_SCROLL_NEVER
            addOnScrollListener(scrollListener)
        }
        // The list gets a 14dp top margin, while the empty message added next fills the same frame
        // with no margin and is drawn on top of it.
        group.addView(
            recyclerView,
            LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT)
                .withMargins(0, ResourceHelper.dpToPxInt(14), 0, 0).getParams()
        )

        emptyView = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(ResourceHelper.getColor(R.color.dark_grey))
            typeface = ResourceHelper.getTypeface(R.font.item_font)
            setText(R.string.no_parking_records_found)
        }
        group.addView(emptyView, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).getParams())

        swipeRefresh.addView(group)
        addView(swipeRefresh)

        setBackgroundColor(Color.parseColor("#f1f1f1"))
        orientation = VERTICAL
    }

    private fun onHeaderClick(view: View) {
        delegate?.onCancel()
    }

    private fun onRefresh() {
        delegate?.onConfirm()
    }

    private fun setupHeader() {
        headerContainer.addView(
            ImageView(headerView.context).apply {
                setImageResource(R.drawable.ic_back)
            },
            LayoutBuilders.linearParams(WRAP_CONTENT, WRAP_CONTENT).withGravity(Gravity.CENTER_VERTICAL).getParams()
        )
        PressFeedback.attachPressFeedback(headerContainer)
        headerView.addLeftView(headerContainer, null, ResourceHelper.dpToPxInt(9))
        val title = TextView(getContext()).apply {
            typeface = ResourceHelper.getTypeface(R.font.title_font)
            textSize = 17f
            setTextColor(Color.parseColor("#484848"))
            setText(R.string.parking_records_title)
        }

        headerView.setTitleView(title)
        addView(headerView, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).getParams())
    }

    /**
     * Hands the records to CarParkAdapter and switches which frame child is visible: an empty list
     * hides the list and shows the message, and any other list does the reverse. The cast assumes
     * the adapter installed in init is still in place.
     */
    fun setRecords(records: List<Any>) {
        (recyclerView.adapter as CarParkAdapter).setCarParks(records)

        if (records.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        // An unchanged state returns early, so repeated calls with the same value leave the
        // spinner alone.
        if (refreshing == swipeRefresh.isRefreshing) {
            return
        }

        swipeRefresh.isRefreshing = refreshing
    }

    /**
     * Each onLoadMore call from the base listener becomes onDismiss on the delegate, whatever the
     * page and item count.
     */
    internal class ScrollThresholdListener(private val parent: ParkingRecordsView) : EndlessScrollListener(10) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            parent.delegate?.onDismiss()
        }
    }
}
