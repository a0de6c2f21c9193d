/*
 * Concrete binding for the participant list item. It finds five views by id and the root by tag,
 * hands all six to ParticipantItemBinding, and runs a dirty-flag cycle with no variables, so a
 * pass binds nothing.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParticipantItemBindingImpl extends ParticipantItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // participant_avatar is slot 1, participant_indicator 2, participant_name 3,
    // participant_item_menu 4 and participant_item_menu_img 5. Slot 0 is the root, so 6 slots are
    // mapped.
    sViewsWithIds.put(R.id.participant_avatar, 1);
    sViewsWithIds.put(R.id.participant_indicator, 2);
    sViewsWithIds.put(R.id.participant_name, 3);
    sViewsWithIds.put(R.id.participant_item_menu, 4);
    sViewsWithIds.put(R.id.participant_item_menu_img, 5);
  }

  // dirty flag
  private long mDirtyFlags = -1L;

  public ParticipantItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ParticipantItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot 4 FrameLayout (participant_item_menu) goes in as participantItenMenu and slot 0 as
    // rootLayout, the one view the base class keeps.
    super(bindingComponent, root, 0, (CircleImageView) bindings[1], (CircleImageView) bindings[2], (FrameLayout) bindings[0], (FrameLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[3]);
    // this.root is the inherited slot 0 FrameLayout. Its tag is cleared before setRootTag stores
    // this binding on the View parameter.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-bits initial mask with 0x1 and requests the first rebind.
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
      // Returns true for every id; no variable is stored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the mask is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
