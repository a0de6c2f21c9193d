/*
 * Single callback that receives the newly chosen Center when the selection changes.
 */
package dk.brarono.dorviren.activityselect;

import dk.dorviren.entities.Center;

public interface CenterChangeListener {

	void onCenterChanged(Center center);
}
