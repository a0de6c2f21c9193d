/*
 * A Gson-mapped group, with id defaulting to 0 and name to null, that can travel in a Parcel.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Group(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes id and then name; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel): Group = Group(parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }
    }
}
