/*
 * Serializes to a JSON object with one non-null "token" field.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

data class DeviceTokenObj(@SerializedName("token") val token: String)
