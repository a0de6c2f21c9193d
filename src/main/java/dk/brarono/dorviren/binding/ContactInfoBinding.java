/*
 * Abstract binding for a contact-info row with title, subtitle and value TextViews. Subclasses
 * store a TextLines model and a label string through the abstract setters and bind them into those
 * views.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.dorviren.ui.clipcard.TextLines;

public abstract class ContactInfoBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView subtitle;

  public final TextView value;

  protected TextLines model;

  protected String label;

  protected ContactInfoBinding(Object localFieldObject, View root, int localFieldCount,
      TextView title, TextView subtitle, TextView value) {
    super(localFieldObject, root, localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
  }

  public abstract void setLabel(String label);

  public abstract void setModel(TextLines model);
}
