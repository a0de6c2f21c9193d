/*
 * Base type for the subscription list row. It exposes the row's outer layout and its date, price,
 * status and title text views, and it inflates that row layout with no parent. The image view
 * passed to the constructor is not stored.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class SubscriptionItemBinding extends ViewDataBinding {
  // views
  public final LinearLayout mRoot;
  public final TextView dateText;
  public final TextView priceText;
  public final TextView statusText;
  public final TextView titleText;

  protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout root
      , TextView dateText
      , ImageView imageView
      , TextView priceText
      , TextView statusText
      , TextView titleText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRoot = root;
    this.dateText = dateText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.titleText = titleText;
  }
  /**
   * Shortcut that uses the default component; the root comes back with no parent.
   */
  public static SubscriptionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SubscriptionItemBinding inflate(LayoutInflater inflater, Object component) {
    // The cast assumes that the binding made for the row layout is a SubscriptionItemBinding.
    return (SubscriptionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_subscription, null, false, component);
  }
}
