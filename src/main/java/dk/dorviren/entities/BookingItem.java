/*
 * Every implementing item reports a view type and a date.
 */
package dk.dorviren.entities;

import java.util.Date;

public interface BookingItem {
    int getViewType();

    Date getDate();
}
