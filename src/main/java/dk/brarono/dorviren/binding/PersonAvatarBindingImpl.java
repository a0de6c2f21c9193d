/*
 * Binds an InstructorItem to the avatar row. setViewModel stores the item and marks bit 0x2.
 * executeBindings loads the avatar from the instructor id, sets the display name and shows the
 * action icon according to the item's selected flag. The selected ObservableBoolean is registered
 * in observer slot 0, so toggling it calls onFieldChange, which marks bit 0x1 and leads to a pass
 * that changes only the icon's visibility. The click listener is attached on the pass after
 * invalidateAll and sends action-icon clicks to the item's listener.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.dorviren.entities.SimplePerson;
import dk.brarono.dorviren.listeners.PositionClickListener;
import dk.brarono.dorviren.ui.availablebookings.InstructorItem;
import dk.brarono.dorviren.ui2.ViewUtils;

public class PersonAvatarBindingImpl extends PersonAvatarBinding implements PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback;

    public PersonAvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, avatar, name text and action icon, all found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PersonAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observer slot, which is used for the selected flag.
        super(bindingComponent, root, 1
            , (CircleImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.avatar.setTag(null);
        this.actionIcon.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets 0x4, and executeBindings attaches the click listener only
                // when that bit is present.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other ids return false, because this layout has a single variable.
        if (1 == variableId) {
            setViewModel((InstructorItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null item is accepted as well; the next pass then clears the name, gives the image loader
     * a null id and passes false to the visibility helper.
     */
    public void setViewModel(InstructorItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's own property observers before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observer, so every other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what a whole-value change such as ObservableBoolean.set reports. Any other
     * field id leaves the flags alone and returns false, so no rebind follows.
     */
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true asks the binding to schedule a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change that arrives during the pass set a new
        // bit and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelInstructorId = null;
        ObservableBoolean viewModelSelected = null;
        String viewModelInstructorDisplayName = null;
        boolean viewModelSelectedGet = false;
        InstructorItem viewModel = mViewModel;

        // 0x7 means the selected flag, the item or a full invalidation changed. For example, a
        // toggle alone gives flags 0x1, and 0x1 & 0x7 is nonzero, so the selected value is read
        // again.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 leaves out the selected bit, so a toggle alone (0x1 & 0x6 = 0) skips reading the
            // name and instructor again.
            if ((dirtyFlags & 0x6L) != 0) {
                SimplePerson viewModelInstructor = null;
                if (viewModel != null) {
                    // read viewModel.instructorDisplayName
                    viewModelInstructorDisplayName = viewModel.getDisplayName();
                    // read viewModel.instructor
                    viewModelInstructor = viewModel.getInstructor();
                }
                if (viewModelInstructor != null) {
                    // read viewModel.instructor.id
                    viewModelInstructorId = viewModelInstructor.getId();
                }
            }
            // The observable is fetched again whenever any of the three bits is set, so a new
            // item's flag replaces the old one.
            if (viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.getSelected();
            }
            // Registers the current observable in slot 0, replacing any earlier one or clearing it
            // when null, so that later toggles reach onFieldChange.
            updateRegistration(0, viewModelSelected);
            if (viewModelSelected != null) {
                // read viewModel.selected.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
        }
        // The avatar and name change only with the item or a full invalidation, so the image is
        // not reloaded on every toggle.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewUtils.loadImage(this.avatar, viewModelInstructorId);
            TextViewBindingAdapter.setText(this.nameText, viewModelInstructorDisplayName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on toggles as well as item changes, and a null observable counts as false.
            ViewUtils.setVisibleState(this.actionIcon, viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-invalidation bit reaches here, so the listener is set once per
            // invalidateAll and not on every item change.
            this.actionIcon.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View view) {
        // Position and view are ignored. The item is read when the click happens, and a missing
        // item or listener makes the click do nothing.
        InstructorItem viewModel = mViewModel;
        if (viewModel != null) {
            InstructorItem.OnInstructorClickListener viewModelListener = viewModel.getListener();
            if (viewModelListener != null) {
                viewModelListener.onClick(viewModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
