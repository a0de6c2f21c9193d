/*
 * Holds one participant's identifiers, name and new-to-group flag as a Parcelable. Participation
 * writes it inline after a presence flag and reads it back through CREATOR.
 */
package dk.dorviren.entities.staff

import android.os.Parcel
import android.os.Parcelable

data class Participant(
        val id: String,
        val externalId: String?,
        val first_name: String,
        val last_name: String,
        val new_in_activity_group: Boolean
        ) : Parcelable {

    /**
     * Joins the two names with a single space, so "A" and "B" give "A B".
     */
    val fullName: String
        get() = "$first_name $last_name"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(externalId)
        writeString(first_name)
        writeString(last_name)
        writeInt(if (new_in_activity_group) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
            // Reads in write order. The constructor takes id and both names as non-null, so the !!
            // assertions throw if those slots in the parcel held null.
            override fun createFromParcel(source: Parcel): Participant = Participant(
                    id = source.readString()!!,
                    externalId = source.readString(),
                    first_name = source.readString()!!,
                    last_name = source.readString()!!,
                    new_in_activity_group = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<Participant?> = arrayOfNulls(size)
        }
    }
}
