/*
 * Holds typed handles to the slider layout's image, CirclePageIndicator and ViewPager, which the
 * subclass constructor sets once, and inflates that layout. The indicator and the pager are kept
 * as separate fields, and nothing here links them.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dorviren.middlesex.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binding for R.layout.generic_image_slider: a pager with its page indicator over a single image.
 */
public abstract class ImageSliderBinding extends ViewDataBinding {
  public final ImageView image;

  public final CirclePageIndicator indicator;

  public final ViewPager pager;

  protected ImageSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, CirclePageIndicator indicator, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.indicator = indicator;
    this.pager = pager;
  }

  /**
   * Unlike the dialog and list factories here, this one takes a parent and an attach flag. With
   * attachToRoot false, the parent only supplies layout parameters and the view is not added to
   * it.
   */
  public static ImageSliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ImageSliderBinding>inflateInternal(inflater, R.layout.generic_image_slider, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
