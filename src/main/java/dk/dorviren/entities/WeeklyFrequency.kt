/*
 * A weekly booking frequency that carries an interval and a list of weekdays, with its type
 * defaulting to WEEKLY.
 */
package dk.dorviren.entities

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WeeklyFrequency(
        override val type: Type = Type.WEEKLY,
        override val interval: Int,
        val weekDays: List<Weekday>
) : BookingFrequency(), Parcelable {

    /**
     * Gson reads and writes each day by the upper-case name given in its SerializedName
     * annotation.
     */
    enum class Weekday {
        @SerializedName("MONDAY") MONDAY,
        @SerializedName("TUESDAY") TUESDAY,
        @SerializedName("WEDNESDAY") WEDNESDAY,
        @SerializedName("THURSDAY") THURSDAY,
        @SerializedName("FRIDAY") FRIDAY,
        @SerializedName("SATURDAY") SATURDAY,
        @SerializedName("SUNDAY") SUNDAY
    }
}
