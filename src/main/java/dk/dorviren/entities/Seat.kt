/*
 * Describes one seat by its reference, position, row, type and availability status, each read from
 * its JSON key through Gson. It copies itself through an Android Parcel, writing and reading the
 * five fields in the same order.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Seat (
    @SerializedName("reference") val reference: String,
    @SerializedName("position") val position: Float,
    @SerializedName("row") val row: Float,
    @SerializedName("type") val type: String?,
    @SerializedName("availability_status") val availabilityStatus: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reference)
        out.writeFloat(position)
        out.writeFloat(row)
        out.writeString(type)
        out.writeString(availabilityStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Seat> = object : Parcelable.Creator<Seat> {
            // Reads the fields in writeToParcel's order. reference is asserted non-null because
            // the constructor needs a value, while type and availabilityStatus may come back as
            // null.
            override fun createFromParcel(parcel: Parcel): Seat {
                return with(parcel) {
                    Seat(
                        readString()!!,
                        readFloat(),
                        readFloat(),
                        readString(),
                        readString()
                    )
                }
            }

            // Gives Android an empty typed array of the requested size.
            override fun newArray(i: Int): Array<Seat?> {
                return arrayOfNulls(i)
            }
        }
    }
}
