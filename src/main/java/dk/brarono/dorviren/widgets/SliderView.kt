/*
 * Draws and drives a slide-to-confirm control: a round thumb starts at the left of a pill-shaped
 * track with a centred label, and the user drags or flings it to the right. Touches go through a
 * gesture detector whose listener moves thumbX directly for drags or starts a Scroller for flings.
 * On each frame computeScroll advances that Scroller, and once it stops it either animates the
 * thumb back to 0 through the progress property or calls snapToEnd. Reaching the end disables
 * touch, notifies the SliderListener once and swaps the thumb drawable into a spinner animation
 * through FrameCallback. onLayout derives thumbSize and trackLength, which the drawing, progress
 * and hit-test code all depend on.
 */
package dk.brarono.dorviren.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat

import com.dorviren.middlesex.R

import androidx.core.view.ViewCompat

import dk.brarono.dorviren.ui.branding.BrandColorKey as BrandColors
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.EmptyAnimatorListener
import dk.brarono.dorviren.ui2.ThemeColors

class SliderView(context: Context?, attrs: AttributeSet?) : AbstractSliderView(context, attrs) {

    /**
     * Height seen at the first layout; -1 means no layout has happened yet, and onLayout uses that
     * to run its one-time step.
     */
    var initialMeasuredHeight = -1
        private set
    /**
     * The setter invalidates so a swapped drawable, such as the intro replaced by the spinner
     * loop, is redrawn at once.
     */
    var thumbDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Height the thumb must fit in: desiredHeight when the thumb size is fixed, otherwise the
     * laid-out height.
     */
    val heightWithSpacing: Int
        get() = if (fixedThumbSize) desiredHeight else height
    /**
     * Maps thumbX in 0..trackLength onto 0..maxProgress with integer division: with trackLength
     * 400 and maxProgress 100, thumbX 200 reads as 50, and setting 50 puts thumbX back at 200.
     * progressAnimator drives the setter by name, and both directions divide, so trackLength and
     * maxProgress must be non-zero.
     */
    var progress: Int
        get() = thumbX * maxProgress / trackLength
        set(value) {
            thumbX = (value * trackLength) / maxProgress
            invalidate()
        }

    /**
     * Gap above the thumb kept free for its shadow, 15 + 5 = 20 px, added after paddingTop in
     * every vertical position.
     */
    private val topWithSpacing: Int
        get() = HOLE_SHADOW_RADIUS + HOLE_SHADOW_OFFSET

    /**
     * These lateinit members are assigned only in init(), so init() must run before any touch,
     * scroll or draw reaches them.
     */
    private lateinit var gestureDetector: GestureDetectorCompat
    private lateinit var resources: Resources
    private var touchSlop: Int = 0
    private val touchPadding = 5
    private lateinit var progressAnimator: ObjectAnimator
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val truncatedBounds = Rect()
    private lateinit var scroller: Scroller
    private var listener: SliderListener? = null

    /**
     * Cleared by snapToEnd and restored by reset; while false, onTouchEvent ignores touches.
     */
    private var enabled = true
    /**
     * Set once completion has been reported; it blocks repeat onSlideComplete calls and pins the
     * thumb to the end on relayout.
     */
    private var reachedEnd = false
    /**
     * True during a drag; computeScroll returns early so nothing pulls the thumb back from under
     * the finger.
     */
    private var userScrolling = false
    /**
     * True while progressAnimator runs back to start, so computeScroll does not start it again.
     */
    private var animating = false
    private var fixedThumbSize = false

