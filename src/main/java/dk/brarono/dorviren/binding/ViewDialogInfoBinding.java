/*
 * Binds the info dialog layout to MessageDialogBinding's five view fields. mapBindings gathers the
 * root and five views found by id into six slots, and the constructor reorders them into the
 * parent's parameters. It then keeps the root, tags it with this binding and marks the binding
 * dirty. Rebinding has nothing to evaluate, so it only clears the flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binds R.layout.view_dialog_info. Five views are found by id; there are no expressions.
 */
public class ViewDialogInfoBinding extends MessageDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon, title, message and the two buttons take slots 1 to 5, and the root takes slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.messageText, 3);
        sViewsWithIds.put(R.id.primaryButton, 4);
        sViewsWithIds.put(R.id.secondaryButton, 5);
    }
    // views
    private final LinearLayout mboundView0;

    public ViewDialogInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots hold the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewDialogInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is iconImage from slot 1, messageText from slot 3, the buttons from slots 4
        // and 5, and titleText from slot 2 last. A view whose type differs throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (TextView) bindings[2]
            );
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Reports true from construction until executeBindings first runs.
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
        // No observed fields exist, so changes never mark the binding dirty.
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
