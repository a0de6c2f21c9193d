/*
 * Turns booking data into display text: sorted, comma-joined names of centers, colors, groups and
 * activities, day lists read from string-array resources, and time-of-day labels for time stamps.
 * A time stamp is first matched against the day parts configured in BookingConfig. If none
 * matches, it falls back to an "HH:mm - HH:mm" range built by convertToTime. Two static
 * SimpleDateFormat fields do the parsing and formatting for every caller. The join and day methods
 * sort the list passed in, so callers see their own list reordered.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.Activity;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Color;
import dk.dorviren.entities.Group;
import dk.dorviren.entities.config.TimeStamp;
import dk.dorviren.misc.constants.ResourceType;
import dk.brarono.dorviren.n.daypart.DayPart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DorvirenFormatter {

    public static final DorvirenFormatter instance = new DorvirenFormatter();

    /**
     * Output pattern for convertToTime. setTimeFormat can replace it, which changes the output for
     * every later caller.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Fixed parser for incoming time strings. Unlike timeFormat, it is never replaced.
     */
    private static final SimpleDateFormat timeParser = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private DorvirenFormatter() {}

    /**
     * Uppercases only the first character, using root-locale rules, and keeps the rest unchanged,
     * so "monday" becomes "Monday". An empty sequence makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    public final String capitalize(CharSequence st) {
        Intrinsics.checkNotNullParameter(st, "st");
        String value = st.toString();
        String capitalize = value.substring(0, 1).toUpperCase(Locale.ROOT);
        String modifiedString = capitalize + value.substring(1);
        return modifiedString;
    }

    /**
     * Parses with the HH:mm parser and reformats with timeFormat, so "9:05" prints as "09:05".
     * Because parsing is lenient by default, "25:00" rolls over and prints "01:00". Unparsable
     * text is logged and yields null. A null time throws NullPointerException, which this catch
     * does not handle.
     */
    public final String convertToTime(String time) {
        String convertedTime = null;
        try {
            Date date = timeParser.parse(time);
            convertedTime = timeFormat.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            timber.log.Timber.d("convertToTime: %s", ex.getMessage());
        }
        return convertedTime;
    }

    /**
     * Sorts the caller's list in place by the lowercased component3() value, then joins those
     * values with ", ". For example, entries "Oslo" and "aarhus" give "aarhus, Oslo". An empty
     * list gives an empty string.
     */
    public final String joinCenterNames(List<Center> centers) {
        Intrinsics.checkNotNullParameter(centers, "centers");

        List<String> strings = new ArrayList<>();

        CollectionsKt.sortWith(centers, new Comparator<Center>() {
            @Override
            public int compare(Center c1, Center c2) {
                return compareCentersByName(c1, c2);
            }
        });

        for (Center center : centers) {
            strings.add(center.component3());
        }
        return TextUtils.join(", ", strings);
    }

    /**
     * Prefers the max-scope preference and falls back to the class-search scope only when the
     * first is empty.
     */
    public final String getDisplayNameOrFallback() {
        String scopeName = AppPreferences.companion.getInstance().getMaxScope();
        if (scopeName.isEmpty()) {
            scopeName = AppPreferences.companion.getInstance().getClassSearchScope();
        }
        // Returns null when the chosen scope is null or empty, so callers never receive an empty
        // string.
        return scopeName != null && !scopeName.isEmpty() ? scopeName : null;
    }

    /**
     * Works like joinCenterNames but uses component2(): it sorts the list in place
     * case-insensitively and joins with ", ".
     */
    public final String joinColorNames(List<Color> colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
        List<String> strings = new ArrayList<>();

        CollectionsKt.sortWith(colors, new Comparator<Color>() {
            @Override
            public int compare(Color c1, Color c2) {
                return compareColorsByName(c1, c2);
            }
        });

        for (Color color : colors) {
            strings.add(color.component2());
        }
        return TextUtils.join(", ", strings);
    }

    /**
     * Short-name variant of formatDays. Like formatDays, it reorders dayInts in place.
     */
    public final String formatShortDays(Context context, List<Integer> dayInts) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dayInts, "dayInts");
        return formatDays(context, dayInts, false);
    }

    /**
     * Formats a list of days as a comma-separated list
     * Notice that mutates he dayInts parameter by ordering it
     *
     * @param dayInts an unsorted day array
     * @return a prettified string
     */
    public final String formatDays(Context context, List<Integer> dayInts, boolean shouldUseFullName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dayInts, "dayInts");
        List<String> days = new ArrayList<>();

        // Day integers index these arrays directly. Element 0 is also the text returned when seven
        // days are given.
        int id = shouldUseFullName ? R.array.days_long : R.array.days_short;
        String[] dayArray = context.getResources().getStringArray(id);

        // Only the size is checked, so seven entries return element 0 even if they contain
        // duplicates such as seven 1s.
        if (dayInts.size() == 7) {
            return dayArray[0];
        }

        // Sorting reorders the caller's list: [3, 1] becomes [1, 3], and the result is array
        // entries 1 and 3 joined by ", ".
        CollectionsKt.sort(dayInts);
        for (Integer d : dayInts) {
            // A day value outside the array's bounds throws ArrayIndexOutOfBoundsException.
            days.add(dayArray[d]);
        }

        return TextUtils.join(", ", days);
    }

    /**
     * Joins in the given order with no sorting or filtering.
     */
    public final String joinInstructors(List<String> instructors) {
        return TextUtils.join(", ", instructors);
    }

    /**
     * Lists the selected group names first, then the names of activities whose group is not among
     * those groups. Each part is sorted in place by lowercased name, and either list may be null.
     * For example, groups [Yoga] and activities [Pilates in Yoga, Boxing in Cardio] give "Yoga,
     * Boxing".
     */
    public final String joinGroupAndActivityNames(List<Group> groups, List<Activity> activities) {
        List<String> strings = new ArrayList<>();

        // Add the names of all selected groups.
        if (groups != null) {
            CollectionsKt.sortWith(groups, new Comparator<Group>() {
                @Override
                public int compare(Group g1, Group g2) {
                    return compareGroupsByName(g1, g2);
                }
            });
            for (Group g : groups) {
                strings.add(g.component2());
            }
        }

        // Add the selected activities, except those whose parent group is selected.
        if (activities != null) {
            CollectionsKt.sortWith(activities, new Comparator<Activity>() {
                @Override
                public int compare(Activity a1, Activity a2) {
                    return compareActivitiesByName(a1, a2);
                }
            });
            // An activity is added only if the inner loop finds no group whose component1() equals
            // the activity group's id.
            for (Activity a : activities) {
                String activityName = a.component3();
                Group activityGroup = a.component6();
                boolean groupSelected = false;

                // Is this activity's parent group selected?
                for (Group g : groups != null ? groups : new ArrayList<Group>()) {
                    int groupId = g.component1();
                    // An activity with no group throws here, but only when groups is non-empty.
                    // With no selected groups the loop body never runs, so every activity is
                    // listed.
                    Intrinsics.checkNotNull(activityGroup);
                    if (activityGroup.getId() == groupId) {
                        groupSelected = true;
                        break;
                    }
                }
                if (!groupSelected) {
                    strings.add(activityName);
                }
            }
        }
        return TextUtils.join(", ", strings);
    }

    /**
     * The four comparators share this shape. Each lowercases both names with root-locale rules and
     * compares them by char value, which makes ordering case-insensitive. A null name throws
     * NullPointerException from checkNotNull.
     */
    private static final int compareCentersByName(Center c1, Center c2) {
        String n1 = c1.component3();
        String n2 = c2.component3();
        Intrinsics.checkNotNull(n1);
        String lowerCase = n1.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        Intrinsics.checkNotNull(n2);
        String lowerCase2 = n2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase.compareTo(lowerCase2);
    }

    private static final int compareColorsByName(Color c1, Color c2) {
        String n1 = c1.component2();
        String n2 = c2.component2();
        Intrinsics.checkNotNull(n1);
        String lowerCase = n1.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        Intrinsics.checkNotNull(n2);
        String lowerCase2 = n2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase.compareTo(lowerCase2);
    }

    private static final int compareGroupsByName(Group g1, Group g2) {
        String n1 = g1.component2();
        String n2 = g2.component2();
        Intrinsics.checkNotNull(n1);
        String lowerCase = n1.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        Intrinsics.checkNotNull(n2);
        String lowerCase2 = n2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase.compareTo(lowerCase2);
    }

    private static final int compareActivitiesByName(Activity a1, Activity a2) {
        String n1 = a1.component3();
        String n2 = a2.component3();
        Intrinsics.checkNotNull(n1);
        String lowerCase = n1.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        Intrinsics.checkNotNull(n2);
        String lowerCase2 = n2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase.compareTo(lowerCase2);
    }

    /**
     * True when the configured stamp for the day part equals the given stamp, or when its from and
     * to are both set and match the stamp's from and to, ignoring case. With no stamp configured
     * for that part, the result is false.
     */
    private final boolean matchesDayPart(TimeStamp timeStamp, DayPart dayPart) {
        TimeStamp configTimeStamp = BookingConfig.instance.getTimeStamp(dayPart);
        return (configTimeStamp != null && Intrinsics.areEqual(configTimeStamp, timeStamp)) ||
                (configTimeStamp == null ? null : configTimeStamp.getFrom()) != null && configTimeStamp.getTo() != null &&
                StringsKt.equals(configTimeStamp.getFrom(), timeStamp.getFrom(), true) &&
                StringsKt.equals(configTimeStamp.getTo(), timeStamp.getTo(), true);
    }

    /**
     * Tests ALL_DAY, EARLY_MORNING, LATE_MORNING, AFTERNOON and EVENING in that order and returns
     * the first match's label, so a stamp matching two parts gets the earlier one.
     */
    public final String describeTimeOfDay(Context context, TimeStamp timeStamp) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
        String timeOfDay;
        if (matchesDayPart(timeStamp, DayPart.ALL_DAY)) {
            timeOfDay = context.getResources().getString(R.string.text_all_day);
            Intrinsics.checkNotNullExpressionValue(timeOfDay, "{\n            context.re…g.text_all_day)\n        }");
        } else if (matchesDayPart(timeStamp, DayPart.EARLY_MORNING)) {
            timeOfDay = context.getResources().getString(R.string.text_morning);
            Intrinsics.checkNotNullExpressionValue(
                timeOfDay,
                "{\n            context.re…g.text_morning)\n        }");
        } else if (matchesDayPart(timeStamp, DayPart.LATE_MORNING)) {
            timeOfDay = context.getResources().getString(R.string.late_morning);
            Intrinsics.checkNotNullExpressionValue(
                timeOfDay,
                "{\n            context.re…g.late_morning)\n        }");
        } else if (matchesDayPart(timeStamp, DayPart.AFTERNOON)) {
            timeOfDay = context.getResources().getString(R.string.text_afternoon);
            Intrinsics.checkNotNullExpressionValue(
                timeOfDay,
                "{\n            context.re…text_afternoon)\n        }");
        } else if (matchesDayPart(timeStamp, DayPart.EVENING)) {
            timeOfDay = context.getResources().getString(R.string.text_evening);
            Intrinsics.checkNotNullExpressionValue(
                timeOfDay,
                "{\n            context.re…g.text_evening)\n        }");
        } else {
            // Fallback used when no day part matches: each end goes through convertToTime, so from
            // "8:00" to "10:30" gives "08:00 - 10:30".
            timeOfDay =
                TextUtils.join(" - ", new String[] {
                    convertToTime(timeStamp.getFrom()), convertToTime(timeStamp.getTo()) });
            Intrinsics.checkNotNullExpressionValue(
                timeOfDay, "{\n            TextUtils.…timeStamp.to)))\n        }");
        }
        return timeOfDay;
    }

    /**
     * Reads the configuration-scope preference on every call; nothing is cached.
     */
    public final String getAppTitle() {
        return AppPreferences.companion.getInstance().getConfigurationScope();
    }

    public final SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    /**
     * Replaces the shared output format that convertToTime uses for all callers in the process.
     */
    public final void setTimeFormat(SimpleDateFormat simpleDateFormat) {
        Intrinsics.checkNotNullParameter(simpleDateFormat, "<set-?>");
        timeFormat = simpleDateFormat;
    }

    public final boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Looks the resource up at runtime by name, type extension and this app's package. Android
     * returns 0 when no such resource exists.
     */
    public final int getResourceId(Context context, ResourceType resourceType, String resourceName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
        return context.getResources().getIdentifier(
            resourceName, resourceType.ext, context.getPackageName());
    }
}
