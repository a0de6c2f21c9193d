/*
 * Holds a numeric amount with a unit string and optional start and end Calendar values, filled by
 * Gson from the serialized keys and carried between Android components as a Parcelable.
 * writeToParcel writes value, unit, start and end in that order, and CREATOR reads them back in
 * the same order, so the two must change together. value and unit can change through setters,
 * while start and end are fixed once constructed.
 */
package dk.dorviren.entities.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Period implements Parcelable {
        @SerializedName("value")
        private int value;
        @SerializedName("unit")
        private String unit;
        @SerializedName("start")
        private final Calendar start;
        @SerializedName("end")
        private final Calendar end;

        public Period(int value, String unit, Calendar start, Calendar end) {
            this.value = value;
            this.unit = unit;
            this.start = start;
            this.end = end;
        }

        public final Calendar getEnd() {
            return this.end;
        }

        public final Calendar getStart() {
            return this.start;
        }

        public final String getUnit() {
            return this.unit;
        }

        public final int getValue() {
            return this.value;
        }

        public final void setUnit(String unit) {
            this.unit = unit;
        }

        public final void setValue(int value) {
            this.value = value;
        }

        // Each set bit in mask replaces the matching argument with its default.
        public Period(int value, String unit, Calendar start, Calendar end, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : value,
                    (mask & 2) != 0 ? null : unit,
                    (mask & 4) != 0 ? null : start,
                    (mask & 8) != 0 ? null : end);
        }

        public Period() {
            // Mask 15 is binary 1111, so all four bits are set and every argument takes its
            // default: value 0, and null unit, start and end.
            this(0, (String) null, (Calendar) null, (Calendar) null, 15, (DefaultConstructorMarker) null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(this.value);
            out.writeString(this.unit);
            // Both Calendar fields go through Java serialization, so CREATOR must read them with
            // readSerializable and cast back to Calendar in this same position.
            out.writeSerializable(this.start);
            out.writeSerializable(this.end);
        }

        public static final Creator<Period> CREATOR = new Creator<Period>() {
            @Override
            public final Period createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the reads happen as value, unit,
                // start, end, matching writeToParcel; swapping either side would put data into the
                // wrong fields.
                return new Period(parcel.readInt(), parcel.readString(), (Calendar) parcel.readSerializable(), (Calendar) parcel.readSerializable());
            }

            @Override
            public final Period[] newArray(int arr_size) {
                return new Period[arr_size];
            }
        };
    }
