/*
 * Binds the color item layout with a two-slot array. The tagged text view fills slot 1, and the
 * root frame, slot 0, doubles as the colorLayout field. There are no variables or observed
 * objects, so a dirty-flag word under the instance lock is the only state. invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public class ItemColorBindingImpl extends ItemColorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The text view is the only id that needs a slot. The root needs no entry because mapBindings
    // always places it in slot 0.
    sViewsWithIds.put(R.id.color_text, 1);
  }

  public ItemColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 2 covers the root frame and the one mapped text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root itself, so the colorLayout field and the binding's root are the same
    // view.
    super(bindingComponent, root, 0
        , (dk.brarono.dorviren.widgets.TintedTextView) bindings[1]
        , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[0]
        );
    // The root's tag is cleared through the parent field, since no separate root field exists
    // here.
    this.colorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty flag, so hasPendingBindings returns true until executeBindings
        // runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is accepted and ignored, because the layout has no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The rebind only resets the flag, because nothing in the layout is bound to data.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
