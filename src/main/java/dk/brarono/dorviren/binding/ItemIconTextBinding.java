/*
 * Binds a TextLines item into a row with two text views: the first line of the item goes to one
 * view and the second line to the other. setItem sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings reacts to either through mask 0x3 and rewrites both texts. Nothing is observed,
 * so a change inside the TextLines object only shows after setItem or invalidateAll is called
 * again.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorviren.middlesex.R;

public class ItemIconTextBinding extends BaseTitledBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The icon has only an id, so it is found through this map and takes slot 3.
        viewsWithIds.put(R.id.icon, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * The -1 start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ItemIconTextBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root is 0, the two text views are 1 and 2, and the icon is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ItemIconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Variable id 4 carries the item. Any other id returns false.
        if (4 == variableId) {
            setItem((dk.brarono.dorviren.ui.clipcard.TextLines) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable dk.brarono.dorviren.ui.clipcard.TextLines item) {
        // Stored before the flag is set, so the pass that the flag triggers reads the new item.
        this.textLines = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and nothing is registered, so no field change is ever
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemSubtitle0 = null;
        java.lang.String itemTitle = null;
        dk.brarono.dorviren.ui.clipcard.TextLines item = this.textLines;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String[] itemLines = null;

                if (item != null) {
                    // read item.lines
                    itemLines = item.getLines();
                }


                // getFromArray returns null for an index out of range. For example, with lines =
                // {"A"}, the subtitle view gets "A" and the title view gets null.
                if (itemLines != null) {
                    // read item.lines[0]
                    itemSubtitle0 = getFromArray(itemLines, 0);
                    // read item.lines[1]
                    itemTitle = getFromArray(itemLines, 1);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle0);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
}
