/*
 * A list entry that carries only a header string, so it can sit among CenterListItems and act as a
 * sticky header. Its parcel form holds just that string. The Center that the superclass requires
 * is rebuilt from the header each time the item is constructed.
 */
package dk.brarono.dorviren.model.center;

import android.os.Parcel;

import dk.dorviren.entities.Center;

import kotlin.jvm.internal.Intrinsics;

public final class CenterHeaderItem extends CenterListItem implements com.brandongogetap.stickyheaders.exposed.StickyHeader {

    private final String header;

    public static final Creator<CenterHeaderItem> CREATOR = new Creator<CenterHeaderItem>() {
        public final CenterHeaderItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Only the header is read back, matching writeToParcel. The constructor then recreates
            // the Center and the null distance and country.
            return new CenterHeaderItem(parcel.readString());
        }

        public final CenterHeaderItem[] newArray(int i) {
            return new CenterHeaderItem[i];
        }
    };

    public CenterHeaderItem(String header) {
        // The Center gets id 0, zero coordinates, an empty list and the header as its third
        // argument. Mask 6 sets bits 2 and 4, so the superclass's mask constructor makes distance
        // and country null.
        super(new Center(0, null, header, 0.0, 0.0, null, null, null, null, null, null, null, null, null, new java.util.ArrayList<>(), null, null, null), null, null, 6, null);
        Intrinsics.checkNotNullParameter(header, "header");
        this.header = header;
    }

    public final String getHeader() {
        return this.header;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.header);
    }
}
