/*
 * Abstract screen binding that holds an included GradientToolbarBinding. The contentLayout
 * argument is accepted but not kept.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GradientToolbarScreenBinding extends ViewDataBinding {
  public final GradientToolbarBinding toolbar;

  protected GradientToolbarScreenBinding(Object localFieldObject, View root, int localFieldCount,
      LinearLayout contentLayout, GradientToolbarBinding toolbar) {
    super(localFieldObject, root, localFieldCount);
    this.toolbar = toolbar;
    // Registers this binding as the toolbar's container, so the toolbar's rebind requests go
    // through this binding.
    setContainedBinding(this.toolbar);
  }
}
