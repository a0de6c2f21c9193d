/*
 * Holds a color entry, with an id, an optional name and a hex value, loaded from JSON by Gson. It
 * can be passed through an Android Parcel.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Color(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("hex")
        var hex: String

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.name)
        out.writeString(this.hex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Color> = object : Parcelable.Creator<Color> {
            override fun createFromParcel(parcel: Parcel): Color {
                // The fields are read in the same order writeToParcel writes them: id, name, hex.
                return Color(parcel.readInt(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Color?> {
                return arrayOfNulls(size)
            }
        }
    }
}
