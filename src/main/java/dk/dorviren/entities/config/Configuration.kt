/*
 * Holds the deserialized app configuration: a feature list plus optional links, system
 * configuration and branding. Helpers look up features in the list by type.
 */
package dk.dorviren.entities.config

import com.google.gson.annotations.SerializedName

data class Configuration (

  var features: List<Feature>,
  @field:SerializedName("forgot_password_url") val forgotPasswordUrl: String? = null,
  @field:SerializedName("term_and_conditions_url") val termAndConditionsUrl: String?=null,
  val systemConfiguration: SystemConfiguration? = null,
  val branding: Branding? = null

) {

    /**
     * The list is scanned in order and the first feature of that type is returned, so later
     * duplicates are ignored; null when none match.
     */
    fun getFeature(type: Feature.Type): Feature? = this.features.firstOrNull{it.type == type}

    /**
     * Recomputed from the first BOOKING feature on each read.
     */
    val searchParameters: List<SearchParameters>?
      get() = this.features.firstOrNull { it.type == Feature.Type.BOOKING }?.searchParameters
}
