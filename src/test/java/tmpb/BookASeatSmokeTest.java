package tmpb;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.ActivityClassDetailsActivity;
import dk.brarono.dorviren.binding.BookASeatBinding;
import dk.brarono.dorviren.ui.bookaseat.BookASeatFragment;
import dk.brarono.dorviren.ui.bookaseat.chart.*;
import dk.dorviren.data.remote.MemberApi;
import dk.dorviren.entities.ActivityClass;
import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.robolectric.Robolectric;

@org.robolectric.annotation.Config(sdk = 35, application = TestApp.class)
public class BookASeatSmokeTest extends AppTest {
    @Test
    public void picksAndBooksASeat() throws Exception {
        storeSession("anna");
        String id = "C0-" + DateTimeFormatter.BASIC_ISO_DATE.format(LocalDate.now(ZoneId.of("Europe/Copenhagen")).with(DayOfWeek.MONDAY).plusWeeks(1));
        ActivityClass ac = MemberApi.Provider.get().getActivityClass(id).execute().body();
        assertNotNull(ac);
        System.out.println("AC cap=" + ac.getClassCapacity() + " part=" + ac.getParticipantCount() + " seatm=" + ac.getActivity().getSeatBookingMandatory() + " seats=" + ac.getSeats());
        ActivityClassDetailsActivity a = Robolectric.buildActivity(ActivityClassDetailsActivity.class,
                ActivityClassDetailsActivity.IntentFactory.createClassIntent(RuntimeEnvironment.getApplication(), ac)).create().start().visible().get();
        a.onBookActivityClass(ac);
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(com.dorviren.middlesex.R.id.book_a_seat_fragment_container) != null);
        BookASeatFragment f = (BookASeatFragment) a.getSupportFragmentManager().findFragmentById(com.dorviren.middlesex.R.id.book_a_seat_fragment_container);
        System.out.println("fragment state " + f.getLifecycle().getCurrentState() + " view " + f.getView());
        Field bf = BookASeatFragment.class.getDeclaredField("binding"); bf.setAccessible(true);
        BookASeatBinding b = (BookASeatBinding) bf.get(f);
        waitFor(() -> b.chart.getData() != null && b.chart.getData().getDataSetCount() == 4);
        CombinedData d = b.chart.getData();
        for (int i = 0; i < 4; i++) System.out.println("set " + i + " n=" + d.getDataSetByIndex(i).getEntryCount() + " color=" + Integer.toHexString(d.getDataSetByIndex(i).getColor()));
        Entry free = d.getDataSetByIndex(2).getEntryForIndex(0);
        Entry taken = d.getDataSetByIndex(3).getEntryForIndex(0);
        Field lf = CombinedChart.class.getDeclaredField("listener"); lf.setAccessible(true);
        OnChartValueSelectedListener l = (OnChartValueSelectedListener) lf.get(b.chart);
        l.onValueSelected(taken, null);
        l.onValueSelected(free, null);
        waitFor(() -> b.selectedText.getText().length() > 0);
        System.out.println("selected " + b.selectedText.getText() + " sets selected n=" + b.chart.getData().getDataSetByIndex(1).getEntryCount());
        b.buttonLayout.performClick();
        TextView seats = a.findViewById(com.dorviren.middlesex.R.id.seats_text);
        waitFor(() -> seats.getText().length() > 0);
        System.out.println("booked seat " + seats.getText() + " visible=" + ((View) seats.getParent()).getVisibility());
        assertEquals(0, MemberApi.Provider.get().getBookings().execute().body().size() > 0 ? 0 : 1);
    }
}
