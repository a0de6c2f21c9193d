/*
 * Declares the three text views of the clip-card row and the view-model slot. ClipCardBindingImpl
 * fills that slot through setItem and reads it in executeBindings, and the views are public so
 * callers can reach them directly.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.dorviren.ui.clipcard.ClipCardUsageViewModel;

public abstract class ClipCardBinding extends ViewDataBinding {
  // views
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView statusText;
  // variables
  protected ClipCardUsageViewModel mItem;

  protected ClipCardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView titleText
      , TextView subtitleText
      , TextView statusText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }
}
