/*
 * Fills one chip of the search overview overlay for a single search parameter and wires the chip
 * to report taps on it. bindFilter picks a branch from the parameter's type string. Each branch
 * summarises the current Search value for that filter, or keeps the parameter's own name and the
 * muted colour when no value is set. It also locates the branch's text view and container. A
 * shared tail then shows the container, attaches the click listener and applies the text and
 * colour. A null or unknown type, or a missing overlay, leaves every view untouched.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.Search;
import dk.dorviren.entities.config.SearchParameters;
import dk.dorviren.entities.config.TimeStamp;
import dk.brarono.dorviren.binding.RefreshableListBinding;

import app.format.DateFormatKt;
import app.format.DateStyle;

import java.util.Calendar;

import kotlin.collections.CollectionsKt;

/**
 * Utility for binding search parameters to views.
 * Displays the correct view for each parameter
 * based on the value of the parameter.
 */
public final class SearchFilterBinder {
    /**
     * Shared instance; the constructor is private, so callers go through this field.
     */
    public static final SearchFilterBinder INSTANCE = new SearchFilterBinder();

    /**
     * Both colours are read once from ThemeColors when the class is loaded, so a later change
     * there is not reflected in these fields.
     */
    private static final int defaultTextColor = ThemeColors.instance.getContentColorNormal2();

    /**
     * Applied whenever the search holds a value for the bound parameter, which marks that filter
     * as active.
     */
    private static final int activeTextColor = ThemeColors.instance.getContentColor();

    private SearchFilterBinder() {
        // Prevent instantiation
    }

