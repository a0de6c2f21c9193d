/*
 * Builds the member settings screen by handing the base settings fragment the views from its own
 * layout, and keeps that screen in step with the user that SessionManager holds. On resume, if a
 * user is stored it is bound at once. If not, the settings list is hidden behind a no-user layout
 * and UserViewModel is asked to load a user. A successful load from the observed LiveData stores
 * the user, refreshes the base UI and binds the country and calendar settings. Those settings read
 * and write AppPreferences. navigateTo either tells MemberMainActivity the session changed or
 * sends a device token, whose result then leads to the same session callback.
 */
package dk.brarono.dorviren.ui.settings

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.DeviceTokenObj
import dk.dorviren.entities.User
import dk.dorviren.entities.config.Feature
import dk.brarono.dorviren.activities.CountriesActivity
import dk.brarono.dorviren.activities.main.MemberMainActivity
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.BookingConfig
import dk.brarono.dorviren.ui2.SessionManager
import dk.brarono.dorviren.n.ui.AlphaColors
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.viewmodel.UserViewModel

class MemberSettingsFragment : AbstractSettingsFragment() {

    companion object Factory {

        private const val ARG_TITLE = "ARG_TITLE"

        /**
         * The title travels in the arguments because titleArg reads it back from there; a fragment
         * created without this factory makes titleArg throw.
         */
        fun newInstance(title: String): MemberSettingsFragment {
            return MemberSettingsFragment().apply {
                arguments = bundleOf(ARG_TITLE to title)
            }
        }
    }

    override fun analyticsType() = AnalyticsScreen.SETTINGS

    /**
     * The model comes from the activity's provider, so this fragment shares one UserViewModel with
     * its host activity; lazy defers requireActivity until first use, after attachment.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
    }

    private val titleArg by lazy {
        requireArguments().get(ARG_TITLE) as String
    }

    /**
     * These hooks look up views through requireView, so they work only while the fragment's view
     * exists and throw before onCreateView or after onDestroyView.
     */
    override fun getVersionText(): TextView
        = requireView().findViewById(R.id.appVersionTextView)

    override fun getClipCardSection(): ViewGroup
        = requireView().findViewById<RelativeLayout>(R.id.clipCardsView)

    override fun getClipCardContainer(): ViewGroup
        = requireView().findViewById<LinearLayout>(R.id.clipCardsContainer)

    override fun getSubscriptionHeader(): TextView
        = requireView().findViewById(R.id.headerSubscriptionsTextView)

    override fun getSubscriptionContainer(): ViewGroup
        = requireView().findViewById<LinearLayout>(R.id.subscriptionsContainer)

    override fun getUserFieldContainer(): ViewGroup
        = requireView().findViewById<LinearLayout>(R.id.userFieldsContainer)

    /**
     * Unlike the other hooks this uses view?, so it returns null rather than throwing when no view
     * exists.
     */
    override fun toolbar(): Toolbar?
        = view?.findViewById(R.id.toolbar)