    private var thumbInset: Int = 0
    /**
     * Thumb's left offset from paddingLeft in px, 0 at the start and trackLength at the end.
     */
    private var thumbX: Int = 0
    private var trackLength: Int = 0
    private var defaultThumbSize: Int = 0
    private var thumbSize: Int = 0
    private var thumbRadius: Int = 0
    /**
     * Progress read from attributes, held until onLayout knows trackLength; -1 means nothing
     * pending.
     */
    private var pendingProgress: Int = -1
    private var shadowColor: Int = 0
    private var maxProgress: Int = 0
    private var label: String? = null
    private var activeColor: Int = 0
    private val HOLE_SHADOW_RADIUS = 15
    private val HOLE_SHADOW_OFFSET = 5
    private val strokeWidth = 5
    private var accentColor = 0
    private var labelStartX: Int = 0
    private var labelCharCount: Int = 0
    private var labelEndX: Int = 0
    private var visibleLabel: String? = null
    private var labelColor: Int = 0

    private var attributesRes: IntArray? = null
    override fun getAttributesRes() = attributesRes
    override fun setAttributesRes(res: IntArray?) { attributesRes = res }

    // Initializing fields
    init {
        // Width is four thumb widths plus the shadow radius on each side plus horizontal padding;
        // height is one thumb plus shadow radius and offset above and below plus vertical padding.
        desiredWidth = defaultThumbSize * 4 + HOLE_SHADOW_RADIUS * 2 + paddingLeft + paddingRight
        desiredHeight = defaultThumbSize + (HOLE_SHADOW_RADIUS + HOLE_SHADOW_OFFSET) * 2 + paddingTop + paddingBottom
        attributesRes = R.styleable.SliderView
    }

    // <editor-fold desc="Overriding listeners">
    override fun invalidateDrawable(drawable: Drawable) {
        // postInvalidate queues the redraw through the message queue, so it also works when a
        // drawable invalidates off the UI thread.
        postInvalidate()
    }

    /**
     * The thumb is drawn last so it covers the track end and label it overlaps.
     */
    override fun onDraw(canvas: Canvas) {
        drawTrack(canvas)
        drawLabel(canvas)
        drawThumb(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only at the first layout, keyed on the -1 sentinel: it records the measured height
        // and sets the layout height to 0.
        if (initialMeasuredHeight == -1) {
            initialMeasuredHeight = measuredHeight
            layoutParams.height = 0
            invalidate()
        }
        // Unless the size is fixed, the thumb shrinks to the height available: a 40 px default
        // with 30 px of content height gives 30, and a negative remainder is clamped to 0.
        thumbSize = when {
            fixedThumbSize -> {
                defaultThumbSize
            }
            else -> {
                val availableHeight = 0.coerceAtLeast(heightWithSpacing - paddingTop - paddingBottom)
                defaultThumbSize.coerceAtMost(availableHeight)
            }
        }
        thumbRadius = thumbSize / 2
        // Example: width 500, padding 20 on each side and thumb 60 give a trackLength of 400.
        trackLength = width - paddingLeft - paddingRight - thumbSize
        if (reachedEnd) {
            thumbX = width - paddingLeft - paddingRight - thumbSize
        }
        // Applies the attribute progress now that trackLength is known: 25 of 100 on a 400 px
        // track gives thumbX 100. Resetting the value to -1 keeps later layouts from moving the
        // thumb.
        if (pendingProgress != -1) {
            thumbX = pendingProgress * trackLength / maxProgress
            pendingProgress = -1
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }
        // The detector claims the gesture only when onDown hit the thumb, and it also reports
        // handled scrolls and flings.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        // An ACTION_UP the detector leaves unclaimed, as after a slow drag, clears userScrolling
        // and invalidates. The computeScroll that follows then sees a stopped thumb and animates
        // it back or snaps it to the end.
        if (event.action == MotionEvent.ACTION_UP) {
            userScrolling = false
            invalidate()
        }
        return false
    }


    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // Drawables pass an absolute uptime, which is turned into a delay from now for
        // postDelayed.
        val delay = `when` - SystemClock.uptimeMillis()
        postDelayed(what, delay)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        removeCallbacks(what)
    }

