// Stand-in for androidx.databinding:databinding-runtime ObservableArrayList (an ArrayList that reports add/clear to its listeners).
package androidx.databinding;

import java.util.ArrayList;

/**
 * Unlike the library's list, only add(T) and clear() notify here; set, remove, addAll and indexed
 * add stay silent.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final ListChangeRegistry mListeners = new ListChangeRegistry();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mListeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mListeners.remove(callback);
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        mListeners.notifyInserted(this, size() - 1, 1);
        return true;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            mListeners.notifyRemoved(this, 0, oldSize);
        }
    }
}
