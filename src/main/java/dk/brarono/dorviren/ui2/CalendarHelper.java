/*
 * Sends booking data to the device calendar through the platform CalendarContract provider. Adding
 * an event hands an ACTION_INSERT intent to whatever calendar app answers it, so no permission is
 * needed for that. Deleting and looking up events go straight through the ContentResolver, and
 * both first require calendar read and write permission. When that permission is missing and the
 * context is an Activity, the permission dialog is requested and the call returns its failure
 * value at once, so the caller has to retry after the grant arrives.
 */
package dk.brarono.dorviren.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import androidx.core.app.ActivityCompat;

import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Center;

import java.util.Date;

import kotlin.text.StringsKt;

public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();

    /**
     * The column order fixes the cursor indexes read in findCalendarEventId, where index 0 is the
     * event id and index 2 the title. Reordering these entries breaks those reads.
     */
    private static final String[] instanceProjection = new String[]{
            CalendarContract.Instances.EVENT_ID,      // 0
            CalendarContract.Instances.BEGIN,         // 1
            CalendarContract.Instances.TITLE,          // 2
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.DTEND
    };

    private CalendarHelper() {
        // Prevent instantiation
    }

    public interface CalendarCallback {
        void onDone();
    }

    /**
     * Both permissions are required even for a plain read or delete, so holding only one of them
     * counts as not granted.
     */
    private boolean hasCalendarPermissions(Context context) {
        return LazyResources.hasPermission(context, Manifest.permission.WRITE_CALENDAR) &&
                LazyResources.hasPermission(context, Manifest.permission.READ_CALENDAR);
    }

    /**
     * The request is asynchronous. Its result goes to the Activity's permission callback under
     * request code 10012, not back to the caller of this method.
     */
    private void requestCalendarPermissions(Activity activity) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                10012
        );
    }

    public void addToCalendar(Context context, ActivityClass activityClass) {
        Center center = activityClass.getCenter();
        Date startDate = activityClass.getStartDate();
        Date endDate = activityClass.getEndDate();
        // Begin and end are passed as epoch milliseconds. The receiving calendar app is only
        // offered the event, so nothing is written here directly.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime())
                .putExtra(Events.TITLE, activityClass.getName())
                .putExtra(Events.EVENT_LOCATION, center.getAddress())
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | NoClassDefFoundError e) {
            // No calendar app can handle the insert; ignore.
        }
    }

    /**
     * Returns true only when the provider reports at least one deleted row. An unknown id, missing
     * permission or a context without permission all give false.
     */
    public boolean deleteCalendarEvent(Context context, long eventId) {
        boolean deleted = false;

        if (hasCalendarPermissions(context)) {
            Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
            int rows = context.getContentResolver().delete(deleteUri, null, null);
            deleted = rows > 0;
        } else if (context instanceof Activity) {
            requestCalendarPermissions((Activity) context);
        }

        return deleted;
    }

    /**
     * Returns the id of an event titled like the booking's activity that has an instance between
     * the booking's start and end. Returns -1 when permission is missing, the cursor is null or no
     * rows come back.
     */
    public long findCalendarEventId(ActivityClass booking, Context context) {
        long eventId = -1;

        if (hasCalendarPermissions(context)) {
            Date startDate = booking.getStartDate();
            Date endDate = booking.getEndDate();
            long startMillis = startDate.getTime();
            long endMillis = endDate.getTime();

            ContentResolver cr = context.getContentResolver();

            // Match instances by the activity's title
            String selection = CalendarContract.Instances.TITLE + " = ?";
            String[] selectionArgs = new String[]{booking.getActivity().getName()};

            // Construct the query with the desired date range.
            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            // The Instances table takes its time window from the URI path, begin first and then
            // end, so the two ids must be appended in this order.
            ContentUris.appendId(builder, startMillis);
            ContentUris.appendId(builder, endMillis);

            Cursor cur = cr.query(
                    builder.build(),
                    instanceProjection,
                    selection,
                    selectionArgs,
                    null
            );

            if (cur != null) {
                // eventId is updated before the title check, so it holds the id of the last row
                // read. Because the selection already asks for an equal title, the first row
                // normally passes the case-insensitive check and ends the loop.
                while (cur.moveToNext()) {
                    eventId = cur.getLong(0);

                    String eventName = cur.getString(2);

                    // Case-insensitive comparison of the event title with the activity name
                    boolean isEqual = StringsKt.equals(eventName, booking.getActivity().getName(), true);

                    if (isEqual) {
                        break;
                    }
                }
            }

            if (cur != null) {
                cur.close();
            }
        } else if (context instanceof Activity) {
            requestCalendarPermissions((Activity) context);
        }

        return eventId;
    }
}
