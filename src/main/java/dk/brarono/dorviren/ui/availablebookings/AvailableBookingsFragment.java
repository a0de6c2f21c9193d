/*
 * Shows the classes a member can book as a list grouped by day, with a slide-in filter panel and
 * saved favorite searches. The current search lives in the SearchManager singleton. onCreate
 * either applies the search passed as an argument or resets it, and every list load, summary text
 * and favorite check reads it from there. When the view is created the observers are wired: a
 * successful bookings load triggers a class load, and a successful class load merges classes with
 * bookings into header and row entries for the adapter. Booking, cancelling and returning from the
 * details screen all reload bookings, which restarts that chain.
 */
package dk.brarono.dorviren.ui.availablebookings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;
import com.google.android.material.snackbar.Snackbar;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.Activity;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Color;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.SimplePerson;
import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.config.Feature;
import dk.dorviren.entities.config.SearchParameters;
import dk.dorviren.entities.config.TimeStamp;
import dk.dorviren.misc.constants.AvailabilityStatus;
import dk.dorviren.misc.constants.SearchItemType;
import dk.brarono.dorviren.activities.ActivityClassDetailsActivity;
import dk.brarono.dorviren.activities.SearchItemSelectorActivity;
import dk.brarono.dorviren.binding.RefreshableListBinding;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.classbooking.ClassBookingEntry;
import dk.brarono.dorviren.ui.classbooking.DateHeaderEntry;
import dk.brarono.dorviren.ui2.AlertDialogs;
import dk.brarono.dorviren.ui2.AlertHelper;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.CalendarHelper;
import dk.brarono.dorviren.ui2.ThemeColors;
import dk.brarono.dorviren.ui2.DividerDecoration;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.ui2.NetworkHelper;
import dk.brarono.dorviren.ui2.SearchFilterBinder;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.ui2.StringExtKt;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.n.ui.AlphaColors;
import dk.brarono.dorviren.search.SearchManager;
import dk.brarono.dorviren.viewmodel.BookingViewModel;
import dk.brarono.dorviren.viewmodel.ClassBookingViewModel;
import dk.brarono.dorviren.viewmodel.ConfigViewModel;
import dk.brarono.dorviren.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the adapter's listener, so row taps and book or cancel presses arrive in the
 * ScheduleListener methods near the end of the class.
 */
