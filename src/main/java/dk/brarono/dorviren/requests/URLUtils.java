/*
 * Builds the request URLs for the app's backend from a domain and an optional max scope, both held
 * in static fields, so every caller shares one configuration through INSTANCE. Each URL method
 * starts from authentication(), which seeds a UrlBuilder with the https domain and the stored max
 * scope. It then selects version 1, appends a resource path and adds query parameters before
 * build() turns the result into a string. setDomain has to run before any URL is built, and
 * addMaxScopeParameter has to run before the calls it should affect. The activity, center, color
 * and search URLs also add a max_scope_key parameter from DorvirenFormatter when the builder does
 * not already report one.
 */
package dk.brarono.dorviren.requests;

import android.text.TextUtils;

import dk.dorviren.entities.Activity;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Color;
import dk.dorviren.entities.Group;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.SimplePerson;
import dk.dorviren.entities.config.TimeStamp;
import dk.brarono.dorviren.network.UrlBuilder;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.BookingConfig;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.NullChecks;
import dk.brarono.dorviren.n.daypart.DayPart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class URLUtils {
    public static final URLUtils INSTANCE = new URLUtils();

    /**
     * Query parameter name checked with hasParameter and filled from DorvirenFormatter when it is
     * absent.
     */
    private static final String MAX_SCOPE_KEY = "max_scope_key";
    private static final String MAPI_NAME = "/mapi/";
    /**
     * Bare host without a scheme; it stays empty until setDomain is called, which is what
     * isDomainEmpty detects.
     */
    private static String _domain = "";
    /**
     * Null until addMaxScopeParameter is called; authentication() reads it on every URL build, so
     * a change affects only URLs built afterwards.
     */
    private static String _maxScope;

    private URLUtils() {
    }

    public final void addMaxScopeParameter(String maxScope) {
        _maxScope = maxScope;
    }

    /**
     * Appends the API segment to the given prefix without adding a scheme, so "host" becomes
     * "host/mapi/"; a null prefix throws before any concatenation.
     */
    public final String formatBaseUrl(String firstPartOfUrl) {
        Intrinsics.checkNotNullParameter(firstPartOfUrl, "firstPartOfUrl");
        return Intrinsics.stringPlus(firstPartOfUrl, MAPI_NAME);
    }


    /**
     * Creates a fresh builder for each request from getDomain(); the stored max scope is passed on
     * only when it is neither null nor empty, since TextUtils.isEmpty covers both cases.
     */
    private final UrlBuilder authentication() {
        UrlBuilder urlBuilder = new UrlBuilder(getDomain());
        if (!TextUtils.isEmpty(_maxScope)) {
            urlBuilder.setMaxScopeKey(_maxScope);
        }
        return urlBuilder;
    }

    public final String getActivitiesAtCenterUrl(List<Center> centers) {
        Intrinsics.checkNotNullParameter(centers, "centers");
        // Delegates with staff booking off, so no type parameter is sent.
        return getActivitiesAtCenterUrl(centers, false);
    }

    public final String getActivitiesAtCenterUrl(List<Center> centers, boolean includeStaffBooking) {
        Intrinsics.checkNotNullParameter(centers, "centers");
        UrlBuilder urlBuilder = authentication();
        urlBuilder.withVersion1();
        // An empty list asks for all activities; with centers the path switches to the
        // possible-activities resource, and each center id becomes its own repeated parameter,
        // e.g. centers 4 and 9 give center_id=4 and center_id=9.
        if (centers.isEmpty()) {
            urlBuilder.appendPath("activities");
        } else {
            urlBuilder.appendPath("activities/possible");
        }
        for (Center center : centers) {
            urlBuilder.addParameter("center_id", String.valueOf(center.component1()));
        }

        // Falls back to the formatter's value only when the builder does not already report a
        // max_scope_key, and a null fallback leaves the parameter out.
        if (!urlBuilder.hasParameter(MAX_SCOPE_KEY)) {
            String maxScope = DorvirenFormatter.instance.getDisplayNameOrFallback();
            if (maxScope != null) {
                urlBuilder.addParameter(MAX_SCOPE_KEY, maxScope);
            }
        }

        if (includeStaffBooking) {
            urlBuilder.addParameter("type", "staffbooking");
        }

        return urlBuilder.build();
    }

    public final String getBookingsUrl() {
        UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath("my/bookings");
        return url.build();
    }

    public final String getCentersInCountryUrl(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        // An empty country code selects the unfiltered centers list; otherwise the code is
        // appended, e.g. "DK" gives centers/byCountry/DK.
        String path = DorvirenFormatter.instance.isNullOrEmpty(countryCode)
                ? "centers"
                : Intrinsics.stringPlus("centers/byCountry/", countryCode);
        UrlBuilder urlBuilder = authentication();
        urlBuilder.withVersion1();
        urlBuilder.appendPath(path);
        if (!urlBuilder.hasParameter(MAX_SCOPE_KEY)) {
            String maxScope = DorvirenFormatter.instance.getDisplayNameOrFallback();
            if (maxScope != null) {
                urlBuilder.addParameter(MAX_SCOPE_KEY, maxScope);
            }
        }
        return urlBuilder.build();
    }

    public final String getCountryColorsUrl(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        UrlBuilder urlBuilder = authentication();
        urlBuilder.withVersion1();
        // The code sits between two fixed segments, e.g. "DK" gives countries/DK/colors; it is not
        // checked for emptiness here.
        urlBuilder.appendPath(Intrinsics.stringPlus("countries/" + countryCode, "/colors"));
        if (!urlBuilder.hasParameter(MAX_SCOPE_KEY)) {
            String maxScope = DorvirenFormatter.instance.getDisplayNameOrFallback();
            if (maxScope != null) {
                urlBuilder.addParameter(MAX_SCOPE_KEY, maxScope);
            }
        }

        return urlBuilder.build();
    }

    public final String getCreateBookingRequestUrl(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        UrlBuilder url = authentication();
        url.withVersion1();
        // Produces the same path as getDeleteBookingRequestUrl for the same id, e.g. "b1" gives
        // my/bookings/b1.
        url.appendPath(Intrinsics.stringPlus("my/bookings/", id));
        return url.build();
    }

    public final String getCreateFavoriteSearchUrl() {
        UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath("my/favorite-searches");
        return url.build();
    }

    public final String getCreatePreferredCenterUrl(int centerId) {
        UrlBuilder url = authentication();
        url.withVersion1();
        // The int is boxed and concatenated, e.g. 42 gives my/preferred-centers/42, which is
        // identical to the delete URL for that id.
        url.appendPath(Intrinsics.stringPlus("my/preferred-centers/", Integer.valueOf(centerId)));
        return url.build();
    }

    public final String getDeleteBookingRequestUrl(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath(Intrinsics.stringPlus("my/bookings/", id));
        return url.build();
    }

    public final String getDeleteFavoriteSearchUrl(int searchId) {
        UrlBuilder url = authentication();
        url.withVersion1();
        // The id is appended as text, e.g. 15 gives my/favorite-searches/15.
        url.appendPath(Intrinsics.stringPlus("my/favorite-searches/", Integer.valueOf(searchId)));
        return url.build();
    }

    public final String getDeletePreferredCenterUrl(int centerId) {
        UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath(Intrinsics.stringPlus("my/preferred-centers/", Integer.valueOf(centerId)));
        return url.build();
    }

    public final String getDomain() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String url = String.format("https://%s", Arrays.copyOf(new Object[]{_domain}, 1));
        Intrinsics.checkNotNullExpressionValue(url, "format(format, *args)");
        return url;
    }

    /**
     * Returns the host exactly as stored, without the scheme that getDomain adds.
     */
    public final String getDomainForUI() {
        return _domain;
    }

    public final String getMarkMemberShowUpUrl(String bookingId, String memberId) {
        Intrinsics.checkNotNullParameter(bookingId, "bookingId");
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        UrlBuilder url = authentication();
        url.withVersion1();
        // Both ids are inserted into the path as given, e.g. booking "b1" and member "m2" give
        // staff/bookings/b1/participants/m2/show-up.
        url.appendPath("staff/bookings/" + bookingId + "/participants/" + memberId + "/show-up");
        return url.build();
    }

    public final String getMemberAvailableTimeSlotUrl(int activityId, int duration, String timeFrom, String timeTo, Integer centerId) {
        UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath("staff/bookings/available-time-slots");
        // activity_id and duration_in_minutes are always sent, while each of the three trailing
        // arguments adds its parameter only when non-null; e.g. (7, 60, null, null, 2) sends
        // activity_id=7, duration_in_minutes=60 and center_id=2.
        url.addParameter("activity_id", String.valueOf(activityId));
        url.addParameter("duration_in_minutes", String.valueOf(duration));
        if (timeFrom != null) {
            url.addParameter("from_date", timeFrom);
        }
        if (timeTo != null) {
            url.addParameter("to_date", timeTo);
        }
        if (centerId != null) {
            url.addParameter("center_id", centerId.toString());
        }
        return url.build();
    }

    public final String getMemberProfileImageUrl(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        UrlBuilder url = authentication();
        url.withVersion1();
        // The id sits between two fixed segments, e.g. "m2" gives staff/members/m2/picture.
        url.appendPath(Intrinsics.stringPlus("staff/members/" + id, "/picture"));
        return url.build();
    }

    public final String getSearchResultsUrl(Search search) {
        Intrinsics.checkNotNullParameter(search, "search");
        UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath("my/class-search");
        // The country comes from the saved user preference, not from the Search.
        url.addParameter("country_code", AppPreferences.getInstance().getUserSelectedCountryName());
        if (search.getCenters().size() > 0) {
            for (Center center : search.getCenters()) {
                url.addParameter("center_id", Intrinsics.stringPlus("", Integer.valueOf(center.component1())));
            }
        }

        // Collects the selected group ids so the activity loop below can skip activities that a
        // selected group already covers.
        List<Integer> groupIds = new ArrayList<>();
        for (Group center : search.getSelectedGroups()) {
            int id = center.component1();
            groupIds.add(id);
            url.addParameter("activity_group_id", id + "");
        }

        // Activities belonging to an already selected group are covered by the group parameter
        for (Activity activity2 : search.getActivities()) {
            int id = activity2.component1();
            Group group2 = activity2.component6();
            // Every searched activity must carry a group; a null group throws here and no URL is
            // returned.
            Intrinsics.checkNotNull(group2);
            // Example: with group 3 selected, an activity in group 3 is left out, while an
            // activity in group 5 is sent as activity_id.
            if (!groupIds.contains(group2.getId())) {
                url.addParameter("activity_id", Intrinsics.stringPlus("", Integer.valueOf(id)));
            }
        }

        for (Color color : search.getColors()) {
            url.addParameter("color", Intrinsics.stringPlus("", Integer.valueOf(color.component1())));
        }

        // Each day is sent as an integer in its own repeated day parameter; empty color, day or
        // instructor lists add nothing.
        for (Number day : search.getDays()) {
            url.addParameter("day", Intrinsics.stringPlus("", Integer.valueOf(day.intValue())));
        }

        if (!search.getInstructors().isEmpty()) {
            for (SimplePerson person : search.getInstructors()) {
                url.addParameter("instructor_key", Intrinsics.stringPlus("", person.component1()));
            }
        }

        if (!url.hasParameter(MAX_SCOPE_KEY)) {
            final String maxScope = DorvirenFormatter.instance.getDisplayNameOrFallback();
            if (maxScope != null) {
                url.addParameter(MAX_SCOPE_KEY, maxScope);
            }
        }

        // Time bounds are sent only when the search has a timestamp whose start or end differs
        // from the configured all-day span; a search spanning the whole day sends neither
        // time_from nor time_to.
        if (!NullChecks.instance.isNull(search.getTimeStamp())) {
            TimeStamp allDayTimestamp = BookingConfig.instance.getTimeStamp(DayPart.ALL_DAY);
            TimeStamp searchTimestamp = search.getTimeStamp();
            // The all-day timestamp must be configured in BookingConfig whenever a search carries
            // a timestamp, or this check throws.
            Intrinsics.checkNotNull(allDayTimestamp);
            String timeFrom = allDayTimestamp.getFrom();
            Intrinsics.checkNotNull(searchTimestamp);
            if (!Intrinsics.areEqual(timeFrom, searchTimestamp.getFrom())
                    || !Intrinsics.areEqual(allDayTimestamp.getTo(), searchTimestamp.getTo())) {
                TimeStamp timeStamp = search.getTimeStamp();
                Intrinsics.checkNotNull(timeStamp);
                url.addParameter("time_from", timeStamp.getFrom());
                TimeStamp timeStamp2 = search.getTimeStamp();
                Intrinsics.checkNotNull(timeStamp2);
                url.addParameter("time_to", timeStamp2.getTo());
            }
        }

        return url.build();
    }

    public final String getUserUrl() {
        final UrlBuilder url = authentication();
        url.withVersion1();
        url.appendPath("my/user");
        // The include value is fixed, so every user URL also requests payment options.
        url.addParameter("include", "payment_options");
        return url.build();
    }

    public final boolean isDomainEmpty() {
        // True only for the exact empty string, which is the initial value; a string of spaces
        // counts as set.
        return Intrinsics.areEqual(_domain, "");
    }

    public final void setDomain(String domain) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        _domain = domain;
    }
}
