/*
 * Turns a list of centers into flat display lists of header and center items, and starts center
 * loads. refreshCenters hands centersResult to the repository singleton; the other LiveData fields
 * are only exposed through getters here. Each build method takes the raw center list and keeps the
 * first center per id. It returns favorites from buildFavoriteItems, then the remaining centers
 * sorted and sectioned by country, group, distance or first letter. filterCenters and filterItems
 * narrow lists by a case-insensitive name or address match.
 */
package dk.brarono.dorviren.viewmodel;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;

import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.AvailableCountry;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Group;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.model.center.CenterHeaderItem;
import dk.brarono.dorviren.model.center.CenterListItem;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CenterListViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<Center>>> centersResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new SingleLiveEvent<>();
    private final MutableLiveData<Location> location = new MutableLiveData<>();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<List<Center>> centers = new MutableLiveData<>();

    /**
     * Fills in the default for force: a set bit 0 in mask i means the argument was omitted, so z
     * becomes false; e.g. mask 1 with z true still calls refreshCenters(false).
     */
    public static void refreshCenters$default(CenterListViewModel viewModel, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        viewModel.refreshCenters(z);
    }

    public final MutableLiveData<Resource<List<Center>>> getCentersResult() {
        return this.centersResult;
    }

    public final MutableLiveData<String> getTitle() {
        return this.title;
    }

    public final MutableLiveData<List<Center>> getCenters() {
        return this.centers;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Location> getLocation() {
        return this.location;
    }

    /**
     * A logged-in session goes through loadCentersForCountry with the country name saved in
     * preferences; otherwise loadCenters is used. Both pass force and the formatter's display name
     * through.
     */
    public final void refreshCenters(boolean force) {
        if (SessionManager.INSTANCE.isLoggedIn()) {
            CenterRepository.Companion.getInstance().loadCentersForCountry(this.centersResult, force, AppPreferences.Companion.getInstance().getUserSelectedCountryName(), DorvirenFormatter.instance.getDisplayNameOrFallback());
        } else {
            CenterRepository.Companion.getInstance().loadCenters(this.centersResult, force, DorvirenFormatter.instance.getDisplayNameOrFallback());
        }
    }

    /**
     * Builds the favorites section: a header, the home center if it is in the list,
     * then every preferred center that matches exactly one listed center other than the home center.
     */
    private final List<CenterListItem> buildFavoriteItems(Context context, List<Center> centerList) {
        // A null list gives an empty result with no header at all.
        if (centerList == null) {
            return new ArrayList<>();
        }
        List<CenterListItem> result = new ArrayList<>();
        User user = SessionManager.INSTANCE.getUser();
        List<Integer> preferredCenters = user == null ? null : user.getPreferredCenterIds();
        // A missing user or a null preferred-id list also returns empty with no header; an empty
        // id list still yields the header and, if listed, the home center.
        if (preferredCenters == null) {
            return result;
        }
        String string = context.getString(R.string.header_favorites);
        result.add(new CenterHeaderItem(string));
        User user2 = SessionManager.INSTANCE.getUser();
        Center center;
        if (user2 == null) {
            center = null;
        } else {
            center = user2.getHomecenter();
        }
        if (center != null) {
            // The home center is shown only when some listed center has its id, and the item wraps
            // the user's home center object rather than the listed one.
            boolean homeCenterListed = false;
            for (Center candidate : centerList) {
                if (candidate.getId() == center.getId()) {
                    homeCenterListed = true;
                    break;
                }
            }
            if (homeCenterListed) {
                result.add(new CenterListItem(center, null, null, 6, null));
            }
        }
        // Each preferred id is matched against the raw list, skipping the home center's id. A
        // second match clears match and stops, so an id present twice in centerList adds nothing.
        // E.g. preferred [3, 5], home id 3, list ids [3, 5, 5]: 3 is skipped as home and 5 is
        // dropped as ambiguous, leaving only the header and the home center. A preferred id
        // repeated in the user's list is added once per repeat.
        for (Number preferredId : preferredCenters) {
            int centerId = preferredId.intValue();
            Center match = null;
            boolean found = false;
            for (Center candidate : centerList) {
                if (candidate.getId() == centerId && (center == null || candidate.getId() != center.getId())) {
                    if (found) {
                        match = null;
                        break;
                    }
                    match = candidate;
                    found = true;
                }
            }
            if (match != null) {
                result.add(new CenterListItem(match, null, null, 6, null));
            }
        }
        return result;
    }

    public final List<CenterListItem> buildCountryGroupedItems(Context context, List<Center> centerList, List<AvailableCountry> countries) {
        // Returns empty when countries is null, and also when centerList is null or empty.
        if (countries == null) {
            return new ArrayList<>();
        }
        if (centerList != null && !centerList.isEmpty()) {
            HashSet<Integer> seenIds = new HashSet<>();
            List<Center> uniqueCenters = new ArrayList<>();
            for (Center center : centerList) {
                if (seenIds.add(center.getId())) {
                    uniqueCenters.add(center);
                }
            }
            Collection<CenterListItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueCenters, 10));
            centers:
            for (Center center : uniqueCenters) {
                // The first country whose code equals the center's code (null matching null) is
                // attached. A center with no such country aborts the whole call with
                // NoSuchElementException instead of being skipped.
                for (AvailableCountry country : countries) {
                    if (Intrinsics.areEqual(country.getCountryCode(), center.getCountryCode())) {
                        items.add(new CenterListItem(center, null, country, 2, null));
                        continue centers;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            // The stable sort keeps input order within one country name, compares names
            // case-sensitively and puts a null name first.
            List<CenterListItem> sortedItems = CollectionsKt.sortedWith(items, new CountryNameComparator<>());
            List<CenterListItem> result = new ArrayList<>();
            // Favorites come from the raw centerList, not uniqueCenters, so an id that repeats in
            // the input falls out of favorites while still appearing once below.
            result.addAll(buildFavoriteItems(context, centerList));
            String currentCountry = null;
            // Trace for sorted names [null, A, A, B]: the null item gets no header and leaves
            // currentCountry null, then come header A, both A items, header B and the B item. Runs
            // compare ignoring case, so a header shows the spelling of the first item in its run.
            for (CenterListItem item : sortedItems) {
                // A new header starts unless the item has no country name or shares the current one
                boolean sameCountry = false;
                if (currentCountry != null) {
                    AvailableCountry country = item.getCountry();
                    String name = country == null ? null : country.getName();
                    sameCountry = name == null || StringsKt.equals(currentCountry, name, true);
                }
                if (!sameCountry) {
                    AvailableCountry country = item.getCountry();
                    currentCountry = country == null ? null : country.getName();
                    if (currentCountry != null) {
                        result.add(new CenterHeaderItem(currentCountry));
                    }
                }
                result.add(item);
            }
            return result;
        }
        return new ArrayList<>();
    }

    public final List<CenterListItem> buildGroupedItems(Context context, List<Center> centerList) {
        // Returns empty for a null or empty list; no country lookup is done and items carry no
        // country.
        if (centerList != null && !centerList.isEmpty()) {
            HashSet<Integer> seenIds = new HashSet<>();
            List<Center> uniqueCenters = new ArrayList<>();
            for (Center center : centerList) {
                if (seenIds.add(center.getId())) {
                    uniqueCenters.add(center);
                }
            }
            Collection<CenterListItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueCenters, 10));
            for (Center center : uniqueCenters) {
                items.add(new CenterListItem(center, null, null, 6, null));
            }
            // Sorted by group name via CountryGroupComparator, so centers without a group or group
            // name come first and, while currentGroup is still null, appear under no header ahead
            // of the first group header.
            List<CenterListItem> sortedItems = CollectionsKt.sortedWith(items, new CountryGroupComparator<>());
            List<CenterListItem> result = new ArrayList<>();
            result.addAll(buildFavoriteItems(context, centerList));
            String currentGroup = null;
            for (CenterListItem item : sortedItems) {
                // A new header starts unless the item has no group name or shares the current one
                boolean sameGroup = false;
                if (currentGroup != null) {
                    Group group = item.getCenter().getGroup();
                    String name = group == null ? null : group.getName();
                    sameGroup = name == null || StringsKt.equals(currentGroup, name, true);
                }
                if (!sameGroup) {
                    Group group = item.getCenter().getGroup();
                    currentGroup = group == null ? null : group.getName();
                    if (currentGroup != null) {
                        result.add(new CenterHeaderItem(currentGroup));
                    }
                }
                result.add(item);
            }
            return result;
        }
        return new ArrayList<>();
    }

    public final List<CenterListItem> buildDistanceItems(Context context, List<Center> centerList, Location userLocation) {
        // Needs a non-empty list and a non-null user location; otherwise the result is empty,
        // favorites included.
        if (centerList != null && !centerList.isEmpty() && userLocation != null) {
            List<CenterListItem> items = new ArrayList<>();
            HashSet<Integer> seenIds = new HashSet<>();
            List<Center> uniqueCenters = new ArrayList<>();
            for (Center center : centerList) {
                if (seenIds.add(center.getId())) {
                    uniqueCenters.add(center);
                }
            }
            for (Center center : uniqueCenters) {
                CenterListItem listItem = new CenterListItem(center, null, null, 6, null);
                // Distance starts at 0 and stays 0 when the center has no location, so such
                // centers sort ahead of the nearest located ones.
                listItem.setDistance(0.0f);
                Location itemLocation = center.getLocation();
                if (itemLocation != null) {
                    // Location.distanceTo gives the distance in meters.
                    listItem.setDistance(userLocation.distanceTo(itemLocation));
                }
                items.add(listItem);
            }
            // Copied to a mutable list because the header and favorites are then inserted at the
            // front.
            List<CenterListItem> sortedItems = CollectionsKt.toMutableList(CollectionsKt.sortedWith(items, new DistanceComparator<>()));
            String string = context.getString(R.string.segmented_control_title_distance);
            // Inserting the header at 0 before the favorites at 0 gives the order favorites,
            // distance header, centers by distance.
            sortedItems.add(0, new CenterHeaderItem(string));
            sortedItems.addAll(0, buildFavoriteItems(context, centerList));
            return sortedItems;
        }
        return new ArrayList<>();
    }

    public final List<CenterListItem> buildAlphabeticalItems(Context context, List<Center> centerList) {
        if (centerList != null && !centerList.isEmpty()) {
            List<CenterListItem> result = new ArrayList<>();
            HashSet<Integer> seenIds = new HashSet<>();
            List<Center> uniqueCenters = new ArrayList<>();
            for (Center center : centerList) {
                if (seenIds.add(center.getId())) {
                    uniqueCenters.add(center);
                }
            }
            // CenterNameComparator orders names case-sensitively with null names first.
            List<Center> sortedCenters = CollectionsKt.sortedWith(uniqueCenters, new CenterNameComparator<>());
            result.addAll(buildFavoriteItems(context, centerList));
            String currentLetter = null;
            for (Center center : sortedCenters) {
                CenterListItem item = new CenterListItem(center, null, null, 6, null);
                String name = center.getName();
                // A header starts for the first center and then whenever a non-null name's first
                // character differs from currentLetter ignoring case; a later null name joins the
                // current section. An empty name makes first() throw NoSuchElementException. E.g.
                // sorted names Avocado, apple, banana give header A, Avocado, apple, header B,
                // banana.
                if (currentLetter == null || name != null && !StringsKt.equals(currentLetter, String.valueOf(StringsKt.first(name)), true)) {
                    // currentLetter keeps the original case while the header text is upper-cased;
                    // a null name on the first center makes both the string null.
                    currentLetter = String.valueOf(name == null ? null : Character.valueOf(StringsKt.first(name)));
                    String name2 = center.getName();
                    result.add(new CenterHeaderItem(String.valueOf(name2 == null ? null : Character.valueOf(Character.toUpperCase(StringsKt.first(name2))))));
                }
                result.add(item);
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Keeps a center when its non-null name or its fullAddress contains query ignoring case, in
     * input order, and returns a new mutable list.
     */
    public final List<Center> filterCenters(String query, List<Center> originalList) {
        Collection<Center> filtered = new ArrayList<>();
        for (Center center : originalList) {
            boolean matches = true;
            if (!(center.getName() != null && StringsKt.contains(center.getName(), query, true)) && !StringsKt.contains(center.fullAddress(), query, true)) {
                matches = false;
            }
            if (matches) {
                filtered.add(center);
            }
        }
        return CollectionsKt.toMutableList(filtered);
    }

    /**
     * Applies the same match to each item's center and drops every CenterHeaderItem, so the result
     * has no section headers; favorite center items are kept like any other, so a matching
     * favorite can appear twice.
     */
    public final List<CenterListItem> filterItems(String query, List<CenterListItem> originalList) {
        List<CenterListItem> list = new ArrayList<>();
        for (CenterListItem item : originalList) {
            if (!(item instanceof CenterHeaderItem)) {
                boolean matches = true;
                if (!(item.getCenter().getName() != null && StringsKt.contains(item.getCenter().getName(), query, true)) && !StringsKt.contains(item.getCenter().fullAddress(), query, true)) {
                    matches = false;
                }
                if (matches) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
