/*
 * Concrete binding whose layout root is itself the TextView. The single slot is found by tag, no
 * ids are mapped, and the dirty-flag cycle has no variables, so a pass only clears the flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OpeningHoursItemBindingImpl extends OpeningHoursItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No id map, because the layout has only the tagged root in slot 0.
    sViewsWithIds = null;
  }

  // dirty flag
  private long mDirtyFlags = -1L;

  public OpeningHoursItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private OpeningHoursItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the layout root cast to TextView, so text and the root are the same view. A layout
    // whose root is not a TextView fails this cast.
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    // Clears the tag on that shared root/text view before setRootTag stores this binding on the
    // root.
    this.text.setTag(null);
    setRootTag(root);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Accepts every id and stores nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass only resets the mask.
      mDirtyFlags = 0;
    }
  }
}
