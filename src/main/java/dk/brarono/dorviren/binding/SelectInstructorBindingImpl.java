/*
 * Maps the instructor-selection screen into ten slots, the root plus nine views found by id, and
 * hands those nine to SelectInstructorBinding2 in its parameter order. No data is bound, so the
 * dirty flag only tracks the single rebind requested at construction.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

public class SelectInstructorBindingImpl extends SelectInstructorBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sets the slots: app bar 1, toolbar 2, search view 3, select-all frame 4, selected text 5,
     * clear text 6, recycler 7, empty text 8, progress 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.select_instructor_search_view, 3);
        sViewsWithIds.put(R.id.layout_select_all, 4);
        sViewsWithIds.put(R.id.text_selected, 5);
        sViewsWithIds.put(R.id.text_clear, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.text_empty, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }
    // views
    private final ConstraintLayout mRoot;

    public SelectInstructorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is one more than the id map's nine entries, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SelectInstructorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers jump around because the base constructor takes views in its own order.
        // Moving an entry changes which view each field holds, and a type mismatch fails the cast.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (ProgressBar) bindings[9]
            , (RecyclerView) bindings[7]
            , (SearchView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (Toolbar) bindings[2]
            );
        // This must match the layout's root type, because any other root class fails the cast.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables or observers.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Reports any id as set and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all this pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
