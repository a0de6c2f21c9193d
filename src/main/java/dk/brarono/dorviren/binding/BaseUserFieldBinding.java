/*
 * Exposes the icon, title and value views of a single user-field row. The inflate method builds
 * the item_user_field layout with the default binding component, detached from any parent, and
 * casts the result to this type. The constructor only stores the three views a subclass passes in.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

abstract public class BaseUserFieldBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView value;
    protected BaseUserFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView title
        , TextView value
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    @NonNull
    public static BaseUserFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseUserFieldBinding inflateInternal(@NonNull LayoutInflater inflater,
            Object bindingComponent) {
        // No parent is given, so the row's root layout params are not resolved until the caller
        // adds it to a container.
        return (BaseUserFieldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_user_field, null, false, bindingComponent);
    }

}
