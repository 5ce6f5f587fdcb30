/*
 * An exception whose message subclasses build from a MainActivity.
 */
package com.pelmero.wilsonparking.error

import android.app.Activity
import com.pelmero.wilsonparking.MainActivity

abstract class LocalizedError : Exception() {

    abstract fun buildMessage(activity: MainActivity): String

    /**
     * The cast throws if activity is null or is not a MainActivity.
     */
    fun localize(activity: Activity?): String {
        val mainActivity = activity as MainActivity
        return buildMessage(mainActivity)
    }
}
