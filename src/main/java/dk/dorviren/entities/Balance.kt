/*
 * Holds a numeric amount and its display string, which Gson fills from JSON.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

data class Balance constructor(
        @SerializedName("amount") var amount: Float = 0f,
        @SerializedName("formatted") var formatted: String = ""
)
