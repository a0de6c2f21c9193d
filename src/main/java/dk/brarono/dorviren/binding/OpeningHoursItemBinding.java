/*
 * Abstract binding for an opening-hours row whose only exposed view is one TextView. Its factories
 * inflate item_opening_hours detached from any parent.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class OpeningHoursItemBinding extends ViewDataBinding {
  public final TextView text;

  protected OpeningHoursItemBinding(Object localFieldObject, View root, int localFieldCount,
      TextView text) {
    super(localFieldObject, root, localFieldCount);
    this.text = text;
  }

  public static OpeningHoursItemBinding inflate(LayoutInflater inflater) {
    // Delegates with the default component held by DataBindingUtil.
    return inflateWithDataComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpeningHoursItemBinding inflateWithDataComponent(LayoutInflater inflater,
      Object localFieldObject) {
    // With parent null and attachToRoot false, the returned binding's root is not added to any
    // view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_opening_hours, null, false, localFieldObject);
  }
}
