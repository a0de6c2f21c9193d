/*
 * Exposes the views of the class-details screen: an app bar, a frame container, a title, info,
 * action and footer containers, an image and an included toolbar that has its own binding. The
 * constructor stores the views and registers the toolbar binding as a child, so work on this
 * binding can reach it. Instances come from inflate, which inflates the layout without a parent
 * and uses the default component unless one is passed.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ClassDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final BaseToolbarBinding includedToolbar;

  @NonNull
  public final ImageView imageView;

  protected ClassDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout frameLayout, TextView titleText,
      LinearLayout infoLayout, LinearLayout actionLayout, LinearLayout footerLayout,
      BaseToolbarBinding includedToolbar, NestedScrollView nestedScrollView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.includedToolbar = includedToolbar;
    // Makes this binding the container of the toolbar binding, so rebind requests raised by the
    // toolbar are routed through this binding instead of being scheduled on their own.
    setContainedBinding(this.includedToolbar);
    this.imageView = imageView;
  }

  @NonNull
  public static ClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component comes from DataBindingUtil and may be null when none was set;
    // inflation still proceeds in that case.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent (null root, attachToRoot false), so the returned root has
    // no parent until the caller attaches it.
    return ViewDataBinding.<ClassDetailsBinding>inflateInternal(inflater, R.layout.activity_class_details, null, false, component);
  }
}
