/*
 * Visits tab of the training history. It observes the activity-scoped history and redraws the
 * summary on each successful result that carries one. The most active month and week, the most
 * popular activity and one row per monthly count are shown, with "-" for any missing value. Each
 * month is labelled by building a Calendar from the count's year and month and formatting it in
 * the default locale.
 */
package dk.brarono.dorviren.ui.visits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorviren.middlesex.R
import dk.brarono.dorviren.viewmodel.TrainingHistoryViewModel
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.history.ActiveCount
import dk.dorviren.entities.history.TrainingSummary
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Visits tab of the training history: most active month and week, most popular activity and the
 * visits per month, from the history shared through the activity's view model.
 */
class VisitsFragment : Fragment() {
    /**
     * The history is shared with the other tabs through the activity's view model.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(TrainingHistoryViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_visits, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trainingHistory.observe(viewLifecycleOwner) { resource ->
            val summary = resource.data?.summary
            // Loading, errors and a missing summary keep the previous display.
            if (resource.status == ResourceStatus.SUCCESS && summary != null) showSummary(view, summary)
        }
    }

    private fun showSummary(view: View, summary: TrainingSummary) {
        view.findViewById<TextView>(R.id.mostActiveMonthText).text = summary.mostActiveMonth?.let { countText(monthName(it), it) } ?: "-"
        view.findViewById<TextView>(R.id.mostActiveWeekText).text = summary.mostActiveWeek?.let {
            // The week number travels in the month field.
            countText(getString(R.string.label_visits_week_formatted, it.month, it.year), it)
        } ?: "-"
        view.findViewById<TextView>(R.id.mostPopularActivityText).text = summary.mostPopularActivity ?: "-"
        val container = view.findViewById<LinearLayout>(R.id.monthlyCountsContainer)
        // Old rows are cleared first, so a new result does not append to the previous one.
        container.removeAllViews()
        for (count in summary.monthlyCounts) {
            val row = TextView(requireContext())
            row.text = countText(monthName(count), count)
            // `setPadding` takes pixels, so this is 8 px above and below.
            row.setPadding(0, 8, 0, 8)
            container.addView(row)
        }
    }

    private fun countText(label: String, count: ActiveCount) = getString(R.string.label_visits_count_formatted, label, count.count)

    private fun monthName(count: ActiveCount): String {
        val calendar = Calendar.getInstance()
        // Clearing first removes the current time fields, so only the year, month and day set here
        // count.
        calendar.clear()
        // Calendar months start at 0, so a count month of 1 becomes index 0, which is January.
        calendar.set(count.year, count.month - 1, 1)
        return SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.time)
    }
}
