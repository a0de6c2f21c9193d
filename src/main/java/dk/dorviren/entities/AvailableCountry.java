/*
 * Holds a country's display name and code, which Gson maps from the "name" and "code" keys and
 * which Android can pass as a Parcelable. The constructor takes name first, unlike the field
 * order, and the parcel stores name then countryCode so that createFromParcel can pass the two
 * reads straight into the constructor.
 */
package dk.dorviren.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AvailableCountry implements Parcelable {
    public static final Parcelable.Creator<AvailableCountry> CREATOR;

    @SerializedName("code")
    private final String countryCode;

    @SerializedName("name")
    private final String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public AvailableCountry(String name, String countryCode) {
        // Both values must be non-null, so a parcel that yields a null string makes
        // createFromParcel throw here.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.name = name;
        this.countryCode = countryCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeString(this.countryCode);
    }

    static {
        final class Creator implements Parcelable.Creator<AvailableCountry> {
            @Override
            public final AvailableCountry createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the arguments left to right, so the first string read becomes
                // name and the second countryCode, matching writeToParcel.
                return new AvailableCountry(parcel.readString(), parcel.readString());
            }

            @Override
            public final AvailableCountry[] newArray(int size) {
                return new AvailableCountry[size];
            }
        }
        CREATOR = new Creator();
    }
}
