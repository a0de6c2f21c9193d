/*
 * Draws a divider drawable in a gap reserved before every list item except the first, following
 * the orientation of the RecyclerView's LinearLayoutManager. getItemOffsets makes room by pushing
 * each item down or right by the drawable's intrinsic size. onDraw then paints the drawable into
 * that space just before each attached child. A null drawable turns both steps off, and any layout
 * manager that isn't a LinearLayoutManager makes both throw.
 */
package dk.brarono.dorviren.ui2

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that renders a divider between list items.
 */
class DividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration()
{
    /**
     * One density-independent pixel in device pixels, truncated, so density 2.75 gives 2. Only
     * vertical drawing uses it, as the fallback when the drawable reports no intrinsic height.
     */
    private val dividerSize: Int =
        (1 * Resources.getSystem().displayMetrics.density /*scale*/).toInt()

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    )
    {
        super.getItemOffsets(outRect, view, parent, state)

        if (divider == null)
        {
            return
        }

        // Don't outset the first item
        if (parent.getChildAdapterPosition(view) < 1)
        {
            return
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL)
        {
            outRect.top = divider.intrinsicHeight
        }
        else
        {
            outRect.left = divider.intrinsicWidth
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State)
    {
        if (divider == null)
        {
            super.onDraw(c, parent, state)
            return
        }

        var left: Int
        var right: Int
        var top: Int
        var bottom: Int
        val size: Int

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL)
        {
            // A drawable without an intrinsic height, such as a ColorDrawable reporting -1, falls
            // back to dividerSize.
            size = if (divider.intrinsicHeight > 0) divider.intrinsicHeight else dividerSize

            left = parent.paddingLeft
            right = parent.width - parent.paddingRight

            val childCount = parent.childCount
            // Index 0 is the first attached child, not adapter position 0, and nothing is drawn
            // before it.
            for (i in 1 until childCount)
            {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider sits just above the child's top margin. With child.top 100,
                // topMargin 8 and size 2, the bounds run from 90 to 92.
                bottom = child.top - params.topMargin
                top = bottom - size
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
        else
        { //horizontal
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom

            val childCount = parent.childCount
            for (i in 1 until childCount)
            {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                // Mirrors the vertical case on the x axis: with child.left 50, leftMargin 4 and
                // intrinsic width 3, the bounds run from 43 to 46. There is no fallback size here.
                right = child.left - params.leftMargin
                left = right - divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    private fun getOrientation(parent: RecyclerView): Int
    {
        // Throws for a null or other layout manager, since there is no single orientation to read.
        if (parent.layoutManager !is LinearLayoutManager)
        {
            throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
        }

        return (parent.layoutManager as LinearLayoutManager).orientation
    }
}
