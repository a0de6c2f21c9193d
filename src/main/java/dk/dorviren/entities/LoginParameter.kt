/*
 * The two login credentials, serialized under the keys "username" and "password".
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

data class LoginParameter(
        @SerializedName("username") val username: String,
        @SerializedName("password") val password: String)
