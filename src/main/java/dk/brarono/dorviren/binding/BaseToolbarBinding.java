/*
 * Base binding for a layout whose only bound view is a toolbar. The seat-booking and custom-page
 * bindings each hold one as their included toolbar, and ToolbarBinding extends it.
 */
package dk.brarono.dorviren.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

abstract public class BaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
