/*
 * Concrete binding for the search time selector. Its constructor reads the view tree once into a
 * 15-slot array using the index map below and passes fourteen slots to BaseTimeSelectorBinding.
 * The root LinearLayout in slot 0 stays private. The layout has nothing to observe, so
 * invalidation, the pending check and executeBindings only set and clear bit 0x1.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

@SuppressWarnings("unchecked")
public class TimeSelectorBinding extends BaseTimeSelectorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIndexMap;
    static {
        sIncludes = null;
        sViewIndexMap = new SparseIntArray();
        // Indices follow the layout: each frame takes an odd slot and its text view the next even
        // slot, from 1 and 2 for the from field up to 13 and 14 for all day.
        sViewIndexMap.put(R.id.from_layout, 1);
        sViewIndexMap.put(R.id.from_text, 2);
        sViewIndexMap.put(R.id.to_layout, 3);
        sViewIndexMap.put(R.id.to_text, 4);
        sViewIndexMap.put(R.id.morning_layout, 5);
        sViewIndexMap.put(R.id.tv_morning_search_time, 6);
        sViewIndexMap.put(R.id.noon_layout, 7);
        sViewIndexMap.put(R.id.tv_noon_search_time, 8);
        sViewIndexMap.put(R.id.afternoon_layout, 9);
        sViewIndexMap.put(R.id.tv_afternoon_time_selector, 10);
        sViewIndexMap.put(R.id.evening_layout, 11);
        sViewIndexMap.put(R.id.tv_evening_time_selector, 12);
        sViewIndexMap.put(R.id.allday_layout, 13);
        sViewIndexMap.put(R.id.tv_allday_search_time, 14);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public TimeSelectorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewIndexMap));
    }
    private TimeSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base lists layouts before texts, so the indices here jump around. Trace:
        // R.id.tv_allday_search_time is 14, and bindings[14] is the eleventh argument, alldayText.
        // R.id.evening_layout is 11, the third argument, eveningLayout.
        super(bindingComponent, root, 0
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[9]
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[13]
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[11]
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[5]
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[7]
            , (dk.brarono.dorviren.widgets.TintedFrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and a rebind queued, so a pass runs soon after creation.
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