public final class AvailableBookingsFragment extends NavFragment implements ScheduleAdapter.ScheduleListener {
   /**
    * Shared entry point for creating the fragment with its two arguments; see Factory.newInstance.
    */
   public static final Factory factory = new Factory();
   /**
    * Returned by analyticsType().
    */
   private final AnalyticsScreen analyticsScreen = AnalyticsScreen.AVAILABLE_BOOKINGS;
   /**
    * Scoped to this fragment, so its configuration LiveData belongs to this screen alone. The next
    * three use requireActivity(), so they are shared with everything in the host activity and
    * outlive this fragment's view.
    */
   private final Lazy<ConfigViewModel> configViewModel$delegate =
         LazyKt.lazy(() -> new ViewModelProvider(this).get(ConfigViewModel.class));
   /**
    * Despite the field name, this holds the ClassBookingViewModel, which loads activity classes
    * and carries the book and cancel results.
    */
   private final Lazy<ClassBookingViewModel> searchViewModel$delegate =
         LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(ClassBookingViewModel.class));
   /**
    * Loads the member's bookings; the bookings result is what starts every class load in
    * observeViewModels.
    */
   private final Lazy<BookingViewModel> bookingsViewModel$delegate =
         LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(BookingViewModel.class));
   /**
    * Holds saved favorite searches and their save and remove results, observed in
    * observeFavorites.
    */
   private final Lazy<SearchViewModel> filterViewModel$delegate =
         LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(SearchViewModel.class));
   /**
    * Resolved through the application context on first use, and shown as the toolbar title in
    * onViewCreated.
    */
   private final Lazy<String> searchTitle$delegate =
         LazyKt.lazy(() -> splitties.init.AppCtxKt.getAppCtx().getString(R.string.search));
   /**
    * Read once, on first access, from the fragment arguments. It is null when there are no
    * arguments or no search under the key. onCreate is the first reader, so the arguments must
    * already be set by then, as Factory.newInstance does.
    */
   private final Lazy<Search> existingSearchArg$delegate = LazyKt.lazy(() -> {
      Bundle arguments = getArguments();
      return arguments == null ? null : (Search) arguments.get("ARG_EXISTING_SEARCH");
   });
   /**
    * Local copy of the saved favorites. The searches observer refills it wholesale, a save success
    * appends to it and a remove success takes one entry out.
    */
   private final List<Search> favoriteSearches = new ArrayList<>();
   /**
    * Star state. It is recomputed in onCreateOptionsMenu and onViewCreated and flipped by the save
    * and remove results, and toggleFavorite reads it to choose between saving and removing.
    */
   private boolean isFavorite;
   /**
    * Whether the filter panel is logically open. It drives the menu icons, the visibility of the
    * favorite item and how back and home presses behave.
    */
   private boolean filterVisible;
   /**
    * Whether the show animation has run, so that repeated calls to animateFilterVisibility with
    * the same value do not replay the slide.
    */
   private boolean filterShown;
   /**
    * View lookups by id for _$_findCachedViewById; it is emptied in onDestroyView so views from an
    * old layout are never returned.
    */
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
   private RefreshableListBinding binding;
   private MenuItem favoriteMenuItem;
   // Opens the app's store page, falling back to the web store when no store app is installed
   private Function0<Unit> openStoreAction = () -> {
      // The package name comes from the host activity, so both URIs point at this app's own store
      // listing.
      String packageName = requireActivity().getPackageName();
      try {
         startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
      } catch (ActivityNotFoundException e) {
         startActivity(new Intent("android.intent.action.VIEW",
               Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
      }
      return Unit.INSTANCE;
   };
   /**
    * Loaded in loadAnimations during onViewCreated. They stay null until then, and
    * animateFilterVisibility uses them directly.
    */
   private Animation slideInAnimation;
   private Animation slideOutAnimation;
   private Animation fadeInAnimation;
   private Animation fadeOutAnimation;
   private Animation slideUpEnterAnimation;
   private Animation slideDownExitAnimation;
   /**
    * Created once and kept, so a recreated view reattaches the same adapter in setupRecyclerView
    * instead of building a new one.
    */
   private ScheduleAdapter adapter;

   private final ConfigViewModel getConfigViewModel() {
      return configViewModel$delegate.getValue();
   }

   private final ClassBookingViewModel getSearchViewModel() {
      return searchViewModel$delegate.getValue();
   }

   private final BookingViewModel getBookingsViewModel() {
      return bookingsViewModel$delegate.getValue();
   }

   private final SearchViewModel getFilterViewModel() {
      return filterViewModel$delegate.getValue();
   }

   private final String getSearchTitle() {
      return searchTitle$delegate.getValue();
   }

   private final Search getExistingSearch() {
      return existingSearchArg$delegate.getValue();
   }

   /**
    * Throws NullPointerException when SearchManager holds no search. Callers rely on onCreate
    * having applied or reset one first.
    */
   private final Search getCurrentSearch() {
      Search search = SearchManager.Companion.getInstance().getSearch();
      Objects.requireNonNull(search);
      return search;
   }

   /**
    * The country code is overwritten with the user's chosen country before the search is stored,
    * so a search passed in as an argument always follows the current country preference.
    */
   private final void applySearch(Search search) {
      search.setCountryCode(AppPreferences.Companion.getInstance().getUserSelectedCountryName());
      SearchManager.Companion.getInstance().setSearch(search);
   }

   /**
    * Starts a fresh search, clears its changed flag and rebuilds the menu so the favorite star is
    * computed again against the new search.
    */
   private final void resetSearch() {
      SearchManager.Companion.getInstance().initialize();
      getCurrentSearch().setHasChanged(false);
      requireActivity().invalidateOptionsMenu();
   }

   /**
    * Used to discard filter edits when the panel is dismissed without applying them. It restores
    * the argument search when there is one and otherwise starts from a fresh search.
    */
   private final void applySearchOrReset() {
      if (getExistingSearch() != null) {
         Search search = getExistingSearch();
         Objects.requireNonNull(search);
         applySearch(search);
      } else {
         resetSearch();
      }
   }

   /**
    * With no arguments the toolbar icon is left untouched. A missing key or a false value shows
    * the menu icon. This runs again on every setFilterVisible call, so the icon is reapplied after
    * each panel toggle.
    */
   private final void applyBackArrowArgument() {
      Bundle arguments = getArguments();
      if (arguments != null) {
         if (arguments.containsKey("ARG_SHOW_BACK_ARROW")) {
            if (arguments.getBoolean("ARG_SHOW_BACK_ARROW")) {
               showBackArrow();
            } else {
               showMenuIcon();
            }
         } else {
            showMenuIcon();
         }
      }
   }

   /**
    * Registered with the fragment itself as lifecycle owner, not the view's. On success the
    * configuration is saved before the filter listeners are bound, because setupFilterListeners
    * reads it back from AppPreferences. A success that carries no data returns early and leaves
    * the progress bar as it was.
    */
   private final void observeConfig() {
      getConfigViewModel().getConfiguration().observe(this, resource -> {
         switch (resource.getStatus()) {
            case SUCCESS: {
               timber.log.Timber.d("load config success");
               Configuration configuration = (Configuration) resource.getData();
               if (configuration == null) {
                  return;
               }
               AppPreferences.Companion.getInstance().saveConfiguration(configuration);
               // Brand colors are applied from the configuration that was just saved.
               ThemeColors.instance.applyBrandColors(requireContext());
               ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
               ((TextView) _$_findCachedViewById(R.id.refreshButton)).setVisibility(View.INVISIBLE);
               setupFilterListeners();
               // Closes the panel once configuration has loaded; setFilterVisible also rebuilds
               // the menu.
               setFilterVisible(false);
               showContentState();
               break;
            }
            case ERROR: {
               timber.log.Timber.d("load config failure");
               ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
               ((TextView) _$_findCachedViewById(R.id.refreshButton)).setVisibility(View.VISIBLE);
               // The refresh button is shown for any error, but the no-connection snackbar appears
               // only when the device is offline.
               if (!NetworkHelper.INSTANCE.isNetworkAvailable(requireContext())) {
                  ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
                  SnackbarHelper.instance.showSnackbar(requireContext(), progressBar,
                        getResources().getString(R.string.error_message_no_connectivity), 0);
               }
               break;
            }
            case LOADING:
               ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
               ((TextView) _$_findCachedViewById(R.id.refreshButton)).setVisibility(View.INVISIBLE);
               break;
            default:
               break;
         }
      });
   }

   /**
    * StickyLayoutManager takes the adapter so it can ask which positions are headers to keep
    * pinned. Each view brings a new RecyclerView, so the divider decoration is added once per
    * view.
    */
   private final void setupRecyclerView() {
      if (adapter == null) {
         adapter = new ScheduleAdapter(requireContext(), this);
      }
      RecyclerView recyclerView = binding.recyclerView;
      recyclerView.setAdapter(adapter);
      Context context = requireContext();
      ScheduleAdapter currentAdapter = adapter;
      recyclerView.setLayoutManager(new StickyLayoutManager(context, currentAdapter));
      Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_divider);
      binding.recyclerView.addItemDecoration(new DividerDecoration(divider));
   }

   /**
    * Does nothing before the fragment has a context. Otherwise it warns when offline, and it asks
    * for the configuration again either way; the result arrives in observeConfig.
    */
   private final void checkConnectivity() {
      Context context = getContext();
      if (context != null) {
         if (!NetworkHelper.INSTANCE.isNetworkAvailable(context)) {
            Snackbar.make((FrameLayout) _$_findCachedViewById(R.id.viewContainer),
                  getResources().getString(R.string.offline_message), 0).show();
         }
         getConfigViewModel().loadConfiguration(true);
      }
   }

   /**
    * Sorts a copy of the classes by start date and emits a DateHeaderEntry before the first class
    * of each calendar day, followed by one ClassBookingEntry per class. For classes on Monday at
    * 09:00, Monday at 18:00 and Tuesday at 07:00, the output is a Monday header, two rows, a
    * Tuesday header and one row. The caller's list is not reordered.
    */
   private final List<ClassBookingEntry> buildListItems(List<? extends ActivityClass> classes, List<? extends Booking> bookings) {
      List<ClassBookingEntry> entries = new ArrayList<>();
      List<ActivityClass> sortedClasses = new ArrayList<>(classes);
      Collections.sort(sortedClasses, (first, second) -> first.getStartDate().compareTo(second.getStartDate()));
      // Starts at the epoch, so the first class in the sorted list always opens a header.
      Calendar lastAddedDay = Calendar.getInstance();
      lastAddedDay.setTimeInMillis(0L);
      for (ActivityClass clazz : sortedClasses) {
         Calendar day = Calendar.getInstance();
         day.setTimeInMillis(clazz.getStartDate().getTime());
         // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this
         // truncates the start to local midnight.
         day.set(11, 0);
         day.set(12, 0);
         day.set(13, 0);
         day.set(14, 0);
         // Because the classes are sorted, midnight of a later day is strictly after the previous
         // header's midnight, while a second class on the same day compares equal and adds no
         // header.
         if (day.after(lastAddedDay)) {
            entries.add(new DateHeaderEntry(day));
            lastAddedDay = day;
         }
         // The hide-full switch is read from the overlay for each class. When the overlay has no
         // such switch, full classes are kept.
         View filterView = binding.overlay.findViewById(R.id.search_overview_filter);
         CompoundButton hideFullSwitch;
         if (filterView == null) {
            hideFullSwitch = null;
         } else {
            hideFullSwitch = (SwitchCompat) filterView.findViewById(R.id.hide_full_classes_switch);
         }
         if (hideFullSwitch != null && hideFullSwitch.isChecked()
               && clazz.getAvailabilityStatus() == AvailabilityStatus.FULLY_BOOKED) {
            continue;
         }
         // A class only gets a booking when exactly one booking matches it
         Booking booking = null;
         boolean found = false;
         boolean duplicate = false;
         // Bookings are matched by class id. A booking without a class contributes a null id to
         // the comparison.
         for (Booking candidate : bookings) {
            ActivityClass bookedClass = candidate.getActivityClass();
            if (!Objects.equals(bookedClass == null ? null : bookedClass.getId(), clazz.getId())) {
               continue;
            }
            // A second match marks a duplicate and stops the scan. For example, two bookings for
            // the same class leave that class's row with no booking.
            if (found) {
               duplicate = true;
               break;
            }
            found = true;
            booking = candidate;
         }
         if (duplicate) {
            booking = null;
         }
         entries.add(new ClassBookingEntry(clazz, booking));
      }
      return entries;
   }

   /**
    * Bookings are read from the current LiveData value instead of being waited for; the
    * bookings-success observer only calls this after a class load, so the value is normally set.
    * Filtering happens only when colors, a from or to date, or a duration are chosen, and a
    * duration of -1 means none. The progress bar and the refresh spinner are stopped before any
    * early return.
    */
   private final void showActivityClasses(List<? extends ActivityClass> activityClasses) {
      Resource<List<Booking>> bookingsResource = (Resource<List<Booking>>) getBookingsViewModel().getBookings().getValue();
      List<Booking> bookings;
      if (bookingsResource == null) {
         bookings = null;
      } else {
         bookings = bookingsResource.getData();
      }
      binding.progressBar.setVisibility(View.GONE);
      binding.refreshLayout.setRefreshing(false);
      Collection<Color> colors = getCurrentSearch().getColors();
      List<ActivityClass> filteredClasses;
      boolean shouldFilterByColor;
      Search search = getCurrentSearch();
      if (colors != null && !colors.isEmpty()
            || search.getFromDate() != null || search.getToDate() != null || search.getDuration() > -1) {
         if (activityClasses == null) {
            filteredClasses = null;
         } else {
            filteredClasses = new ArrayList<>();
            for (ActivityClass activityClass : activityClasses) {
               // The selected color ids are rebuilt for each class. An empty selection lets every
               // color pass, leaving the date and duration checks to decide. A class without a
               // color yields a null id, which never matches a non-empty selection.
               List<Integer> colorIds = new ArrayList<>();
               for (Color color : getCurrentSearch().getColors()) {
                  colorIds.add(color.getId());
               }
               Color classColor = activityClass.getColor();
               if ((colorIds.isEmpty() || colorIds.contains(classColor == null ? null : Integer.valueOf(classColor.getId())))
                     && matchesDatesAndDuration(activityClass, search)) {
                  filteredClasses.add(activityClass);
               }
            }
         }
         shouldFilterByColor = true;
      } else {
         filteredClasses = null;
         shouldFilterByColor = false;
      }
      // Without a bookings list or a class list the adapter keeps its current items.
      if (bookings == null) {
         return;
      }
      if (activityClasses == null) {
         return;
      }
      // Empty text and list visibility follow the unfiltered class list.
      binding.emptyText.setVisibility(activityClasses.isEmpty() ? View.VISIBLE : View.GONE);
      binding.recyclerView.setVisibility(!activityClasses.isEmpty() ? View.VISIBLE : View.GONE);
      List<ClassBookingEntry> items;
      // Despite its name, this flag is also set by date and duration filters, not only by colors.
      if (shouldFilterByColor) {
         if (filteredClasses == null) {
            return;
         }
         items = buildListItems(filteredClasses, bookings);
      } else {
         items = buildListItems(activityClasses, bookings);
      }
      ScheduleAdapter currentAdapter = adapter;
      if (currentAdapter != null) {
         currentAdapter.submitList(items);
      }
   }

   /**
    * The class starts within the search's dates, compared as whole days with either end open, and
    * lasts the search's duration in minutes when one is chosen.
    */
   private static boolean matchesDatesAndDuration(ActivityClass activityClass, Search search) {
      Calendar start = Calendar.getInstance();
      start.setTime(activityClass.getStartDate());
      // Integer minutes from the end minus the start. A 09:00 to 09:45 class gives 2,700,000 ms
      // divided by 60,000, which is 45, and matches only a duration of exactly 45.
      long minutes = (activityClass.getEndDate().getTime() - activityClass.getStartDate().getTime()) / 60_000L;
      // Time of day is ignored on both ends, so a class at 23:00 on the to-date still matches.
      return (search.getFromDate() == null || dayOf(start) >= dayOf(search.getFromDate()))
            && (search.getToDate() == null || dayOf(start) <= dayOf(search.getToDate()))
            && (search.getDuration() <= -1 || minutes == search.getDuration());
   }

   /**
    * A sortable day key: the day of the year never exceeds 366, so multiplying the year by 1000
    * keeps years apart. Day 33 of year y gives y*1000+33, and day 1 of year y+1 gives a larger
    * key.
    */
   private static int dayOf(Calendar calendar) {
      return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
   }

   /**
    * Shows the error view and its refresh button and hides the filter rows; showContentState below
    * does the opposite for the same three views.
    */
   private final void showErrorState() {
      ConstraintLayout errorParentView = binding.overlay.findViewById(R.id.errorParentView);
      errorParentView.setVisibility(View.VISIBLE);
      TextView refreshButton = (TextView) binding.overlay.findViewById(R.id.errorContent).findViewById(R.id.refreshButton);
      refreshButton.setVisibility(View.VISIBLE);
      ConstraintLayout filtersParentView = binding.overlay.findViewById(R.id.filtersParentView);
      filtersParentView.setVisibility(View.GONE);
   }

   private final void showContentState() {
      ConstraintLayout errorParentView = binding.overlay.findViewById(R.id.errorParentView);
      errorParentView.setVisibility(View.GONE);
      TextView refreshButton = (TextView) binding.overlay.findViewById(R.id.errorContent).findViewById(R.id.refreshButton);
      refreshButton.setVisibility(View.GONE);
      ConstraintLayout filtersParentView = binding.overlay.findViewById(R.id.filtersParentView);
      filtersParentView.setVisibility(View.VISIBLE);
   }

   /**
    * Sets up the load chain. A successful bookings load requests classes for the current search,
    * and a successful class load renders them through showActivityClasses. Both observers are tied
    * to the view lifecycle. The progress bar appears during loading only when the pull-to-refresh
    * spinner is not already showing.
    */
   private final void observeViewModels(View view) {
      getBookingsViewModel().getBookings().observe(getViewLifecycleOwner(), resource -> {
         switch (resource.getStatus()) {
            case SUCCESS:
               getSearchViewModel().loadActivityClasses(getCurrentSearch());
               break;
            case ERROR:
               // The same server-error snackbar call is used by every observer in this class.
               SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view,
                     resource.getError(), null, 8, null);
               binding.progressBar.setVisibility(View.GONE);
               break;
            case LOADING:
               if (!binding.refreshLayout.isRefreshing()) {
                  binding.progressBar.setVisibility(View.VISIBLE);
               }
               break;
            default:
               break;
         }
      });
      getSearchViewModel().getActivityClasses().observe(getViewLifecycleOwner(), resource -> {
         switch (resource.getStatus()) {
            case SUCCESS:
               showActivityClasses((List) resource.getData());
               break;
            case ERROR:
               SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view,
                     resource.getError(), null, 8, null);
               binding.progressBar.setVisibility(View.GONE);
               break;
            case LOADING:
               if (!binding.refreshLayout.isRefreshing()) {
                  binding.progressBar.setVisibility(View.VISIBLE);
               }
               break;
            default:
               break;
         }
      });
      // The load starts only after both observers are registered.
      getBookingsViewModel().loadBookings();
   }

   /**
    * After a successful booking, and only when calendar notifications are on and no calendar event
    * exists for the class (a negative id), the add-to-calendar dialog is offered. Its callback
    * then offers the rate-app dialog, which opens the store. Bookings are always reloaded
    * afterwards so the row shows its new booking.
    */
   private final void observeBookingResults(View view) {
      getSearchViewModel().getBookResult().observe(getViewLifecycleOwner(), resource -> {
         switch (resource.getStatus()) {
            case SUCCESS: {
               Booking booking = (Booking) resource.getData();
               ActivityClass clazz = null;
               if (booking != null) {
                  clazz = booking.getActivityClass();
               }
               boolean calendarNotification = AppPreferences.Companion.getInstance().getCalendarNotification();
               // A success without a booking, or a booking without a class, throws here.
               Objects.requireNonNull(clazz);
               long calendarEventId = CalendarHelper.INSTANCE.findCalendarEventId(clazz, requireContext());
               if (calendarNotification && calendarEventId < 0L) {
                  // The rate-app dialog opens only from inside the calendar dialog's callback, so
                  // it never appears for members with calendar notifications off.
                  AlertDialogs.INSTANCE.showAddToCalendarDialog(clazz, requireContext(), dialog -> {
                     Function0<Unit> action = openStoreAction;
                     AlertDialogs.INSTANCE.showRateAppDialog(requireContext(), () -> action.invoke(), false);
                  });
               }
               getBookingsViewModel().loadBookings(true);
               break;
            }
            case ERROR:
               SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view,
                     resource.getError(), null, 8, null);
               binding.progressBar.setVisibility(View.GONE);
               break;
            case LOADING:
               binding.progressBar.setVisibility(View.VISIBLE);
               break;
            default:
               break;
         }
      });
      // A successful cancel reloads bookings, which reloads classes and rebuilds the rows without
      // that booking.
      getSearchViewModel().getCancelResult().observe(getViewLifecycleOwner(), resource -> {
         switch (resource.getStatus()) {
            case SUCCESS:
               getBookingsViewModel().loadBookings(true);
               break;
            case ERROR:
               SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view,
                     resource.getError(), null, 8, null);
               binding.progressBar.setVisibility(View.GONE);
               break;
            case LOADING:
               binding.progressBar.setVisibility(View.VISIBLE);
               break;
            default:
               break;
         }
      });
   }

   /**
    * Checks against all favorites together; matchingFavorite below checks one at a time.
    */
   private final boolean isCurrentSearchFavorite() {
      return isCurrentSearchFavorite(favoriteSearches);
   }

   /** The favorite that the current search matches on its own, or the current search if none does. */
   private final Search matchingFavorite() {
      for (Search favorite : favoriteSearches) {
         // Passing a single favorite makes every criterion come from that one search, so the
         // favorite returned is the one that actually matched. Its server id is what removal
         // needs.
         if (isCurrentSearchFavorite(Collections.singletonList(favorite))) {
            return favorite;
         }
      }
      return getCurrentSearch();
   }

   /**
    * Returns false when there are no favorites or the current search has no filters. Each chosen
    * list (centers, activities, colors, days, instructors) must equal the same list in some
    * favorite as a set; an empty list is skipped. Criteria are checked independently, so with
    * several favorites, different favorites can satisfy different criteria. For example, current
    * centers {1,2} match a favorite with {2,1}, but not one with {1}.
    */
   private final boolean isCurrentSearchFavorite(List<Search> favoriteSearches) {
      timber.log.Timber.d("isCurrentSearchFavorite()");
      if (!favoriteSearches.isEmpty() && !isEmptySearch()) {
         List<Object> centerIds = new ArrayList<>();
         for (Center center : getCurrentSearch().getCenters()) {
            centerIds.add(center.getId());
         }
         List<List<Object>> favoriteCenterIds = new ArrayList<>();
         for (Search search : favoriteSearches) {
            List<Object> ids = new ArrayList<>();
            for (Center center : search.getCenters()) {
               ids.add(center.getId());
            }
            favoriteCenterIds.add(ids);
         }
         // Set equality through mutual containsAll, so order and repeats do not matter: [1,1,2]
         // equals [2,1].
         boolean sameCenters = containsSameElements(centerIds, favoriteCenterIds);
         // An empty criterion means no filter of that kind and never rules a favorite out.
         if (!centerIds.isEmpty() && !sameCenters) {
            return false;
         }

         List<Object> activityIds = new ArrayList<>();
         for (Activity activity : getCurrentSearch().getActivities()) {
            activityIds.add(activity.getId());
         }
         List<List<Object>> favoriteActivityIds = new ArrayList<>();
         for (Search search : favoriteSearches) {
            List<Object> ids = new ArrayList<>();
            for (Activity activity : search.getActivities()) {
               ids.add(activity.getId());
            }
            favoriteActivityIds.add(ids);
         }
         boolean sameActivities = containsSameElements(activityIds, favoriteActivityIds);
         if (!activityIds.isEmpty() && !sameActivities) {
            return false;
         }

         List<Object> colorIds = new ArrayList<>();
         for (Color color : getCurrentSearch().getColors()) {
            colorIds.add(color.getId());
         }
         List<List<Object>> favoriteColorIds = new ArrayList<>();
         for (Search search : favoriteSearches) {
            List<Object> ids = new ArrayList<>();
            for (Color color : search.getColors()) {
               ids.add(color.getId());
            }
            favoriteColorIds.add(ids);
         }
         boolean sameColors = containsSameElements(colorIds, favoriteColorIds);
         if (!colorIds.isEmpty() && !sameColors) {
            return false;
         }

         List<Object> days = new ArrayList<>();
         for (Integer day : getCurrentSearch().getDays()) {
            days.add(day.intValue());
         }
         List<List<Object>> favoriteDays = new ArrayList<>();
         for (Search search : favoriteSearches) {
            List<Object> searchDays = new ArrayList<>();
            for (Integer day : search.getDays()) {
               searchDays.add(day.intValue());
            }
            favoriteDays.add(searchDays);
         }
         boolean sameDays = containsSameElements(days, favoriteDays);
         if (!days.isEmpty() && !sameDays) {
            return false;
         }

         List<Object> instructorIds = new ArrayList<>();
         for (SimplePerson person : getCurrentSearch().getInstructors()) {
            instructorIds.add(person.getId());
         }
         List<List<Object>> favoriteInstructorIds = new ArrayList<>();
         for (Search search : favoriteSearches) {
            List<Object> ids = new ArrayList<>();
            for (SimplePerson person : search.getInstructors()) {
               ids.add(person.getId());
            }
            favoriteInstructorIds.add(ids);
         }
         boolean sameInstructors = containsSameElements(instructorIds, favoriteInstructorIds);
         if (!instructorIds.isEmpty() && !sameInstructors) {
            return false;
         }

         // Unlike the list criteria, the time range is always compared: some favorite must have
         // exactly the same from and to strings, with null equal to null.
         TimeStamp timeStamp = getCurrentSearch().getTimeStamp();
         String filterStartTime = timeStamp == null ? null : timeStamp.getFrom();
         TimeStamp timeStamp1 = getCurrentSearch().getTimeStamp();
         String filterEndTime = timeStamp1 == null ? null : timeStamp1.getTo();
         List<TimeStamp> favoriteTimeStamps = new ArrayList<>();
         for (Search search : favoriteSearches) {
            favoriteTimeStamps.add(search.getTimeStamp());
         }
         TimeStamp matchingTimeStamp = null;
         for (TimeStamp stamp : favoriteTimeStamps) {
            if (Objects.equals(stamp == null ? null : stamp.getFrom(), filterStartTime)
                  && Objects.equals(stamp == null ? null : stamp.getTo(), filterEndTime)) {
               matchingTimeStamp = stamp;
               break;
            }
         }
         if (matchingTimeStamp == null) {
            return false;
         }
         timber.log.Timber.d("current filter is a favorite");
         return true;
      }
      return false;
   }

   /**
    * Acts on the star state from the last menu build. Removal passes matchingFavorite so the
    * request carries the saved search with its id. Both results are handled in observeFavorites.
    */
   private final void toggleFavorite() {
      if (isFavorite) {
         getFilterViewModel().removeSearch(matchingFavorite());
      } else {
         getFilterViewModel().saveSearch(getCurrentSearch());
      }
   }

   /**
    * A null resource is ignored. Otherwise the local favorites are replaced with the loaded list,
    * and an empty or missing list clears them. The menu is rebuilt so onCreateOptionsMenu can
    * recompute the star.
    */
   private final void observeFavorites(View view) {
      getFilterViewModel().getSearches().observe(getViewLifecycleOwner(), resource -> {
         if (resource != null) {
            favoriteSearches.clear();
            Collection<Search> searches = (Collection<Search>) resource.getData();
            if (searches != null && !searches.isEmpty()) {
               favoriteSearches.addAll(searches);
            }
            requireActivity().invalidateOptionsMenu();
         }
      });
      getFilterViewModel().getSaveResult().observe(getViewLifecycleOwner(), resource -> {
         switch (resource.getStatus()) {
            case SUCCESS: {
               isFavorite = true;
               // Setting changed to true publishes the change to other observers of the shared
               // view model.
               getFilterViewModel().getChanged().setValue(Boolean.TRUE);
               // The saved search comes back with its id, which removing it again needs.
               getCurrentSearch().setId(((Number) ((Map<?, ?>) resource.getData()).get("id")).intValue());
               // The stored entry is the same object as the current search held by SearchManager.
               favoriteSearches.add(getCurrentSearch());
               // The format string receives the localized word for search as its single argument.
               Object format = LazyResources.fragmentString(this).get(R.string.toast_add_favorite_format);
               String toastAddFavoriteString = String.format((String) format,
                     new Object[]{LazyResources.fragmentString(this).get(R.string.search)});
               Context context = getContext();
               // Falls back to the application context when the fragment is already detached, so
               // the toast still shows.
               splitties.toast.ToastKt.createToast(context == null ? splitties.init.AppCtxKt.getAppCtx() : context, toastAddFavoriteString, 0).show();
               requireActivity().invalidateOptionsMenu();
               break;
            }
            case ERROR:
               SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view,
                     resource.getError(), null, 8, null);
               break;
            default:
               break;
         }
      });
      getFilterViewModel().getRemoveResult().observe(getViewLifecycleOwner(), resource -> {
         switch (resource.getStatus()) {
            case SUCCESS: {
               isFavorite = false;
               getFilterViewModel().getChanged().setValue(Boolean.TRUE);
               // matchingFavorite compares content, so it finds the entry the server just removed.
               // When nothing matches, it returns the current search object, which is in the list
               // if the save observer added it.
               favoriteSearches.remove(matchingFavorite());
               Object format = LazyResources.fragmentString(this).get(R.string.toast_remove_favorite_format);
               String toastRemoveFavoriteString = String.format((String) format,
                     new Object[]{LazyResources.fragmentString(this).get(R.string.search)});
               Context context = getContext();
               splitties.toast.ToastKt.createToast(context == null ? splitties.init.AppCtxKt.getAppCtx() : context, toastRemoveFavoriteString, 0).show();
               requireActivity().invalidateOptionsMenu();
               break;
            }
            case ERROR:
               SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view,
                     resource.getError(), null, 8, null);
               break;
            default:
               break;
         }
      });
   }

   @Override
   public AnalyticsScreen analyticsType() {
      return analyticsScreen;
   }

   @Override
   public Toolbar toolbar() {
      return (Toolbar) _$_findCachedViewById(R.id.toolbar);
   }

   /**
    * Called by the host. An open panel is closed and the press is consumed. Otherwise the search
    * is reset and false is returned, so the host continues its own back handling.
    */
   public boolean onBackPressed() {
      timber.log.Timber.d("onBackPressed()");
      if (filterVisible) {
         setFilterVisible(false);
         return true;
      }
      resetSearch();
      return false;
   }

   /**
    * Runs before onViewCreated, so the current search is in place before any observer, summary or
    * favorite check reads it.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      timber.log.Timber.d("navFrag. onCreate()");
      if (getExistingSearch() != null) {
         Search search = getExistingSearch();
         Objects.requireNonNull(search);
         applySearch(search);
      } else {
         resetSearch();
      }
   }

   /**
    * The favorite item shows only while the filter panel is open, and the filter icon becomes a
    * checkmark then. The star follows the current search against the favorites held now. Every
    * menu rebuild also rebinds the filter listeners and refreshes the summary texts.
    */
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      timber.log.Timber.d("currentSearch: " + getCurrentSearch());
      timber.log.Timber.d("favoriteSearches: " + favoriteSearches);
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.menu_filter, menu);
      MenuItem item = menu.findItem(R.id.action_favorite);
      favoriteMenuItem = item;
      if (item != null) {
         item.setVisible(filterVisible);
      }
      // Recomputed on each menu build so the star and toggleFavorite always agree with the current
      // search and favorites.
      isFavorite = isCurrentSearchFavorite();
      setMenuIcon(favoriteMenuItem, isFavorite ? R.drawable.favorit_star_icon : R.drawable.favorit_star_icon_unselected);
      setMenuIcon(menu.findItem(R.id.action_filter), filterVisible ? R.drawable.activity_checkmark : R.drawable.navbar_filter_icon);
      setupFilterListeners();
      updateFilterSummary();
   }

   /**
    * The binding's lifecycle owner is the host activity, not the fragment's view.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      timber.log.Timber.d("onCreateView()");
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater,
            R.layout.fragment_member_available_bookings_list_fragment, container, false);
      binding = (RefreshableListBinding) inflated;
      binding.setLifecycleOwner(getActivity());
      return binding.getRoot();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
      timber.log.Timber.d("onOptionsItemSelected()");
      switch (menuItem.getItemId()) {
         case android.R.id.home:
            if (filterVisible) {
               applySearchOrReset();
               updateFilterSummary();
               setFilterVisible(false);
               return true;
            }
            break;
         case R.id.action_favorite:
            toggleFavorite();
            break;
         case R.id.action_filter:
            toggleFilterPanel();
            break;
         default:
            break;
      }
      return super.onOptionsItemSelected(menuItem);
   }

   @Override
   public void onResume() {
      timber.log.Timber.d("onResume()");
      super.onResume();
      // Favorites are reloaded each time the fragment resumes, for example on return from the
      // selector activity.
      getFilterViewModel().loadSearches(true);
   }

   /**
    * Animations must be loaded before any setFilterVisible call, because animateFilterVisibility
    * starts them. filterVisible survives view recreation, so an open panel is reopened here. The
    * recycler view is set up before the observers so showActivityClasses finds an adapter.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      timber.log.Timber.d("onViewCreated()");
      super.onViewCreated(view, savedInstanceState);
      applyBackArrowArgument();
      loadAnimations();
      setToolbarTitle(getSearchTitle());
      if (filterVisible) {
         setFilterVisible(true);
      }
      binding.refreshLayout.setOnRefreshListener(() -> getBookingsViewModel().loadBookings(true));
      setupRecyclerView();
      observeBookingResults(view);
      observeViewModels(view);
      observeFavorites(view);
      setupErrorRetry();
      observeConfig();
      isFavorite = isCurrentSearchFavorite();
   }

   /**
    * Tints the refresh button's background and the progress bar's spinner with the secondary brand
    * color. A press on the refresh button inside the error content reruns checkConnectivity.
    */
   private final void setupErrorRetry() {
      Drawable background = getResources().getDrawable(R.drawable.button_rounded_corners_second_color_background, null);
      DrawableCompat.setTint(background,
            AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
      ((TextView) _$_findCachedViewById(R.id.refreshButton)).setBackground(background);
      DrawableCompat.setTint(((ProgressBar) _$_findCachedViewById(R.id.progressBar)).getIndeterminateDrawable(),
            AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
      ((TextView) binding.overlay.findViewById(R.id.errorContent).findViewById(R.id.refreshButton))
            .setOnClickListener(view -> checkConnectivity());
   }

   /**
    * The apply button keeps the edited search, closes the panel and reloads classes with it.
    */
   private final void onButtonLayoutClicked() {
      setFilterVisible(false);
      clearFilterAndReload();
   }

   /**
    * The list is emptied first so results for the old search are not shown while the new ones
    * load. Only classes are reloaded; showActivityClasses reuses the bookings already held.
    */
   private final void clearFilterAndReload() {
      requireActivity().invalidateOptionsMenu();
      ScheduleAdapter currentAdapter = adapter;
      if (currentAdapter != null) {
         currentAdapter.submitList(new ArrayList<>());
      }
      getSearchViewModel().loadActivityClasses(getCurrentSearch());
   }

   /**
    * Closing through the filter icon, which shows a checkmark while the panel is open, applies the
    * edits just like the apply button.
    */
   private final void toggleFilterPanel() {
      if (filterVisible) {
         clearFilterAndReload();
         setFilterVisible(false);
      } else {
         setFilterVisible(true);
      }
   }

   /**
    * The flag is set first so that the back-arrow update and the menu rebuild see the new state.
    * The menu rebuild swaps the filter icon and shows or hides the favorite item.
    */
   private final void setFilterVisible(boolean visible) {
      filterVisible = visible;
      animateFilterVisibility(visible);
      binding.overlay.setVisibility(filterVisible ? View.VISIBLE : View.GONE);
      applyBackArrowArgument();
      requireActivity().invalidateOptionsMenu();
   }

   /**
    * Tints the apply button with the positive brand color. filterShown is reset because a new view
    * starts with the panel hidden. The two end listeners hide the filter and button layouts once
    * their exit animations finish, so they do not stay on screen afterwards.
    */
   private final void loadAnimations() {
      FrameLayout buttonLayout = binding.overlay.findViewById(R.id.button_layout);
      if (buttonLayout != null) {
         buttonLayout.setBackgroundColor(
               AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_POSITIVE, getContext()));
      }
      filterShown = false;
      slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
      slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out);
      slideUpEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_enter);
      slideDownExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_exit);
      fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
      fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
      slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            FrameLayout filterLayout = binding.overlay.findViewById(R.id.filter_layout);
            if (filterLayout != null) {
               filterLayout.setVisibility(View.GONE);
            }
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
      slideDownExitAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            FrameLayout layout = binding.overlay.findViewById(R.id.button_layout);
            if (layout != null) {
               layout.setVisibility(View.GONE);
            }
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
   }

   /**
    * A tap on the dimmed background discards the edits the same way the home button does.
    */
   private final void onFilterBackgroundClicked() {
      applySearchOrReset();
      setFilterVisible(false);
   }

   /**
    * filterShown ensures that only real transitions animate the panel. Showing makes the filter
    * layout visible at once, while hiding leaves that to the slide-out listener. The button layout
    * is animated on every call, whether or not the panel changed.
    */
   private final void animateFilterVisibility(boolean show) {
      if (show && !filterShown) {
         View viewOverlayFilter = binding.overlay.findViewById(R.id.search_overview_filter);
         if (viewOverlayFilter != null) {
            viewOverlayFilter.startAnimation(slideInAnimation);
         }
         FrameLayout backgroundLayout = binding.overlay.findViewById(R.id.filter_background);
         if (backgroundLayout != null) {
            backgroundLayout.startAnimation(fadeInAnimation);
         }
         FrameLayout filterLayout = binding.overlay.findViewById(R.id.filter_layout);
         if (filterLayout != null) {
            filterLayout.setVisibility(View.VISIBLE);
         }
         filterShown = true;
      } else if (!show && filterShown) {
         View viewOverlayFilter = binding.overlay.findViewById(R.id.search_overview_filter);
         if (viewOverlayFilter != null) {
            viewOverlayFilter.startAnimation(slideOutAnimation);
         }
         FrameLayout backgroundLayout = binding.overlay.findViewById(R.id.filter_background);
         if (backgroundLayout != null) {
            backgroundLayout.startAnimation(fadeOutAnimation);
         }
         filterShown = false;
      }
      animateButtonLayout(show);
   }

   /**
    * On hide, the layout stays visible until the slide-down listener sets it to GONE at the
    * animation's end.
    */
   private final void animateButtonLayout(boolean show) {
      if (show) {
         FrameLayout buttonLayout = binding.overlay.findViewById(R.id.button_layout);
         if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
         }
         FrameLayout animatedLayout = binding.overlay.findViewById(R.id.button_layout);
         if (animatedLayout != null) {
            animatedLayout.startAnimation(slideUpEnterAnimation);
         }
      } else {
         FrameLayout buttonLayout = binding.overlay.findViewById(R.id.button_layout);
         if (buttonLayout != null) {
            buttonLayout.startAnimation(slideDownExitAnimation);
         }
      }
   }

   /**
    * Only stores the preference. The list is not rebuilt here; buildListItems reads the switch at
    * the next load.
    */
   private final void onHideFullClassesChanged(CompoundButton buttonView, boolean isChecked) {
      AppPreferences.Companion.getInstance().setHideFullClasses(isChecked);
   }

   /**
    * Binds every search parameter of the booking feature into the overlay, and each selection goes
    * to applySearchParameter. This takes its parameters from the booking feature, while
    * updateFilterSummary reads configuration.getSearchParameters(). It runs again on every menu
    * rebuild and after the configuration loads.
    */
   private final void setupFilterListeners() {
      FrameLayout filterBackground = binding.overlay.findViewById(R.id.filter_background);
      if (filterBackground != null) {
         filterBackground.setOnClickListener(view -> onFilterBackgroundClicked());
      }
      FrameLayout buttonLayout = binding.overlay.findViewById(R.id.button_layout);
      if (buttonLayout != null) {
         buttonLayout.setOnClickListener(view -> onButtonLayoutClicked());
      }
      Configuration configuration = AppPreferences.Companion.getInstance().getConfiguration();
      Feature feature;
      if (configuration == null) {
         feature = null;
      } else {
         feature = configuration.getFeature(Feature.Type.BOOKING);
      }
      Iterable<SearchParameters> searchParameters;
      if (feature == null) {
         searchParameters = null;
      } else {
         searchParameters = feature.getSearchParameters();
      }
      if (searchParameters != null) {
         for (SearchParameters parameters : searchParameters) {
            SearchFilterBinder.INSTANCE.bindFilter(getCurrentSearch(), parameters, binding,
                  new SearchFilterBinder.FilterSelectionListener() {
                     @Override
                     public void onSelected(SearchParameters searchParameter) {
                        applySearchParameter(searchParameter);
                     }
                  });
         }
      }
      View filterView = binding.overlay.findViewById(R.id.search_overview_filter);
      SwitchCompat hideFullSwitch;
      if (filterView == null) {
         hideFullSwitch = null;
      } else {
         hideFullSwitch = (SwitchCompat) filterView.findViewById(R.id.hide_full_classes_switch);
      }
      // The stored preference is pushed into the switch first; the listener that writes changes
      // back is attached afterwards.
      if (hideFullSwitch != null) {
         hideFullSwitch.setChecked(AppPreferences.Companion.getInstance().getHideFullClasses());
      }
      View switchParent = binding.overlay.findViewById(R.id.search_overview_filter);
      if (switchParent != null) {
         CompoundButton switchButton = (SwitchCompat) switchParent.findViewById(R.id.hide_full_classes_switch);
         if (switchButton != null) {
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onHideFullClassesChanged(buttonView, isChecked));
         }
      }
   }

   /**
    * Shows the configured parameter name when it is non-empty, otherwise the default text. Either
    * way the text is content color at 40 percent alpha, which marks the filter as unset against
    * the full-color chosen values.
    */
   private final void setSearchViewText(TextView searchText, SearchParameters parameters, String searchDefaultText) {
      int color = AlphaColors.withAlpha(ContextCompat.getColor(requireContext(), R.color.content_color), 0.4F);
      String name = parameters == null ? null : parameters.getName();
      if (name != null && name.length() != 0) {
         timber.log.Timber.d("setSearchViewText() dynamic");
         if (searchText != null) {
            searchText.setText(parameters.getName());
         }
      } else {
         timber.log.Timber.d("setSearchViewText() def1");
         if (searchText != null) {
            searchText.setText(searchDefaultText);
         }
      }
      if (searchText != null) {
         searchText.setTextColor(color);
      }
   }

   /**
    * For centers, activities, colors, days and time, chosen values are shown in full content
    * color. Otherwise a placeholder is taken from the configuration parameter whose type string
    * matches: center, activities, color, weekdays or time_of_day. Without a configuration, an
    * empty filter's text is left unchanged. Instructors are handled separately in
    * updateInstructorFilterSummary.
    */
   private final void updateFilterSummary() {
      int defaultColor = ContextCompat.getColor(requireContext(), R.color.content_color);
      Configuration configuration = AppPreferences.Companion.getInstance().getConfiguration();
      Iterable<SearchParameters> searchParameters;
      if (configuration == null) {
         searchParameters = null;
      } else {
         searchParameters = configuration.getSearchParameters();
      }

      List<Center> currentSearchCenters = getCurrentSearch().getCenters();
      View centerLayout = binding.overlay.findViewById(R.id.search_overview_filter);
      TextView centerText;
      if (centerLayout == null) {
         centerText = null;
      } else {
         centerText = (TextView) centerLayout.findViewById(R.id.center_text);
      }
      if (!currentSearchCenters.isEmpty()) {
         List<String> centerNames = new ArrayList<>();
         for (Center center : currentSearchCenters) {
            centerNames.add(center.getName());
         }
         // Names are joined with a comma and a space, so centers named North and South read as
         // North, South.
         String joined = TextUtils.join(", ", centerNames);
         if (centerText != null) {
            centerText.setText(joined);
         }
         if (centerText != null) {
            centerText.setTextColor(defaultColor);
         }
      } else if (searchParameters != null) {
         SearchParameters centerParameters = null;
         for (SearchParameters parameters : searchParameters) {
            if (Objects.equals("center", parameters.getType())) {
               centerParameters = parameters;
               break;
            }
         }
         // When no parameter of that type exists, centerParameters stays null and
         // setSearchViewText falls back to the default title.
         setSearchViewText(centerText, centerParameters, getString(R.string.viewTitle_centerList));
      }

      List<Activity> currentSearchActivities = getCurrentSearch().getActivities();
      View activityLayout = binding.overlay.findViewById(R.id.search_overview_filter);
      TextView activitySearchText;
      if (activityLayout == null) {
         activitySearchText = null;
      } else {
         activitySearchText = (TextView) activityLayout.findViewById(R.id.activity_text);
      }
      if (!currentSearchActivities.isEmpty()) {
         List<String> activityNames = new ArrayList<>();
         for (Activity activity : currentSearchActivities) {
            activityNames.add(activity.getName());
         }
         String joined = TextUtils.join(", ", activityNames);
         if (activitySearchText != null) {
            activitySearchText.setText(joined);
         }
         if (activitySearchText != null) {
            activitySearchText.setTextColor(defaultColor);
         }
      } else if (searchParameters != null) {
         SearchParameters activityParameters = null;
         for (SearchParameters parameters : searchParameters) {
            if (Objects.equals("activities", parameters.getType())) {
               activityParameters = parameters;
               break;
            }
         }
         setSearchViewText(activitySearchText, activityParameters,
               getString(R.string.viewTitle_booking_searchItem_activities));
      }

      List<Color> currentSearchColors = getCurrentSearch().getColors();
      View colorLayout = binding.overlay.findViewById(R.id.search_overview_filter);
      TextView colorText;
      if (colorLayout == null) {
         colorText = null;
      } else {
         colorText = (TextView) colorLayout.findViewById(R.id.color_text);
      }
      if (!currentSearchColors.isEmpty()) {
         List<String> colorNames = new ArrayList<>();
         for (Color color : currentSearchColors) {
            colorNames.add(color.getName());
         }
         String joined = TextUtils.join(", ", colorNames);
         if (colorText != null) {
            colorText.setText(joined);
         }
         if (colorText != null) {
            colorText.setTextColor(defaultColor);
         }
      } else if (searchParameters != null) {
         SearchParameters colorParameters = null;
         for (SearchParameters parameters : searchParameters) {
            if (Objects.equals("color", parameters.getType())) {
               colorParameters = parameters;
               break;
            }
         }
         setSearchViewText(colorText, colorParameters, getString(R.string.viewTitle_booking_searchItem_colors));
      }

      List<Integer> currentSearchDays = getCurrentSearch().getDays();
      View dayLayout = binding.overlay.findViewById(R.id.search_overview_filter);
      TextView dayText;
      if (dayLayout == null) {
         dayText = null;
      } else {
         dayText = (TextView) dayLayout.findViewById(R.id.days_text);
      }
      if (!currentSearchDays.isEmpty()) {
         // Day numbers are passed as stored to the formatter, which produces the short day names.
         String formattedDays = DorvirenFormatter.instance.formatShortDays(requireContext(), currentSearchDays);
         if (dayText != null) {
            dayText.setText(formattedDays);
         }
         if (dayText != null) {
            dayText.setTextColor(defaultColor);
         }
      } else if (searchParameters != null) {
         SearchParameters dayParameters = null;
         for (SearchParameters parameters : searchParameters) {
            if (Objects.equals("weekdays", parameters.getType())) {
               dayParameters = parameters;
               break;
            }
         }
         setSearchViewText(dayText, dayParameters, getString(R.string.viewTitle_booking_searchItem_weekdays));
      }

      updateInstructorFilterSummary();

      TimeStamp timeStamp = getCurrentSearch().getTimeStamp();
      View timeLayout = binding.overlay.findViewById(R.id.search_overview_filter);
      TextView timeText;
      if (timeLayout == null) {
         timeText = null;
      } else {
         timeText = (TextView) timeLayout.findViewById(R.id.time_text);
      }
      // The time summary checks for a null time stamp instead of an empty list, so any time stamp,
      // including 00:00 to 23:59, is described as chosen.
      if (timeStamp != null) {
         String formattedTime = DorvirenFormatter.instance.describeTimeOfDay(requireContext(), timeStamp);
         if (timeText != null) {
            timeText.setText(formattedTime);
         }
         if (timeText != null) {
            timeText.setTextColor(defaultColor);
         }
      } else if (searchParameters != null) {
         SearchParameters timeParameters = null;
         for (SearchParameters parameters : searchParameters) {
            if (Objects.equals("time_of_day", parameters.getType())) {
               timeParameters = parameters;
               break;
            }
         }
         setSearchViewText(timeText, timeParameters, getString(R.string.viewTitle_booking_searchItem_time));
      }
   }

   /**
    * Only runs when the overlay and its instructor text exist. Unlike the other summaries, a
    * missing configuration while no instructor is chosen switches the overlay to its error state.
    * Chosen instructors are shown by full name, comma-separated.
    */
   private final void updateInstructorFilterSummary() {
      View layout = binding.overlay.findViewById(R.id.search_overview_filter);
      if (layout != null) {
         TextView instructorText = (TextView) layout.findViewById(R.id.instructor_text);
         if (instructorText != null) {
            int defaultColor = ((Number) LazyResources.fragmentColor(this).get(R.color.content_color)).intValue();
            Configuration configuration = AppPreferences.Companion.getInstance().getConfiguration();
            Iterable<SearchParameters> currentSearchParameters;
            if (configuration == null) {
               currentSearchParameters = null;
            } else {
               currentSearchParameters = configuration.getSearchParameters();
            }
            if (getCurrentSearch().getInstructors().isEmpty()) {
               if (currentSearchParameters != null) {
                  TextView searchText = (TextView) binding.overlay.findViewById(R.id.search_overview_filter)
                        .findViewById(R.id.instructor_text);
                  SearchParameters instructorSearchParameters = null;
                  for (SearchParameters parameters : currentSearchParameters) {
                     if (Objects.equals(parameters.getType(), "instructor_name")) {
                        instructorSearchParameters = parameters;
                        break;
                     }
                  }
                  setSearchViewText(searchText, instructorSearchParameters,
                        getString(R.string.viewTitle_booking_searchItem_instructor));
               } else {
                  showErrorState();
               }
            } else {
               List<String> instructorNames = new ArrayList<>();
               for (SimplePerson person : getCurrentSearch().getInstructors()) {
                  instructorNames.add(app.format.PersonKt.fullName(person));
               }
               instructorText.setText(TextUtils.join(", ", instructorNames));
               instructorText.setTextColor(defaultColor);
            }
         }
      }
   }

   /**
    * A search counts as empty only when all five lists are empty and the time range is exactly
    * 00:00 to 23:59. A null time stamp makes the search non-empty, so isCurrentSearchFavorite will
    * still compare it.
    */
   private final boolean isEmptySearch() {
      if (getCurrentSearch().getCenters().isEmpty() && getCurrentSearch().getActivities().isEmpty()
            && getCurrentSearch().getColors().isEmpty() && getCurrentSearch().getDays().isEmpty()
            && getCurrentSearch().getInstructors().isEmpty()) {
         TimeStamp timeStamp = getCurrentSearch().getTimeStamp();
         if (Objects.equals("23:59", timeStamp == null ? null : timeStamp.getTo())) {
            TimeStamp timeStamp1 = getCurrentSearch().getTimeStamp();
            if (Objects.equals("00:00", timeStamp1 == null ? null : timeStamp1.getFrom())) {
               return true;
            }
         }
      }
      return false;
   }

   private final void applySearchParameter(SearchParameters searchParameter) {
      String type = searchParameter.getType();
      // The parameter type is uppercased to look up its SearchItemType; a null type or no match
      // gives null and goes to the selector activity.
      SearchItemType itemType = SearchItemType.fromString(type == null ? null : StringExtKt.uppercase(type));
      if (itemType != null) {
         switch (itemType) {
            // Choosing a duration requires at least one activity. Without one, a message is shown
            // and nothing opens.
            case DURATION: {
               Collection<Activity> activities = getCurrentSearch().getActivities();
               if (activities == null || activities.isEmpty()) {
                  AlertHelper.INSTANCE.showMessage(requireContext(), "Select the Activity first");
                  return;
               }
               break;
            }
            case INSTRUCTOR_NAME:
               // Instructors are picked in an in-app fragment instead of the selector activity.
               notifyFragment(new SelectInstructorFragment());
               return;
            default:
               break;
         }
      }
      // Every other type, including unrecognised ones, opens the generic selector for that
      // parameter.
      startActivity(SearchItemSelectorActivity.Launcher.createIntent(requireContext(), searchParameter));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      timber.log.Timber.d("onActivityResult()   requestCode=" + requestCode + "   resultCode=" + resultCode);
      // 7913 is the request code used by all three details-screen launches below; results for
      // other codes are ignored.
      if (requestCode == 7913) {
         // -1 is Activity.RESULT_OK and reloads at once. Any other result reloads after 400 ms
         // through a Handler bound to the calling thread's looper.
         if (resultCode == -1) {
            getBookingsViewModel().loadBookings(true);
         } else {
            new Handler().postDelayed(() -> getBookingsViewModel().loadBookings(true), 400L);
         }
      }
   }

   @Override
   public void onBookingClick(Booking booking) {
      startActivityForResult(ActivityClassDetailsActivity.IntentFactory.createBookingIntent(requireActivity(), booking), 7913);
   }

   @Override
   public void onClassClick(ActivityClass activityClass) {
      startActivityForResult(ActivityClassDetailsActivity.IntentFactory.createClassIntent(requireActivity(), activityClass), 7913);
   }

   /**
    * A class that requires seat booking opens the details screen so a seat can be chosen; any
    * other class is booked directly, with the result arriving in observeBookingResults. A null
    * flag throws.
    */
   @Override
   public void onBookClick(ActivityClass activityClass) {
      Boolean seatBookingMandatory = activityClass.getActivity().getSeatBookingMandatory();
      Objects.requireNonNull(seatBookingMandatory);
      if (seatBookingMandatory) {
         startActivityForResult(ActivityClassDetailsActivity.IntentFactory.createClassIntent(requireActivity(), activityClass), 7913);
      } else {
         getSearchViewModel().bookClass(activityClass);
      }
   }

   // Offers to remove the calendar event that belongs to the booked class, if there is one
   private final void removeCalendarEventIfPresent(Booking booking) {
      ActivityClass foundActivityClass;
      if (booking == null) {
         foundActivityClass = null;
      } else {
         foundActivityClass = booking.getActivityClass();
      }
      if (foundActivityClass == null) {
         return;
      }
      // Only a positive event id leads to the removal dialog.
      long eventId = CalendarHelper.INSTANCE.findCalendarEventId(foundActivityClass, requireContext());
      if (eventId > 0L) {
         AlertDialogs.INSTANCE.showRemoveFromCalendarDialog(requireContext(),
               () -> CalendarHelper.INSTANCE.deleteCalendarEvent(requireContext(), eventId));
      }
   }

   /**
    * The callback runs immediately, so the calendar prompt appears before the cancel request is
    * sent, whatever its outcome. A null booking shows a default snackbar instead of cancelling.
    */
   @Override
   public void onCancelBookingClick(Booking booking) {
      ((CalendarHelper.CalendarCallback) () -> removeCalendarEventIfPresent(booking)).onDone();
      if (booking != null) {
         getSearchViewModel().cancelBooking(booking);
      } else {
         SnackbarHelper.showSnackbar$default(SnackbarHelper.instance, requireContext(), binding.recyclerView,
               null, 0, 12, null);
      }
   }

   /**
    * Returns true when some list in lists holds the same elements as list, ignoring order and
    * repeats. For example, [3,5] against [[5],[5,3]] is true through the second list. Null or
    * empty input on either side returns false, which is why callers skip empty criteria
    * themselves.
    */
   private final <T> boolean containsSameElements(List<? extends T> list, List<? extends List<? extends T>> lists) {
      if (list != null && !list.isEmpty() && lists != null && !lists.isEmpty()) {
         for (List<? extends T> other : lists) {
            if (other.containsAll(list) && list.containsAll(other)) {
               return true;
            }
         }
         return false;
      }
      return false;
   }

   /**
    * Returns the cached view for the id, or looks it up under the fragment's root and caches it.
    * Before there is a view, or when no view has the id, it returns null and caches nothing.
    * Callers cast and dereference the result directly.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = _$_findViewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = getView();
         if (root == null) {
            return null;
         }
         view = root.findViewById(id);
         if (view == null) {
            return null;
         }
         cache.put(id, view);
      }
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the cache keeps views from the destroyed layout from being returned after the
      // view is recreated.
      _$_clearFindViewByIdCache();
   }

   public void _$_clearFindViewByIdCache() {
      _$_findViewCache.clear();
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Bit 1 of mask replaces showBackArrow with false and bit 2 replaces existingSearch with
       * null, so a mask of 3 gives newInstance(false, null). The last parameter is not used.
       */
      public static AvailableBookingsFragment newInstance$default(Factory factory, boolean showBackArrow, Search existingSearch, int mask, Object marker) {
         return factory.newInstance((mask & 1) != 0 ? false : showBackArrow, (mask & 2) != 0 ? null : existingSearch);
      }

      /**
       * Both keys are always written, so applyBackArrowArgument finds ARG_SHOW_BACK_ARROW. The
       * search may be null, which makes onCreate reset the search instead; a non-null one must be
       * of a type a Bundle can hold for bundleOf to accept it.
       */
      public final AvailableBookingsFragment newInstance(boolean showBackArrow, Search existingSearch) {
         AvailableBookingsFragment fragment = new AvailableBookingsFragment();
         fragment.setArguments(BundleKt.bundleOf(
               TuplesKt.to("ARG_SHOW_BACK_ARROW", (Object) showBackArrow),
               TuplesKt.to("ARG_EXISTING_SEARCH", (Object) existingSearch)));
         return fragment;
      }
   }
}
