/*
 * Binds the center details layout to CenterDetailsBinding's eighteen view fields. mapBindings
 * fills nineteen slots with the root and the views found by id, and the constructor reorders them
 * into the parent's parameters. It then keeps the root, tags it with this binding and marks it
 * dirty. Nothing is bound by expression, so rebinds only clear the flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binds R.layout.view_center_details. Eighteen views are found by id; there are no expressions.
 */
public class ViewCenterDetailsBinding extends CenterDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 follow the layout's sections: the name, then the address, phone, email and
        // manager groups, then the opening-hours section and its rows, and the trailing view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.addressLabel, 2);
        sViewsWithIds.put(R.id.address, 3);
        sViewsWithIds.put(R.id.locationIcon, 4);
        sViewsWithIds.put(R.id.phoneContainer, 5);
        sViewsWithIds.put(R.id.phoneLabel, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.phoneIcon, 8);
        sViewsWithIds.put(R.id.emailContainer, 9);
        sViewsWithIds.put(R.id.emailLabel, 10);
        sViewsWithIds.put(R.id.email, 11);
        sViewsWithIds.put(R.id.emailIcon, 12);
        sViewsWithIds.put(R.id.managerContainer, 13);
        sViewsWithIds.put(R.id.managerLabel, 14);
        sViewsWithIds.put(R.id.manager, 15);
        sViewsWithIds.put(R.id.openingHoursSection, 16);
        sViewsWithIds.put(R.id.openingHoursRows, 17);
        sViewsWithIds.put(R.id.trailingView, 18);
    }
    // views
    private final LinearLayout mboundView0;

    public ViewCenterDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 19 is the root plus eighteen views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ViewCenterDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example, slot 3
        // (address) is passed first, slot 1 (name) eleventh, and slot 18 (trailingView) last. A
        // type mismatch throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[12]
            , (TextView) bindings[10]
            , (ImageView) bindings[4]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[8]
            , (TextView) bindings[6]
            , (View) bindings[18]
            );
        // The root must be a LinearLayout, and its layout tag is cleared before setRootTag stores
        // this binding on it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit covers the whole binding, since there are no separate expressions
                // to track.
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
        // Accepts any variable id with true, but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, because no view content is bound here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
