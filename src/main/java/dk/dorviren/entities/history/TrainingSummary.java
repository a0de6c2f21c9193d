/*
 * Gathers training statistics: the most active month and week as ActiveCount records, a most
 * popular activity name, and a list of monthly counts, filled by Gson from the serialized keys.
 * The four-argument constructor and the setter reject a null monthlyCounts, and the mask
 * constructor substitutes an empty ArrayList when that default is chosen. writeToParcel and
 * CREATOR share one layout: a presence flag and inline ActiveCount for month, the same for week,
 * the activity string, then a size followed by each monthly ActiveCount.
 */
package dk.dorviren.entities.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrainingSummary implements Parcelable {
        @SerializedName("most_active_month")
        private ActiveCount mostActiveMonth;

        @SerializedName("most_active_week")
        private ActiveCount mostActiveWeek;

        @SerializedName("most_popular_session")
        private String mostPopularActivity;

        @SerializedName("monthly_counts")
        private List<ActiveCount> monthlyCounts;

        /**
         * True only when all three single values are null and the monthly list has no entries; a
         * summary with just mostActiveWeek set returns false. It calls isEmpty on monthlyCounts,
         * so that list must be non-null here.
         */
        public final boolean empty() {
            return this.mostActiveMonth == null && this.mostActiveWeek == null && this.mostPopularActivity == null
                    && this.monthlyCounts.isEmpty();
        }

        public final List<ActiveCount> getMonthlyCounts() {
            return this.monthlyCounts;
        }

        public final ActiveCount getMostActiveMonth() {
            return this.mostActiveMonth;
        }

        public final ActiveCount getMostActiveWeek() {
            return this.mostActiveWeek;
        }

        public final String getMostPopularActivity() {
            return this.mostPopularActivity;
        }

        public final void setMonthlyCounts(List<ActiveCount> monthlyCounts) {
            // Passing null throws instead of storing it, so monthlyCounts is never set to null
            // through this setter.
            Intrinsics.checkNotNullParameter(monthlyCounts, "<set-?>");
            this.monthlyCounts = monthlyCounts;
        }

        public final void setMostActiveMonth(ActiveCount mostActiveMonth) {
            this.mostActiveMonth = mostActiveMonth;
        }

        public final void setMostActiveWeek(ActiveCount mostActiveWeek) {
            this.mostActiveWeek = mostActiveWeek;
        }

        public final void setMostPopularActivity(String mostPopularActivity) {
            this.mostPopularActivity = mostPopularActivity;
        }

        // Each set bit in mask replaces the matching argument with its default.
        @SuppressWarnings("unchecked")
        public TrainingSummary(ActiveCount mostActiveMonth, ActiveCount mostActiveWeek, String mostPopularActivity, List monthlyCounts, int mask, DefaultConstructorMarker marker) {
            // Unlike the nullable fields, the list default is a new empty ArrayList, so mask 15
            // from the no-argument constructor gives three nulls and an empty list.
            this((mask & 1) != 0 ? null : mostActiveMonth,
                    (mask & 2) != 0 ? null : mostActiveWeek,
                    (mask & 4) != 0 ? null : mostPopularActivity,
                    (mask & 8) != 0 ? new ArrayList<ActiveCount>() : (List<ActiveCount>) monthlyCounts);
        }

        public TrainingSummary() {
            this((ActiveCount) null, (ActiveCount) null, (String) null, (List) null, 15, (DefaultConstructorMarker) null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            ActiveCount count = this.mostActiveMonth;
            if (count == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // Written inline as three ints, so CREATOR reads it with ActiveCount.CREATOR right
                // after the flag.
                count.writeToParcel(out, flags);
            }

            // The same local is reused for the week; month must be written before week to match
            // CREATOR.
            count = this.mostActiveWeek;
            if (count == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                count.writeToParcel(out, flags);
            }

            out.writeString(this.mostPopularActivity);
            // No presence flag precedes the list because it is expected to be non-null; three
            // monthly entries give the size 3 and then three year, month, count triples.
            out.writeInt(this.monthlyCounts.size());
            Iterator<ActiveCount> iterator = this.monthlyCounts.iterator();

            while (iterator.hasNext()) {
                ActiveCount monthlyCount = iterator.next();
                // Entries are written inline with no null flag, so each element must be non-null.
                monthlyCount.writeToParcel(out, flags);
            }

        }

        public TrainingSummary(ActiveCount mostActiveMonth, ActiveCount mostActiveWeek, String mostPopularActivity, List<ActiveCount> monthlyCounts) {
            super();
            // The check runs before any field is assigned, so a null list throws and leaves no
            // half-built object in use.
            Intrinsics.checkNotNullParameter(monthlyCounts, "monthlyCounts");
            this.monthlyCounts = monthlyCounts;
            this.mostActiveMonth = mostActiveMonth;
            this.mostActiveWeek = mostActiveWeek;
            this.mostPopularActivity = mostPopularActivity;
        }

        public static final Parcelable.Creator<TrainingSummary> CREATOR = new Parcelable.Creator<TrainingSummary>() {
            @Override
            public final TrainingSummary createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                ActiveCount mostActiveMonth;
                if (parcel.readInt() == 0) {
                    mostActiveMonth = null;
                } else {
                    mostActiveMonth = ActiveCount.CREATOR.createFromParcel(parcel);
                }

                ActiveCount mostActiveWeek;
                if (parcel.readInt() == 0) {
                    mostActiveWeek = null;
                } else {
                    mostActiveWeek = ActiveCount.CREATOR.createFromParcel(parcel);
                }

                // The activity string sits between the week record and the list size, as in
                // writeToParcel.
                String mostPopularActivity = parcel.readString();
                int size = parcel.readInt();
                // The capacity comes from the read size; a size of 0 gives an empty list, matching
                // what the writer produced for an empty one.
                List<ActiveCount> monthlyCounts = new ArrayList<>(size);

                for (int index = 0; index != size; ++index) {
                    monthlyCounts.add(ActiveCount.CREATOR.createFromParcel(parcel));
                }

                return new TrainingSummary(mostActiveMonth, mostActiveWeek, mostPopularActivity, monthlyCounts);
            }

            @Override
            public final TrainingSummary[] newArray(int arr_size) {
                return new TrainingSummary[arr_size];
            }
        };


    }
