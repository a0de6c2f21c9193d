/*
 * Callback contract for activity items: report a click, check availability, and set selection.
 */
package dk.brarono.dorviren.activityselect;

import dk.dorviren.entities.Activity;

public interface ActivityListener {

	void onActivityClicked(Activity activity);

	boolean isActivityAvailable(Activity activity);

	void setActivityState(Activity activity, boolean selectedState);
}
