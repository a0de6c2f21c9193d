/*
 * Abstract holder for an opening-hours row with two periods and a root layout. Its static inflate
 * methods create the binding for R.layout.row_opening_hours through the data binding library.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class RowOpeningHoursBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout period1;

  @NonNull
  public final TextView period1Days;

  @NonNull
  public final LinearLayout period2;

  @NonNull
  public final TextView period2Days;

  @NonNull
  public final LinearLayout rootLayout;

  protected RowOpeningHoursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout period1, TextView period1Days, LinearLayout period2, TextView period2Days,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.period1 = period1;
    this.period1Days = period1Days;
    this.period2 = period2;
    this.period2Days = period2Days;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static RowOpeningHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and without attaching, so the caller adds the root to
    // a container.
    return ViewDataBinding.<RowOpeningHoursBinding>inflateInternal(inflater, R.layout.row_opening_hours, null, false, component);
  }
}
