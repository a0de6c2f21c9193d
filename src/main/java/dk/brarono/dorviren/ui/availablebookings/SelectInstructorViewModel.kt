/*
 * Holds the instructor list and the user's selection for the picker screen, with selectedPersons
 * as the master selection. showInstructors replaces that selection, or adds to it, and shows those
 * people checked. searchInstructors replaces the shown items with results, checking any person
 * already in selectedPersons. The click listener toggles an item and keeps selectedPersons and
 * selectedCount in step. Item updates go through a diffing list keyed by instructor id, and state
 * reports Loading, Empty, Idle or ErrorState to the fragment.
 */
package dk.brarono.dorviren.ui.availablebookings

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import app.format.PersonKt
import app.repository.MemberRepository
import com.dorviren.middlesex.R
import dk.dorviren.entities.ServerError
import dk.dorviren.entities.SimplePerson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.tatarka.bindingcollectionadapter2.ItemBinding

class SelectInstructorViewModel : ViewModel() {

    private val mutableState = MutableLiveData<InstructorsState>()

    /**
     * update() diffs the new list against the current one using InstructorDiffCallback.
     */
    val itemAdapter = me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<InstructorItem>(InstructorDiffCallback())

    val state: LiveData<InstructorsState>
        get() = mutableState

    // 4 is BR.viewData
    val itemBinding: ItemBinding<InstructorItem> =
        ItemBinding.of(4, R.layout.item_bind_instructor)

    val selectedCount = ObservableInt()

    /**
     * The fragment reads this list on view teardown and stores it on the search; contains and
     * remove match entries by SimplePerson equality.
     */
    val selectedPersons = mutableListOf<SimplePerson>()

    /**
     * An empty list clears the selection; a non-empty list is appended to it. The count is set to
     * the size of the list passed in, so passing 3 people gives 3.
     */
    fun showInstructors(value: List<SimplePerson>) {
        if (value.isEmpty()) {
            selectedPersons.clear()
        } else {
            selectedPersons.addAll(value)
        }
        val items = mutableListOf<InstructorItem>()
        for (instructor in value) {
            val item = InstructorItem(instructor, selectionListener).apply {
                selected.set(true)
            }
            items.add(item)
        }
        itemAdapter.update(items)
        selectedCount.set(value.size)
    }

    suspend fun searchInstructors(
        query: String,
        centerIds: List<Int>
    ) {
        val items = mutableListOf<InstructorItem>()

        // Only the repository call moves to the IO dispatcher. This function is called from the
        // fragment's lifecycle scope, so setValue here and after withContext runs on the main
        // thread.
        mutableState.setValue(InstructorsState.Loading)
        val result = withContext(Dispatchers.IO) {
            MemberRepository.getInstance()
                .searchInstructors(query, centerIds)
        }
        if (result.isSuccess) {
            val instructors = result.data

            // A success with null or empty data clears the shown list, reports Empty and returns
            // early.
            if (instructors.isNullOrEmpty()) {
                mutableState.setValue(InstructorsState.Empty)
                itemAdapter.update(items)
                return
            }
        }

        // Reaching this branch on success means data has entries. With selection [A] and results
        // [A, B], A shows checked and B unchecked.
        if (result.isSuccess) {
            mutableState.setValue(InstructorsState.Idle)
            val preSelected = selectedPersons
            result.data?.forEach { instructor ->
                val simplePerson = PersonKt.toSimplePerson(instructor)
                val item = InstructorItem(simplePerson, selectionListener)
                item.selected.set(preSelected.contains(simplePerson))
                items.add(item)
            }
            itemAdapter.update(items)
        } else {
            // On failure the shown items are left as they were; only the state changes.
            mutableState.setValue(InstructorsState.ErrorState(result.error))
        }
    }

    private val selectionListener = object : InstructorItem.OnInstructorClickListener {
        override fun onClick(viewData: InstructorItem) {
            // Clicking flips the item's flag. The person is added only if now selected and absent,
            // and removed only if now deselected and present.
            val isSelected = !viewData.selected.get()
            val person = viewData.instructor
            viewData.selected.set(isSelected)
            // Update master list
            if (isSelected && !selectedPersons.contains(person)) {
                selectedPersons.add(person)
            } else if (!isSelected && selectedPersons.contains(person)) {
                selectedPersons.remove(person)
            }
            selectedCount.set(selectedPersons.size)
        }
    }

    class InstructorDiffCallback : DiffUtil.ItemCallback<InstructorItem>() {
        override fun areItemsTheSame(
            oldItem: InstructorItem,
            newItem: InstructorItem
        ): Boolean = oldItem.instructor.id == newItem.instructor.id

        /**
         * Items with the same id count as unchanged when their selected flag matches, so only
         * selection changes cause a rebind.
         */
        override fun areContentsTheSame(
            oldItem: InstructorItem,
            newItem: InstructorItem
        ): Boolean = oldItem.selected.get() == newItem.selected.get()

    }

    sealed class InstructorsState {
        object Loading : InstructorsState()
        object Empty : InstructorsState()
        object Idle : InstructorsState()
        data class ErrorState(val serverError: ServerError? = null, val errorMsg: String = "") : InstructorsState()
    }
}
