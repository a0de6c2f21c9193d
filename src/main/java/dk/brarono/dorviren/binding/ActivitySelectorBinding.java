/*
 * Holds the eight views of one selectable row, assigned once by the concrete binding through the
 * constructor; the fields are final, so a row keeps the same views for the binding's whole life.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedImageView;

/**
 * Binding for R.layout.item_generic_selectable, the selectable row of the activity, center and
 * duration lists.
 */
public abstract class ActivitySelectorBinding extends ViewDataBinding {
  public final ImageView checkmark;

  public final FrameLayout container;

  public final TextView countText;

  public final TextView distanceText;

  /**
   * infoIcon is the app's TintedImageView, not a plain ImageView.
   */
  public final TintedImageView infoIcon;

  public final TextView name;

  public final TextView nameText;

  public final LinearLayout rowFrame;

  protected ActivitySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkmark, FrameLayout container, TextView countText, TextView distanceText,
      TintedImageView infoIcon, TextView name, TextView nameText, LinearLayout rowFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmark = checkmark;
    this.container = container;
    this.countText = countText;
    this.distanceText = distanceText;
    this.infoIcon = infoIcon;
    this.name = name;
    this.nameText = nameText;
    this.rowFrame = rowFrame;
  }

  /**
   * Takes a parent so the row's layout params come from the list container; pass attachToRoot
   * false when a RecyclerView adapter will attach the row itself. Uses the default binding
   * component.
   */
  public static ActivitySelectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySelectorBinding>inflateInternal(inflater, R.layout.item_generic_selectable, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
