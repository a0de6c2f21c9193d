/*
 * Parcelable resource with no fields of its own: writeToParcel writes a single int 1, and the
 * Creator reads that int back and returns a new instance, so reader and writer keep the same
 * position in the parcel stream.
 */
package dk.dorviren.entities;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public class BookingResource implements Parcelable {

    public static final Parcelable.Creator<BookingResource> CREATOR;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(1);
    }

    static {
        final class Creator implements Parcelable.Creator<BookingResource> {
            @Override
            public final BookingResource createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is read only to move past it and is never checked.
                parcel.readInt();
                return new BookingResource();
            }

            @Override
            public final BookingResource[] newArray(int size) {
                return new BookingResource[size];
            }
        }
        CREATOR = new Creator();
    }
}
