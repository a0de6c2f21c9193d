/*
 * Binds the selectable row layout to ActivitySelectorBinding's fields. mapBindings fills eight
 * slots with the root and seven views found by id, and the constructor hands them to the parent
 * out of slot order. The constructor then tags the root with this binding and marks it dirty.
 * Rebinding has no expressions to evaluate, so it only clears the flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedImageView;

/**
 * Binds R.layout.item_generic_selectable. The root FrameLayout is container, in slot 0; the other
 * views are found by id.
 */
public class ItemGenericSelectableBinding extends ActivitySelectorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 are the row frame, checkmark, name, name text, distance, count and info
        // icon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowFrame, 1);
        sViewsWithIds.put(R.id.checkmark, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.distanceText, 5);
        sViewsWithIds.put(R.id.countText, 6);
        sViewsWithIds.put(R.id.infoIcon, 7);
    }

    public ItemGenericSelectableBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 8 is the root plus seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGenericSelectableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ActivitySelectorBinding's parameter order rather than slot order.
        // For example, checkmark (slot 2) comes first, the root container (slot 0) second, and
        // rowFrame (slot 1) last. A type mismatch in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TintedImageView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            );
        // container holds the root, so clearing its tag frees the root's tag before setRootTag
        // stores this binding.
        this.container.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
