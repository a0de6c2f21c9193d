/*
 * Binds an InstructorItem to a row. The avatar is loaded by instructor id, the name comes from the
 * display name, the icon shows the item's observable selected flag, and clicks on the icon go to
 * the item's listener. Bit 0x1 marks a change in the selected flag, 0x2 a new item and 0x4 a full
 * refresh. The full refresh is also the only pass that attaches the click listener. onItemClick
 * reads the current item at click time, so the listener does not need to be attached again when
 * the item changes.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.brarono.dorviren.listeners.PositionClickListener;
import dk.brarono.dorviren.ui.availablebookings.InstructorItem;
import dk.brarono.dorviren.ui2.ViewUtils;

public class PersonRowBinding extends PersonAvatarBinding2 implements PositionClickListener.ItemClickListener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public PersonRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Every view has a binding tag, so no id map is needed. Four slots: root 0, avatar 1, name
        // 2, icon 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    
    private PersonRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the item's selected ObservableBoolean.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Runs after the click listener is created, because the full-refresh pass that this
        // schedules attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
        // Variable id 4 carries the item, and the same id is used in notifyPropertyChanged.
        if (4 == variableId) {
            setItem((dk.brarono.dorviren.ui.availablebookings.InstructorItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable dk.brarono.dorviren.ui.availablebookings.InstructorItem item) {
        this.mItem = item;
        synchronized(this) {
            // 0x2 matches masks 0x6 and 0x7, so the avatar, name and selected state are reapplied.
            // The listener is not attached again because 0x2 & 0x4 is 0.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    private boolean onSelectedChanged(ObservableBoolean Selected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x1 only matches mask 0x7. For example, toggling selected sets flags 0x1,
                    // which updates the icon state but leaves the avatar and name alone.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemInstructorId = null;
        boolean selectedGet = false;
        java.lang.String itemDisplayName = null;
        dk.brarono.dorviren.ui.availablebookings.InstructorItem item = this.mItem;
        androidx.databinding.ObservableBoolean Selected = null;
        dk.dorviren.entities.SimplePerson itemInstructor = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.instructor
                    itemInstructor = item.getInstructor();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }


                // read item.instructor.id
                itemInstructorId = itemInstructor != null ? itemInstructor.getId() : null;
            }
                // The selected flag is read on every pass, so the registration follows whichever
                // ObservableBoolean the current item holds.
                if (item != null) {
                    // read item.selected
                    Selected = item.getSelected();
                }
                // Registers in slot 0 so that toggles reach onSelectedChanged. A null item
                // unregisters the previous observable.
                updateRegistration(0, Selected);


                // A missing item or a missing flag is shown as not selected.
                if (Selected != null) {
                    // read item.selected.get()
                    selectedGet = Selected.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The id is null when there is no item or no instructor.
            ViewUtils.loadImage(this.avatar, itemInstructorId);
            TextViewBindingAdapter.setText(this.nameText, itemDisplayName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewUtils.setSelectedState(this.iconView, selectedGet);
        }
        // Attached once on the full-refresh pass; the listener itself looks up the current item on
        // each click.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        dk.brarono.dorviren.ui.availablebookings.InstructorItem item = this.mItem;
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            InstructorItem.OnInstructorClickListener itemListener = item.getListener();
            if (itemListener != null) {
                itemListener.onClick(item);
            }
        }
    }
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
