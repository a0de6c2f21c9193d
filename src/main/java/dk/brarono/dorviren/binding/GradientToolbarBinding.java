/*
 * Base type for the gradient toolbar layout's binding. It exposes no views, so its constructor
 * only passes the component and root on.
 */
package dk.brarono.dorviren.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.gradient_toolbar, included by activity_generic_transparent_toolbar.
 */
public abstract class GradientToolbarBinding extends ViewDataBinding {
  protected GradientToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
