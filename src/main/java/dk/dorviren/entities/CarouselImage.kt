/*
 * Wraps a single image URL that Gson fills from JSON and that can be written into and restored
 * from an Android Parcel.
 */
package dk.dorviren.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarouselImage
    (
    @field:SerializedName("url") val url: String? = null
) : Parcelable {

    override fun describeContents() = 0

    // The URL may be null, and writeString and readString keep a null through the round trip.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselImage> = object : Parcelable.Creator<CarouselImage> {
            override fun createFromParcel(parcel: Parcel): CarouselImage = CarouselImage(parcel.readString())
            override fun newArray(size: Int): Array<CarouselImage?> = arrayOfNulls(size)
        }
    }
}
