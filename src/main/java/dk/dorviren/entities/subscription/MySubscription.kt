/*
 * Holds one subscription as it arrives from JSON through Gson's serialized names, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * CREATOR.createFromParcel reads them back in that same order. Any change to one side must be
 * mirrored in the other. Each list is written as its size followed by each element's own
 * writeToParcel output. The nullable availableActions list is also preceded by a 0/1 presence
 * flag.
 */
package dk.dorviren.entities.subscription

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class MySubscription(
    @SerializedName("id")
    var id: String,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("type")
    var _type: String? = null,

    @SerializedName("status")
    private val status: String? = null,

    @SerializedName("price")
    private val price: Float = 0.0f,

    @SerializedName("price_formatted")
    val priceFormatted: String? = null,

    @SerializedName("price_period_unit")
    private val _pricePeriodUnit: String? = null,

    @SerializedName("price_period_value")
    private val _pricePeriodValue: Int = 0,

    @SerializedName("price_period_formatted")
    val pricePeriodFormatted: String? = null,

    @SerializedName("start_date")
    val startDate: Calendar? = null,

    @SerializedName("expiration_date")
    val expirationDate: Date? = null,

    @SerializedName("freeze_end_date")
    val freezeEndDate: Date? = null,
    val freeze_periods: List<FreezePeriod>,

    @SerializedName("addons")
    val addons: List<SubscriptionAddon>,

    @SerializedName("available_actions")
    val availableActions: List<AvailableAction>? = null,

    ) : Parcelable {

    /**
     * Uppercases the raw type with Locale.ROOT so the result does not depend on the device locale,
     * then looks up the enum constant with that exact name; for example "gold" becomes GOLD. _type
     * must be non-null and must match a constant's name, or the getter throws.
     */
    val type: MembershipType
        get() = MembershipType.valueOf(_type!!.uppercase(Locale.ROOT))


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(_type)
        out.writeString(status)
        out.writeFloat(price)
        out.writeString(priceFormatted)
        out.writeString(_pricePeriodUnit)
        out.writeInt(_pricePeriodValue)
        out.writeString(pricePeriodFormatted)
        // Both java.util.Calendar and Date implement Serializable, and a null value is read back
        // as null.
        out.writeSerializable(startDate)
        out.writeSerializable(expirationDate)
        out.writeSerializable(freezeEndDate)

        // Write list freeze_periods
        out.writeInt(freeze_periods.size)
        // Each element writes its own fields inline. The reader must therefore consume exactly as
        // many bytes per element, using the matching CREATOR.
        freeze_periods.forEach { period ->
            period.writeToParcel(out, flags)
        }

        // Write list addons
        out.writeInt(addons.size)
        addons.forEach { addon ->
            addon.writeToParcel(out, flags)
        }

        // Write list available_actions
        if (availableActions == null) {
            // The 0 flag tells the reader that no size or elements follow, so null is restored as
            // null rather than as an empty list.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written only after the presence flag of 1. An empty non-null list is
            // therefore written as 1 followed by 0 and read back as an empty list.
            out.writeInt(availableActions.size)
            availableActions.forEach { action ->
                action.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MySubscription> = object : Parcelable.Creator<MySubscription> {

            override fun createFromParcel(parcel: Parcel): MySubscription {
                // id is the only string read with !!. writeToParcel always writes it from a
                // non-null property, so this holds for parcels produced by this class.
                val id = parcel.readString()!!
                val name = parcel.readString()
                val type = parcel.readString()
                val status = parcel.readString()
                val price = parcel.readFloat()
                val priceFormatted = parcel.readString()
                val pricePeriodUnit = parcel.readString()
                val pricePeriodValue = parcel.readInt()
                val pricePeriodFormatted = parcel.readString()
                val startDate = parcel.readSerializable() as Calendar?
                val expirationDate = parcel.readSerializable() as Date?
                val freezeEndDate = parcel.readSerializable() as Date?

                // Read list freeze_periods
                val freezePeriodsSize = parcel.readInt()
                // The capacity is taken from the written count, so the list does not resize while
                // the elements are added.
                val freezePeriods = ArrayList<FreezePeriod>(freezePeriodsSize)
                for (i in 0 until freezePeriodsSize) {
                    freezePeriods.add(FreezePeriod.CREATOR.createFromParcel(parcel))
                }

                // Read list addons
                val addonsSize = parcel.readInt()
                val addons = ArrayList<SubscriptionAddon>(addonsSize)
                for (i in 0 until addonsSize) {
                    addons.add(SubscriptionAddon.CREATOR.createFromParcel(parcel))
                }

                // Read list available_actions
                var availableActions: ArrayList<AvailableAction>? = null
                val has_availableActions = parcel.readInt()
                if (has_availableActions != 0) {
                    val availableActionsSize = parcel.readInt()
                    availableActions = ArrayList(availableActionsSize)
                    for (i in 0 until availableActionsSize) {
                        availableActions.add(AvailableAction.CREATOR.createFromParcel(parcel))
                    }
                }

                // These arguments are positional and follow the constructor's declaration order.
                // Swapping two values of the same type, such as the String fields, would still
                // compile.
                return MySubscription(
                    id, name, type, status, price, priceFormatted,
                    pricePeriodUnit, pricePeriodValue, pricePeriodFormatted,
                    startDate, expirationDate, freezeEndDate, freezePeriods,
                    addons, availableActions
                )
            }

            // Parcel uses this when it unmarshals arrays of this type; each slot starts as null.
            override fun newArray(size: Int): Array<MySubscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
