/*
 * Turns an ActivityClass's seat counts into a single localized status line for display. The
 * constructor keeps the class, and resolveStatusText reads its participant count, class capacity,
 * waiting-list capacity and waiting-list count. It then picks one of four resource strings: few
 * seats, waiting list, available or no seats. Only the waiting-list string is formatted with a
 * number. Every string is fetched through LazyResources at call time, so nothing is cached between
 * calls.
 */
package dk.brarono.dorviren.booking;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.ActivityClass;
import dk.brarono.dorviren.ui2.LazyResources;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ClassBookingStatus {

    private final ActivityClass classDetails;

    public ClassBookingStatus(final ActivityClass classDetails) {
        Intrinsics.checkNotNullParameter(classDetails, "classDetails");
        this.classDetails = classDetails;
    }

    public final String resolveStatusText() {
        ActivityClass details = classDetails;
        // A null class capacity turns off the few-seats, waiting-list and full-class checks. With
        // a null capacity, the only way to reach the no-seats text is a full waiting list.
        boolean hasClassCapacity = details.getClassCapacity() != null;
        // A waiting-list capacity of null or zero both count as having no waiting list.
        boolean hasWaitingListCapacity = details.getWaitingListCapacity() != null && details.getWaitingListCapacity() > 0;

        String result;
        // The float cast avoids integer division. With capacity 20, 16 participants give 0.8 and
        // show few seats. 15 give exactly 0.75, which does not exceed the threshold and falls
        // through. 20 give 1.0 but fail the less-than test.
        if (hasClassCapacity
                && details.getParticipantCount() / (float) details.getClassCapacity() > 0.75f
                && details.getParticipantCount() < details.getClassCapacity()) {
            result = LazyResources.applicationString().get(R.string.class_booking_status_few_seats);
        } else {
            // This test is false only when the class is exactly full, a waiting list exists, and
            // it still has room. That single case skips to the waiting-list text below. For
            // example, capacity 20 with 20 participants and 2 of 5 waiting-list places taken.
            if (!hasClassCapacity || !hasWaitingListCapacity || details.getParticipantCount() != details.getClassCapacity() || details.getWaitingListCount() >= details.getWaitingListCapacity()) {
                // The text is "available" unless one of two cases holds. One is a full class with
                // no waiting list, such as 20 of 20 with waiting-list capacity 0. The other is a
                // waiting list whose count equals its capacity, such as 5 of 5. Either case gives
                // the no-seats text.
                if ((!hasClassCapacity || hasWaitingListCapacity || details.getParticipantCount() != details.getClassCapacity())
                        && (!hasWaitingListCapacity || details.getWaitingListCount() != details.getWaitingListCapacity())) {
                    result = LazyResources.applicationString().get(R.string.class_booking_status_available);
                    Intrinsics.checkNotNullExpressionValue(result, "with(classDetails) {\n   …          }\n            }");
                } else {
                    if (hasWaitingListCapacity && details.getWaitingListCount() == details.getWaitingListCapacity()) {
                        result = LazyResources.applicationString().get(R.string.class_booking_status_no_seats);
                    } else {
                        result = LazyResources.applicationString().get(R.string.class_booking_status_no_seats);
                    }
                    Intrinsics.checkNotNullExpressionValue(result, "with(classDetails) {\n   …          }\n            }");
                }
                return result;
            }
            // The waiting-list resource is used as a format pattern, and its argument is the
            // current waiting-list count.
            result = String.format(
                    LazyResources.applicationString().get(R.string.class_bookings_status_waiting_list),
                    Arrays.copyOf(new Object[]{details.getWaitingListCount()}, 1)
            );
            Intrinsics.checkNotNullExpressionValue(result, "format(this, *args)");
        }
        Intrinsics.checkNotNullExpressionValue(result, "with(classDetails) {\n   …          }\n            }");
        return result;
    }

}
