/*
 * Concrete binding for the instructor list item. It finds avatar, name and icon views by id and
 * the root LinearLayout by tag, and passes them to InstructorItemBinding. Its dirty-flag cycle has
 * no variables, so a pass only clears the flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InstructorItemBindingImpl extends InstructorItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // participant_avatar is slot 1 (avatar), participant_name slot 2 (name) and
    // participant_item_menu_img slot 3 (icon). Slot 0 is the root, hence 4 slots.
    sViewsWithIds.put(R.id.participant_avatar, 1);
    sViewsWithIds.put(R.id.participant_name, 2);
    sViewsWithIds.put(R.id.participant_item_menu_img, 3);
  }

  private final LinearLayout root;

  // dirty flag
  private long mDirtyFlags = -1L;

  public InstructorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private InstructorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base order avatar, icon, name, so the slots appear as 1, 3, 2.
    super(bindingComponent, root, 0, (CircleImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    // Inside this constructor, root is the View parameter, which shadows the private field;
    // this.root on the lines above is the field holding slot 0.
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
      // Every id is reported as accepted, though nothing is stored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass resets the mask and writes nothing to the views.
      mDirtyFlags = 0;
    }
  }
}
