/*
 * Carries a single read flag, sent to JSON as is_read and defaulting to true, so an instance built
 * without arguments marks a message as read.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageRead(
        @SerializedName("is_read")
        var isRead: Boolean = true) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        // Written as 1 for true and 0 for false, and any nonzero value reads back as true.
        dest.writeInt(if (isRead) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageRead> = object : Parcelable.Creator<MessageRead> {
            override fun createFromParcel(parcel: Parcel): MessageRead {
                return MessageRead(
                        isRead = parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<MessageRead?> {
                return arrayOfNulls(size)
            }
        }
    }
}