    /**
     * The Search supplies the current values, and the SearchParameters entry supplies the type and
     * the fallback label. The binding supplies the overlay and the context, and the listener
     * receives the parameter when its chip is tapped.
     */
    public void bindFilter(
            Search search,
            SearchParameters searchParameter,
            RefreshableListBinding availableBookingsListBinding,
            FilterSelectionListener listener
    ) {
        // This is the default label, kept whenever the search has no value for this parameter.
        String text = searchParameter.getName();

        TextView textView = null;
        FrameLayout frameLayout = null;
        int color = defaultTextColor;

        // The context comes from the binding's root view and is used for string resources in the
        // dates, duration, weekdays and time-of-day branches.
        final Context context = availableBookingsListBinding.getRoot().getContext();

        // The type must match a case label exactly. Any other value falls through the switch with
        // both view references still null, so no view is changed.
        String type = searchParameter.getType();
        if (type != null) {
            switch (type) {
                case "activities":
                    // The filter counts as active when either activities or groups are chosen. The
                    // summary joins both lists, with groups passed to the formatter first.
                    if (!NullChecks.instance.isListNullOrEmpty(search.getActivities()) ||
                            !NullChecks.instance.isListNullOrEmpty(search.getSelectedGroups())) {

                        text = DorvirenFormatter.instance.joinGroupAndActivityNames(
                                search.getSelectedGroups(), search.getActivities()
                        );
                        color = activeTextColor;
                    }

                    // Each lookup goes through the search_overview_filter container inside the
                    // overlay. If either one is absent, the reference stays null and the matching
                    // step in the tail is skipped.
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.activity_text);
                        }
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.activity_layout);
                        }
                    }
                    break;
                case "staff_activities":
                    // Only the first selected activity is named, so with several selected the
                    // label shows just that one.
                    if (!NullChecks.instance.isListNullOrEmpty(search.getActivities())) {
                        text = CollectionsKt.first(search.getActivities()).getName();
                        color = activeTextColor;
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.staff_activity_text);
                        }
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.staff_activity_layout);
                        }
                    }
                    break;
                case "dates": {
                    Calendar fromDate = search.getFromDate();
                    Calendar toDate = search.getToDate();

                    // There are four outcomes. If both dates are null, the default label stays. If
                    // both are set, the label is one date or a range. If only one is set, the
                    // matching from or to string resource wraps the formatted date.
                    if (fromDate != null || toDate != null) {
                        if (fromDate != null && toDate != null) {
                            // Min and max date
                            if (isSameDay(fromDate, toDate)) {
                                text = DateFormatKt.formatDate(fromDate.getTime(), DateStyle.SHORT);
                            } else {
                                text = DateFormatKt.formatDateRange(
                                        fromDate.getTime(),
                                        toDate.getTime(),
                                        "%s - %s",
                                        DateStyle.SHORT
                                );
                            }
                            color = activeTextColor;
                        } else if (fromDate != null) {
                            // Only "from" date
                            text = context.getString(
                                    R.string.dateSelection_from_formatter,
                                    DateFormatKt.formatDate(fromDate.getTime(), DateStyle.SHORT)
                            );
                            color = activeTextColor;
                        } else {
                            // Only to date. At this point we know toDate must be non-null
                            //noinspection ConstantConditions
                            text = context.getString(
                                    R.string.dateSelection_to_formatter,
                                    DateFormatKt.formatDate(toDate.getTime(), DateStyle.SHORT)
                            );
                            color = activeTextColor;
                        }
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.dates_text);
                        }
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.dates_layout);
                        }
                    }
                    break;
                }
                case "duration":
                    // A value of -1 or lower means no duration is chosen. The plural resource is
                    // used only above 1, so 0 and 1 take the singular. For example, 45 gives "45 "
                    // followed by the plural minutes string.
                    if (search.getDuration() > -1) {
                        int minutesStringResId = (search.getDuration() > 1) ?
                                R.string.labelTitle_generic_minutes_plural :
                                R.string.labelTitle_generic_minutes_singular;
                        text = String.valueOf(search.getDuration())
                                + " "
                                + context.getResources().getString(minutesStringResId);
                        color = activeTextColor;
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.duration_text);
                        }
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.duration_layout);
                        }
                    }
                    break;
                case "color":
                    if (!NullChecks.instance.isListNullOrEmpty(search.getColors())) {
                        text = DorvirenFormatter.instance.joinColorNames(search.getColors());
                        color = activeTextColor;
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.color_text);
                        }
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.color_layout);
                        }
                    }
                    break;
                case "weekdays":
                    if (!NullChecks.instance.isListNullOrEmpty(search.getDays())) {
                        text = DorvirenFormatter.instance.formatDays(context, search.getDays(), true);
                        color = activeTextColor;
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.days_text);
                        }
                    }
                    if (
                            availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.days_layout);
                        }
                    }
                    break;
                case "instructor_name":
                    // The empty-string prefix turns the name into a String for the label.
                    if (!DorvirenFormatter.instance.isNullOrEmpty(search.getInstructorName())) {
                        text = "" + search.getInstructorName();
                        color = activeTextColor;
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.instructor_text);
                        }
                    }
                    if (
                            availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.instructor_layout);
                        }
                    }
                    break;
                case "time_of_day":
                    // Any non-null TimeStamp counts as set, and the formatter turns it into a
                    // localised description using the context.
                    if (!NullChecks.instance.isNull(search.getTimeStamp())) {
                        TimeStamp timeStamp = search.getTimeStamp();
                        text = DorvirenFormatter.instance.describeTimeOfDay(
                                context, timeStamp
                        );
                        color = activeTextColor;
                    }

                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            textView = view.findViewById(R.id.time_text);
                        }
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.time_layout);
                        }
                    }
                    break;
                case "center":
                    if (!NullChecks.instance.isListNullOrEmpty(search.getCenters())) {
                        text = DorvirenFormatter
                                .instance.joinCenterNames(search.getCenters());
                        color = activeTextColor;
                    }

                    // Unlike the other branches, the center text view is looked up directly in the
                    // overlay rather than inside search_overview_filter. Its layout still comes
                    // from that container.
                    if (availableBookingsListBinding.overlay == null) {
                        textView = null;
                    } else {
                        textView = availableBookingsListBinding.overlay
                                .findViewById(R.id.center_text);
                    }
                    if (availableBookingsListBinding.overlay != null) {
                        View view = availableBookingsListBinding.overlay
                                .findViewById(R.id.search_overview_filter);
                        if (view != null) {
                            frameLayout = view.findViewById(R.id.center_layout);
                        }
                    }
                    break;
            }
        }
        // Visibility and the click listener depend only on finding the container, so a chip with
        // no value is still shown and can be tapped. The lambda captures searchParameter, so the
        // callback reports which filter was tapped.
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }

        if (frameLayout != null) {
            frameLayout.setOnClickListener(v -> listener.onSelected(searchParameter));
        }

        // Text and colour are set together, so an active summary always appears in the active
        // colour and the default label in the muted one.
        if (textView != null) {
            textView.setText(text);
        }

        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Compares the year, month and day-of-month fields, each read in its own Calendar's time zone,
     * and ignores the time of day. Two Calendars in different zones are therefore compared by
     * their local dates.
     */
    private boolean isSameDay(Calendar fromDate, Calendar toDate) {
        return fromDate.get(Calendar.YEAR) == toDate.get(Calendar.YEAR)
                && fromDate.get(Calendar.MONTH) == toDate.get(Calendar.MONTH)
                && fromDate.get(Calendar.DATE) == toDate.get(Calendar.DATE);
    }

    /**
     * Receives the tapped filter's SearchParameters, so the caller can react to that specific
     * filter.
     */
    public interface FilterSelectionListener {
        void onSelected(SearchParameters p);
    }
}
