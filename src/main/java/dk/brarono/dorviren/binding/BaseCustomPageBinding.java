/*
 * Wraps the custom-page layout, which has a web view, three images and a progress bar under a
 * toolbar, and hands out typed references to them. The static inflate method builds the layout
 * through the data-binding inflater and returns it as this type. The constructor registers the
 * included toolbar binding as a child.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

abstract public class BaseCustomPageBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final BaseToolbarBinding toolbarLayout;
    protected BaseCustomPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
        , ProgressBar progressBar
        , BaseToolbarBinding toolbar
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.toolbarLayout = toolbar;
        setContainedBinding(this.toolbarLayout);
    }

    @NonNull
    public static BaseCustomPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component, which stays null unless one was installed
        // through DataBindingUtil.setDefaultComponent.
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseCustomPageBinding inflateInternal(@NonNull LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned view is detached and its
        // root layout params are not resolved against a parent. The cast holds only if the binding
        // created for main_custom_page is a subclass of this type.
        return (BaseCustomPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_custom_page, null, false, bindingComponent);
    }

}
