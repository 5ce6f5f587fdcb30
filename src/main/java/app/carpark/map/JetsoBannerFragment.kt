/*
 * Shows a horizontally snapping carousel of park jetso promotion cards with a row of page dots,
 * and opens a card's link when it is tapped. createView builds the adapter and list and starts the
 * jetso fetch. onAttach then joins the fetch state from authStore with the selected jetso id from
 * settingsStore into a ViewState, which fills the adapter and scrolls to the selection. Card taps
 * travel from the adapter's PublishSubject to openJetsoLink. When scrolling settles, the scroll
 * listener dispatches the visible jetso's id to settingsStore, and onDetach drops every
 * subscription so the next attach can add them again.
 */
package app.carpark.map

import app.ui.layout.LayoutBuilders
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.model.AppLanguage
import app.model.ParkJetso
import app.request.AppStore
import app.request.AppStore2
import app.request.ParkJetsoActions.INSTANCE as PostParkJetsoAction
import app.request.PromotionService
import app.ui.layout.AppLog
import app.ui.layout.NullableValue
import app.ui.layout.ResourceHelper

/**
 * Horizontal carousel of park jetso promotions.
 *
 * Clicking a card opens the promotion link in an in-app web page, or in an
 * external app for links marked for an external browser and app deep links.
 */
class JetsoBannerFragment : BaseController() {

  companion object {

    @JvmStatic
    private val TAG = JetsoBannerFragment::class.java.simpleName

    @JvmStatic
    private fun stateToApiState(state: AppStore2.State) = state.parkJetso

    /**
     * Skips the state entirely while a request is in progress. Otherwise it replaces the adapter
     * contents when data is present and then scrolls to the selected id, so the scroll runs
     * against the freshly set list.
     */
    @JvmStatic
    private fun handleApiState(fragment: JetsoBannerFragment, viewState: ViewState) {
      if (viewState.apiState.isInProgress) return

      val jetsos = viewState.apiState.data
      if (jetsos != null) {
        // A null data list leaves the current cards in place rather than clearing them.
        fragment.mJetsoAdapter.setJetsos((jetsos as List<ParkJetso>).toTypedArray())
      }

      val jetsoId = viewState.selectedJetsoId.value as String?
      if (jetsoId != null) {
        fragment.scrollToJetso(jetsoId)
      }
    }

    @JvmStatic
    private fun createViewState(apiState: AppStore2.APIState, jetsoId: NullableValue) =
      ViewState(apiState, jetsoId)

    /**
     * Resolves the tapped card's URL for the current app language and passes it through
     * PromotionService. In the callback it either pushes an in-app web page or fires an
     * ACTION_VIEW intent.
     */
    @JvmStatic
    private fun openJetsoLink(fragment: JetsoBannerFragment, jetsoView: JetsoItemView) {
      // Cards that have not been bound yet carry no jetso, and the tap is ignored.
      val jetso = jetsoView.boundJetso ?: return
      val container = MainApplication.requireContainer()
      val language = (container.settingsStore.state as AppStore.State).appLanguage
      val isTradChinese = (language == AppLanguage.TradChinese)

      // Only TradChinese selects the Hant URL, and every other language falls back to the English
      // one.
      var url = if (isTradChinese) {
        jetso.redirectUrlZhHant
      } else {
        jetso.redirectUrlEn
      }

      // PDF links are opened through the Google Docs viewer.
      if (url.path?.endsWith(".pdf") == true) {
        url = Uri.parse("https://docs.google.com/viewer?url=" + Uri.encode(url.toString()))
      }

      PromotionService.INSTANCE.redirectToPromotion(
        container, fragment.ralridexContainer,
        url.toString(), (container.settingsStore.state as AppStore.State).appLanguage
      ) { link: Any?, _: Any? ->

        val redirectInfo = if (link != null)
          // The link returned by the callback wins over the local URL, and a null link keeps the
          // URL chosen above.
          Uri.parse(link as String)
        else url

        // Uses the in-app page only when the jetso is not marked for an external browser and the
        // scheme is neither of the two app schemes. The page is pushed on the parent controller's
        // router when there is one, so it covers more than this carousel.
        if (!jetso.isOpenInExternalBrowser && redirectInfo.scheme != "wilsonparking" && redirectInfo.scheme != "wilson-parking") {
          (fragment.getParentController()?.getRouter() ?: fragment.getRouter()).pushController(
            com.bluelinelabs.conductor.RouterTransaction.with(WebPageFragment.Factory.newInstance(redirectInfo.toString(), "", true))
              .pushChangeHandler(com.bluelinelabs.conductor.changehandler.FadeChangeHandler())
              .popChangeHandler(com.bluelinelabs.conductor.changehandler.FadeChangeHandler())
          )
        } else {
          // Nothing is launched when getActivity() returns null.
          fragment.getActivity()?.startActivity(
            Intent(Intent.ACTION_VIEW, redirectInfo)
          )
        }
      }
    }

  }

