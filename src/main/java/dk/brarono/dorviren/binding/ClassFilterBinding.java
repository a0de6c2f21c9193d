/*
 * Wires the class filter screen's layout to the fields of PreferencesBinding. The view tree is
 * scanned once, and each filter row's FrameLayout and TextView, plus the hide-full-classes switch,
 * are handed to the parent, while the root LinearLayout is kept here. No variables or observable
 * fields are bound, so the dirty flag only tracks whether a rebind was requested. invalidateAll
 * sets it, hasPendingBindings reports it and executeBindings clears it.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public class ClassFilterBinding extends PreferencesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root and
        // is not listed, so the highest slot is 20 and the array needs 21 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_layout, 1);
        sViewsWithIds.put(R.id.activity_text, 2);
        sViewsWithIds.put(R.id.center_layout, 3);
        sViewsWithIds.put(R.id.center_text, 4);
        sViewsWithIds.put(R.id.staff_activity_layout, 5);
        sViewsWithIds.put(R.id.staff_activity_text, 6);
        sViewsWithIds.put(R.id.duration_layout, 7);
        sViewsWithIds.put(R.id.duration_text, 8);
        sViewsWithIds.put(R.id.dates_layout, 9);
        sViewsWithIds.put(R.id.dates_text, 10);
        sViewsWithIds.put(R.id.color_layout, 11);
        sViewsWithIds.put(R.id.color_text, 12);
        sViewsWithIds.put(R.id.days_layout, 13);
        sViewsWithIds.put(R.id.days_text, 14);
        sViewsWithIds.put(R.id.instructor_layout, 15);
        sViewsWithIds.put(R.id.instructor_text, 16);
        sViewsWithIds.put(R.id.time_layout, 17);
        sViewsWithIds.put(R.id.time_text, 18);
        sViewsWithIds.put(R.id.hide_full_classes_layout, 19);
        sViewsWithIds.put(R.id.hide_full_classes_switch, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1 so every bit reads dirty before the constructor calls invalidateAll; all later
     * reads and writes happen under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public ClassFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds every view whose id appears in sViewsWithIds and places it in a 21-slot array
        // before delegating to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ClassFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the parent constructor's parameter order, not slot order,
        // which is why the color row (slots 11 and 12) comes before dates (slots 9 and 10). A
        // wrong slot either throws ClassCastException or puts the wrong view into a field.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped into a field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing else to track.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to copy into views; clearing the flag is what ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }
}
