/*
 * Builds and shows a scrollable list of centers, used either to pick one center or to choose which
 * centers a search includes. bind must run before setData, refresh or getTitle, because those read
 * the binding and context stored there and, in search mode, the search taken from SearchManager.
 * setData filters the locator's centers by the query and sorts them. It then rebuilds a flat row
 * list with a favorites section followed by rows headed by letter, by group or by one title,
 * depending on sortOrder. Row clicks return through setCenterSelected, which either edits the
 * search's center list or passes the center to the listener, while refresh toggles every center in
 * or out of the search.
 */
package dk.brarono.dorviren.activityselect

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorviren.middlesex.R
import dk.dorviren.entities.Center
import dk.dorviren.entities.Search
import dk.brarono.dorviren.binding.GenericListBinding
import dk.brarono.dorviren.location.CenterLocator
import dk.brarono.dorviren.location.SortOrder
import dk.brarono.dorviren.search.SearchManager
import dk.brarono.dorviren.sorting.GroupNameComparator
import dk.brarono.dorviren.sorting.NameComparator
import dk.brarono.dorviren.ui2.DividerDecoration
import dk.brarono.dorviren.ui2.DorvirenFormatter
import dk.brarono.dorviren.ui2.NullChecks
import dk.brarono.dorviren.ui2.SessionManager
import app.activityselector.CenterListAdapter
import app.activityselector.model.CenterSelectorItem as ActivitySelectorItem
import java.util.Collections
import java.util.Locale

/**
 * inSearchMode is fixed for the presenter's lifetime and decides whether clicks edit a Search or
 * go to the listener.
 */
class CenterListPresenter(private val listener: CenterChangeListener, private val inSearchMode: Boolean) : CenterSelectionListener, TitledRefreshable {

    /**
     * Row list handed to the adapter; it is cleared and refilled on each setData before a new
     * adapter is built over it.
     */
    private val items = mutableListOf<ActivitySelectorItem>()
    /**
     * After setData this holds the ids of the favorite centers; getPreferredCenters also
     * overwrites it while matching preferred ids.
     */
    private var selectedIds: HashSet<Int> = hashSetOf()

    /**
     * Text matched, ignoring case, against address, name and short name; null or empty shows every
     * center.
     */
    private var query: String? = null
    private var sortOrder: SortOrder = SortOrder.NAME

    /**
     * Set only in search mode, and the members that edit selection dereference it with !!, so they
     * require bind to have run with inSearchMode true.
     */
    private var search: Search? = null
    private lateinit var adapter: CenterListAdapter

    /**
     * Kept so the next setData can remove the old decoration before adding a new one, which stops
     * dividers from stacking on each rebuild.
     */
    private var divider: DividerDecoration? = null

    private lateinit var genericListBinding: GenericListBinding
    private lateinit var context: Context

    /**
     * True only when every center from the locator is in the search, so an empty center list also
     * gives true.
     */
    private val isAllCentersSelected: Boolean
        get() {
            val allCenters = CenterLocator.getInstance().centers!!
            for (center in allCenters) {
                if (!isCenterInSearch(center)) {
                    return false
                }
            }
            return true
        }

    /**
     * Stores the binding and context that later calls read and, in search mode, takes the current
     * search from SearchManager.
     */
    fun bind(context: Context, genericListBinding: GenericListBinding) {
        if (inSearchMode) {
            timber.log.Timber.d("inSearchMode: %s", inSearchMode)
            search = SearchManager.instance.search
        }
        this.genericListBinding = genericListBinding
        this.context = context

        setNoContentMessage()
    }

    private fun setNoContentMessage() {
        genericListBinding.noContentTextView.setText(R.string.labelTitle_generic_noSearchResults)
    }

    val view: View
        get() = genericListBinding.root

