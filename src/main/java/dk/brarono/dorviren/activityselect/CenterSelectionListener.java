/*
 * Lets a center list read and set each center's selected flag and report a choice.
 */
package dk.brarono.dorviren.activityselect;

import dk.dorviren.entities.Center;

public interface CenterSelectionListener {

	boolean isCenterSelected(Center center);

	void setCenterSelected(Center center, boolean selected);

	void onCenterSelected(Center center);
}
