/*
 * Opens "My training" for the seeded member and checks both pages of its pager. The visits page
 * must name the most popular activity and show monthly counts that total 10, with the most active
 * month matching the highest count. The second page must list a session at the expected place.
 */
package dk.brarono.dorviren.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.history.TrainingOverviewFragment;
import dk.brarono.dorviren.ui.history.activities.ActivitiesFragment;
import dk.brarono.dorviren.ui.visits.VisitsFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The training history: the visits summary and the sessions by date. */
public class TrainingHistoryTest extends AppTest {

    @Test
    public void visitsSummaryAndSessionsByDate() {
        MemberMainActivity main = MembershipQrTest.start("anna");
        View overview = MembershipQrTest.open(main, "My training", TrainingOverviewFragment.class).requireView();
        // The visits page shows inside the overview's pager without a further tap.
        View visits = shown(main, VisitsFragment.class).requireView();
        TextView popular = visits.findViewById(R.id.mostPopularActivityText);
        // Waiting for the popular-activity text makes sure the data has arrived before the months
        // are read.
        waitFor(() -> "Yoga".contentEquals(popular.getText()));
        LinearLayout months = visits.findViewById(R.id.monthlyCountsContainer);
        int total = 0, most = 0;
        for (int i = 0; i < months.getChildCount(); i++) {
            int count = count(((TextView) months.getChildAt(i)).getText());
            total += count;
            most = Math.max(most, count);
        }
        assertEquals(10, total);
        assertEquals(most, count(((TextView) visits.findViewById(R.id.mostActiveMonthText)).getText()));

        ((ViewPager) overview.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView sessions = shown(main, ActivitiesFragment.class).requireView().findViewById(R.id.activitiesList);
        // More than one child guarantees that row 1 exists for the check below.
        waitFor(() -> sessions.getChildCount() > 1);
        assertEquals("Dorviren Nørrebro", ((TextView) sessions.getChildAt(1).findViewById(R.id.placeText)).getText().toString());
    }

    private static int count(CharSequence text) {
        Matcher m = Pattern.compile("\\((\\d+) visits\\)").matcher(text);
        // E.g. "(4 visits)" gives 4; text without that pattern gives -1, which makes the totals
        // fail.
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }
}
