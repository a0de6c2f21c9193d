/*
 * Abstract binding for a class list item. A subclass maps the layout's views into slots and passes
 * them all to the constructor, which keeps only the root ConstraintLayout as root.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import dk.brarono.dorviren.widgets.TintedTextView;

public abstract class ClassItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  protected ClassItemBinding(Object localFieldObject, View root, int localFieldCount,
      FrameLayout actionsButton, TintedTextView centerText, ImageView colorDot,
      FrameLayout colorDotLayout, TextView instructorNameText, ConstraintLayout rootLayout,
      TextView nameText, TintedTextView seatsText, TextView timeText) {
    super(localFieldObject, root, localFieldCount);
    // Of the nine views passed in, only rootLayout is stored. The other arguments are not held in
    // any field here.
    this.root = rootLayout;
  }
}
