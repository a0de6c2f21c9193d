/*
 * Describes one seat dot on the booking chart: fixed x and y coordinates, a label, and a selection
 * state. The state stays mutable so the screen can change a seat's state in place. The companion
 * offers two chart helpers: the smallest gap between any two distinct seat positions, and the
 * color for a state, resolved through a Context. toBubbleEntry turns a model into the chart's
 * entry type.
 */
package dk.brarono.dorviren.ui.bookaseat;

import android.content.Context;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.ui.bookaseat.chart.BubbleEntry;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookASeatModel {
    public static final BookASeatModel.Companion Companion = new BookASeatModel.Companion(null);
    private final String label;
    /**
     * The only mutable field; setSelectedState replaces it and toString reports it.
     */
    private SeatState selectedState;
    private final float x;
    private final float y;

    public BookASeatModel(SeatState selectedState, float x, float y, String label) {
        Intrinsics.checkNotNullParameter(selectedState, "selectedState");
        Intrinsics.checkNotNullParameter(label, "label");
        this.selectedState = selectedState;
        this.x = x;
        this.y = y;
        this.label = label;
    }

    /**
     * Reads x and y from the argument, not from the receiver, and passes f straight through as the
     * third BubbleEntry value.
     */
    public final BubbleEntry toBubbleEntry(BookASeatModel bookASeatModel, float f) {
        Intrinsics.checkNotNullParameter(bookASeatModel, "bookASeatModel");
        return new BubbleEntry(bookASeatModel.x, bookASeatModel.y, f);
    }

    public final String getLabel() {
        return this.label;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final SeatState getSelectedState() {
        return this.selectedState;
    }

    public final void setSelectedState(SeatState seatState) {
        Intrinsics.checkNotNullParameter(seatState, "<set-?>");
        this.selectedState = seatState;
    }

    public String toString() {
        return "x=" + this.x + "  y=" + this.y + "   state: " + this.selectedState;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Compares each bubble with the bubbles listed from its own position onward, so every pair
         * of distinct positions is measured. Pairs at the same point are skipped, so duplicates
         * never produce a distance of zero.
         */
        public final float minimumBubbleDistance(List<BookASeatModel> bubbleList) {
            Intrinsics.checkNotNullParameter(bubbleList, "bubbleList");
            // Start value, returned unchanged for an empty list, a single bubble, or a list whose
            // bubbles all share one position.
            float smallestDistance = 10000.0f;
            for (BookASeatModel thisBubble : bubbleList) {
                boolean pastThis = false;
                for (BookASeatModel otherBubble : bubbleList) {
                    if (!pastThis && thisBubble.getX() == otherBubble.getX() && thisBubble.getY() == otherBubble.getY()) {
                        pastThis = true;
                    }
                    // only bubbles from this one's own entry onwards count, skipping the same position
                    if (pastThis && (thisBubble.getX() != otherBubble.getX() || thisBubble.getY() != otherBubble.getY())) {
                        // Euclidean distance in float. Example: for (0,0), (3,4), (6,0) the first
                        // bubble gives 5 and 6 and the second gives 5, so the result is 5.
                        float distanceBetween = (float) Math.sqrt((thisBubble.getX() - otherBubble.getX()) * (thisBubble.getX() - otherBubble.getX())
                                + (thisBubble.getY() - otherBubble.getY()) * (thisBubble.getY() - otherBubble.getY()));
                        if (distanceBetween < smallestDistance) {
                            smallestDistance = distanceBetween;
                        }
                    }
                }
            }
            return smallestDistance;
        }

        public final int getSeatColor(Context context, SeatState selectedState) {
            int selectedColor;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(selectedState, "selectedState");
            // Each of the four SeatState constants maps to its own color resource;
            // context.getColor returns the resolved color int.
            switch (selectedState) {
                case Instructor:
                    selectedColor = context.getColor(R.color.book_a_seat_chart_dot_instructor_color);
                    break;
                case Selected:
                    selectedColor = context.getColor(R.color.book_a_seat_chart_dot_selected_color);
                    break;
                case Available:
                    selectedColor = context.getColor(R.color.book_a_seat_chart_dot_available_color);
                    break;
                case Occupied:
                    selectedColor = context.getColor(R.color.book_a_seat_chart_dot_occupied_color);
                    break;
                // Only reached by a SeatState constant added later without a case here, which then
                // throws instead of returning a color.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return selectedColor;
        }
    }
}
