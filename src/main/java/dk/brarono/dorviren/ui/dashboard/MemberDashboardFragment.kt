/*
 * Dashboard with the member's upcoming bookings and a messages entry that shows the unread count.
 * The booking and message view models are scoped to the activity, and the view observes their
 * bookings, cancel results and messages. Both lists load on every resume and on a pull to refresh.
 * While the fragment is resumed, it is registered with the application so that a late user load
 * reloads the messages. A cancel confirmed in the dialog goes through `cancelResult`, and its
 * success reloads the bookings.
 */
package dk.brarono.dorviren.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import dk.brarono.dorviren.MemberApplication
import dk.brarono.dorviren.activities.ActivityClassDetailsActivity
import dk.brarono.dorviren.dialog.CancelBookingDialog
import dk.brarono.dorviren.ui.NavFragment
import dk.brarono.dorviren.ui2.SnackbarHelper
import dk.brarono.dorviren.viewmodel.BookingViewModel
import dk.brarono.dorviren.viewmodel.MessageViewModel
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.Booking
import dk.dorviren.entities.Message

/**
 * The member's upcoming bookings (cancel from a row's menu, tap for details) and the entry to the
 * messages with their unread count.
 */
class MemberDashboardFragment : NavFragment(), BookingItemBinder.BookingCallback, MemberApplication.UserLoadedCallback {
    companion object FACTORY {
        /**
         * The title is stored under the key that `onViewCreated` reads back for the toolbar.
         */
        fun newInstance(title: String): Fragment = MemberDashboardFragment().apply {
            arguments = bundleOf("ARG_TITLE" to title)
        }
    }

    /**
     * Scoped to the activity, so the data outlives this fragment's view and other fragments of the
     * same activity share it.
     */
    private val bookingViewModel by lazy { ViewModelProvider(requireActivity()).get(BookingViewModel::class.java) }
    private val messageViewModel by lazy { ViewModelProvider(requireActivity()).get(MessageViewModel::class.java) }

    override fun analyticsType() = AnalyticsScreen.DASHBOARD

    override fun toolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_member_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showMenuIcon()
        setToolbarTitle(requireArguments().getString("ARG_TITLE"))
        view.findViewById<View>(R.id.messagesEntry).setOnClickListener { notifyFragment(MessagesFragment.Companion.newInstance()) }
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { load() }
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed.
        bookingViewModel.bookings.observe(viewLifecycleOwner) { showBookings(view, it) }
        bookingViewModel.cancelResult.observe(viewLifecycleOwner) { onCancelResult(view, it) }
        messageViewModel.messages.observe(viewLifecycleOwner) { showUnreadCount(view, it) }
    }

    override fun onResume() {
        super.onResume()
        // The messages need the member's centres: loaded again once the user has arrived.
        (requireActivity().application as MemberApplication).setUserLoadedCallback(this)
        // Reloads on every resume, so returning from booking details or another screen shows
        // current data.
        load()
    }

    /**
     * Unregistering here means the application calls `onUserLoaded` only while this fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity().application as MemberApplication).setUserLoadedCallback(null)
    }

    override fun onUserLoaded() {
        messageViewModel.loadMessages(true)
    }

    private fun load() {
        bookingViewModel.loadBookings(true)
        messageViewModel.loadMessages(true)
    }

    private fun setLoading(view: View, loading: Boolean) {
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // The centre spinner is skipped while the pull-to-refresh indicator spins, so the two are
        // never shown together.
        view.findViewById<View>(R.id.progressBar).visibility = if (loading && !refresh.isRefreshing) View.VISIBLE else View.GONE
        // The refresh indicator is stopped only when loading ends.
        if (!loading) refresh.isRefreshing = false
    }

    private fun showBookings(view: View, resource: Resource<List<Booking>>) {
        when (resource.status) {
            ResourceStatus.LOADING -> setLoading(view, true)
            ResourceStatus.ERROR -> {
                setLoading(view, false)
                SnackbarHelper.instance.showServerError(requireContext(), view, resource.error, "")
            }
            ResourceStatus.SUCCESS -> {
                setLoading(view, false)
                // A null list counts as empty.
                val bookings = resource.data.orEmpty()
                val container = view.findViewById<LinearLayout>(R.id.bookingsContainer)
                // Old rows are removed first, so a repeated success does not add duplicate rows.
                container.removeAllViews()
                view.findViewById<View>(R.id.emptyTextView).visibility = if (bookings.isEmpty()) View.VISIBLE else View.GONE
                // With no bookings only the empty text shows, without a header.
                if (bookings.isEmpty()) return
                val header = DashboardSeparatorView(requireContext(), null, 0)
                header.title.setText(R.string.header_upcoming_bookings)
                container.addView(header)
                // The next booking is highlighted, the later ones follow in the plain style.
                bookings.forEachIndexed { index, booking ->
                    val row = BookingItemView(requireContext(), null, 0)
                    // For three bookings the styles are MIDDLE, BOTTOM, BOTTOM.
                    val style = if (index == 0) BookingItemStyle.MIDDLE else BookingItemStyle.BOTTOM
                    // This fragment is passed as the callback, so a row's menu and tap reach
                    // `onDeleteClick` and `onBookingClick`.
                    BookingItemBinder.instance.bind(row, booking, false, false, style, true, this)
                    container.addView(row)
                }
            }
        }
    }

    private fun onCancelResult(view: View, resource: Resource<Any>) {
        when (resource.status) {
            ResourceStatus.LOADING -> setLoading(view, true)
            ResourceStatus.ERROR -> {
                setLoading(view, false)
                SnackbarHelper.instance.showServerError(requireContext(), view, resource.error, "")
            }
            // Loading is not ended here: the reload's own LOADING and SUCCESS results, handled in
            // `showBookings`, turn the indicator off.
            ResourceStatus.SUCCESS -> bookingViewModel.loadBookings(true)
        }
    }

    private fun showUnreadCount(view: View, resource: Resource<List<Message>>) {
        // Loading and error results leave the label as it was.
        if (resource.status != ResourceStatus.SUCCESS) return
        // Unread messages are counted; with zero unread the plain title is shown.
        val unread = resource.data.orEmpty().count { !it.isRead }
        view.findViewById<TextView>(R.id.messagesEntry).text =
            if (unread > 0) getString(R.string.label_messages_unread_formatted, unread) else getString(R.string.viewTitle_messages)
    }

    override fun onDeleteClick(booking: Booking) {
        // The dialog's confirmation passes the booking to `cancelBooking`, and the outcome returns
        // through `onCancelResult`.
        CancelBookingDialog.INSTANCE.showCancelBookingDialog(requireContext(), booking) { bookingViewModel.cancelBooking(it) }
    }

    override fun onBookingClick(booking: Booking) {
        startActivity(ActivityClassDetailsActivity.createBookingIntent(requireContext(), booking))
    }
}
