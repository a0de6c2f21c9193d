/*
 * Declares the person fields that subclasses must provide, under names that match the API's
 * snake_case keys.
 */
package dk.dorviren.entities

/**
 * What every person of the API has (members and staff).
 */
abstract class BaseUser {
    /**
     * Only id and is_staff are non-null; every other field may be absent.
     */
    abstract val id: String
    abstract val first_name: String?
    abstract val last_name: String?
    abstract val address: String?
    abstract val zip_code: String?
    abstract val city: String?
    abstract val county: String?
    abstract val country_code: String?
    abstract val phone_number_mobile_formatted: String?
    abstract val phone_number_home_formatted: String?
    abstract val phone_number_home: String?
    abstract val phone_number_mobile: String?
    abstract val email: String?
    abstract val home_center: Center?
    abstract val is_staff: Boolean
}
