/*
 * Fills a center details layout from one Center: brand colors on labels and icons, contact rows
 * shown or hidden by which fields are present, and a grid of opening hours. bind stores the
 * binding and context and must run first, because every helper it calls reads those lateinit
 * fields. Opening hours are read from the center's map in the order of the short day names
 * resource, merged into groups of days, then laid out two groups per row.
 */
package dk.brarono.dorviren.activityselect

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.ImageViewCompat
import com.dorviren.middlesex.R
import com.google.android.gms.maps.model.LatLng
import dk.dorviren.entities.Center
import dk.brarono.dorviren.binding.CenterDetailsBinding
import dk.brarono.dorviren.binding.OpeningHoursItemBinding
import dk.brarono.dorviren.binding.RowOpeningHoursBinding
import dk.brarono.dorviren.model.center.DayHours
import dk.brarono.dorviren.model.center.OpeningHours
import dk.brarono.dorviren.ui2.NullChecks
import dk.brarono.dorviren.ui2.AppPreferences as SessionManager
import dk.brarono.dorviren.ui.branding.BrandColorKey
import java.util.Locale

/**
 * Holds one center and an optional tap listener; binding and context are set only by bind and are
 * then reused by the private helpers.
 */
class CenterDetailsView (private val listener: CenterDetailsListener?, private val center: Center) {
    private lateinit var binding: CenterDetailsBinding
    private lateinit var context: Context

    /**
     * Adds one group labelled with the capitalized start day, or "Start - End" when the range
     * spans several days. The hours come from the start day only, so the caller passes only ranges
     * whose hours match it.
     */
    private fun addDayGroup(dayGroups: MutableList<DayHours>, openingHours: List<OpeningHours>, startIndex: Int, endIndex: Int) {
        var days = capitalize(openingHours[startIndex].day)
        if (endIndex != startIndex) {
            days = days + " - " + capitalize(openingHours[endIndex].day)
        }
        val time = openingHours[startIndex].formatHours(context)
        dayGroups.add(DayHours(days, time))
    }

    /**
     * Uppercases only the first character, using Locale.ROOT so the result does not depend on the
     * device locale.
     */
    private fun capitalize(s: String): String {
        return s.substring(0, 1).uppercase(Locale.ROOT) + s.substring(1)
    }

