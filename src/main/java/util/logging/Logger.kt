/*
 * Forwards messages to Timber by level; debug and log both write at debug level.
 */
package util.logging

import timber.log.Timber

/**
 * The app's debug log, through Timber.
 */
object Logger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun log(message: String) = Timber.d(message)
}
