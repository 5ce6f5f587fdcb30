package com.pelmero.wilsonparking.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.annotation.StringRes
import app.api.ApiClient
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import app.language.LanguageAware
import app.model.AppLanguage
import app.request.AppStore
import app.ui.layout.KeyboardHelper
import app.ui.layout.LayoutBuilders
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Base for screens. Each view is wrapped in a touch-blocking frame, language changes reach every
 * LanguageAware view, and dialog and navigation helpers are shared.
 */
abstract class BaseController : Controller {

    private val disposables = CompositeDisposable()

    protected val ralridexContainer: io.ralridex.ralridex.RalridexContainer by lazy { io.ralridex.ralridex.RalridexContainer.getInstance(applicationContext!!) }

    /**
     * The client is built lazily, so tokenExpiredHandler is registered once, on first use of
     * apiHandler.
     */
    protected val apiHandler: ApiClient by lazy {
        ApiClient(ralridexContainer).apply {
            onUnauthorized = ::tokenExpiredHandler
        }
    }

    private val languageConsumer: Consumer<AppLanguage> = Consumer { language -> applyLanguage(language) }

    constructor() : super()

    constructor(args: Bundle) : super(args)

    /**
     * The activity this controller is attached to; throws IllegalStateException while it is not
     * attached.
     */
    fun requireActivity(): android.app.Activity =
        activity ?: throw IllegalStateException("Controller $this is not attached to an activity")

    fun getLocalizedString(resId: Int): String {
        return (activity as MainActivity).getStringById(resId)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Each call adds a subscription to disposables, and onDetach disposes all of them. The consumer
        // runs only for appLanguage values taken from the store state.
        disposables.add(MainApplication.requireContainer().toObservable(MainApplication.requireContainer().settingsStore)
                .map { state -> (state as AppStore.State).appLanguage }
                .distinctUntilChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(languageConsumer))
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        disposables.clear()
    }

    private fun applyLanguage(language: AppLanguage) {
        // The controller itself is notified first, then every LanguageAware view under the view.
        if (this is LanguageAware) {
            (this as LanguageAware).onLanguageChanged(language)
        }
        applyLanguageRecursively(view, language)
    }

    /**
     * Depth-first walk. A LanguageAware ViewGroup is notified before its children, and a null tree
     * does nothing.
     */
    private fun applyLanguageRecursively(tree: View?, language: AppLanguage) {
        when (tree) {
            is LanguageAware -> (tree as LanguageAware).onLanguageChanged(language)
        }
        when (tree) {
            is ViewGroup -> (tree as ViewGroup).apply {
                (0 until childCount)
                        .map(::getChildAt)
                        .forEach { applyLanguageRecursively(it, language) }
            }
        }
    }

    /**
     * Clears the block flag on the wrapper built in onCreateView, while onChangeStarted sets it. If the view is not that
     * wrapper, the safe cast makes both calls no-ops.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        (view as? TouchBlockingFrameLayout)?.setBlockTouches(false)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        (view as? TouchBlockingFrameLayout)?.setBlockTouches(true)
    }

    protected abstract fun createView(context: Context): View

    /**
     * Runs once for each view that createView builds, after it is wrapped. Subclasses subscribe
     * here and clear those subscriptions in onDestroyView.
     */
    protected open fun onViewBound(view: View) {
    }

    fun popCurrentController() {
        router.popCurrentController()
    }

    /**
     * The pushed controller's simple class name goes to the tag. pushControllerWithEffects leaves it
     * unset.
     */
    fun pushController(controller: Controller) {
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(HorizontalChangeHandler())
                .popChangeHandler(HorizontalChangeHandler())
                .tag(controller.javaClass.simpleName))
    }

    protected fun pushControllerWithEffects(controller: Controller, pushEffect: ControllerChangeHandler, popEffect: ControllerChangeHandler) {
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(pushEffect)
                .popChangeHandler(popEffect))
    }

    fun setRootController(controller: Controller) {
        router.setRoot(RouterTransaction.with(controller)
                .pushChangeHandler(HorizontalChangeHandler())
                .popChangeHandler(HorizontalChangeHandler()))
    }

    @JvmOverloads
    fun popController(hideKeyboard: Boolean = true) {
        // The keyboard is hidden before popping by default. Pass false to keep it open.
        if (hideKeyboard) {
            KeyboardHelper.hideKeyboard(activity)
        }
        try {
            router.popCurrentController()
        } catch (ignore: IllegalStateException) {
            // Nothing is on the backstack: fall back to removing this controller, which never throws
            router.popController(this)
        }
    }

    /**
     * This is final so every subclass view comes from createView and is wrapped. Without the
     * wrapper, onChangeEnded and onChangeStarted could not block touches. Here -1 is MATCH_PARENT, so the content fills
     * the frame.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val customView = createView(context)
        return TouchBlockingFrameLayout(context).apply {
            addView(customView, LayoutBuilders.frameParams(-1, -1).build())
        }.also { onViewBound(customView) }
    }

    fun showContactUsAlert(title: String? = null,
                           message: String? = null) {
        AlertDialog.Builder(ContextThemeWrapper(activity, 2131886088))
                .setTitle(title ?: activity?.getString(2131820584))
                .setMessage(message ?: activity?.getString(2131820583))
                .setNeutralButton(2131820673) { _, _ ->
                    val callIntent = Intent().apply {
                        setAction(Intent.ACTION_DIAL)
                        setData(Uri.parse("tel:5550100"))
                    }
                    startActivity(callIntent)
                }
                .setNegativeButton(2131820681) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun showAlert(message: String,
                  listener: DialogInterface.OnClickListener? = null) {
        AlertDialog.Builder(ContextThemeWrapper(activity, 2131886088))
                .setMessage(message)
                .setNeutralButton(2131820582) { dialog, which -> listener?.onClick(dialog, which) }
                .show()
    }

    fun showAlert(@StringRes titleResId: Int,
                  message: String,
                  listener: DialogInterface.OnClickListener? = null) {
        AlertDialog.Builder(ContextThemeWrapper(activity, 2131886088))
                .setTitle(resources?.getString(titleResId))
                .setMessage(message)
                .setNeutralButton(2131820582) { dialog, which -> listener?.onClick(dialog, which) }
                .show()
    }

    private fun tokenExpiredHandler() {
        MainApplication.requireContainer().dispatch(AppStore.Action.ClearSearch())
    }

    // Swallows touch events while blockTouches is set
    private class TouchBlockingFrameLayout : FrameLayout {

        constructor(context: Context) : super(context) {
            init(context, null, 0)
        }

        private var blockTouches = false

        private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
            blockTouches = false
        }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            // While blocked, every gesture is intercepted, so child views receive none of it.
            return blockTouches || super.onInterceptTouchEvent(ev)
        }

        fun setBlockTouches(blockTouches: Boolean) {
            this.blockTouches = blockTouches
        }
    }

    /**
     * The counterpart of onViewBound: runs when the view is destroyed, with the view that
     * createView built. Subclasses drop references to their item views here.
     */
    protected open fun onViewUnbound(view: View) {
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        onViewUnbound((view as? ViewGroup)?.getChildAt(0) ?: view)
    }

    /** An error's message in an alert titled as a general error (err_general). */
    @JvmOverloads
    fun showErrorAlert(message: String, listener: DialogInterface.OnClickListener? = null) {
        showAlert(com.pelmero.wilsonparking.R.string.err_general, message, listener)
    }
}
