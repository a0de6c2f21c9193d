/*
 * Pager adapter that creates one centre-cropped ImageView per URL. It adds the view to the
 * container and loads the image into it with Glide. The view itself serves as the page's key
 * object.
 */
package dk.brarono.dorviren.widgets.imageslider

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * One centre-cropped image per URL, loaded with Glide.
 */
class ImageSliderAdapter : PagerAdapter() {
    private var items: List<String> = emptyList()

    fun setItems(urls: List<String>) {
        items = urls
    }

    override fun getCount() = items.size

    /**
     * The key object returned by `instantiateItem` is the view itself, so identity is the test.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        Glide.with(container.context).load(items[position]).into(image)
        // Returned as the key, which `isViewFromObject` compares and `destroyItem` removes.
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
