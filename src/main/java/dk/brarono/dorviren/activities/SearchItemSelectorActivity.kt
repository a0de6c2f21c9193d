/*
 * Shows one picker screen for a single part of the shared search held in
 * SearchManager.instance.search, and writes each choice straight back into that Search object.
 * onCreate works out which part to edit, either from an int extra or from the type string in a
 * SearchParameters parcelable, then setupContent inflates the matching view into
 * binding.container. Centers, colors and activities are fetched through apiClient, and the replies
 * come back through onSuccess/onError, which route them by request type to the presenter or list
 * builder for that screen. Some choices close the screen at once (a center, a duration, a time
 * stamp), while others only mark the search changed and stay open. When location permission is
 * missing, the grant comes back through onRequestPermissionsResult, which gets a location and then
 * loads centers.
 */
package dk.brarono.dorviren.activities

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialogFragment
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import dk.dorviren.entities.Activity
import dk.dorviren.entities.ActivityAllowedDuration
import dk.dorviren.entities.Center
import dk.dorviren.entities.Color
import dk.dorviren.entities.Search
import dk.dorviren.entities.ServerError
import dk.dorviren.entities.config.SearchParameters
import dk.dorviren.entities.config.TimeStamp
import dk.dorviren.misc.constants.SearchItemType
import dk.brarono.dorviren.activityselect.ActivitySelectionPresenter
import dk.brarono.dorviren.activityselect.CenterChangeListener
import dk.brarono.dorviren.activityselect.CenterListPresenter
import dk.brarono.dorviren.binding.BaseTimeSelectorBinding
import dk.brarono.dorviren.binding.DatesSelectorBinding
import dk.brarono.dorviren.binding.DaySelectorBinding
import dk.brarono.dorviren.binding.GenericListBinding
import dk.brarono.dorviren.binding.ListActivityBinding
import dk.brarono.dorviren.binding.SearchItemSelectorBinding
import dk.brarono.dorviren.binding.SelectInstructorBinding2 as SelectInstructorBinding
import dk.brarono.dorviren.location.LocationCallback
import dk.brarono.dorviren.location.CenterLocator.companion as LocationStore
import dk.brarono.dorviren.requests.ApiClient
import dk.brarono.dorviren.requests.ApiClient.RequestType
import dk.brarono.dorviren.selection.ColorSelectorItem
import dk.brarono.dorviren.ui2.AlertHelper
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.BookingConfig
import dk.brarono.dorviren.ui2.DividerDecoration
import dk.brarono.dorviren.ui2.DorvirenFormatter
import dk.brarono.dorviren.ui2.NullChecks
import dk.brarono.dorviren.ui2.SessionManager
import dk.brarono.dorviren.ui2.ThemeColors
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.n.daypart.DayPart
import dk.brarono.dorviren.ui2.queryChanges
import dk.brarono.dorviren.search.SearchManager
import dk.brarono.dorviren.ui2.strings
import dk.brarono.dorviren.viewmodel.SearchItemSelectorActivityInstructorViewModel
import dk.brarono.dorviren.viewmodel.SearchItemSelectorActivityInstructorViewModel.SearchState.EmptyState
import dk.brarono.dorviren.viewmodel.SearchItemSelectorActivityInstructorViewModel.SearchState.LoadingState
import app.ui.search.list.adapters.ColorListAdapter
import app.activityselector.DurationListAdapter
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import util.logging.Logger
import pub.devrel.easypermissions.EasyPermissions
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Calendar.getInstance
import java.util.Date
import java.util.Locale

