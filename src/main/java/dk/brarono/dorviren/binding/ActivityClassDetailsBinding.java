/*
 * Fills the ten view slots of the class-details screen from the inflated tree and hands them to
 * ClassDetailsBinding, with slot 0 as the root FrameLayout. Nothing in the layout is bound to
 * data, so the binding's only work is to keep the included toolbar binding in step: invalidation,
 * pending checks, the lifecycle owner and execution are all forwarded to includedToolbar.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds R.layout.activity_class_details. The default_toolbar included in the app bar (slot 1)
 * becomes slot 7; title, info, button and image are classTitle, classInfo, classButton and
 * classImage.
 */
public class ActivityClassDetailsBinding extends ClassDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 for the root, 1 to 6 and 8 to 9 for views found by id, and 7 for the
        // toolbar binding included under the app bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"default_toolbar"}, new int[] {7}, new int[] {R.layout.default_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.frameLayout, 2);
        sViewsWithIds.put(R.id.classTitle, 3);
        sViewsWithIds.put(R.id.classInfo, 4);
        sViewsWithIds.put(R.id.classButton, 5);
        sViewsWithIds.put(R.id.footerLayout, 6);
        sViewsWithIds.put(R.id.nestedScrollView, 8);
        sViewsWithIds.put(R.id.classImage, 9);
    }
    // views
    private final FrameLayout mboundView0;

    public ActivityClassDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns the array indexed by those slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityClassDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (BaseToolbarBinding) bindings[7]
            , (NestedScrollView) bindings[8]
            , (ImageView) bindings[9]
            );
        // Clears the root's tag now that it is mapped; setRootTag then stores this binding on the
        // root view.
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
        // The toolbar is invalidated too, so a full refresh of this screen also rebinds its
        // toolbar.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here as well.
        if (includedToolbar.hasPendingBindings()) {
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
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Only the toolbar has bindings to run, and this call runs them now as part of this
        // binding's pass.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
