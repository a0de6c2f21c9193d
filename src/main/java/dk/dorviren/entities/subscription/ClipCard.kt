/*
 * A clip card with start and remaining counts, validity dates and an optional usage history. Gson
 * reads it from JSON by the serialized names. It is passed between Android components as a Parcel.
 * writeToParcel and CREATOR must keep one field order, with each ClipCardUsage's own layout nested
 * inside the list.
 */
package dk.dorviren.entities.subscription

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class ClipCard (
	@SerializedName("name") val name: String?,
	@SerializedName("initial") val initial: Int,
	@SerializedName("remaining") val remaining: Int,
	@SerializedName("valid_from") private val validFrom: Date?,
	@SerializedName("valid_to") val validTo: Date?,
	@SerializedName("is_finished") val isFinished: Boolean,
	@SerializedName("usages") val usages: List<ClipCardUsage>?
) : Parcelable {

	/**
	 * The no-argument constructor gives null name, dates and usages, zero counts and not finished.
	 */
	constructor(): this(null, 0, 0, null, null, false, null)

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeInt(initial)
		out.writeInt(remaining)
		out.writeSerializable(validFrom)
		out.writeSerializable(validTo)
		// The finished flag travels as 1 or 0 and is read back as true for any nonzero value.
		out.writeInt((if(isFinished) 1 else 0))
		// presence flag, then size and each usage
		if (usages == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(usages.size)
			for (usage in usages) {
				usage.writeToParcel(out, flags)
			}
		}
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ClipCard> = object : Parcelable.Creator<ClipCard> {
			override fun createFromParcel(source: Parcel): ClipCard {
				val name = source.readString()
				val initial = source.readInt()
				val remaining = source.readInt()
				val validFrom = source.readSerializable() as Date?
				val validTo = source.readSerializable() as Date?
				val isFinished = source.readInt() != 0
				// A leading 0 restores null rather than an empty list. For example, flag 1 then
				// size 2 makes the loop read two usages.
				val usages = if (source.readInt() == 0) {
					null
				} else {
					val size = source.readInt()
					val list = ArrayList<ClipCardUsage>(size)
					for (i in 0 until size) {
						list.add(ClipCardUsage.CREATOR.createFromParcel(source))
					}
					list
				}
				return ClipCard(name, initial, remaining, validFrom, validTo, isFinished, usages)
			}
			override fun newArray(size: Int): Array<ClipCard?> = arrayOfNulls(size)
		}
	}
}
