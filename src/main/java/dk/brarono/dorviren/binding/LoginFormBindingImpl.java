/*
 * Concrete login-screen binding. It finds thirteen views by id plus the root FrameLayout by tag,
 * passes them in base-constructor order to LoginFormBinding, and keeps the root privately. There
 * are no variables, so invalidateAll only schedules a pass and executeBindings only clears the
 * flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public class LoginFormBindingImpl extends LoginFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids take slots 1 to 13 and slot 0 is the root, which is why mapBindings is asked for 14
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.login_background, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.login_logo, 3);
    sViewsWithIds.put(R.id.login_form, 4);
    sViewsWithIds.put(R.id.edit_username, 5);
    sViewsWithIds.put(R.id.edit_password, 6);
    sViewsWithIds.put(R.id.login_layout, 7);
    sViewsWithIds.put(R.id.btn_login, 8);
    sViewsWithIds.put(R.id.loader, 9);
    sViewsWithIds.put(R.id.not_member, 10);
    sViewsWithIds.put(R.id.forgotten_password, 11);
    sViewsWithIds.put(R.id.change_domain, 12);
    sViewsWithIds.put(R.id.domain_tv, 13);
  }

  private final FrameLayout root;

  // dirty flag
  private long mDirtyFlags = -1L;

  public LoginFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LoginFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, not slot numbers. For example, R.id.edit_password
    // is slot 6, passed as editPassword and stored in input; R.id.edit_username is slot 5 and ends
    // in passwordInput.
    super(bindingComponent, root, 0, (TextView) bindings[8], (LinearLayout) bindings[12], (LinearLayout) bindings[2], (TextView) bindings[13], (EditText) bindings[6], (AppCompatEditText) bindings[5], (TextView) bindings[11], (ImageView) bindings[9], (ImageView) bindings[1], (LinearLayout) bindings[4], (FrameLayout) bindings[7], (ImageView) bindings[3], (TextView) bindings[10]);
    // This private root is the slot 0 FrameLayout. It is a separate view from the inherited form
    // field, which holds login_layout (slot 7).
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Narrows the all-bits initial mask to 0x1 and schedules the first pass.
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
      // Returns true for any id without storing a value.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the mask completes the pass; no view is written.
      mDirtyFlags = 0;
    }
  }
}
