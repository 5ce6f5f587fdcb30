/*
 * Starts Kovenant and Fresco when the process starts, clears static badge and overlay state on
 * configuration changes, and stops Kovenant on terminate. The companion object holds one
 * PromotionStore for the whole process. acquire creates it lazily, or any getter does through
 * requireContainer. Only an acquire that creates the store and also receives a context dispatches
 * the saved app language to it.
 */
package com.pelmero.wilsonparking

import android.content.Context
import android.content.res.Configuration
import app.badge.BadgeDrawable
import app.badge.LocationOverlay
import app.badge.BadgeDrawable2
import androidx.multidex.MultiDexApplication
import app.model.AppLanguage
import com.facebook.drawee.backends.pipeline.Fresco
import app.request.AppStore
import app.request.PromotionStore
import nl.komponents.kovenant.android.startKovenant
import nl.komponents.kovenant.android.stopKovenant

class MainApplication : MultiDexApplication() {

    /**
     * Calls super first, then resets the static state in BadgeDrawable2.holder, LocationOverlay
     * and BadgeDrawable after every configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        BadgeDrawable2.holder.reset()
        LocationOverlay.Companion.clear()

        BadgeDrawable.Companion.reset()
    }

    override fun onCreate() {
        super.onCreate()
        startKovenant()

        // Usually, this should be in an Application#onCreate method
        Fresco.initialize(this)

        io.ralridex.ralridex.RalridexContainer.getInstance(this).setLogLevel(0)
    }

    override fun onTerminate() {
        stopKovenant()
        super.onTerminate()
    }

    companion object {

        private var activityCount = 0
        private var current: PromotionStore? = null

        /**
         * Decrements the count of activities using the store.
         */
        fun release(@Suppress("UNUSED_PARAMETER") context: Context) {
            activityCount--
        }

        /**
         * Creates the store only when none exists. current is assigned before the language
         * dispatch, so the requireContainer call inside gets that store instead of re-entering
         * acquire. A null context creates the store with no language action.
         */
        fun acquire(context: Context? = null) {
            if (current == null) {
                current = PromotionStore()
                context?.let {
                    requireContainer().dispatch(
                        AppStore.Action.SelectAppLanguage(
                            AppLanguage.MANAGER.loadSavedLanguage(
                                it
                            )
                        )
                    )
                }
            }
            activityCount++
        }

        /**
         * Falls back to acquire with no context, so a store first created here never gets the
         * saved-language dispatch.
         */
        fun requireContainer(): PromotionStore {
            if (current == null) {
                acquire()
            }

            return current!!
        }

        /**
         * The names under which callers read the store that requireContainer returns (created on
         * first use, as there).
         */
        val container: PromotionStore
            get() = requireContainer()

        val store: PromotionStore
            get() = requireContainer()

        val appStore: PromotionStore
            get() = requireContainer()

        val instance: PromotionStore
            get() = requireContainer()
    }
}
