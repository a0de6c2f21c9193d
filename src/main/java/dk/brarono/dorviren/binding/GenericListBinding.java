/*
 * Declares typed handles to the six views of the generic list layout (two recycler lists, a
 * progress bar, two empty-state views and a no-search-result layout) and a factory that inflates
 * it. A subclass fills these final fields once, through the protected constructor, from the views
 * it collected. Callers read them directly after inflate returns.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.generic_list: a list with its progress bar and empty-state texts.
 */
public abstract class GenericListBinding extends ViewDataBinding {
  public final RecyclerView centerListRecycler;

  public final TextView emptyText;

  public final TextView noContentTextView;

  public final LinearLayout noSearchResultContentLayout;

  public final ProgressBar progress;

  public final RecyclerView recyclerView;

  protected GenericListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView centerListRecycler, TextView emptyText, TextView noContentTextView,
      LinearLayout noSearchResultContentLayout, ProgressBar progress, RecyclerView recyclerView) {
    // The base constructor records the component and root before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.centerListRecycler = centerListRecycler;
    this.emptyText = emptyText;
    this.noContentTextView = noContentTextView;
    this.noSearchResultContentLayout = noSearchResultContentLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied and
   * the caller must add the root view itself. The component is the app-wide default from
   * DataBindingUtil.
   */
  public static GenericListBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<GenericListBinding>inflateInternal(inflater, R.layout.generic_list, null, false, DataBindingUtil.getDefaultComponent());
  }
}
