/*
 * Holds the two text views of the subscription add-on row and creates that row with no parent. No
 * layout variables are bound, so callers fill the price and title text themselves.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class AddonItemBinding extends ViewDataBinding {
  // views
  public final TextView priceText;
  public final TextView titleText;

  protected AddonItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView priceText
      , TextView titleText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.titleText = titleText;
  }
  /**
   * Passes the library's default binding component to the two-argument form.
   */
  public static AddonItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static AddonItemBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attach set to false returns a detached root, so the caller must add it to
    // a container.
    return (AddonItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_subscription_addon, null, false, component);
  }
}
