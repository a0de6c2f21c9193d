/*
 * Holds a daily booking frequency, with a type that defaults to DAILY and an interval. It can be
 * sent through a Parcel.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable

data class DailyFrequency(
        override val type: Type = Type.DAILY,
        override val interval: Int

) : BookingFrequency(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is stored by its enum constant name.
        out.writeString(this.type.name)
        out.writeInt(this.interval)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyFrequency> = object : Parcelable.Creator<DailyFrequency> {
            override fun createFromParcel(parcel: Parcel): DailyFrequency {
                // Type.valueOf throws IllegalArgumentException if the stored name is not a current
                // Type constant.
                return DailyFrequency(Type.valueOf(parcel.readString()), parcel.readInt())
            }

            override fun newArray(size: Int): Array<DailyFrequency?> {
                return arrayOfNulls(size)
            }
        }
    }
}
