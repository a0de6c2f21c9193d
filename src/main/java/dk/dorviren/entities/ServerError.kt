package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

/**
 * The body of an error answer.
 */
data class ServerError(@SerializedName("message") val message: String? = null)
