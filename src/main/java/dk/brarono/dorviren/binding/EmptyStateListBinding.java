/*
 * Binds a clip-card detail view model to a two-pane layout that has an included toolbar and an
 * included empty-state block, and feeds the view model's item list into the RecyclerView. Setting
 * the view model, or a change in one of the two observables it exposes, sets a bit in dirtyFlags
 * and requests a rebind. executeBindings then reads only the values those bits cover and pushes
 * them into the views and the empty-state binding. Bit 0x1 is the observable field from getFooter,
 * 0x2 the item list, 0x4 the view model itself and 0x8 a full refresh. The included bindings are
 * invalidated, checked for pending work and executed together with this one.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorviren.middlesex.R;

public class EmptyStateListBinding extends FragmentClipcardDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Seven slots match the count passed to mapBindings: tagged views take slots 0 to 3, the
        // two included bindings take 4 and 5, and the id-only body layout takes 6.
        includes = new ViewDataBinding.IncludedLayouts(7);
        // The toolbar layout is included inside the view in slot 1, and its binding object lands
        // in slot 4.
        includes.setIncludes(1, new String[] {"default_toolbar"}, new int[] {4}, new int[] {R.layout.default_toolbar});
        // The empty-state layout is included inside the view in slot 3, and its binding lands in
        // slot 5.
        includes.setIncludes(3, new String[] {"view_empty_state_strings"}, new int[] {5}, new int[] {R.layout.view_empty_state_strings});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.body_layout, 6);
    }
    @NonNull
    private final BaseToolbarBinding toolbar;
    @NonNull
    private final ContactInfoBinding emptyState;

    public EmptyStateListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a seven-element array that the
        // private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private EmptyStateListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the registration slots used for the footer field (0)
        // and the item list (1). The array slots are passed in the superclass parameter order of
        // app bar, body, left, right and recycler view.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the binding tags that were used to find these views during mapping, now that the
        // views are held in fields.
        this.appBarLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.toolbar = (BaseToolbarBinding) bindings[4];
        // Attaching each included binding as contained routes its rebind requests through this
        // binding, so both are executed in the same pass.
        setContainedBinding(this.toolbar);
        this.emptyState = (ContactInfoBinding) bindings[5];
        setContainedBinding(this.emptyState);
        this.rightLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside every mask tested in executeBindings (0xf, 0xe, 0xd, 0xc), so a full
            // refresh recomputes every value.
            dirtyFlags = 0x8L;
        }
        // The included bindings keep their own flags, so they have to be invalidated separately.
        toolbar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, because it is only flushed from
        // this binding's executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the view model id; it is also the id passed to notifyPropertyChanged.
        // Any other id returns false, which tells the caller the variable was not taken.
        if (5 == variableId) {
            setViewModel((dk.brarono.dorviren.viewmodel.ClipCardDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.brarono.dorviren.viewmodel.ClipCardDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 falls inside masks 0xe, 0xd and 0xc, so a new view model causes the list, the
            // footer field and the header to be read again.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x1 only matches mask 0xd. For example, with flags 0x1, only the empty-state
                    // label is reset, because 0x1 & 0xe and 0x1 & 0xc are both 0.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onListChanged(ObservableList<Object> List, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 only matches mask 0xe, so a list change only resets the RecyclerView
                    // adapter.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the slots given to updateRegistration in executeBindings: 0 for
        // the footer field and 1 for the list.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onListChanged((ObservableList<Object>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        ObservableList viewModelList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        dk.brarono.dorviren.viewmodel.ClipCardDetailViewModel viewModel = mViewModel;
        dk.brarono.dorviren.ui.clipcard.TextLines viewModelState = null;
        ObservableField<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                        // read viewModel.list
                        viewModelList = viewModel.getItems();
                    }
                    // Registration runs even when the list is null, which drops the listener from
                    // any list registered before.
                    updateRegistration(1, viewModelList);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getFooter();
                    }
                    // Registers the footer field in slot 0 so that its changes reach
                    // onTitleChanged. A null field leaves the label value null.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The header is not observed, so it is only reapplied when the view model is replaced
            // or on a full refresh.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getHeader();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.emptyState.setLabel(viewModelTitleGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.emptyState.setModel(viewModelState);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Passes the view model's item binding and list to the collection adapter helper; the
            // remaining arguments are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelList, null, null, null, null);
        }
        // The included bindings run after this binding has set their label and model, so those
        // values take effect in the same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(emptyState);
    }
    /**
     * The all-ones start value is overwritten by the invalidateAll call in the constructor, which
     * runs after field initializers.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
