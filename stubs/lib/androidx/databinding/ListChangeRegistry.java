// Stand-in for androidx.databinding:databinding-runtime ListChangeRegistry (tells OnListChangedCallbacks about list changes).
package androidx.databinding;

public class ListChangeRegistry
        extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, int[]> {
    private static final int CHANGED = 1, INSERTED = 2, MOVED = 3, REMOVED = 4;
    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]> NOTIFIER =
            new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender,
                        int type, int[] range) {
                    switch (type) {
                        case CHANGED: callback.onItemRangeChanged(sender, range[0], range[1]); break;
                        case INSERTED: callback.onItemRangeInserted(sender, range[0], range[1]); break;
                        case MOVED: callback.onItemRangeMoved(sender, range[0], range[1], range[2]); break;
                        // The library also has a whole-list change type that reaches onChanged;
                        // here every unnamed type goes to onItemRangeRemoved.
                        default: callback.onItemRangeRemoved(sender, range[0], range[1]);
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new int[] {start, count});
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new int[] {start, count});
    }

    public void notifyMoved(ObservableList list, int from, int to, int count) {
        notifyCallbacks(list, MOVED, new int[] {from, to, count});
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new int[] {start, count});
    }
}
