package dk.dorviren.entities

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Represents a field in a user's profile.
 *
 * @param isEditable means that it can be changed within the app.
 */
@Parcelize
data class UserField(
        @SerializedName("name")
        var key: String?,
        var title: String?,
        var value: String? = null,
        @SerializedName("mandatory")
        var isMandatory: Boolean = false,
        var isEditable: Boolean = false
) : Parcelable {
    /**
     * Builds a field with a null key; isMandatory and isEditable are false.
     */
    constructor(title: String, value: String?) : this(null, title, value)

    /**
     * Same as above, but with a key.
     */
    constructor(key: String, title: String, value: String?) : this(key, title, value, false, false)
}
