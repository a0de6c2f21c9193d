/*
 * Holds the views of a collapsing-toolbar screen that a caller fills: the button container, the
 * content layout, the toolbar and the image slider shown in the collapsing area. The subclass
 * passes every tagged view in a fixed parameter order. Only the parameters stored here become
 * public fields.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import dk.brarono.dorviren.widgets.imageslider.ImageSlider;

public abstract class CollapsingImageSliderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageSlider toolbarImageSlider;

  /**
   * The parameter order must match the casts in the implementing class, which pulls each view from
   * its lookup array by index.
   */
  protected CollapsingImageSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button, FrameLayout buttonLayout, CollapsingToolbarLayout collapsingToolbar,
      LinearLayout contentLayout, NestedScrollView scrollingContent, Toolbar toolbar,
      ImageSlider toolbarImageSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.toolbarImageSlider = toolbarImageSlider;
  }
}
