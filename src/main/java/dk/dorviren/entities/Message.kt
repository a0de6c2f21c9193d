/*
 * Holds one message with its read and importance flags, expiry and sent times and an optional
 * reference, mapped from JSON keys by Gson and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must agree on field order: id, type, title, text, two
 * flag ints, two serialized dates, then a presence int before the nested reference.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

data class Message(
        @SerializedName("id")
        var id: String,

        @SerializedName("type")
        private var type: String = "personal",

        @SerializedName("title")
        var title: String = "",

        @SerializedName("text")
        var text: String = "",

        @SerializedName("is_read")
        var isRead: Boolean = false,

        @SerializedName("important")
        var important: Boolean = false,

        @SerializedName("expire_time")
        var expiryTime: Date? = null,

        @SerializedName("sent_time")
        var sentTime: Date? = null,

        @SerializedName("reference")
        var messageReference: MessageReference? = null) : Parcelable {

    // Falls back to 2000-01-01 00:00 in the system time zone when no sent time is known.
    fun getMessageSentTime(): Date {
        // A stored sentTime is returned unchanged, so callers get a non-null Date and can sort or
        // format without null checks.
        return if (sentTime == null) {
            val date2000 = LocalDate.of(2000, 1, 1)
            val localTime0000 = LocalTime.of(0, 0)
            val localDateTime = LocalDateTime.of(date2000, localTime0000)
            // The fallback instant depends on the device's default zone, so it differs between
            // zones.
            val zonedDateTime = localDateTime.atZone(ZoneId.systemDefault())
            val instant = zonedDateTime.toInstant()
            DateTimeUtils.toDate(instant)
        } else {
            sentTime!!
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(text)
        // Booleans travel as ints, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (isRead == true) 1 else 0)
        dest.writeInt(if (important == true) 1 else 0)
        // Serialization accepts null, so a missing time reads back as null.
        dest.writeSerializable(expiryTime)
        dest.writeSerializable(sentTime)
        // The flag tells the reader whether reference fields follow, since they are written
        // inline.
        if (messageReference == null) {
            dest.writeInt(0) // No value.
        } else {
            dest.writeInt(1) // Value present.
            messageReference!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel): Message {
                // Reads in exactly the order writeToParcel wrote, and the !! makes a null title or
                // text throw.
                return Message(
                        id = parcel.readString()!!,
                        type = parcel.readString()!!,
                        title = parcel.readString()!!,
                        text = parcel.readString()!!,
                        isRead = parcel.readInt() != 0,
                        important = parcel.readInt() != 0,
                        expiryTime = parcel.readSerializable() as Date?,
                        sentTime = parcel.readSerializable() as Date?,
                        messageReference = if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Reads on from the current parcel position, consuming the reference's
                            // three strings.
                            MessageReference.CREATOR
                                    .createFromParcel(parcel)
                        })
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
