/*
 * Exposes the views of the instructor selection screen that callers use directly, a recycler list
 * and header and footer text, and carries a bindable view-model reference. A subclass receives
 * every tagged view through the constructor but keeps public fields only for these three. The view
 * model is set through the abstract setter, and inflate creates the layout inside an optional
 * parent with the default component unless one is given.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

import dk.brarono.dorviren.ui.availablebookings.SelectInstructorViewModel;

public abstract class SelectInstructorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected SelectInstructorViewModel mViewModel;

  protected SelectInstructorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout frameLayout, ProgressBar progressBar,
      RecyclerView recyclerView, SearchView searchView, TextView headerText, TextView subheaderText,
      TextView footerText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.footerText = footerText;
  }

  /**
   * Subclasses store the model and schedule a rebind. Passing null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable SelectInstructorViewModel viewModel);

  @NonNull
  public static SelectInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_select_instructor. The caller's parent and attach flag decide
    // whether the root is added to a container during inflation.
    return ViewDataBinding.<SelectInstructorBinding>inflateInternal(inflater, R.layout.fragment_select_instructor, root, attachToRoot, component);
  }
}
