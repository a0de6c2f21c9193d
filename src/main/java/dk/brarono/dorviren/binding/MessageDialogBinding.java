/*
 * Exposes the info dialog's icon, title, message and two buttons as final fields, which the
 * subclass constructor fills from its slot array, plus a factory that inflates the dialog layout.
 * The binding declares no variables, so content and listeners have to be set through these fields.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.view_dialog_info: icon, title, message and two buttons of a message dialog.
 */
public abstract class MessageDialogBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView messageText;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView titleText;

  protected MessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView messageText, Button primaryButton, Button secondaryButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
  }

  /**
   * Inflated with no parent and not attached, so whatever shows the dialog must add the root view
   * itself.
   */
  public static MessageDialogBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<MessageDialogBinding>inflateInternal(inflater, R.layout.view_dialog_info, null, false, DataBindingUtil.getDefaultComponent());
  }
}
