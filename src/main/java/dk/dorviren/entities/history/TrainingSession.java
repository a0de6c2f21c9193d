/*
 * Describes one training visit: a Calendar date, a nullable showUp flag, an optional Center, and
 * an activity name taken from the JSON key name. In a Parcel the date is serialized, showUp and
 * center are each preceded by a presence int, and activity is written last as a string; CREATOR
 * reads the same sequence inside a single expression. The class is not final, and TrainingHistory
 * writes its instances with writeParcelable.
 */
package dk.dorviren.entities.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import dk.dorviren.entities.Center;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class TrainingSession implements Parcelable {
        @SerializedName("date")
        private Calendar date;

        @SerializedName("show_up")
        private Boolean showUp;

        @SerializedName("center")
        private Center center;

        @SerializedName("name")
        private String activity;


        public final String getActivity() {
            return this.activity;
        }

        public final Center getCenter() {
            return this.center;
        }

        public final Calendar getDate() {
            return this.date;
        }

        public final Boolean getShowUp() {
            return this.showUp;
        }

        public final void setActivity(String activity) {
            this.activity = activity;
        }

        public final void setCenter(Center center) {
            this.center = center;
        }

        public final void setDate(Calendar date) {
            this.date = date;
        }

        public final void setShowUp(Boolean showUp) {
            this.showUp = showUp;
        }

        // Each set bit in mask replaces the matching argument with its default.
        public TrainingSession(Calendar date, Boolean showUp, Center center, String activity, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : date,
                    (mask & 2) != 0 ? null : showUp,
                    (mask & 4) != 0 ? null : center,
                    (mask & 8) != 0 ? null : activity);
        }

        public TrainingSession() {
            // Mask 15 sets all four bits, so every field starts null.
            this((Calendar) null, (Boolean) null, (Center) null, (String) null, 15, (DefaultConstructorMarker) null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeSerializable(this.date);
            Boolean showUp = this.showUp;
            if (showUp == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // A present showUp takes two ints, 1 and then 1 for true or 0 for false, while a
                // null one takes a single 0.
                out.writeInt(showUp.booleanValue() ? 1 : 0);
            }

            Center center = this.center;
            if (center == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // Center is written inline after its flag, so the reader must call Center.CREATOR
                // directly at this point.
                center.writeToParcel(out, flags);
            }

            // activity comes last; a reader must consume the date, the showUp slots and the center
            // before this string.
            out.writeString(this.activity);
        }

        public TrainingSession(Calendar date, Boolean showUp, Center center, String activity) {
            this.date = date;
            this.showUp = showUp;
            this.center = center;
            this.activity = activity;
        }

        public static final Parcelable.Creator<TrainingSession> CREATOR = new Parcelable.Creator<TrainingSession>() {
            @Override
            public final TrainingSession createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments run left to right, and in each conditional the presence readInt runs
                // before the value read, so a null showUp consumes one int and a present one
                // consumes two, keeping the center flag and activity string aligned with what
                // writeToParcel wrote.
                return new TrainingSession((Calendar) parcel.readSerializable(), parcel.readInt() == 0 ? (Boolean) null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? (Center) null : (Center) Center.CREATOR.createFromParcel(parcel), parcel.readString());
            }

            @Override
            public final TrainingSession[] newArray(int arr_size) {
                return new TrainingSession[arr_size];
            }
        };
    }
