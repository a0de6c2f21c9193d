/*
 * Holds branding data deserialized by Gson as two optional string maps, one for colours and one
 * for images. The private getters each read one fixed key from the images map, and featureIcon
 * chooses among them by a feature's type, so an absent map, key or mapped type gives null.
 */
package dk.dorviren.entities.config

import com.google.gson.annotations.SerializedName

data class Branding (

  @field:SerializedName("colors") val colors: Map<String,String>? = null,
  @field:SerializedName("images") val images: Map<String,String>? = null
) {

  /**
   * Each getter reads the map on every access and caches nothing; it yields null when images is
   * null or the key is missing.
   */
  private val iconDashboard: String?
    get() = images?.get("iconDashboard")

  private val iconBookings: String?
    get() = images?.get("iconBookings")

  private val iconClubs: String?
    get() = images?.get("iconClubs")

  private val iconSettings: String?
    get() = images?.get("iconSettings")

  private val iconQr: String?
    get() = images?.get("iconQr")

  private val iconVending: String?
    get() = images?.get("iconVending")

  private val iconGraph: String?
    get() = images?.get("iconGraph")

  /**
   * Counts as equal when both maps hold the same entries with the same values; a null
   * map never matches an empty one.
   */
  fun equals(other: Branding): Boolean = when {
    // This overload takes a Branding, so it sits beside the data class's equals(Any?) instead of
    // replacing it; colors is compared before images.
    colors != other.colors -> false
    images != other.images -> false
    else -> true
  }

  fun featureIcon(feature : Feature): String? {
    // A null type, or a type with no icon key here such as CUSTOM or FIND_MEMBER, falls to else;
    // for example, MEMBERSHIP reads the "iconQr" entry.
    val icon = when (feature.type) {
      Feature.Type.BOOKING -> this.iconBookings
      Feature.Type.CLUBS -> this.iconClubs
      Feature.Type.SETTINGS -> this.iconSettings
      Feature.Type.MEMBERSHIP -> this.iconQr
      Feature.Type.VENDING_MACHINES -> this.iconVending
      Feature.Type.TRAINING -> this.iconGraph
      Feature.Type.DASHBOARD -> this.iconDashboard
      else -> null
    }
    return icon
  }
}
