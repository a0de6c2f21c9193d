/*
 * Gives typed access to a center row's name text, checkmark image and distance text, and inflates
 * the favorite-search layout for that row. ItemFavoriteSearchBinding supplies these views from its
 * slot array.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.item_favorite_search, the center group row of the center selector.
 */
public abstract class ItemCenterBinding extends ViewDataBinding {
  public final TextView centerName;

  public final ImageView checkmark;

  public final TextView distanceText;

  protected ItemCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerName, ImageView checkmark, TextView distanceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerName = centerName;
    this.checkmark = checkmark;
    this.distanceText = distanceText;
  }

  /**
   * With attachToRoot false, the parent supplies layout parameters but the row is not added to it,
   * so whoever owns the parent must add it later.
   */
  public static ItemCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemCenterBinding>inflateInternal(inflater, R.layout.item_favorite_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
