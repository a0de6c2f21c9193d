/*
 * Base type for the instructor-selection screen. It stores the progress bar, list, search view and
 * the clear, empty and selected text views under public names, and it inflates the selection
 * layout with no parent. The app bar, select-all frame and toolbar reach the constructor but are
 * not stored as fields.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SelectInstructorBinding2 extends ViewDataBinding {
  // views
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final SearchView searchView;
  public final TextView clearText;
  public final TextView emptyText;
  public final TextView selectedText;

  /**
   * Parameter names follow the layout ids, while the fields use different names: textClear is
   * stored as clearText, recycler as recyclerView and selectInstructorSearchView as searchView.
   */
  protected SelectInstructorBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , AppBarLayout layoutAppbar
      , FrameLayout layoutSelectAll
      , ProgressBar progress
      , RecyclerView recycler
      , SearchView selectInstructorSearchView
      , TextView textClear
      , TextView textEmpty
      , TextView textSelected
      , Toolbar toolbar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progress;
    this.recyclerView = recycler;
    this.searchView = selectInstructorSearchView;
    this.clearText = textClear;
    this.emptyText = textEmpty;
    this.selectedText = textSelected;
  }
  /**
   * Shortcut that uses the default component.
   */
  public static SelectInstructorBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SelectInstructorBinding2 inflate(LayoutInflater inflater, Object component) {
    // The root comes back detached, so the caller must attach it.
    return (SelectInstructorBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_instructor, null, false, component);
  }
}
