/*
 * Base for list view models whose subclasses supply an observable item list and its item binding;
 * bindList attaches both to a RecyclerView through the binding-collection adapter and passes null
 * for the remaining adapter options.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public abstract class BaseListViewModel<T> extends BaseViewModel {
    public abstract ObservableList<T> getItems();

    public abstract ItemBinding<T> getItemBinding();


    public final void bindList(RecyclerView recyclerView) {
        BindingRecyclerViewAdapters.setAdapter(recyclerView, getItemBinding(), getItems(), null, null, null, null);
    }
}
