/*
 * Describes a monthly booking recurrence as a BookingFrequency subtype: an interval, and whether
 * occurrences are indexed by day of month or by day of week, able to travel in a Parcel.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MonthlyFrequency(
        override val type: Type = Type.MONTHLY,
        override val interval: Int,
        val indexBy: IndexBy) : BookingFrequency(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        // Enums travel as constant names and come back through valueOf, which throws
        // IllegalArgumentException for a name it does not know.
        dest.writeString(type.name)
        dest.writeInt(interval)
        dest.writeString(indexBy.name)
    }

    enum class IndexBy {
        /**
         * The JSON spelling has no underscore, unlike the Kotlin constant.
         */
        @SerializedName("DAYOFMONTH")
        DAY_OF_MONTH,
        @SerializedName("DAYOFWEEK")
        DAY_OF_WEEK
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthlyFrequency> = object : Parcelable.Creator<MonthlyFrequency> {
            override fun createFromParcel(parcel: Parcel): MonthlyFrequency {
                return MonthlyFrequency(Type.valueOf(parcel.readString()!!),
                        parcel.readInt(),
                        IndexBy.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<MonthlyFrequency?> {
                return arrayOfNulls(size)
            }
        }
    }
}
