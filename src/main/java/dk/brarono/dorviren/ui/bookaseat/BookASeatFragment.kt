/*
 * Shows one class's seats as a bubble chart and drives tentative reservation, booking and release
 * through SeatBookingViewModel. onViewCreated wires chart taps to reserveSeat and the button to
 * bookSeat, then observes three results. Each result passes through onResult, which shows progress
 * and error alerts and lets only successes through. The seats list and the reservation field are
 * the shared state: showSeats rebuilds seats from the server, select moves the Selected state
 * among them, and draw repaints the chart after each change. The observers are attached before the
 * first loadClassSeats, so its result is not missed.
 */
package dk.brarono.dorviren.ui.bookaseat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorviren.middlesex.R
import dk.brarono.dorviren.activities.BookingListener
import dk.brarono.dorviren.binding.BookASeatBinding
import dk.brarono.dorviren.ui.bookaseat.chart.BubbleEntry
import dk.brarono.dorviren.ui.bookaseat.chart.CombinedData
import dk.brarono.dorviren.ui.bookaseat.chart.DataSet
import dk.brarono.dorviren.ui.bookaseat.chart.Entry
import dk.brarono.dorviren.ui.bookaseat.chart.Highlight
import dk.brarono.dorviren.ui.bookaseat.chart.OnChartValueSelectedListener
import dk.brarono.dorviren.ui2.AlertHelper
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.ActivityClass
import dk.dorviren.entities.Booking
import dk.dorviren.entities.Seat

/**
 * Seat picker for one class. A tap on a free seat reserves it tentatively (moving an earlier
 * reservation), the button books it, and leaving without booking releases the reservation.
 */
class BookASeatFragment : Fragment() {

    private lateinit var binding: BookASeatBinding
    private val viewModel by lazy { ViewModelProvider(this).get(SeatBookingViewModel::class.java) }
    /**
     * Throws a NullPointerException on first use if the fragment was created without a class under
     * this argument key.
     */
    private val activityClass by lazy { requireArguments().getParcelable<ActivityClass>("BUNDLE_BOOK_A_SEAT_FRAGMENT")!! }
    private var seats: List<BookASeatModel> = emptyList()
    /**
     * Booking returned by the last successful reservation. release hands its id to the view model,
     * and a successful booking clears it so nothing is handed over afterwards.
     */
    private var reservation: Booking? = null
    private val seatCharts = BookASeatModel.Companion(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_book_a_seat, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.visibility = View.GONE
        binding.currentLabel.visibility = View.GONE
        // The button stays disabled until select receives a non-null seat reference.
        setButtonEnabled(false)
        binding.buttonLayout.setOnClickListener { selectedSeat()?.let { viewModel.bookSeat(activityClass, it.label) } }
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Chart entries carry only coordinates, so the tapped seat is found by matching x
                // and y. A tap that hits no seat does nothing.
                val seat = seats.firstOrNull { it.x == e.x && it.y == e.y } ?: return
                // Taps on instructor, occupied or already selected seats start no request.
                if (seat.selectedState == SeatState.Available) viewModel.reserveSeat(activityClass, seat.label)
            }

            override fun onNothingSelected() {}
        })
        viewModel.activityClassResult.observe(viewLifecycleOwner) { result ->
            if (onResult(result)) showSeats(result!!.data?.seats ?: emptyList())
        }
        viewModel.reserveSeatResult.observe(viewLifecycleOwner) { result ->
            if (onResult(result)) {
                reservation = result!!.data
                // If a reservation comes back without participations, the reference is null:
                // select(null) clears the selection and disables the button.
                select(result.data?.participations?.firstOrNull()?.seat?.reference)
            } else if (result?.status == ResourceStatus.ERROR) {
                // After a failed reservation the seats are reloaded, so a seat taken in the
                // meantime shows as occupied.
                viewModel.loadClassSeats(activityClass)
            }
        }
        viewModel.bookSeatResult.observe(viewLifecycleOwner) { result ->
            if (onResult(result)) {
                reservation = null
                (requireActivity() as BookingListener).onBookingSelected(result!!.data)
            }
        }
        viewModel.loadClassSeats(activityClass)
    }

    /** Leaves the picker: releases a reservation not yet booked and clears the selection. */
    fun resetState() {
        release()
        // Clearing the results stops LiveData from redelivering an old success to observers
        // attached later. onResult treats the cleared null as no result.
        viewModel.clearResults()
        select(null)
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    private fun release() {
        reservation?.let { viewModel.loadBookingDetail(it.id) }
        reservation = null
    }

    /** Shows progress and errors; true when the result is a success. A null result (cleared) is no result. */
    private fun <T> onResult(result: Resource<T>?): Boolean {
        // Every result, null included, resets the spinner, so it is visible only while a request
        // is loading.
        binding.progressBar.visibility = if (result?.status == ResourceStatus.LOADING) View.VISIBLE else View.GONE
        if (result?.status == ResourceStatus.ERROR) {
            // The error's own message is preferred, with the resource's message as the fallback.
            AlertHelper.showOkDialog(requireContext(), result.error?.message ?: result.message)
        }
        return result?.status == ResourceStatus.SUCCESS
    }

    private fun showSeats(list: List<Seat>) {
        // The label selected before a reload is carried over, so a held reservation stays selected
        // after the seat list refreshes.
        val selected = selectedSeat()?.label
        seats = list.map {
            // The checks run in order. The instructor wins over everything, and a locally selected
            // seat shows as selected even when the server reports it booked.
            val state = when {
                it.type == ChartItemType.INSTRUCTOR.name -> SeatState.Instructor
                it.reference == selected -> SeatState.Selected
                it.availabilityStatus == SeatVacancy.BOOKED.name -> SeatState.Occupied
                else -> SeatState.Available
            }
            // Rows count from the front (the instructor), drawn at the top
            BookASeatModel(state, it.position, -it.row, it.reference)
        }
        draw()
    }

    private fun select(reference: String?) {
        seats.forEach {
            // At most one seat stays selected: a previous selection reverts to Available before
            // the matching seat is marked.
            if (it.selectedState == SeatState.Selected) it.selectedState = SeatState.Available
            if (it.label == reference) it.selectedState = SeatState.Selected
        }
        binding.selectedText.text = reference ?: ""
        setButtonEnabled(reference != null)
        draw()
    }

    private fun selectedSeat() = seats.firstOrNull { it.selectedState == SeatState.Selected }

    private fun setButtonEnabled(enabled: Boolean) {
        binding.buttonLayout.isEnabled = enabled
        binding.buttonLayout.alpha = if (enabled) 1f else 0.5f
    }

    /** One data set per seat state, in that state's colour; bubbles are sized to not overlap. */
    private fun draw() {
        // Each bubble's size is 80% of the smallest distance between seats, so neighbouring
        // bubbles don't touch.
        val size = seatCharts.minimumBubbleDistance(seats) * 0.8f
        // One data set is built per SeatState value, in declaration order and including empty
        // sets, so a set's index always matches its state. Tests count seats by that index.
        val sets = SeatState.values().map { state ->
            DataSet<BubbleEntry>(seats.filter { it.selectedState == state }.map { it.toBubbleEntry(it, size) }).apply {
                setColor(seatCharts.getSeatColor(requireContext(), state))
            }
        }
        binding.chart.setData(CombinedData(sets))
    }
}
