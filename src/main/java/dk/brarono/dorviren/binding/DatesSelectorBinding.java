/*
 * Base type for the from/to date selector. It keeps the two date text views as public fields and
 * offers inflation of the selector layout. The two TintedFrameLayout containers reach the
 * constructor but are not stored, so callers can reach only the text views.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedFrameLayout;

public abstract class DatesSelectorBinding extends ViewDataBinding {
  // views
  public final TextView fromText;
  public final TextView toText;

  protected DatesSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TintedFrameLayout fromLayout
      , TextView fromText
      , TintedFrameLayout toLayout
      , TextView toText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromText = fromText;
    this.toText = toText;
  }
  /**
   * Uses the default component, and the returned root has no parent until the caller attaches it.
   */
  public static DatesSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DatesSelectorBinding inflate(LayoutInflater inflater, Object component) {
    // The cast assumes the binding made for this layout is a DatesSelectorBinding.
    return (DatesSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_search_dates_selector, null, false, component);
  }
}
