/*
 * Describes a bookable activity that Gson reads from JSON and that is passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order. Each nullable field is written as a 0/1 presence flag followed by its
 * value, and booleans are written as 0 or 1 ints. The nested Color, Group and
 * ActivityAllowedDuration objects use their own parcel code. Properties without @SerializedName
 * are matched by Gson on their snake_case property names.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import dk.dorviren.misc.constants.BookingType

data class Activity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("color")
    var color: Color? = null,
    @SerializedName("group")
    var group: Group? = null,
    @SerializedName("allowed_duration")
    var allowedDuration: ActivityAllowedDuration? = null,
    val headcount_manual_adjustment: Boolean = false,
    @SerializedName("maximum_participants")
    val classCapacity: Int? = null,
    @SerializedName("maximum_waiting_list_participants")
    var waitingListCapacity: Int? = null,
    val allow_recurring_booking: Boolean = false,
    val allow_recurring_participation: Boolean = false,
    @SerializedName("seat_booking_mandatory")
    var seatBookingMandatory: Boolean? = null
) : Parcelable {

    /**
     * The booking type is parsed from the raw type string on each call rather than stored.
     */
    fun getBookingType(): BookingType {
        return BookingType.parseType(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field must be added at the same position here and in createFromParcel, because a
     * mismatch shifts every later read and corrupts the whole object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id);
        out.writeString(type);
        out.writeString(name);
        out.writeString(description);
        // A null color writes a single 0, and a non-null color writes 1 followed by Color's own
        // fields, so the reader checks the flag before delegating.
        if (color == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            color!!.writeToParcel(out, flags)
        }
        if (group == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            group!!.writeToParcel(out, flags)
        }
        if (allowedDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            allowedDuration!!.writeToParcel(out, flags)
        }
        out.writeInt(if (headcount_manual_adjustment) 1 else 0);
        // classCapacity is a val, so the smart cast lets it be written without a non-null
        // assertion.
        if (classCapacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(classCapacity)
        }
        if (waitingListCapacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(waitingListCapacity!!)
        }
        out.writeInt(if (allow_recurring_booking) 1 else 0);
        out.writeInt(if (allow_recurring_participation) 1 else 0);
        if (seatBookingMandatory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A true value writes 1 then 1, a false value writes 1 then 0, and a null value writes
            // only 0.
            out.writeInt(when (seatBookingMandatory) {
                true -> 1
                else -> 0
            })
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Activity> = object : Parcelable.Creator<Activity> {
            override fun createFromParcel(`in`: Parcel): Activity {
                // Kotlin evaluates named arguments in the order they are written, so these reads
                // follow the write order even though they are passed by name.
                return Activity(
                    id = `in`.readInt(),
                    type = `in`.readString(),
                    name = `in`.readString(),
                    description = `in`.readString(),
                    color = if (`in`.readInt() == 0) null else Color.CREATOR.createFromParcel(`in`),
                    group = if (`in`.readInt() == 0) null else Group.CREATOR.createFromParcel(`in`),
                    allowedDuration = if (`in`.readInt() == 0) null else ActivityAllowedDuration.CREATOR.createFromParcel(`in`),
                    headcount_manual_adjustment = `in`.readInt() != 0,
                    classCapacity = if (`in`.readInt() == 0) null else `in`.readInt(),
                    waitingListCapacity = if (`in`.readInt() == 0) null else `in`.readInt(),
                    allow_recurring_booking = `in`.readInt() != 0,
                    allow_recurring_participation = `in`.readInt() != 0,
                    seatBookingMandatory = if (`in`.readInt() == 0) null else `in`.readInt() != 0
                )
            }

            // Each slot of the returned array starts as null.
            override fun newArray(size: Int): Array<Activity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
