/*
 * Builds the collapsing image slider binding by mapping the layout's tagged views into an 8-slot
 * array. Slot 0 is the coordinator root, and slots 1 to 7 come from the id table in the static
 * block. Each slot is cast and passed to the parent constructor in its parameter order. With no
 * variables and no observed objects, the only state is a dirty-flag word under the instance lock.
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * tests it.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public class CollapsingImageSliderBindingImpl extends CollapsingImageSliderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indices run from 1 to 7 and must agree with the casts in the private constructor. Adding an
    // id means growing the array size passed to mapBindings.
    sViewsWithIds.put(R.id.collapsing_toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_image_slider, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.scrollingContent, 4);
    sViewsWithIds.put(R.id.contentLayout, 5);
    sViewsWithIds.put(R.id.buttonLayout, 6);
    sViewsWithIds.put(R.id.button, 7);
  }

  // views
  @NonNull
  private final CoordinatorLayout coordinatorLayout;

  public CollapsingImageSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 covers the root in slot 0 plus the seven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CollapsingImageSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, R.id.toolbar_image_slider maps to slot 2, so bindings[2] is cast to ImageSlider
    // and reaches the parent as toolbarImageSlider.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[6]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (dk.brarono.dorviren.widgets.imageslider.ImageSlider) bindings[2]
        );
    // The root is kept here because the parent class has no field for it.
    this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the tag mapBindings used to locate the root view.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Registers this binding on the root and marks it dirty, so a rebind is pending from the
    // moment construction ends.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the one flag this binding uses, under the lock shared with executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The lock keeps the read consistent with concurrent invalidateAll or executeBindings calls.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every variable id and stores nothing, because the layout declares no variables.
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
        // No expressions are bound, so clearing the flag is all a rebind does.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
