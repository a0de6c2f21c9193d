/*
 * Holds the generic activity layout's content frame and its included toolbar binding, and inflates
 * that layout.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.activity_generic: a content frame under the included default toolbar.
 */
public abstract class SearchItemSelectorBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final BaseToolbarBinding toolbar;

  public final BaseToolbarBinding toolbarLayout;

  /**
   * toolbar, toolbarLayout and toolbarBinding all hold the same included binding, so each name
   * gives the same object.
   */
  public final BaseToolbarBinding toolbarBinding;

  protected SearchItemSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, BaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbar;
    this.toolbarBinding = toolbar;
    // Registers the toolbar binding as contained in this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.toolbar);
  }

  /**
   * Inflated without a parent or attachment, so the caller sets the root as its content.
   */
  public static SearchItemSelectorBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<SearchItemSelectorBinding>inflateInternal(inflater, R.layout.activity_generic, null, false, DataBindingUtil.getDefaultComponent());
  }
}
