/*
 * Holds one instructor assignment as a Parcelable, with field names mapped for Gson. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read
 * back in sequence and carries no field names.
 */
package dk.dorviren.entities.staff

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class AssignedInstructor(
        @SerializedName("person_id")
        val personId: String? = null,
        @SerializedName("instructor_name")
        val instructorName: String? = null,
        @SerializedName("available_for_substitution")
        val availableForSubstitution: Boolean? = null,
        @SerializedName("available_for_substitution_time")
        val availableForSubstitutionTime: Calendar? = null,
        @SerializedName("staff_usage_id")
        val staffUsageId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(personId)
        writeString(instructorName)
        // Presence flag first, then the value itself when present
        if (availableForSubstitution == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: true is written as 1 then 1, false as 1 then 0, and null as a single 0. The
            // reader takes the second int only after it sees a nonzero flag.
            writeInt(if (availableForSubstitution) 1 else 0)
        }
        // Calendar goes through Java serialization, so a null value comes back as null and is cast
        // with as Calendar? on read.
        writeSerializable(availableForSubstitutionTime)
        writeString(staffUsageId)
    }

    companion object {
        @Suppress("unused", "DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<AssignedInstructor> = object : Parcelable.Creator<AssignedInstructor> {
            // Reads in exactly the write order. The nested readInt for availableForSubstitution
            // runs only when the presence flag read just before it is nonzero, which keeps the
            // later reads aligned.
            override fun createFromParcel(source: Parcel): AssignedInstructor = AssignedInstructor(
                    personId = source.readString(),
                    instructorName = source.readString(),
                    availableForSubstitution = if (source.readInt() == 0) null else source.readInt() != 0,
                    availableForSubstitutionTime = source.readSerializable() as Calendar?,
                    staffUsageId = source.readString()
            )

            override fun newArray(size: Int): Array<AssignedInstructor?> = arrayOfNulls(size)
        }
    }
}
