/*
 * A string key and a string value, either of which may be null.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

data class SimpleUserField(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: String?)
