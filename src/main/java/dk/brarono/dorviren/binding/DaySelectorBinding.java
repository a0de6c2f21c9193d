/*
 * Base type for the weekday selector. For each day from Monday to Sunday it exposes a frame layout
 * paired with a text view, which gives callers fourteen public views to label or toggle. Inflation
 * creates the selector layout without a parent. The outer LinearLayout passed as the constructor's
 * first view argument is not kept as a field.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class DaySelectorBinding extends ViewDataBinding {
  // views
  public final FrameLayout fridayLayout;
  public final TextView fridayText;
  public final FrameLayout mondayLayout;
  public final TextView mondayText;
  public final FrameLayout saturdayLayout;
  public final TextView saturdayText;
  public final FrameLayout sundayLayout;
  public final TextView sundayText;
  public final FrameLayout thursdayLayout;
  public final TextView thursdayText;
  public final FrameLayout tuesdayLayout;
  public final TextView tuesdayText;
  public final FrameLayout wednesdayLayout;
  public final TextView wednesdayText;

  /**
   * After the outer layout, the parameters run Monday through Sunday, layout then text for each
   * day. A caller passing views by position must keep that order, or days get swapped without any
   * error.
   */
  protected DaySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout root
      , FrameLayout mondayLayout
      , TextView mondayText
      , FrameLayout tuesdayLayout
      , TextView tuesdayText
      , FrameLayout wednesdayLayout
      , TextView wednesdayText
      , FrameLayout thursdayLayout
      , TextView thursdayText
      , FrameLayout fridayLayout
      , TextView fridayText
      , FrameLayout saturdayLayout
      , TextView saturdayText
      , FrameLayout sundayLayout
      , TextView sundayText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fridayLayout = fridayLayout;
    this.fridayText = fridayText;
    this.mondayLayout = mondayLayout;
    this.mondayText = mondayText;
    this.saturdayLayout = saturdayLayout;
    this.saturdayText = saturdayText;
    this.sundayLayout = sundayLayout;
    this.sundayText = sundayText;
    this.thursdayLayout = thursdayLayout;
    this.thursdayText = thursdayText;
    this.tuesdayLayout = tuesdayLayout;
    this.tuesdayText = tuesdayText;
    this.wednesdayLayout = wednesdayLayout;
    this.wednesdayText = wednesdayText;
  }
  /**
   * Uses the default component; see the two-argument form.
   */
  public static DaySelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DaySelectorBinding inflate(LayoutInflater inflater, Object component) {
    // The root comes back with no parent, so the caller must place it.
    return (DaySelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_search_day_selector, null, false, component);
  }
}
