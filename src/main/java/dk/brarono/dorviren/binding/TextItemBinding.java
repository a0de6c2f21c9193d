/*
 * Provides the single text view of the view_text_item layout and inflates that layout, optionally
 * into a parent. inflate passes the parent and the attach flag straight through with the default
 * binding component, and inflateInternal casts the result to this type.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

abstract public class TextItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;
    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TextItemBinding inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // A non-null root supplies the layout params for the inflated root even when attachToRoot
        // is false, as list adapters usually need. When root is null, the attach flag has no
        // effect.
        return (TextItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_text_item, root, attachToRoot, bindingComponent);
    }

}
