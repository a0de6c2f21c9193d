/*
 * Maps a layout's resource id and root view to the data-binding object that wraps it, and maps
 * binding-variable ids back to names. A static SparseIntArray turns each known layout id into a
 * case number from 1 to 50. getDataBinder(View) looks up that number, checks the root view's tag
 * against the literal "layout/<name>_0" for that layout, and constructs the matching binding
 * class. The table and the switch are kept in step by hand, so adding a layout means adding both a
 * put and a case. Unknown layout ids give null rather than an exception, and convertBrIdToString
 * reads a second static table of six variable names.
 */
package dk.brarono.dorviren;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.binding.ActivityClassDetailsBinding;
import dk.brarono.dorviren.binding.ActivityCountriesBinding;
import dk.brarono.dorviren.binding.ActivityForceUpgradeBindingImpl;
import dk.brarono.dorviren.binding.AddonItemBindingImpl;
import dk.brarono.dorviren.binding.BookASeatBinding;
import dk.brarono.dorviren.binding.ClassDetailsViewBindingImpl;
import dk.brarono.dorviren.binding.ClassFilterBinding;
import dk.brarono.dorviren.binding.ClassItemBindingImpl;
import dk.brarono.dorviren.binding.ClassListBinding;
import dk.brarono.dorviren.binding.ClipCardBindingImpl;
import dk.brarono.dorviren.binding.ClipCardItemBinding;
import dk.brarono.dorviren.binding.CollapsingImageSliderBindingImpl;
import dk.brarono.dorviren.binding.CollapsingToolbarBindingImpl;
import dk.brarono.dorviren.binding.ContactInfoBindingImpl;
import dk.brarono.dorviren.binding.DatesSelectorBindingImpl;
import dk.brarono.dorviren.binding.DaysSelectorBinding;
import dk.brarono.dorviren.binding.DefaultToolbarScreenBindingImpl;
import dk.brarono.dorviren.binding.EmptyStateListBinding;
import dk.brarono.dorviren.binding.FragmentSelectInstructorBinding;
import dk.brarono.dorviren.binding.GenericImageSliderBinding;
import dk.brarono.dorviren.binding.GenericListBindingImpl;
import dk.brarono.dorviren.binding.GradientToolbarBindingImpl;
import dk.brarono.dorviren.binding.GradientToolbarScreenBindingImpl;
import dk.brarono.dorviren.binding.InstructorItemBindingImpl;
import dk.brarono.dorviren.binding.ItemColorBindingImpl;
import dk.brarono.dorviren.binding.ItemCountryBinding;
import dk.brarono.dorviren.binding.ItemFavoriteSearchBinding;
import dk.brarono.dorviren.binding.ItemGenericSelectableBinding;
import dk.brarono.dorviren.binding.ItemHeaderGenericBinding;
import dk.brarono.dorviren.binding.ItemIconTextBinding;
import dk.brarono.dorviren.binding.ItemTextBinding;
import dk.brarono.dorviren.binding.ListWithProgressBindingImpl;
import dk.brarono.dorviren.binding.LoginFormBindingImpl;
import dk.brarono.dorviren.binding.OpeningHoursBinding;
import dk.brarono.dorviren.binding.OpeningHoursItemBindingImpl;
import dk.brarono.dorviren.binding.ParticipantItemBindingImpl;
import dk.brarono.dorviren.binding.PersonAvatarBindingImpl;
import dk.brarono.dorviren.binding.PersonRowBinding;
import dk.brarono.dorviren.binding.SelectInstructorBindingImpl;
import dk.brarono.dorviren.binding.SettingsBindingImpl;
import dk.brarono.dorviren.binding.SubscriptionBinding;
import dk.brarono.dorviren.binding.TimeSelectorBinding;
import dk.brarono.dorviren.binding.ToolbarBinding;
import dk.brarono.dorviren.binding.UserFieldBinding;
import dk.brarono.dorviren.binding.ValueTextBinding;
import dk.brarono.dorviren.binding.ViewActivityDetailsBinding;
import dk.brarono.dorviren.binding.ViewActivityDialogBindingImpl;
import dk.brarono.dorviren.binding.ViewCenterDetailsBinding;
import dk.brarono.dorviren.binding.ViewDialogInfoBinding;
import dk.brarono.dorviren.binding.WebViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no instance fields; every method reads only the two static tables, so all instances behave
 * alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id, with the switch case number as the value; a key that was never
     * put reads back as 0, which getDataBinder treats as an unknown layout.
     */
    private static final SparseIntArray layoutIds;

    static {
        // The first id is read into a local before the array is created and is stored with case 1
        // just after, which gives the same result as the direct puts that follow.
        int i = R.layout.activity_center_details;
        // Initial capacity 50 equals the number of puts below, so the array need not grow while
        // the class is initialised.
        SparseIntArray sparseIntArray = new SparseIntArray(50);
        layoutIds = sparseIntArray;
        // Case numbers run from 1 to 50 in alphabetical order of layout name; a new layout needs
        // an unused number here and a matching case in getDataBinder, otherwise it is never
        // resolved.
        sparseIntArray.put(i, 1);
        layoutIds.put(R.layout.activity_class_details, 2);
        layoutIds.put(R.layout.activity_countries, 3);
        layoutIds.put(R.layout.activity_force_upgrade, 4);
        layoutIds.put(R.layout.activity_generic, 5);
        // activity_generic_transparent_toolbar extends the name activity_generic, so it sorts just
        // after it and takes 6 after 5.
        layoutIds.put(R.layout.activity_generic_transparent_toolbar, 6);
        layoutIds.put(R.layout.activity_list, 7);
        layoutIds.put(R.layout.activity_select_instructor, 8);
        // default_collapsible_toolbar sorts before default_toolbar, so the collapsible variant is
        // 9 and the plain one is 10.
        layoutIds.put(R.layout.default_collapsible_toolbar, 9);
        layoutIds.put(R.layout.default_toolbar, 10);
        layoutIds.put(R.layout.fragment_book_a_seat, 11);
        layoutIds.put(R.layout.fragment_clipcard_details, 12);
        layoutIds.put(R.layout.fragment_member_available_bookings_list_fragment, 13);
        layoutIds.put(R.layout.fragment_member_settings, 14);
        layoutIds.put(R.layout.fragment_select_instructor, 15);
        layoutIds.put(R.layout.generic_image_slider, 16);
        layoutIds.put(R.layout.generic_list, 17);
        layoutIds.put(R.layout.gradient_toolbar, 18);
        // The item_ layouts occupy cases 19 to 36, with the item_activity_ names placed before the
        // item_bind_ names as alphabetical order requires.
        layoutIds.put(R.layout.item_activity_class, 19);
        layoutIds.put(R.layout.item_activity_instructor, 20);
        layoutIds.put(R.layout.item_bind_activity_instructor, 21);
        layoutIds.put(R.layout.item_bind_clipcard_history, 22);
        layoutIds.put(R.layout.item_bind_footer, 23);
        layoutIds.put(R.layout.item_bind_header_strings, 24);
        layoutIds.put(R.layout.item_bind_instructor, 25);
        layoutIds.put(R.layout.item_clip_card, 26);
        layoutIds.put(R.layout.item_color, 27);
        layoutIds.put(R.layout.item_country, 28);
        layoutIds.put(R.layout.item_favorite_search, 29);
        layoutIds.put(R.layout.item_generic_selectable, 30);
        layoutIds.put(R.layout.item_header_generic, 31);
        layoutIds.put(R.layout.item_opening_hours, 32);
        layoutIds.put(R.layout.item_participant, 33);
        layoutIds.put(R.layout.item_subscription, 34);
        layoutIds.put(R.layout.item_subscription_addon, 35);
        layoutIds.put(R.layout.item_user_field, 36);
        layoutIds.put(R.layout.main_custom_page, 37);
        layoutIds.put(R.layout.row_opening_hours, 38);
        layoutIds.put(R.layout.search_filter, 39);
        // The view_ layouts take cases 40 to 50, the end of the table.
        layoutIds.put(R.layout.view_activity_class_details, 40);
        layoutIds.put(R.layout.view_activity_details, 41);
        layoutIds.put(R.layout.view_activity_dialog, 42);
        layoutIds.put(R.layout.view_center_details, 43);
        layoutIds.put(R.layout.view_dialog_info, 44);
        layoutIds.put(R.layout.view_empty_state_strings, 45);
        layoutIds.put(R.layout.view_login, 46);
        layoutIds.put(R.layout.view_search_dates_selector, 47);
        layoutIds.put(R.layout.view_search_day_selector, 48);
        layoutIds.put(R.layout.view_search_time_selector, 49);
        // view_text_item closes the table at 50, matching the capacity given to the array.
        layoutIds.put(R.layout.view_text_item, 50);
    }

    /**
     * Returns a new list on every call, with the base-adapter mapper from the data-binding library
     * first; nothing here caches the list.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 equals the number of entries added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new dk.brarono.dorviren.DataBinderMapperImpl());
        arrayList.add(new dk.brarono.dorviren.DataBinderMapperImpl());
        arrayList.add(new dk.brarono.dorviren.DataBinderMapperImpl());
        arrayList.add(new dk.brarono.dorviren.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Resolves in two steps: layoutId to a case number through layoutIds, then the case number to
     * a constructor guarded by a tag check. For example, a root inflated from item_color maps to
     * case 27. With the tag "layout/item_color_0" it comes back as an ItemColorBindingImpl, while
     * the tag "layout/item_country_0" on the same root throws IllegalArgumentException naming
     * item_color.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int i = layoutIds.get(layoutId);
        // Only known layouts reach the tag check, so an untagged view from an unknown layout
        // returns null instead of throwing.
        if (i > 0) {
            // getTag returns whatever object was set on the root view; below, only its equality
            // with the expected string matters.
            Object tag = view.getTag();
            // A missing tag fails here, before the switch, with a plain RuntimeException, while a
            // wrong non-null tag fails inside its case with IllegalArgumentException; the
            // exception type shows which of the two happened.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares its literal with equals, so the tag must be a String that matches
            // exactly, including the _0 suffix; a tag of any other type never matches and always
            // throws.
            switch (i) {
                case 1:
                    // Binding class names do not follow layout names: here activity_center_details
                    // is wrapped by CollapsingImageSliderBindingImpl, so find a layout's binding
                    // by its tag string rather than by its class name.
                    if ("layout/activity_center_details_0".equals(tag)) {
                        return new CollapsingImageSliderBindingImpl(bindingComponent, view);
                    }
                    // The message names the layout the id resolved to and echoes the tag that was
                    // received, so a mismatch between the R.layout id and the view passed in shows
                    // up in the exception.
                    throw new IllegalArgumentException("The tag for activity_center_details is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_class_details_0".equals(tag)) {
                        return new ActivityClassDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_class_details is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_countries_0".equals(tag)) {
                        return new ActivityCountriesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_countries is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_force_upgrade_0".equals(tag)) {
                        return new ActivityForceUpgradeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_force_upgrade is invalid. Received: " + tag);
                case 5:
                    // The two activity_generic layouts resolve to different classes:
                    // DefaultToolbarScreenBindingImpl here and GradientToolbarScreenBindingImpl in
                    // case 6.
                    if ("layout/activity_generic_0".equals(tag)) {
                        return new DefaultToolbarScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_generic is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_generic_transparent_toolbar_0".equals(tag)) {
                        return new GradientToolbarScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_generic_transparent_toolbar is invalid. Received: " + tag);
                case 7:
                    // activity_list is wrapped by ListWithProgressBindingImpl, another case where
                    // the class and layout names differ.
                    if ("layout/activity_list_0".equals(tag)) {
                        return new ListWithProgressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
                case 8:
                    // activity_select_instructor and fragment_select_instructor in case 15 are
                    // separate layouts with separate classes, SelectInstructorBindingImpl and
                    // FragmentSelectInstructorBinding.
                    if ("layout/activity_select_instructor_0".equals(tag)) {
                        return new SelectInstructorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_instructor is invalid. Received: " + tag);
                case 9:
                    if ("layout/default_collapsible_toolbar_0".equals(tag)) {
                        return new CollapsingToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for default_collapsible_toolbar is invalid. Received: " + tag);
                // The toolbar layouts use different binding classes: default_toolbar gets
                // ToolbarBinding, default_collapsible_toolbar gets CollapsingToolbarBindingImpl,
                // and gradient_toolbar gets GradientToolbarBindingImpl.
                case 10:
                    if ("layout/default_toolbar_0".equals(tag)) {
                        return new ToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for default_toolbar is invalid. Received: " + tag);
                case 11:
                    if ("layout/fragment_book_a_seat_0".equals(tag)) {
                        return new BookASeatBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_book_a_seat is invalid. Received: " + tag);
                case 12:
                    // fragment_clipcard_details is wrapped by EmptyStateListBinding; the tag
                    // literal, not the class, is what ties a root view to this case.
                    if ("layout/fragment_clipcard_details_0".equals(tag)) {
                        return new EmptyStateListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_clipcard_details is invalid. Received: " + tag);
                case 13:
                    // Renaming this layout means changing the R.layout reference in the table and
                    // this literal together; otherwise lookups reach the case and then throw.
                    if ("layout/fragment_member_available_bookings_list_fragment_0".equals(tag)) {
                        return new ClassListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_available_bookings_list_fragment is invalid. Received: " + tag);
                case 14:
                    if ("layout/fragment_member_settings_0".equals(tag)) {
                        return new SettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_settings is invalid. Received: " + tag);
                case 15:
                    if ("layout/fragment_select_instructor_0".equals(tag)) {
                        return new FragmentSelectInstructorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_instructor is invalid. Received: " + tag);
                case 16:
                    if ("layout/generic_image_slider_0".equals(tag)) {
                        return new GenericImageSliderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for generic_image_slider is invalid. Received: " + tag);
                case 17:
                    if ("layout/generic_list_0".equals(tag)) {
                        return new GenericListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for generic_list is invalid. Received: " + tag);
                case 18:
                    if ("layout/gradient_toolbar_0".equals(tag)) {
                        return new GradientToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for gradient_toolbar is invalid. Received: " + tag);
                case 19:
                    if ("layout/item_activity_class_0".equals(tag)) {
                        return new ClassItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_activity_class is invalid. Received: " + tag);
                case 20:
                    // Three instructor layouts map to three different classes:
                    // item_activity_instructor to InstructorItemBindingImpl here,
                    // item_bind_activity_instructor to PersonAvatarBindingImpl in case 21, and
                    // item_bind_instructor to PersonRowBinding in case 25.
                    if ("layout/item_activity_instructor_0".equals(tag)) {
                        return new InstructorItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_activity_instructor is invalid. Received: " + tag);
                case 21:
                    if ("layout/item_bind_activity_instructor_0".equals(tag)) {
                        return new PersonAvatarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bind_activity_instructor is invalid. Received: " + tag);
                case 22:
                    // item_bind_clipcard_history yields ClipCardBindingImpl, while item_clip_card
                    // in case 26 yields ClipCardItemBinding; the two are different classes for
                    // different layouts.
                    if ("layout/item_bind_clipcard_history_0".equals(tag)) {
                        return new ClipCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bind_clipcard_history is invalid. Received: " + tag);
                case 23:
                    // item_bind_footer is wrapped by ValueTextBinding, and
                    // item_bind_header_strings in the next case by ItemIconTextBinding.
                    if ("layout/item_bind_footer_0".equals(tag)) {
                        return new ValueTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bind_footer is invalid. Received: " + tag);
                case 24:
                    if ("layout/item_bind_header_strings_0".equals(tag)) {
                        return new ItemIconTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bind_header_strings is invalid. Received: " + tag);
                case 25:
                    if ("layout/item_bind_instructor_0".equals(tag)) {
                        return new PersonRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bind_instructor is invalid. Received: " + tag);
                case 26:
                    if ("layout/item_clip_card_0".equals(tag)) {
                        return new ClipCardItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_clip_card is invalid. Received: " + tag);
                case 27:
                    if ("layout/item_color_0".equals(tag)) {
                        return new ItemColorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
                case 28:
                    if ("layout/item_country_0".equals(tag)) {
                        return new ItemCountryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
                case 29:
                    if ("layout/item_favorite_search_0".equals(tag)) {
                        return new ItemFavoriteSearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_favorite_search is invalid. Received: " + tag);
                case 30:
                    if ("layout/item_generic_selectable_0".equals(tag)) {
                        return new ItemGenericSelectableBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_generic_selectable is invalid. Received: " + tag);
                case 31:
                    if ("layout/item_header_generic_0".equals(tag)) {
                        return new ItemHeaderGenericBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_header_generic is invalid. Received: " + tag);
                case 32:
                    if ("layout/item_opening_hours_0".equals(tag)) {
                        return new OpeningHoursItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_opening_hours is invalid. Received: " + tag);
                case 33:
                    if ("layout/item_participant_0".equals(tag)) {
                        return new ParticipantItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_participant is invalid. Received: " + tag);
                case 34:
                    // item_subscription and its addon row use separately named classes:
                    // SubscriptionBinding here and AddonItemBindingImpl in case 35.
                    if ("layout/item_subscription_0".equals(tag)) {
                        return new SubscriptionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subscription is invalid. Received: " + tag);
                case 35:
                    if ("layout/item_subscription_addon_0".equals(tag)) {
                        return new AddonItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subscription_addon is invalid. Received: " + tag);
                case 36:
                    if ("layout/item_user_field_0".equals(tag)) {
                        return new UserFieldBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_field is invalid. Received: " + tag);
                case 37:
                    // main_custom_page is wrapped by WebViewBinding; as in other cases, the class
                    // name gives no hint of the layout.
                    if ("layout/main_custom_page_0".equals(tag)) {
                        return new WebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_custom_page is invalid. Received: " + tag);
                case 38:
                    if ("layout/row_opening_hours_0".equals(tag)) {
                        return new OpeningHoursBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_opening_hours is invalid. Received: " + tag);
                case 39:
                    // search_filter resolves to ClassFilterBinding, so a search for the layout
                    // name will not find the class.
                    if ("layout/search_filter_0".equals(tag)) {
                        return new ClassFilterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for search_filter is invalid. Received: " + tag);
                case 40:
                    // view_activity_class_details yields ClassDetailsViewBindingImpl, which is
                    // distinct from ActivityClassDetailsBinding used for activity_class_details in
                    // case 2.
                    if ("layout/view_activity_class_details_0".equals(tag)) {
                        return new ClassDetailsViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_activity_class_details is invalid. Received: " + tag);
                case 41:
                    if ("layout/view_activity_details_0".equals(tag)) {
                        return new ViewActivityDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_activity_details is invalid. Received: " + tag);
                case 42:
                    if ("layout/view_activity_dialog_0".equals(tag)) {
                        return new ViewActivityDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_activity_dialog is invalid. Received: " + tag);
                case 43:
                    if ("layout/view_center_details_0".equals(tag)) {
                        return new ViewCenterDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_center_details is invalid. Received: " + tag);
                case 44:
                    if ("layout/view_dialog_info_0".equals(tag)) {
                        return new ViewDialogInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_dialog_info is invalid. Received: " + tag);
                case 45:
                    // view_empty_state_strings resolves to ContactInfoBindingImpl, another class
                    // named apart from its layout.
                    if ("layout/view_empty_state_strings_0".equals(tag)) {
                        return new ContactInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_empty_state_strings is invalid. Received: " + tag);
                case 46:
                    if ("layout/view_login_0".equals(tag)) {
                        return new LoginFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_login is invalid. Received: " + tag);
                case 47:
                    // The three search selector layouts, cases 47 to 49, map to
                    // DatesSelectorBindingImpl, DaysSelectorBinding and TimeSelectorBinding.
                    if ("layout/view_search_dates_selector_0".equals(tag)) {
                        return new DatesSelectorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_dates_selector is invalid. Received: " + tag);
                case 48:
                    if ("layout/view_search_day_selector_0".equals(tag)) {
                        return new DaysSelectorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_day_selector is invalid. Received: " + tag);
                case 49:
                    if ("layout/view_search_time_selector_0".equals(tag)) {
                        return new TimeSelectorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_time_selector is invalid. Received: " + tag);
                case 50:
                    // Last case; a case number above 50 cannot occur because the table holds none.
                    if ("layout/view_text_item_0".equals(tag)) {
                        return new ItemTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_text_item is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids missing from layoutIds, since every case from 1 to 50 either
        // returns or throws.
        return null;
    }

    /**
     * Handles a layout given as several root views, but only views[0] is inspected. Traced through
     * the condition, it never returns a binding: a null or empty array, an unknown layout or a
     * tagged first view all give null, and only a known layout whose first view is untagged
     * throws.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks run left to right, so views[0] is read only after the array is known to be
        // non-empty and the layout is known.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a known layout whose first root view has no tag.
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Looks the id up in DataBindingNames; any id outside 0 to 5 returns null, the SparseArray
        // default for absent keys.
        return DataBindingNames.names.get(localId);
    }

    /**
     * Maps binding-variable ids to names: 0 is "_all", and 1 to 5 are variable names in
     * alphabetical order, from activityInstructorData to viewModel.
     */
    private static class DataBindingNames {
        /**
         * Capacity 6 matches the six entries put below.
         */
        static final SparseArray<String> names = new SparseArray<>(6);

        static {
            names.put(0, "_all");
            names.put(1, "activityInstructorData");
            names.put(2, "bottomText");
            names.put(3, "text");
            names.put(4, "viewData");
            names.put(5, "viewModel");
        }
    }
}
