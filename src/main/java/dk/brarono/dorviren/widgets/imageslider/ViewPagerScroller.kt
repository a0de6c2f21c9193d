/*
 * Replaces a ViewPager's private scroller by reflection with one that always scrolls for the given
 * duration.
 */
package dk.brarono.dorviren.widgets.imageslider

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * Gives a ViewPager's page changes a fixed duration by replacing its private scroller.
 */
object ViewPagerScroller {
    fun install(pager: ViewPager, durationMs: Int) {
        // Looks up the private field by name; if the field is absent, this throws
        // NoSuchFieldException.
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        field.set(pager, FixedScroller(pager.context, durationMs))
    }

    private class FixedScroller(context: Context, private val durationMs: Int) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The requested duration is ignored, so every page change takes `durationMs`.
            super.startScroll(startX, startY, dx, dy, durationMs)
        }
    }
}
