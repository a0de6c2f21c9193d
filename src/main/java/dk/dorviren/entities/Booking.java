/*
 * Represents one booking whose JSON payload carries the booked class under one of three keys:
 * "class", "staff_booking" or "course_booking". getActivityClass picks the first of these that is
 * non-null, and the date, duration, substitution and ownership helpers all work from that choice.
 * Type and status arrive as raw strings and are parsed into BookingType and BookingStatus on each
 * call. The booking is Parcelable, so writeToParcel and the static Creator must agree on field
 * order and on the 0/1 flag and size written before each nullable list. It is also a BookingItem,
 * exposing a view type and a date.
 */
package dk.dorviren.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import dk.dorviren.entities.staff.AssignedInstructor;
import dk.dorviren.entities.staff.Participation;
import dk.dorviren.entities.staff.TimeDuration;
import dk.dorviren.misc.constants.BookingStatus;
import dk.dorviren.misc.constants.BookingType;

import app.format.UserNamesKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class Booking implements Parcelable, BookingItem {

    @SerializedName("type")
    private final String _type;

    @SerializedName("status")
    private final String _status;

    @SerializedName("class")
    private final ActivityClass _activityClass;

    @SerializedName("staff_booking")
    private final ActivityClass _staffActivityClass;

    @SerializedName("course_booking")
    private final ActivityClass _courseActivityClass;

    private final String id;

    @SerializedName("waiting_list_position")
    private final int waitingListPosition;

    /**
     * Declared as the base BookingResource type and parceled with class names, so subclasses
     * restore as their own type.
     */
    private final List<BookingResource> resources;

    private final String comment;

    @SerializedName("assigned_instructors")
    private final List<AssignedInstructor> assignedInstructors;

    private final List<Participation> participations;
    /**
     * Not written to the parcel and not set by any code here, so a Booking always reports 0 after
     * being restored.
     */
    private int viewType;

    public static final Parcelable.Creator<Booking> CREATOR;

    @Override
    public int describeContents() {
        return 0;
    }

    public final ActivityClass get_activityClass() {
        return this._activityClass;
    }

    public final ActivityClass get_staffActivityClass() {
        return this._staffActivityClass;
    }

    public final ActivityClass get_courseActivityClass() {
        return this._courseActivityClass;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public Booking(String id, String type, String status, ActivityClass activityClass, ActivityClass staffActivityClass, ActivityClass courseActivityClass, int waitingListPosition, List resourceList, String comment, List instructorList, List participationList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 would be id, which has no default. Example: mask 6 (2 | 4) nulls type and status,
        // and mask 2046 sets bits 2 to 1024 and nulls everything but id and waitingListPosition,
        // which becomes 0.
        this(id, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : status, (mask & 8) != 0 ? null : activityClass, (mask & 16) != 0 ? null : staffActivityClass, (mask & 32) != 0 ? null : courseActivityClass, (mask & 64) != 0 ? 0 : waitingListPosition, (mask & 128) != 0 ? null : resourceList, (mask & 256) != 0 ? null : comment, (mask & 512) != 0 ? null : instructorList, (mask & 1024) != 0 ? null : participationList);
    }

    public Booking(String id, String _type, String _status, ActivityClass _activityClass, ActivityClass _staffActivityClass, ActivityClass _courseActivityClass, int waitingListPosition, List<? extends BookingResource> resources, String comment, List<AssignedInstructor> assignedInstructors, List<Participation> participations) {
        // Only id is checked, so every other field, including all three class variants, may be
        // null.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this._type = _type;
        this._status = _status;
        this._activityClass = _activityClass;
        this._staffActivityClass = _staffActivityClass;
        this._courseActivityClass = _courseActivityClass;
        this.waitingListPosition = waitingListPosition;
        this.resources = (List<BookingResource>) resources;
        this.comment = comment;
        this.assignedInstructors = assignedInstructors;
        this.participations = participations;
    }

    public final String get_type() {
        return this._type;
    }

    public final String get_status() {
        return this._status;
    }

    public final String getId() {
        return this.id;
    }

    public final int getWaitingListPosition() {
        return this.waitingListPosition;
    }

    public final List<BookingResource> getResources() {
        return this.resources;
    }

    public final String getComment() {
        return this.comment;
    }

    public final BookingType getType() {
        // Parsed anew on each call, so callers that loop should keep the result rather than call
        // this repeatedly.
        return BookingType.Companion.parseType(this._type);
    }

    public final BookingStatus getStatus() {
        return BookingStatus.Companion.parseStatus(this._status);
    }

    public final List<AssignedInstructor> getAssignedInstructors() {
        return this.assignedInstructors;
    }

    public final List<Participation> getParticipations() {
        return this.participations;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this._type);
        out.writeString(this._status);
        // writeParcelable records the class name and also handles null, so each of the three
        // variants may be absent; the reader needs a class loader that can load ActivityClass.
        out.writeParcelable(this._activityClass, flags);
        out.writeParcelable(this._staffActivityClass, flags);
        out.writeParcelable(this._courseActivityClass, flags);
        out.writeInt(this.waitingListPosition);
        List<BookingResource> resources = this.resources;
        if (resources == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(resources.size());
            // Each element is written with its class name, so subclass instances survive the round
            // trip; the flag and count mirror the reading loop.
            for (Parcelable resource : resources) {
                out.writeParcelable(resource, flags);
            }
        }
        out.writeString(this.comment);
        List<AssignedInstructor> assignedInstructors = this.assignedInstructors;
        if (assignedInstructors == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(assignedInstructors.size());
            // Instructors and participations are written without class names, so the reader must
            // use their exact CREATOR types.
            for (AssignedInstructor instructor : assignedInstructors) {
                instructor.writeToParcel(out, flags);
            }
        }
        List<Participation> participations = this.participations;
        if (participations == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(participations.size());
            for (Participation participation : participations) {
                participation.writeToParcel(out, flags);
            }
        }
    }

    public final TimeDuration getTimeDuration() {
        // Returns null when none of the three class variants is set.
        ActivityClass bookingActivityClass = getActivityClass();
        if (bookingActivityClass == null) {
            return null;
        }
        LocalDateTime startDateTimeOnCenter = bookingActivityClass.getStartDateOnCenter();
        LocalDateTime endDateTimeOnCenter = bookingActivityClass.getEndDateOnCenter();
        // Start and end are taken in the center's zone. Example: 09:00 to 10:30 gives
        // TimeDuration(09:00, 90). The long minute count is cast to int.
        return new TimeDuration(startDateTimeOnCenter.toLocalTime(), (int) ChronoUnit.MINUTES.between(startDateTimeOnCenter, endDateTimeOnCenter));
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    @Override
    public Date getDate() {
        Date startDate;
        ActivityClass bookingActivityClass = getActivityClass();
        // Falls back to the current time when there is no class, so such bookings date to the
        // moment of the call.
        return (bookingActivityClass == null || (startDate = bookingActivityClass.getStartDate()) == null) ? new Date() : startDate;
    }

    public final ActivityClass getActivityClass() {
        // Precedence is class, then staff booking, then course booking; the first one that is
        // non-null wins and later ones are ignored.
        ActivityClass activityClass = this._activityClass;
        if (activityClass == null) {
            ActivityClass staffActivityClass = this._staffActivityClass;
            if (staffActivityClass == null) {
                activityClass = this._courseActivityClass;
                if (activityClass == null) {
                    return null;
                }
            } else {
                activityClass = staffActivityClass;
            }
        }
        return activityClass;
    }

    public final boolean isAvailableForSubstitution() {
        boolean hasAvailableInstructor = false;
        List<AssignedInstructor> assignedInstructors = this.assignedInstructors;
        // A null or empty list leaves the flag false, so the booking then counts as unavailable.
        if (assignedInstructors != null && !assignedInstructors.isEmpty()) {
            for (AssignedInstructor instructor : assignedInstructors) {
                Boolean availableForSubstitution = instructor.getAvailableForSubstitution();
                // A null availability counts as false; the loop stops at the first instructor
                // marked true.
                if (availableForSubstitution == null ? false : availableForSubstitution.booleanValue()) {
                    hasAvailableInstructor = true;
                    break;
                }
            }
        }
        // Both conditions must hold: the booking type must allow substitution and at least one
        // instructor must be available.
        return getType().supportsSubstitution() && hasAvailableInstructor;
    }

    public final boolean userOwnsBooking(User user) {
        if (user == null) {
            return false;
        }
        ActivityClass bookingActivityClass = getActivityClass();
        if (bookingActivityClass != null) {
            List<String> instructorNames = bookingActivityClass.getInstructorNames();
            if (instructorNames != null) {
                // Uses List.contains, so the user's full name must equal an instructor name
                // exactly, including case and spacing.
                return instructorNames.contains(user.getFullName());
            }
        }
        return false;
    }

    public final boolean userOwnsBooking(StaffDetails staffDetails) {
        if (staffDetails == null) {
            return false;
        }
        ActivityClass bookingActivityClass = getActivityClass();
        if (bookingActivityClass != null) {
            List<String> instructorNames = bookingActivityClass.getInstructorNames();
            if (instructorNames != null) {
                // Same exact-match rule as the User overload, with the name built from the staff
                // details.
                return instructorNames.contains(UserNamesKt.fullName(staffDetails));
            }
        }
        return false;
    }

    static {
        final class Creator implements Parcelable.Creator<Booking> {
            @Override
            public final Booking createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads mirror writeToParcel's order: three strings, three nullable classes, the
                // position, then the flagged lists and the comment.
                String id = parcel.readString();
                String type = parcel.readString();
                String status = parcel.readString();
                // The class loader lets readParcelable find the class named in the stream.
                ActivityClass activityClass = (ActivityClass) parcel.readParcelable(Booking.class.getClassLoader());
                ActivityClass staffActivityClass = (ActivityClass) parcel.readParcelable(Booking.class.getClassLoader());
                ActivityClass courseActivityClass = (ActivityClass) parcel.readParcelable(Booking.class.getClassLoader());
                int waitingListPosition = parcel.readInt();
                ArrayList<BookingResource> resources;
                if (parcel.readInt() == 0) {
                    resources = null;
                } else {
                    int size = parcel.readInt();
                    resources = new ArrayList<>(size);
                    for (int index = 0; index != size; index++) {
                        // The cast assumes every stored element is a BookingResource, which holds
                        // because only such elements are written.
                        resources.add((BookingResource) parcel.readParcelable(Booking.class.getClassLoader()));
                    }
                }
                String comment = parcel.readString();
                ArrayList<AssignedInstructor> assignedInstructors;
                if (parcel.readInt() == 0) {
                    assignedInstructors = null;
                } else {
                    int size = parcel.readInt();
                    assignedInstructors = new ArrayList<>(size);
                    for (int index = 0; index != size; index++) {
                        assignedInstructors.add(AssignedInstructor.CREATOR.createFromParcel(parcel));
                    }
                }
                ArrayList<Participation> participations;
                if (parcel.readInt() == 0) {
                    participations = null;
                } else {
                    int size = parcel.readInt();
                    participations = new ArrayList<>(size);
                    for (int index = 0; index != size; index++) {
                        participations.add(Participation.CREATOR.createFromParcel(parcel));
                    }
                }
                // A null id read back here fails the constructor's check.
                return new Booking(id, type, status, activityClass, staffActivityClass, courseActivityClass, waitingListPosition, resources, comment, assignedInstructors, participations);
            }

            @Override
            public final Booking[] newArray(int size) {
                return new Booking[size];
            }
        }
        CREATOR = new Creator();
    }
}
