/*
 * Holds a unit string and an optional list of integer durations that Gson fills from JSON through
 * the field annotations, and that can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order, or the
 * values read back come out shifted.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActivityAllowedDuration constructor
    (
    @field:SerializedName("unit") val unit: String? = null,
    @field:SerializedName("durations") val durations: List<Int>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(unit)
        // presence flag, then the size and the values
        if (durations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(durations.size)
            for (duration in durations) {
                out.writeInt(duration)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityAllowedDuration> = object : Parcelable.Creator<ActivityAllowedDuration> {
            override fun createFromParcel(parcel: Parcel): ActivityAllowedDuration {
                val unit = parcel.readString()
                // A zero flag restores null rather than an empty list, so null and empty stay
                // distinct after the round trip; for example, durations listOf(5, 10) is written
                // after the unit as 1, 2, 5, 10.
                val durations = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readInt())
                    }
                    list
                }
                return ActivityAllowedDuration(unit, durations)
            }

            override fun newArray(size: Int): Array<ActivityAllowedDuration?> = arrayOfNulls(size)
        }
    }
}
