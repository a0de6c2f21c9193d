/*
 * Describes one configurable app feature, which is serializable and mapped from JSON by Gson. It
 * holds the feature's type, its name, optional booking search parameters, link and icon URLs, a
 * person id preference, visibility flags for member details and an authentication timeout. The
 * Type enum gives each kind its JSON name, a numeric value and a menu-item flag. Visibility holds
 * the two states used by the flag fields.
 */
package dk.dorviren.entities.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Feature (

  val type: Type?,
  val name: String,
  @SerializedName("search_parameters")
  val searchParameters: List<SearchParameters>? = null,
  @SerializedName("url") val url: String? = null,
  @SerializedName("url_icon") val urlIcon: String? = null,
  @SerializedName("person_id_preference") val personIdPreference: PersonIdPreference? = null,
  @SerializedName("address") val addressVisibility: Visibility? = null,
  @SerializedName("phone")  val phoneVisibility: Visibility? = null,
  @SerializedName("email") val emailVisibility: Visibility? = null,
  @SerializedName("picture") val pictureVisibility: Visibility? = null,
  @SerializedName("subscriptions") val subscriptionsVisibility: Visibility? = null,
  @SerializedName("clipcards") val clipCardVisibility: Visibility? = null,
  @SerializedName("last_sessions") val lastSessionVisibility: Visibility? = null,
  @SerializedName("authentication_timeout") val timeout: Int? = null
) : Serializable {

   /**
   * Types
   */
  enum class Type(val value: Int, val isMenuItem: Boolean = false) {
    /**
     * Gson matches the annotated strings, not the constant names. The numeric values skip 8, 12 to
     * 14 and 16, so they cannot be derived from the ordinal.
     */
    @SerializedName("dashboard")                DASHBOARD(                1, true),
    @SerializedName("booking")                  BOOKING(                  2, true),
    @SerializedName("clubs")                    CLUBS(                    3, true),
    @SerializedName("settings")                 SETTINGS(                 4, true),
    @SerializedName("membership")               MEMBERSHIP(               5, true),
    @SerializedName("custom")                   CUSTOM(                   6, true),
    @SerializedName("app_switcher_member")      APP_SWITCHER_MEMBER(      7, true),
    @SerializedName("available_bookings")       AVAILABLE_BOOKINGS(       9, true),
    @SerializedName("find_member")              FIND_MEMBER(              10, true),
    @SerializedName("worklog")                  WORKLOG(                  11, true),
    @SerializedName("training")                 TRAINING(                 15, true),
    @SerializedName("vending_machines")         VENDING_MACHINES(         17, true),
    /**
     * These last four types set isMenuItem to false, unlike every type above them.
     */
    @SerializedName("member_search_options")    MEMBER_SEARCH_OPTIONS(    18, false),
    @SerializedName("person_id_preference")     PERSON_ID_PREFERENCE(     19, false),
    @SerializedName("member_info_visibility")   MEMBER_INFO_VISIBILITY(   20, false),
    @SerializedName("authentication_timeout")   AUTH_TIMEOUT(             21, false)
  }

  /**
   * With no annotations, Gson matches the JSON strings "SHOW" and "HIDE" exactly as written. Gson
   * leaves a field null when the JSON string matches no constant.
   */
  enum class Visibility() {
    SHOW ,
    HIDE
  }

  /**
   * Only type and name are compared, so two features that differ only in url or visibility flags
   * count as equal here. The data class's own equals(Any?) still compares every field.
   */
  fun equals(other: Feature): Boolean = this.type  == other.type  && this.name == other.name
}
