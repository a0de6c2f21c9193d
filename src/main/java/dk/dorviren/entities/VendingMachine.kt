/*
 * Describes a vending machine by id, optional name and center, read from JSON by Gson and
 * parcelable on Android.
 */
package dk.dorviren.entities

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VendingMachine(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("center")
        val center: String
) : Parcelable
