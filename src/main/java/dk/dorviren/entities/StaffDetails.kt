/*
 * Holds a staff member's profile as a BaseUser subtype, plus the list of user fields that can be
 * edited. Equality and hashing are written out by hand over every constructor property, in the
 * same order in both methods.
 */
package dk.dorviren.entities

data class StaffDetails(
        override val id: String,
        override val first_name: String?,
        override val last_name: String?,
        override val address: String?,
        override val zip_code: String?,
        override val city: String?,
        override val county: String?,
        override val country_code: String?,
        override val phone_number_mobile_formatted: String?,
        override val phone_number_home_formatted: String?,
        override val phone_number_home: String?,
        override val phone_number_mobile: String?,
        override val email: String?,
        override val home_center: Center?,
        override val is_staff: Boolean,
        val editable_user_fields: List<UserField>
) : BaseUser() {
    /**
     * Two objects are equal only when both are StaffDetails and all sixteen properties match. An
     * object of another BaseUser type is never equal to this one, even if it carries the same
     * values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaffDetails) return false
        if (id != other.id) return false
        if (first_name != other.first_name) return false
        if (last_name != other.last_name) return false
        if (address != other.address) return false
        if (zip_code != other.zip_code) return false
        if (city != other.city) return false
        if (county != other.county) return false
        if (country_code != other.country_code) return false
        if (phone_number_mobile_formatted != other.phone_number_mobile_formatted) return false
        if (phone_number_home_formatted != other.phone_number_home_formatted) return false
        if (phone_number_home != other.phone_number_home) return false
        if (phone_number_mobile != other.phone_number_mobile) return false
        if (email != other.email) return false
        if (home_center != other.home_center) return false
        if (is_staff != other.is_staff) return false
        // List equality compares element by element and depends on order, so the same fields in a
        // different order make the objects unequal.
        if (editable_user_fields != other.editable_user_fields) return false
        return true
    }

    /**
     * Folds each property into the running result as 31 * result + hash, following the property
     * order used in equals, so objects that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null property adds 0; for example, with an id hash of h and a null first_name, the
        // result becomes 31 * h.
        result = 31 * result + (first_name?.hashCode() ?: 0)
        result = 31 * result + (last_name?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (zip_code?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (county?.hashCode() ?: 0)
        result = 31 * result + (country_code?.hashCode() ?: 0)
        result = 31 * result + (phone_number_mobile_formatted?.hashCode() ?: 0)
        result = 31 * result + (phone_number_home_formatted?.hashCode() ?: 0)
        result = 31 * result + (phone_number_home?.hashCode() ?: 0)
        result = 31 * result + (phone_number_mobile?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (home_center?.hashCode() ?: 0)
        // The flag adds 1 when true and 0 when false; Int arithmetic wraps around on overflow.
        result = 31 * result + (if (is_staff) 1 else 0)
        result = 31 * result + editable_user_fields.hashCode()
        return result
    }
}
