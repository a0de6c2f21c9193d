/*
 * Turns a Search into the body for saving a favorite search, in the shape Gson writes from the
 * SerializedName keys. The constructor copies each filter only when the Search has a value for it.
 * Centers, activities, instructors and colors are reduced to their ids, activity group ids and
 * days are taken as given, and the time interval is wrapped in SearchTime. Any absent filter stays
 * null, and the country code is the one field copied in every case, null or not.
 */
package dk.dorviren.entities.subscription.post;

import com.google.gson.annotations.SerializedName;

import dk.dorviren.entities.Activity;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Color;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.SimplePerson;
import dk.dorviren.entities.config.TimeStamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteSearch {
    @SerializedName("activity_group_ids")
    private List<Integer> activityGroupIds;
    @SerializedName("activity_ids")
    private List<Integer> activityIds;
    @SerializedName("center_ids")
    private List<Integer> centerIds;
    @SerializedName("color_ids")
    private List<Integer> colorIDs;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("days")
    private List<Integer> days;
    /**
     * Has no SerializedName, so its JSON key comes from Gson's field naming policy applied to the
     * field name itself.
     */
    private List<String> instructor_keys;
    @SerializedName("instructor_name")
    private String instructorName;
    @SerializedName("time_interval")
    private SearchTime searchTime;

    /**
     * Captures only the from and to strings of a TimeStamp at construction, serialized under the
     * time_interval key.
     */
    private final class SearchTime {
        @SerializedName("from")
        private final String from;
        @SerializedName("to")
        private final String to;

        public SearchTime(TimeStamp timeStamp) {
            Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
            this.to = timeStamp.getTo();
            this.from = timeStamp.getFrom();
        }
    }

    public FavoriteSearch(Search search) {
        boolean noCenters;
        boolean noActivityGroups;
        boolean noActivities;
        boolean noDays;
        boolean noInstructorName;
        boolean noInstructors;
        boolean noColors;
        Intrinsics.checkNotNullParameter(search, "search");
        Collection centers = search.getCenters();
        // A null or empty collection counts as no filter, and the same test guards each list
        // below.
        if (centers != null && !centers.isEmpty()) {
            noCenters = false;
        } else {
            noCenters = true;
        }
        if (!noCenters) {
            this.centerIds = new ArrayList<>();
            // Only center ids are sent; for example, centers with ids 3 and 7 become [3, 7].
            for (Center center : search.getCenters()) {
                List<Integer> list = this.centerIds;
                Intrinsics.checkNotNull(list);
                list.add(Integer.valueOf(center.getId()));
            }
        }
        Collection activityGroups = search.getActivityGroupIds();
        if (activityGroups != null && !activityGroups.isEmpty()) {
            noActivityGroups = false;
        } else {
            noActivityGroups = true;
        }
        if (!noActivityGroups) {
            this.activityGroupIds = search.getActivityGroupIds();
        }
        Collection activities = search.getActivities();
        if (activities != null && !activities.isEmpty()) {
            noActivities = false;
        } else {
            noActivities = true;
        }
        if (!noActivities) {
            this.activityIds = new ArrayList<>();
            for (Activity activity : search.getActivities()) {
                List<Integer> list2 = this.activityIds;
                Intrinsics.checkNotNull(list2);
                list2.add(Integer.valueOf(activity.getId()));
            }
        }
        Collection searchDays = search.getDays();
        if (searchDays != null && !searchDays.isEmpty()) {
            noDays = false;
        } else {
            noDays = true;
        }
        if (!noDays) {
            this.days = search.getDays();
        }
        // No time interval is sent unless the Search has a timestamp.
        if (search.getTimeStamp() != null) {
            TimeStamp timeStamp = search.getTimeStamp();
            Intrinsics.checkNotNull(timeStamp);
            this.searchTime = new SearchTime(timeStamp);
        }
        // An empty instructor name means no name filter, so only a non-empty name is sent.
        if (search.getInstructorName().length() != 0) {
            noInstructorName = false;
        } else {
            noInstructorName = true;
        }
        if (!noInstructorName) {
            this.instructorName = search.getInstructorName();
        }
        Collection instructorList = search.getInstructors();
        if (instructorList != null && !instructorList.isEmpty()) {
            noInstructors = false;
        } else {
            noInstructors = true;
        }
        if (!noInstructors) {
            Iterable<SimplePerson> instructors = search.getInstructors();
            // collectionSizeOrDefault sizes the list to the collection's size, or to 10 when the
            // iterable is not a Collection.
            ArrayList<String> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(instructors, 10));
            for (SimplePerson simplePerson : instructors) {
                // Instructors are identified by string ids, unlike the integer ids used for
                // centers, activities and colors.
                keys.add(simplePerson.getId());
            }
            this.instructor_keys = keys;
        }
        Collection colorList = search.getColors();
        if (colorList != null && !colorList.isEmpty()) {
            noColors = false;
        } else {
            noColors = true;
        }
        if (!noColors) {
            Iterable<Color> colors = search.getColors();
            ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
            for (Color color : colors) {
                ids.add(color.getId());
            }
            this.colorIDs = ids;
        }
        // Copied as is, so a null country code stays null, just like the skipped filters.
        this.countryCode = search.getCountryCode();
    }
}
