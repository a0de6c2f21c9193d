/*
 * Drives an activity picker that shows one list row per group and opens a dialog of that group's
 * activities for checking. The shared Search from SearchManager holds the committed selection. The
 * activities and selectedGroups lists hold a working copy that the header click and the group
 * dialog edit. restoreSearchSelection commits the working copy to Search, and
 * syncActivitiesFromSearch or restoreSelection copy Search back into it. setup must run before
 * bind, and bind must run before any header or dialog action, because those paths read lateinit
 * fields that only these two calls assign.
 */
package dk.brarono.dorviren.activityselect

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorviren.middlesex.R
import dk.dorviren.entities.Activity
import dk.dorviren.entities.Group
import dk.dorviren.entities.Search
import dk.brarono.dorviren.binding.ListActivityBinding
import dk.brarono.dorviren.binding.ViewActivityDialogBinding
import dk.brarono.dorviren.search.SearchManager
import dk.brarono.dorviren.selection.ActivitySelectorItem
import dk.brarono.dorviren.ui.branding.BrandColorKey.BRAND_COLOR_SECONDARY
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.DividerDecoration
import dk.brarono.dorviren.ui2.NullChecks
import app.activityselector.ActivityListAdapter
import app.activityselector.ActivitySelectorAdapter
import dk.brarono.dorviren.activityselect.ListUtils.addAllNonNull

/**
 * Serves as the ActivityListener for the dialog's ActivityListAdapter, so check changes in the
 * dialog arrive through setActivityState and clicks are forwarded to listener.
 */
class ActivitySelectionPresenter(private val listener: ActivitySelectionListener) : ActivityListener {
    interface ActivitySelectionListener {
        fun onActivityClicked(activity: Activity)
    }

    /**
     * Passed to ActivitySelectorAdapter in bind, where a group row click opens that group's
     * dialog.
     */
    interface GroupClickListener {
        fun onGroupClick(group: Group)
    }

    private lateinit var context: Context
    private lateinit var adapter: ActivitySelectorAdapter
    private lateinit var dialogAdapter: ActivityListAdapter
    private var itemDecoration: DividerDecoration? = null
    private lateinit var activityListBinding: ListActivityBinding
    private lateinit var viewActivityDialogBinding: ViewActivityDialogBinding
    /**
     * Read once at construction, and the non-null assertion throws if SearchManager has no search
     * at that moment.
     */
    private val search: Search = SearchManager.instance.search!!
    private val groupItems: MutableList<ActivitySelectorItem> = mutableListOf()
    /**
     * Working copy of the committed activities, taken at construction. Changes here reach Search
     * only through restoreSearchSelection.
     */
    private val activities: MutableList<Activity> = mutableListOf<Activity>().apply {
        addAll(search.activities)
    }
    /**
     * Working copy of the committed groups, resynced with Search together with activities.
     */
    private val selectedGroups: MutableList<Group> = mutableListOf<Group>().apply {
        addAll(search.selectedGroups)
    }
    /**
     * Built by groupActivities on each bind from the list it is given, keyed by group id. Methods
     * that read it before bind throw, because it is lateinit.
     */
    private lateinit var activitiesByGroup: MutableMap<Int, MutableList<Activity>>
    private lateinit var groupsById: MutableMap<Int, Group>
    /**
     * Header label computed at bind time, which showGroupDialog first sets as the dialog title.
     */
    private lateinit var headerText: String

