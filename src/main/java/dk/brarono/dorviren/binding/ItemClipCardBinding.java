/*
 * Abstract holder for a clip-card item layout. It exposes the title, subtitle and content views
 * and inflates R.layout.item_clip_card without a parent.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class ItemClipCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout content;

  protected ItemClipCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle, LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.content = content;
  }

  @NonNull
  public static ItemClipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the caller must add the root itself, and layout params
    // from a parent are not applied.
    return ViewDataBinding.<ItemClipCardBinding>inflateInternal(inflater, R.layout.item_clip_card, null, false, component);
  }
}
