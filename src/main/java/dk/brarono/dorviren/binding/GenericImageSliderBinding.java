/*
 * Finds the image, pager and page indicator by id, with the root FrameLayout at slot 0, and hands
 * them to ImageSliderBinding. Nothing in the layout is bound, so the dirty flag only records that
 * a first rebind is pending and executeBindings just clears it; setVariable, onFieldChange and
 * hasPendingBindings follow from that.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dorviren.middlesex.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds R.layout.generic_image_slider. Three views are found by id; there are no expressions.
 */
public class GenericImageSliderBinding extends ImageSliderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
    }
    // views
    private final FrameLayout mboundView0;

    public GenericImageSliderBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots in total, so mapBindings returns an array of length 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GenericImageSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ImageSliderBinding's order (image, indicator, pager), which is not slot
        // order: the indicator is slot 3 and the pager slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CirclePageIndicator) bindings[3]
            , (ViewPager) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and this never marks
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
