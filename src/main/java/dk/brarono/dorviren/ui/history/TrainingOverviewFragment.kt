/*
 * Shows a screen of training history, with a tab strip over a ViewPager and a spinner, a
 * pull-to-refresh indicator and an empty-state layout. After the view is created it tints the tabs
 * and spinner with brand colours and sets up the toolbar. It then subscribes to the
 * activity-scoped TrainingHistoryViewModel, starts a load and attaches HistoryPagerAdapter to the
 * pager. Each Resource state the view model emits toggles the loading indicators and the no-data
 * layout, and an error also shows a snackbar. A swipe triggers loadTrainingHistory(true), while
 * the first load passes no argument.
 */
package dk.brarono.dorviren.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import com.google.android.material.tabs.TabLayout
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.history.TrainingHistory
import dk.brarono.dorviren.ui.NavFragment
import dk.brarono.dorviren.ui2.AppPreferences as SessionManager
import dk.brarono.dorviren.ui2.SnackbarHelper
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.viewmodel.TrainingHistoryViewModel

class TrainingOverviewFragment : NavFragment() {
    companion object {
        /**
         * The title is stored under "ARG_TITLE" and read back lazily by title, so an instance made
         * without this factory throws when its title is first read.
         */
        fun newInstance(title: String): TrainingOverviewFragment {
            return TrainingOverviewFragment().apply {
                arguments = bundleOf("ARG_TITLE" to title)
            }
        }
    }

    override fun analyticsType() = AnalyticsScreen.TRAINING_OVERVIEW
    override fun toolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    /**
     * Scoped to the activity, so the same view model instance is kept when this fragment's view is
     * recreated.
     */
    private val trainingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TrainingHistoryViewModel::class.java)
    }
    private val title by lazy { requireArguments()["ARG_TITLE"] as String }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        timber.log.Timber.d("navFrag. onCreateView()")

        return inflater.inflate(
            R.layout.fragment_training_overview,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView()) {
            applyBrandColors()
            showMenuIcon()
            setToolbarTitle(title)
            // The observer is registered before loadTrainingHistory is called below, so states
            // produced by that load reach handleHistoryState.
            observeHistory(view)
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshHistory() }
        }
        trainingViewModel.loadTrainingHistory()
        setupPager()
    }

    private fun observeHistory(view: View) {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and a recreated
        // view doesn't get a second one.
        trainingViewModel.trainingHistory.observe(viewLifecycleOwner) { handleHistoryState(view, it) }
    }

    private fun handleHistoryState(view: View, resource: Resource<TrainingHistory>) {
        when (resource.status) {
            // The spinner appears only if a swipe refresh isn't already running, so a
            // pull-to-refresh never shows both indicators.
            ResourceStatus.LOADING -> requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).takeIf { !it.isRefreshing }?.let {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
            ResourceStatus.SUCCESS -> showHistory(resource)
            ResourceStatus.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).takeIf { it.isRefreshing }?.let {
                    it.isRefreshing = false
                }
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // The snackbar is anchored to the fragment's root view passed in from
                // onViewCreated.
                SnackbarHelper.instance.showServerError(requireContext(), view, resource.error, "")
            }
        }
    }

    private fun refreshHistory() = trainingViewModel.loadTrainingHistory(true)

    private fun showHistory(resource: Resource<TrainingHistory>) {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // isNullOrEmpty covers both a null data object and a null or empty sessions list, so
        // either case shows the no-data layout; a list of 3 sessions hides it.
        requireView().findViewById<LinearLayout>(R.id.noDataLayout).visibility = if (resource.data?.sessions.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupPager() {
        requireView().run {
            val viewPager = findViewById<ViewPager>(R.id.viewPager)

            // Uses childFragmentManager because the pager lives inside this fragment;
            // setupWithViewPager then builds the tabs from the adapter's pages.
            viewPager.adapter = HistoryPagerAdapter(childFragmentManager, requireContext())
            findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        }
    }

    private fun applyBrandColors() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).let {
            // Unselected tabs use the primary colour and the selected tab uses the secondary
            // colour, which the indicator below also uses.
            it.setTabTextColors(
                SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context),
                SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)
            )
            it.setSelectedTabIndicatorColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context))
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).let {
            DrawableCompat.setTint(
                it.indeterminateDrawable,
                SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)
            )
        }
    }

    override fun onDestroyView() = super.onDestroyView()
}
