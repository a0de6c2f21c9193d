/*
 * One recorded use of a clip card, with an optional center, written to a Parcel in a fixed field
 * order that CREATOR replays.
 */
package dk.dorviren.entities.subscription

import android.os.Parcel
import android.os.Parcelable

import dk.dorviren.entities.Center

import java.util.Date

data class ClipCardUsage (
	val id: String,
	val name: String?,
	val description: String?,
	val date: Date,
	val show_up: Boolean,
	val center: Center?
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		out.writeString(name)
		out.writeString(description)
		out.writeSerializable(date)
		out.writeInt((if(show_up) 1 else 0))
		// presence flag, then the center itself
		if (center == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// Center writes its own fields here, so Center.CREATOR must read them back at this
			// same position.
			center.writeToParcel(out, flags)
		}
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ClipCardUsage> = object : Parcelable.Creator<ClipCardUsage> {
			// Kotlin evaluates the arguments left to right, so the reads follow writeToParcel:
			// three strings, the date, the show-up int, then the center flag.
			override fun createFromParcel(source: Parcel) = ClipCardUsage(source.readString(), source.readString(), source.readString(), source.readSerializable() as Date, source.readInt() != 0,
				 if (source.readInt() == 0) null else Center.CREATOR.createFromParcel(source))
			override fun newArray(size: Int): Array<ClipCardUsage?> = arrayOfNulls(size)
		}
	}
}
