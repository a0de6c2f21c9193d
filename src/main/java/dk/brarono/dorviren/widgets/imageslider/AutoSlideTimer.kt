/*
 * Advances a ViewPager by one page on each interval, on the main thread, until `stop` is called.
 */
package dk.brarono.dorviren.widgets.imageslider

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager

/**
 * Moves the pager one page on every interval, wrapping from the last page to the first.
 */
class AutoSlideTimer(private val pager: ViewPager, private val intervalMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            // With 3 pages, page 2 moves to (2 + 1) % 3 = 0; an empty adapter moves nothing.
            if (count > 0) pager.currentItem = (pager.currentItem + 1) % count
            // Reschedules itself on every tick, even while the pager has no pages.
            handler.postDelayed(this, intervalMs)
        }
    }

    fun start() {
        // Removing first means repeated `start` calls never stack ticks.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