class SearchItemSelectorActivity :
    BaseActivity(),
    ApiClient.ApiClientListener,
    CenterChangeListener,
    ActivitySelectionPresenter.ActivitySelectionListener {

    /**
     * Root layout, inflated in onCreate before super.onCreate; container is the single slot that
     * every selector view is added to.
     */
    private lateinit var binding: SearchItemSelectorBinding
    /**
     * Stays null if onCreate cannot resolve a type, and setupContent then takes its else branch
     * and sets title 0.
     */
    private var itemType: SearchItemType? = null
    /**
     * Created only in the CENTER branch; onSuccess checks it for non-null to decide whether a
     * center reply should refresh the list.
     */
    private var centerSelector: CenterListPresenter? = null
    /**
     * Set only in the ACTIVITIES branch; onSuccess uses a safe call, so an activities reply
     * arriving for another screen type is dropped.
     */
    private var activityList: ActivitySelectionPresenter? = null
    private lateinit var activityListBinding: ListActivityBinding
    private lateinit var genericListBinding: GenericListBinding
    private lateinit var viewSearchTimeSelectorBinding: BaseTimeSelectorBinding
    /**
     * Assigned the same shared Search reference from SearchManager in setupContent, so the color,
     * time and instructor callbacks change the global search directly and not a copy.
     */
    private lateinit var search: Search
    /**
     * Kept so that showDatePicker can ignore taps while a date dialog is already showing.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * The same pattern both formats chosen dates into the labels and parses label text back when a
     * picker reopens, so the two must stay in step; no locale is passed, so the device default is
     * used.
     */
    private var dateFormat = SimpleDateFormat("MMM dd, yyyy")

    /**
     * Created only for INSTRUCTOR_NAME; touching it on any other screen throws because it is
     * lateinit.
     */
    private lateinit var searchItemSelectorActivityInstructorViewModel: SearchItemSelectorActivityInstructorViewModel
    private lateinit var activitySelectInstructorBinding: SelectInstructorBinding

    /**
     * Filled only when no int item-type extra is present; its singleChoice flag picks the center
     * selector mode.
     */
    private var searchParameters: SearchParameters? = null


    companion object Launcher {
        /**
         * onCreate reads this key only when "BUNDLE_SEARCH_ITEM_TYPE" is absent, and it then
         * requires parameters and its type to be non-null because of the !! on type.
         */
        fun createIntent(context: Context?, parameters: SearchParameters?): Intent {
            val intent = Intent(context, SearchItemSelectorActivity::class.java)
            intent.putExtra("BUNDLE_SEARCH_PARAMETER", parameters)
            return intent
        }
    }

    /**
     * Implemented in showDurations, where a pick stores the value in the shared search and closes
     * the screen.
     */
    interface DurationListener {
        fun onDurationSelected(duration: Int)
    }

    /**
     * Implemented in showColors, where each toggle adds or removes that color on search and marks
     * it changed.
     */
    interface ColorListener {
        fun onColorChecked(color: Color?, isChecked: Boolean)
    }

    /**
     * Reads isSelected, so callers must flip the selection before calling or the background shows
     * the old state.
     */
    private fun updateDayBackground(layout: FrameLayout) {

        if (layout.isSelected) {
            layout.setBackgroundColor(ThemeColors.instance.secondaryColorTransparentLighter)
        } else {
            layout.setBackgroundColor(getColor(R.color.background))
        }
    }

    /**
     * Seeds a radial picker from the current label text, and on a pick builds a 24-hour "HH:mm"
     * string, merges it with the other bound of the existing time stamp into a new TimeStamp, and
     * saves it, which also leaves the screen.
     */
    private fun showTimePicker(isFrom: Boolean, currentTime: String) {

        val fragmentManager = supportFragmentManager
        val cal: Calendar = getInstance()
        val is24HourClock = android.text.format.DateFormat.is24HourFormat(baseContext)
        val hourParser = SimpleDateFormat("HH:mm", Locale.getDefault())

        var date: Date? = null
        try {
            // An empty label gives null, and a ParseException is only logged; in both cases the
            // calendar keeps the current time, so the picker opens at now.
            date = if (currentTime.length > 0) DorvirenFormatter.instance.timeFormat.parse(currentTime) else null
        } catch (e: ParseException) {
            Logger.debug("onTimeClicked: " + e.message)
        }
        date?.let { cal.time = it } // set calendar to input date

        val tpd = RadialTimePickerDialogFragment().apply {
            initialize({ dialog, hoursOfDay, minutes ->


                val c = getInstance()
                // Reset to epoch so that only hour and minute carry meaning; for example picking 7
                // and 5 gives a Date whose hourParser output is "07:05".
                c.timeInMillis = 0
                c.set(HOUR_OF_DAY, hoursOfDay)
                c.set(MINUTE, minutes)

                // hourParser is always "HH:mm", so the stored value is 24-hour even when the
                // dialog itself showed a 12-hour clock.
                val hours = hourParser.format(c.time)


                // A fresh TimeStamp is built and the opposite bound is copied over; editing "to"
                // when from is "07:00" keeps from at "07:00" and sets only to.
                val newTimeStamp = TimeStamp()

                if (search.timeStamp != null) {
                    if (isFrom) newTimeStamp.to = search.timeStamp!!.to else newTimeStamp.from =
                        search.timeStamp!!.from
                }

                if (isFrom) {
                    newTimeStamp.from = hours
                } else {
                    newTimeStamp.to = hours
                }

                search.timeStamp = newTimeStamp
                // saveTimeStamp calls onBackPressed, so a single pick both saves the value and
                // closes this screen.
                saveTimeStamp(newTimeStamp, search)
            }, cal.get(HOUR_OF_DAY), cal[MINUTE], is24HourClock)
        }

        tpd.show(fragmentManager, "dialog")
    }

    /**
     * Null when there is no search or it has no centers; otherwise center ids in list order, which
     * may include nulls that the instructor search later filters out.
     */
    private val centerIds: List<Int?>?
        get() {
            var centerIds: ArrayList<Int?>? = null

            val search = SearchManager.instance.search
            val centers = search?.centers

            if (centers != null) {
                centerIds = ArrayList<Int?>()

                for (center in centers) {
                    centerIds.add(center.id)
                }
            }

            return centerIds
        }

    /**
     * Clears the container first so that a second call does not stack views, and requires a
     * non-null shared search because of the !! below; each branch assigns actionBarTitle once.
     */
    private fun setupContent() {
        binding.container.removeAllViews()
        search = SearchManager.instance.search!!
        val actionBarTitle: Int

        when (itemType) {

            SearchItemType.CENTER -> {

                // The presenter gets false only when singleChoice is exactly true; a launch
                // through the int extra has null searchParameters and so takes the true branch.
                if (searchParameters?.singleChoice == true) {
                    centerSelector = CenterListPresenter(this, false)
                } else {
                    centerSelector = CenterListPresenter(this, true)
                }

                // This local binding shadows the field and is bound to the presenter but not added
                // here; loadCenters puts centerSelector.view into the container.
                val binding = GenericListBinding.inflate(layoutInflater)
                centerSelector!!.bind(this, binding)
                val hasLocationPermission: Boolean =
                    EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                // With permission granted, centers load at once; otherwise the answer arrives in
                // onRequestPermissionsResult, which first requests a location and then loads
                // centers.
                if (hasLocationPermission) {
                    loadCenters()
                } else {
                    // 1235 is the location permission request code
                    EasyPermissions.requestPermissions(
                        this,
                        this.getString(R.string.button_title_enable_location_services),
                        1235,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }

                actionBarTitle = R.string.viewTitle_centerList
            }

            SearchItemType.COLOR -> {
                actionBarTitle = R.string.viewTitle_booking_searchItem_colors
                // Reassigns the same shared reference set at the top of setupContent.
                search = SearchManager.instance.search!!

                // Colors are requested only when getUser returns a user; without one no request is
                // sent and the container stays empty after the clear above.
                if (SessionManager.getUser() != null) {
                    apiClient?.getColorsByCountry(this, SessionManager.getUser()!!.countryCode)
                }
            }

            SearchItemType.DURATION -> {

                val binding = GenericListBinding.inflate(layoutInflater)
                // The !! requires the search to have an activities list; only the first activity's
                // allowed durations are offered, and with no activities null is passed, so the
                // empty text shows.
                val searchCount = SearchManager.instance.search?.activities?.size!!
                var activityAllowedDuration: ActivityAllowedDuration? = null

                if (searchCount > 0) {
                    // The first activity must have allowedDuration set, or this !! throws.
                    activityAllowedDuration =
                        SearchManager.instance.search?.activities!![0].allowedDuration!!
                }

                showDurations(binding, activityAllowedDuration)
                this.binding.container.addView(binding.root)
                actionBarTitle = R.string.searchParameter_duration
            }


            SearchItemType.ACTIVITIES -> {

                activityList = ActivitySelectionPresenter(this)
                activityListBinding = ListActivityBinding.inflate(layoutInflater)

                activityList!!.setup(this, activityListBinding)
                binding.container.addView(activityListBinding.root)

                // When search.centers exists but is empty, the home center is added to that same
                // list, so it becomes part of the shared search and not just this request.
                val centers = SearchManager.instance.search?.centers ?: mutableListOf()

                if (centers.isEmpty() && SessionManager.getUser()?.homecenter != null) {
                    centers.add(SessionManager.getUser()?.homecenter!!)
                }

                // The request goes out even when the list stays empty because there is no home
                // center.
                apiClient?.getActivitiesByCenters(this, centers)

                actionBarTitle = R.string.viewTitle_booking_searchItem_activities
            }

            SearchItemType.DATES -> {
                val binding = DatesSelectorBinding.inflate(layoutInflater)
                setupDatesSelector(binding)

                this.binding.container.addView(binding.root)
                actionBarTitle = R.string.searchParameter_dates
            }

            SearchItemType.WEEKDAYS -> {
                actionBarTitle = R.string.viewTitle_booking_searchItem_weekdays
                val binding = DaySelectorBinding.inflate(layoutInflater)
                setupDaySelector(binding)
                this.binding.container.addView(binding.root)
            }

            SearchItemType.TIME_OF_DAY -> {
                actionBarTitle = R.string.viewTitle_booking_searchItem_time

                // The field must be set before setupTimeSelector, because that method and
                // updateTimeLabels read it.
                viewSearchTimeSelectorBinding = BaseTimeSelectorBinding.inflate(layoutInflater)
                setupTimeSelector()
                binding.container.addView(viewSearchTimeSelectorBinding.root)
            }

            SearchItemType.INSTRUCTOR_NAME -> {
                searchItemSelectorActivityInstructorViewModel = SearchItemSelectorActivityInstructorViewModel()
                activitySelectInstructorBinding = SelectInstructorBinding.inflate(layoutInflater)
                setupInstructorList(activitySelectInstructorBinding)
                binding.container.addView(activitySelectInstructorBinding.root)
                actionBarTitle = R.string.viewTitle_booking_searchItem_instructor
            }

            else -> actionBarTitle = 0
        }

        setActionBarTitle(actionBarTitle)
    }

    /**
     * Adds or removes the day, then sorts so that days stay ascending; for example days [1, 5] and
     * a tap on tag 3 give [1, 5, 3], sorted to [1, 3, 5].
     */
    private fun updateDay(dayInt: Int, isSelected: Boolean, search: Search) {

        if (isSelected) {
            search.days.add(dayInt)
        } else {
            search.days.remove(dayInt)
        }

        search.hasChanged = true
        // Each change also stamps the search with the user's selected country.
        search.countryCode = AppPreferences.instance.userSelectedCountryName
        search.days.sort()

    }


    /**
     * Shared by the day-part buttons and the time picker; labels are refreshed first, then
     * onBackPressed leaves the screen after every save.
     */
    private fun saveTimeStamp(timeStamp: TimeStamp, search: Search) {
        search.countryCode = AppPreferences.instance.userSelectedCountryName
        search.timeStamp = timeStamp
        search.hasChanged = true

        updateTimeLabels(search)

        onBackPressed()
    }

    /**
     * With no cached centers it fetches them by country; onSuccess caches the reply and calls back
     * here, and the second pass takes the setData branch. In both passes the container is replaced
     * with the presenter's view, so an empty list shows while loading.
     */
    private fun loadCenters() {
        if (NullChecks.instance.isListNullOrEmpty(LocationStore.instance.centers)) {
            apiClient?.getCentersByCountry(this, AppPreferences.instance.userSelectedCountryName)
        } else {
            centerSelector!!.setData()
        }


        binding.container.removeAllViews()
        binding.container.addView(centerSelector!!.view)
    }

    /**
     * Sorts by lowercased name so that case does not split the order ("blue", "Red", "green"
     * become blue, green, Red), marks the items already in search.colors, then builds the list
     * view. The !! calls require every color name to be non-null.
     */
    private fun showColors(colors: MutableList<ColorSelectorItem>) {


        colors.sortWith { b1: ColorSelectorItem?, b2: ColorSelectorItem? ->
            b1!!.color.name!!.lowercase().compareTo(b2!!.color.name!!.lowercase())
        }
        val currentColors = HashSet<Int>()

        // Collects the first component of each selected Color into a set, which is checked against
        // item.color.id to preselect rows.
        for ((id) in search.colors) {
            currentColors.add(id)
        }

        for (item in colors) {
            item.isSelected = currentColors.contains(item.color.id)
        }
        genericListBinding = GenericListBinding.inflate(
            layoutInflater
        )
        genericListBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        genericListBinding.recyclerView.adapter = ColorListAdapter(
            colors,
            object : ColorListener {
                override fun onColorChecked(color: Color?, isChecked: Boolean) {
                    if (isChecked) {
                        search.colors.add(color!!)
                    } else {
                        search.removeColor(color!!)
                    }


                    // Every toggle marks the search changed, and the screen stays open for more
                    // toggles.
                    search.hasChanged = true
                }
            })

        genericListBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                resources.getDrawable(R.drawable.item_divider, null))
        )
        genericListBinding.progress.visibility = View.GONE

        // An empty list shows only the empty text; the recycler keeps the visibility it has in the
        // layout.
        if (NullChecks.instance.isListNullOrEmpty(colors)) {
            genericListBinding.emptyText.visibility = View.VISIBLE
        } else {
            genericListBinding.recyclerView.visibility = View.VISIBLE
        }

        binding.container.addView(genericListBinding.root)
    }

    /**
     * Hides the progress in both cases, shows either the list or the empty text, and still sets an
     * adapter (over an empty list when there are no durations).
     */
    private fun showDurations(
        binding: GenericListBinding,
        allowedDuration: ActivityAllowedDuration?
    ) {
        if (NullChecks.instance.isListNullOrEmpty(allowedDuration?.durations)) {
            binding.progress.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.progress.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = DurationListAdapter(
            this, allowedDuration?.durations ?: emptyList(), object : DurationListener {
                override fun onDurationSelected(selectedDuration: Int) {
                    // The picked value goes straight into the shared search, and finish closes the
                    // screen, so only one duration can be chosen.
                    SearchManager.instance.search?.duration = selectedDuration
                    finish()
                }

            }
        )
    }

    /**
     * Query text is debounced by 500 ms, and mapLatest cancels a running search block when newer
     * text arrives; queries under 3 characters do nothing, so "ab" keeps the old results and "abc"
     * searches within the current center ids. Collection runs in lifecycleScope and ends with the
     * activity.
     */
    private fun setupInstructorList(activitySelectInstructorBinding: SelectInstructorBinding) {

        searchItemSelectorActivityInstructorViewModel.setupView(this, activitySelectInstructorBinding)


        activitySelectInstructorBinding.searchView.queryChanges()
            .debounce(500)
            .mapLatest {
                if (it.isNotEmpty() && it.length >= 3) {
                    searchItemSelectorActivityInstructorViewModel.searchInstructors(it, centerIds?.filterNotNull() ?: emptyList())
                }
            }.launchIn(lifecycleScope)

        // Clearing empties the query, the view model's instructor list and the shared search's
        // instructors together, so the three stay in step.
        activitySelectInstructorBinding.clearText.setOnClickListener {
            activitySelectInstructorBinding.searchView.setQuery("", false)
            searchItemSelectorActivityInstructorViewModel.setInstructors(emptyList())

            val search = SearchManager.instance.search!!

            search.instructors = emptyList()
        }

        // Progress shows only in LoadingState and empty text only in EmptyState; any other state
        // hides both.
        searchItemSelectorActivityInstructorViewModel.state
            .observe(this) {
                activitySelectInstructorBinding.progressBar.visibility =
                    if (it is LoadingState) View.VISIBLE else View.GONE
                activitySelectInstructorBinding.emptyText.visibility = if (it is EmptyState) View.VISIBLE else View.GONE
            }

        // The !! requires a non-null count; the clear button shows only while at least one
        // instructor is selected.
        searchItemSelectorActivityInstructorViewModel.selectedCount
            .observe(this) { count: Int? ->
                activitySelectInstructorBinding.clearText.visibility =
                    if (count!! > 0) View.VISIBLE else View.GONE
            }

        // Each emission replaces search.instructors with the whole list, marks the search changed,
        // and shows its size through the centers_number_selected format string.
        searchItemSelectorActivityInstructorViewModel.selectedInstructors
            .observe(
                this
            ) { mutableList ->
                activitySelectInstructorBinding.selectedText.text = String.format(strings[R.string.centers_number_selected] as String, mutableList.size)
                Logger.debug("it = $mutableList")
                search.instructors = mutableList
                search.hasChanged = true
            }
    }

    /**
     * Each day layout's tag must be a numeric string, since it is parsed with toInt (a non-number
     * throws NumberFormatException); the layout is preselected when that number is in search.days,
     * and a click toggles it and updates the search.
     */
    private fun setupDaySelector(viewSearchDaySelectorBinding: DaySelectorBinding) {


        val search = SearchManager.instance.search!!
        val dayLayoutList = ArrayList<FrameLayout>()
        dayLayoutList.add(viewSearchDaySelectorBinding.mondayLayout)
        dayLayoutList.add(viewSearchDaySelectorBinding.tuesdayLayout)
        dayLayoutList.add(viewSearchDaySelectorBinding.wednesdayLayout)
        dayLayoutList.add(viewSearchDaySelectorBinding.thursdayLayout)
        dayLayoutList.add(viewSearchDaySelectorBinding.fridayLayout)
        dayLayoutList.add(viewSearchDaySelectorBinding.saturdayLayout)
        dayLayoutList.add(viewSearchDaySelectorBinding.sundayLayout)

        val dayTextViewList = ArrayList<TextView>()
        dayTextViewList.add(viewSearchDaySelectorBinding.mondayText)
        dayTextViewList.add(viewSearchDaySelectorBinding.tuesdayText)
        dayTextViewList.add(viewSearchDaySelectorBinding.wednesdayText)
        dayTextViewList.add(viewSearchDaySelectorBinding.thursdayText)
        dayTextViewList.add(viewSearchDaySelectorBinding.fridayText)
        dayTextViewList.add(viewSearchDaySelectorBinding.saturdayText)
        dayTextViewList.add(viewSearchDaySelectorBinding.sundayText)


        for (frameLayout in dayLayoutList) {
            val dayInt = frameLayout.tag.toString().toInt()
            frameLayout.isSelected = false

            for (day in search.days) {
                if (day.toInt() == dayInt) {
                    frameLayout.isSelected = true
                    break
                }
            }

            updateDayBackground(frameLayout)

            frameLayout.setOnClickListener { v: View ->

                val dayInt = v.tag.toString().toInt()

                Logger.debug("layout onclickListener()  dayInt = $dayInt   isSelected = ${v.isSelected}")

                // The flip happens before updateDay so that the new state, not the old one, is
                // written to the search.
                v.isSelected = !v.isSelected
                updateDayBackground(frameLayout)
                updateDay(dayInt, v.isSelected, search)

            }
        }

        // Labels start at index 1 of days_long, so index 0 is skipped and the array needs at least
        // 8 entries; mondayText gets entry 1 and sundayText gets entry 7.
        val dayTextArray = resources.getStringArray(R.array.days_long)


        var day = 1

        for (i in 0 until dayTextViewList.size) {
            dayTextViewList[i].setTextColor(
                AppPreferences.instance.getBrandColor(
                    BrandColorKey.BRAND_COLOR_PRIMARY, baseContext))
            dayTextViewList[i].setText(dayTextArray[day++])
        }
    }

    /**
     * Colors the labels, fills from/to from any existing time stamp, makes each day-part button
     * save a preset TimeStamp from BookingConfig (which must exist for that part, because of the
     * !!), and makes from/to open the picker seeded with the label text.
     */
    private fun setupTimeSelector() {

        val search = SearchManager.instance.search!!
        // Stored in the field because the showTimePicker callback reads this.search, not the
        // local.
        this.search = search


        viewSearchTimeSelectorBinding.morningText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_PRIMARY, this.baseContext))
        viewSearchTimeSelectorBinding.noonText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_PRIMARY, this.baseContext))
        viewSearchTimeSelectorBinding.afternoonText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_PRIMARY, this.baseContext))
        viewSearchTimeSelectorBinding.eveningText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_PRIMARY, this.baseContext))
        viewSearchTimeSelectorBinding.alldayText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_PRIMARY, this.baseContext))
        viewSearchTimeSelectorBinding.fromText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_SECONDARY, this.baseContext))
        viewSearchTimeSelectorBinding.toText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_SECONDARY, this.baseContext))


        updateTimeLabels(search)

        val bookingConfig = BookingConfig.instance

        viewSearchTimeSelectorBinding.morningLayout.setOnClickListener { view ->

            saveTimeStamp(bookingConfig.getTimeStamp(DayPart.EARLY_MORNING)!!, search)

        }
        viewSearchTimeSelectorBinding.noonLayout.setOnClickListener { view ->
            saveTimeStamp(bookingConfig.getTimeStamp(DayPart.LATE_MORNING)!!, search)

        }

        viewSearchTimeSelectorBinding.afternoonLayout.setOnClickListener { view ->
            saveTimeStamp(bookingConfig.getTimeStamp(DayPart.AFTERNOON)!!, search)
        }

        viewSearchTimeSelectorBinding.eveningLayout.setOnClickListener { view ->
            saveTimeStamp(bookingConfig.getTimeStamp(DayPart.EVENING)!!, search)
        }

        viewSearchTimeSelectorBinding.alldayLayout.setOnClickListener { view ->
            saveTimeStamp(bookingConfig.getTimeStamp(DayPart.ALL_DAY)!!, search)
        }

        viewSearchTimeSelectorBinding.fromLayout.setOnClickListener { view ->
            showTimePicker(true, viewSearchTimeSelectorBinding.fromText.text.toString())
        }

        viewSearchTimeSelectorBinding.toLayout.setOnClickListener { view ->
            showTimePicker(false, viewSearchTimeSelectorBinding.toText.text.toString())
        }
    }

    /**
     * Does nothing while a dialog is already showing or when input is not a TextView; it seeds the
     * dialog from the label parsed with dateFormat, or today on failure, and on a pick writes the
     * formatted date back to the label before calling listener.
     */
    private fun showDatePicker(input: View?, listener: (Calendar) -> Unit) {
        if (datePickerDialog == null || !datePickerDialog!!.isShowing) {
            val newCalendar = getInstance()

            if (input is TextView) {
                val text = input.text
                if (text != null && text.length > 0) {
                    try {
                        val date = dateFormat.parse(input.getText().toString())
                        // A ParseException is swallowed, so unreadable label text leaves the
                        // calendar at today.
                        newCalendar.time = date!!
                    } catch (ignored: ParseException) {
                    }

                }

                datePickerDialog = DatePickerDialog(
                    input.getContext(), { datePicker, year, monthOfYear, dayOfMonth ->
                        val newDate = getInstance()
                        newDate[YEAR] = year
                        newDate[MONTH] = monthOfYear
                        newDate[DAY_OF_MONTH] = dayOfMonth
                        input.setText(dateFormat.format(newDate.time))
                       listener(newDate)
                    },
                    newCalendar[YEAR],
                    newCalendar[MONTH],
                    newCalendar[DAY_OF_MONTH]
                )
                // The negative button is hidden only after show, because AlertDialog buttons are
                // not created before then and getButton would return null.
                datePickerDialog!!.show()
                val button = datePickerDialog!!
                    .getButton(DatePickerDialog.BUTTON_NEGATIVE)
                button?.visibility = View.GONE
            }
        }
    }

    /**
     * Overwrites a label only for a non-null bound, so a label whose bound is null keeps its
     * earlier text; the country code is stamped on every call. Needs viewSearchTimeSelectorBinding
     * to be initialized.
     */
    private fun updateTimeLabels(search: Search) {
        search.countryCode = AppPreferences.instance.userSelectedCountryName
        if (search.timeStamp != null) {
            val timeStamp = search.timeStamp!!
            if (timeStamp.from != null) {
                viewSearchTimeSelectorBinding.fromText.text = DorvirenFormatter.instance.convertToTime(timeStamp.from)
            }
            if (timeStamp.to != null) {
                viewSearchTimeSelectorBinding.toText.text = DorvirenFormatter.instance.convertToTime(timeStamp.to)
            }
        }
    }

    /**
     * Fills both labels from the Calendar dates in the shared search and makes each label open a
     * date picker; the listeners store the picked Calendar, and a safe call makes them a no-op
     * when there is no search.
     */
    fun setupDatesSelector(viewSearchDatesSelectorBinding: DatesSelectorBinding) {

        val context = viewSearchDatesSelectorBinding.root.context



        viewSearchDatesSelectorBinding.fromText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_SECONDARY, context))
        viewSearchDatesSelectorBinding.toText.setTextColor(
            AppPreferences.instance.getBrandColor(
                BrandColorKey.BRAND_COLOR_SECONDARY, context))


        if (SearchManager.instance.search?.fromDate != null) {
            viewSearchDatesSelectorBinding.fromText.text = dateFormat.format(SearchManager.instance.search?.fromDate!!.time)
        }

        if (SearchManager.instance.search?.toDate != null) {
            viewSearchDatesSelectorBinding.toText.text = dateFormat.format(SearchManager.instance.search?.toDate!!.time)
        }

        viewSearchDatesSelectorBinding.fromText.setOnClickListener { v ->
            showDatePicker(v) { date: Calendar? ->
                SearchManager.instance.search?.fromDate = (
                    date
                )
            }
        }
        viewSearchDatesSelectorBinding.toText.setOnClickListener { v ->
            showDatePicker(v) { date: Calendar? ->
                SearchManager.instance.search?.toDate = (
                    date
                )
            }
        }
    }

    /*
Center selection delegate
*/
    override fun onCenterChanged(center: Center?) {
        // Each callback replaces the whole centers list with just this one center and closes the
        // screen; center must be non-null because of the !!.
        val centers = ArrayList<Center>()
        centers.add(center!!)


        SearchManager.instance.search?.centers = centers
        finish()
    }

    /*
Activity selection delegate
*/
    override fun onActivityClicked(activity: Activity) {
        // Opens the detail screen for the tapped activity on top of this one, which stays in the
        // back stack.
        val intent = ActivityDetailsActivity.Companion.createIntent(this, activity)
        this.startActivity(intent)
    }

    /**
     * Supplies this activity as the ApiClient listener, which is how the onSuccess and onError
     * below receive replies.
     */
    override fun getApiClientListener(): ApiClient.ApiClientListener
        = this

    override fun getTitleResId(): Int
        = R.string.app_name

    /*
API callbacks
*/
    override fun onSuccess(requestType: RequestType?, responseEntity: Any?) {
        // Replies are cast by request type; a centers reply is cached in LocationStore and redrawn
        // only if the center screen was built.
        when (requestType) {
            RequestType.GET_CENTERS_BY_COUNTRY -> {
                val centers = responseEntity as List<Center>
                LocationStore.instance.setCenters(centers)

                if (centerSelector != null) {
                    loadCenters()
                }
            }

            RequestType.GET_ACTIVITIES_BY_COUNTRY -> {
                val result = responseEntity as List<Activity>
                activityList?.bind(this, result)
            }

            RequestType.GET_COLORS_BY_COUNTRY -> {

                // Every color starts unselected here, and showColors then marks the ones already
                // in the search.
                val list: MutableList<ColorSelectorItem> = ArrayList<ColorSelectorItem>()
                for (c in responseEntity as List<Color>){
                    list.add(ColorSelectorItem(c, false))
                }

                showColors(list)
            }
            else -> {}
        }
    }

    /**
     * Each known request type shows an alert with its name and error code, activities errors are
     * also logged, and other types are ignored.
     */
    override fun onError(requestType: RequestType?, errorCode: Int, serverError: ServerError?) {
        when (requestType) {
            RequestType.GET_CENTERS_BY_COUNTRY -> {
                AlertHelper.instance.showAlert(
                    this,
                    "CENTER request: onError() {$errorCode}"
                )
            }

            RequestType.GET_ACTIVITIES_BY_COUNTRY -> {
                Logger.error("onError: serverError = $serverError ")
                AlertHelper.instance.showAlert(
                    this,
                    "ACTIVITIES request: onError() {$errorCode}"
                )
            }

            RequestType.GET_COLORS_BY_COUNTRY -> {
                AlertHelper.instance.showAlert(
                    this,
                    "COLORS request: onError() {$errorCode}"
                )
            }
            else -> {}
        }

    }

    // Once location access is granted, request the location and then load the centers
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If access is denied nothing loads, and the container stays empty after setupContent
        // cleared it.
        if (1235 == requestCode) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationStore.instance.requestLocation(this, object : LocationCallback {
                    override fun onComplete() {
                        loadCenters()
                    }
                })
            }
        }
    }

    /**
     * Returns the binding inflated in onCreate, which works only because that inflation happens
     * before super.onCreate.
     */
    override fun createContentView(): View {return  binding.root  }

    override fun getTrackingScreen(): AnalyticsScreen
        = AnalyticsScreen.ACTIVITY_FILTERS

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {

        Logger.debug("navFrag  onCreate()")
        // Inflated before super.onCreate so that binding is already set if the base class calls
        // createContentView from there; otherwise the lateinit access would throw.
        binding = SearchItemSelectorBinding.inflate(layoutInflater)
        setToolbar(binding.toolbarBinding.toolbar)
        super.onCreate(savedInstanceState)

        val intent = intent

        // The int extra wins over the parcelable path; a missing int reads as the default 0 before
        // fromInt.
        if (intent.hasExtra("BUNDLE_SEARCH_ITEM_TYPE")) {
            val extra = getIntent().extras!!
            itemType = SearchItemType.fromInt(extra.getInt("BUNDLE_SEARCH_ITEM_TYPE", 0))
        } else {
            searchParameters = intent.getParcelableExtra("BUNDLE_SEARCH_PARAMETER")
            // searchParameters and its type must be non-null here; uppercasing with Locale.ROOT
            // maps "center" to "CENTER" the same way on every device locale.
            val type: String = searchParameters?.type!!
            itemType = type?.let {
                SearchItemType.fromString(
                    it.uppercase(
                        Locale.ROOT
                    )
                )
            }
        }

        // Runs only after itemType is resolved, since setupContent branches on it.
        setupContent()
    }

    // endregion
}
