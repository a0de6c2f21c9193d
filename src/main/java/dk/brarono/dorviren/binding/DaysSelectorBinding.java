/*
 * Binds a weekday selector laid out as a scroll view around a row container, with one frame and
 * one text view for each day. The constructor collects 16 views into an array, hands slots 1 to 15
 * to the base constructor, and keeps the root scroll view privately. Nothing here is stored or
 * observed, so the binding cycle only sets and clears a single dirty bit.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

@SuppressWarnings("unchecked")
public class DaysSelectorBinding extends DaySelectorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIndexMap;
    static {
        // The layout includes no other layouts, so mapBindings gets no include table.
        sIncludes = null;
        sViewIndexMap = new SparseIntArray();
        // Slot 0 is the root scroll view. The row container takes 1 and the seven day pairs take 2
        // to 15, which is why the array size is 16.
        sViewIndexMap.put(R.id.days, 1);
        sViewIndexMap.put(R.id.monday_layout, 2);
        sViewIndexMap.put(R.id.monday_text, 3);
        sViewIndexMap.put(R.id.tuesday_layout, 4);
        sViewIndexMap.put(R.id.tuesday_text, 5);
        sViewIndexMap.put(R.id.wednesday_layout, 6);
        sViewIndexMap.put(R.id.wednesday_text, 7);
        sViewIndexMap.put(R.id.thursday_layout, 8);
        sViewIndexMap.put(R.id.thursday_text, 9);
        sViewIndexMap.put(R.id.friday_layout, 10);
        sViewIndexMap.put(R.id.friday_text, 11);
        sViewIndexMap.put(R.id.saturday_layout, 12);
        sViewIndexMap.put(R.id.saturday_text, 13);
        sViewIndexMap.put(R.id.sunday_layout, 14);
        sViewIndexMap.put(R.id.sunday_text, 15);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    public DaysSelectorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewIndexMap));
    }
    private DaysSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters follow the week, Monday (2, 3) to Sunday (14, 15). Every pair has the
        // same types, so swapping two days here would still compile and cast. It would silently
        // give a day the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // The root is the only mapped view not passed to the base. Its layout tag is cleared once
        // mapBindings has read it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set and a rebind queued, so hasPendingBindings reports true until the
        // first executeBindings runs.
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
        // No variable is stored; every id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does, and it makes hasPendingBindings return false
        // afterwards.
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
