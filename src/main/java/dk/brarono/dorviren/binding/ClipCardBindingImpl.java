/*
 * Binds one ClipCardUsageViewModel to the clip-card row. setItem stores the model, marks bit 0x1
 * and asks for a rebind. executeBindings then copies and clears the flags under the lock, reads
 * the usage name, date text, attendee text, visibility and colour from the model, and writes them
 * to the three text views. invalidateAll sets bit 0x2, so the first pass from the constructor runs
 * the same updates even before any model is set. Views are found by tag because no id map is
 * supplied.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dorviren.entities.subscription.ClipCardUsage;
import dk.brarono.dorviren.ui.clipcard.ClipCardUsageLabel;
import dk.brarono.dorviren.ui.clipcard.ClipCardUsageViewModel;
import dk.brarono.dorviren.ui2.ViewUtils;

public class ClipCardBindingImpl extends ClipCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mRoot;

    public ClipCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus three tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClipCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the title, slot 3 the subtitle and slot 2 the status, so the order here
        // differs from slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears each lookup tag once the view is held in a field.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (4 == variableId) {
            setItem((ClipCardUsageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is stored as well; the next pass then sets all three texts to null, passes
     * false to the visibility helper and passes colour 0 to the tint helper.
     */
    public void setItem(ClipCardUsageViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own property observers before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int itemColor = 0;
        String itemParticipantsAttendeesText = null;
        String itemUsageName = null;
        ClipCardUsageViewModel item = mItem;
        String itemDateText = null;
        boolean itemVisible = false;

        // Copying and clearing together under the lock means a setItem that arrives during the
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both the model bit and the invalidate bit. For example, after setItem the
        // flags are 0x1, and 0x1 & 0x3 is 1, so every value is read again.
        if ((dirtyFlags & 0x3L) != 0) {
            ClipCardUsageLabel itemParticipants = null;
            ClipCardUsage itemUsage = null;
            // With a null model every getter is skipped, which leaves the defaults null, false and
            // 0.
            if(item != null) {
                // read item.color
                itemColor = item.getColor();
                // read item.dateText
                itemDateText = item.getDateText();
                // read item.visible
                itemVisible = item.isVisible();
                // read item.usage
                itemUsage = item.getUsage();
                // read item.participants
                itemParticipants = item.getParticipants();
            }
            // Usage and participants are null-checked separately, so a model that lacks one of
            // them still fills the other views.
            if (itemUsage != null) {
                // read item.usage.name
                itemUsageName = itemUsage.getName();
            }
            if (itemParticipants != null) {
                // read item.participants.attendeesText
                itemParticipantsAttendeesText = itemParticipants.getAttendeesText();
            }
        }
        // All five writes share one condition, so any model change refreshes the whole row.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemUsageName);
            TextViewBindingAdapter.setText(this.subtitleText, itemDateText);
            TextViewBindingAdapter.setText(this.statusText, itemParticipantsAttendeesText);
            ViewUtils.setVisibleState(this.statusText, itemVisible);
            ViewUtils.tintCompoundDrawables(this.statusText, itemColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
