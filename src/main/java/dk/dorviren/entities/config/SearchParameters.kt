/*
 * Holds one search criterion: a type, a name, a string-keyed map of TimeStamp intervals and a
 * single-choice flag, and parcels it. writeToParcel emits type, name, an intervals presence flag,
 * the entry count, each key followed by its TimeStamp, then singleChoice as an int. CREATOR reads
 * the same sequence back in the same order. The companion also holds named string constants.
 */
package dk.dorviren.entities.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holder object for the different search criteria.
 */
data class SearchParameters(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("intervals")
    val intervals: Map<String, TimeStamp>? = null,

    @SerializedName("single_choice")
    val singleChoice: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(name)

        // With two entries the stream holds 1, 2, key, stamp, key, stamp, while a null map writes
        // only 0.
        if (intervals == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(intervals.size)
            for (entry in intervals.entries) {
                out.writeString(entry.key)
                entry.value.writeToParcel(out, flags)
            }
        }

        // Written as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (singleChoice) 1 else 0)
    }

    companion object {

        const val TYPE_ACTIVITIES = "activities"
        const val TYPE_STAFF_ACTIVITIES = "staff_activities"
        const val TYPE_INSTRUCTOR = "instructor_name"
        const val TYPE_TIME = "time_of_day"
        const val TYPE_DURATION = "duration"
        const val TYPE_DATES = "dates"
        const val TYPE_DAY = "weekdays"
        const val TYPE_CENTER = "center"
        const val TYPE_COLOR = "color"

        @JvmField
        val CREATOR: Parcelable.Creator<SearchParameters> =
            object : Parcelable.Creator<SearchParameters> {
                override fun createFromParcel(parcel: Parcel): SearchParameters {
                    val type = parcel.readString()
                    val name = parcel.readString()

                    // Keys are read as written; a null key is kept as is
                    @Suppress("UNCHECKED_CAST")
                    val intervals: Map<String, TimeStamp>? =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            // LinkedHashMap keeps entries in parcel order, which matches the
                            // writer's iteration order, and size is used only as the initial
                            // capacity.
                            val intervals = LinkedHashMap<String?, TimeStamp>(size)
                            for (i in 0 until size) {
                                val key = parcel.readString()
                                intervals[key] = TimeStamp.CREATOR.createFromParcel(parcel)
                            }
                            // The cast is unchecked and wraps nothing, so the returned map is this
                            // same LinkedHashMap instance.
                            intervals as Map<String, TimeStamp>
                        }

                    val singleChoice = parcel.readInt() != 0

                    // Return new object of type SearchParameters representing the parcel
                    return SearchParameters(type, name, intervals, singleChoice)
                }

                override fun newArray(size: Int): Array<SearchParameters?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
