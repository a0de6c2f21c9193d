/*
 * Records one participation with its state, attendance flag, number and optional seat and
 * participant, as a Parcelable whose enum values Gson can also fill from JSON. Seat and
 * Participant are written inline through their own writeToParcel after a 0/1 flag and rebuilt
 * through their CREATORs. The write and read order of each nested type must therefore match as
 * well.
 */
package dk.dorviren.entities.staff

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import dk.dorviren.entities.Seat

data class Participation(
        val participation_id: String,
        val state: State,
        val showed_up: Boolean,
        val participation_number: Int,
        val seat: Seat?,
        val participant: Participant?
) : Parcelable {

    @Suppress("unused")
    enum class State {
        /**
         * These annotations let Gson map the JSON strings onto the constants.
         */
        @SerializedName("BOOKED")
        BOOKED,
        @SerializedName("CANCELLED")
        CANCELLED,
        @SerializedName("PARTICIPATION")
        PARTICIPATION,
        @SerializedName("REVIEW")
        REVIEW,
        @SerializedName("TENTATIVE")
        TENTATIVE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(participation_id)
        // The state is stored by its constant name. State.valueOf on read throws unless the stored
        // name matches a constant exactly.
        writeString(state.name)
        writeInt(if (showed_up) 1 else 0)
        writeInt(participation_number)
        if (seat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            seat.writeToParcel(this, flags)
        }
        if (participant == null) {
            writeInt(0)
        } else {
            writeInt(1)
            participant.writeToParcel(this, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Participation> = object : Parcelable.Creator<Participation> {
            override fun createFromParcel(source: Parcel): Participation {
                // The two flags are tested differently, == 0 for seat and != 0 for participant. In
                // both cases the nested object is read only when its flag is nonzero.
                return Participation(
                        participation_id = source.readString()!!,
                        state = State.valueOf(source.readString()!!),
                        showed_up = source.readInt() != 0,
                        participation_number = source.readInt(),
                        seat = if (source.readInt() == 0) null else Seat.CREATOR.createFromParcel(source),
                        participant = if (source.readInt() != 0) Participant.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<Participation?> = arrayOfNulls(size)
        }
    }
}
