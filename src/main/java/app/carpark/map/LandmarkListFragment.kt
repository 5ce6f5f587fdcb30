/*
 * Shows one landmark list screen and reloads it whenever the shared store changes. The screen is
 * fixed to the EatPlay list type and the EarPlayListScreen key. createView builds a header bar and
 * a LandmarkListView and assigns mRecyclerView, which the subscriptions set up in onViewBound then
 * use. Those subscriptions read the authStore state, cast to LandmarkStore.State, and run a
 * handler when their slice changes. A new district or sort column sends a fresh query through
 * LandmarkActions, and new API state for the screen rebuilds the rows. Bookmark or login changes
 * only rebind the visible cells. Taps on a cell's bookmark button or on the cell itself reach the
 * controller through PublishSubjects on the nested adapter, and onDestroyView stops location
 * tracking and clears every subscription.
 */
package app.carpark.map

import app.ui.layout.PressFeedback
import app.ui.layout.LayoutBuilders
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.booking.PaginationState
import app.booking.ScreenName2 as ScreenName
import app.booking.SearchQuery
import app.model.AppLanguage
import app.model.District
import app.model.Landmark
import app.model.SortOption
import app.request.BookmarkActions
import app.request.LandmarkActions
import app.request.AppStore2 as LandmarkStore
import app.request.MyLocationFeature
import app.request.LocationTracker
import app.request.AppStore as SettingsStore
import app.ui.layout.ErrorDialogs
import app.ui.layout.ResourceHelper
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import app.parking.ui2.ListFilterView
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.ui.base.BaseController
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.maps.model.LatLng
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class LandmarkListFragment : BaseController() {

    /**
     * Every lookup below indexes apiStates by mScreen, and listDistricts and sortColumns by
     * mListType, so showing a different list means changing both fields together.
     */
    private val mListType: ListFilterView.ListType = ListFilterView.ListType.EatPlay
    private val mScreen: ScreenName = ScreenName.EarPlayListScreen
    /**
     * createView hands the header only a WeakReference to this delegate, so this field is the
     * strong reference that keeps it reachable while the controller exists.
     */
    private val mHeaderDelegate: ListFilterView.ControllerFilterListener = ListFilterView.ControllerFilterListener(this)
    /**
     * Holds all subscriptions made in onViewBound. onDestroyView calls clear rather than dispose,
     * which leaves the composite usable if the view is bound again.
     */
    private val mDisposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Assigned at the end of createView's list setup. Every selector and updater that touches the
     * list goes through it, so it must be set before onViewBound subscribes.
     */
    private lateinit var mRecyclerView: LandmarkListView
    /**
     * Paging cursor passed to each runQuery call. It is replaced by a fresh PaginationState on
     * reloads and kept as is for scroll-triggered next pages.
     */
    private var mLandmarkQuery: PaginationState = PaginationState()

    /**
     * These Rx Function and Consumer wrappers delegate to the private methods below. The Function
     * ones project the store state to one slice, and the Consumer ones react to that slice;
     * onViewBound chains them together.
     */
    private val landmarkIdsSelector = Function { state: LandmarkStore.State -> getLandmarkIds(state) }
    private val itemsUpdater = Consumer { data: LandmarkStore.APIState? -> updateItems(data) }
    private val stateScreenSelector = Function { state: LandmarkStore.State -> getScreenState(state) }
    private val districtSelector = Function { state: LandmarkStore.State -> getDistrictState(state) }
    private val districtUpdater = Consumer { data: District? -> applyDistrict(data) }
    private val sortColumnSelector = Function { state: LandmarkStore.State -> getSortColumnState(state) }
    private val sortColumnUpdater = Consumer { data: SortOption? -> applySortColumn(data) }
    private val adapterRefresher = Consumer { data: ArrayList<*> -> notifyAdapterChanged(data) }
    private val bookmarkToggler = Consumer { landmarkView: LandmarkListView.LandmarkItemView -> toggleBookmark(landmarkView) }
    private val cellLandmarkResolver = Function { data: LandmarkListView.LandmarkItemView -> getLandmarkForCell(data) }
    private val cellClickHandler = Consumer { view: LandmarkListView.LandmarkItemView -> navigateToDetail(view) }
    private val bookmarkClickHandler = Consumer { landmark: Landmark? -> toggleLandmarkBookmark(landmark) }

    /**
     * Falls back to a new empty list when bookmarks or its data is null. Two empty ArrayLists are
     * equal, so distinctUntilChanged downstream does not fire again for consecutive states without
     * bookmarks.
     */
    private fun getLandmarkIds(state: LandmarkStore.State): ArrayList<*> {
        val cached = state.bookmarks
        if (cached != null) {
            val ids = cached.data as ArrayList<*>?
            if (ids != null) return ids
        }
        return ArrayList<Any>()
    }

    /**
     * Gives null when no API state has been recorded under this screen's key yet.
     */
    private fun getScreenState(state: LandmarkStore.State): LandmarkStore.APIState? {
        return state.apiStates[mScreen]
    }

    /**
     * The casts are to nullable types, so a list type with no stored district (or, in the next
     * method, sort column) yields null rather than throwing.
     */
    private fun getDistrictState(state: LandmarkStore.State): District? {
        return state.listDistricts[mListType] as District?
    }

    private fun getSortColumnState(state: LandmarkStore.State): SortOption? {
        return state.sortColumns[mListType] as SortOption?
    }

    /**
     * Asks the RecyclerView for the holder that contains the cell, then asks the adapter for the
     * landmark at that holder's position. It returns null if the cell is no longer in this
     * RecyclerView, the holder or adapter has another type, or the position is out of range.
     */
    private fun getLandmarkForCell(landmarkView: LandmarkListView.LandmarkItemView): Landmark? {
        val viewHolder = mRecyclerView.recyclerView.findContainingViewHolder(landmarkView)
        if (viewHolder != null) {
            val holder = viewHolder as? LandmarkListView.LandmarkAdapter.LandmarkViewHolder ?: return null
            val adapter = mRecyclerView.recyclerView.adapter as? LandmarkListView.LandmarkAdapter
            if (adapter != null) return adapter.getLandmarkFor(holder)
        }
        return null
    }

    /**
     * Flips the activated look on every tap at once, before any store update. bind later sets the
     * activated state again from the store's bookmark data.
     */
    private fun toggleBookmark(view: LandmarkListView.LandmarkItemView) {
        view.bookmarkBtn.setActivated(!view.bookmarkBtn.isActivated())
    }

    /**
     * Reads mLandmark, which bind sets, so the cell must have been bound before it is clicked.
     */
    private fun navigateToDetail(view: LandmarkListView.LandmarkItemView) {
        pushController(LandmarkDetailFragment.factory.newInstance(view.mLandmark.id))
    }

    /**
     * A null landmark, for example from a cell that could not be resolved, does nothing.
     */
    private fun toggleLandmarkBookmark(landmark: Landmark?) {
        if (landmark != null) {
            val container = MainApplication.requireContainer()
            val state = container.authStore.state as LandmarkStore.State
            // The choice between add and remove comes from the store's current bookmark state, not
            // from the button's activated flag. A burst of taps therefore still leads to one
            // consistent action.
            if (!state.hasLandmarkBookmark(landmark)) {
                BookmarkActions.addLandmark(container, ralridexContainer, landmark)
            } else {
                BookmarkActions.removeLandmark(container, ralridexContainer, landmark)
            }
        }
    }

    /**
     * Stores the district on the header, then reloads from the first page. It uses the current
     * location and the sort column held in the store for this list type.
     */
    private fun applyDistrict(district: District?) {
        mRecyclerView.mListViewHeader.mListDistrict = district
        val container = MainApplication.requireContainer()
        val location = (container.locationStore.state as MyLocationFeature.MyLocationState).location
        val state = container.authStore.state as LandmarkStore.State
        // The sort column is read from the store here, not from the header, so both handlers query
        // with the store's values.
        fetchLandmarks(location, district!!, state.sortColumns[mListType] as SortOption?, true)
    }

    /**
     * Works like applyDistrict, but the district is read from the store and falls back to
     * District.empty() when none is set.
     */
    private fun applySortColumn(sortOption: SortOption?) {
        mRecyclerView.mListViewHeader.mSortColumn = sortOption
        val container = MainApplication.requireContainer()
        val location = (container.locationStore.state as MyLocationFeature.MyLocationState).location
        val state = container.authStore.state as LandmarkStore.State
        val district = state.listDistricts[mListType] as District?
        val districtVal = (if (district != null) district else District.empty())
        fetchLandmarks(location, districtVal, sortOption, true)
    }

    /**
     * Builds a SearchQuery from district, location and sort, and hands it to LandmarkActions
     * together with the paging state. Results do not come back here; they reach the list through
     * the store subscription in onViewBound.
     */
    private fun fetchLandmarks(location: LatLng?, district: District, sortColumn: SortOption?, reload: Boolean) {
        val container = MainApplication.requireContainer()
        val state = container.authStore.state as LandmarkStore.State
        val apiState = state.apiStates[mScreen]
        // Drops the call entirely while this screen's request is in flight. This stops repeated
        // scroll events from stacking requests, and it also drops a reload asked for during that
        // time.
        if (apiState != null && apiState.isLoading) return
        // Resetting the cursor only on reload is what makes a scroll-triggered call fetch the next
        // page instead of the first one.
        if (reload) {
            mLandmarkQuery = PaginationState()
        }
        val queryBuilder = SearchQuery.Builder()
        queryBuilder.setDistrict(district)
        queryBuilder.setLocation(location)
        // A missing sort column falls back to SortOption.Distance, and the order JSON is built for
        // this list's type.
        val orderBy = (if (sortColumn != null) sortColumn else SortOption.Distance).buildSortJson(mListType)
        queryBuilder.setOrderBy(orderBy)
        val query = queryBuilder.build()
        // The callback handles only errors. The error is cast to Exception and reported in a
        // dialog, and only while the controller has an activity.
        LandmarkActions.INSTANCE.runQuery(container, ralridexContainer, mScreen, query, mLandmarkQuery, reload) { err: Any?, _: Any? ->
            if (err != null) {
                activity?.let { act -> ErrorDialogs.reportError(act, act, err as Exception) }
            }
        }
    }

    /**
     * Maps the screen's id list to Landmark objects through state.landmarks, keeping the id order
     * and skipping ids with no entry. For example, ids [a, b, c] with only a and c in the map give
     * [a, c].
     */
    private fun collectLandmarks(): ArrayList<Landmark> {
        val container = MainApplication.requireContainer()
        val state = container.authStore.state as LandmarkStore.State
        val landmarkMap = state.landmarks
        val screenState = state.apiStates[mScreen]
        // A null data list, meaning nothing has been loaded for the screen, ends in an empty
        // result.
        val ids = screenState?.data as List<String>?
        var landmarkList: ArrayList<Landmark>? = null
        if (ids != null) {
            landmarkList = arrayListOf<Landmark>()
            for (id in ids) {
                val landmark = landmarkMap[id]
                if (landmark != null) {
                    landmarkList.add(landmark)
                }
            }
        }
        return landmarkList?.let { list -> ArrayList(list) } ?: ArrayList()
    }

    /**
     * Ignores the emitted API state and reads the store again through collectLandmarks, so the
     * rows always reflect the whole current state.
     */
    private fun updateItems(state: LandmarkStore.APIState?) {
        mRecyclerView.setItems(collectLandmarks())
    }

    /**
     * The bookmark id list only acts as a trigger. Rebinding makes each cell read
     * hasLandmarkBookmark again and reset its button.
     */
    private fun notifyAdapterChanged(items: ArrayList<*>) {
        mRecyclerView.notifyDataChanged()
    }

    private fun onBackClick(v: View) {
        popController()
    }

    /**
     * Location tracking started here is stopped in onDestroyView, so the two callbacks must stay
     * paired.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        activity?.let { act -> LocationTracker.INSTANCE.start(act, null) }
        val container = MainApplication.requireContainer()
        // This is the store's state stream cast to LandmarkStore.State; each pipeline below moves
        // it to the main thread separately.
        val mainThread = app.rx.RxStore.observe(container.authStore).map { it as LandmarkStore.State }
        // Each pipeline follows one pattern: drop identical consecutive states, project one slice,
        // and drop unchanged slices. An updater therefore runs only when its own slice differs
        // from the last one it saw.
        mDisposables.add(mainThread.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map(stateScreenSelector)
            .distinctUntilChanged()
            .subscribe(itemsUpdater)
        )
        mDisposables.add(mainThread.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map(districtSelector)
            .distinctUntilChanged()
            .subscribe(districtUpdater)
        )
        mDisposables.add(mainThread.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map(sortColumnSelector)
            .distinctUntilChanged()
            .subscribe(sortColumnUpdater)
        )
        mDisposables.add(mainThread.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map(landmarkIdsSelector)
            .distinctUntilChanged()
            .subscribe(adapterRefresher)
        )
        // Tracks only the login flag. A change rebinds the cells so bind enables or disables every
        // bookmark button.
        val booleanObservable = mainThread.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map { state: LandmarkStore.State -> mapBoolean(state) }
            .distinctUntilChanged()
        booleanObservable.subscribe { loggedIn: Boolean -> invokeConsumer(loggedIn) }
            .also { mDisposables.add(it) }
        // This first subscriber flips the tapped button at once on each tap.
        mDisposables.add(
            mRecyclerView.mBookmarkEvent.subscribe(bookmarkToggler)
        )
        // This second subscriber waits until taps stop for 500 ms and then acts once, for the last
        // cell tapped. For example, three quick taps flip the button three times but lead to one
        // add or remove call. debounce emits on RxJava's computation scheduler, which is why
        // observeOn returns to the main thread before the view and store are touched.
        mDisposables.add(
            mRecyclerView.mBookmarkEvent.debounce(500L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { view -> bookmarkClickHandler.accept(cellLandmarkResolver.apply(view)) }
        )
        // A tap anywhere on a cell opens that landmark's detail controller.
        mDisposables.add(
            mRecyclerView.mCellClickEvent.subscribe(cellClickHandler)
        )
    }

    private fun mapBoolean(state: LandmarkStore.State): Boolean {
        return state.isLoggedIn
    }

    /**
     * The flag value itself is unused; any change rebinds every visible cell.
     */
    private fun invokeConsumer(loggedIn: Boolean) {
        mRecyclerView.notifyDataChanged()
    }

    /**
     * The header, district and sort column are read from the store here, before onViewBound
     * subscribes, so the filter bar shows current values from the start.
     */
    override fun createView(context: Context): View {
        val layout = LinearLayout(context)
        layout.setOrientation(LinearLayout.VERTICAL)
        layout.setBackgroundColor(ResourceHelper.getColor(2131100789))
        val header = HeaderBar(context)
        header.setOrientation(LinearLayout.HORIZONTAL)
        header.setBackgroundColor(ResourceHelper.getColor(2131100789))
        val backIcon = IconTextView(context)
        header.addLeftView(backIcon, { view -> onBackClick(view) }, ResourceHelper.dpToPxInt(9))
        layout.addView(header, LayoutBuilders.linearParams(-1, ResourceHelper.dpToPxInt(50)).build())
        val scrollView = NestedScrollView(context)
        scrollView.setNestedScrollingEnabled(true)
        val scrollContent = LinearLayout(context)
        scrollContent.setOrientation(LinearLayout.VERTICAL)
        val rv = LandmarkListView(context)
        // This overrides the EatPlay type that LandmarkListView sets in its own init.
        rv.mListViewHeader.mListType = mListType
        val container = MainApplication.requireContainer()
        val state = container.authStore.state as LandmarkStore.State
        rv.mListViewHeader.mListDistrict = state.listDistricts[mListType] as District?
        rv.mListViewHeader.mSortColumn = state.sortColumns[mListType] as SortOption?
        rv.mListViewHeader.mDelegate = WeakReference(mHeaderDelegate)
        // This scroll listener fetches the next page; paging is driven by the scroll position, not
        // by a load-more row.
        rv.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count. With 20 items loaded, the threshold is 16, so last
                // visible position 17 starts a fetch and position 16 does not, because the test is
                // strictly greater.
                if (dy > 0) {
                    val lm = recyclerView.getLayoutManager() as LinearLayoutManager
                    val itemCount = lm.getItemCount()
                    // Load the next page once scrolling passes 80% of the loaded items
                    if (lm.findLastVisibleItemPosition() > itemCount.toFloat() * 0.8) {
                        val c = MainApplication.requireContainer()
                        val s = c.authStore.state as LandmarkStore.State
                        // A next page is fetched only when a district is stored for this list.
                        // fetchLandmarks' loading check keeps continued scrolling from sending
                        // duplicate requests.
                        val district = s.listDistricts[mListType] as District?
                        if (district != null) {
                            // reload is false, so the existing paging cursor is kept.
                            fetchLandmarks((c.locationStore.state as MyLocationFeature.MyLocationState).location, district, s.sortColumns[mListType] as SortOption?, false)
                        }
                    }
                }
            }
        })
        // Reached from a cell's badge click through onBookRestaurant. It opens a web page with the
        // landmark's URL and name for the current app language, and does nothing if either is
        // missing for that language.
        rv.listAdapter.onItemClick = { landmark ->
            val c = MainApplication.requireContainer()
            val lang = (c.settingsStore.state as SettingsStore.State).appLanguage
            val bookingLink = landmark.url.forLanguage(lang)
            val name = landmark.name.forLanguage(lang)
            if (bookingLink != null && name != null) {
                pushController(WebPageFragment.Factory.newInstance(bookingLink, name, false))
            }
        }
        mRecyclerView = rv
        // Measures the visible window frame so the list can be given a fixed height. If 50 dp
        // converts to 150 px and the frame is 1920 px tall, the list gets 1770 px.
        val windowRect = Rect()
        activity?.let { act -> act.window?.let { win -> win.decorView?.getWindowVisibleDisplayFrame(windowRect) } }
        val contentHeight = windowRect.height() - ResourceHelper.dpToPxInt(50)
        scrollContent.addView(mRecyclerView, LayoutBuilders.linearParams(-1, contentHeight).build())
        scrollView.addView(scrollContent, LayoutBuilders.linearParams(-1, -1).build())
        // Zero height with weight 1 gives the scroll view all the space left below the header.
        layout.addView(scrollView, LayoutBuilders.linearParams(-1, 0).weight(1).build())
        return layout
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        activity?.let { act -> LocationTracker.INSTANCE.stop(act) }
        // Disposes every subscription from onViewBound, including the adapter-event ones, so no
        // handler fires on the destroyed view.
        mDisposables.clear()
    }

    companion object {
        private val TAG = LandmarkListFragment::class.java.simpleName
    }

    /**
     * Vertical container with the filter header on top and a RecyclerView filling the rest. It
     * exposes the adapter and its click subjects to the controller.
     */
    class LandmarkListView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : LinearLayout(context, attrs, defStyleAttr) {

        constructor(context: Context) : this(context, null, 0)

        private val header: ListFilterView = ListFilterView(context)
        private val adapter: LandmarkAdapter = LandmarkAdapter(context)
        var recyclerView: RecyclerView
        /**
         * Both getters read the adapter's current subject each time. setAdapter in init attaches
         * the adapter, which replaces the subjects, so only subscriptions made after that see
         * events.
         */
        val mBookmarkEvent: io.reactivex.subjects.PublishSubject<LandmarkItemView>
            get() = adapter.bookmarkEvent()
        val mCellClickEvent: io.reactivex.subjects.PublishSubject<LandmarkItemView>
            get() = adapter.cellClickEvent()
        val mListViewHeader: ListFilterView
            get() = header

        init {
            setOrientation(LinearLayout.VERTICAL)
            setBackgroundColor(ResourceHelper.getColor(2131099715))
            // Default type; the controller sets its own list type on the header after
            // construction.
            header.mListType = ListFilterView.ListType.EatPlay
            addView(header, LayoutBuilders.linearParams(-1, -2).build())
            val rv = RecyclerView(context)
            rv.setAdapter(adapter)
            rv.setLayoutManager(LinearLayoutManager(context))
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER)
            // Keeps nested scrolling on so the list cooperates with the NestedScrollView that
            // createView wraps it in.
            ViewCompat.setNestedScrollingEnabled(rv, true)
            recyclerView = rv
            addView(rv, LayoutBuilders.linearParams(-1, 0).weight(1).build())
        }

        val listAdapter: LandmarkAdapter
            get() = adapter

        /**
         * Rebinds every row without changing the list, which refreshes bookmark and
         * login-dependent state.
         */
        fun notifyDataChanged() {
            adapter.notifyDataSetChanged()
        }

        fun setItems(landmarkList: List<Landmark>) {
            adapter.setLandmarks(landmarkList)
        }

        /**
         * Holds the current landmark list and reports taps as events carrying the item view, not
         * the landmark.
         */
        class LandmarkAdapter(private val context: Context) : RecyclerView.Adapter<LandmarkAdapter.LandmarkViewHolder>() {

            /**
             * Read when a badge is clicked, not when a cell is created, so assigning it after
             * cells exist still works.
             */
            var onItemClick: ((Landmark) -> Unit)? = null
            private var landmarks: List<Landmark> = ArrayList()
            /**
             * Replaced on each attach and completed on each detach. After a detach, existing
             * subscribers receive onComplete, and new ones must get the fresh subject through the
             * getters.
             */
            private var cellClickSubject: io.reactivex.subjects.PublishSubject<LandmarkItemView> = io.reactivex.subjects.PublishSubject.create()
            private var bookmarkSubject: io.reactivex.subjects.PublishSubject<LandmarkItemView> = io.reactivex.subjects.PublishSubject.create()

            /**
             * Gives null for any position outside the list, including -1, which the layout
             * position can be while the holder is not laid out.
             */
            fun getLandmarkFor(holder: LandmarkViewHolder): Landmark? {
                return landmarks.getOrNull(holder.getLayoutPosition())
            }

            fun bookmarkEvent(): io.reactivex.subjects.PublishSubject<LandmarkItemView> {
                return bookmarkSubject
            }

            override fun getItemCount(): Int {
                return landmarks.size
            }

            fun cellClickEvent(): io.reactivex.subjects.PublishSubject<LandmarkItemView> {
                return cellClickSubject
            }

            /**
             * Fills the row and routes taps on the bookmark button and on the whole cell into the
             * adapter's subjects.
             */
            override fun onBindViewHolder(holder: LandmarkViewHolder, position: Int) {
                holder.landmarkView.bind(landmarks[position])
                // The click emits the item view; receivers resolve the landmark through
                // getLandmarkForCell or the view's mLandmark.
                com.jakewharton.rxbinding2.view.RxView.clicks(holder.landmarkView.bookmarkBtn)
                    .subscribe { bookmarkEvent().onNext(holder.landmarkView) }
                com.jakewharton.rxbinding2.view.RxView.clicks(holder.landmarkView)
                    .subscribe { cellClickSubject.onNext(holder.landmarkView) }
            }

            /**
             * Links each new cell's badge callback to onItemClick.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandmarkViewHolder {
                val view = LandmarkItemView(context)
                view.onBookRestaurant = { landmark -> onItemClick?.invoke(landmark) }
                return LandmarkViewHolder(view)
            }

            /**
             * Takes the list reference as given and redraws all rows.
             */
            fun setLandmarks(items: List<Landmark>) {
                landmarks = items
                notifyDataSetChanged()
            }

            /**
             * Fresh subjects let a re-attached adapter emit again after an earlier detach
             * completed the old ones.
             */
            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                super.onAttachedToRecyclerView(recyclerView)
                cellClickSubject = io.reactivex.subjects.PublishSubject.create()
                bookmarkSubject = io.reactivex.subjects.PublishSubject.create()
            }

            /**
             * Completing the subjects ends every subscriber chain on them, including the debounced
             * one in the controller.
             */
            override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
                super.onDetachedFromRecyclerView(recyclerView)
                cellClickSubject.onComplete()
                bookmarkSubject.onComplete()
            }

            class LandmarkViewHolder(val landmarkView: LandmarkItemView) : RecyclerView.ViewHolder(landmarkView)
        }

        /**
         * Horizontal card row with a round photo, then a text column with the bookmark button and
         * name in one row and the address below, then a source badge at the end.
         */
        class LandmarkItemView(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
        ) : LinearLayout(context, attrs, defStyleAttr) {

            constructor(context: Context) : this(context, null, 0)

            private val margin: Int = ResourceHelper.dpToPxInt(4)
            private val iconTopMargin: Int = ResourceHelper.getDimensionPixels(2131165743)
            private val horizontalPadding: Int = ResourceHelper.getDimensionPixels(2131165745)
            private val textGap: Int = ResourceHelper.getDimensionPixels(2131165746)
            private val iconInsetX: Int = ResourceHelper.dpToPx(35.625f)
            private val iconInsetY: Int = ResourceHelper.dpToPx(28.125f)
            private val photoSize: Int = ResourceHelper.dpToPxInt(72)
            private val bookmarkSize: Int = ResourceHelper.dpToPxInt(48)
            private val iconPadding: Int = ResourceHelper.dpToPxInt(14)
            private val textMargin: Int = ResourceHelper.dpToPxInt(4)
            // Dims the bookmark icon while the button is disabled
            val bookmarkBtn: AppCompatImageButton = object : AppCompatImageButton(context) {
                override fun setEnabled(enabled: Boolean) {
                    super.setEnabled(enabled)
                    // Image alpha runs from 0 to 255, so 51 is 20 percent opacity and 255 is fully
                    // opaque.
                    setImageAlpha(if (enabled) 255 else 51)
                }
            }
            private val photo: SimpleDraweeView = SimpleDraweeView(context)
            private val intervalLabel: TextView = TextView(context)
            private val sessionCountLabel: SimpleDraweeView = SimpleDraweeView(context)
            private val capacityLabel: TextView = TextView(context)
            /**
             * Set by bind and read by the controller's navigateToDetail, so it is only valid after
             * the first bind.
             */
            lateinit var mLandmark: Landmark
                private set
            /**
             * Called when the source badge is clicked, with the landmark bound at that time.
             */
            var onBookRestaurant: ((Landmark) -> Unit)? = null

            /**
             * Builds the fixed subviews once; bind only changes their content.
             */
            init {
                val cardBackground = GradientDrawable()
                cardBackground.setCornerRadius(ResourceHelper.dpToPxInt(8).toFloat())
                cardBackground.setColor(ResourceHelper.getColor(2131100789))
                setBackground(cardBackground)
                setOrientation(LinearLayout.HORIZONTAL)
                setLayoutParams(LayoutBuilders.linearParams(-1, -2).margins(margin, margin, margin, margin).build())
                setPadding(horizontalPadding, 0, horizontalPadding, iconTopMargin)
                val hierarchyBuilder = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                val placeholderIcon: Drawable? = androidx.core.content.ContextCompat.getDrawable(context, 2131231096)
                // The placeholder stacks a colored circle under the icon.
                val placeholderCircle = ShapeDrawable(OvalShape())
                placeholderCircle.getPaint().setColor(ResourceHelper.getColor(2131099871))
                val placeholder = LayerDrawable(arrayOf<Drawable?>(placeholderCircle, placeholderIcon))
                // Layer 1 is the placeholder icon, inset inside the circle's bounds.
                placeholder.setLayerInset(1, iconInsetX, iconInsetY, iconInsetX, iconInsetY)
                // Fresco shows the placeholder centered inside until the image loads, and rounds
                // the photo to a circle.
                photo.setHierarchy(hierarchyBuilder.setPlaceholderImage(placeholder, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE).setRoundingParams(com.facebook.drawee.generic.RoundingParams().setRoundAsCircle(true)).build())
                addView(photo, LayoutBuilders.linearParams(photoSize, photoSize).margins(0, iconTopMargin, 0, 0).build())
                val textColumn = LinearLayout(context)
                textColumn.setOrientation(LinearLayout.VERTICAL)
                val titleRow = LinearLayout(context)
                titleRow.setGravity(16)
                bookmarkBtn.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                bookmarkBtn.setImageResource(2131231158)
                PressFeedback.attachPressFeedback(bookmarkBtn)
                titleRow.addView(bookmarkBtn, LayoutBuilders.linearParams(bookmarkSize, bookmarkSize).build())
                capacityLabel.setEllipsize(TextUtils.TruncateAt.END)
                capacityLabel.setMaxLines(1)
                capacityLabel.setTextColor(ResourceHelper.getColor(2131099717))
                capacityLabel.setTextSize(16.0f)
                capacityLabel.setTypeface(ResourceHelper.getTypeface(2131296257))
                titleRow.addView(capacityLabel, LayoutBuilders.linearParams(-1, -2).build())
                textColumn.addView(titleRow, LayoutBuilders.linearParams(-1, -2).margins(textMargin, 0, 0, 0).build())
                intervalLabel.setTextColor(ResourceHelper.getColor(2131099717))
                intervalLabel.setTextSize(14.0f)
                intervalLabel.setTypeface(ResourceHelper.getTypeface(2131296262))
                intervalLabel.setMaxLines(2)
                intervalLabel.setEllipsize(TextUtils.TruncateAt.END)
                textColumn.addView(intervalLabel, LayoutBuilders.linearParams(-1, -2).margins(horizontalPadding, 0, 0, 0).build())
                addView(textColumn, LayoutBuilders.linearParams(0, -2).weight(1).margins(0, 0, textGap, 0).build())
                // 4 is View.INVISIBLE, so the badge is hidden but keeps its space until bind
                // decides.
                sessionCountLabel.setVisibility(4)
                addView(sessionCountLabel, LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(36), ResourceHelper.dpToPxInt(32)).margins(0, iconTopMargin, 0, 0).build())
            }

            /**
             * Reads language, login and bookmark state at bind time, so changes to any of them
             * show only after a rebind such as notifyDataChanged.
             */
            fun bind(item: Landmark) {
                val container = MainApplication.requireContainer()
                val lang = (container.settingsStore.state as SettingsStore.State).appLanguage
                val loggedIn = (container.authStore.state as LandmarkStore.State).isLoggedIn
                intervalLabel.setText(item.address.forLanguage(lang))
                val badge = sessionCountLabel
                // The badge is visible (0) only for BIGDISH landmarks; other sources leave it
                // invisible but still taking space.
                badge.setVisibility(if (item.source == Landmark.Source.BIGDISH) 0 else 4)
                badge.setActualImageResource(if (lang == AppLanguage.TradChinese) 2131231009 else 2131231008)
                badge.setOnClickListener { view -> notifyLandmarkClick(item, view) }
                // Disabling the button also dims it through the setEnabled override.
                bookmarkBtn.setEnabled(loggedIn)
                // Sets the activated state from the store, replacing any optimistic flip made by
                // the controller's toggle.
                bookmarkBtn.setActivated((container.authStore.state as LandmarkStore.State).hasLandmarkBookmark(item))
                // Passing the old controller lets a recycled cell reuse it, and the request is
                // resized to the square photo size.
                photo.setController(
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(photo.getController())
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.image)).setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions.forSquareSize(photoSize)).build())
                        .build()
                )
                // Stored after the views are filled; navigateToDetail reads it when the cell is
                // tapped.
                mLandmark = item
                capacityLabel.setText(item.name.forLanguage(lang))
            }

            /**
             * The clicked view is not used; only the landmark is forwarded to onBookRestaurant, if
             * it is set.
             */
            private fun notifyLandmarkClick(landmark: Landmark, view: View) {
                onBookRestaurant?.invoke(landmark)
            }
        }
    }
}
