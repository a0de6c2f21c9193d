/*
 * Describes an add-on with an id, name, raw price and formatted price, which Gson fills from JSON
 * and which can be passed between Android components as a Parcelable.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Addon(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("price") val price: String? = null,
    @field:SerializedName("price_formatted") val priceFormatted: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(price)
        out.writeString(priceFormatted)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Addon> {
            override fun createFromParcel(parcel: Parcel): Addon {
                // Reads the four strings in the order writeToParcel wrote them, and the !! throws
                // if the id read back is null.
                return Addon(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Addon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
