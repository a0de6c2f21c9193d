/*
 * Holds the country list and the included toolbar's binding. The constructor calls
 * setContainedBinding on the toolbar binding, so the library treats it as a child of this one.
 * inflate builds the layout with no parent and returns it as this type.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.activity_countries: the country list under the included default toolbar.
 */
public abstract class CountriesBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final BaseToolbarBinding toolbarLayout;

  protected CountriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, BaseToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  public static CountriesBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<CountriesBinding>inflateInternal(inflater, R.layout.activity_countries, null, false, DataBindingUtil.getDefaultComponent());
  }
}
