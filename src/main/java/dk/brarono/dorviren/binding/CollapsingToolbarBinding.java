/*
 * Base type for the collapsing app-bar binding. Its constructor receives the toolbar, the
 * collapsing layout and the header image view but stores none of them, so callers get no view
 * fields.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {

  protected CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Toolbar collapseToolbar
      , CollapsingToolbarLayout collapsingToolbar
      , ImageView toolbarImageview
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
