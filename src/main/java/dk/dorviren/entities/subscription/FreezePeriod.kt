/*
 * Holds a start and an end date and writes them to a Parcel as two serialized Dates, which are
 * read back start first.
 */
package dk.dorviren.entities.subscription

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class FreezePeriod (
	val start_date: Date,
	val end_date: Date
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeSerializable(start_date)
		out.writeSerializable(end_date)
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<FreezePeriod> = object : Parcelable.Creator<FreezePeriod> {
			// Both casts are to non-null Date, so a null read here throws instead of yielding
			// null.
			override fun createFromParcel(source: Parcel) = FreezePeriod(source.readSerializable() as Date, source.readSerializable() as Date)
			override fun newArray(size: Int): Array<FreezePeriod?> = arrayOfNulls(size)
		}
	}

}
