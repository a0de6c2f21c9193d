/*
 * Concrete binding for a user-field row. The constructor collects the root LinearLayout and three
 * id-mapped views into a four-slot array, passes the three views to BaseUserFieldBinding, and
 * keeps the root privately. Nothing is observed and no variable is stored, so the binding cycle
 * only sets and clears dirty bit 0x1.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

@SuppressWarnings("unchecked")
public class UserFieldBinding extends BaseUserFieldBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIndexMap;
    static {
        sIncludes = null;
        sViewIndexMap = new SparseIntArray();
        // Slot 0 is the root, so the three ids take 1 to 3 and the array size is 4.
        sViewIndexMap.put(R.id.userFieldTitle, 1);
        sViewIndexMap.put(R.id.userFieldValue, 2);
        sViewIndexMap.put(R.id.disclosure, 3);
    }
    // views
    private final LinearLayout mboundView0;

    public UserFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIndexMap));
    }
    private UserFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is icon, title, value. R.id.disclosure at 3 becomes icon,
        // R.id.userFieldTitle at 1 becomes title, and R.id.userFieldValue at 2 becomes value.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has consumed it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After any call here, the binding reports pending work until executeBindings
                // clears the flag.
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
