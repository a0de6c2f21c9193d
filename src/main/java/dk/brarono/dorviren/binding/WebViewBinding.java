/*
 * Binding for a web page screen: a root LinearLayout with an included toolbar, a WebView, a
 * progress bar and a bottom bar with back, forward and refresh buttons. It has no variables of its
 * own. Each binding pass clears its flags and then executes the toolbar binding, and invalidation
 * and pending-work checks are passed on to that binding. A toolbar change reported through local
 * field 0 sets bit 0x1.
 */
package dk.brarono.dorviren.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorviren.middlesex.R;

public class WebViewBinding extends BaseCustomPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Eight slots: root 0, the included toolbar binding 1 and the six id-only views 2 to 7.
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The toolbar layout is included directly under the root in slot 0.
        includes.setIncludes(0, new String[]{"default_toolbar"}, new int[]{1}, new int[]{R.layout.default_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.webView, 2);
        viewsWithIds.put(R.id.progress_bar, 3);
        viewsWithIds.put(R.id.bottom_navigation, 4);
        viewsWithIds.put(R.id.navigate_backward, 5);
        viewsWithIds.put(R.id.navigate_forward, 6);
        viewsWithIds.put(R.id.button_refresh, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the toolbar binding. The array slots follow the
        // superclass order of bottom bar, refresh, back, forward, progress bar, toolbar and
        // WebView.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (BaseToolbarBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh; the toolbar is invalidated separately on the next line.
            dirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, because only this binding's pass flushes it.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id without storing a value.
        return variableSet;
    }

    private boolean onToolbarChanged(BaseToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only sets a flag; executeBindings reads no flag bits, so a toolbar change
                    // just triggers another pass.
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
                return onToolbarChanged((BaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner so its lifecycle-aware bindings follow this
        // screen.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first means a change made while the toolbar binds marks this binding dirty
            // again.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    /**
     * Replaced by 0x2 when the constructor calls invalidateAll.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

}
