/*
 * Holds one center's record, filled from JSON by Gson through the SerializedName keys, and derives
 * map coordinates, a time zone and an Android Location from it. It can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must handle the same fields in the same
 * order. Each nullable or nested field is preceded by an int flag, 0 for null and 1 for present,
 * and each list by its size.
 */
package dk.dorviren.entities

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import dk.dorviren.entities.config.Media
import dk.dorviren.entities.config.TimeStamp
import java.util.TimeZone
import org.threeten.bp.ZoneId

data class Center(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("short_name")
        var shortName: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("latitude")
        var latitude: Double = 0.toDouble(),

        @SerializedName("longitude")
        var longitude: Double = 0.toDouble(),

        @SerializedName("manager")
        var manager: String? = null,

        @SerializedName("address")
        var address: String? = null,

        @SerializedName("phone_number")
        var phone: String? = null,

        @SerializedName("email")
        var email: String? = null,

        @SerializedName("country_code")
        var countryCode: String? = null,

        @SerializedName("zip_code")
        var zipCode: String? = null,

        @SerializedName("city")
        var cityName: String? = null,

        @SerializedName("opening_hours")
        var openingHours: Map<String, List<TimeStamp>>? = null,

        @SerializedName("group")
        var group: Group? = null,

        @SerializedName("media")
        var media: List<Media> = mutableListOf<Media>(),

        @SerializedName("time_zone")
        var timeZoneString: String? = null,

        var distance: Float? = null,

        internal var _latLgn: LatLng? = null

) : Parcelable {

    // Built on first access, unless both coordinates are zero
    val latLgn: LatLng?
        get() {
            // The result is cached in _latLgn, so later changes to latitude or longitude are not
            // seen once it is set. A position of exactly (0, 0) counts as "no coordinates": the
            // cache stays null and the check runs again on each access.
            if (_latLgn == null) {
                if (latitude != 0.toDouble() || longitude != 0.toDouble()) {
                    _latLgn = LatLng(latitude, longitude)
                }
            }
            return _latLgn
        }


    /**
     * A null timeZoneString falls back to "GMT". TimeZone.getTimeZone also returns GMT for an
     * unknown ID instead of failing.
     */
    val timeZone: TimeZone get() = TimeZone.getTimeZone(timeZoneString ?: "GMT")

    /**
     * Unlike timeZone, ZoneId.of throws for an ID it cannot parse, so the two getters can disagree
     * on bad input.
     */
    val zoneId: ZoneId get() = ZoneId.of(timeZoneString ?: "GMT")

    /**
     * Null parts print as the text "null": address "Main St", zipCode null and city "Aarhus" give
     * "Main St null Aarhus DK".
     */
    fun fullAddress(): String = "$address $zipCode $cityName $countryCode"

    val location: Location?
        get() {
            // This checks latLgn, so a center at (0, 0) gives null, but the Location is built from
            // the raw latitude and longitude, not from the cached LatLng.
            if (latLgn != null) {
                val location = Location("")
                location.latitude = latitude
                location.longitude = longitude
                return location
            }
            return null
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.shortName)
        out.writeString(this.name)
        out.writeDouble(this.latitude)
        out.writeDouble(this.longitude)
        out.writeString(this.manager)
        out.writeString(this.address)
        out.writeString(this.phone)
        out.writeString(this.email)
        out.writeString(this.countryCode)
        out.writeString(this.zipCode)
        out.writeString(this.cityName)
        // Copying to a local lets Kotlin smart-cast the mutable property after the null check.
        val openingHours = this.openingHours
        if (openingHours == null) {
            // A 0 flag alone marks a null map. A present map writes 1, the entry count, then for
            // each entry its key, list size and every TimeStamp.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(openingHours.size)
            for ((key, timeStamp) in openingHours.entries) {
                out.writeString(key)
                out.writeInt(timeStamp.size)
                for (e in timeStamp) {
                    e.writeToParcel(out, flags)
                }
            }
        }
        val group = this.group
        if (group == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            group.writeToParcel(out, flags)
        }
        val media = this.media
        out.writeInt(media.size)
        for (e in media) {
            e.writeToParcel(out, flags)
        }
        // The time zone, distance and cached LatLng come last, and createFromParcel reads them
        // last in the same order.
        out.writeString(this.timeZoneString)
        val distance = this.distance
        if (distance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(distance.toFloat())
        }
        out.writeParcelable(this._latLgn, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Center> = object : Parcelable.Creator<Center> {
            override fun createFromParcel(parcel: Parcel): Center {
                // The reads are the constructor arguments in declaration order, matching
                // writeToParcel step by step. Adding or reordering a field means changing both
                // places at the same position.
                return Center(parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readDouble(), parcel.readDouble(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            val mapSize = parcel.readInt()
                            // LinkedHashMap keeps the entries in the order they were written.
                            val map = LinkedHashMap<String, List<TimeStamp>>(mapSize)
                            for (i in 0 until mapSize){
                                val key = parcel.readString()
                                val listSize = parcel.readInt()
                                // The MutableList builder runs the lambda listSize times, so the
                                // TimeStamps are read one after another from the parcel.
                                val list = MutableList(listSize) { TimeStamp.CREATOR.createFromParcel(parcel) }
                                map[key] = list
                            }
                            map
                        },
                        if (parcel.readInt() == 0) null else Group.CREATOR.createFromParcel(parcel),
                        run {
                            // The media list has no null flag because the property is non-null, so
                            // only its size is read before the items.
                            val mediaSize = parcel.readInt()
                            MutableList(mediaSize) { Media.CREATOR.createFromParcel(parcel) }
                        },
                        parcel.readString(), if (parcel.readInt() == 0) null else parcel.readFloat(),
                        parcel.readParcelable(Center::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Center?> = arrayOfNulls(size)
        }
    }
}
