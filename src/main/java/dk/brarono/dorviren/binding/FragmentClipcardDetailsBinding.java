/*
 * Abstract base for the clip-card details layout. It holds the app bar, the two side panes, the
 * RecyclerView and the bindable view model. The static inflate methods return whichever binding
 * instance the data binding library creates for R.layout.fragment_clipcard_details.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

import dk.brarono.dorviren.viewmodel.ClipCardDetailViewModel;

public abstract class FragmentClipcardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set by the subclass in setViewModel and read again in its executeBindings.
   */
  @Bindable
  protected ClipCardDetailViewModel mViewModel;

  protected FragmentClipcardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RelativeLayout bodyLayout, RelativeLayout leftLayout,
      RelativeLayout rightLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Subclasses must store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable ClipCardDetailViewModel viewModel);

  @NonNull
  public static FragmentClipcardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClipcardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent. Otherwise parent only
    // supplies the root's layout params.
    return ViewDataBinding.<FragmentClipcardDetailsBinding>inflateInternal(inflater, R.layout.fragment_clipcard_details, parent, attachToParent, component);
  }
}
