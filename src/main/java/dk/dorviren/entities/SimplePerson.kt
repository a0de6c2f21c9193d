/*
 * Holds a person's id, first name and last name, and passes them through an Android Parcel as
 * three strings in a fixed order; Search keeps its instructors as a list of these.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable

data class SimplePerson (
        val id: String,
        val first_name: String,
        val last_name: String
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                        writeString(id)
                        writeString(first_name)
                        writeString(last_name)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SimplePerson> = object : Parcelable.Creator<SimplePerson> {
                        // Reads the three strings in the order writeToParcel wrote them. Each is
                        // asserted non-null because every property is non-null, so a null in the
                        // parcel throws here.
                        override fun createFromParcel(parcel: Parcel): SimplePerson {
                                return with(parcel) {
                                        SimplePerson(
                                                readString()!!,
                                                readString()!!,
                                                readString()!!
                                        )
                                }
                        }

                        // Gives Android an empty typed array of the requested size.
                        override fun newArray(i: Int): Array<SimplePerson?> {
                                return arrayOfNulls(i)
                        }
                }
        }
}
