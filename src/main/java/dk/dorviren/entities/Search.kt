/*
 * Holds a set of search filters, each mapped to a JSON key through Gson, and turns them into an
 * Android Parcel and back. writeToParcel writes the fields in a fixed order, and each list goes
 * out as its element count followed by its elements. The CREATOR reads them back in exactly that
 * order, so adding or moving a field means changing both sides together. Nested entities are
 * written through their own writeToParcel and read back through their own CREATOR. The id and
 * hasChanged properties are never written, so a Search rebuilt from a parcel has id 0 and
 * hasChanged true.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import dk.dorviren.entities.config.TimeStamp
import java.util.ArrayList
import java.util.Calendar

data class Search (
    @SerializedName("centers") var centers: MutableList<Center> = ArrayList(),
    @SerializedName("activities") var activities: MutableList<Activity> = ArrayList(),
    @SerializedName("days") var days: MutableList<Int> = ArrayList(),
    @SerializedName("activity_group_ids") var activityGroupIds: MutableList<Int> = ArrayList(),
    @SerializedName("time_interval") var timeStamp: TimeStamp? = null,
    @SerializedName("colors") var colors: MutableList<Color> = ArrayList(),
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("instructors") var instructors: List<SimplePerson> = emptyList(),
    @SerializedName("instructor_name") var instructorName: String = "",
    @SerializedName("activity_groups") var selectedGroups: MutableList<Group> = ArrayList(),
    @SerializedName("duration") var duration: Int = -1,
    @SerializedName("fromDate") var fromDate: Calendar? = null,
    @SerializedName("toDate") var toDate: Calendar? = null
) : Parcelable {
    /**
     * Declared in the class body rather than the constructor, so it takes no part in the data
     * class equals, hashCode, copy or toString.
     */
    @SerializedName("id")
    var id: Int = 0

    /**
     * Starts as true on every new instance; nothing in this class ever changes it.
     */
    var hasChanged: Boolean = true


    /**
     * Returns true only when some color shares toRemove's id; the remove call then drops the first
     * element equal to toRemove by equality, not by id.
     */
    fun removeColor(toRemove: Color): Boolean {
        if (colors.any { it.id == toRemove.id }) {
            colors.remove(toRemove)
            return true
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A list of three centers becomes the count 3 followed by three center records, and
     * createFromParcel reads exactly three records before it moves on to the next field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(centers.size)
        for (center in centers) {
            center.writeToParcel(out, flags)
        }

        out.writeInt(activities.size)
        for (activity in activities) {
            activity.writeToParcel(out, flags)
        }

        out.writeInt(days.size)
        for (day in days) {
            out.writeInt(day)
        }

        out.writeInt(activityGroupIds.size)
        for (activityGroupId in activityGroupIds) {
            out.writeInt(activityGroupId)
        }

        // Presence flag before the optional time interval
        val timeStamp = this.timeStamp
        if (timeStamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            timeStamp.writeToParcel(out, flags)
        }

        out.writeInt(colors.size)
        for (color in colors) {
            color.writeToParcel(out, flags)
        }

        // writeString accepts null, so a null countryCode comes back as null.
        out.writeString(countryCode)


        out.writeInt(instructors.size)
        for (person in instructors) {
            person.writeToParcel(out, flags)
        }

        // instructorName is never null here, which is what lets the reader assert non-null on it.
        out.writeString(instructorName)

        out.writeInt(selectedGroups.size)
        for (group in selectedGroups) {
            group.writeToParcel(out, flags)
        }

        out.writeInt(duration)
        // Calendar is Serializable, so both dates are written as serialized objects and may be
        // null.
        out.writeSerializable(fromDate)
        out.writeSerializable(toDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
            // Reads back field by field in the order writeToParcel wrote them; a read out of order
            // would misread every later field.
            override fun createFromParcel(parcel: Parcel): Search {
                val centers = ArrayList<Center>()
                var count = parcel.readInt()
                while (count-- > 0) {
                    centers.add(Center.CREATOR.createFromParcel(parcel))
                }

                val activities = ArrayList<Activity>()
                count = parcel.readInt()
                while (count-- > 0) {
                    activities.add(Activity.CREATOR.createFromParcel(parcel))
                }

                val days = ArrayList<Int>()
                count = parcel.readInt()
                while (count-- > 0) {
                    days.add(parcel.readInt())
                }

                val activityGroupIds = ArrayList<Int>()
                count = parcel.readInt()
                while (count-- > 0) {
                    activityGroupIds.add(parcel.readInt())
                }

                var timeStamp: TimeStamp? = null
                // Reads the presence flag: 0 means the time interval was null, and any other value
                // means a TimeStamp record follows.
                if (parcel.readInt() != 0) {
                    timeStamp = TimeStamp.CREATOR.createFromParcel(parcel)
                }

                val colors = ArrayList<Color>()
                count = parcel.readInt()
                while (count-- > 0) {
                    colors.add(Color.CREATOR.createFromParcel(parcel))
                }

                val countryCode = parcel.readString()

                val trainers = ArrayList<SimplePerson>()
                count = parcel.readInt()
                while (count-- > 0) {
                    trainers.add(SimplePerson.CREATOR.createFromParcel(parcel))
                }

                val trainerName = parcel.readString()!!

                val selectedGroup = ArrayList<Group>()
                count = parcel.readInt()
                while (count > 0) {
                    selectedGroup.add(Group.CREATOR.createFromParcel(parcel))
                    count--
                }

                val duration = parcel.readInt()

                // The cast to a nullable Calendar keeps a date that was written as null as null.
                val fromDate = parcel.readSerializable() as Calendar?
                val toDate = parcel.readSerializable() as Calendar?

                return Search(centers, activities, days, activityGroupIds, timeStamp, colors, countryCode, trainers, trainerName, selectedGroup, duration, fromDate, toDate)
            }

            // Gives Android an empty typed array of the requested size for bulk unparceling.
            override fun newArray(i: Int): Array<Search?> {
                return arrayOfNulls(i)
            }
        }
    }
}
