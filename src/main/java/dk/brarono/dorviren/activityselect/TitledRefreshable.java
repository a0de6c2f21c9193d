/*
 * Contract for a component that provides a display title and can redraw its content on request.
 */
package dk.brarono.dorviren.activityselect;

public interface TitledRefreshable {

	String getTitle();

	void refresh();
}
