/*
 * Runs the instructor-picker screen: it lets the user search instructors and keeps the chosen ones
 * on the search held by SearchManager. When the view is created, it passes the instructors already
 * on the current search to the view model as selected. It then sends search-box text, once typing
 * pauses, to the view model's search, limited to the search's center ids. The view model's state
 * LiveData drives the progress bar, the empty text and an error dialog. On view teardown, the view
 * model's selection is written back to the current search.
 */
package dk.brarono.dorviren.ui.availablebookings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorviren.firebase.AnalyticsScreen
import com.google.android.material.appbar.AppBarLayout
import dk.dorviren.entities.Search
import dk.brarono.dorviren.R
import dk.brarono.dorviren.binding.SelectInstructorBinding
import dk.brarono.dorviren.ui.NavFragment
import dk.brarono.dorviren.ui.availablebookings.SelectInstructorViewModel.InstructorsState
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.n.ui.FragmentDialogsKt
import dk.brarono.dorviren.ui2.queryChanges
import dk.brarono.dorviren.search.SearchManager
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SelectInstructorFragment : NavFragment() {

    private val analyticsEvent = AnalyticsScreen.FIND_INSTRUCTOR
    private val viewModel by viewModels<SelectInstructorViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val infBinding = SelectInstructorBinding.inflate(inflater, container, false)
        infBinding.setViewModel(viewModel)
        return infBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This runs on every view teardown, so the search takes whatever is selected at that
        // moment; with no current search, nothing is stored.
        currentSearch()?.instructors = viewModel.selectedPersons
    }

    override fun toolbar(): Toolbar
        = requireView().findViewById(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timber.log.Timber.d("navFrag. onViewCreated()")
        showBackArrow()

        // Set appbar background from the brand color
        val appbar: AppBarLayout = requireView().findViewById(R.id.layout_appbar)
        val brandColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, context)
        appbar.setBackgroundColor(brandColor)

        // Add initial selected instructors upon appearing
        if (currentSearch()?.instructors?.isNotEmpty() == true) {
            // showInstructors lists these people as selected and appends them to the view model's
            // selection list.
            viewModel.showInstructors(currentSearch()!!.instructors)
        }

        // Search when query object emits from stream
        val searchView: SearchView = requireView().findViewById(R.id.searchView)
        // debounce(500) emits only after 500 ms without a new query, so typing "an" then "ann"
        // quickly sends just "ann". Collecting in the view lifecycle scope stops the search stream
        // when the view is destroyed. Each search suspends inside onEach, so the next query waits
        // until the current search finishes.
        searchView.queryChanges()
            .debounce(500)
            .onEach { query ->
                if (query.isNotEmpty() && query.length >= 3) {
                    // When there is no current search, centerIds is null and the search runs with
                    // an empty center list.
                    viewModel.searchInstructors(query, centerIds ?: emptyList())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        val clearTv: TextView = requireView().findViewById(R.id.text_clear)
        clearTv.setOnClickListener {
            // Passing false sets the text without submitting it; the empty query is also below the
            // three-character minimum, so no search starts.
            searchView.setQuery("", false)
            // An empty list clears the view model's selection, the shown items and the count.
            viewModel.showInstructors(emptyList())
            currentSearch()!!.instructors = emptyList()
        }

        // Loading shows only the progress bar, Empty shows only the empty text, and Idle hides
        // both. ErrorState additionally opens an error dialog with its serverError.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state?.apply {
                val progressBar: ProgressBar = requireView().findViewById(R.id.progress)
                progressBar.visibility = if (this is InstructorsState.Loading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val emptyTv: TextView = requireView().findViewById(R.id.text_empty)
                emptyTv.visibility = if (this is InstructorsState.Empty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (this is InstructorsState.ErrorState) {
                    FragmentDialogsKt.showErrorDialog(this@SelectInstructorFragment, serverError, null, null)
                }
            }
        }
    }

    /**
     * Maps each center on the current search to its id; null when there is no current search.
     */
    private val centerIds: List<Int>?
        get() = currentSearch()?.centers?.map { it.id }

    private fun currentSearch(): Search? = SearchManager.instance.search

    override fun analyticsType(): AnalyticsScreen = analyticsEvent
}