    /**
     * The base result is discarded, so any drawable is accepted.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        super.verifyDrawable(who)
        return true
    }


    fun setListener(sliderListener: SliderListener?) {
        listener = sliderListener
    }

    /**
     * Re-enables touch and clears reachedEnd so the next arrival at the end reports again. With
     * animate, onSlideReset fires when the animation ends; otherwise it fires immediately.
     */
    fun reset(animate: Boolean) {
        enabled = true
        reachedEnd = false
        if (animate) {
            animateToStart()
        } else {
            thumbX = 0
            invalidate()
            listener?.onSlideReset(this)
        }
    }

    /**
     * Attributes are read by index. Defaults when absent: thumb 40 px, white shadow and label,
     * start progress 0, max 100, the theme content colour for the track and the positive brand
     * colour for the accent.
     */
    override fun applyAttributes(typedArray: TypedArray) {
        fixedThumbSize = typedArray.getBoolean(0, false)
        // Fill in default values for optional attributes
        val tmpThumbSize = typedArray.getDimension(10, 40f)

        thumbSize = tmpThumbSize.toInt()
        // Becomes the upper bound that onLayout shrinks the thumb from.
        defaultThumbSize = thumbSize
        thumbRadius = thumbSize / 2

        thumbDrawable = typedArray.getDrawable(8)
        thumbInset = typedArray.getDimension(9, 0f).toInt()
        shadowColor = typedArray.getColor(7,
                ContextCompat.getColor(context, R.color.white))
        pendingProgress = typedArray.getInt(5, 0)
        maxProgress = typedArray.getInt(4, 100)
        label = typedArray.getString(2)
        labelColor = typedArray.getColor(3,
                ContextCompat.getColor(context, R.color.white))
        activeColor = typedArray.getColor(1,
                ThemeColors.instance.getContentColorNormal())
        accentColor = typedArray.getColor(6,
                AppPreferences.instance.getBrandColor(BrandColors.BRAND_COLOR_POSITIVE, context)
        )

    }

