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
import androidx.annotation.StringRes
import app.api.ApiClient
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import app.language.LanguageAware
import app.model.AppLanguage
import app.request.AppStore
import app.ui.layout.KeyboardHelper
import app.ui.layout.LayoutBuilders

/**
 * Base for screens. Each view is wrapped in a touch-blocking frame, language changes reach every
 * LanguageAware view, and dialog and navigation helpers are shared.
 */
abstract class BaseController : com.bluelinelabs.conductor.Controller {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    protected val ralridexContainer: io.ralridex.ralridex.i_2 by lazy { io.ralridex.ralridex.i_2.e(E0()) }

    /**
     * The client is built lazily, so tokenExpiredHandler is registered once, on first use of
     * apiHandler.
     */
    protected val apiHandler: ApiClient by lazy {
        ApiClient(ralridexContainer).apply {
            setOnUnauthorized(::tokenExpiredHandler)
        }
    }

    private val languageConsumer: io.reactivex.functions.Consumer<AppLanguage> = io.reactivex.functions.Consumer { language -> applyLanguage(language) }

    constructor() : super()

    constructor(args: Bundle) : super(args)

    fun getLocalizedString(resId: Int): String {
        return (D0() as MainActivity).getStringById(resId)
    }

    override fun e1(view: View) {
        super.e1(view)
        // Each call adds a subscription to disposables, and o1 disposes all of them. The consumer
        // runs only for appLanguage values taken from the store state.
        disposables.d(MainApplication.requireContainer().observeState(MainApplication.requireContainer().appStore())
                .y { state: AppStore.State -> state.appLanguage }
                .q()
                .z(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .E(languageConsumer))
    }

    override fun o1(view: View) {
        super.o1(view)
        disposables.e()
    }

    private fun applyLanguage(language: AppLanguage) {
        // The controller itself is notified first, then every LanguageAware view under T0().
        if (this is LanguageAware) {
            (this as LanguageAware).onLanguageChanged(language)
        }
        applyLanguageRecursively(T0(), language)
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
     * Clears the block flag on the wrapper built in l1, while g1 sets it. If the view is not that
     * wrapper, the safe cast makes both calls no-ops.
     */
    override fun f1(changeHandler: com.bluelinelabs.conductor.ControllerChangeHandler, changeType: com.bluelinelabs.conductor.ControllerChangeType) {
        super.f1(changeHandler, changeType)
        (T0() as? TouchBlockingFrameLayout)?.setBlockTouches(false)
    }

    override fun g1(changeHandler: com.bluelinelabs.conductor.ControllerChangeHandler, changeType: com.bluelinelabs.conductor.ControllerChangeType) {
        super.g1(changeHandler, changeType)
        (T0() as? TouchBlockingFrameLayout)?.setBlockTouches(true)
    }

    protected abstract fun createView(context: Context): View

    fun popCurrentController() {
        S0().K()
    }

    /**
     * The pushed controller's simple class name goes to i(). pushControllerWithEffects leaves it
     * unset.
     */
    fun pushController(controller: com.bluelinelabs.conductor.Controller) {
        S0().R(com.bluelinelabs.conductor.RouterTransaction.with(controller)
                .g(I1.b_2())
                .e(I1.b_2())
                .i(controller.javaClass.simpleName))
    }

    protected fun pushControllerWithEffects(controller: com.bluelinelabs.conductor.Controller, pushEffect: com.bluelinelabs.conductor.ControllerChangeHandler, popEffect: com.bluelinelabs.conductor.ControllerChangeHandler) {
        S0().R(com.bluelinelabs.conductor.RouterTransaction.with(controller)
                .g(pushEffect)
                .e(popEffect))
    }

    fun setRootController(controller: com.bluelinelabs.conductor.Controller) {
        S0().V(com.bluelinelabs.conductor.RouterTransaction.with(controller)
                .g(I1.b_2())
                .e(I1.b_2()))
    }

    fun popController(hideKeyboard: Boolean = true) {
        // The keyboard is hidden before popping by default. Pass false to keep it open.
        if (hideKeyboard) {
            KeyboardHelper.hideKeyboard(D0())
        }
        try {
            S0().J()
        } catch (ignore: IllegalStateException) {
            // Fall back to popping the current controller directly
            S0().K()
        }
    }

    /**
     * This is final so every subclass view comes from createView and is wrapped. Without the
     * wrapper, f1 and g1 could not block touches. Here -1 is MATCH_PARENT, so the content fills
     * the frame.
     */
    final override fun l1(inflater: LayoutInflater, container: ViewGroup): View {
        val context = container.context
        val customView = createView(context)
        return TouchBlockingFrameLayout(context).apply {
            addView(customView, LayoutBuilders.frameParams(-1, -1).build())
        }
    }

    fun showContactUsAlert(title: String? = null,
                           message: String? = null) {
        androidx.appcompat.app.c_2.a_2(ContextThemeWrapper(D0(), 2131886088))
                .r(title ?: D0()?.getString(2131820584))
                .i(message ?: D0()?.getString(2131820583))
                .k(2131820673) { _, _ ->
                    val callIntent = Intent().apply {
                        setAction(Intent.ACTION_DIAL)
                        setData(Uri.parse("tel:5550100"))
                    }
                    Q1(callIntent)
                }
                .j(2131820681) { dialog, _ -> dialog.dismiss() }
                .s()
    }

    fun showAlert(message: String,
                  listener: DialogInterface.OnClickListener? = null) {
        androidx.appcompat.app.c_2.a_2(ContextThemeWrapper(D0(), 2131886088))
                .i(message)
                .k(2131820582) { dialog, which -> listener?.onClick(dialog, which) }
                .s()
    }

    fun showAlert(@StringRes titleResId: Int,
                  message: String,
                  listener: DialogInterface.OnClickListener? = null) {
        androidx.appcompat.app.c_2.a_2(ContextThemeWrapper(D0(), 2131886088))
                .r(R0()?.getString(titleResId))
                .i(message)
                .k(2131820582) { dialog, which -> listener?.onClick(dialog, which) }
                .s()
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
}