    override fun isCompactLayout(): Boolean = true
    override fun hidesAxaSubscriptions() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("navFrag. onViewCreated()")
        setToolbarTitle(titleArg)
        // A pull reloads the user; the spinner it starts is cleared by the SUCCESS or ERROR branch
        // of the user observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).setOnRefreshListener {
            timber.log.Timber.d("onSwipeRefresh()")
            viewModel.loadUser(true)
        }
        requireView().findViewById<TextView>(R.id.clipCardsTextView).text = getString(R.string.section_header_clipcards)

        // Observers are tied to viewLifecycleOwner, so each new view registers a fresh pair and
        // the old pair is removed with the old view.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Is already logged in
        if (SessionManager.getUser() != null) {

            timber.log.Timber.d("onResume()  user not null")

            requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.settings_no_user_layout2).visibility = View.GONE
            bindUser(SessionManager.getUser())
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.settings_no_user_layout2).visibility = View.VISIBLE

            viewModel.loadUser(true)
        }

    }

    private fun observeViewModel() {

        // SUCCESS and ERROR end the same way, so the session callback runs whether or not the
        // token update worked; null and LOADING do nothing, and a host other than
        // MemberMainActivity gets no call.
        viewModel.tokenResult.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                ResourceStatus.SUCCESS,
                ResourceStatus.ERROR -> {
                    (requireActivity() as? MemberMainActivity)?.onSessionChanged()
                }
                else -> {}
            }
        })

        // On SUCCESS the user is stored first and then read back from SessionManager, so binding
        // shows whatever restoreUser kept. ERROR only stops the spinner, so the no-user layout
        // stays up if it was showing.
        viewModel.user.observe(viewLifecycleOwner, Observer { data ->
            when(data?.status) {
                ResourceStatus.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.settings_no_user_layout2).visibility = View.GONE

                    onUserLoaded(data)
                    bindUser(SessionManager.getUser())
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).isRefreshing) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).isRefreshing = false
                    }
                }

                ResourceStatus.LOADING -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).isRefreshing = true
                }

                ResourceStatus.ERROR -> {
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).isRefreshing) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.settings_swipe_refresh).isRefreshing = false
                    }
                }

                else -> {}
            }
        })
    }

    /**
     * availableCountries must be non-null here or the !! throws; with exactly one country, for
     * example, the country container is hidden instead of set up.
     */
    private fun bindUser(user: User?) {
        if(user == null) return

        //Only show country settings if country list more than 1.
        if (user.availableCountries!!.size > 1) {
            setupCountrySettings(user)
        } else {
            requireView().findViewById<LinearLayout>(R.id.countrySettingsContainer).visibility = View.GONE
        }

        // The calendar reminder switch appears only when the BOOKING feature is present.
        val hasBooking = BookingConfig.instance.hasFeature(Feature.Type.BOOKING)
        if (!hasBooking) {
            requireView().findViewById<SwitchCompat>(R.id.showCalendarReminderSwitch).visibility = View.GONE
        } else {
            setupCalendarReminder()
        }
    }

    /**
     * Sets up the viewgroup responsible for displaying and letting
     * the user change country
     */
    private fun setupCountrySettings(user: User) {

        // Both switches get their tint only on this path, so when the country section is hidden
        // the calendar switch keeps its default colors.
        tintSwitch(requireView().findViewById(R.id.suggestedCountriesSwitch))
        tintSwitch(requireView().findViewById(R.id.showCalendarReminderSwitch))

        requireView().findViewById<SwitchCompat>(R.id.suggestedCountriesSwitch).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.userCountryItem).visibility = View.VISIBLE
        val appPreferences = AppPreferences.getInstance()
        // This stored value is compared with getCountryCode() below, not with country names.
        val currentCountryCode = appPreferences.userSelectedCountryName

        requireView().findViewById<SwitchCompat>(R.id.suggestedCountriesSwitch).isChecked =
                appPreferences.suggestCountries

        //Find current country
        var currentCountryName: String? = null
        // The last matching country wins; if none matches, the label text is set to null and shows
        // empty.
        user.availableCountries?.forEach {
            if (currentCountryCode == it.getCountryCode()) {
                currentCountryName = it.getName()
            }
        }

        requireView().findViewById<TextView>(R.id.userCountryText).text = currentCountryName
        // The tap listener is replaced on every bind and opens the country list only while a
        // session is logged in.
        requireView().findViewById<LinearLayout>(R.id.userCountryItem).setOnClickListener {
            //Go to country list
            if (SessionManager.isLoggedIn()) {
                val countriesActivity = Intent(requireActivity(), CountriesActivity::class.java)
                startActivity(countriesActivity)

            }
        }

        // CompoundButton toggles its state before the click listener runs, so isChecked here is
        // already the new value that gets saved.
        requireView().findViewById<SwitchCompat>(R.id.suggestedCountriesSwitch).setOnClickListener {
            appPreferences.suggestCountries = requireView().findViewById<SwitchCompat>(R.id.suggestedCountriesSwitch).isChecked
        }
    }

    /**
     * A null resource is skipped; a resource with null data still passes that null to restoreUser
     * before refreshUi runs.
     */
    private fun onUserLoaded(resource: Resource<User>?) {
        resource?.let {
            timber.log.Timber.e("set AuthenticatedUser.user    userNull? ${resource.data == null}")
            SessionManager.restoreUser(it.data)
            refreshUi()
        }
    }

    private fun setupCalendarReminder() {
        requireView().findViewById<SwitchCompat>(R.id.showCalendarReminderSwitch).visibility = View.VISIBLE
        val currentCalendarNotificationPreference = AppPreferences.getInstance().calendarNotification
        // The saved value is applied before this bind's listener is attached. On a later bind, the
        // previous listener writes that same value back, which leaves the preference unchanged.
        requireView().findViewById<SwitchCompat>(R.id.showCalendarReminderSwitch).isChecked = currentCalendarNotificationPreference

        requireView().findViewById<SwitchCompat>(R.id.showCalendarReminderSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppPreferences.getInstance().calendarNotification = isChecked
        }
    }


    private fun tintSwitch(switch: SwitchCompat) {
        val primaryColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)
        val contentColor = resources.getColor(R.color.content_color, null)
        // State sets are matched in order, so the catch-all empty set must come last. A checked
        // switch gets index 0, the brand color, and any other state gets index 1, the content
        // color.
        val colorStates = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val stateColors1 = IntArray(2)
        stateColors1[0] = primaryColor
        stateColors1[1] = contentColor

        val thumbList = ColorStateList(colorStates, stateColors1)

        val stateColors2 = IntArray(2)
        // Track colors are the same pair run through AlphaColors.withAlpha with 0.4f, keeping the
        // checked and unchecked order of the thumb list.
        stateColors2[0] = AlphaColors.withAlpha(primaryColor, 0.4f)
        stateColors2[1] = AlphaColors.withAlpha(contentColor, 0.4f)
        val trackList = ColorStateList(colorStates, stateColors2)

        timber.log.Timber.d("setting color")
        DrawableCompat.setTintList(switch.thumbDrawable, thumbList)
        DrawableCompat.setTintList(switch.trackDrawable, trackList)
    }

    /**
     * A null path means only a session change. Any other path is sent as a device token, and the
     * tokenResult observer makes the session call when that request ends.
     */
    override fun navigateTo(path: String?) {
        if (path == null) {
            (requireActivity() as? MemberMainActivity)?.onSessionChanged()
        } else {
            viewModel.updateDeviceToken(DeviceTokenObj(path))
        }
    }
}