    private fun addOpeningHourRows() {
        val openingHours = collectOpeningHours()
        if (NullChecks.instance.isListNullOrEmpty(openingHours)) { // we don't know when this center is open
            binding.openingHoursSection.setVisibility(View.GONE)
            return
        }
        val dayGroups: MutableList<DayHours> = ArrayList()
        val size = openingHours.size
        var startIndex = 0
        var lastCheckedIndex = 0
        // consecutive days with the same hours are merged into one group
        for (i in 1 until size) {
            val day = openingHours[i]
            // A day ends the current run when it is closed or its hours differ from the run's
            // first day, and that run ends at the previous index. For Mon–Fri 9–17, Sat 10–14 and
            // Sun closed: i=5 emits Mon - Fri (0..4), i=6 emits Sat (5..5), and the last-index
            // check then emits Sun (6..6).
            if (day.isClosed || !day.hasSameHours(openingHours[startIndex])) {
                addDayGroup(dayGroups, openingHours, startIndex, lastCheckedIndex)
                startIndex = i
            }
            // No later day can break the final run, so it is flushed here on the last index.
            if (i == size - 1) {
                addDayGroup(dayGroups, openingHours, startIndex, i)
            }
            // Keeps the previous index, so a break at i closes the run at i - 1.
            lastCheckedIndex = i
        }
        // each row shows two groups side by side
        for (i in dayGroups.indices) {
            // Only even indices start a row, and the next group fills the right column. With 3
            // groups the rows are (0,1) and (2, empty), and the right-hand label of the last row
            // is left unset.
            if (i % 2 == 0) {
                val period1 = dayGroups[i]
                var period2: DayHours? = null
                if (dayGroups.size > i + 1) {
                    period2 = dayGroups[i + 1]
                }
                // Rows and time items are inflated without a parent, then attached with addView.
                val rowOpeningHours = RowOpeningHoursBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                rowOpeningHours.period1Days.setText(period1.days)
                for (time in period1.hours) {
                    val item = OpeningHoursItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    item.text.setText(time)
                    rowOpeningHours.period1.addView(item.root)
                }
                if (period2 != null) {
                    rowOpeningHours.period2Days.setText(period2.days)
                    for (time in period2.hours) {
                        val item = OpeningHoursItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        item.text.setText(time)
                        rowOpeningHours.period2.addView(item.root)
                    }
                }
                // Both day labels get the primary brand color, even when the right column is
                // empty.
                rowOpeningHours.period1Days.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, binding.root.context))
                rowOpeningHours.period2Days.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, binding.root.context))
                binding.openingHoursRows.addView(rowOpeningHours.root)
            }
        }
    }

    /**
     * Walks the short day names from resources in order. For each name, it adds every map entry
     * whose key contains that name in lower case, so the output follows the resource's day order,
     * not the map's. One key can match several names, or several keys one name, giving several
     * entries. A null map gives an empty list.
     */
    private fun collectOpeningHours(): ArrayList<OpeningHours> {
        val collectedOpeningHours = ArrayList<OpeningHours>()
        if (center.openingHours != null) {
            val openingHoursMap = center.openingHours!!
            val keys = openingHoursMap.keys
            for (dayShort in binding.root.context.resources.getStringArray(R.array.days_short)) {
                val dayShortLower = dayShort.lowercase(Locale.ROOT)
                for (dayKey in keys) {
                    if (dayKey.contains(dayShortLower)) {
                        val timeStamps = center.openingHours!![dayKey]
                        collectedOpeningHours.add(OpeningHours(dayKey, timeStamps!!))
                    }
                }
            }
        }
        return collectedOpeningHours
    }

    /**
     * Uses the secondary brand color for labels and icons and the primary color for values. It
     * reads binding.root's context, so binding must already be set.
     */
    private fun applyBrandColors(){
        val context=binding.root.context
        binding.name.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))
        binding.address.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context))
        ImageViewCompat.setImageTintList(binding.locationIcon, ColorStateList.valueOf(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)))
        binding.addressLabel.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))

        binding.phone.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context))
        ImageViewCompat.setImageTintList(binding.phoneIcon, ColorStateList.valueOf(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)))
        binding.phoneLabel.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))

        binding.email.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context))
        ImageViewCompat.setImageTintList(binding.emailIcon, ColorStateList.valueOf(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)))
        binding.emailLabel.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))

        binding.manager.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context))
        binding.managerLabel.setTextColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))
    }

    /**
     * Entry point: it stores binding and context before anything else. Sections without data are
     * hidden. The location icon uses INVISIBLE rather than GONE, so it still keeps its space in
     * the layout.
     */
    fun bind(context: Context, binding: CenterDetailsBinding) {
        this.binding = binding
        this.context = context

        applyBrandColors()
        if (center.name != null) {
            binding.name.text=(center.name)
        }
        // trimMargin strips the leading "|" from the second line, giving the address on one line
        // and the zip code and city on the next.
        binding.address.text=(
                "${center.address} \n|${center.zipCode} ${center.cityName}".trimMargin()
        )
        // Shown explicitly here, and hidden below only when there is no phone.
        binding.phoneContainer.visibility=View.VISIBLE

        if (!NullChecks.instance.isNull(center.phone)) {
            binding.phone.text=(center.phone)
            binding.phoneContainer.setOnClickListener {
                // As with a location tap, a tap here with no listener is ignored.
                listener?.onPhoneClick(center.phone)
            }
        } else {
            binding.phoneContainer.visibility=View.GONE
        }
        if (!NullChecks.instance.isNull(center.latLgn)) {
            binding.locationIcon.visibility=View.VISIBLE
            binding.locationIcon.setOnClickListener { listener?.onLocationClick(center.latLgn) }
        } else {
            binding.locationIcon.visibility=View.INVISIBLE
        }
        if (!NullChecks.instance.isNull(center.email)) {
            binding.email.text=(center.email)
            binding.emailContainer.setOnClickListener {
                listener?.onEmailClick(center.email)
            }
        } else {
            binding.emailContainer.visibility=View.GONE
        }
        if (!NullChecks.instance.isNull(center.manager)) {
            binding.manager.text=(center.manager)
        } else {
            binding.managerContainer.visibility=View.GONE
        }
        addOpeningHourRows()
        binding.trailingView.visibility=View.GONE
    }

    /**
     * Gets the center's coordinates, phone or email when the matching view is tapped.
     */
    interface CenterDetailsListener {
        fun onLocationClick(latLng: LatLng?)
        fun onPhoneClick(number: String?)
        fun onEmailClick(email: String?)
    }
}
