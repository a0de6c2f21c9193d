/*
 * A parcelable row model for a center list, holding a required Center, an optional distance and an
 * optional AvailableCountry. Only distance can change after construction, through setDistance.
 * writeToParcel and CREATOR must keep the same field order, because Parcel data has no field
 * names: center, a presence flag, the optional float, then country.
 */
package dk.brarono.dorviren.model.center;

import android.os.Parcel;
import android.os.Parcelable;

import dk.dorviren.entities.AvailableCountry;
import dk.dorviren.entities.Center;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class CenterListItem implements Parcelable {

    private Center center;
    private Float distance;
    private AvailableCountry country;

    public static final Creator<CenterListItem> CREATOR = new Creator<CenterListItem>() {
        public final CenterListItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in the order they were
            // written. That order is center, then the flag int, where 0 means null and skips the
            // float read, then country.
            return new CenterListItem((Center) parcel.readParcelable(CenterListItem.class.getClassLoader()), parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()), (AvailableCountry) parcel.readParcelable(CenterListItem.class.getClassLoader()));
        }

        public final CenterListItem[] newArray(int i) {
            return new CenterListItem[i];
        }
    };

    public CenterListItem(Center center, Float distance, AvailableCountry country) {
        Intrinsics.checkNotNullParameter(center, "center");
        this.center = center;
        this.distance = distance;
        this.country = country;
    }

    public int describeContents() {
        return 0;
    }

    public final Center getCenter() {
        return this.center;
    }

    public final AvailableCountry getCountry() {
        return this.country;
    }

    public final Float getDistance() {
        return this.distance;
    }

    public final void setDistance(Float distance) {
        this.distance = distance;
    }

    /**
     * Bit 2 of the mask replaces distance with null, and bit 4 replaces country with null. For
     * example, mask 6 drops both. The center argument is always used as given.
     */
    public CenterListItem(Center center, Float distance, AvailableCountry country, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(center, (mask & 2) != 0 ? null : distance, (mask & 4) != 0 ? null : country);
    }


    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeParcelable(this.center, i);
        Float f = this.distance;
        // A leading 0 or 1 records whether a float follows. Parcel has no null float, so without
        // this flag the reader could not tell null from a value.
        if (f == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(f);
        }
        parcel.writeParcelable(this.country, i);
    }

}
