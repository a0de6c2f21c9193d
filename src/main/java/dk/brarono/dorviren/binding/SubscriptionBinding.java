/*
 * Binds a subscription row whose root LinearLayout holds an icon, detail and price texts, and a
 * start-time block. The constructor maps six ids plus the root into a seven-slot array, passes
 * slots 1 to 6 to the base constructor in that constructor's parameter order, and keeps the root
 * privately. With no variables or observed fields, its binding cycle only sets and clears one
 * dirty bit.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

@SuppressWarnings("unchecked")
public class SubscriptionBinding extends SubscriptionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIndexMap;
    static {
        sIncludes = null;
        sViewIndexMap = new SparseIntArray();
        // Index 0 is reserved for the root and the ids fill 1 to 6, which gives the size 7 passed
        // to mapBindings.
        sViewIndexMap.put(R.id.subscription_icon, 1);
        sViewIndexMap.put(R.id.subscription_details_text, 2);
        sViewIndexMap.put(R.id.subscription_price_up_text, 3);
        sViewIndexMap.put(R.id.start_time_layout, 4);
        sViewIndexMap.put(R.id.subscription_valid_from_text, 5);
        sViewIndexMap.put(R.id.subscription_price_text, 6);
    }
    // views
    private final LinearLayout mboundView0;

    public SubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewIndexMap));
    }
    private SubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not the indices. The first is bindings[4] from
        // R.id.start_time_layout, and the third is bindings[1] from R.id.subscription_icon. Keep
        // this list and the index map in step whenever the layout changes.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings has already read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 0x1 set and a rebind queued.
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
        return false;
    }

    @Override
    protected void executeBindings() {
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
