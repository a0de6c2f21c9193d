/*
 * Binds the settings layout and its included toolbar. mapBindings fills a 22-slot array: slot 0 is
 * the root layout, slot 1 the app bar, slot 2 the toolbar's own binding created from the include
 * table, and slots 3 to 21 come from the id table. Because the toolbar is a child binding, every
 * lifecycle call here is forwarded to it. invalidateAll dirties both bindings, hasPendingBindings
 * checks both, setLifecycleOwner passes the owner down, and executeBindings runs the child after
 * clearing this binding's flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorviren.middlesex.R;

public class SettingsBindingImpl extends SettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include table is sized to the same 22 slots as the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    // The view in slot 1 contains one include of R.layout.default_toolbar, whose binding is placed
    // in slot 2. That is why slot 2 is later cast to BaseToolbarBinding, not to a view.
    sIncludes.setIncludes(1, 
            new String[] {"default_toolbar"},
            new int[] {2},
            new int[] {R.layout.default_toolbar});
    sViewsWithIds = new SparseIntArray();
    // Plain tagged views start at slot 3, because slots 1 and 2 are taken by the app bar and the
    // included toolbar.
    sViewsWithIds.put(R.id.settings_no_user_layout2, 3);
    sViewsWithIds.put(R.id.settings_swipe_refresh, 4);
    sViewsWithIds.put(R.id.profileImageView, 5);
    sViewsWithIds.put(R.id.headerPersonalInfoTextView, 6);
    sViewsWithIds.put(R.id.userFieldsContainer, 7);
    sViewsWithIds.put(R.id.headerSubscriptionsTextView, 8);
    sViewsWithIds.put(R.id.subscriptionsContainer, 9);
    sViewsWithIds.put(R.id.clipCardsView, 10);
    sViewsWithIds.put(R.id.clipCardsTextView, 11);
    sViewsWithIds.put(R.id.clipCardsDescriptionTextView, 12);
    sViewsWithIds.put(R.id.clipCardsContainer, 13);
    sViewsWithIds.put(R.id.countrySettingsContainer, 14);
    sViewsWithIds.put(R.id.headerSettingsTextView, 15);
    sViewsWithIds.put(R.id.userCountryItem, 16);
    sViewsWithIds.put(R.id.userCountryText, 17);
    sViewsWithIds.put(R.id.suggestedCountriesSwitch, 18);
    sViewsWithIds.put(R.id.showCalendarReminderSwitch, 19);
    sViewsWithIds.put(R.id.headerVersionTextView, 20);
    sViewsWithIds.put(R.id.appVersionTextView, 21);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final BaseToolbarBinding defaultToolbar;

  public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 22 covers the root, the app bar, the include slot and the nineteen ids numbered 3
    // to 21.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[20]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
        , (androidx.appcompat.widget.SwitchCompat) bindings[19]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.appcompat.widget.SwitchCompat) bindings[18]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[7]
        );
    // The app bar is tagged so mapBindings can find it as an include holder, so its tag is cleared
    // here like the root's.
    this.appBarLayout.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Slot 2 holds a binding object, not a view, created by mapBindings from the include table.
    this.defaultToolbar = (dk.brarono.dorviren.binding.BaseToolbarBinding) bindings[2];
    // Makes this binding the toolbar binding's container, so the toolbar's rebind requests go
    // through this binding.
    setContainedBinding(this.defaultToolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidating the child as well makes a full refresh of the settings screen also redraw the
    // toolbar.
    defaultToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending for this binding, even when this binding's own
    // flag is clear.
    if (defaultToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the toolbar binding follows the same lifecycle as this screen.
    defaultToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Every variable id is accepted without effect, since the settings layout declares none.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings as part of this binding's pass. That call is what clears
    // the child's pending state after invalidateAll.
    executeBindingsOn(defaultToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
