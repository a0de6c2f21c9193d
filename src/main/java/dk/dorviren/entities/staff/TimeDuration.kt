/*
 * A start time plus a length in minutes, written to an Android Parcel and rebuilt from it.
 */
package dk.dorviren.entities.staff

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.LocalTime

data class TimeDuration (
	var startTime: LocalTime,
	var durationInMinutes: Int
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeSerializable(startTime)
		out.writeInt(durationInMinutes)
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<TimeDuration> = object : Parcelable.Creator<TimeDuration> {
			// Fields are read in the same order writeToParcel wrote them: the serialized LocalTime
			// first, then the int.
			override fun createFromParcel(source: Parcel) = TimeDuration(source.readSerializable() as LocalTime, source.readInt())
			override fun newArray(size: Int): Array<TimeDuration?> = arrayOfNulls(size)
		}
	}
}
