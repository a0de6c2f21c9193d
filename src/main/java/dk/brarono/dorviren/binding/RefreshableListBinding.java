/*
 * Abstract holder for a pull-to-refresh list screen. It exposes the list, an empty-state text, a
 * progress bar, the refresh layout, its container and an overlay view, all set once in the
 * constructor.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View overlay;

  /**
   * Each view is stored as passed; the parameter order must match the subclass's slot mapping.
   */
  protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView emptyText, ProgressBar progressBar,
      SwipeRefreshLayout refreshLayout, FrameLayout container, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.container = container;
    this.overlay = overlay;
  }
}
