// Stand-in for androidx.databinding:databinding-runtime DataBinderMapper (maps a layout id to its generated binding).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    // bindings of <merge> layouts (several roots); none is asked for
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // The library declares this method abstract; this stub gives null for every layout.
        return null;
    }

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
