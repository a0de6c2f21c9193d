/*
 * Binds the class-details content layout to its typed fields by mapping every tagged view into a
 * 30-slot array and casting each slot into the parent constructor. Slot 0 is the root layout, and
 * slots 1 to 29 come from the id-to-index table filled in the static block. The binding declares
 * no variables and observes nothing, so its only state is a dirty-flag word guarded by the
 * instance lock. invalidateAll sets the word and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public class ClassDetailsViewBindingImpl extends ClassDetailsViewBinding {
  /**
   * Null because this layout includes no other layouts, so mapBindings has no nested bindings to
   * create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. The indices here must match the casts in the
   * private constructor, and 29 is the highest, which is why the array is sized 30.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // For example, R.id.booking_details_name lands in slot 1, and the constructor casts
    // bindings[1] to TextView and passes it as bookingDetailsName.
    sViewsWithIds.put(R.id.booking_details_name, 1);
    sViewsWithIds.put(R.id.booking_details_date, 2);
    sViewsWithIds.put(R.id.booking_details_time, 3);
    sViewsWithIds.put(R.id.club_layout, 4);
    sViewsWithIds.put(R.id.tv_center_class_details, 5);
    sViewsWithIds.put(R.id.club_text, 6);
    sViewsWithIds.put(R.id.center_navigation, 7);
    sViewsWithIds.put(R.id.club_address_text, 8);
    sViewsWithIds.put(R.id.instructor_layout, 9);
    sViewsWithIds.put(R.id.tv_instructor_class_details, 10);
    sViewsWithIds.put(R.id.instructor_text, 11);
    sViewsWithIds.put(R.id.seats_info_layout, 12);
    sViewsWithIds.put(R.id.tv_seat_info_header, 13);
    sViewsWithIds.put(R.id.tv_seat_info_body, 14);
    sViewsWithIds.put(R.id.seats_layout, 15);
    sViewsWithIds.put(R.id.tv_spaces_class_details, 16);
    sViewsWithIds.put(R.id.seats_text, 17);
    sViewsWithIds.put(R.id.color_layout, 18);
    sViewsWithIds.put(R.id.tv_color_class_details, 19);
    sViewsWithIds.put(R.id.color_text, 20);
    sViewsWithIds.put(R.id.description_layout, 21);
    sViewsWithIds.put(R.id.tv_description_class_details, 22);
    sViewsWithIds.put(R.id.description, 23);
    sViewsWithIds.put(R.id.attendants_layout, 24);
    sViewsWithIds.put(R.id.tv_attendees_class_details, 25);
    sViewsWithIds.put(R.id.attendant_count, 26);
    sViewsWithIds.put(R.id.attendant_list, 27);
    sViewsWithIds.put(R.id.tv_attendees_list_class_details, 28);
    sViewsWithIds.put(R.id.attendant_list_content, 29);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ClassDetailsViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree from root and fills a 30-entry array using sViewsWithIds,
    // then the private constructor unpacks it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private ClassDetailsViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The first argument after 0 is bindings[26], the view registered as R.id.attendant_count,
    // cast to TextView for the attendantCount parameter. Each later cast follows the parent's
    // parameter order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[23]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        );
    // Slot 0 always holds the layout's root view, which the parent class keeps no field for.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to recognise the root, so the tag is not left on the
    // view.
    this.rootLayout.setTag(null);
    // Tags the root view with this binding so DataBindingUtil.getBinding can recover the binding
    // from the view later.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports true
    // until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means pending work. 0x1 is the single flag this binding uses, and the
        // field starts as all ones before construction finishes.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings through the base class instead of running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The read happens under the same lock that invalidateAll and executeBindings use to write
      // the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports true for every variable id without storing anything, since this layout declares no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no change to an observed object ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole of the work, because no expressions are bound. After
        // this, hasPendingBindings returns false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
