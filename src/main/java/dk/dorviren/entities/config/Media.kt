/*
 * Holds a media entry's id, carousel images and panorama id, and moves it through an Android
 * Parcel. writeToParcel writes the id, then an images presence flag, then the image count followed
 * by each image, then panoramaId. CREATOR reads in exactly that order, so any change to one side
 * must be made to the other as well.
 */
package dk.dorviren.entities.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import dk.dorviren.entities.CarouselImage

/**
 * Media description: an id, carousel images and a Google panorama id.
 */
data class Media(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("images")
    var images: List<CarouselImage>? = null,

    @SerializedName("google_panorama_id")
    var panoramaId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A null list is written as flag 0 alone, while an empty list is written as flag 1 then
        // size 0, so the reader gives back null and empty as different values.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images!!.size)
            for (image in images!!) {
                image.writeToParcel(out, flags)
            }
        }
        out.writeString(panoramaId)
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            val id = parcel.readString()
            var images: ArrayList<CarouselImage>? = null
            // Any nonzero flag means a list follows, and each image is read with
            // CarouselImage.CREATOR, which must consume exactly what image.writeToParcel wrote.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                images = ArrayList<CarouselImage>(size)
                for (i in 0 until size) {
                    images.add(CarouselImage.CREATOR.createFromParcel(parcel))
                }
            }
            val panoramaId = parcel.readString()
            return Media(id, images, panoramaId)
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