    private fun containsActivity(activity: Activity): Boolean {
        if (!NullChecks.instance.isListNullOrEmpty(activities)) {
            for (a in activities) {
                if (a.id == activity.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An activity counts as available when its group is among the committed Search groups, or else
     * when the working copy holds an activity with the same id. Throws if the activity has no
     * group.
     */
    override fun isActivityAvailable(activity: Activity): Boolean {
        search.selectedGroups?.let {
            for (g in it) {
                if (g.id == activity.group!!.id) {
                    return true
                }
            }
        }
        return containsActivity(activity)
    }

    /**
     * Selects every group and all of their activities.
     */
    private fun restoreSelection(activityMap: MutableMap<Int, MutableList<Activity>>) {
        // Both committed lists are emptied and refilled from the maps of the last bind, so
        // afterwards every bound activity is committed.
        search.activities.clear()
        search.selectedGroups.clear()

        for (group in groupsById.values) {
            search.selectedGroups.add(group)
        }

        for (groupId in activityMap.keys) {
            val activities = activityMap[groupId]!!

            activities.forEach {
                search.activities.add(it)
            }
        }

        // sync instance vars
        activities.clear()
        activities.addAll(search.activities)
        selectedGroups.clear()
        selectedGroups.addAll(search.selectedGroups)
    }

    /**
     * Commits the working copy by replacing Search's lists with activityList and the working
     * selectedGroups, and raises hasChanged.
     */
    private fun restoreSearchSelection(activityList: MutableList<Activity>) {
        search.activities.clear()
        addAllNonNull(search.activities, activityList)
        search.selectedGroups.clear()
        addAllNonNull(search.selectedGroups, selectedGroups)
        search.hasChanged = true
    }

    /**
     * Must be called before bind, since bind and the header click read context and
     * activityListBinding.
     */
    fun setup(context: Context, activityListBinding: ListActivityBinding) {
        this.context = context
        this.activityListBinding = activityListBinding
        activityListBinding.progress.visibility = View.GONE
    }

    /**
     * Rebuilds the group maps from activities, then creates one ActivitySelectorItem per group
     * holding its total size and its committed selection count. Row order follows HashMap key
     * iteration, which need not match the input order. Each call replaces the adapter.
     */
    fun bind(context: Context, activities: List<Activity>) {
        collectActivityIds()
        groupActivities(activities)

        bindHeader(context)

        groupItems.clear()
        for (groupId in activitiesByGroup.keys) {
            val size = activitiesByGroup[groupId]!!.size
            val group = groupsById[groupId]
            val selectedInGroup = countActivitiesInGroup(groupId)
            groupItems.add(
                ActivitySelectorItem(
                    group!!,
                    groupId,
                    size,
                    selectedInGroup
                )
            )
        }

        adapter = ActivitySelectorAdapter(
            context,
            groupItems,
            object : GroupClickListener {
                override fun onGroupClick(group: Group) {
                    showGroupDialog(group)
                }
            })
        activityListBinding.list.visibility = android.view.View.VISIBLE
        activityListBinding.list.layoutManager = LinearLayoutManager(context)
        activityListBinding.list.adapter = adapter

        // The previous divider is removed first, so repeated bind calls do not stack dividers on
        // the list.
        if (itemDecoration != null) {
            activityListBinding.list.removeItemDecoration(itemDecoration!!)
        }
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.item_divider)
        itemDecoration = DividerDecoration(dividerDrawable)
        activityListBinding.list.addItemDecoration(itemDecoration!!)
    }

    /**
     * A header click switches between selecting nothing and selecting every bound activity, then
     * commits, refreshes row counts and relabels. For example, with 5 bound activities and 5 in
     * the working copy the click clears both, while with 4 it selects all 5.
     */
    private fun bindHeader(context: Context) {
        activityListBinding.container.setOnClickListener {
            timber.log.Timber.d("headerLayout.onclick()  canDeselectAllItems() = " + canDeselectAll())
            if (canDeselectAll()) {
                clearSelection()
            } else {
                restoreSelection(activitiesByGroup)
            }

            // After clearSelection or restoreSelection the working copy already matches Search, so
            // this mainly raises hasChanged.
            restoreSearchSelection(activities)
            // refreshGroupCounts does not notify the adapter, so the notifyDataSetChanged call
            // below is what redraws the rows.
            refreshGroupCounts()

            activityListBinding.emptyText.text = headerLabel()
            adapter.notifyDataSetChanged()
        }
        headerText = headerLabel()
        activityListBinding.emptyText.text = headerText
        activityListBinding.emptyText.setTextColor(
            AppPreferences.getInstance().getBrandColor(BRAND_COLOR_SECONDARY, context)
        )
    }

    /**
     * Both labels show totalSelectedCount, which is the number of bound activities rather than the
     * number selected. canDeselectAll only picks which string is used.
     */
    private fun headerLabel(): String {
        var selectionTitle: String

        if (canDeselectAll()) {
            selectionTitle =
                context.resources.getString(R.string.buttonTitle_generic_deselectAll_formatted, "" + totalSelectedCount())
        } else {
            val itemcnt = "" + totalSelectedCount()
            selectionTitle =
                context.resources.getString(R.string.buttonTitle_generic_selectAll_formatted, itemcnt)
        }

        return selectionTitle
    }

    /**
     * Counts in the committed Search list, unlike countSelectedInGroup, which counts the working
     * copy.
     */
    private fun countActivitiesInGroup(groupId: Int): Int {
        var selectedInGroup = 0
        search.activities.forEach {
            if (it.group!!.id.toInt() == groupId) {
                ++selectedInGroup
            }
        }
        return selectedInGroup
    }

    private fun collectActivityIds() {
        val selectedIds = HashSet<Int>()
        search.activities.forEach {
            selectedIds.add(it.id.toInt())
        }
    }

    /**
     * Sums the sizes of the group lists, which equals the number of activities passed to bind:
     * groups of 3 and 2 give 5.
     */
    private fun totalSelectedCount(): Int {
        var result = 0
        activitiesByGroup.keys.forEach {
            val countInGroup = activitiesByGroup[it]!!.size
            result += countInGroup
        }
        return result
    }

    private fun groupSize(groupId: Int): Int {
        return activitiesByGroup[groupId]!!.size
    }

    /**
     * Keeps selectedGroups in step after a single check change: the group is dropped while any of
     * its activities is unchecked and added once all are checked. For a group of 3 with 2 checked,
     * 2 < 3 removes it.
     */
    private fun toggleGroupSelection(group: Group) {
        // if all activities in group are selected, treat group as "fully" selected
        val groupId = group.id.toInt()
        val size = groupSize(groupId)
        val selectedCount = countSelectedInGroup(groupId)
        if (selectedCount < size) {
            selectedGroups.forEach {
                if (it.id == groupId) {
                    // Returning right after the remove stops the forEach before its iterator
                    // advances over the changed list, and only the first entry with that id is
                    // removed.
                    selectedGroups.remove(it)
                    return
                }
            }
            return
        } else {
            selectedGroups.add(group)
        }
    }

    /**
     * Keeps the first Group object seen for each id. For A and C in group 1 and B in group 2, the
     * result is {1: [A, C], 2: [B]}. Throws if any activity has no group.
     */
    private fun groupActivities(activities: List<Activity>) {
        activitiesByGroup = HashMap()
        groupsById = HashMap()
        for (a in activities) {
            val g = a.group!!
            val groupId = g.id.toInt()

            if (!groupsById.containsKey(groupId)) {
                groupsById[groupId] = g
            }

            if (activitiesByGroup.containsKey(groupId)) {
                activitiesByGroup[groupId]!!.add(a)
            } else {
                val list = mutableListOf<Activity>()
                list.add(a)
                activitiesByGroup[groupId] = list
            }
        }
    }

    /**
     * Checking appends without testing for a duplicate. Unchecking removes the first entry with
     * the same id, and the break ends the loop before it iterates the modified list.
     */
    override fun setActivityState(activity: Activity, isChecked: Boolean) {
        if (isChecked) {
            activities.add(activity)
        } else {
            for (a in activities) {
                if (a.id == activity.id) {
                    activities.remove(a)
                    break
                }
            }
        }
        // The group is re-evaluated after every change, so selectedGroups keeps tracking whether
        // the group is fully checked.
        toggleGroupSelection(activity.group!!)
    }

    override fun onActivityClicked(activity: Activity) = listener.onActivityClicked(activity)

    private fun listContainsActivity(activity: Activity, activities: List<Activity>): Boolean {
        for (a in activities) {
            if (a.id == activity.id) {
                return true
            }
        }
        return false
    }

    /**
     * True when the working copy holds at least as many activities of the group as were bound for
     * it, for example 3 of 3. Throws if the group was not part of the last bind.
     */
    private fun isGroupFullySelected(currentGroup: Group): Boolean {
        var count = 0
        activities.forEach { activity ->
            if (activity.group!!.id == currentGroup.id) {
                count++
            }
        }
        return count >= activitiesByGroup[currentGroup.id]!!.size
    }

    private fun onGroupDialogSelectAll(
        currentGroup: Group,
        view: View
    ) {

        // Deselecting is committed at once, while selecting only changes the working copy until
        // Done. A later Cancel restores from Search, so it keeps the removal but drops the
        // additions.
        if (isGroupFullySelected(currentGroup)) {
            removeGroupActivities(currentGroup.id)
            restoreSearchSelection(activities)
        } else {
            selectedGroups.add(currentGroup)
            activitiesByGroup[currentGroup.id]!!.forEach {
                // Only activities not already present by id are added, so repeated taps do not
                // create duplicate entries.
                if (!listContainsActivity(it, activities)) {
                    activities.add(it)
                }
            }
        }

        // Relabels after the change: a full group now offers deselect and any other group offers
        // select, both showing the group size.
        viewActivityDialogBinding.titleText.text =
            if (isGroupFullySelected(currentGroup)) {
                context.getString(
                    R.string.buttonTitle_generic_deselectAll_formatted,
                    activitiesByGroup[currentGroup.id]!!.size.toString()
                )
            } else {
                context.getString(
                    R.string.buttonTitle_generic_selectAll_formatted,
                    activitiesByGroup[currentGroup.id]!!.size.toString()
                )
            }
        dialogAdapter.notifyDataSetChanged()

    }

    /**
     * Discards the dialog's edits by reloading the working copy from Search.
     */
    private fun onCancelButtonClick(di: DialogInterface, which: Int) {
        syncActivitiesFromSearch()
        di.dismiss()
    }

    private fun syncActivitiesFromSearch() {
        activities.clear()
        activities.addAll(search.activities)
        selectedGroups.clear()
        selectedGroups.addAll(search.selectedGroups)
    }

    /**
     * Commits the working copy, refreshes this group's row count from the new Search state, then
     * resyncs the working copy from Search before closing.
     */
    private fun onDoneButtonClick(
        currentGroup: Group,
        di: DialogInterface,
        which: Int
    ) {
        restoreSearchSelection(activities)
        updateGroupItem(currentGroup)
        syncActivitiesFromSearch()
        di.dismiss()
    }

    /**
     * Only the first row with a matching group id is updated, but the whole adapter is notified.
     */
    private fun updateGroupItem(currentGroup: Group) {
        for (item in adapter.selectorItems) {
            if (currentGroup.id == item.group.id) {
                item.setSelectedActivityCount(countActivitiesInGroup(item.group.id))
                break
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun refreshGroupCounts() {
        adapter.selectorItems.forEach {
            it.setSelectedActivityCount(countActivitiesInGroup(it.group.id))
        }
    }

    /**
     * Runs on a back press or on an outside tap, which setCanceledOnTouchOutside enables. It
     * discards edits the same way as Cancel.
     */
    private fun onDialogCancel(di: DialogInterface) {
        syncActivitiesFromSearch()
        di.dismiss()
    }

    /**
     * Dialog buttons exist only once the dialog is shown, so this runs from the OnShowListener.
     * The first apply returns the positive button, and the chained apply colours the negative
     * button.
     */
    private fun tintDialogButtons(dialog: AlertDialog, di: DialogInterface) {
        (dialog.getButton(DialogInterface.BUTTON_POSITIVE)).apply {
            setTextColor(
                AppPreferences.getInstance().getBrandColor(BRAND_COLOR_SECONDARY, context)
            )
        }.apply {
            (dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).apply {
                setTextColor(
                    AppPreferences.getInstance().getBrandColor(BRAND_COLOR_SECONDARY, context)
                )
            }
        }
    }

    /**
     * Removes activities related to given group
     * @param groupId Group to remove
     */
    private fun removeGroupActivities(groupId: Int) {
        // Walks from the end so that removeAt does not shift indices still to be visited. For
        // groups [1, 2, 1] and groupId 1, index 2 and then index 0 are removed, leaving [2].
        var i = activities.size - 1
        while (i >= 0) {
            if (activities[i].group!!.id == groupId) {
                activities.removeAt(i)
            }
            i--
        }
        // Removes at most one entry for the group, and the break avoids iterating the list after
        // it has changed.
        for (group in selectedGroups) {
            if (group.id == groupId) {
                selectedGroups.remove(group)
                break
            }
        }
    }

    private fun countSelectedInGroup(groupId: Int): Int {
        var selectedInGroup = 0
        activities.forEach {
            if (it.group!!.id == groupId) {
                ++selectedInGroup
            }
        }
        return selectedInGroup
    }

    /**
     * True once the working copy holds at least as many activities as were bound, for example 5 of
     * 5. In that case a header click clears the selection instead of selecting all.
     */
    private fun canDeselectAll(): Boolean {
        return activities.size >= totalSelectedCount()
    }

    /**
     * Clears both the committed and the working selections.
     */
    private fun clearSelection() {
        search.activities.clear()
        search.selectedGroups.clear()
        activities.clear()
        selectedGroups.clear()
    }

    /**
     * Builds a fresh dialog for one group over the same list object stored in activitiesByGroup.
     * This presenter is the adapter's listener, so checks go through setActivityState. The buttons
     * either commit or discard the working copy.
     */
    private fun showGroupDialog(currentGroup: Group) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewActivityDialogBinding = ViewActivityDialogBinding.inflate(inflater)

        // headerText is set first but is replaced below by the group's own select or deselect
        // label.
        viewActivityDialogBinding.titleText.text = headerText
        viewActivityDialogBinding.titleText.setTextColor(
            AppPreferences.getInstance().getBrandColor(BRAND_COLOR_SECONDARY, context)
        )

        viewActivityDialogBinding.selectAllView.setOnClickListener {
            onGroupDialogSelectAll(currentGroup, it)
        }

        val groupActivities = activitiesByGroup[currentGroup.id]!!
        viewActivityDialogBinding.titleText.text =
            if (isGroupFullySelected(currentGroup)) {
                context.getString(
                    R.string.buttonTitle_generic_deselectAll_formatted,
                    groupActivities.size.toString()
                )
            } else {
                context.getString(
                    R.string.buttonTitle_generic_selectAll_formatted,
                    groupActivities.size.toString()
                )
            }

        dialogAdapter = ActivityListAdapter(context, groupActivities, this)
        viewActivityDialogBinding.recyclerView.adapter = dialogAdapter
        viewActivityDialogBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.item_divider)
        itemDecoration = DividerDecoration(dividerDrawable)
        viewActivityDialogBinding.recyclerView.addItemDecoration(itemDecoration!!)
        viewActivityDialogBinding.recyclerView.visibility = android.view.View.VISIBLE

        val cancelClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which ->
            onCancelButtonClick(dialog, which)
        }
        val doneClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which ->
            onDoneButtonClick(currentGroup, dialog, which)
        }

        val builder = AlertDialog.Builder(context)
            .setNegativeButton(R.string.action_button_cancel, cancelClickListener)
            .setPositiveButton(R.string.button_title_done, doneClickListener)
            .setOnCancelListener { dialog -> onDialogCancel(dialog) }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(viewActivityDialogBinding.root)

        dialog.setOnShowListener { di -> tintDialogButtons(dialog, di) }

        dialog.show()
    }
}
