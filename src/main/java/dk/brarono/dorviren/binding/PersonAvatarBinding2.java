/*
 * Abstract holder for a person row: a circular avatar, an icon, a name text and the bindable
 * InstructorItem that subclasses read when binding.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.brarono.dorviren.ui.availablebookings.InstructorItem;

public abstract class PersonAvatarBinding2 extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected InstructorItem mItem;

  /**
   * The imageView argument is stored as iconView.
   */
  protected PersonAvatarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ImageView imageView, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.iconView = imageView;
    this.nameText = nameText;
  }
}
