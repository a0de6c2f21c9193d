/*
 * Both ids are constants; general() always returns 0.
 */
package com.dorviren.firebase

/**
 * Ids of the notifications the app posts; pushes go out on channel "1".
 */
object NotificationIds {
    fun general(): Int = 0

    object Channel {
        fun id(): Int = 1
    }
}
