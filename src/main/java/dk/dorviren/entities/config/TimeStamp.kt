package dk.dorviren.entities.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Time stamp definition: a date, a from/to time range and nested intervals.
 */
data class TimeStamp(

    @SerializedName("date")
    var date: Calendar? = null,

    @SerializedName("to")
    var to: String? = null,

    @SerializedName("from")
    var from: String? = null,

    @SerializedName("intervals")
    var intervals: List<TimeStamp> = ArrayList()
) : Parcelable {

    /**
     * Arguments are end then start, in that order. The result has no date and no nested intervals.
     */
    constructor(to: String, from: String) : this(null, to, from, ArrayList())

    /**
     * Only the time bounds count here; a date or nested intervals do not affect this.
     */
    val isSpecialCase: Boolean
        get() = to == null && from == null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is date, to, from, count, intervals. createFromParcel reads in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Add date
        out.writeSerializable(date)
        // Add end time
        out.writeString(to)
        // Add start time
        out.writeString(from)
        // Add intervals size and intervals
        out.writeInt(intervals.size)
        for (current in intervals) {
            // Recursive, so each nested TimeStamp writes its own nested list in turn.
            current.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TimeStamp> {
        override fun createFromParcel(parcel: Parcel): TimeStamp {
            // Parse parcel
            val date = parcel.readSerializable() as Calendar?
            val to = parcel.readString()
            val from = parcel.readString()
            // Parse list size
            val size = parcel.readInt()
            // Never null: a count of zero gives an empty list.
            val intervals = ArrayList<TimeStamp>(size)
            for (i in 0 until size) {
                val current = TimeStamp.createFromParcel(parcel)
                intervals.add(current)
            }
            // Return new object of type TimeStamp representing the parcel
            return TimeStamp(date, to, from, intervals)
        }

        override fun newArray(size: Int): Array<TimeStamp?> {
            return arrayOfNulls(size)
        }
    }
}
