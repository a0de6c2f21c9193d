/*
 * Screen binding whose root FrameLayout includes a gradient_toolbar layout and holds a content
 * LinearLayout. It defines no variables. Its mask covers the included toolbar (0x1) and a full
 * invalidate (0x2). Each lifecycle step (invalidate, pending check, lifecycle owner, execute) is
 * also forwarded to the toolbar binding, so the two stay in step.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorviren.middlesex.R;

public class GradientToolbarScreenBindingImpl extends GradientToolbarScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the gradient_toolbar binding included under the root at
        // index 0, and slot 2 is the contentLayout view. That makes 3 slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"gradient_toolbar"}, new int[] {1}, new int[] {R.layout.gradient_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 2);
    }
    // views
    private final FrameLayout mboundView0;

    public GradientToolbarScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GradientToolbarScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked local field, the included toolbar, which onFieldChange sees as localFieldId
        // 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[2]
            , (GradientToolbarBinding) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the View parameter.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar binding is invalidated too, so a full invalidate also redraws the included
        // layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true while either this mask or the toolbar's own bindings have work outstanding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any localFieldId other than 0 returns false and requests no rebind.
                return onChangeGradientToolbar((GradientToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGradientToolbar(GradientToolbarBinding GradientToolbar, int fieldId) {
        // Only the all-properties id (0) marks bit 0x1 and returns true. Any other fieldId returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Resets the mask, then runs the toolbar's pending bindings. This layout binds no views of
        // its own.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): gradientToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
