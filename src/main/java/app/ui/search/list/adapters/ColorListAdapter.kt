/*
 * Shows one row per ColorSelectorItem and keeps the selection state in the items themselves, so
 * the list passed in is both the data and the record of what is checked. Each bind styles the row
 * from its item and installs a click handler that flips isSelected, repaints the row and reports
 * the colour and its new state to the listener.
 */
package app.ui.search.list.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorviren.middlesex.R
import dk.brarono.dorviren.activities.SearchItemSelectorActivity
import dk.brarono.dorviren.binding.ItemColorBinding
import dk.brarono.dorviren.selection.ColorSelectorItem
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.ui2.AppPreferences

/** Colour filter rows: a dot in the colour and its name; a tap toggles the row and tells the listener. */
class ColorListAdapter(
    private val items: MutableList<ColorSelectorItem>,
    private val listener: SearchItemSelectorActivity.ColorListener
) : RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {

    class ColorViewHolder(val binding: ItemColorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ColorViewHolder(ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val context = binding.root.context
        binding.colorText.text = item.color.name
        binding.colorText.setTextColor(AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context))
        binding.colorText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.item_color_dot, 0, 0, 0)
        // The hex ends in two alpha digits, dropped as elsewhere in the app
        binding.colorText.setTintColor(Color.parseColor(item.color.hex.substring(0, item.color.hex.length - 2)))
        binding.colorLayout.setBackgroundColor(context.getColor(R.color.list_item_background))
        // Selection is set from the item on every bind, because a recycled holder still shows the
        // previous row's state; applyBackgroundColor runs after it so it sees the new state.
        binding.colorLayout.isSelected = item.isSelected
        binding.colorLayout.applyBackgroundColor()
        binding.colorLayout.setOnClickListener {
            item.isSelected = !item.isSelected
            binding.colorLayout.isSelected = item.isSelected
            binding.colorLayout.applyBackgroundColor()
            listener.onColorChecked(item.color, item.isSelected)
        }
    }
}
