/*
 * Binds a TextLines model and a label into three TextViews using a dirty-flag bitmask. setModel
 * sets 0x1, setLabel sets 0x2 and invalidateAll sets 0x4, and each of them requests a rebind.
 * executeBindings snapshots and clears the mask under the lock, then rewrites only the views whose
 * inputs changed: model changes touch subtitle and value, and label changes touch title.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.brarono.dorviren.ui.clipcard.TextLines;

public class ContactInfoBindingImpl extends ContactInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // A null id map means all four views are found by their layout tags. Slot 0 is the root
    // ConstraintLayout and slots 1 to 3 are the text views.
    sViewsWithIds = null;
  }

  private final ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ContactInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ContactInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes title, slot 2 subtitle and slot 1 value.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.value.setTag(null);
    setRootTag(root);
    // Sets the mask to 0x4, so the first pass matches both the 0x5 and 0x6 tests and writes every
    // view even if no variable was ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // Only ids 4 (model) and 2 (label) are accepted. Any other id returns false and changes
    // nothing. A value of the wrong type throws ClassCastException at the cast.
    if (4 == variableId) {
      setModel((TextLines) variable);
    }
    else if (2 == variableId) {
      setLabel((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(TextLines Model) {
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 4 are told at once, but the views change only when executeBindings
    // runs later.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLabel(String Label) {
    this.label = Label;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and resetting under the lock means a setter that runs during a pass sets a fresh
      // bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TextLines model = this.model;
    String label = this.label;
    java.lang.String valueString1 = null;
    java.lang.String subtitleValue = null;
    java.lang.String valueString0 = null;
    boolean hasLabel = false;
    boolean subtitleVisibility = false;

    // 0x5 matches a model change (0x1) or a full invalidate (0x4). With a null model both lines
    // stay null, so subtitle and value get null text and subtitleVisibility is false.
    if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.getLine(1)
                    valueString1 = model.getLine(1);
                    // read model.getLine(0)
                    valueString0 = model.getLine(0);
                }
                subtitleValue = valueString1;
                // read subtitleValue != null
                subtitleVisibility = (subtitleValue) != (null);
    }
    // 0x6 matches a label change (0x2) or a full invalidate (0x4). hasLabel is true exactly when
    // label is non-null.
    if ((dirtyFlags & 0x6L) != 0) {



                // read label != null
                hasLabel = (label) != (null);
    }
    // Example: after only setLabel("Phone") the mask is 0x2. Then 0x2 & 0x5 is 0, so the model
    // views are untouched, while 0x2 & 0x6 is 2, so title gets "Phone" and visible state true.
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, label);
        dk.brarono.dorviren.ui2.ViewUtils.setVisibleState(this.title, hasLabel);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleValue);
        dk.brarono.dorviren.ui2.ViewUtils.setVisibleState(this.subtitle, subtitleVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, valueString0);
    }
  }
}