    /**
     * While a fling's Scroller runs, this copies its x into thumbX and requests another frame.
     * Once it stops, a thumb between the ends animates back to start and one exactly at
     * trackLength snaps to the end. A thumb at 0, or one between the ends while the return
     * animation runs, is left alone.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (userScrolling) {
            return
        }
        if (!scroller.isFinished) {
            if (scroller.computeScrollOffset()) {
                thumbX = scroller.currX
                ViewCompat.postInvalidateOnAnimation(this)
            }
        } else {
            if (!userScrolling && !animating && thumbX != 0 && thumbX != trackLength) {
                animateToStart()
            } else if (thumbX == trackLength) {
                snapToEnd()
            }
        }
    }
    // </editor-fold>

    @Keep
    override fun init() {
        // Software layer for the view, which the paint shadow layer drawn under the thumb circle
        // in drawThumb relies on.
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
        resources = context.resources
        gestureDetector = GestureDetectorCompat(context, SliderGestureListener())
        scroller = Scroller(context, DecelerateInterpolator())
        // Low friction makes flings travel farther before the Scroller stops.
        scroller.setFriction(0.1f)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Bound by name to the progress property, so it calls setProgress; animateToStart replaces
        // the start and end values.
        progressAnimator = ObjectAnimator.ofInt(this, "progress", 0, 0)
    }

    private fun animateToStart() {
        // Returns before progress would divide by a trackLength that no layout has set yet.
        if (trackLength == 0) {
            return
        }
        // Cancelling first stops any run in progress; the listeners are then replaced so only this
        // run's end listener stays.
        progressAnimator.cancel()
        progressAnimator.interpolator = AccelerateInterpolator()
        // Runs from the current progress down to 0: thumbX 300 on a 400 px track with max 100
        // starts at 75.
        progressAnimator.setIntValues(thumbX * maxProgress / trackLength, 0)
        progressAnimator.removeAllListeners()
        progressAnimator.addListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                listener?.onSlideReset(this@SliderView)
            }
        })
        progressAnimator.start()
        animating = true
    }

    /**
     * Draws a pill from the thumb's centre to the right end: filled circles at both ends with
     * accent outlines, a band between them, and the band's top and bottom edges. Because the band
     * starts at the thumb, the track shortens as the thumb moves right.
     */
    private fun drawTrack(canvas: Canvas) {
        paint.color = activeColor
        canvas.drawCircle((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbRadius).toFloat(), thumbRadius.toFloat(),
                paint)
        canvas.drawCircle((width - paddingRight - thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbRadius).toFloat(), thumbRadius.toFloat(),
                paint)

        // Draw circle outlines
        paint.color = accentColor
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE

        canvas.drawCircle((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbRadius).toFloat(), thumbRadius.toFloat(),
                paint)
        canvas.drawCircle((width - paddingRight - thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbRadius).toFloat(), thumbRadius.toFloat(),
                paint)

        // Fill rectangle
        paint.color = activeColor
        paint.style = Paint.Style.FILL
        // This fill reaches strokeWidth / 2 (2 px) past the band's edges so it covers the parts of
        // the circle outlines that fall inside the band.
        canvas.drawRect((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing - strokeWidth / 2).toFloat(),
                (width - paddingRight - thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbSize + strokeWidth / 2).toFloat(),
                paint)

        // Draw rectangle outline
        paint.color = accentColor
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        canvas.drawLine((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing).toFloat(),
                (width - paddingRight - thumbRadius).toFloat(),
                (paddingTop + topWithSpacing).toFloat(), paint)
        canvas.drawLine((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbSize).toFloat(),
                (width - paddingRight - thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbSize).toFloat(), paint)

        resetPaint(paint)
        paint.color = activeColor
        paint.style = Paint.Style.FILL
        // The last fill, inset by half the stroke, paints over the inner half of the edge lines.
        canvas.drawRect((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + strokeWidth / 2).toFloat(),
                (width - paddingRight - thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbSize - strokeWidth / 2).toFloat(),
                paint)

        resetPaint(paint)
    }

    /**
     * The label is centred on the full track. As the thumb moves right, the width given to
     * breakText shrinks by thumbX, and measuring from the end keeps only the trailing characters
     * that fit, so the label is eaten from its left. Example: trackLength 400, thumbRadius 30 and
     * a 120 px label give 290 px at thumbX 0, so all of it shows; at thumbX 250 only the
     * characters within the last 40 px remain.
     */
    private fun drawLabel(canvas: Canvas) {
        label?.let {
            if (it.isNotEmpty()) {
                paint.textSize = resources.getDimension(R.dimen.text_size_medium)
                paint.color = labelColor
                paint.typeface = ResourcesCompat.getFont(context, R.font.avenir)
                paint.getTextBounds(it, 0, it.length, textBounds)
                labelStartX = trackLength / 2 + thumbRadius +
                        textBounds.width() / 2 -
                        thumbX
                labelCharCount = paint.breakText(it, false, labelStartX.toFloat(), null)
                visibleLabel = it
                if (labelCharCount != it.length) {
                    visibleLabel = visibleLabel?.substring(it.length - labelCharCount)
                }
                visibleLabel?.apply {
                    paint.getTextBounds(this, 0, this.length, truncatedBounds)
                    // Places the cut text so its right edge stays where the full centred label's
                    // right edge was, keeping the remaining characters still while earlier ones
                    // disappear.
                    labelEndX = width - paddingRight - thumbRadius - trackLength / 2 +
                            textBounds.width() / 2 -
                            truncatedBounds.right
                    // The baseline is the thumb's centre line moved down by half the text bounds'
                    // height, minus the slider_text_fix dimension.
                    canvas.drawText(this, 0, this.length, labelEndX.toFloat(),
                            (paddingTop + topWithSpacing + thumbRadius + textBounds.bottom / 2 -
                                    textBounds.top / 2).toFloat() -
                                    resources.getDimension(R.dimen.slider_text_fix),
                            paint)
                    resetPaint(paint)
                }
            }
        }
    }

