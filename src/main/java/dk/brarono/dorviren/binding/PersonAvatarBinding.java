/*
 * Declares the person-avatar row's image, action icon and name views, plus the InstructorItem
 * slot. The implementation fills that slot through setViewModel and reads it both when rebinding
 * and when the action icon is clicked.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.brarono.dorviren.ui.availablebookings.InstructorItem;

public abstract class PersonAvatarBinding extends ViewDataBinding {
  // views
  public final CircleImageView avatar;
  public final ImageView actionIcon;
  public final TextView nameText;
  // variables
  protected InstructorItem mViewModel;

  protected PersonAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CircleImageView avatar
      , ImageView actionIcon
      , TextView nameText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.actionIcon = actionIcon;
    this.nameText = nameText;
  }
}
