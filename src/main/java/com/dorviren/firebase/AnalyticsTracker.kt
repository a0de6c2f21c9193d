/*
 * Logs screen views and events through Timber at debug level: a screen by its lowercased name plus
 * the activity's class name, an event with its bundle or an empty string.
 */
package com.dorviren.firebase

import android.app.Activity
import android.os.Bundle
import timber.log.Timber

/**
 * Records the screens shown and the events that happen. No analytics service is part of the
 * build, so both go to the log.
 */
object AnalyticsTracker {
    fun trackScreen(activity: Activity, screen: AnalyticsScreen) {
        Timber.d("screen %s (%s)", screen.name.lowercase(), activity.javaClass.simpleName)
    }

    @JvmOverloads
    fun logEvent(name: String, params: Bundle? = null) {
        Timber.d("event %s %s", name, params ?: "")
    }
}
