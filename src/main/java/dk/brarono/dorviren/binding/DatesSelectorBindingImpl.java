/*
 * Maps the date selector's root and its four id-marked views into five slots, then hands the frame
 * layouts and text views to the base class in from/to order. There are no variables or observed
 * fields, so the dirty flag only tracks the initial rebind request.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedFrameLayout;

public class DatesSelectorBindingImpl extends DatesSelectorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 run from-layout, from-text, to-layout, to-text. This matches the base
     * constructor's order, so the array is passed straight through.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fromLayout, 1);
        sViewsWithIds.put(R.id.fromText, 2);
        sViewsWithIds.put(R.id.toLayout, 3);
        sViewsWithIds.put(R.id.toText, 4);
    }
    // views
    private final LinearLayout mRoot;

    public DatesSelectorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the four id-mapped views plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DatesSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TintedFrameLayout) bindings[1]
            , (TextView) bindings[2]
            , (TintedFrameLayout) bindings[3]
            , (TextView) bindings[4]
            );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Reports success for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
