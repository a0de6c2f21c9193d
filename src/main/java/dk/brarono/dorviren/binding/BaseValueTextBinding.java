/*
 * Base for a binding that shows one string in a single text view. The protected text field holds
 * the last value set: ValueTextBinding writes it in setText and copies it into the view when
 * bindings run.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class BaseValueTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    protected String text;
    protected BaseValueTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
