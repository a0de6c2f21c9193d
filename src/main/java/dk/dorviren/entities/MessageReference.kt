/*
 * Describes what a message points to: a type, an optional id and an optional display name, mapped
 * from JSON by Gson and parcelled as three strings in that order.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageReference(
        @SerializedName("type")
        private var type: String = "",

        @SerializedName("id")
        var id: String?,

        @SerializedName("display_name")
        var displayName: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(id)
        out.writeString(displayName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MessageReference> = object : Parcelable.Creator<MessageReference> {

            override fun createFromParcel(parcel: Parcel): MessageReference {
                // The positional arguments rely on the write order type, id, displayName; only
                // type is forced non-null, so a null id or name round-trips as null.
                return MessageReference(parcel.readString()!!, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MessageReference?> {
                return arrayOfNulls(size)
            }
        }
    }
}
