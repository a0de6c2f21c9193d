/*
 * Holds typed references to the views of the activity-details layout, so callers reach its image,
 * title, date, time, details container, description and footer without looking them up by id. A
 * subclass supplies the views through the protected constructor. Callers get an instance from
 * inflate: the one-argument form adds the process-wide default binding component and hands off to
 * the two-argument form, which does the inflation.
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

public abstract class ActivityDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  protected ActivityDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView titleText, LinearLayout headerLayout, TextView dateText,
      TextView timeText, LinearLayout detailsLayout, TextView descriptionText,
      TextView footerText) {
    // The local field count sizes the base class's table of observed objects, so a subclass that
    // observes nothing passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.detailsLayout = detailsLayout;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @NonNull
  public static ActivityDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add the
    // root view to a hierarchy itself.
    return ViewDataBinding.<ActivityDetailsViewBinding>inflateInternal(inflater, R.layout.view_activity_details, null, false, component);
  }
}
