/*
 * Keeps the instructor list and the selected-count text in step with a SelectInstructorViewModel.
 * Three dirty bits drive it: setViewModel sets 0x2, a change of the observed selectedCount arrives
 * through onFieldChange as 0x1, and invalidateAll sets 0x4. executeBindings copies and clears the
 * bits, reads from the view model only what those bits require, re-registers selectedCount as
 * observed field 0, then applies the list adapter and the text. Views with no bindings are found
 * by id and passed to SelectInstructorBinding.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

import dk.brarono.dorviren.ui.availablebookings.InstructorItem;
import dk.brarono.dorviren.ui.availablebookings.SelectInstructorViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

/**
 * Binds SelectInstructorViewModel to R.layout.fragment_select_instructor: its items and item
 * binding fill the list, and its selected count the "selected" text.
 */
public class FragmentSelectInstructorBinding extends SelectInstructorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.layout_select_all, 4);
        sViewsWithIds.put(R.id.text_selected, 5);
        sViewsWithIds.put(R.id.text_clear, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.text_empty, 8);
        // Ten slots: the root LinearLayout is 0 and the nine views found by id take 1 to 9.
        sViewsWithIds.put(R.id.progress, 9);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentSelectInstructorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSelectInstructorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: viewModel.selectedCount as field 0.
        super(bindingComponent, root, 1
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
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so other bits are discarded; 0x4 alone still meets both
                // the 0x6 and 0x7 masks, so everything is recomputed.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 5 is BR.viewModel; any other id is refused with false.
        if (5 == variableId) {
            setViewModel((SelectInstructorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SelectInstructorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 5, then asks for a rebind so the new view model's data
        // reaches the views.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedCount(ObservableInt viewModelSelectedCount, int fieldId) {
        // Only fieldId 0, BR._all, marks the count dirty; other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // bind sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectInstructorViewModel viewModel = mViewModel;
        ItemBinding<InstructorItem> viewModelItemBinding = null;
        DiffObservableList<InstructorItem> viewModelItemAdapter = null;
        ObservableInt viewModelSelectedCount = null;
        int viewModelSelectedCountGet = 0;
        String footerTextText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The item binding and item list are read only when the view model itself changed or
            // everything was invalidated (0x6); a count change alone (0x1) skips them.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.itemAdapter
                    viewModelItemAdapter = viewModel.getItemAdapter();
                }
            }
            if (viewModel != null) {
                // read viewModel.selectedCount
                viewModelSelectedCount = viewModel.getSelectedCount();
            }
            // Points observed field 0 at the current view model's selectedCount, so its later
            // changes come back as onFieldChange(0, ..., 0); with no view model the value passed
            // is null.
            updateRegistration(0, viewModelSelectedCount);
            if (viewModelSelectedCount != null) {
                // read viewModel.selectedCount.get()
                viewModelSelectedCountGet = viewModelSelectedCount.get();
            }
            // @string/centers_number_selected(viewModel.selectedCount)
            footerTextText = footerText.getResources().getString(R.string.centers_number_selected, viewModelSelectedCountGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only under 0x6, so a selection change refreshes the text without resetting the
            // list adapter; with a null view model both adapter arguments are null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItemAdapter, null, null, null, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, footerTextText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
