/*
 * Abstract binding for a list screen with a container, a RecyclerView, a progress bar and an
 * empty-state text. Its factories inflate activity_list without a parent.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

public abstract class ListActivityBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final TextView emptyText;

  public final RecyclerView list;

  public final ProgressBar progress;

  protected ListActivityBinding(Object localFieldObject, View root, int localFieldCount,
      FrameLayout container, TextView emptyText, RecyclerView list, ProgressBar progress) {
    super(localFieldObject, root, localFieldCount);
    this.container = container;
    this.emptyText = emptyText;
    this.list = list;
    this.progress = progress;
  }

  public static ListActivityBinding inflate(LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil.
    return inflateWithDataComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListActivityBinding inflateWithDataComponent(LayoutInflater inflater,
      Object localFieldObject) {
    // A null parent with attachToRoot false returns a detached root, which the caller must add to
    // a window or hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_list, null, false, localFieldObject);
  }
}
