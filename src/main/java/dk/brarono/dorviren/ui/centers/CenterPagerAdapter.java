/*
 * Supplies a two-page pager whose first page is the center list and whose second is the centers
 * map, with tab titles read from string resources through the stored context. getCount fixes the
 * page count at two, and getItem and getPageTitle map the same positions to matching fragments and
 * titles.
 */
package dk.brarono.dorviren.ui.centers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.ui.centers.list.CenterListFragment;
import dk.brarono.dorviren.ui.centers.map.CentersMapFragment;
import dk.brarono.dorviren.ui.history.activities.ActivitiesFragment;

public final class CenterPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;

    public CenterPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, 1);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String string;
        // Position 0 gets the list title and 1 the map title; any other index falls through to the
        // generic error string.
        if (position == 0) {
            string = this.context.getString(R.string.segment_title_list);
        } else if (position != 1) {
            string = this.context.getString(R.string.error_message_generic);
        } else {
            string = this.context.getString(R.string.segment_title_map);
        }
        return string;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment activitiesFragment;
        // A new fragment is built on each call; the pager decides when to ask for one and when to
        // drop it.
        if (position == 0) {
            activitiesFragment = new CenterListFragment();
        } else if (position == 1) {
            activitiesFragment = new CentersMapFragment();
        } else {
            activitiesFragment = new ActivitiesFragment();
        }
        return activitiesFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
