/*
 * Backs an instructor picker by keeping the rows a RecyclerView shows, a LiveData list of selected
 * people and their count. setupView must run first: it resets the selection, seeds it and the rows
 * from the current search's instructors, and creates the adapter. searchInstructors swaps the rows
 * for repository results and reports progress through state. Row clicks go through itemListener,
 * which toggles the item, updates the selection and count, and tells the adapter to redraw. Clicks
 * before setupView would fail, because the adapter is assigned only there.
 */
package dk.brarono.dorviren.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.activityselector.InstructorListAdapter
import app.format.PersonKt
import app.repository.MemberRepository
import com.dorviren.middlesex.R
import dk.dorviren.entities.ServerError
import dk.dorviren.entities.SimplePerson
import dk.brarono.dorviren.binding.SelectInstructorBinding2
import dk.brarono.dorviren.search.SearchManager
import dk.brarono.dorviren.ui.availablebookings.InstructorItem
import dk.brarono.dorviren.ui2.DividerDecoration
import dk.brarono.dorviren.ui2.LazyResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchItemSelectorActivityInstructorViewModel : ViewModel() {

    // Number of selected instructors
    val selectedCount = MutableLiveData<Int>()

    /**
     * The listener edits this list in place and then assigns it back, so observers are notified of
     * each change.
     */
    val selectedInstructors = MutableLiveData<MutableList<SimplePerson>>()

    /**
     * Assigned only in setupView. It is read by itemListener for the refresh after each click.
     */
    private lateinit var adapter: RecyclerView.Adapter<InstructorListAdapter.InstructorViewHolder>

    /**
     * Passed to InstructorListAdapter in setupView. Both setInstructors and searchInstructors
     * clear and refill it in place rather than assign a new list.
     */
    val instructors = mutableListOf<InstructorItem>()

    /**
     * Written only from searchInstructors, with postValue, so posting works from any thread.
     */
    private val mutableState = MutableLiveData<SearchState>()

    // Exposed State
    val state : LiveData<SearchState> = mutableState

    /**
     * Resets the selection to empty before seeding it, so the label's count reflects only the
     * search's instructors. For example, three seeded instructors give a count of 3.
     */
    fun setupView(context: Context, activitySelectInstructorBinding: SelectInstructorBinding2) {
        selectedCount.value = 0
        selectedInstructors.value = mutableListOf()

        // Throws when there is no current search
        if (SearchManager.instance.search?.instructors?.isNotEmpty()!!) {
            // Marks every instructor of the current search as selected and shows only those as
            // rows.
            setInstructors(SearchManager.instance.search!!.instructors)
        }

        // Set selected count
        val selectedMessage: String = LazyResources.applicationString()[R.string.centers_number_selected] as String
        activitySelectInstructorBinding.selectedText.text =
            String.format(selectedMessage, selectedInstructors.value?.size)

        // Set clear text
        activitySelectInstructorBinding.clearText.visibility = if(selectedInstructors.value.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Set the instructor list adapter
        adapter = InstructorListAdapter(instructors, itemListener)

        // Setup the recyclerView
        activitySelectInstructorBinding.recyclerView.adapter = adapter
        activitySelectInstructorBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                context.resources.getDrawable(
                    R.drawable.item_divider,
                    null
                )
            )
        )


    }

    /**
     * Posts Loading, runs the repository query on the IO dispatcher, and then posts exactly one of
     * Empty, Success or Error.
     */
    suspend fun searchInstructors(query: String, activityIds: List<Int>) {
        mutableState.postValue(SearchState.LoadingState)
        val instructorItems = mutableListOf<InstructorItem>()
        val result = withContext(Dispatchers.IO) {
            MemberRepository.getInstance().searchInstructors(query, activityIds)
        }


        // A successful result with null or empty data counts as Empty. It clears the rows and
        // returns before Success can be posted.
        if (result.isSuccess) {
            if (result.data.isNullOrEmpty()) {
                mutableState.postValue(SearchState.EmptyState)
                instructors.clear()
                return
            }
        }

        if (result.isSuccess) {
            mutableState.postValue(SearchState.SuccessState)
            val selectedList = selectedInstructors.value
            result.data?.let {
                for (instructor in it) {
                    val simplePerson = PersonKt.toSimplePerson(instructor)
                    val instructorItem = InstructorItem(simplePerson, itemListener)
                    // A returned person shows as checked when the current selection holds an equal
                    // SimplePerson. The selection value must be non-null, which setupView ensures.
                    instructorItem.selected.set(selectedList!!.contains(simplePerson))
                    instructorItems.add(instructorItem)
                }
            }
            // The rows are replaced only after the whole new list is built.
            instructors.clear()
            instructors.addAll(instructorItems)
        } else {
            // Only the server error is set, so errorMsg keeps its empty default.
            mutableState.postValue(SearchState.ErrorState(result.error))
        }
    }

    /**
     * Makes value both the selection and the visible rows, with every row checked. The selection
     * gets its own list, so later toggles do not change the caller's list. An empty value leaves
     * no rows and a count of 0.
     */
    fun setInstructors(value: List<SimplePerson>) {
        if (value.isEmpty()) {
            selectedInstructors.value = mutableListOf()
            selectedCount.value = 0
        } else {
            val selected: MutableList<SimplePerson> = mutableListOf()
            selected.addAll(value)

            this.selectedInstructors.value = selected
            this.selectedCount.value = selected.size
        }

        val newList: MutableList<InstructorItem> = mutableListOf()
        value.forEach {
            val instructorItem = InstructorItem(it, itemListener)
            instructorItem.selected.set(true)
            newList.add(instructorItem)
        }

        instructors.clear()
        instructors.addAll(newList)
    }

    sealed class SearchState {
        object LoadingState : SearchState()

        object EmptyState : SearchState()

        object SuccessState : SearchState()

        data class ErrorState(val serverError: ServerError? = null, val errorMsg: String = "") : SearchState()
    }

    // region Listeners
    val itemListener = object : InstructorItem.OnInstructorClickListener {
        // Flips the clicked item's flag and mirrors it in the selection. For example, clicking an
        // unchecked row with two people selected checks it, appends its person, and sets the count
        // to 3.
        override fun onClick(viewData: InstructorItem) {
            timber.log.Timber.d("onSelect()")

            val addInstructor = !viewData.selected.get()
            val instructor = viewData.instructor
            viewData.selected.set(addInstructor)
            val selectedList = selectedInstructors.value!!
            if (addInstructor) {
                // The contains check keeps the same person from being added twice.
                if (!selectedInstructors.value?.contains(instructor)!!) {
                    selectedList.add(instructor)
                    selectedInstructors.value = selectedList
                }
            } else {
                if (selectedInstructors.value!!.contains(instructor)) {
                    selectedList.remove(instructor)
                    selectedInstructors.value = selectedList
                }
            }
            selectedCount.value = selectedInstructors.value?.size
            // Rebinds every row, since the click may change the count and any row's checked state.
            adapter.notifyDataSetChanged()
        }

    }
    // endregion
}