    // Sets the data
    fun setData() {
        timber.log.Timber.d("setData()   query = $query")
        // Without a query this is the locator's own list; with one it is replaced by a new
        // filtered list.
        var newDataSet: MutableList<Center>? = CenterLocator.getInstance().centers
        if (!DorvirenFormatter.instance.isNullOrEmpty(query)) {
            val filteredList = mutableListOf<Center>()
            // Filter result
            newDataSet?.forEach {
                // Example: query "nor" matches a center named "North Hall" because both sides are
                // lowercased; address, name and shortName must all be non-null or the !! throws.
                if (it.address!!.lowercase().contains(query!!.lowercase()) || it.name!!.lowercase().contains(query!!.lowercase()) || it.shortName!!.lowercase().contains(query!!.lowercase())) {
                    filteredList.add(it)
                }
            }
            newDataSet = filteredList
        }
        // An empty result, whether there are no centers or no matches, skips the rebuild and shows
        // the no-results text.
        val centersToDisplay = newDataSet!!.size > 0
        if (centersToDisplay) {
            genericListBinding.noContentTextView.visibility = View.GONE
            genericListBinding.noSearchResultContentLayout.visibility = View.GONE
            genericListBinding.centerListRecycler.visibility = View.VISIBLE

            // Sorting happens before rows are built, so the NAME branch can rely on names with the
            // same first letter being adjacent.
            storeCenters(newDataSet, sortOrder)

            val selectedCenterIds = HashSet<Int>()
            if (inSearchMode) {
                search!!.centers.forEach { selectedCenterIds.add(it.id) }
            }

            items.clear()
            val headerText = context.getString(R.string.text_favorites)

            // The home center comes first, then the user's preferred centers in sortOrder; both
            // are absent when nobody is logged in.
            val preferredCenters = mutableListOf<Center>().toMutableList()

            val homeCenter = findHomeCenter(newDataSet)
            if (homeCenter != null) {
                preferredCenters.add(homeCenter)
            }

            preferredCenters.addAll(getPreferredCenters(newDataSet))

            // Rebuilt from the favorites, replacing whatever ids getPreferredCenters left in the
            // set.
            selectedIds = hashSetOf()
            preferredCenters.forEach {
                selectedIds.add(it.id)
            }

            // The favorites header and rows are added only when at least one favorite exists, and
            // those centers are listed again in the main section below.
            if (preferredCenters.size > 0) {

                timber.log.Timber.d("Adding header")
                items.add(ActivitySelectorItem(0, false, headerText))
                for (item in preferredCenters) {
                    timber.log.Timber.d("adding fav ViewModel item")
                    val viewModel = ActivitySelectorItem(1, true, item.name!!)
                    viewModel.selected = inSearchMode
                    viewModel.setCenter(item)
                    // isGroup ends up true only on the row whose center id equals the logged-in
                    // user's home center id.
                    if (SessionManager.isLoggedIn()) {
                        viewModel.isGroup = SessionManager.getUser()!!.homecenter?.id == item.id
                    }
                    items.add(viewModel)
                }
            }

            val selectCentersString = ""
            if (inSearchMode && preferredCenters.isNotEmpty()) {
                preferredCenters.size
                val headerViewModel = ActivitySelectorItem(2, true, selectCentersString)
                items.add(headerViewModel)
            }

            // Char 0 means no letter header has been written yet.
            var previousCharacter: Char = 0.toChar()
            var currentCharacter: Char
            when (sortOrder) {
                // Distance order puts a single title header above all centers, since no grouping
                // key applies.
                SortOrder.DISTANCE -> {
                    val title = context.getString(R.string.viewTitle_centerList)
                    val titleViewModel = ActivitySelectorItem(0, false, title)
                    items.add(titleViewModel)
                    for (center in newDataSet) {
                        val centerViewModel = ActivitySelectorItem(1, true, center.name!!)
                        centerViewModel.selected = inSearchMode
                        centerViewModel.setCenter(center)
                        if (SessionManager.isLoggedIn()) {
                            centerViewModel.isGroup = SessionManager.getUser()!!.homecenter?.id == center.id
                        }
                        items.add(centerViewModel)
                    }
                }
                SortOrder.NAME -> {

                    for (center in newDataSet) {
                        // The first character is compared exactly, so 'a' and 'A' start separate
                        // sections. Example: sorted names Aalborg, Aarhus, Bergen produce a header
                        // A before Aalborg and a header B before Bergen. An empty name throws
                        // here.
                        currentCharacter = center.name!![0]
                        if (previousCharacter == 0.toChar() || previousCharacter != currentCharacter) {
                            val titleViewModel = ActivitySelectorItem(0, false, currentCharacter.toString())
                            items.add(titleViewModel)
                            previousCharacter = currentCharacter
                        }
                        val centerViewModel = ActivitySelectorItem(1, true, center.name!!)
                        centerViewModel.selected = inSearchMode
                        centerViewModel.setCenter(center)
                        if (SessionManager.isLoggedIn()) {
                            centerViewModel.isGroup = SessionManager.getUser()!!.homecenter?.id == center.id
                        }
                        items.add(centerViewModel)
                    }
                }
                SortOrder.AREA -> {
                    // Re-sorts by group name and then by name, replacing the order from
                    // storeCenters, so centers of one group are adjacent and share one header.
                    Collections.sort(newDataSet, GroupNameComparator().thenComparing(NameComparator()))
                    var lastGroup: String? = ""
                    for (center in newDataSet) {
                        // Rows come sorted by group and then by name, and a group header is added whenever a
                        // center's group name differs, ignoring case, from the previous row's
                        // group. Because lastGroup starts empty, the first center always gets a
                        // header.
                        if (!TextUtils.isEmpty(lastGroup) && lastGroup.equals(center.group!!.name, ignoreCase = true)) {
                            val viewModel = ActivitySelectorItem(1, true, center.name!!)
                            viewModel.selected = inSearchMode
                            viewModel.setCenter(center)
                            if (SessionManager.isLoggedIn()) {
                                viewModel.isGroup = SessionManager.getUser()!!.homecenter?.id == center.id
                            }
                            items.add(viewModel)
                            continue
                        }

                        val groupViewModel = ActivitySelectorItem(0, false, center.group!!.name!!)
                        items.add(groupViewModel)

                        lastGroup = center.group!!.name
                        val centerViewModel = ActivitySelectorItem(1, true, center.name!!)
                        centerViewModel.selected = inSearchMode
                        centerViewModel.setCenter(center)
                        if (SessionManager.isLoggedIn()) {
                            centerViewModel.isGroup = SessionManager.getUser()!!.homecenter?.id == center.id
                        }
                        items.add(centerViewModel)
                    }
                }
            }

            // A new adapter is built on every setData with this presenter passed as both listener
            // arguments, then attached together with a new layout manager.
            adapter = CenterListAdapter(context, items, this, this)

            genericListBinding.centerListRecycler.layoutManager = LinearLayoutManager(context)
            genericListBinding.centerListRecycler.adapter = adapter

            if (divider != null) {
                genericListBinding.centerListRecycler.removeItemDecoration(divider!!)
            }

            val drawable = context.resources.getDrawable(R.drawable.item_divider, null)
            divider = DividerDecoration(drawable)
            genericListBinding.centerListRecycler.addItemDecoration(divider!!)
        } else {
            genericListBinding.noSearchResultContentLayout.visibility = View.GONE
            genericListBinding.noContentTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the entry in allCenters whose id matches the user's home center, so the object comes
     * from the passed list and not from the user record. Returns null when logged out, when there
     * is no home center, or when the query filtered it out.
     */
    private fun findHomeCenter(allCenters: List<Center>): Center? {
        timber.log.Timber.d("findHomeCenter")

        if (SessionManager.isLoggedIn()) {
            val homecenter = SessionManager.getUser()!!.homecenter
            if (homecenter != null) {
                for (center in allCenters) {
                    if (center.id == homecenter.id) {
                        return center
                    }
                }
            }
        }
        return null
    }

    /**
     * Collects the centers whose id is among the user's preferredCenterIds, then sorts them by
     * sortOrder. Each id is removed once it matches, so a center repeated in allCenters is taken
     * only once. When logged in, preferredCenterIds must be non-null.
     */
    private fun getPreferredCenters(allCenters: List<Center>): MutableList<Center> {
        if (!SessionManager.isLoggedIn()) {
            return mutableListOf()
        }

        selectedIds = HashSet()
        selectedIds.addAll(SessionManager.getUser()!!.preferredCenterIds!!)

        val selectedCenters = mutableListOf<Center>()

        allCenters.forEach {
            if (selectedIds.contains(it.id)) {
                selectedIds.remove(it.id)
                selectedCenters.add(it)
            }
        }
        storeCenters(selectedCenters, sortOrder)

        return selectedCenters
    }

    private fun storeCenters(centers: MutableList<Center>, sortOrder: SortOrder) {
        CenterLocator.getInstance().sortCenters(centers, sortOrder)
    }

    /**
     * Always false when there is no search, so outside search mode no row reports as selected.
     */
    override fun isCenterSelected(center: Center?): Boolean {
        return !NullChecks.instance.isNull(search) && isCenterInSearch(center!!)
    }

    private fun isCenterInSearch(center: Center): Boolean {
        return search!!.centers.any { it.id == center.id }
    }

    /**
     * In search mode this toggles membership: selecting appends the center, and deselecting finds
     * it by id. Deselecting requires the center to be present, since an index of -1 would make
     * removeAt throw. hasChanged marks the search as edited, and notifyDataSetChanged redraws
     * every row.
     */
    override fun setCenterSelected(center: Center?, isSelected: Boolean) {
        timber.log.Timber.d("onCenterClicked()")

        if (inSearchMode) {
            if (isSelected) {
                search!!.centers.add(center!!)
            } else {
                val index = indexOfCenter(center!!)
                search!!.centers.removeAt(index)
            }
            search!!.hasChanged = true
            adapter.notifyDataSetChanged()
        } else {
            listener.onCenterChanged(center)
        }
    }

    /**
     * Matches by id, not by equality, so a different Center instance with the same id is found;
     * returns -1 when absent.
     */
    private fun indexOfCenter(center: Center): Int {
        return search!!.centers.indexOfFirst { it.id == center.id }
    }

    override fun onCenterSelected(center: Center) {
        listener.onCenterChanged(center)
    }

    /**
     * Acts as a select-all toggle: if every center is already in the search it removes them all,
     * otherwise it adds the missing ones. getTitle reads the same state, so its label names the
     * action the next refresh will take.
     */
    override fun refresh() {
        val newSelect: Boolean
        if (isAllCentersSelected) {
            newSelect = false
        } else {
            newSelect = true
        }

        selectAll(newSelect)

        search!!.hasChanged = true
        adapter.notifyDataSetChanged()
    }

    override fun getTitle(): String {
        if (isAllCentersSelected) {
            return context.getString(R.string.header_deselect_all)
        } else {
            return context.getString(R.string.header_select_all)
        }
    }

    /**
     * Selecting adds only centers not yet in the search, which keeps duplicates out; deselecting
     * removes each center found by id and skips those not present.
     */
    private fun selectAll(select: Boolean) {
        timber.log.Timber.d("selectAllButtonClicked()   select: " + select)
        val allCenters = CenterLocator.getInstance().centers!!

        val homeCenter = findHomeCenter(allCenters)
        val preferredCenters = getPreferredCenters(allCenters)

        if (homeCenter != null) {
            preferredCenters.add(homeCenter)
        }

        // Works on the locator's full list, not the query-filtered one, so centers hidden by the
        // filter are toggled too.
        for (center in allCenters) {
            if (select) {
                if (!isCenterInSearch(center)) {
                    search!!.centers.add(center)
                }
            } else {
                val index = indexOfCenter(center)
                timber.log.Timber.d("selectAll   index = $index")
                if (index > -1) {
                    search!!.centers.removeAt(index)
                }
            }
        }
    }
}
