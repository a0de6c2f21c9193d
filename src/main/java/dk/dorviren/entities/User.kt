package dk.dorviren.entities

import com.google.gson.annotations.SerializedName
import dk.dorviren.entities.subscription.ClipCard
import dk.dorviren.entities.subscription.MySubscription

/**
 * The logged-in member, as GET my/user answers it.
 */
data class User(
        @SerializedName("id") val id: String = "",
        @SerializedName("full_name") val fullName: String = "",
        @SerializedName("address") val address: String? = null,
        @SerializedName("zip_code") val zipCode: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("phone_number_mobile_formatted") val formattedPhoneNumberMobile: String? = null,
        @SerializedName("external_id") val externalId: String? = null,
        @SerializedName("country_code") val countryCode: String? = null,
        @SerializedName("home_center") val homecenter: Center? = null,
        @SerializedName("preferred_center_ids") val preferredCenterIds: List<Int>? = null,
        @SerializedName("available_countries") val availableCountries: List<AvailableCountry>? = null,
        @SerializedName("editable_user_fields") val editableUserFields: List<UserField> = emptyList(),
        @SerializedName("subscriptions") val subscriptions: List<MySubscription> = emptyList(),
        @SerializedName("clipcards") var clipcards: List<ClipCard> = emptyList())
