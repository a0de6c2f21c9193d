package dk.brarono.dorviren.ui.history;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.ui.history.activities.ActivitiesFragment;
import dk.brarono.dorviren.ui.visits.VisitsFragment;

public final class HistoryPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;

    public HistoryPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    // Number of pages
    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle, where position 0 is visits and 1 is activities.
        return 2;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new VisitsFragment();
            case 1:
                return new ActivitiesFragment();
            // Positions past the page count fall back to the activities page instead of failing.
            default:
                return new ActivitiesFragment();
        }
    }

    // Title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.segmented_control_title_visits);
            case 1:
                return context.getString(R.string.segmented_control_title_activities);
            default:
                // An unknown position likewise falls back, here to the generic error text as its
                // title.
                return context.getString(R.string.error_message_generic);
        }
    }
}