    /**
     * Draws a circle in shadowColor with a blurred shadow offset downwards, then the thumb
     * drawable in the same square inset by thumbInset. SRC_IN tints the drawable with accentColor
     * while keeping its alpha shape; thumbDrawable must be non-null here.
     */
    private fun drawThumb(canvas: Canvas) {
        // Draw hole shadow
        paint.color = shadowColor
        paint.setShadowLayer(HOLE_SHADOW_RADIUS.toFloat(), 0f, HOLE_SHADOW_OFFSET.toFloat(),
                resources.getColor(R.color.login_black_overlay, null))
        canvas.drawCircle((paddingLeft + thumbX + thumbRadius).toFloat(),
                (paddingTop + topWithSpacing + thumbRadius).toFloat(), thumbRadius.toFloat(),
                paint)
        resetPaint(paint)
        thumbDrawable!!.setBounds(paddingLeft + thumbX + thumbInset, paddingTop + topWithSpacing + thumbInset,
                paddingLeft + thumbX + thumbSize - thumbInset, paddingTop + topWithSpacing + thumbSize - thumbInset)
        thumbDrawable!!.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        thumbDrawable!!.draw(canvas)

        resetPaint(paint)
    }

    private fun computeTrackFraction(length: Int): Int {
        // Dividing before multiplying rounds down: 400 gives 300 and 403 also gives 300.
        return length / 4 * 3
    }

    /**
     * Pins the thumb and turns off touch. Completion is reported and the spinner started only on
     * the first arrival while a listener is set, so repeat calls from onScroll or computeScroll
     * report nothing more.
     */
    private fun snapToEnd() {
        thumbX = trackLength
        enabled = false
        listener?.let {
            if (!reachedEnd) {
                it.onSlideComplete(this@SliderView)
                setSpinnerState(spin = true, resetAfter = true)
                reachedEnd = true
            }
        }
        invalidate()
    }

    /**
     * With spin, an AnimationDrawable thumb gets a FrameCallback that, on the thumb's last frame,
     * swaps in the looping spinner and starts it; the current drawable is started right after.
     * Without spin, the intro drawable is restored and, if asked, the slider resets with
     * animation.
     */
    private fun setSpinnerState(spin: Boolean, resetAfter: Boolean) {
        if (spin) {
            val loop = ContextCompat.getDrawable(context, R.drawable.anim_arrow_to_spinner_loop) as AnimationDrawable
            if (thumbDrawable is AnimationDrawable) {
                (thumbDrawable as AnimationDrawable).callback = object : FrameCallback(thumbDrawable as AnimationDrawable?, this@SliderView) {
                    override fun onLastFrame() {
                        thumbDrawable = loop
                        // The loop reuses this callback, which forwards to the view so its frames
                        // keep being scheduled and redrawn; lastFrameShown is already true, so
                        // onLastFrame does not fire again.
                        thumbDrawable!!.callback = this
                        if (thumbDrawable is AnimationDrawable) {
                            (thumbDrawable as? AnimationDrawable)?.start()
                        }
                    }
                }
            }
            if (thumbDrawable is AnimationDrawable) {
                (thumbDrawable as? AnimationDrawable)?.start()
            }
        } else {
            thumbDrawable = ContextCompat.getDrawable(context, R.drawable.anim_arrow_to_spinner_intro)
            if (resetAfter) {
                reset(true)
            }
        }
    }

