/*
 * Binds a layout whose root is a single TextView to one string variable. Callers set the string
 * through setVariable or setText. Either path marks dirty bit 0x1 and requests a rebind, and
 * executeBindings then copies text into the view. Bit 0x2, set by invalidateAll, forces the same
 * write on the first pass after creation.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ValueTextBinding extends BaseValueTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIndexMap;
    static {
        sIncludes = null;
        sViewIndexMap = null;
    }

    public ValueTextBinding(DataBindingComponent bindingComponent, View root) {
        // No index map is needed, because the TextView root in slot 0 is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewIndexMap));
    }
    private ValueTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        switch(variableId) {
        // variable id of the text
        case 3 :
            setText((String) variable);
            return true;
        }
        // Any other id is not handled here and returns false.
        return false;
    }

    public void setText(@Nullable String text) {
        // The value is stored before the bit is set, so the pass that the bit triggers reads it. A
        // null value is passed through unchanged.
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 3, the same id setVariable accepts.
        notifyPropertyChanged(3);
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
            // The flags are snapshotted and cleared under the lock. A setText that lands after
            // this point marks the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textText = text;
        // Mask 0x3 covers both the text bit and the invalidate bit. If setText("Hi") runs before
        // the first pass, the flags go from 0x2 to 0x3, the write runs and the flags end at 0. A
        // pass that starts with flags 0 skips the write.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
