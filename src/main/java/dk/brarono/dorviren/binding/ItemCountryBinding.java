/*
 * Binds a country row layout to the fields that CountryItemBinding declares. mapBindings collects
 * the root TintedLinearLayout and three views found by id into a four-slot array. The constructor
 * passes them on in the parent's parameter order and marks the binding dirty. There are no
 * variables or observed fields, so rebinding only clears the dirty flag.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedLinearLayout;

/**
 * Binds R.layout.item_country. The root row is slot 0; name, selection frame and check box are
 * found by id.
 */
public class ItemCountryBinding extends CountryItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the name, the selection frame and the check box. Slot 0 is the root
        // and has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countryName, 1);
        sViewsWithIds.put(R.id.selectionFrame, 2);
        sViewsWithIds.put(R.id.countryCheckBox, 3);
    }

    public ItemCountryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCountryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast throws ClassCastException if a view's type in the layout differs, for example if
        // countryCheckBox were not a CheckBox.
        super(bindingComponent, root, 0
            , (TintedLinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (FrameLayout) bindings[2]
            , (CheckBox) bindings[3]
            );
        // countryRow is the inherited field filled from the root in slot 0. Its layout tag is
        // cleared before setRootTag stores this binding on the root view.
        this.countryRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 as the single dirty flag, and requestRebind schedules the pass that
                // clears it.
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
        // Nothing is observed, so a field change never triggers a rebind.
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
