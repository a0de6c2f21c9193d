/*
 * A login answer holding the token, username and configuration; AppTest builds one directly to
 * store a session without the network.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName
import dk.dorviren.entities.config.Configuration

data class MemberLoginResponse(
        @SerializedName("access_token") val accessToken: String = "",
        @SerializedName("username") val username: String = "",
        @SerializedName("configuration") val configuration: Configuration? = null)
