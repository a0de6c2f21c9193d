/*
 * Describes one time slot with its availability, an optional center and an optional staff or class
 * booking, filled by Gson from JSON and passed between Android components as a Parcelable. The raw
 * type string is stored as given and turned into the Type enum only when read, so an unrecognized
 * value survives a trip through the parcel. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package dk.dorviren.entities.staff

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import dk.dorviren.entities.ActivityClass
import dk.dorviren.entities.Center

import java.util.Date

data class AvailableTime(
        @SerializedName("from")
        val from: Date? = null,
        @SerializedName("to")
        val to: Date? = null,
        @SerializedName("available")
        val available: Boolean = false,
        @SerializedName("center")
        val center: Center? = null,
        @SerializedName("type")
        private val _type: String? = null,
        @SerializedName("staff_booking")
        val staff_booking: ActivityClass? = null,
        @SerializedName("class_booking")
        val class_booking: ActivityClass? = null
) : Parcelable {
    /**
     * Upper-cases the raw string and matches it to a constant name, so "class" gives CLASS and
     * "course_program" gives COURSE_PROGRAM. A null raw value becomes an empty name, and like any
     * other unmatched string it ends in UNKNOWN.
     */
    val type: Type
        get() = try {
            Type.valueOf(_type?.uppercase() ?: "")
        } catch (e: IllegalArgumentException) {
            Type.UNKNOWN
        }

    /**
     * Set once at construction. A staff booking wins over a class booking when both are present,
     * and the result is null when neither is.
     */
    val activityClass: ActivityClass? = staff_booking ?: class_booking

    enum class Type {
        STAFFBOOKING,
        CLASS,
        COURSE_PROGRAM,
        UNKNOWN
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(from)
        writeSerializable(to)
        writeInt(if (available) 1 else 0)
        // A 0 or 1 flag marks whether center data follows, matching the conditional read in
        // createFromParcel.
        if (center == null) {
            writeInt(0)
        } else {
            writeInt(1)
            center.writeToParcel(this, flags)
        }
        writeString(_type)
        writeParcelable(staff_booking, flags)
        writeParcelable(class_booking, flags)
    }

    companion object {
        @Suppress("unused", "DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableTime> = object : Parcelable.Creator<AvailableTime> {
            override fun createFromParcel(source: Parcel): AvailableTime = AvailableTime(
                    from = source.readSerializable() as Date?,
                    to = source.readSerializable() as Date?,
                    available = source.readInt() != 0,
                    center = if (source.readInt() == 0) null else Center.CREATOR.createFromParcel(source),
                    _type = source.readString(),
                    staff_booking = source.readParcelable(AvailableTime::class.java.classLoader),
                    class_booking = source.readParcelable(AvailableTime::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<AvailableTime?> = arrayOfNulls(size)
        }
    }
}
