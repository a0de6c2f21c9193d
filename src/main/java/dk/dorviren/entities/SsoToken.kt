/*
 * Holds a token and its lifetime, and answers whether it has expired by the device clock.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName
import dk.dorviren.entities.config.Feature

/**
 * A single-sign-on token. The server gives its lifetime in seconds; setExpiresWhen() turns that
 * into the epoch-millisecond time at which it expires.
 */
class SsoToken(
        @SerializedName("access_token") val accessToken: String? = null,
        @SerializedName("expires_in") val expiresIn: Long = 0,
        var expiresWhen: Long = 0,
        var feature: Feature? = null) {

    /**
     * Must run when the token arrives: e.g. expires_in 3600 sets the expiry one hour from now.
     */
    fun setExpiresWhen() {
        expiresWhen = System.currentTimeMillis() + expiresIn * 1000
    }

    /**
     * Until setExpiresWhen() runs, expiresWhen is 0, so the token counts as expired.
     */
    fun isExpired(): Boolean = expiresWhen <= System.currentTimeMillis()
}
