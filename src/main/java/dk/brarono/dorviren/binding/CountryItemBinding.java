/*
 * Holds the views of one row in a country list: a tinted row container, the country name, a frame
 * around the selection control, and a check box. Callers get an instance from inflate, passing the
 * parent and attachToRoot so the row can be created inside a list container. The short overload
 * adds the default component, and the deprecated one performs the inflation.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedLinearLayout;

public abstract class CountryItemBinding extends ViewDataBinding {
  @NonNull
  public final TintedLinearLayout countryRow;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final FrameLayout selectionFrame;

  @NonNull
  public final CheckBox countryCheckBox;

  protected CountryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintedLinearLayout countryRow, TextView countryName, FrameLayout selectionFrame,
      CheckBox countryCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryRow = countryRow;
    this.countryName = countryName;
    this.selectionFrame = selectionFrame;
    this.countryCheckBox = countryCheckBox;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach flag unchanged. A list adapter typically passes its
    // parent with false so the row gets the parent's layout parameters without being attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_country. With a non-null root and attachToRoot true, the row is added
    // to root during inflation.
    return ViewDataBinding.<CountryItemBinding>inflateInternal(inflater, R.layout.item_country, root, attachToRoot, component);
  }
}
