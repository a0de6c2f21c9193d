/*
 * Abstract binding for an instructor list item, exposing its avatar, icon and name views. Its
 * static factories inflate the item_activity_instructor layout and return the binding the
 * data-binding library creates for it.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class InstructorItemBinding extends ViewDataBinding {
  public final CircleImageView avatar;

  public final ImageView icon;

  public final TextView name;

  protected InstructorItemBinding(Object localFieldObject, View root, int localFieldCount,
      CircleImageView avatar, ImageView icon, TextView name) {
    super(localFieldObject, root, localFieldCount);
    this.avatar = avatar;
    this.icon = icon;
    this.name = name;
  }

  public static InstructorItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, which stays null unless one was set
    // through DataBindingUtil.
    return inflateWithDataComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructorItemBinding inflateWithDataComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object localFieldObject) {
    // The layout is inflated into root and attached only when attachToRoot is true. The result is
    // returned typed as InstructorItemBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_activity_instructor, root, attachToRoot, localFieldObject);
  }
}
