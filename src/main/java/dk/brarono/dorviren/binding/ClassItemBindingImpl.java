/*
 * Concrete binding for the class list item. It finds nine views by tag and id, hands them to
 * ClassItemBinding, and runs a dirty-flag cycle with no variables. invalidateAll schedules a pass
 * and executeBindings only clears the flag, so no view is written here.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedTextView;

public class ClassItemBindingImpl extends ClassItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root, so the
    // ids take slots 1 to 8, which is why mapBindings is asked for 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.color_dot_layout, 1);
    sViewsWithIds.put(R.id.color_dot, 2);
    sViewsWithIds.put(R.id.name_text, 3);
    sViewsWithIds.put(R.id.time_text, 4);
    sViewsWithIds.put(R.id.seats_text, 5);
    sViewsWithIds.put(R.id.center_text, 6);
    sViewsWithIds.put(R.id.instructor_name_text, 7);
    sViewsWithIds.put(R.id.actions_button, 8);
  }

  // dirty flag
  private long mDirtyFlags = -1L;

  public ClassItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ClassItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type of its view and passed in base-constructor order, not slot
    // order. For example, R.id.center_text is slot 6 and becomes the centerText TintedTextView.
    super(bindingComponent, root, 0, (FrameLayout) bindings[8], (TintedTextView) bindings[6], (ImageView) bindings[2], (FrameLayout) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TintedTextView) bindings[5], (TextView) bindings[4]);
    // this.root is the inherited ConstraintLayout from slot 0, not the View parameter. Its tag is
    // cleared before setRootTag stores this binding on the root view.
    this.root.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts as -1 (all bits set) and is narrowed to 0x1 here, which schedules the
    // first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work until executeBindings has reset the mask to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Returns true for every id and stores nothing, because the class has no variable fields.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the mask is the whole pass. No view value is computed or written.
      mDirtyFlags = 0;
    }
  }
}
