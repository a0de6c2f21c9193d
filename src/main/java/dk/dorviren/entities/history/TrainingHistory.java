/*
 * Pairs an optional TrainingSummary with an optional list of TrainingSession items, filled by Gson
 * from the summary and sessions keys and moved through an Android Parcel. Each nullable part is
 * preceded by a flag int, 0 for null and 1 for present, written by writeToParcel and checked by
 * CREATOR in the same order: summary first, then sessions. The summary is written inline and read
 * back through TrainingSummary.CREATOR, while sessions go through writeParcelable and
 * readParcelable with this class's loader.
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

public final class TrainingHistory implements Parcelable {
        @SerializedName("summary")
        private TrainingSummary summary;

        @SerializedName("sessions")
        private List<? extends TrainingSession> sessions;

        @SuppressWarnings("unchecked")
        public final List<TrainingSession> getSessions() {
            // The unchecked cast returns the stored list itself, not a copy.
            return (List<TrainingSession>) this.sessions;
        }

        public final TrainingSummary getSummary() {
            return this.summary;
        }

        public final void setSessions(List<? extends TrainingSession> sessions) {
            this.sessions = sessions;
        }

        public final void setSummary(TrainingSummary summary) {
            this.summary = summary;
        }

        // Each set bit in mask replaces the matching argument with its default.
        @SuppressWarnings("unchecked")
        public TrainingHistory(TrainingSummary summary, List sessions, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : summary,
                    (mask & 2) != 0 ? null : (List<? extends TrainingSession>) sessions);
        }

        public TrainingHistory() {
            // Mask 3 sets bits 1 and 2, so both summary and sessions start as null.
            this((TrainingSummary) null, (List) null, 3, (DefaultConstructorMarker) null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            TrainingSummary summary = this.summary;
            if (summary == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // Written inline with no class name, so the reader must call
                // TrainingSummary.CREATOR directly right after the flag.
                summary.writeToParcel(out, flags);
            }

            List<? extends TrainingSession> sessions = this.sessions;
            if (sessions == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // The size goes before the elements so CREATOR knows how many to read; two
                // sessions give flag 1, size 2, then two parcelables.
                out.writeInt(sessions.size());
                Iterator<? extends TrainingSession> iterator = sessions.iterator();

                while (iterator.hasNext()) {
                    TrainingSession session = iterator.next();
                    // writeParcelable also records each element's class name, which readParcelable
                    // uses to rebuild the object.
                    out.writeParcelable(session, flags);
                }
            }

        }

        public TrainingHistory(TrainingSummary summary, List<? extends TrainingSession> sessions) {
            this.summary = summary;
            this.sessions = sessions;
        }

        public static final Parcelable.Creator<TrainingHistory> CREATOR = new Parcelable.Creator<TrainingHistory>() {
            @Override
            public final TrainingHistory createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                TrainingSummary summary;
                if (parcel.readInt() == 0) {
                    summary = null;
                } else {
                    summary = TrainingSummary.CREATOR.createFromParcel(parcel);
                }

                List<TrainingSession> sessionList;
                if (parcel.readInt() == 0) {
                    sessionList = null;
                } else {
                    int count = parcel.readInt();
                    sessionList = new ArrayList<>(count);

                    // A size of 0 yields an empty but non-null list, distinct from the null case
                    // marked by the 0 flag above.
                    for (int index = 0; index != count; ++index) {
                        sessionList.add(parcel.readParcelable(TrainingHistory.class.getClassLoader()));
                    }
                }

                return new TrainingHistory(summary, sessionList);
            }

            @Override
            public final TrainingHistory[] newArray(int arr_size) {
                return new TrainingHistory[arr_size];
            }
        };
    }
