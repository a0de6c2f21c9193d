/*
 * Abstract binding for a participant list item. The constructor receives six views but stores only
 * the root FrameLayout, exposed as root.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ParticipantItemBinding extends ViewDataBinding {
  public final FrameLayout root;

  protected ParticipantItemBinding(Object localFieldObject, View root, int localFieldCount,
      CircleImageView participantAvatar, CircleImageView participantIndicator,
      FrameLayout rootLayout, FrameLayout participantItenMenu, ImageView participantItemMenuimg,
      TextView participantName) {
    super(localFieldObject, root, localFieldCount);
    // The avatar, indicator, menu layout, menu image and name arguments are not held in any field.
    this.root = rootLayout;
  }
}
