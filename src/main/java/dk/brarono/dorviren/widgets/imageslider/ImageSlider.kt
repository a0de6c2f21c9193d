/*
 * Shows a list of image URLs as an auto-advancing paged slider with an indicator, or as a single
 * static image. In init the view inflates its binding, attaches one adapter to the pager and ties
 * the indicator to that same pager. An AutoSlideTimer pages through the images, stopping while a
 * finger is down on the pager and restarting on release. setImages chooses the display mode from
 * the list size.
 */
package dk.brarono.dorviren.widgets.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import dk.brarono.dorviren.binding.ImageSliderBinding
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui.branding.BrandColorKey

class ImageSlider(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    lateinit var binding: ImageSliderBinding

    private val adapter = ImageSliderAdapter()

    /**
     * Set true by every setImages call, including one with an empty list.
     */
    var loaded = false

    /**
     * Placeholder drawable id used by the single-image Glide load; -1 until setPlaceholder is
     * called.
     */
    var placeHolderResource = -1

    private var autoScroller: AutoSlideTimer? = null

    init {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ImageSliderBinding.inflate(inflater, this, true)
        binding.pager.run {
            adapter = this@ImageSlider.adapter
            ViewPagerScroller.install(this, 500)
        }

        // Created during init, before any touch or setImages call can occur, which the !! uses
        // below rely on.
        autoScroller = AutoSlideTimer(binding.pager, 5000L)
        binding.indicator.run {
            setViewPager(binding.pager)
            setFillColor(AppPreferences.instance.getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))
        }
        binding.pager.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> autoScroller!!.stop()
                MotionEvent.ACTION_UP -> autoScroller!!.start()
            }
            // Never consume the event, so the pager still handles it
            false
        }
    }

    /**
     * Example: zero URLs hide the pager and leave the image unchanged; one URL hides the pager and
     * loads that URL with Glide into the image; two or more fill the adapter, start auto sliding
     * and show the pager.
     */
    fun setImages(urls: List<String>) {
        loaded = true
        when {
            urls.isEmpty() -> binding.pager.visibility = View.GONE
            urls.size == 1 -> {
                binding.pager.visibility = View.GONE
                Glide.with(context)
                    .load(urls.first())
                    .placeholder(placeHolderResource)
                    .into(binding.image)
            }
            else -> {
                adapter.setItems(urls)
                adapter.notifyDataSetChanged()
                autoScroller!!.start()
                binding.pager.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows res immediately and stores it for a later single-image load, so it must be called
     * before setImages for Glide to use it.
     */
    fun setPlaceholder(res: Int) {
        placeHolderResource = res
        binding.image.setImageResource(res)
    }
}
