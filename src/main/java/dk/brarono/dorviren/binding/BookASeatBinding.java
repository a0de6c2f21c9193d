/*
 * Concrete binding for the seat-booking layout. The constructor walks the inflated view tree once
 * through mapBindings into a 20-slot array, casts each slot into the base-class constructor, then
 * queues an initial rebind. The included toolbar is the one nested binding. It is local field 0,
 * and invalidation, pending checks and lifecycle owner all cascade into it. Its changes set dirty
 * bit 0x1. executeBindings only clears the flags and runs the toolbar's pending bindings.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorviren.middlesex.R;

@SuppressWarnings("unchecked")
public class BookASeatBinding extends BaseBookASeatBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIndexMap;
    static {
        // The size matches the count passed to mapBindings. setIncludes records that the view at
        // index 1, the app bar, contains one include of default_toolbar, and that include's
        // binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1
            , new String[] {"default_toolbar"}
            , new int[] {2}
            , new int[] {R.layout.default_toolbar});
        sViewIndexMap = new SparseIntArray();
        // Index 0 is the root, and indices 1 and 2 are the app bar and the toolbar include, so the
        // id lookups start at 3. The private constructor reads each of these indices back by
        // position.
        sViewIndexMap.put(R.id.bubble_description_layout, 3);
        sViewIndexMap.put(R.id.bubble_description_instructor, 4);
        sViewIndexMap.put(R.id.bubble_description_selected, 5);
        sViewIndexMap.put(R.id.bubble_description_available, 6);
        sViewIndexMap.put(R.id.bubble_description_occupied, 7);
        sViewIndexMap.put(R.id.description_layout, 8);
        sViewIndexMap.put(R.id.book_a_seat_header_tv, 9);
        sViewIndexMap.put(R.id.book_a_seat_description_tv, 10);
        sViewIndexMap.put(R.id.current_label, 11);
        sViewIndexMap.put(R.id.tv_selected, 12);
        sViewIndexMap.put(R.id.selected_label, 13);
        sViewIndexMap.put(R.id.barrier, 14);
        sViewIndexMap.put(R.id.bubble_layout, 15);
        sViewIndexMap.put(R.id.book_a_seat_chart, 16);
        sViewIndexMap.put(R.id.button_layout, 17);
        sViewIndexMap.put(R.id.button, 18);
        sViewIndexMap.put(R.id.book_a_seat_progress_bar, 19);
    }

    public BookASeatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewIndexMap));
    }
    private BookASeatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the slot the toolbar binding is observed in. The casts
        // follow the base parameter order, not the index order. For example, R.id.tv_selected maps
        // to 12, and bindings[12] is the last argument, which is stored as selectedText. A wrong
        // index fails with ClassCastException only when the types differ.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (dk.brarono.dorviren.ui.bookaseat.chart.BubbleChart) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (dk.brarono.dorviren.binding.BaseToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // The app bar and root are found through their layout tags rather than ids. mapBindings
        // has already read those tags, so they are cleared here.
        this.appBar.setTag(null);
        this.rootLayout.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2, the catch-all bit, replaces any toolbar bit, because a full
                // rebind covers the toolbar anyway.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well keeps a full rebind from leaving the toolbar stale.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, so anything that waits on
        // this binding also waits for the toolbar.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((dk.brarono.dorviren.binding.BaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(dk.brarono.dorviren.binding.BaseToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the library's id for all properties of the child changing. Other ids
            // fall through and return false without marking anything.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the toolbar binding observe LiveData with the same lifecycle
        // as this screen.
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before any work runs. A toolbar change marked
            // during the run therefore survives and schedules a fresh pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