    /**
     * Forwards all three Drawable.Callback calls to the wrapped view and calls onLastFrame once,
     * the first time the watched AnimationDrawable invalidates while showing its final frame.
     */
    abstract inner class FrameCallback constructor(drawable: AnimationDrawable?,
                                                   view: View?) : Drawable.Callback {

        private val lastFrame: Drawable?
        private val wrappedCallback: Drawable.Callback? = view
        private var lastFrameShown: Boolean = false

        init {
            // Needs a non-null drawable with at least one frame; with none, the index would be -1.
            this.lastFrame = drawable!!.getFrame(drawable.numberOfFrames - 1)
        }

        override fun invalidateDrawable(who: Drawable) {
            wrappedCallback?.invalidateDrawable(who)
            // who.current is the frame the AnimationDrawable is showing, and lastFrameShown limits
            // the hook to one call.
            if (!lastFrameShown && lastFrame != null && lastFrame == who.current) {
                lastFrameShown = true
                onLastFrame()
            }
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            wrappedCallback?.scheduleDrawable(who, what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            wrappedCallback?.unscheduleDrawable(who, what)
        }

        abstract fun onLastFrame()
    }

    /**
     * onSlideComplete comes when the thumb first reaches the end; onSlideReset comes when it is
     * back at the start after reset or a snap-back.
     */
    interface SliderListener {
        fun onSlideComplete(slider: SliderView)
        fun onSlideReset(slider: SliderView)
    }

    /* MANAGE HIT DETECTION FOR THE THUMB VIEW */

    private inner class SliderGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Accepts a down only within the thumb's width and the content height, each widened by
         * touchSlop plus touchPadding. Returning false leaves the down unclaimed, so the view gets
         * no further events of that gesture. A hit stops any fling so the thumb stays under the
         * finger.
         */
        override fun onDown(e: MotionEvent): Boolean {
            timber.log.Timber.d("onDown()")
            val hitSlop = touchSlop + touchPadding
            val evalX = e.x > thumbX + paddingLeft - hitSlop && e.x < thumbX + paddingLeft + thumbSize + hitSlop
            val evalY = e.y > paddingTop - hitSlop && e.y < height - paddingBottom + hitSlop
            if (evalX && evalY) {
                scroller.forceFinished(true)
                ViewCompat.postInvalidateOnAnimation(this@SliderView)
                return true
            }
            return false
        }

        /**
         * Restarts the Scroller from thumbX at the fling velocity, limited to 0..trackLength. If
         * it would come to rest past three quarters, its end moves to trackLength and
         * computeScroll finishes with snapToEnd; otherwise it stops short and computeScroll
         * animates the thumb back. Example: on a 400 px track, a projected finalX of 320 is above
         * 300, so the fling ends at 400.
         */
        override fun onFling(firstMotionEvent: MotionEvent, flingMotionEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            timber.log.Timber.d("onFling - velocityX = %s", velocityX)
            userScrolling = false
            // Stops a parent such as a scrolling container from taking over the gesture.
            parent.requestDisallowInterceptTouchEvent(true)
            scroller.forceFinished(true)
            scroller.fling(thumbX, 0, velocityX.toInt(), 0, 0, trackLength, 0, 0)
            val finalX = scroller.finalX
            val snapToEnd = finalX > computeTrackFraction(trackLength)
            if (snapToEnd) {
                scroller.setFinalX(trackLength)
            } else {
                scroller.setFriction(0.1f)
            }
            ViewCompat.postInvalidateOnAnimation(this@SliderView)
            return true
        }

        /**
         * distanceX is the previous x minus the current x, so subtracting it makes the thumb
         * follow the finger: thumbX 100 with distanceX -30 gives 130. Below 0 it is clamped; past
         * trackLength the slide completes at once and the event is not consumed.
         */
        override fun onScroll(firstMotionEvent: MotionEvent, currentMotionEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            parent.requestDisallowInterceptTouchEvent(true)
            var x = (thumbX - distanceX).toInt()
            if (x < 0) {
                x = 0
            } else if (x > trackLength) {
                snapToEnd()
                return false
            }
            // Stays true until an unclaimed ACTION_UP or a fling clears it.
            userScrolling = true
            thumbX = x
            invalidate()
            return true
        }
    }

}
