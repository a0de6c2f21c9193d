/*
 * Holds a year, month and count triple, filled by Gson from the serialized keys and carried across
 * Android components as a Parcelable. writeToParcel writes the three ints in year, month, count
 * order, and CREATOR reads them back in that order into the three-argument constructor.
 */
package dk.dorviren.entities.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveCount implements Parcelable {
        @SerializedName("year")
        private int year;

        @SerializedName("month")
        private int month;

        @SerializedName("count")
        private int count;

        public final int getCount() {
            return this.count;
        }

        public final int getMonth() {
            return this.month;
        }

        public final int getYear() {
            return this.year;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setMonth(int month) {
            this.month = month;
        }

        public final void setYear(int year) {
            this.year = year;
        }

        // Each set bit in mask replaces the matching argument with its default; month has none.
        public ActiveCount(int year, int month, int count, int mask, DefaultConstructorMarker marker) {
            // Only bits 1 and 4 are checked, so mask 7 gives year 0, the passed month unchanged,
            // and count 0; bit 2 has no effect.
            this((mask & 1) != 0 ? 0 : year,
                    month,
                    (mask & 4) != 0 ? 0 : count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(this.year);
            out.writeInt(this.month);
            // The layout is exactly three ints with no presence flags, which lets TrainingSummary
            // write and read these records inline.
            out.writeInt(this.count);
        }

        public ActiveCount(int year, int month, int count) {
            this.year = year;
            this.month = month;
            this.count = count;
        }

        public static final Parcelable.Creator<ActiveCount> CREATOR = new Parcelable.Creator<ActiveCount>() {
            @Override
            public final ActiveCount createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Each readInt takes the next slot, so the argument order must stay year, month,
                // count to match writeToParcel.
                return new ActiveCount(parcel.readInt(), parcel.readInt(), parcel.readInt());
            }

            @Override
            public final ActiveCount[] newArray(int arr_size) {
                return new ActiveCount[arr_size];
            }
        };


    }
