/*
 * Shows a searchable, tabbed list of centers backed by the activity-scoped CenterListViewModel.
 * newInstance stores a title and a close-button flag as arguments, and onViewCreated uses them for
 * the toolbar, applies brand colors and starts observing centersResult. It also asks for the last
 * known location, links the ViewPager to the TabLayout, disables search and starts a refresh. Once
 * centersResult reports SUCCESS, search is enabled, and each query change writes the query to
 * viewModel.title and a filtered copy of the loaded centers to viewModel.centers. A location, once
 * permission allows it, goes to viewModel.location.
 */
package dk.brarono.dorviren.ui.centers

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.tabs.TabLayout
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.Center
import dk.brarono.dorviren.ui2.AppPreferences as SessionManager
import dk.brarono.dorviren.ui2.SnackbarHelper
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.ui.NavFragment
import dk.brarono.dorviren.viewmodel.CenterListViewModel
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class CenterListFragment : NavFragment() {

    companion object Factory {
        /**
         * The argument keys must match the ones the lazy title and showCloseButton properties
         * read; the false default selects the menu icon instead of the close icon.
         */
        fun newInstance(title: String, showCloseButton: Boolean = false) = CenterListFragment().apply {
            arguments = bundleOf(
                "ARG_TITLE" to title,
                "ARG_SHOW_CLOSE_BUTTON" to showCloseButton
            )
        }
    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Fetched from requireActivity(), so it must not be touched before the fragment is attached,
     * and every holder from the same activity shares this one instance.
     */
    private val viewModel: CenterListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CenterListViewModel::class.java)
    }

    /**
     * If the fragment is created without newInstance, the argument lookup or the cast throws on
     * first access in onViewCreated.
     */
    private val title: String by lazy { requireArguments()["ARG_TITLE"] as String }
    private val showCloseButton: Boolean by lazy { requireArguments()["ARG_SHOW_CLOSE_BUTTON"] as Boolean }

    override fun analyticsType() = AnalyticsScreen.CENTERS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        timber.log.Timber.d("navFrag. onCreateView()")
        return inflater.inflate(R.layout.fragment_clubs, container, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions match request code 1234 and, on a grant, call
        // fetchLocation again through its annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("onViewCreated()")
        showMenuIcon()
        setToolbarTitle(title)
        (activity as AppCompatActivity).let {
            it.title = title
            it.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(if (showCloseButton) R.drawable.ic_close_white_24dp else R.drawable.ic_menu_white_24dp)
            }
        }

        applyBrandColors()
        observeCenters(view)

        // This must be assigned before fetchLocation reads the lateinit client, or that call
        // throws UninitializedPropertyAccessException.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        fetchLocation()
        setupViewPager()
        // This runs after observeCenters, but LiveData only delivers once the view lifecycle is
        // started, so a cached SUCCESS still re-enables search after this disables it.
        setupSearchPlaceholder()
        viewModel.refreshCenters(false)
    }

    override fun toolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    private fun observeCenters(view: View) {
        viewModel.centersResult.observe(viewLifecycleOwner, Observer {
            handleCentersState(view, it)
        })
    }

    /**
     * Only the progress bar and search state change here; the list contents are left to the
     * pager's pages.
     */
    private fun handleCentersState(view: View, resource: Resource<List<Center>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                requireView().findViewById<SearchView>(R.id.searchView).isEnabled = true

                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // This runs on every SUCCESS emission, and setOnQueryTextListener replaces the
                // previous listener rather than adding another.
                setupSearchListener()
            }

            ResourceStatus.ERROR -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                SnackbarHelper.instance.showServerError(requireContext(), view, resource.error, "")
            }

            ResourceStatus.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
        }
    }

    // An empty query or missing data clears the filtered list
    private fun filterCenters(query: String?) {
        // Filtering always starts from the full loaded list, not the previous result. For example,
        // typing "a" then "ab" over 5 loaded centers filters all 5 each time, and clearing back to
        // "" posts an empty list, not all centers.
        val centersResource = viewModel.centersResult.value
        val centers: List<Center>? = centersResource?.data

        if (centers != null && query != null && query.isNotEmpty()) {
            // A mutable copy is passed, so the filter never receives the list held in
            // centersResult.
            val centerList = viewModel.filterCenters(query, centers.toMutableList())

            viewModel.centers.setValue(centerList)
        } else {
            viewModel.centers.setValue(ArrayList())
        }
    }

    private fun onLocationReceived(location: Location?) {
        // A null fix, such as when no last location is known, leaves viewModel.location unchanged.
        location?.let {
            viewModel.location.setValue(it)
        }
    }

    /**
     * BAR_BACKGROUND_COLOR colors the app bar and PRIMARY the unselected tab text. SECONDARY
     * colors the selected tab text, the indicator and the spinner. It needs requireView, so it can
     * only run once the view exists.
     */
    private fun applyBrandColors() {
        requireView().findViewById<View>(R.id.app_bar_include).setBackgroundColor(
            SessionManager.getInstance().getBrandColor(
                BrandColorKey.BAR_BACKGROUND_COLOR, context
            )
        )

        requireView().findViewById<TabLayout>(R.id.tabLayout).run {
            setTabTextColors(
                SessionManager.getInstance().getBrandColor(
                    BrandColorKey.BRAND_COLOR_PRIMARY,
                    this@CenterListFragment.context
                ),
                SessionManager.getInstance().getBrandColor(
                    BrandColorKey.BRAND_COLOR_SECONDARY,
                    this@CenterListFragment.context
                )
            )

            setSelectedTabIndicatorColor(
                SessionManager.getInstance().getBrandColor(
                    BrandColorKey.BRAND_COLOR_SECONDARY,
                    this@CenterListFragment.context
                )
            )
        }

        DrawableCompat.setTint(
            requireView().findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable,
            SessionManager.getInstance().getBrandColor(
                BrandColorKey.BRAND_COLOR_SECONDARY,
                context
            )
        )
    }

    private fun setupSearchListener() {
        requireView().findViewById<SearchView>(R.id.searchView).run {
            isEnabled = true
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(filter: String?): Boolean {
                    // Returning false lets SearchView carry out its default submit handling.
                    return false
                }

                // Each keystroke updates the title and the filtered list, then reports the change
                // as handled.
                override fun onQueryTextChange(filter: String?): Boolean {
                    viewModel.title.setValue(filter)
                    filterCenters(filter)
                    return true
                }
            })
        }
    }

    private fun setupSearchPlaceholder() {
        requireView().findViewById<SearchView>(R.id.searchView).run {
            isEnabled = false
            queryHint = getString(R.string.search_bar_clubs_placeholder)
        }
    }

    private fun setupViewPager() {
        requireView().findViewById<ViewPager>(R.id.viewPager).run {
            // childFragmentManager makes this fragment own the pages, and setupWithViewPager
            // builds the tabs from the adapter's pages.
            adapter = CenterPagerAdapter(childFragmentManager, requireContext())
            requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(this)
        }
    }

    /**
     * Code 1234 ties the request below to this annotation. Without the permission, EasyPermissions
     * shows the rationale string and asks, and after a grant it calls this method again, which
     * then takes the hasPermissions branch. The MissingPermission lint warning is suppressed
     * because that check guards the lastLocation call.
     */
    @AfterPermissionGranted(1234)
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            fusedLocationClient.lastLocation.addOnSuccessListener(::onLocationReceived)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.button_title_enable_location_services),
                1234,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }
}
