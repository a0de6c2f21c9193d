/*
 * Models one scheduled class as an entity that Gson maps from JSON and that Android components can
 * pass to each other as a Parcelable. Several JSON keys such as "start", "class_bookings" and
 * "seating" map onto fields with other names. A field can therefore be renamed without touching
 * the JSON, but changing a SerializedName value changes the keys that are read. writeToParcel and
 * the static Creator must handle the same fields in the same order, with a 0/1 int before each
 * nullable value. Start and end are stored as Date instants and turned into wall-clock times
 * through the center's zone id, and the time-slot string is built from those times.
 */
package dk.dorviren.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import dk.dorviren.misc.constants.AvailabilityStatus;

import app.format.DateFormatKt;
import app.time.TimeConversionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;

public class ActivityClass implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("activity")
    private Activity activity;

    @SerializedName("center")
    private Center center;

    @SerializedName("start")
    private Date startDate;

    @SerializedName("end")
    private Date endDate;

    @SerializedName("color")
    private Color color;

    /**
     * Final with no setter, and the constructor requires it to be non-null; it crosses a parcel as
     * its enum constant name.
     */
    @SerializedName("availability_status")
    private final AvailabilityStatus availabilityStatus;

    @SerializedName("on_waiting_list")
    private int waitingListCount;

    @SerializedName("instructor_names")
    private List<String> instructorNames;

    /**
     * Both capacities are boxed so that a missing value stays null instead of becoming 0; each is
     * parceled with a presence flag.
     */
    @SerializedName("class_capacity")
    private final Integer classCapacity;
    @SerializedName("waiting_list_capacity")
    private final Integer waitingListCapacity;

    @SerializedName("class_bookings")
    private int participantCount;
    /**
     * Only a setter touches this count, and no method here derives it from capacity and
     * participants.
     */
    @SerializedName("class_openings")
    private int classOpenings;

    @SerializedName("seating")
    private List<Seat> seats;

    @SerializedName("description")
    private String description;
    /**
     * Assigned once in the static block at the end of the class.
     */
    public static final Parcelable.Creator<ActivityClass> CREATOR;

    @Override
    public int describeContents() {
        return 0;
    }

    public ActivityClass(String id, String name, Activity activity, Center center, Date startDate, Date endDate, Color color, AvailabilityStatus availabilityStatus, int waitingListCount, List<String> instructorNames, Integer classCapacity, Integer waitingListCapacity, int participantCount, int classOpenings, List<Seat> seats, String description) {
        // Each check throws a NullPointerException naming the parameter, so id, name, activity,
        // center, both dates and availabilityStatus can never be null; color, lists, capacities
        // and description may be.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(center, "center");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(availabilityStatus, "availabilityStatus");
        this.id = id;
        this.name = name;
        this.activity = activity;
        this.center = center;
        this.startDate = startDate;
        this.endDate = endDate;
        this.color = color;
        this.availabilityStatus = availabilityStatus;
        this.waitingListCount = waitingListCount;
        this.instructorNames = instructorNames;
        this.classCapacity = classCapacity;
        this.waitingListCapacity = waitingListCapacity;
        this.participantCount = participantCount;
        this.classOpenings = classOpenings;
        this.seats = seats;
        this.description = description;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public ActivityClass(String id, String name, Activity activity, Center center, Date startDate, Date endDate, Color color, AvailabilityStatus availabilityStatus, int waitingListCount, List list, Integer classCapacity, Integer waitingListCapacity, int participantCount, int classOpenings, List seatList, String description, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter position, starting at 1 for id. Example: mask 576 (64 | 512) nulls
        // color and instructorNames and passes the rest through unchanged. The first eight
        // parameters except color have no defaults.
        this(id, name, activity, center, startDate, endDate, (mask & 64) != 0 ? null : color, availabilityStatus, (mask & 256) != 0 ? 0 : waitingListCount, (mask & 512) != 0 ? null : list, (mask & 1024) != 0 ? null : classCapacity, (mask & 2048) != 0 ? null : waitingListCapacity, (mask & 4096) != 0 ? 0 : participantCount, (mask & 0x2000) != 0 ? 0 : classOpenings, (mask & 16384) != 0 ? null : seatList, (mask & 0x8000) != 0 ? null : description);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final Center getCenter() {
        return this.center;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final Color getColor() {
        return this.color;
    }

    public final AvailabilityStatus getAvailabilityStatus() {
        return this.availabilityStatus;
    }

    public final int getWaitingListCount() {
        return this.waitingListCount;
    }

    public final List<String> getInstructorNames() {
        return this.instructorNames;
    }

    public final Integer getClassCapacity() {
        return this.classCapacity;
    }

    public final Integer getWaitingListCapacity() {
        return this.waitingListCapacity;
    }

    public final int getParticipantCount() {
        return this.participantCount;
    }

    public final int getClassOpenings() {
        return this.classOpenings;
    }

    public final List<Seat> getSeats() {
        return this.seats;
    }

    public final String getTimeSlotString() {
        // Formats start and end as short times in the center's zone and joins them with " - ". A
        // class from 09:00 to 10:00 local to its center gives those two times, whatever the
        // device's zone.
        return DateFormatKt.formatDefault(TimeConversionsKt.toTime(getStartDateOnCenter()), app.format.DateStyle.SHORT) + " - " + DateFormatKt.formatDefault(TimeConversionsKt.toTime(getEndDateOnCenter()), app.format.DateStyle.SHORT);
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setActivity(Activity activity) {
        // The "<set-?>" text is the parameter name reported if null is passed.
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }

    public final void setCenter(Center center) {
        Intrinsics.checkNotNullParameter(center, "<set-?>");
        this.center = center;
    }

    public final void setClassOpenings(int classOpenings) {
        this.classOpenings = classOpenings;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEndDate(Date endDate) {
        Intrinsics.checkNotNullParameter(endDate, "<set-?>");
        this.endDate = endDate;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setInstructorNames(List<String> instructorNames) {
        this.instructorNames = instructorNames;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public final void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public final void setStartDate(Date startDate) {
        Intrinsics.checkNotNullParameter(startDate, "<set-?>");
        this.startDate = startDate;
    }

    public final void setWaitingListCount(int waitingListCount) {
        this.waitingListCount = waitingListCount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order below is the exact order createFromParcel reads; inserting or moving a
        // field in only one of them corrupts every field after it.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.name);
        // Activity and center are written with no presence flag, which relies on the non-null rule
        // kept by the constructor and setters.
        this.activity.writeToParcel(out, flags);
        this.center.writeToParcel(out, flags);
        // Dates go through Java serialization and come back as new Date objects.
        out.writeSerializable(this.startDate);
        out.writeSerializable(this.endDate);
        Color color = this.color;
        // A 0 flag means null and no further data; 1 is followed by the color's own fields.
        if (color == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            color.writeToParcel(out, flags);
        }
        // Written by constant name, so renaming an AvailabilityStatus constant makes older parcels
        // fail in valueOf on read.
        out.writeString(this.availabilityStatus.name());
        out.writeInt(this.waitingListCount);
        // writeStringList encodes a null list itself, so no flag is written; createStringArrayList
        // restores it as null.
        out.writeStringList(this.instructorNames);
        Integer classCapacity = this.classCapacity;
        if (classCapacity == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(classCapacity.intValue());
        }
        Integer waitingListCapacity = this.waitingListCapacity;
        if (waitingListCapacity == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(waitingListCapacity.intValue());
        }
        out.writeInt(this.participantCount);
        out.writeInt(this.classOpenings);
        List<Seat> seats = this.seats;
        if (seats == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The count comes before the seats. Example: two seats write 1, 2, then both seats'
            // fields.
            out.writeInt(seats.size());
            for (Seat seat : seats) {
                seat.writeToParcel(out, flags);
            }
        }
        out.writeString(this.description);
    }

    public final LocalDateTime getStartDateOnCenter() {
        // Reinterprets the stored instant in the center's zone id, so it depends on center being
        // non-null.
        return DateFormatKt.toLocalDateTime2(this.startDate, this.center.getZoneId());
    }

    public final LocalDateTime getEndDateOnCenter() {
        return DateFormatKt.toLocalDateTime2(this.endDate, this.center.getZoneId());
    }

    static {
        final class Creator implements Parcelable.Creator<ActivityClass> {
            @Override
            public final ActivityClass createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads follow writeToParcel's order one for one.
                String id = parcel.readString();
                String name = parcel.readString();
                Activity activity = Activity.CREATOR.createFromParcel(parcel);
                Center center = Center.CREATOR.createFromParcel(parcel);
                Date startDate = (Date) parcel.readSerializable();
                Date endDate = (Date) parcel.readSerializable();
                Color color = (Color) (parcel.readInt() == 0 ? null : Color.CREATOR.createFromParcel(parcel));
                // Throws IllegalArgumentException if the stored name matches no constant.
                AvailabilityStatus availabilityStatus = AvailabilityStatus.valueOf(parcel.readString());
                int waitingListCount = parcel.readInt();
                ArrayList<String> instructorNames = parcel.createStringArrayList();
                // The flag is read first, and the value is read only when the flag is 1, which
                // mirrors the two writes.
                Integer classCapacity = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer waitingListCapacity = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                int participantCount = parcel.readInt();
                int classOpenings = parcel.readInt();
                ArrayList<Seat> seats;
                if (parcel.readInt() == 0) {
                    seats = null;
                } else {
                    int size = parcel.readInt();
                    seats = new ArrayList<>(size);
                    // Reads exactly the written count of seats, so the stream position lands on
                    // the description.
                    for (int index = 0; index != size; index++) {
                        seats.add(Seat.CREATOR.createFromParcel(parcel));
                    }
                }
                String description = parcel.readString();
                // A null id, name or date read back here fails the constructor's null checks.
                return new ActivityClass(id, name, activity, center, startDate, endDate, color, availabilityStatus, waitingListCount, instructorNames, classCapacity, waitingListCapacity, participantCount, classOpenings, seats, description);
            }

            @Override
            public final ActivityClass[] newArray(int size) {
                return new ActivityClass[size];
            }
        }
        CREATOR = new Creator();
    }
}