  /**
   * One carousel cell: a fixed-width AspectRatioFrame centred in a full-height frame, holding a
   * rounded, elevated CardView with a FIT_CENTER image.
   */
  class JetsoItemView(context: Context) : FrameLayout(context) {

    private val imageView: SimpleDraweeView = {
      val view = SimpleDraweeView(context)
      (view.hierarchy as GenericDraweeHierarchy)
        .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER)
      view
    }()

    /**
     * Must stay equal to cardWidth in the controller, because JetsoRecyclerView sizes its side
     * padding from that value.
     */
    private val itemWidth = ResourceHelper.dpToPxInt(319)
      private val cornerRadius = ResourceHelper.dpToPxInt(8).toFloat()

    /**
     * Read by openJetsoLink to find which jetso a tapped view shows.
     */
    var boundJetso: ParkJetso? = null
      private set

    init {
      clipChildren = false
      clipToPadding = false

      val card = AspectRatioFrame(context).apply {
        clipToPadding = false
        clipChildren = false

        addView(
          CardView(context).apply {
            preventCornerOverlap = false
            radius = cornerRadius
            cardElevation = ResourceHelper.dpToPxInt(14).toFloat()

            addView(imageView, LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).params)
          },
          LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT).params
        )
      }

      addView(
          card,
          LayoutBuilders.frameParams(itemWidth, MATCH_PARENT)
              .withGravity(Gravity.CENTER)
              .params
      )
    }

    /**
     * Chooses the image by the same language rule as the link, so picture and destination match.
     */
    fun bind(jetso: ParkJetso) {
      boundJetso = jetso
      val container = MainApplication.requireContainer()
      val language = (container.settingsStore.state as AppStore.State).appLanguage
      val isTradChinese = (language == AppLanguage.TradChinese)
      val uri = if (isTradChinese) jetso.imageZhHant else jetso.imageEn
      imageView.setImageURI(uri, context)
    }


    /**
     * Keeps the height at a fixed ratio of the width when the height is exact,
     * narrowing the width instead when that height would not fit.
     */
    class AspectRatioFrame(context: Context) : FrameLayout(context) {

      /**
       * Example at 3 px per dp: a 957 px width gives 957 × 1.4005848 ≈ 1340 px of height. If the
       * exact height asked for is 1212, then 1212 < 1340, so the width is remeasured as 1212 /
       * 1.4005848 ≈ 865. If it is 1500, the height is clamped to 1340 instead.
       */
      override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass fills measuredWidth, which the ratio below is computed from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == MeasureSpec.EXACTLY) {
          val requestedHeight = MeasureSpec.getSize(heightMeasureSpec)
          val heightOnWidth = (measuredWidth * 1.4005848f).toInt()
          val finalHeight = minOf(requestedHeight, heightOnWidth)

          if (heightOnWidth != finalHeight) {
            val finalWidth = (requestedHeight / 1.4005848f).toInt()
            val widthSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightMeasureSpec)
          } else {
            val heightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
          }

          AppLog.logDebug(
            TAG,
            requestedHeight.toString() + ", " + heightMode + ", " +
              "{$measuredWidth, $measuredHeight}"
          )
        } else {
          // Wrap-content or unspecified heights are measured normally, without any ratio.
          super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
      }
    }

  }


  class JetsoViewHolder(
    val card: JetsoItemView
  ) : RecyclerView.ViewHolder(card) {
    fun bind(jetso: ParkJetso) = card.bind(jetso)
  }


  /**
   * Holds the jetso array, creates full-height cells with 48 dp top and bottom margins, and
   * publishes each tapped cell on clickStream.
   */
  private class JetsoAdapter() : RecyclerView.Adapter<JetsoViewHolder>() {

    private val horizontalPadding = ResourceHelper.dpToPxInt(24)
    /**
     * Twice the 24 dp base, so each card loses 48 dp above and below. JetsoRecyclerView subtracts
     * the same 96 dp total when sizing the card.
     */
    private val verticalMargin = horizontalPadding * 2

    private var jetsos: Array<ParkJetso> = arrayOf()
    private val clickSubject = io.reactivex.subjects.PublishSubject.create<JetsoItemView>()

    val clickStream: io.reactivex.subjects.PublishSubject<JetsoItemView>
      get() = clickSubject

    fun getJetso(position: Int) = jetsos[position]

    /**
     * Replaces the whole array and redraws every row. The dot decoration's count follows itemCount
     * on the next draw.
     */
    fun setJetsos(jetsos: Array<ParkJetso>) {
      this.jetsos = jetsos
      notifyDataSetChanged()
    }

    /**
     * Returns the first match when ids repeat, and null when the id is absent.
     */
    fun indexOfJetso(jetsoId: String): Int? {
      val index = jetsos.indexOfFirst { it.id == jetsoId }
      return if (index == -1) null else index
    }

    override fun getItemCount() = jetsos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JetsoViewHolder {
      val itemView = JetsoItemView(parent.context).apply {
        layoutParams = LayoutBuilders.linearParams(
          WRAP_CONTENT,
          MATCH_PARENT
        )
        .withMargins(0, verticalMargin, 0, verticalMargin)
        .params
      }
      return JetsoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: JetsoViewHolder, position: Int) {
      bindItem(holder, position)
    }

    override fun onViewAttachedToWindow(holder: JetsoViewHolder) {
      super.onViewAttachedToWindow(holder)
      // A cached view re-attached without a new bind needs its click handler again.
      val position = holder.adapterPosition
      if (position != RecyclerView.NO_POSITION) {
        bindItem(holder, position)
      }
    }

    /**
     * Forwards clicks until the view detaches and logs an analytics event with both image URLs,
     * the carousel position and the id. The position used by the click handler is the one captured
     * at bind time.
     */
    private fun bindItem(holder: JetsoViewHolder, position: Int) {
      com.jakewharton.rxbinding2.view.RxView.clicks(holder.card)
        .takeUntil(com.jakewharton.rxbinding2.view.RxView.detaches(holder.card))
        .subscribe {
          clickSubject.onNext(holder.card)

          val jetso = jetsos[position]
          Analytics.logEvent(AnalyticsEvent.PARK_JETSO_BANNER_CLICK) {
            param(AnalyticsParam.IMAGE_URL_EN.key, jetso.imageEn.toString())
            param(AnalyticsParam.IMAGE_URL_ZH.key, jetso.imageZhHant.toString())
            param(AnalyticsParam.CAROUSEL_POSITION.key, position.toLong())
            param(AnalyticsParam.ID.key, jetso.id)
          }
        }

      holder.bind(jetsos[position])
    }

  }


  /**
   * Draws one grey dot per item near the bottom of the list, then a yellow dot over the first
   * visible position. It is drawn in onDraw, so the dots sit beneath the cards.
   */
  private class JetsoDotDecoration : RecyclerView.ItemDecoration() {

    private val padding = ResourceHelper.dpToPxInt(24)
    private val bottomMargin = padding

    private val dotSize = ResourceHelper.dpToPxInt(8)
    private val dotGap = ResourceHelper.dpToPxInt(12)

    private val dotPaint = Paint().apply {
      style = Paint.Style.FILL
      isAntiAlias = true
    }


    /**
     * Remembers the last drawn selection so the yellow dot stays in place on frames where no item
     * reports as visible.
     */
    private var lastPosition = RecyclerView.NO_POSITION

    /**
     * The dot's x is the indicator's left plus selection × (size + gap), matching the spacing used
     * for the grey dots.
     */
    private fun drawSelectedDot(canvas: Canvas, left: Float, top: Float, selection: Int) {
      dotPaint.color = ResourceHelper.getColor(R.color.wp_yellow)
      canvas.drawCircle(
        left + selection * (dotSize + dotGap),
        top,
        dotSize / 2f,
        dotPaint
      )
    }

    private fun drawInactiveDots(canvas: Canvas, left: Float, top: Float, length: Int) {
      dotPaint.color = ResourceHelper.getColor(R.color.wp_warm_grey)

      var centerLeft = left
      val jump = dotSize + dotGap

      for (i in 0 until length) {
        canvas.drawCircle(centerLeft, top, dotSize / 2f, dotPaint)
        centerLeft += jump.toFloat()
      }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
      super.onDraw(c, parent, state)

      // Example at 3 px per dp with 3 items and a 1080 px wide list: dots are 24 px with 36 px
      // gaps. The indicator width is 3·24 + 2·36 = 144, and left = (1080 − 144) / 2 = 468, so
      // centres fall at 468, 528 and 588.
      val length = parent.adapter!!.itemCount
      // maxOf keeps an empty list from giving a negative gap count.
      val indicatorWidth = dotSize * length + maxOf(0, length - 1) * dotGap
      val indicatorLeft = (parent.width - indicatorWidth) / 2.0f
      // The dots' centre line sits 24 dp above the list's bottom edge, inside the 48 dp card
      // margin.
      val indicatorTop = parent.height - bottomMargin.toFloat()

      drawInactiveDots(c, indicatorLeft, indicatorTop, length)

      val layoutManager = parent.layoutManager as LinearLayoutManager
      val selection = layoutManager.findFirstVisibleItemPosition()

      when (selection) {
        RecyclerView.NO_POSITION -> {
          if (lastPosition != RecyclerView.NO_POSITION) {
            drawSelectedDot(c, indicatorLeft, indicatorTop, lastPosition)
          }
        }
        else -> {
          drawSelectedDot(c, indicatorLeft, indicatorTop, selection)
          lastPosition = selection
        }
      }
    }

  }


  /**
   * Recomputes horizontal padding on every measure so a card of the current size sits centred,
   * with neighbours reachable past the padding.
   */
  private inner class JetsoRecyclerView(context: Context) : RecyclerView(context) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
      super.onMeasure(widthSpec, heightSpec)
      // Calculate the side padding.
      val heightOnWidth = ((measuredHeight - doublePadding * 2) / 1.4005848f).toInt()
      // The 96 dp subtracted above equals the adapter's top plus bottom margin, so heightOnWidth
      // is the card width AspectRatioFrame would allow. Example: 1500 px high at 3 px per dp gives
      // (1500 − 288) / 1.4005848 ≈ 865, below 957, so 865 is used.
      val cardPaddingWidth = minOf(cardWidth, heightOnWidth)

      val adjacentPadding = ResourceHelper.dpToPxInt(10)
      // Continuing the example on a 1080 px wide list: 540 − 30 − 432 = 78 px on each side.
      val padding = measuredWidth / 2 - adjacentPadding - cardPaddingWidth / 2
      setPadding(padding, 0, padding, 0)
    }

  }

  /**
   * Adds itemSpacing to the right of every item except the last, so no gap trails the final card.
   */
  private inner class JetsoSpacingDecoration(
    private val recycler: JetsoRecyclerView
  ) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
      outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
      val position = parent.getChildAdapterPosition(view)
      if (position < (recycler.adapter!!.itemCount - 1)) {
        outRect.right = itemSpacing
      }
    }

  }

  /**
   * When a scroll settles, reports the first visible jetso's id to settingsStore as the selected
   * item.
   */
  private inner class JetsoScrollListener(
    private val recycler: JetsoRecyclerView
  ) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)

      // Acts only on the idle state, so a drag or fling dispatches once, after it stops.
      if (newState != RecyclerView.SCROLL_STATE_IDLE) {
        return
      }

      val position =
        (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
      // No visible item, as with an empty list, dispatches nothing.
      if (position == -1) return

      MainApplication.requireContainer().settingsStore.dispatcher(
        AppStore.Action.SelectItemId(mJetsoAdapter.getJetso(position).id)
      )
    }

  }


  /**
   * Both are set in createView. onAttach and the companion handlers read them, so they rely on
   * createView having run first.
   */
  private lateinit var mJetsoRecyclerView: JetsoRecyclerView
  private lateinit var mJetsoAdapter: JetsoAdapter

  /**
   * The base padding is 24 dp. cardWidth equals JetsoItemView's itemWidth.
   */
  private val basePadding = ResourceHelper.dpToPxInt(24)
  private val doublePadding = basePadding * 2
  private val cardWidth = ResourceHelper.dpToPxInt(319)

  private val itemSpacing = ResourceHelper.getDimensionPixels(R.dimen.wp_margin_small)
  /**
   * Owns every subscription made in onAttach.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()

  override fun onAttach(view: View) {
    super.onAttach(view)
    val container = MainApplication.requireContainer()

    // Emits the selected jetso id from settingsStore wrapped in NullableValue, repeated only when
    // it changes.
    val parkJetsoObservable =
      app.rx.RxStore.observe(container.settingsStore)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map { NullableValue((it as AppStore.State).parkJetsoId) }
        .distinctUntilChanged()

    // withLatestFrom holds back fetch states until the id stream has emitted at least once.
    // distinctUntilChanged then drops ViewStates equal to the last one, using the data class
    // equality.
    disposables.add(
      app.rx.RxStore.observe(container.authStore)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map { stateToApiState(it as AppStore2.State) }
        .withLatestFrom(parkJetsoObservable, ::createViewState)
        .distinctUntilChanged()
        .subscribe(viewStateConsumer)
    )

    // Scrolls again when only the selection changes. The joined stream above emits only on
    // authStore changes.
    disposables.add(
      parkJetsoObservable.subscribe { value ->
        if (value.value != null) {
          scrollToJetso(value.value as String)
        }
      }
    )

    // Taps reach openJetsoLink only while attached, because this subscription is cleared in
    // onDetach.
    disposables.add(mJetsoAdapter.clickStream.subscribe(jetsoClickConsumer))
  }

  override fun createView(context: Context): View {
    mJetsoAdapter = JetsoAdapter()
    // Horizontal LinearLayoutManager with clipping turned off, so cards and their shadows can draw
    // into the padding set by JetsoRecyclerView.
    mJetsoRecyclerView = JetsoRecyclerView(context).apply {
      setBackgroundResource(2131100789)

      val recycler = this
      layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      clipToPadding = false
      clipChildren = false
      adapter = mJetsoAdapter

      // Makes each fling settle on a single card, which is the position the dots and the scroll
      // listener read.
      PagerSnapHelper().attachToRecyclerView(recycler)

      addItemDecoration(JetsoDotDecoration())
      addItemDecoration(JetsoSpacingDecoration(recycler))
      addOnScrollListener(JetsoScrollListener(recycler))
      overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    val container = MainApplication.requireContainer()
    // Only starts the fetch; results reach the list through the authStore subscription in onAttach.
    PostParkJetsoAction.postParkJetso(container, ralridexContainer, null)

    Analytics.logEvent(AnalyticsEvent.SCREEN_VIEW) {
      param(AnalyticsParam.SCREEN_NAME.key, "ParkJetso")
    }

    return this.mJetsoRecyclerView
  }

  override fun onDetach(view: View) {
    super.onDetach(view)
    // clear keeps the CompositeDisposable usable, so the next onAttach can add new subscriptions.
    // dispose would reject them.
    disposables.clear()
  }

  /**
   * Ids not in the current list are ignored, so a selection that arrives before the data does not
   * scroll.
   */
  private fun scrollToJetso(jetsoId: String) {
    val position = mJetsoAdapter.indexOfJetso(jetsoId)
    if (position != null) {
      mJetsoRecyclerView.layoutManager?.scrollToPosition(position)
    }
  }

  private val stateToApiState: (AppStore2.State) -> AppStore2.APIState by lazy { Companion::stateToApiState }
  /**
   * Lazily built lambdas give stable references that pass this controller into the companion
   * handlers.
   */
  private val viewStateConsumer: (ViewState) -> Unit by lazy {
    { viewState -> handleApiState(this, viewState) }
  }
  private val jetsoClickConsumer: (JetsoItemView) -> Unit by lazy {
    { jetsoView -> openJetsoLink(this, jetsoView) }
  }

  /**
   * Its equality compares both the fetch state and the selected id for the distinctUntilChanged
   * step in onAttach.
   */
  private data class ViewState(
    val apiState: AppStore2.APIState,
    val selectedJetsoId: NullableValue
  )

}
