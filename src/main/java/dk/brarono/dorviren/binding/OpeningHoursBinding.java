/*
 * Binding for an opening-hours row with two periods, each made of a container and a days text
 * view. It has no variables and nothing observed. Its only state is the dirty flag, which
 * invalidateAll sets and executeBindings clears.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public class OpeningHoursBinding extends RowOpeningHoursBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;


    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The four period views have only ids and take slots 1 to 4. The tagged root takes slot 0.
        viewsWithIds.put(R.id.openingHoursPeriod1, 1);
        viewsWithIds.put(R.id.openingHoursPeriod1Days, 2);
        viewsWithIds.put(R.id.openingHoursPeriod2, 3);
        viewsWithIds.put(R.id.openingHoursPeriod2Days, 4);
    }

    public OpeningHoursBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private OpeningHoursBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are handed over in the superclass order of period1, period1Days, period2,
        // period2Days and rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the root had a binding tag to clear.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id without storing a value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    /**
     * The start value is overwritten by the invalidateAll call in the constructor.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
