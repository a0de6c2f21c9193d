/*
 * Holds one mutable name/value pair, both nullable, which Gson maps to the "name" and "value" keys
 * and which Android can pass as a Parcelable. The parcel stores the two strings in constructor
 * order, so writeToParcel and createFromParcel must stay aligned.
 */
package dk.dorviren.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InputUserPropertyValuesItem implements Parcelable {
    public static final Parcelable.Creator<InputUserPropertyValuesItem> CREATOR;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @Override
    public int describeContents() {
        return 0;
    }

    public InputUserPropertyValuesItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with null.
    public InputUserPropertyValuesItem(String name, String value, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls name and bit 2 nulls value; for example, mask 2 keeps name and clears value.
        this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : value);
    }

    public InputUserPropertyValuesItem() {
        // Mask 3 sets both bits, so this builds an empty item whose two fields start as null and
        // are filled through the setters.
        this(null, null, 3, null);
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeString(this.value);
    }

    static {
        final class Creator implements Parcelable.Creator<InputUserPropertyValuesItem> {
            @Override
            public final InputUserPropertyValuesItem createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // There are no null checks, so null strings round-trip as null, and the first read
                // becomes name.
                return new InputUserPropertyValuesItem(parcel.readString(), parcel.readString());
            }

            @Override
            public final InputUserPropertyValuesItem[] newArray(int size) {
                return new InputUserPropertyValuesItem[size];
            }
        }
        CREATOR = new Creator();
    }
}
