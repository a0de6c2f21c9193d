/*
 * Gives typed access to the activity dialog's title, select-all view and list, which the subclass
 * fills from its slot array, and inflates that layout.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.view_activity_dialog: title, select-all row and list of the activity
 * dialog.
 */
public abstract class ViewActivityDialogBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so it can be any widget in the layout.
   */
  public final View selectAllView;

  public final TextView titleText;

  protected ViewActivityDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, View selectAllView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.selectAllView = selectAllView;
    this.titleText = titleText;
  }

  /**
   * Inflated with no parent and not attached, so the caller must add the root view.
   */
  public static ViewActivityDialogBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<ViewActivityDialogBinding>inflateInternal(inflater, R.layout.view_activity_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }
}
